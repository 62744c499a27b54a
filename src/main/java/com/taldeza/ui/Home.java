/*
 * Hosts the main screen: a four-page pager (dialpad, recents, rates, settings) plus recharge,
 * feedback, login and logout controls. onCreate builds the pages once and keeps the dialpad and
 * settings fragments in fields, so both balance views stay reachable from the activity. It also
 * registers a receiver for the package's BAL_UPDATE broadcast, which onDestroy unregisters. Each
 * resume posts HomeNetworkCheckRunnable and, when a missed-notification flag is stored, a tab
 * selection. Static helpers build the borderless dialogs that OTPValidation and SettingsFragment
 * reuse, and FeedbackTask sends feedback off the main thread.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.cloudtalk.R;
import com.vx.ui.recents.RecentsFragment;
import com.vx.utils.AppPrefs;
import com.vx.utils.AppUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

import sip.SipEngine;

public class Home extends AppCompatActivity {
	// Starts true so that the first visit of the recents page loads the call log.
	public static boolean callLogHit = true;
	/**
	 * Set to the package name in onCreate and used as the prefix of the balance broadcast action;
	 * for a package p the receiver listens for p.BAL_UPDATE.
	 */
	public static String actionPrefix;
	/**
	 * Static, so it is reachable without an activity reference; each onCreate replaces it with the
	 * newest Home's pager.
	 */
	static ViewPager viewPager;
	/**
	 * Holds the logout question opened by the Home screen's logout button; being static, it is
	 * shared by every Home instance.
	 */
	static Dialog logoutDialog;

	AppPrefs prefs;
	DialpadFragment dialpadFragment;
	SettingsFragment balancePanel;
	Dialog exitDialog;
	/**
	 * Registered in onCreate and unregistered in onDestroy; unregisterReceiver throws for a
	 * receiver that was never registered, so the two calls must stay paired.
	 */
	HomeReceiver balanceReceiver;
	HomeTabChangeListener tabChangeListener;
	/**
	 * Created with the activity on the main thread, so everything posted through it runs on the
	 * main looper.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		prefs = AppPrefs.getInstance(getApplicationContext());
		actionPrefix = getPackageName();

		dialpadFragment = new DialpadFragment();
		balancePanel = new SettingsFragment();
		// The page instances are created once here and returned as they are by getItem, so the
		// fields above refer to the same fragments the pager shows.
		final Fragment[] pages = {dialpadFragment, new RecentsFragment(), new RatesFragment(), balancePanel};
		// Titles share indexes with pages, so both arrays must change together.
		final String[] titles = {"Dialpad", "Recents", "Rates", "Settings"};
		viewPager = (ViewPager) findViewById(R.id.home_viewpager);
		// With this behaviour, offscreen pages are started but not resumed; only the page on
		// screen reaches onResume.
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
				FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		// Keeps every page alive, so both balance views exist whichever page shows.
		viewPager.setOffscreenPageLimit(3);
		// Swipes go to HomePageChangeListener; onTabChanged below forwards to the separate
		// HomeTabChangeListener.
		viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
		tabChangeListener = new HomeTabChangeListener(this);

		balanceReceiver = new HomeReceiver(this);
		// Receives broadcasts whose action is the package name plus ".BAL_UPDATE" for as long as
		// the activity lives.
		registerReceiver(balanceReceiver, new IntentFilter(actionPrefix + ".BAL_UPDATE"));

		findViewById(R.id.btn_home_recharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Home.this, RechargeActivity.class));
			}
		});
		findViewById(R.id.btn_home_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFeedbackDialog();
			}
		});
		findViewById(R.id.btn_home_login).setOnClickListener(new HomeSettingsLoginClickListener(this));
		findViewById(R.id.btn_home_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel and the close control each get their own dismiss listener; the dialog is
				// kept in the static field for later dismissal.
				logoutDialog = twoButtonDialog(Home.this, "Do you want to logout?", "Logout",
						new HomeLogoutClickListener(Home.this), new HomeDismissClickListener(Home.this),
						new HomeDismissClickListener(Home.this));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted through the pager, so it runs once the pages and their balance views exist.
		viewPager.post(new HomeNetworkCheckRunnable(this));
		// getBoolean returns false for an unset key, so the tab is switched only once the flag has
		// been stored as true.
		if (prefs.getBoolean("NotificationMsgMissed")) {
			handler.post(new HomeSelectTabRunnable(this));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Posted rather than run at once, so the tab change happens after onNewIntent has
		// returned.
		handler.post(new HomeSetTabRunnable(this));
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration from onCreate before the activity is torn down.
		unregisterReceiver(balanceReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity by itself; it only shows the exit question, and the OK
		// listener decides what happens.
		exitDialog = twoButtonDialog(this, "Do you want to exit?", "Exit", new HomeExitClickListener(this),
				new HomeDialogDismissListener(this), new HomeDialogDismissListener(this));
	}

	/**
	 * Forwards to the listener built in onCreate, so calling it before onCreate would fail on a
	 * null listener.
	 */
	void onTabChanged(int position) {
		tabChangeListener.onPageSelected(position);
	}

	/** Registers the stored account with the SIP engine; once registered, fetches the balance. */
	void sendRegisterRequest() {
		// Reads the stored login; an unset username or password arrives as an empty string, not
		// null.
		boolean registered = SipEngine.register(prefs.getString("login_username"), prefs.getString("login_password"));
		// Recharge reads this value: when it is "Not Registered", a voucher submit stops at a
		// "Please Register" toast.
		prefs.putString("Registration", registered ? "Registered" : "Not Registered");
		if (registered) {
			// No thread is started when registration fails.
			new BalanceFetchThread(this).start();
		}
	}

	private void showFeedbackDialog() {
		Dialog dialog = newDialog(this, R.layout.dialog_feedback);
		RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.rb_feedback);
		EditText feedbackText = (EditText) dialog.findViewById(R.id.et_feedback);
		dialog.findViewById(R.id.btn_feedback_submit).setOnClickListener(
				new HomeFeedbackClickListener(this, ratingBar, feedbackText, "Home", dialog));
		dialog.findViewById(R.id.btn_feedback_cancel).setOnClickListener(new HomeCancelClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Shared dialog base: untitled, with a transparent window background so only the layout's own
	 * drawing shows.
	 */
	static Dialog newDialog(Context context, int layout) {
		Dialog dialog = new Dialog(context);
		// The window feature must be requested before setContentView, or the framework throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}

	/** Shows a question with an OK button, a Cancel button and a close control. */
	static Dialog twoButtonDialog(Context context, String question, String okText, View.OnClickListener ok,
			View.OnClickListener cancel, View.OnClickListener close) {
		Dialog dialog = newDialog(context, R.layout.dialog_twobtn);
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(question);
		Button okButton = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		okButton.setText(okText);
		okButton.setOnClickListener(ok);
		dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(cancel);
		dialog.findViewById(R.id.tv_dialog_close).setOnClickListener(close);
		// Shown before returning, so callers receive an open dialog and keep it only to dismiss it
		// later.
		dialog.show();
		return dialog;
	}

	/** Sends one feedback record through the feedback template and toasts the reply. */
	class FeedbackTask extends AsyncTask<Void, Void, String> {
		/**
		 * Text to send; it is URL-encoded as UTF-8 in doInBackground before replacing the
		 * template's placeholder.
		 */
		final String feedback;
		/**
		 * Created in onPreExecute on the main thread and dismissed in onPostExecute.
		 */
		ProgressBarDialog progress;

		FeedbackTask(String feedback) {
			this.feedback = feedback;
		}

		@Override
		protected void onPreExecute() {
			progress = new ProgressBarDialog(Home.this);
			progress.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Every occurrence of the placeholder token is replaced by the encoded text, e.g.
				// "a b" becomes "a+b".
				String url = getString(R.string.feedback_url).replace("r1e1c", URLEncoder.encode(feedback, "UTF-8"));
				// Blocking network call on the background thread; a reply without a "message" key
				// throws and ends in the catch.
				return new JSONObject(AppUtils.readUrl(url)).getString("message");
			} catch (Exception e) {
				e.printStackTrace();
				// Network, JSON and encoding failures all end in this fixed text, so onPostExecute
				// always has something to toast.
				return "Unable to send feedback";
			}
		}

		@Override
		protected void onPostExecute(String message) {
			// Runs on the main thread after doInBackground, so the dialog and toast are touched
			// from the UI thread.
			progress.dismiss();
			Toast.makeText(Home.this, message, Toast.LENGTH_SHORT).show();
		}
	}
}
