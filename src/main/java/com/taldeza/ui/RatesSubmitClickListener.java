/*
 * Submits the rates query. An empty number field shows a short toast; anything else, including
 * whitespace since the text is not trimmed, calls fragment.proceed.
 */
package com.taldeza.ui;

import android.view.View;
import android.widget.Toast;

class RatesSubmitClickListener implements View.OnClickListener {
   final RatesFragment fragment;
   RatesSubmitClickListener(final RatesFragment fragment) {
      this.fragment = fragment;
   }
   @Override
   public void onClick(final View view) {
      if (fragment.mobileNumberInput.getText().toString().isEmpty()) {
         Toast.makeText(fragment.getActivity(), "Please enter mobile number", Toast.LENGTH_SHORT).show();
      } else {
         fragment.proceed();
      }
   }
}
