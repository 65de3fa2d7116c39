/*
 * Runs RewardDialog's messages on the handler's thread. The messages come from its callbacks: 13
 * sends the reward, 3 to 6 and 14 to 17 are payment and binding outcomes, 18 and 9 update the
 * balance, 19 to 23 are recharge and send-dialog results, and 100 is a countdown tick.
 */
package com.jm.android.jmav.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.social.RewardPrefs;
import com.jm.android.selrelor.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the RewardDialog messages. Every result case sets idle to true. Only 13 (send) and
 * 100 (countdown label) leave idle as it is.
 */
class RewardMessageHandler implements Handler.Callback {
    final RewardDialog dialog;

    RewardMessageHandler(RewardDialog rewardDialog){
        this.dialog = rewardDialog;
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 13:
                // The token was saved to RewardPrefs by an earlier bind or a successful balance
                // payment.
                String token = RewardPrefs.getInstance(dialog.context).getToken();
                dialog.sendReward(token);
                break;
            case 3:
                // 余额支付成功
                JavLogger.info("RewardDialog", "余额支付成功——mount:" + dialog.selectedEntry.amount);
                dialog.showToast("红包打赏成功");
                dialog.hideProgress();
                dialog.idle = true;

                // processSend "2" closes the dialog. Otherwise a countdown starts, and any running
                // one is cancelled first so two timers never tick at once.
                if ("2".equals(dialog.selectedEntry.processSend)) {
                    dialog.dismiss();
                } else {
                    if (null != dialog.countdownTimer) {
                        dialog.countdownTimer.cancel();
                    }
                    // Example: processSendTime "5" gives a 5000 ms countdown with 1000 ms ticks.
                    dialog.countdownTimer = dialog.new SendCountdownTimer(dialog.parseLong(dialog.rewardSettings.redEnvelopeFansSetting.processSendTime) * 1000L, 1000L);
                    dialog.countdownTimer.start();
                }

                // 通过EventBus发布红包消息
                if (dialog.rewardHandler.getData().msgdata != null) {
                    IMRedEnvelopeMsg redEnvelopeMsg = dialog.rewardHandler.getData().msgdata.convertToIMMsg();
                    EventBus.getDefault().post(redEnvelopeMsg);
                }
                break;
            case 4:
                dialog.idle = true;
                dialog.showToast("用户取消余额支付");
                dialog.hideProgress();
                break;
            case 6:
                dialog.idle = true;
                dialog.showToast("用户余额支付失败");
                dialog.hideProgress();
                break;
            case 14:
                dialog.idle = true;
                dialog.hideProgress();
                dialog.showToast("获取绑定手机号状态失败");
                break;
            case 15:
                // 需要绑定手机号码
                dialog.idle = true;
                dialog.hideProgress();
                dialog.showBindPhoneDialog();
                break;
            case 17:
                dialog.idle = true;
                dialog.hideProgress();
                // arg1 holds the rewardHandler code: 10 starts verification, and the other codes
                // from BalanceRewardCallback (3 or 4) open phone binding.
                if (10 == msg.arg1) {
                    dialog.verifyHelper.startVerify();
                } else {
                    dialog.showBindPhoneDialog();
                }
                break;
            case 100:
                // Zero brings back the plain send label. Example: 5 is formatted into
                // reward_counter.
                if (0 == dialog.countdownSeconds) {
                    dialog.sendText.setText(R.string.reward_send);
                } else {
                    dialog.sendText.setText(dialog.context.getString(R.string.reward_counter, String.valueOf(dialog.countdownSeconds)));
                }
                break;
            case 19:
                dialog.idle = true;
                break;
            case 20:
                dialog.idle = true;
                break;
            case 21:
                // Only channel 1 of the send dialog closes this dialog as well.
                dialog.idle = true;
                dialog.dismiss();
                break;
            case 22:
                dialog.idle = true;
                break;
            case 23:
                dialog.idle = true;
                break;
            // 9 comes from UserBalanceCallback and ChannelSelectCallback, and 18 from
            // BalanceSliderCallback. Each saves the balance to RewardPrefs and then shows it
            // through the usage_balance HTML string.
            case 9:
            case 18:
                dialog.idle = true;
                dialog.hideProgress();
                RewardPrefs.getInstance(dialog.context).setBalance(dialog.balance);
                dialog.balanceText.setText(Html.fromHtml(dialog.context.getResources().getString(R.string.usage_balance, dialog.balance)));
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
