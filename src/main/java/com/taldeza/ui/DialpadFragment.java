/*
 * Inflates the dialpad page and keeps its balance TextView in a package-visible field, so other
 * classes of the package can fill or reveal it.
 */
package com.taldeza.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.cloudtalk.R;

public class DialpadFragment extends Fragment {
	// Invisible until BalanceUpdateRunnable shows a balance.
	TextView balanceView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dialpad, container, false);
		// Reassigned on every inflation, so the field points at the view of the current layout.
		balanceView = (TextView) rootView.findViewById(R.id.tv_dialpad_balance);
		return rootView;
	}
}
