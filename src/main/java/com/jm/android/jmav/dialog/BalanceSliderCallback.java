/*
 * Receives RechargeDialog results for RewardDialog. Cancel posts 19 and failure posts 20, and both
 * only set idle. A recharge adds balanceChange to the parsed balance and posts 18, which saves and
 * shows the new balance.
 */
package com.jm.android.jmav.dialog;

class BalanceSliderCallback implements RechargeDialog.RechargeListener {
    final RewardDialog dialog;

    BalanceSliderCallback(RewardDialog rewardDialog) {
        this.dialog = rewardDialog;
    }
    @Override
    public void onCancel() {
        dialog.messageHandler.sendEmptyMessage(19);
    }

    @Override
    public void onFailure() {
        dialog.messageHandler.sendEmptyMessage(20);
    }

    @Override
    public void onRecharged(float balanceChange) {
        float balance = dialog.parseFloat(dialog.balance) + balanceChange;
        dialog.balance = dialog.moneyFormat.format(balance);
        dialog.messageHandler.sendEmptyMessage(18);
    }
}
