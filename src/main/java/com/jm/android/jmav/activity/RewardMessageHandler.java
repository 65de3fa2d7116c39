/*
 * Turns the integer message codes posted by the reward request callbacks and the pay-result
 * receiver into UI work on the reward activity. That work starts the gratuity payment, caches and
 * shows the balance, opens the bind-phone, recharge or phone-bind dialogs, restores the panel
 * after failures, or finishes the screen. Several paths first make the activity's buttons
 * clickable again. Unknown codes are ignored.
 */
package com.jm.android.jmav.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.social.GratuityHandler;
import com.jm.android.jmav.social.RewardPrefs;

class RewardMessageHandler implements Handler.Callback {
    final RewardActivity activity;

    RewardMessageHandler(RewardActivity act) {
        activity = act;
    }

    @Override
    public boolean handleMessage(Message msg) {
        GratuityHandler listener;
        switch (msg.what) {
            case 1: // gratuity order ready
                listener = LiveSessionHolder.getPayTool();
                // Payment starts only when a pay tool exists and a product is selected;
                // GratuityRequestCallback sets gratuityResult before it posts this message.
                if (listener != null && activity.selectedProduct != null) {
                    activity.gratuityResult.phase = "social";
                    // The static isWechatPayPending flag is raised before the pay tool runs when
                    // the chosen gateway is TenpayWeixinMobile.
                    if (activity.selectedGateway.equals("TenpayWeixinMobile")) {
                        RewardActivity.isWechatPayPending = true;
                    }
                    if (activity.selectedProduct != null) {
                        listener.startGratuity(activity, activity.selectedProduct.amount, activity.gratuityResult, activity.payController);
                    }
                }
                break;
            case 9: // balance loaded
                // BalanceRequestCallback sets userBalance; it is cached in RewardPrefs before the
                // view and pay button refresh.
                RewardPrefs.getInstance(activity).setBalance(activity.userBalance);
                activity.refreshBalanceView();
                if (activity.selectedProduct != null) {
                    // The pay button is re-checked against the new balance only if a product is
                    // already chosen; an amount of "5.00" is compared as 5.0.
                    activity.updatePayButton(activity.hasEnoughBalance(Float.parseFloat(activity.selectedProduct.amount)));
                }
                break;
            case 3: // token obtained
                // Message 3 comes from TokenRequestCallback after a non-empty token has been
                // saved.
                activity.setButtonsClickable(true);
                activity.completePayment();
                break;
            case 12:
                Toast.makeText(activity, "已取消微信充值", Toast.LENGTH_LONG).show();
                break;
            case 10:
                // For a recharge success reported by PayResultReceiver, the root layout is shown
                // again and the recharge dialog is dismissed and cleared.
                activity.rootLayout.setVisibility(View.VISIBLE);
                if (activity.rechargeDialog != null) {
                    activity.rechargeDialog.dismiss();
                    activity.rechargeDialog = null;
                }
                Toast.makeText(activity, "微信充值成功", Toast.LENGTH_LONG).show();
                break;
            case 11:
                Toast.makeText(activity, "微信充值失败", Toast.LENGTH_LONG).show();
                break;
            case 16: // bound phone confirmed
                activity.setButtonsClickable(true);
                activity.showRechargeDialog();
                break;
            case 15: // no phone bound
                activity.setButtonsClickable(true);
                activity.showBindPhoneDialog();
                break;
            case 6: // request error
                activity.setButtonsClickable(true);
                // Case 6 also makes the buttons clickable again, unlike cases 2 and 4, which only
                // restore the panel.
                activity.restorePanelAfterFailure();
                break;
            case 2:
                activity.restorePanelAfterFailure();
                break;
            case 4:
                activity.restorePanelAfterFailure();
                Toast.makeText(activity, "用户取消支付", Toast.LENGTH_LONG).show();
                break;
            case 13:
                activity.setButtonsClickable(true);
                // BindInfoCallback posts 13 when a phone is bound and request code 17 was used.
                activity.ensureBalanceToken();
                break;
            case 14:
                activity.setButtonsClickable(true);
                Toast.makeText(activity, "获取绑定手机号状态失败", Toast.LENGTH_LONG).show();
                break;
            case 5:
                activity.finish();
                break;
            case 17:
                // TokenRequestCallback posts 17 when the token reply carries code 3 or 4.
                activity.showPhoneBindDialog();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }


}
