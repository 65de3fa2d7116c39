/*
 * Verification callback for a reward. A dismissed or failed check sends message 6 to the
 * RewardDialog's messageHandler, while a received token is first saved to RewardPrefs and then
 * passed to sendReward.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.avroom.GeetestVerifier;
import com.jm.android.jmav.social.RewardPrefs;

class RewardPayCallback implements GeetestVerifier.VerifyCallback {

    RewardDialog owner;

    RewardPayCallback(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.messageHandler.sendEmptyMessage(6);
    }

    @Override
    public void onError() {
        owner.messageHandler.sendEmptyMessage(6);
    }

    @Override
    public void onToken(final String token) {
        RewardPrefs.getInstance(owner.context).setToken(token);

        owner.sendReward(token);
    }
}
