/*
 * Click handler that dismisses the dialog it was built with; the RechargeActivity is stored too,
 * but the click affects only the dialog.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.view.View;

class RechargeDialogDismissListener implements View.OnClickListener {
   final Dialog dialog;
   final RechargeActivity activity;
   RechargeDialogDismissListener(final RechargeActivity activity, final Dialog dialog){
      this.activity = activity;
      this.dialog = dialog;
   }
   @Override
   public void onClick(final View view) {
      dialog.dismiss();
   }
}
