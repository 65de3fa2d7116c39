package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action on the account field moves on to the password.
 */
class LoginAccountEditorActionListener implements TextView.OnEditorActionListener {
    final LoginWithAccountFragment fragment;

    LoginAccountEditorActionListener(LoginWithAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return fragment.password.requestFocus();
    }
}
