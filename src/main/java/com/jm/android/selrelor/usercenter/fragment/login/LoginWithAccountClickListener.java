/*
 * Debounced click handler that calls loginWithAccountClicked on the phone login fragment, ignoring
 * which view was tapped; the base class drops rapid repeat taps.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginWithAccountClickListener extends DebouncingOnClickListener {
    final LoginWithPhoneFragment$$ViewBinder binder;
    final LoginWithPhoneFragment fragment;

    LoginWithAccountClickListener(LoginWithPhoneFragment$$ViewBinder binder, LoginWithPhoneFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.loginWithAccountClicked();
    }
}
