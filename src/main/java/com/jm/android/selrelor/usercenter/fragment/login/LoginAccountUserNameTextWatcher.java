package com.jm.android.selrelor.usercenter.fragment.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The account field's clear button follows its text, and the login button its state.
 */
class LoginAccountUserNameTextWatcher implements TextWatcher {
    final LoginWithAccountFragment fragment;

    LoginAccountUserNameTextWatcher(LoginWithAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.userNameClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        fragment.updateLoginButtonState();
    }
}
