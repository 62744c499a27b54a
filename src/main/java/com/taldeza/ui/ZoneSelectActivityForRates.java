package com.taldeza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.cloudtalk.R;

import java.util.HashMap;
import java.util.Map;

/** Lists the countries of R.array.CountryCodes; a tap returns "Name(+dialcode)" as extra "zone". */
public class ZoneSelectActivityForRates extends AppCompatActivity {
	// Upper-case ISO code -> dial code digits, for the countries of R.array.CountryCodes. Filled when
	// the class loads, since RatesFragment reads it before this screen ever opens.
	static final Map<String, String> countryCodeMap = new HashMap<String, String>();

	static {
		String[] isoDialCodes = {"US,1", "CA,1", "GB,44", "IN,91", "AU,61", "DE,49", "FR,33", "PK,92",
				"BD,880", "PH,63", "NG,234", "AE,971"};
		for (String entry : isoDialCodes) {
			String[] parts = entry.split(",");
			countryCodeMap.put(parts[0], parts[1]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zone_select);
		final String[] countries = getResources().getStringArray(R.array.CountryCodes);
		String[] names = new String[countries.length];
		for (int i = 0; i < countries.length; i++) {
			names[i] = countries[i].split(",")[2];
		}
		ListView zoneList = (ListView) findViewById(R.id.lv_zones);
		zoneList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		zoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String[] country = countries[position].split(",");
				setResult(RESULT_OK, new Intent().putExtra("zone", country[2] + "(+" + country[1] + ")"));
				finish();
			}
		});
	}
}
