/*
 * Dialog with no title, styled with Theme_Dialog1, that shows the prograss_main layout and holds
 * its progress bar and a package-visible textView field. The no-title request must come before
 * setContentView, as Android requires.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.cloudtalk.R;

public class ProgressDialogWithText extends Dialog {
    TextView textView;
    private ProgressBar progressBar;

    public ProgressDialogWithText(Context context) {
        super(context, R.style.Theme_Dialog1);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prograss_main);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }
}
