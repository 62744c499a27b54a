/*
 * Collects the account name, password, brand PIN and phone, stores them together with the service
 * URL templates, and moves on to code verification. Until OTPValidation accepts a code, nothing
 * here marks the user as logged in.
 */
package com.taldeza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.cloudtalk.R;
import com.vx.utils.AppPrefs;

public class LoginActivity extends AppCompatActivity {
	AppPrefs prefs;
	EditText usernameInput;
	EditText passwordInput;
	EditText brandPinInput;
	EditText phoneInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = AppPrefs.getInstance(getApplicationContext());
		// Logged in already: straight on to Home, unless Home's Login control asked for this form.
		if (prefs.getBoolean("islogin") && !prefs.getBoolean("settingslogin")) {
			startActivity(new Intent(this, Home.class));
			// Finishing keeps this screen off the back stack behind Home.
			finish();
			// Returning here skips setContentView, so none of the input fields are set on this
			// path.
			return;
		}
		setContentView(R.layout.activity_login);
		usernameInput = (EditText) findViewById(R.id.et_login_username);
		passwordInput = (EditText) findViewById(R.id.et_login_password);
		brandPinInput = (EditText) findViewById(R.id.et_login_brandpin);
		phoneInput = (EditText) findViewById(R.id.et_login_phone);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String brandPin = brandPinInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		// Values are checked after trimming, so a field holding only spaces counts as empty and
		// nothing is stored.
		if (username.isEmpty() || password.isEmpty() || brandPin.isEmpty() || phone.isEmpty()) {
			Toast.makeText(this, "Please fill in all fields", Toast.LENGTH_SHORT).show();
			return;
		}
		// The details are stored before any check by the service; islogin stays unset until the
		// code is accepted.
		prefs.putString("login_username", username);
		prefs.putString("login_password", password);
		prefs.putString("login_brandpin", brandPin);
		prefs.putString("login_phone", phone);
		// The URL templates are copied from resources into prefs, so later requests read them from
		// the same store as the login.
		prefs.putString("BalanceUrl", getString(R.string.BalanceUrl));
		prefs.putString("onl_rec", getString(R.string.onl_rec));
		prefs.putString("voc_rec", getString(R.string.voc_rec));
		prefs.putString("WebCdrUrl", getString(R.string.WebCdrUrl));
		// This activity is not finished, so Back from the code screen returns to the filled form.
		startActivity(new Intent(this, OTPValidation.class));
	}
}
