/*
 * Drives the one-time code step after LoginActivity: on creation and on each Resend tap it asks
 * the service for a code, and Verify sends the typed code. Both requests fill URL templates
 * through otpUrl with the stored phone and the static otpValue, run on an AsyncTask background
 * thread, and report back on the main thread. A reply with status "success" sets the login flags
 * and starts Home in a fresh task; any other reply shows a modal "Invalid OTP" dialog, and a
 * failed request only toasts.
 */
package com.taldeza.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.cloudtalk.R;
import com.vx.utils.AppPrefs;
import com.vx.utils.AppUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/** Asks for a one-time code sent to the stored phone and logs in once the service accepts it. */
public class OTPValidation extends AppCompatActivity {
	/**
	 * Set by verify before each check; otpUrl substitutes its current value into whichever
	 * template it fills.
	 */
	static String otpValue = "";
	Button resendButton;
	OtpEditText otpInput;
	AppPrefs prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otp);
		prefs = AppPrefs.getInstance(getApplicationContext());
		otpInput = (OtpEditText) findViewById(R.id.et_otp);
		resendButton = (Button) findViewById(R.id.btn_otp_resend);
		findViewById(R.id.otp_root).setOnTouchListener(new OtpValidationTouchListener(this));
		resendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new task per tap, since an AsyncTask instance can be executed only once.
				new OtpTimerOwner().execute();
			}
		});
		findViewById(R.id.btn_otp_verify).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verify();
			}
		});
		// The first code is requested as soon as the screen opens, and this task's onPreExecute
		// disables Resend from the start.
		new OtpTimerOwner().execute();
	}

	void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard is hidden whichever view holds
		// focus.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	private String otpUrl(int template) throws Exception {
		// Both placeholder tokens are replaced with UTF-8 URL-encoded values, e.g. a phone "+1
		// 555" becomes "%2B1+555".
		return getString(template).replace("p1h1n", URLEncoder.encode(prefs.getString("login_phone"), "UTF-8"))
				.replace("c1o1d", URLEncoder.encode(otpValue, "UTF-8"));
	}

	private void verify() {
		otpValue = otpInput.getText().toString().trim();
		// Checked after trimming, so input of only spaces counts as empty and no request is made.
		if (otpValue.isEmpty()) {
			Toast.makeText(this, "Please enter OTP", Toast.LENGTH_SHORT).show();
			return;
		}
		// Any failure becomes null, so onPostExecute can tell a failed request from a refused
		// code.
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				try {
					return new JSONObject(AppUtils.readUrl(otpUrl(R.string.otp_verify_url)));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(JSONObject reply) {
				if (reply == null) {
					Toast.makeText(OTPValidation.this, "Unable to verify OTP", Toast.LENGTH_SHORT).show();
				} else if (reply.optString("status").equalsIgnoreCase("success")) {
					prefs.putBoolean("islogin", true);
					// Clearing settingslogin lets LoginActivity skip straight to Home on the next
					// launch.
					prefs.putBoolean("settingslogin", false);
					// NEW_TASK together with CLEAR_TASK removes the login and code screens from
					// the back stack before Home starts.
					startActivity(new Intent(OTPValidation.this, Home.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
				} else {
					showInvalidOtp();
				}
			}
		}.execute();
	}

	private void showInvalidOtp() {
		Dialog dialog = Home.newDialog(this, R.layout.dialog_singlebtn);
		// Back and outside taps do not close it; only the OK button's listener can.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.tv_alert_title)).setText("Invalid OTP");
		dialog.findViewById(R.id.btn_alert_ok).setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}

	/** Asks the OTP service for a code to the stored phone, then holds Resend back for 30 s. */
	class OtpTimerOwner extends AsyncTask<Void, Void, String> {
		/**
		 * Captured so the callbacks below have the activity at hand as a context.
		 */
		final OTPValidation validation = OTPValidation.this;
		ProgressDialogWithText progress;

		@Override
		protected void onPreExecute() {
			// Disabled and greyed before the request, so further taps cannot start overlapping
			// sends.
			resendButton.setEnabled(false);
			resendButton.setTextColor(Color.GRAY);
			progress = new ProgressDialogWithText(validation);
			progress.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				return new JSONObject(AppUtils.readUrl(otpUrl(R.string.otp_send_url))).getString("message");
			} catch (Exception e) {
				e.printStackTrace();
				return "Unable to send OTP";
			}
		}

		@Override
		protected void onPostExecute(String message) {
			progress.dismiss();
			Toast.makeText(validation, message, Toast.LENGTH_SHORT).show();
			// Started only after the reply, success or failure, so the 30 s wait counts from when
			// the message is shown.
			new OtpCountDownTimer(this, 30000, 1000).start();
		}
	}
}
