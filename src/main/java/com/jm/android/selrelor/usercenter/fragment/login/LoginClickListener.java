/*
 * Debounced click handler that calls the phone login fragment's loginClicked; the tapped view is
 * not passed on, and the base class drops rapid repeat taps.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
    final LoginWithPhoneFragment$$ViewBinder binder;
    final LoginWithPhoneFragment fragment;

    LoginClickListener(LoginWithPhoneFragment$$ViewBinder binder, LoginWithPhoneFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.loginClicked();
    }
}
