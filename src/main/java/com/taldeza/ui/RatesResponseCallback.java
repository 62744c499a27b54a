package com.taldeza.ui;

import org.json.JSONObject;

import b.b.b.z;
import g.K;
import g.b_2;
import g.d_2;

class RatesResponseCallback implements d_2<z> {
   final RatesFragment fragment;
   RatesResponseCallback(final RatesFragment fragment) {
      this.fragment = fragment;
   }
   @Override
   public void a(final b_2<z> call, final K<z> response) {
      final JSONObject jsonObject = new JSONObject();
      // Progress closes before parsing, so it is gone even if reading the body throws.
      fragment.dismissProgress();
      try {
         if (response == null || !response.e() ||
               response.b() != 200) {
            RatesFragment.access$100(fragment, response.a().l().a("message").q());
            fragment.mobileNumberInput.setText("");
            return;
         }
         final String status = response.a().l().a("status").q();
         if (status.toLowerCase().equalsIgnoreCase("success")) {
            // For example, "For 15551234567 rate is 0.05".
            final String message = "For " + fragment.normalizedNumber + " rate is "
                  + response.a().l().a("rateperpulse").q();
            RatesFragment.access$100(fragment, message);
            // The input is cleared on every handled reply; only the exception path keeps it.
            fragment.mobileNumberInput.setText("");
         } else {
            RatesFragment.access$100(fragment, response.a().l().a("message").q());
            fragment.mobileNumberInput.setText("");
         }
      } catch (final Exception e) {
         // Any failure while reading the body is shown as "Invalid Request".
         e.printStackTrace();
         RatesFragment.access$100(fragment, "Invalid Request");
      }
   }
   @Override
   public void a(final b_2<z> call, final Throwable t) {
      // On transport failure only the progress closes; no message is shown.
      fragment.dismissProgress();
   }
}
