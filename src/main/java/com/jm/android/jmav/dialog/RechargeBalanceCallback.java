/*
 * Handles the user-balance response. On success with a parsed body it stores the balance on the
 * RechargeDialog, saves it to RewardPrefs and shows it in totalView through the usage_balance
 * string rendered as HTML. Errors, failures and an unparsed body leave the dialog unchanged.
 */
package com.jm.android.jmav.dialog;

import android.text.Html;

import com.jm.android.jmav.entity.UserBalanceRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.social.RewardPrefs;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RechargeBalanceCallback extends ApiCallback {

    RechargeDialog owner;

    RechargeBalanceCallback(RechargeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError error) {

    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse s) {
        super.onSuccess(s);
        UserBalanceRsp balanceRsp = (UserBalanceRsp) getRsp(s);
        // A null parse result skips every update, so the previous balance stays both on screen and
        // in prefs.
        if (balanceRsp != null) {
            // balance is assigned first because both the prefs write and the text below read
            // it.
            owner.balance = balanceRsp.balance;
            RewardPrefs.getInstance(owner.hostContext).setBalance(owner.balance);
            owner.totalView.setText(Html.fromHtml(owner.ownerActivity.getResources().getString(
                    R.string.usage_balance, owner.balance)));
        }
    }
}
