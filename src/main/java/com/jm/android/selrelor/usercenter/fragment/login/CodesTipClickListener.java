/*
 * Debounced click handler for the code tip view; like the code click listener it calls
 * codesClicked with the view, which branches on it.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CodesTipClickListener extends DebouncingOnClickListener {
    final LoginWithPhoneFragment$$ViewBinder binder;
    final LoginWithPhoneFragment fragment;

    CodesTipClickListener(LoginWithPhoneFragment$$ViewBinder binder, LoginWithPhoneFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.codesClicked(view);
    }
}
