/*
 * Switches the settings password field between two input types when its toggle changes, swaps the
 * toggle's icon to match, and keeps the caret where it was.
 */
package com.taldeza.ui;

import android.text.InputType;
import android.widget.CompoundButton;

import com.app.cloudtalk.R;

class PasswordVisibilityListener  implements CompoundButton.OnCheckedChangeListener{
   final SettingsFragment settings;
   PasswordVisibilityListener(final SettingsFragment settings) {
      this.settings = settings;
   }
   @Override
   public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
      // The caret position is read before the input type changes and restored afterwards, so the
      // switch leaves the caret in place.
      int cursorPosition = SettingsFragment.passwordInput.getSelectionStart();
      if (isChecked) {
         SettingsFragment.passwordToggle.setButtonDrawable(R.drawable.ic_password_hide);
         // When checked, the field uses the password variation flag alone, with the hide icon.
         // When unchecked, that flag is combined with TYPE_CLASS_TEXT and the show icon is used.
         SettingsFragment.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
      } else {
         SettingsFragment.passwordToggle.setButtonDrawable(R.drawable.ic_password_show);
         SettingsFragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
               | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      }
      SettingsFragment.passwordInput.setSelection(cursorPosition);
   }
}
