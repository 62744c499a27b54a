/*
 * Click handler that clears the shared static OTPValidation.otpValue to an empty string and then
 * dismisses the dialog it was constructed with.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    private final OTPValidation validation;

    DismissDialogListener(OTPValidation validation, Dialog dialog) {
        this.validation = validation;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        OTPValidation.otpValue = "";
        dialog.dismiss();
    }
}
