/*
 * Shows the user's recent calls from a web CDR service as a searchable list grouped under date
 * headers. A fetch starts either from the update broadcast registered in onCreateView or from
 * onActivityResult through a delayed DelayedCdrFetch. CallLogFetchTask downloads seven days of
 * records, and parseCallLogs turns the JSON into row maps keyed by the static key constants.
 * onPostExecute wraps those rows in a CallLogAdapter inside a SectionedAdapter. Typing in the
 * search box runs the adapter's filter over callLogs, the copy of the last fetch, and each result
 * is shown through displayCallLogs, which builds a fresh adapter. onAttach must run before
 * onCreateView, because the static activity it stores supplies the context for prefs and contact
 * lookups.
 */
package com.vx.ui.recents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.cloudtalk.R;
import com.taldeza.ui.Home;
import com.vx.ui.adapters.SectionedAdapter;
import com.vx.utils.AppPrefs;
import com.vx.utils.FontUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.AppLogger;

public class RecentsFragment extends Fragment{
	private View rootView;
	private ListView listView;
	private TextView emptyView;
	CallLogAdapter adapter;
	/**
	 * Holds the full result of the last successful fetch, copied so that later parses of the
	 * shared static list do not change it. A non-empty search filters from this list, and clearing
	 * the search box redisplays it.
	 */
	ArrayList<HashMap<String,String>> callLogs= new ArrayList<HashMap<String,String>>();//to hold the List data
	/**
	 * After a fetch this is the same object as parsedLogs, since parseCallLogs returns that static
	 * list.
	 */
	static ArrayList<HashMap<String,String>> fetchedLogs;
	AppPrefs prefs;
	long lastRefreshTime = 0L;
	boolean refreshing = false;

	/**
	 * Map keys for every row map. Some values differ only by case, e.g. nameKey "NameView" and
	 * dateKey "nameView", and HashMap treats those as distinct keys.
	 */
	public static final String numberKey = "numberView";
	public static final String nameKey = "NameView";
	public static String dateKey = "nameView";
	public static String durationKey = "durationView";
	public static String notesKey = "notesView";
	public static String costKey = "costview";
	/**
	 * Holds the raw starttime string of the last record parsed, exactly as the service returned
	 * it.
	 */
	public static String lastStartTime="";
	EditText searchBox;
    TextView cancelSearchView;

