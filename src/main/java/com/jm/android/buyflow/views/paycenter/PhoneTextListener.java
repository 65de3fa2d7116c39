/*
 * Forwards each value change reported by the separator phone field to the input view's listener as
 * onPhoneChanged(content).
 */
package com.jm.android.buyflow.views.paycenter;

import com.jm.android.buyflow.wight.SeparatorEditText;

class PhoneTextListener implements SeparatorEditText.OnValueChangedListener {

    final PayCenterPhoneInputView view;

    PhoneTextListener(PayCenterPhoneInputView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(String content) {
        view.listener.onPhoneChanged(content);
    }
}
