/*
 * Closes the screen hosting the rates fragment by finishing its activity; the fragment must be
 * attached when the click arrives.
 */
package com.taldeza.ui;

import android.view.View;

class RatesCloseClickListener implements View.OnClickListener {
   final RatesFragment fragment;
   RatesCloseClickListener(final RatesFragment fragment) {
      this.fragment = fragment;
   }
   @Override
   public void onClick(final View view) {
      fragment.getActivity().finish();
   }
}
