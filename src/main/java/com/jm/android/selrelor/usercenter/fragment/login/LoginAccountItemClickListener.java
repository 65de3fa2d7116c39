package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a suggested account moves on to the password.
 */
class LoginAccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginWithAccountFragment fragment;

    LoginAccountItemClickListener(LoginWithAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.password.requestFocus();
    }
}
