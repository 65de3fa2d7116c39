/*
 * On each focus change of the account field, shows its clear button only when focused and
 * non-empty, then recomputes whether the retrieve button is enabled.
 */
package com.jm.android.selrelor.usercenter.fragment.retrieve;

import android.text.TextUtils;
import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {
    final AccountFragment fragment;

    AccountFocusListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!TextUtils.isEmpty(this.fragment.userName.getText().toString()) && hasFocus) {
            this.fragment.userNameClear.setVisibility(View.VISIBLE);
        } else {
            this.fragment.userNameClear.setVisibility(View.GONE);
        }
        // Runs on both gaining and losing focus, whatever the text.
        this.fragment.updateRetrieveButton();
    }
}
