/*
 * Mirrors the phone field's focus into its modify button: gaining focus calls
 * updateModifyButton(true), and losing it calls updateModifyButton(false).
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final PayCenterPhoneInputView view;

    PhoneFocusListener(PayCenterPhoneInputView view) {
        this.view = view;
    }


    @Override
    public void onFocusChange(View v, boolean focusable) {
        if (focusable) {
            view.updateModifyButton(true);
        } else {
            view.updateModifyButton(false);
        }
    }

}
