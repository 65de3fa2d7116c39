package com.jm.android.selrelor.usercenter.fragment.login;

import android.text.TextUtils;
import android.view.View;

/**
 * The account field's clear button shows only while it has focus and text.
 */
class LoginAccountUserNameFocusListener implements View.OnFocusChangeListener {
    final LoginWithAccountFragment fragment;

    LoginAccountUserNameFocusListener(LoginWithAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(fragment.userName.getText().toString())) {
            fragment.userNameClear.setVisibility(View.VISIBLE);
        } else {
            fragment.userNameClear.setVisibility(View.GONE);
        }
    }
}
