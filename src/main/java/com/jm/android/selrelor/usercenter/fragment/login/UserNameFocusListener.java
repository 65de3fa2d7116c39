/*
 * Shows the user name clear button only while the field has focus and is non-empty; when focus
 * leaves the field, the button hides even if text remains.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.text.TextUtils;
import android.view.View;

class UserNameFocusListener implements View.OnFocusChangeListener {
    final LoginWithPhoneFragment fragment;

    UserNameFocusListener(LoginWithPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!TextUtils.isEmpty(this.fragment.userName.getText().toString()) && hasFocus) {
            this.fragment.userNameClear.setVisibility(View.VISIBLE);
        } else {
            this.fragment.userNameClear.setVisibility(View.GONE);
        }
    }
}
