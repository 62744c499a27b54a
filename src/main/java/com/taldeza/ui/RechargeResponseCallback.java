package com.taldeza.ui;

import android.content.Intent;

import org.json.JSONObject;

import b.b.b.z;
import g.K;
import g.b_2;
import g.d_2;

class RechargeResponseCallback implements d_2<z> {
   final RechargeActivity activity;
   final JSONObject jsonObject;
   RechargeResponseCallback(final RechargeActivity activity, final JSONObject jsonObject){
      this.activity = activity;
      this.jsonObject = jsonObject;
   }
   @Override
   public void a(final b_2<z> call, final K<z> response) {
      try {
         // Progress closes first, inside the try, so every response path hides it.
         activity.dismissProgress();
         if (response == null || !response.e() ||
               response.b() != 200) {
            RechargeActivity.access$100(activity, response.a().l()
                  .a("message").q());
            return;
         }
         if (response.a().l().a("status")
               .q().toLowerCase().equalsIgnoreCase("success")) {
            RechargeActivity.access$100(activity, response.a().l()
                  .a("message").q());
            // On success, Home.actionPrefix + ".BAL_UPDATE" notifies balance listeners before the
            // voucher field is cleared.
            final Intent intent = new  Intent(Home.actionPrefix + ".BAL_UPDATE");
            activity.sendBroadcast(intent);
            // The voucher text is cleared only on success; other replies leave it in place.
            activity.voucherInput.setText("");
         } else {
            RechargeActivity.access$100(activity, response.a().l()
                  .a("message").q());
         }
      } catch (final Exception e) {
         e.printStackTrace();
         // Any failure while reading the body is shown as "Invalid Request".
         RechargeActivity.access$100(activity, "Invalid Request");
      }
   }
   @Override
   public void a(final b_2<z> call, final Throwable t) {
      activity.dismissProgress();
      try {
         // On failure the text comes from the JSONObject given at construction; a missing
         // "message" key throws and falls back to "Invalid Request".
         final String message = jsonObject.getString("message").toString();
         RechargeActivity.access$100(activity, message);
      } catch (final Exception e) {
         e.printStackTrace();
         RechargeActivity.access$100(activity, "Invalid Request");
      }
   }
}
