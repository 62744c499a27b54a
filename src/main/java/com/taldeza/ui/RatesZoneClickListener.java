/*
 * Opens ZoneSelectActivityForRates for a result with request code 999. The fragment's result
 * handling must check for that same code to receive the reply.
 */
package com.taldeza.ui;

import android.content.Intent;
import android.view.View;

class RatesZoneClickListener implements View.OnClickListener {
   final RatesFragment fragment;
   RatesZoneClickListener(final RatesFragment fragment) {
      this.fragment = fragment;
   }
   @Override
   public void onClick(final View view) {
      final Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), ZoneSelectActivityForRates.class);
      fragment.startActivityForResult(intent, 999);
   }
}
