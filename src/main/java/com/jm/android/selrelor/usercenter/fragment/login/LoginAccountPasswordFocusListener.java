package com.jm.android.selrelor.usercenter.fragment.login;

import android.text.TextUtils;
import android.view.View;

/**
 * The password field's clear button shows only while it has focus and text.
 */
class LoginAccountPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginWithAccountFragment fragment;

    LoginAccountPasswordFocusListener(LoginWithAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(fragment.password.getText().toString())) {
            fragment.passwordClear.setVisibility(View.VISIBLE);
        } else {
            fragment.passwordClear.setVisibility(View.GONE);
        }
    }
}
