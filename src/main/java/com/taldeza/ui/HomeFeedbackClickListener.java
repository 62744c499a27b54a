/*
 * Builds a pipe-separated feedback record from the dialog's rating and text, the stored login
 * details and the device info. It hands the record to Home's FeedbackTask, then dismisses the
 * dialog without waiting for the task.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.vx.utils.DeviceInfo;

class HomeFeedbackClickListener implements View.OnClickListener {
	final Home home;
	final RatingBar ratingBar;
	final EditText feedbackText;
	final String feedbackSource;
	final Dialog dialog;

	HomeFeedbackClickListener(Home home,
			RatingBar ratingBar, EditText text, String source, Dialog dialog) {
		this.home = home;
		this.ratingBar = ratingBar;
		feedbackText = text;
		this.feedbackSource = source;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		StringBuilder feedback = new StringBuilder();
		// Only the first character of the rating's string form is kept, so 4.5 becomes 4 and 0.0
		// becomes 0. The record reads rating|pin|user|, then the device details, then the trimmed
		// text followed by |, then the source.
		feedback.append(String.valueOf(ratingBar.getRating()).charAt(0) + "|");
		feedback.append(home.prefs.getString("login_brandpin") + "|");
		feedback.append(home.prefs.getString("login_username") + "|");
		feedback.append(DeviceInfo.getDetails(home));
		feedback.append(feedbackText.getText().toString().trim() + "|");
		feedback.append(feedbackSource);
		Log.i("Home", "USer FeedBack " + feedback.toString());
		home.new FeedbackTask(feedback.toString())
				.execute();
		dialog.dismiss();
	}
}
