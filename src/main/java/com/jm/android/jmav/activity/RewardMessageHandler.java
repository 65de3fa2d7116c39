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
                if (listener != null && activity.selectedProduct != null) {
                    activity.gratuityRsp.phase = "social";
                    if (activity.payMethod.equals("TenpayWeixinMobile")) {
                        RewardActivity.payPending = true;
                    }
                    if (activity.selectedProduct != null) {
                        listener.startGratuity(activity, activity.selectedProduct.amount, activity.gratuityRsp, activity.payController);
                    }
                }
                break;
            case 9: // balance loaded
                RewardPrefs.getInstance(activity).setBalance(activity.userBalance);
                activity.refreshBalance();
                if (activity.selectedProduct != null) {
                    activity.setConfirmEnabled(activity.hasEnoughBalance(Float.parseFloat(activity.selectedProduct.amount)));
                }
                break;
            case 3: // token obtained
                activity.setPayButtonsClickable(true);
                activity.payWithSavedToken();
                break;
            case 12:
                Toast.makeText(activity, "已取消微信充值", Toast.LENGTH_LONG).show();
                break;
            case 10:
                activity.rootLayout.setVisibility(View.VISIBLE);
                if (activity.topupDialog != null) {
                    activity.topupDialog.dismiss();
                    activity.topupDialog = null;
                }
                Toast.makeText(activity, "微信充值成功", Toast.LENGTH_LONG).show();
                break;
            case 11:
                Toast.makeText(activity, "微信充值失败", Toast.LENGTH_LONG).show();
                break;
            case 16: // bound phone confirmed
                activity.setPayButtonsClickable(true);
                activity.onPhoneBound();
                break;
            case 15: // no phone bound
                activity.setPayButtonsClickable(true);
                activity.showBindRequiredDialog();
                break;
            case 6: // request error
                activity.setPayButtonsClickable(true);
                activity.resetPaymentPanel();
                break;
            case 2:
                activity.resetPaymentPanel();
                break;
            case 4:
                activity.resetPaymentPanel();
                Toast.makeText(activity, "用户取消支付", Toast.LENGTH_LONG).show();
                break;
            case 13:
                activity.setPayButtonsClickable(true);
                activity.checkBindAndPay();
                break;
            case 14:
                activity.setPayButtonsClickable(true);
                Toast.makeText(activity, "获取绑定手机号状态失败", Toast.LENGTH_LONG).show();
                break;
            case 5:
                activity.finish();
                break;
            case 17:
                activity.showBindDialog();
                break;
            default:
                break;
        }
        return false;
    }


}
