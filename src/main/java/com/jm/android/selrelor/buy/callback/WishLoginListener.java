/*
 * Dialog button handler that opens the login screen from the owning RequestSkuCallback's context
 * with the value 30002; it is shown for wish items while logged out.
 */
package com.jm.android.selrelor.buy.callback;

import android.app.Activity;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

class WishLoginListener implements SelreLorDialog.OnClickListener {

        final RequestSkuCallback owner;

        WishLoginListener(RequestSkuCallback owner) {
            this.owner = owner;
        }

    @Override
    public void onClick() {
            LoginActivity.toLoginActivity((Activity) owner.context, 30002);
    }
}