	// Returns the contact name for the number, the number itself if no contact matches, or "" if the lookup fails
	public static String lookupContactName(String number,Context context) {
		String name = number;
		Uri personUri = Contacts.Phones.CONTENT_FILTER_URL;
		String extraCol = Contacts.PeopleColumns.NAME;
		try {
			// Looks up ContactsContract.PhoneLookup by reflection; if that fails, the older
			// Contacts.Phones filter URI and name column set above stay in use.
			Class clazz = Class.forName("android.provider.ContactsContract$PhoneLookup");
			Field phoneLookupFilterField = clazz.getField("CONTENT_FILTER_URI");
			// CONTENT_FILTER_URI is a static field, so the object passed to get is ignored.
			personUri = (Uri)phoneLookupFilterField.get(personUri);
			extraCol = "display_name";
		} catch(Exception e) {
			e.printStackTrace();
		}
		// The number is URI-encoded and appended as the filter path segment of the lookup URI.
		personUri = Uri.withAppendedPath(personUri, Uri.encode(number));
		Cursor cursor = context.getContentResolver().query(personUri, new String[]{extraCol}, null, null, null);
		// Only the first matching contact's name is used; with no match the name stays equal to
		// the number.
		if (cursor != null) {
			if(cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
			cursor.close();
		} else {
			name = "";
		}
		return name;
	}

	/**
	 * Rebuilds callLogs from the given rows, replacing each row's name with a contact lookup on
	 * its stored name value and copying number, date, duration and cost. sectionDates is emptied
	 * here and not refilled.
	 */
	private ArrayList<HashMap<String, String>> buildFilteredList(ArrayList<HashMap<String, String>> filteredList) {
		callLogs.clear();
		sectionDates.clear();
		Log.i("filteredList","filteredList=="+filteredList);
		Calendar today=Calendar.getInstance();

		for(int i=0;i<filteredList.size();i++){

			HashMap<String, String> hashmap = new HashMap<String, String>();
			String name=lookupContactName(filteredList.get(i).get(nameKey),activity);
			hashmap.put(nameKey,name);
			hashmap.put(numberKey, filteredList.get(i).get(numberKey));
			hashmap.put(dateKey,filteredList.get(i).get(dateKey));
			hashmap.put(durationKey,filteredList.get(i).get(durationKey));
			hashmap.put(costKey,filteredList.get(i).get(costKey));
			Log.i("TAG_callStartDate","TAG_callStartDateTimeView"+hashmap.get(dateKey));
			callLogs.add(hashmap);

		}
		return  callLogs;
	}
	/**
	 * Holds one display date per parsed record, in the same order as parsedLogs, so the adapter's
	 * count matches the number of rows.
	 */
	static ArrayList<String> sectionDates = new ArrayList<String>();
	/**
	 * Reused across parses: each parseCallLogs call clears and refills this same list and returns
	 * it.
	 */
	static ArrayList<HashMap<String,String>> parsedLogs = new ArrayList<HashMap<String, String>>();
    /**
     * Set in onAttach; it is static so that the static parsing and lookup code can reach a
     * Context.
     */
    static Activity activity;

	/**
	 * Only a "success" status fills rows; any other status returns an empty list. Any exception,
	 * such as null input, bad JSON, a missing field or a non-numeric duration, is caught here. The
	 * list then keeps whatever rows were added before the failure.
	 */
	public static ArrayList<HashMap<String,String>> parseCallLogs(String jsonData){
		parsedLogs.clear();

		try{

			JSONObject jsonObject = new JSONObject(jsonData);
			String status  = jsonObject.getString("status");
			String opaction = jsonObject.getString("actionid");
			if(status.equalsIgnoreCase("success")){

				JSONArray jarray   = jsonObject.getJSONArray("records");
				int length           = jarray.length();

				sectionDates.clear();

				parsedLogs.clear();
				for(int i=0; i<length; i++){
					HashMap<String, String> callHash = new HashMap<String, String>();
					JSONObject innerObject  = jarray.getJSONObject(i);
					String destNumber       = innerObject.getString("originaldestinationalias");
					String final_duration   = "";

					lastStartTime     = innerObject.getString("starttime");


					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
					String starttime = "";
					// The start time is reformatted to dd-MM-yyyy to serve as the section date; if
					// parsing fails, the date stays empty.
					try {
						SimpleDateFormat convertSdf = new SimpleDateFormat("dd-MM-yyyy");
						Date dateTime  	= sdf.parse(innerObject.getString("starttime"));
						starttime = convertSdf.format(dateTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String endtime          = innerObject.getString("endtime");
					String finaldate        = starttime;
					String durationOCC      = innerObject.getString("callduration");
					// Converts the duration in seconds to zero-padded minutes and seconds. For
					// example, 125 gives 2 and 5, shown as "02 : 05", and 3600 gives "60 : 00"
					// because minutes are never split into hours.
					int minutes = Integer.parseInt(durationOCC) / 60;
					int seconds = Integer.parseInt(durationOCC) % 60 ;

					String minutesText = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
					String secondsText = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
					final_duration = minutesText + " : " + secondsText;

					String callamount       = innerObject.getString("callamount");
					// Each record costs one contacts query; when called from onPostExecute, these
					// queries run on the main thread.
					callHash.put(nameKey,lookupContactName(destNumber,activity));
					callHash.put(numberKey, destNumber);
					callHash.put(dateKey, finaldate);
					callHash.put(durationKey, final_duration);
					callHash.put(costKey, callamount);
					// The raw start time is kept under finaldateTime for the time-of-day label in
					// getView.
					callHash.put("finaldateTime", lastStartTime);
					sectionDates.add(finaldate);
					parsedLogs.add(callHash);
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}

		return parsedLogs;

	}

	/**
	 * Called on every text change, so one runnable is queued on the UI thread per keystroke.
	 */
	private void postSearchText(String text) {
		getActivity().runOnUiThread(new SearchTextRunnable(this, text));
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        Log.i("RecentFragment","Called onCreateView ");
		// The inflated view is kept when the view is recreated, so the widgets and their listeners
		// are set up only once per fragment instance.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_recents, container, false);
			listView = (ListView) rootView.findViewById(R.id.recents_listview);
			emptyView = (TextView) rootView.findViewById(R.id.norecents_found_tv);
			searchBox=(EditText)rootView.findViewById(R.id.search_calllogs);

            cancelSearchView = (TextView) rootView.findViewById(R.id.tv_search_cancle);
			// Relies on onAttach having already set the static activity.
			prefs =  AppPrefs.getInstance(activity.getApplicationContext());

            Typeface font_meduium =   FontUtils.getTypeface(getActivity());
            cancelSearchView.setTypeface(font_meduium);

            AppLogger.log("RecentWedCdr onCreateView Called");
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				}

			});


			cancelSearchView.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
						searchBox.setText("");
						cancelSearchView.setVisibility(View.GONE);

				}
			});


