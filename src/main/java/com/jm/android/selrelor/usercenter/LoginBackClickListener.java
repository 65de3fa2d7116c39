/*
 * Butter Knife click listener that sends back-button taps to LoginActivity.backClicked; the
 * debouncing base class filters out rapid repeat taps.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginBackClickListener extends DebouncingOnClickListener {

    final LoginActivity$$ViewBinder binder;

    final LoginActivity activity;

    LoginBackClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.backClicked();
    }
}
