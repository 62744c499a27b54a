/*
 * Retrofit callback for a voucher recharge. On a response it shows the error body's message for
 * HTTP errors, otherwise the body's message. Only a success status also broadcasts a balance
 * update and clears the voucher field. On a failure it shows the message from the JSON object
 * given at construction.
 */
package com.taldeza.ui;

import android.content.Intent;

import org.json.JSONObject;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RechargeResponseCallback implements Callback<JsonObject> {
   final RechargeActivity activity;
   final JSONObject jsonObject;
   RechargeResponseCallback(final RechargeActivity activity, final JSONObject jsonObject){
      this.activity = activity;
      this.jsonObject = jsonObject;
   }
   @Override
   public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
      try {
         // Progress is dismissed before any parsing, so it is gone even when parsing fails; a
         // parsing error in either branch goes to the catch and shows Invalid Request.
         activity.dismissProgress();
         if (response == null || !response.isSuccessful() ||
               response.code() != 200) {
            activity.showAlert(new JSONObject(response.errorBody().string()).getString("message"));
            return;
         }
         if (response.body().getAsJsonObject().get("status")
               .getAsString().equalsIgnoreCase("success")) {
            activity.showAlert(response.body().getAsJsonObject()
                  .get("message").getAsString());
            // The BAL_UPDATE action is built from Home.actionPrefix, so any receiver registered
            // for that prefixed action is told that the balance changed.
            final Intent intent = new  Intent(Home.actionPrefix + ".BAL_UPDATE");
            activity.sendBroadcast(intent);
            activity.voucherInput.setText("");
         } else {
            activity.showAlert(response.body().getAsJsonObject()
                  .get("message").getAsString());
         }
      } catch (final Exception e) {
         e.printStackTrace();
         activity.showAlert("Invalid Request");
      }
   }
   @Override
   public void onFailure(final Call<JsonObject> call, final Throwable t) {
      activity.dismissProgress();
      try {
         // JSONObject.getString throws when message is missing, and the catch turns that into
         // Invalid Request.
         final String message = jsonObject.getString("message");
         activity.showAlert(message);
      } catch (final Exception e) {
         e.printStackTrace();
         activity.showAlert("Invalid Request");
      }
   }
}
