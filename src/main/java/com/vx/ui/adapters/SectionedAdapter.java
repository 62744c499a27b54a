/*
 * Wraps another BaseAdapter and inserts a header before each run of equal consecutive items. The
 * positions list maps every displayed index to a wrapped row or a header and is rebuilt whenever
 * the wrapped adapter reports a change. Rows are drawn by the wrapped adapter; headers are
 * inflated here and cannot be clicked.
 */
package com.vx.ui.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.cloudtalk.R;

import java.util.ArrayList;

/**
 * Shows the wrapped adapter's rows with a header row before each run of rows whose getItem() is
 * equal; the header shows that item (the call date).
 */
public class SectionedAdapter extends BaseAdapter {
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ROW = 1;

	private final LayoutInflater inflater;
	private final BaseAdapter adapter;
	// For each position: the wrapped row it shows, or -1 - row for the header before that row.
	private final ArrayList<Integer> positions = new ArrayList<Integer>();

	public SectionedAdapter(Context context, LayoutInflater inflater, BaseAdapter adapter) {
		this.inflater = inflater;
		this.adapter = adapter;
		// Keeps the index map in step with the wrapped data; without it, positions would point at
		// stale rows after a change.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				buildPositions();
				notifyDataSetChanged();
			}
		});
		buildPositions();
	}

	private void buildPositions() {
		positions.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Only neighbours are compared, so equal items separated by another get a second
			// header; items must not be null. For items A, A, B the list becomes -1, 0, 1, -3, 2.
			if (i == 0 || !adapter.getItem(i).equals(adapter.getItem(i - 1))) {
				positions.add(-1 - i);
			}
			positions.add(i);
		}
	}

	private int wrappedRow(int position) {
		int row = positions.get(position);
		// Header entries decode back to their row, e.g. -3 gives row 2, so a header's item is the
		// first item of its run.
		return row < 0 ? -1 - row : row;
	}

	@Override
	public int getCount() {
		return positions.size();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(wrappedRow(position));
	}

	@Override
	public long getItemId(int position) {
		// The displayed index serves as the ID, so IDs shift whenever headers are added or
		// removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types make the list recycle headers and rows separately, so a header's
		// convertView is always a header view.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return positions.get(position) < 0 ? TYPE_HEADER : TYPE_ROW;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == TYPE_ROW;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_ROW) {
			return adapter.getView(wrappedRow(position), convertView, parent);
		}
		// Any convertView here was recycled from a header, because of the separate view types.
		View header = convertView != null ? convertView : inflater.inflate(R.layout.list_header, parent, false);
		((TextView) header.findViewById(R.id.tv_list_header)).setText(String.valueOf(getItem(position)));
		return header;
	}
}
