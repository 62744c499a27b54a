/*
 * Screen for redeeming a recharge voucher. onCreate binds the back and submit buttons to listeners
 * that receive this activity. submitVoucher checks, in order, that the code is non-empty, has no
 * space and is at most 18 characters, that AppPrefs marks the user as registered, and that a
 * network is available. It then fills the URL template stored under "voc_rec", shows a progress
 * dialog and enqueues the request, with RechargeResponseCallback handling the reply. showAlert and
 * dismissProgress are available for the response handling.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.cloudtalk.R;
import com.vx.utils.AppPrefs;
import com.vx.utils.AppUtils;

import app.core.base.common.network.ApiClient;
import app.core.base.common.network.ApiService;
import app.core.base.common.util.AppLogger;

import java.net.URLEncoder;

import org.json.JSONObject;

public class RechargeActivity extends AppCompatActivity {

	LinearLayout backLayout;
	Button submitButton;
	EditText voucherInput;
	AppPrefs prefs;
	InputMethodManager inputMethodManager;
	ProgressDialog progressDialog;
	AppUtils appUtils = new AppUtils();
	Handler handler = new Handler();
	Runnable hideRunnable;
	int timeoutMs = 10000;
	String voucherCode;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);

		backLayout =(LinearLayout) findViewById(R.id.ll_recharge_back);
		submitButton = (Button) findViewById(R.id.proceed_submit_button);
		voucherInput  = (EditText) findViewById(R.id.enter_voucher_code);
		// Uses the shared AppPrefs instance built from the application context.
		prefs = AppPrefs.getInstance(getApplicationContext());

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// Keeps the soft keyboard hidden whenever this window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		backLayout.setOnClickListener(new RechargeCloseClickListener(this));
		submitButton.setOnClickListener(new RechargeSubmitClickListener(this));
	}

	/**
	 * Function to Proceed further to submit the given voucher code.
	 */
	final void submitVoucher() {
		// Example: "ABC 123" fails on the space, a 19-character code fails on length, and an
		// 18-character code without spaces passes.
		voucherCode = voucherInput.getText().toString();
		if (voucherCode.trim().length() == 0) {
			submitButton.setEnabled(true);
			Toast.makeText(this, "Please enter voucher code",Toast.LENGTH_SHORT).show();
		}
		else if (voucherCode.contains(" ") || voucherCode.length()>18) {
			submitButton.setEnabled(true);
			Toast.makeText(this, "Please enter valid voucher code",Toast.LENGTH_SHORT).show();
		}
		else if (!prefs.getString("Registration").equals("Registered")) {
			submitButton.setEnabled(true);
			Toast.makeText(this,"Please Register",Toast.LENGTH_SHORT).show();
		}
		else if(AppLogger.isNetworkAvailable(this)) {
			String pass = prefs.getString("login_password");
			// The button is re-enabled before the request is built, not after the response
			// arrives.
			submitButton.setEnabled(true);
			try {
				String rechargeUrl = prefs.getString("voc_rec");
				String user = prefs.getString("login_username");
				// Username, voucher code and password are each URL-encoded before replacing their
				// tokens in the template.
				rechargeUrl = rechargeUrl.replace("u1s1er", URLEncoder.encode(user, "UTF-8")).replace("p1i1n", URLEncoder.encode(voucherCode, "UTF-8")).replace("p1w1d", URLEncoder.encode(pass, "UTF-8"));
				showProgress();
				// An empty JSONObject is handed to the callback together with this activity.
				JSONObject params=new JSONObject();
				ApiClient.getClient().create(ApiService.class).rechargeVoucher(rechargeUrl).enqueue(new RechargeResponseCallback(this, params));

			} catch (Exception e) {
				// A failure while building or enqueuing is printed and swallowed; if it happens
				// before showProgress, no dialog appears.
				e.printStackTrace();
			}
		}
		else{
			// Offline, an alert is shown and the button state is left unchanged.
			appUtils.showAlertDialog("Please check your internet connection is ON", RechargeActivity.this);
		}
	}

	/**
	 * Function to dismiss and hide the Progress Bar.
	 */
	public void dismissProgress()
	{
		try{
			// The null check covers a call made before showProgress has ever run.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if(handler != null){
				handler.removeCallbacks(hideRunnable);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	public void showProgress()
	{
		try{
			// Each call creates a new dialog and overwrites progressDialog, so only the latest one
			// can be dismissed.
			progressDialog = new ProgressDialog(RechargeActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Please wait..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			progressDialog.show();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}


	void showAlert(String msg){
		try{
			final Dialog dialog = new Dialog(RechargeActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_singlebtn);
			ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
			dialog.getWindow().setBackgroundDrawable(color);
			// Not cancelable, so only the OK button's RechargeDialogDismissListener closes it.
			dialog.setCancelable(false);

			TextView alertTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
			Button alertButton = (Button) dialog.findViewById(R.id.btn_alert_ok);
			alertButton.setText("OK");
			alertTitle.setText(msg);

			alertButton.setOnClickListener(new RechargeDialogDismissListener(this,dialog));

			dialog.show();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

}
