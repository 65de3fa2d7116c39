/*
 * When a delete key is pressed and the phone field's text contains an asterisk, clears the whole
 * field instead of removing one character.
 */
package com.jm.android.buyflow.views.paycenter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class PhoneKeyListener implements View.OnKeyListener {

    final PayCenterPhoneInputView view;

    PhoneKeyListener(PayCenterPhoneInputView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            String content = view.editText.getText().toString();
            if (!TextUtils.isEmpty(content) && content.contains("*")) {
                view.editText.setText("");
                // Returning true consumes the key, so the default deletion does not also run; all
                // other cases return false and are handled normally.
                return true;
            }
        }
        return false;
    }

}
