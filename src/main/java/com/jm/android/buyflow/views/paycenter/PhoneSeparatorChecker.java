/*
 * Tells SeparatorEditText to place separators at indexes 2 and 6 of the phone input, and at no
 * other position.
 */
package com.jm.android.buyflow.views.paycenter;

import com.jm.android.buyflow.wight.SeparatorEditText;

class PhoneSeparatorChecker implements SeparatorEditText.SeparatorRule {

    final PayCenterPhoneInputView view;

    PhoneSeparatorChecker(PayCenterPhoneInputView view) {
        this.view = view;
    }

    @Override
    public boolean isSeparatorPosition(int index) {
        return index == 2 || index == 6;
    }

}
