/*
 * Keeps the account login fragment's password clear button in step with the password text after
 * every edit, then refreshes that fragment's login button state.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
    final LoginWithAccountFragment fragment;

    PasswordTextWatcher(LoginWithAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            this.fragment.passwordClear.setVisibility(View.VISIBLE);
        } else {
            this.fragment.passwordClear.setVisibility(View.GONE);
        }
        // Called on every edit, including one that empties the field, so the button state always
        // reflects the current text.
        this.fragment.updateLoginButtonState();
    }
}
