/*
 * Hides the soft keyboard for the voucher field when an input method manager is available, then
 * always calls submitVoucher, so submitting does not depend on the keyboard step.
 */
package com.taldeza.ui;

import android.view.View;

class RechargeSubmitClickListener implements View.OnClickListener {
   final RechargeActivity activity;
   RechargeSubmitClickListener(RechargeActivity activity){
      this.activity = activity;
   }
   @Override
   public void onClick(final View view) {
      if (activity.inputMethodManager != null) {
         activity.inputMethodManager.hideSoftInputFromWindow(
               activity.voucherInput.getWindowToken(), 0);
      }
      activity.submitVoucher();
   }
}
