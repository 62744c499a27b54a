/*
 * The settings page of Home's pager: it shows the stored username and a balance view, and offers a
 * password dialog and a logout question. Whichever of the two dialogs was opened last is held in
 * openDialog, and each listener is built with this fragment. The password field and its visibility
 * toggle are static and replaced every time the dialog is built.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.cloudtalk.R;
import com.vx.utils.AppPrefs;

public class SettingsFragment extends Fragment {
	/**
	 * Static, so only the field of the most recently built password dialog is held.
	 */
	static EditText passwordInput;
	static CheckBox passwordToggle;
	AppPrefs prefs;
	// The open dialog of this page: the password dialog or the logout question.
	Dialog openDialog;
	TextView balanceView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
		// Read at each inflation, so the username shown is the value stored when the view was
		// created.
		prefs = AppPrefs.getInstance(getActivity());
		((TextView) rootView.findViewById(R.id.tv_settings_username)).setText(prefs.getString("login_username"));
		// Kept for other classes to fill; Home reaches it through its balancePanel field.
		balanceView = (TextView) rootView.findViewById(R.id.tv_settings_balance);
		rootView.findViewById(R.id.btn_settings_password).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPasswordDialog();
			}
		});
		rootView.findViewById(R.id.btn_settings_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses Home's question dialog; the OK, Cancel and close controls each get their
				// own listener class.
				openDialog = Home.twoButtonDialog(getActivity(), "Do you want to logout?", "Logout",
						new SettingsLogoutClickListener(SettingsFragment.this),
						new SettingsCancelClickListener(SettingsFragment.this),
						new SettingsCloseClickListener(SettingsFragment.this));
			}
		});
		return rootView;
	}

	/** Shows the stored password, hidden until the toggle is checked. */
	private void showPasswordDialog() {
		// Built anew on each click, replacing any dialog openDialog held before.
		openDialog = Home.newDialog(getActivity(), R.layout.dialog_password);
		passwordInput = (EditText) openDialog.findViewById(R.id.et_password);
		passwordToggle = (CheckBox) openDialog.findViewById(R.id.cb_password_toggle);
		// Shows the stored password, or "" when none is stored.
		passwordInput.setText(prefs.getString("login_password"));
		passwordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		openDialog.findViewById(R.id.btn_password_ok).setOnClickListener(new SettingsOkClickListener(this));
		openDialog.findViewById(R.id.tv_password_close).setOnClickListener(
				new PasswordDialogDismissListener(this, openDialog));
		openDialog.show();
	}
}
