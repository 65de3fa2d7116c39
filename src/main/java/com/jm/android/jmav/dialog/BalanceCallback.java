/*
 * Handles the user balance response for the red envelope dialog. On success it stores the balance
 * string and converts it to the float available balance. It then rechecks the send state against
 * the typed total, caches the balance in RewardPrefs and shows it in the balance label. Errors and
 * failures leave the dialog unchanged.
 */
package com.jm.android.jmav.dialog;

import android.text.Html;
import android.text.TextUtils;

import com.jm.android.jmav.entity.UserBalanceRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.social.RewardPrefs;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class BalanceCallback extends ApiCallback {

    final RedEnvelopeDialog dialog;

    BalanceCallback(RedEnvelopeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(RequestError error) {

    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        UserBalanceRsp rsp = (UserBalanceRsp) getRsp(response);
        if (rsp == null) {
            return;
        }
        dialog.balance = rsp.balance;
        String amount = dialog.totalEdit.getText().toString().trim();
        // An empty balance skips parsing, so the earlier available balance and send state stay as
        // they were.
        if (!TextUtils.isEmpty(dialog.balance)) {
            dialog.availableBalance = Float.parseFloat(dialog.balance);
            dialog.refreshSendState(amount);
        }
        // The string is cached and displayed even when empty.
        RewardPrefs.getInstance(dialog.activity).setBalance(dialog.balance);
        dialog.balanceText.setText(Html.fromHtml(dialog.activity.getResources().getString(R.string.usage_balance, dialog.balance)));
    }
}
