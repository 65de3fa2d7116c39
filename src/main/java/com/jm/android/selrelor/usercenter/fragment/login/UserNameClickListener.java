/*
 * Debounced click handler that passes the tapped view to the phone login fragment's
 * userNameClicked, which decides the action from that view.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserNameClickListener extends DebouncingOnClickListener {
    final LoginWithPhoneFragment$$ViewBinder binder;
    final LoginWithPhoneFragment fragment;

    UserNameClickListener(LoginWithPhoneFragment$$ViewBinder binder, LoginWithPhoneFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.userNameClicked(view);
    }
}
