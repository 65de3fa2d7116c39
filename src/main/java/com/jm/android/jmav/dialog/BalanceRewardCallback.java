/*
 * Turns the result of a balance-paid reward request into messages on RewardDialog's
 * messageHandler, which RewardMessageHandler handles. Codes 3, 4 and 10 from rewardHandler post 17
 * with the code in arg1: 10 starts verification, and the other two open the phone-binding dialog.
 * A success that carries a token stores the token, takes the selected amount off the balance and
 * posts 3. Any other outcome posts 6, the failure toast.
 */
package com.jm.android.jmav.dialog;

import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.social.RewardPrefs;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class BalanceRewardCallback extends ApiCallback {
    final RewardDialog dialog;

    BalanceRewardCallback(RewardDialog rewardDialog){
        this.dialog = rewardDialog;
    }

    @Override
    public void onError(RequestError error) {
        dialog.messageHandler.sendEmptyMessage(6);
        super.onError(error);
    }

    @Override
    public void onFailed(ApiResponse response) {
        int code = dialog.rewardHandler.getCode();
        // Same three codes as in onSuccess, so a failed response can still lead to verification or
        // phone binding instead of the plain failure toast.
        if (code == 3 || code == 4 || code == 10) {
            Message msg = new Message();
            msg.what = 17;
            msg.arg1 = code;
            dialog.messageHandler.sendMessage(msg);
        } else {
            dialog.messageHandler.sendEmptyMessage(6);
        }
        super.onFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        int code = dialog.rewardHandler.getCode();
        if (code == 3 || code == 4 || code == 10) {
            Message msg = new Message();
            msg.what = 17;
            msg.arg1 = code;
            dialog.messageHandler.sendMessage(msg);
        } else if (dialog.rewardHandler.getData() != null && !TextUtils.isEmpty(dialog.rewardHandler.getData().token)) {
            RewardPrefs.getInstance(dialog.context).setToken(dialog.rewardHandler.getData().token);
            Float balance;
            // Both strings go through parseFloat. Example: balance "10" and amount "2" give 8.0,
            // which moneyFormat turns back into the balance string.
            balance = dialog.parseFloat(dialog.balance) - dialog.parseFloat(dialog.selectedEntry.amount);
            dialog.balance = dialog.moneyFormat.format(balance);
            // 3 is posted after balance changes, so the success handling sees the new balance.
            dialog.messageHandler.sendEmptyMessage(3);
            // The optional server message is shown as an extra toast after message 3 is posted.
            if (!TextUtils.isEmpty(dialog.rewardHandler.getData().message)) {
                dialog.showToast(dialog.rewardHandler.getData().message);
            }
        } else {
            dialog.messageHandler.sendEmptyMessage(6);
        }
    }
}
