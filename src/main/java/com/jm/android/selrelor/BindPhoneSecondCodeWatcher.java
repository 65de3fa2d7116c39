package com.jm.android.selrelor;

import android.text.Editable;
import android.text.TextWatcher;

/** The finish button is usable only while a code is typed in. */
class BindPhoneSecondCodeWatcher implements TextWatcher {
    final BindPhoneSecondActivity activity;

    BindPhoneSecondCodeWatcher(BindPhoneSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasCode = s.toString().trim().length() > 0;
        activity.finishButton.setClickable(hasCode);
        activity.finishButton.setBackgroundResource(hasCode ? R.drawable.jm_btn_red_selector : R.drawable.phone_not_pay);
    }
}
