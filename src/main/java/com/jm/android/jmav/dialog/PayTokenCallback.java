/*
 * Continues a reward after phone binding. On success the returned token is stored in RewardPrefs
 * before sendReward uses it, so later sends read the same token. On failure it posts 6, the
 * balance-payment failure toast.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.social.RewardPrefs;

class PayTokenCallback implements BindPhoneDialog.BindPhoneListener {
    final RewardDialog dialog;

    PayTokenCallback(RewardDialog rewardDialog){
        this.dialog = rewardDialog;
    }

    @Override
    public void onBindFailed() {
        dialog.messageHandler.sendEmptyMessage(6);
    }

    @Override
    public void onBindSuccess(String token) {
        RewardPrefs.getInstance(dialog.context).setToken(token);
        dialog.sendReward(token);
    }
}
