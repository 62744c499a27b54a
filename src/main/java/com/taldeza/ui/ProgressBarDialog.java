/*
 * Dialog with no title, styled with Theme_Dialog1, that shows the dialog_prograss_bar layout. The
 * no-title feature is requested before setContentView because Android rejects window feature
 * requests once content is set.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.app.cloudtalk.R;

public class ProgressBarDialog extends Dialog {
    private ProgressBar progressBar;

    public ProgressBarDialog(Context context) {
        super(context, R.style.Theme_Dialog1);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prograss_bar);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }
}
