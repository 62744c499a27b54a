/*
 * Retrofit callback for a rate lookup that always dismisses the fragment's progress first. An HTTP
 * error shows the error body's message, a success status shows the rate, and any other status
 * shows the server's message. A network failure only dismisses the progress and shows no alert.
 */
package com.taldeza.ui;

import org.json.JSONObject;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RatesResponseCallback implements Callback<JsonObject> {
   final RatesFragment fragment;
   RatesResponseCallback(final RatesFragment fragment) {
      this.fragment = fragment;
   }
   @Override
   public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
      fragment.dismissProgress();
      try {
         if (response == null || !response.isSuccessful() ||
               response.code() != 200) {
            // Any parsing error here or below goes to the catch, which shows Invalid Request and
            // leaves the typed number in place.
            fragment.showAlert(new JSONObject(response.errorBody().string()).getString("message"));
            fragment.mobileNumberInput.setText("");
            return;
         }
         final String status = response.body().getAsJsonObject().get("status").getAsString();
         if (status.equalsIgnoreCase("success")) {
            // For example, normalizedNumber 12345 with rateperpulse 0.02 gives "For 12345 rate is
            // 0.02".
            final String message = "For " + fragment.normalizedNumber + " rate is "
                  + response.body().getAsJsonObject().get("rateperpulse").getAsString();
            fragment.showAlert(message);
            fragment.mobileNumberInput.setText("");
         } else {
            fragment.showAlert(response.body().getAsJsonObject().get("message").getAsString());
            fragment.mobileNumberInput.setText("");
         }
      } catch (final Exception e) {
         e.printStackTrace();
         fragment.showAlert("Invalid Request");
      }
   }
   @Override
   public void onFailure(final Call<JsonObject> call, final Throwable t) {
      fragment.dismissProgress();
   }
}
