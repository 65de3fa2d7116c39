/*
 * Butter Knife click listener that sends taps on the next button to LoginActivity.nextClicked; the
 * debouncing base class filters out rapid repeat taps.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginNextClickListener extends DebouncingOnClickListener {

    final LoginActivity$$ViewBinder binder;

    final LoginActivity activity;

    LoginNextClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.nextClicked();
    }
}
