/*
 * Debounced click handler for the retrieve button; it calls retrieveClicked on the account
 * fragment, which validates and sends the request.
 */
package com.jm.android.selrelor.usercenter.fragment.retrieve;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountRetrieveClickListener extends DebouncingOnClickListener {
    final AccountFragment$$ViewBinder binder;
    final AccountFragment fragment;

    AccountRetrieveClickListener(AccountFragment$$ViewBinder binder, AccountFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.retrieveClicked();
    }
}