			searchBox.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					if(s!=null){
						postSearchText(s.toString());
					}

				}
				public void afterTextChanged(Editable s) {

					// An empty or blank search redisplays the full callLogs. Any other text goes
					// through the current adapter's filter, so that adapter must already exist
					// from a fetch or an earlier displayCallLogs call.
					if(s==null||(s.toString().trim().length()==0)){
						cancelSearchView.setVisibility(View.GONE);
						displayCallLogs(callLogs);

					}else {
						cancelSearchView.setVisibility(View.VISIBLE);
						adapter.getFilter().filter(s.toString());

					}
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}
			});

		}
		// Each view registers anew: onDestroyView unregisters, and a retained rootView is handed back.
		try{

			getActivity().registerReceiver(webCdrReceiver,
					new IntentFilter(Home.actionPrefix+ ".WEBCDRUPDATE"));
		}catch(Exception e){

			e.printStackTrace();

		}

		return rootView;
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        Log.d("RecentsWebcdr", "onActivityResult: after call");
        AppLogger.log("RecentWedCdr onActivityResult called and Callhit: " + Home.callLogHit);
        // Waits 3.5 seconds through a Handler on the calling thread's looper, then DelayedCdrFetch
        // checks Home.callLogHit and the registration state.
        new Handler().postDelayed(new DelayedCdrFetch(this), 3500);
    }
	
	
	/**
	 * Row adapter that SectionedAdapter wraps. sectionNames holds one date string per row, so
	 * getCount uses its size and getItem returns the row's date rather than the row map.
	 */
	public class CallLogAdapter extends BaseAdapter implements Filterable{
		
		ArrayList<String> sectionItems = new ArrayList<String>();
		private long headerId = 0;
		LayoutInflater inflater = null;
		private Activity activity;
		CallLogFilter filter = new CallLogFilter();
		private boolean showSections = false;
		ArrayList<HashMap<String,String>> logs;
		ArrayList<String> sectionNames;
		
		
		
		public CallLogAdapter(Activity activity, ArrayList<HashMap<String,String>> logs,ArrayList<String> sectionNames, boolean showSections) {
			this.activity = activity;
			this.logs = logs;
			this.sectionNames = sectionNames;
			this.showSections = showSections;
			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Log.i("sections", "sections"+sectionNames.size());

		}
		
		@Override
		public int getCount() {
			return sectionNames.size();
		}

		@Override
		public Object getItem(int position) {
			return sectionNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Filter getFilter() {
			return filter;
		}
		class CallLogFilter extends Filter{
			
			
			/**
			 * Runs on the filter's worker thread. A non-empty constraint keeps the rows of
			 * callLogs whose name or number contains it, ignoring case; e.g. "55" keeps a row
			 * whose number is 0155. An empty constraint returns this adapter's own logs unchanged.
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				Log.i("constraint","constraint"+constraint);
				FilterResults filterResults = new FilterResults();
						if (constraint != null && constraint.toString().length() > 0) {
							constraint = constraint.toString().toLowerCase();
							ArrayList<HashMap<String, String>> filteredItems = new ArrayList<HashMap<String, String>>();
							ArrayList<HashMap<String, String>> logs;

							synchronized (this) {
								logs = callLogs;
							}
							for (int i = 0, l = logs.size(); i < l; i++) {
								HashMap<String, String> item = logs.get(i);
								
								Log.i("item", "item=="+item);
								if (item.get(nameKey)
										.toLowerCase()
										.contains(constraint.toString().toLowerCase()) || item.get(numberKey)
										.toLowerCase()
										.contains(constraint.toString().toLowerCase())) {
									filteredItems.add(item);
								}
							}
							filterResults.count = filteredItems.size();
							filterResults.values = filteredItems;
						} else {

							synchronized (this) {
								filterResults.count = logs.size();
								filterResults.values = logs;
							}
						}
				return filterResults;
			}

			/**
			 * Runs on the UI thread. displayCallLogs replaces the fragment's adapter, so the next
			 * search uses the new adapter's filter, which still searches callLogs.
			 */
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) {
				ArrayList<HashMap<String, String>> filtered = (ArrayList<HashMap<String, String>>) results.values;
				Log.i("filtered", "filtered==="+filtered);
				if (filtered != null) {
					displayCallLogs(filtered);
				}
				
			}
			
		}
		
		/**
		 * Reuses the row's ViewHolder when convertView is recycled, so the findViewById calls run
		 * only for newly inflated rows.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			View row = convertView;
			
			
			if(convertView == null){
				holder = new ViewHolder();
				row = inflater.inflate(R.layout.aa_calllog__item, null);
				holder.remoteNumberView=(TextView)row.findViewById(R.id.textView_remote_number);
				holder.remoteNameView = (TextView) row.findViewById(R.id.textView_remote);
				holder.remoteNameView.setSelected(true);
				holder.durationView = (TextView) row.findViewById(R.id.textView_duration);
				holder.dateView = (TextView) row.findViewById(R.id.textView_date);
				holder.costView=(TextView)row.findViewById(R.id.textView_cost);
				holder.numberView = (TextView) row.findViewById(R.id.textView_number);
				row.setTag(holder);
			} else {

				holder = (ViewHolder)row.getTag();
			}

			Typeface face_medium  =  FontUtils.getTypeface(activity);

			Typeface face_light   =  FontUtils.getTypeface(activity);

			holder.remoteNameView.setTypeface(face_medium);
			holder.durationView.setTypeface(face_light);

			Log.i("callLogsList","callLogsList"+logs.size());
			HashMap<String, String> callLog= logs.get(position);

			String name= callLog.get(nameKey);
			String number = callLog.get(numberKey);
			String duration=callLog.get(durationKey);
			try {

				// The raw start time is parsed with a 24-hour pattern and shown as 12-hour time in
				// the cost view; e.g. a time of 14:05:09 becomes 02:05 PM. A parse failure leaves
				// the view's previous text.
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(callLog.get("finaldateTime"));
				DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
				String formattedDate = dateFormat.format(date);
				holder.costView.setText(formattedDate);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			String date=callLog.get(RecentsFragment.dateKey);
			holder.durationView.setText(duration);
			holder.dateView.setText(date);

			// Numbers are always shown with a leading plus; e.g. 123 becomes +123, while +123 is
			// shown as is.
			if (number.startsWith("+")){
				holder.numberView.setText(number);
			}else {
				holder.numberView.setText("+" + number);
			}
			// The name is empty only when the contacts query returned no cursor; in that case the
			// number is shown instead.
			if (!name.equals("")){
				holder.remoteNameView.setText(Html.fromHtml(name+"<font color="+ContextCompat.getColor(activity, R.color.background_top)+"></font>"));

			}
			else{
				holder.remoteNameView.setText(Html.fromHtml(number+"<font color="+ContextCompat.getColor(activity, R.color.background_top)+"></font>"));

			}
			return row;
		}
		
		public class ViewHolder {
			TextView remoteNameView;
			TextView durationView;
			LinearLayout leftLayout;
			LinearLayout rightLayout;
			CircleImageView avatarView;
			ImageView iconView;
			TextView dateView;
			TextView costView;	
			TextView remoteNumberView;
            TextView numberView;
		}
	}
	
	/**
	 * Shows the given rows with a new adapter whose section list holds each row's date, one entry
	 * per row. An empty list shows the no-results message and still sets an empty adapter.
	 */
	public void displayCallLogs(ArrayList<HashMap<String,String>> arrayList){

		if (arrayList.size() > 0){
			emptyView.setVisibility(View.GONE);
		}else{

			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("No Calllogs Found");
		}


		ArrayList<String> sections = new ArrayList<String>();

		for (int i = 0; i < arrayList.size(); i++) {

			sections.add(arrayList.get(i).get(dateKey));
		}

		adapter = new CallLogAdapter(getActivity(), arrayList,sections,true);
		SectionedAdapter sectionedAdapter = new SectionedAdapter(getActivity(), getActivity().getLayoutInflater(), adapter);
		listView.setAdapter(sectionedAdapter);

	}



	/**
	 * Stores the activity in the static field used by contact lookups, prefs setup and the toasts.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
        Log.i("RecentFragment","Called onAttach");
        AppLogger.log("RecentWedCdr onAttach Called");

	}

	// CallLog Fetch Task
	public class CallLogFetchTask extends AsyncTask<String, String,String>{

		/**
		 * Builds the request URL from the stored WebCdrUrl preference rather than from the passed
		 * argument. It returns the response body, or null on any failure.
		 */
		@Override
		protected String doInBackground(String... params) {

			StringBuilder sb = new StringBuilder();
			String cloudAPI  = prefs.getString("WebCdrUrl");
			AppLogger.log("RecentWedCdr doInBackground: " + cloudAPI);
			Log.i("RecentWedCdr:","RecentWedCdr:voc_rec===="+cloudAPI);
			try{

				// The query range runs from seven days before now up to now, with both ends
				// URL-encoded.
				String getCurrentDate = getEncodedCurrentDate();
				String getBeforeDate  = getEncodedDateBefore(7);

				// The placeholders in the stored template are replaced in order. date1 must be
				// replaced before date; otherwise replacing date would also hit date1 and leave
				// the current date followed by a stray 1.
				String urlTemplate = cloudAPI.replace("zz", "&").replace("u1s1er",URLEncoder.encode(prefs.getString("login_username"), "UTF-8")).trim()
						.replace("date1", getBeforeDate).replace("date",getCurrentDate);
				String vocApi = urlTemplate.replace("p1w1d",
								URLEncoder.encode(prefs.getString("login_password"), "UTF-8"));
				// the password is masked in anything that gets logged
				String loggedApi = urlTemplate.replace("p1w1d", "****");

				System.out.println("voc_rec for webcdr"+loggedApi);

				AppLogger.log("Calllogs URL " + loggedApi);
				URL url = new URL(vocApi);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setRequestMethod("GET");
				conn.setDoInput(true);

				System.out.println("response code Status code:" + conn.getResponseCode());

				// Reads the body line by line and joins the lines without separators. An error
				// status makes getInputStream throw, which the catch below turns into a null
				// result.
				InputStream is = conn.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));

				StringBuilder response = new StringBuilder();
				String line;

				while ((line = br.readLine()) != null)
				{
					response.append(line);
				}
				System.out.println("Response: " + response.toString());
				return response.toString();
			}catch (IOException e) {
				e.printStackTrace();

			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the UI thread. A null or unparsable result gives an empty list from
		 * parseCallLogs, so the list is cleared and the no-recents message is shown.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{

				System.out.println("webcdr result "+result);
				AppLogger.log("RecentWedCdr onPostExecute Called results: " + result);
				fetchedLogs = parseCallLogs(result);
				AppLogger.log("RecentWedCdr onPostExecute Called and CallLogs: " + fetchedLogs.toString());
				if(fetchedLogs != null && fetchedLogs.size() != 0 ){

					// Copied because fetchedLogs is the static list that the next parse clears.
					// The adapter itself is bound to that shared list and its matching
					// sectionDates.
					callLogs =  new ArrayList<HashMap<String, String>>(fetchedLogs);
					adapter = new CallLogAdapter(getActivity(), fetchedLogs,sectionDates,true);
					SectionedAdapter sectionedAdapter = new SectionedAdapter(getActivity(), getActivity().getLayoutInflater(), adapter);
					listView.setAdapter(sectionedAdapter);
					adapter.notifyDataSetChanged();
					emptyView.setText(getResources().getString(R.string.norecents_message));
					emptyView.setVisibility(View.GONE);
				}else{

					listView.setAdapter(null);
					emptyView.setText(getResources().getString(R.string.norecents_message));
					emptyView.setVisibility(View.VISIBLE);
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Shows the loading message only when the list currently has no rows, so a refresh keeps
		 * the previous results visible until new ones arrive.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			AppLogger.log("RecentWedCdr onPreExecute Called");

			if(listView != null && listView.getCount() <= 0 ){
				listView.setAdapter(null);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText("Call Logs Loading...");
			}



		}
	}

	// broadcast to refresh the webcdr

	BroadcastReceiver webCdrReceiver = new WebCdrUpdateReceiver(this);



	/**
	 * Unregisters the receiver registered in each onCreateView, keeping registrations paired with
	 * views; the exception is caught if the receiver was not registered.
	 */
	@Override
	public void onDestroyView() {
		try{
            AppLogger.log("RecentWedCdr onDestroy Called");
            if (webCdrReceiver != null) {
				getActivity().unregisterReceiver(webCdrReceiver);
			}
	
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}



	/**
	 * Returns the current time minus the given number of days as yyyy-MM-dd HH:mm:ss, URL-encoded
	 * so that the space becomes + and each colon becomes %3A. If encoding fails, the plain string
	 * is returned.
	 */
	String getEncodedDateBefore(int days) {
		//encoding date
		Calendar date_calendar = Calendar.getInstance();
		date_calendar.add(Calendar.DAY_OF_MONTH, -days);
		Date currentDate = date_calendar.getTime();
		SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String ymd_date = date_format.format(currentDate);
		System.out.println("date before "+ymd_date );
		String encodedDate=ymd_date;
		try {
			encodedDate = URLEncoder.encode(ymd_date,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return  encodedDate;
	}

	/**
	 * Hides the soft keyboard whenever a view in the activity has focus, such as the search box.
	 */
	@Override
	public void onResume() {
		super.onResume();

		Log.d("RecentsWebcdr", "onResume: ");
		AppLogger.log("RecentWedCdr onResume Called");
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	/**
	 * Uses the same format and encoding as getEncodedDateBefore, but for the current moment, as
	 * the upper end of the query range.
	 */
	String getEncodedCurrentDate() {

		//encoding date
		SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String ymd_date = date_format.format(new Date());
		System.out.println("date current "+ymd_date );
		String encodedDate=ymd_date;
		try {
			encodedDate = URLEncoder.encode(ymd_date,"utf-8");
			System.out.println("date current 2  "+encodedDate );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return  encodedDate;

	}
}
