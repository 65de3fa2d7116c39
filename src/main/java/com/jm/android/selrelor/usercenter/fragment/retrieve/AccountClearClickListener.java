/*
 * Debounced click handler for the account field's clear view; it calls clearUserNameClicked on the
 * account retrieval fragment and ignores the view.
 */
package com.jm.android.selrelor.usercenter.fragment.retrieve;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountClearClickListener extends DebouncingOnClickListener {
    final AccountFragment$$ViewBinder binder;
    final AccountFragment fragment;

    AccountClearClickListener(AccountFragment$$ViewBinder binder, AccountFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.clearUserNameClicked();
    }
}
