/*
 * Maps the red-envelope send result to a RewardDialog message by channelId: 0 posts 23, 2 posts
 * 22, and 1 posts 21, the only one that also dismisses the dialog. Every call then takes the
 * reported balance and posts 9 to save and show it, even for an unknown channelId.
 */
package com.jm.android.jmav.dialog;

class ChannelSelectCallback implements RedEnvelopeDialog.SendCallback {
    final RewardDialog dialog;

    ChannelSelectCallback(RewardDialog rewardDialog){
        this.dialog = rewardDialog;
    }

    @Override
    public void onSendFinished(int channelId, float balance) {
        if (0 == channelId) {
            dialog.messageHandler.sendEmptyMessage(23);
        } else if (2 == channelId) {
            dialog.messageHandler.sendEmptyMessage(22);
        } else if (1 == channelId) {
            dialog.messageHandler.sendEmptyMessage(21);
        }
        // 同步余额
        dialog.balance = String.valueOf(balance);
        dialog.messageHandler.sendEmptyMessage(9);
    }
}
