/*
 * Debounced click handler that forwards a tap to the phone login fragment's codesClicked, passing
 * the tapped view so that method can branch on it.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CodesClickListener extends DebouncingOnClickListener {
    final LoginWithPhoneFragment$$ViewBinder binder;
    final LoginWithPhoneFragment fragment;

    CodesClickListener(LoginWithPhoneFragment$$ViewBinder binder, LoginWithPhoneFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.codesClicked(view);
    }
}
