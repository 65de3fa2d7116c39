/*
 * Dialog button handler that opens the login screen from the owning RequestSkuCallback's context
 * with the value 2018; RequestSkuCallback shows it for a lottery item while logged out.
 */
package com.jm.android.selrelor.buy.callback;

import android.app.Activity;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

class LotteryLoginListener implements SelreLorDialog.OnClickListener {


        final RequestSkuCallback owner;

         LotteryLoginListener(RequestSkuCallback owner) {
            this.owner = owner;
        }

        @Override
        public void onClick() {
             LoginActivity.toLoginActivity((Activity) owner.context, 2018);
        }
    }
