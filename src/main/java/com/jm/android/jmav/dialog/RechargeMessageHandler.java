/*
 * Turns integer message codes into steps of RechargeDialog's payment flow. Code 1 starts a payment
 * through the registered GratuityHandler, code 13 submits the recharge and code 15 shows the bind
 * dialog. Codes 2, 5 and 14 hide the progress bar. Codes 3, 4, 6, 10, 11 and 12 dismiss the
 * dialog, report success, cancel or failure to rechargeListener, and show a toast. Codes 3, 4 and
 * 6 take the toast context from the dialog, while 10 to 12 use hostContext.
 */
package com.jm.android.jmav.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.social.GratuityHandler;

class RechargeMessageHandler implements Handler.Callback {

    final RechargeDialog dialog;

    @Override
    public boolean handleMessage(Message message) {
        // A code not listed here matches no case and changes nothing.
        switch (message.what) {
            case 1:
                // With no GratuityHandler registered, the progress view is hidden and no payment
                // starts.
                GratuityHandler listener = LiveSessionHolder.getPayTool();
                if (listener != null) {
                    // The phase is set to "recharge" before startGratuity, so the result object
                    // passed in already carries it.
                    dialog.gratuityResult.phase = "recharge";
                    // WeChat pay leaves the app, so hide the progress after a delay
                    if (dialog.gratuityResult.gateway.equals("TenpayWeixinMobile")) {
                        // The task runs on the dialog's messageDispatcher 4000 ms after posting.
                        dialog.messageDispatcher.postDelayed(new HideProgressTask(this), 4000L);
                    }
                    // dialog.gratuityResult must be set before message 1 is sent.
                    listener.startGratuity(dialog.ownerActivity, String.valueOf(dialog.amount), dialog.gratuityResult, dialog.payCallback);
                    // This break skips the hide step below, which runs only when no
                    // GratuityHandler is registered.
                    break;
                }
                dialog.progressBar.setVisibility(View.GONE);
                break;
            case 2:
                dialog.progressBar.setVisibility(View.GONE);
                // The progress bar is hidden before a toast reports that the order could not be
                // created.
                Toast.makeText(dialog.getContext(), "生成订单失败", Toast.LENGTH_LONG).show();
                break;
            case 3:
                // Dismissing first closes the dialog before the listener is notified.
                // dialog.getContext() still gives a valid context for the toast afterwards.
                dialog.dismiss();
                if (dialog.rechargeListener != null) {
                    // On success the listener gets the same amount that code 1 passed to
                    // startGratuity.
                    dialog.rechargeListener.onRecharged(dialog.amount);
                }
                Toast.makeText(dialog.getContext(), "支付宝充值成功", Toast.LENGTH_LONG).show();
                break;
            case 4:
                dialog.dismiss();
                if (dialog.rechargeListener != null) {
                    dialog.rechargeListener.onCancel();
                }
                Toast.makeText(dialog.getContext(), "已取消支付宝充值", Toast.LENGTH_LONG).show();
                break;
            case 5:
                dialog.progressBar.setVisibility(View.GONE);
                break;
            case 6:
                dialog.dismiss();
                if (dialog.rechargeListener != null) {
                    dialog.rechargeListener.onFailure();
                }
                Toast.makeText(dialog.getContext(), "支付宝充值失败", Toast.LENGTH_LONG).show();
                break;
            // Follows the same steps as code 3, but the toast uses hostContext.
            case 10:
                dialog.dismiss();
                if (dialog.rechargeListener != null) {
                    dialog.rechargeListener.onRecharged(dialog.amount);
                }
                Toast.makeText(dialog.hostContext, "微信充值成功", Toast.LENGTH_LONG).show();
                break;
            case 11:
                dialog.dismiss();
                if (dialog.rechargeListener != null) {
                    dialog.rechargeListener.onFailure();
                }
                Toast.makeText(dialog.hostContext, "微信充值失败", Toast.LENGTH_LONG).show();
                break;
            case 12:
                dialog.dismiss();
                if (dialog.rechargeListener != null) {
                    dialog.rechargeListener.onCancel();
                }
                Toast.makeText(dialog.hostContext, "已取消微信充值", Toast.LENGTH_LONG).show();
                break;
            case 13:
                // Only submits the recharge. The progress bar is left as it is.
                dialog.submitRecharge();
                break;
            case 14:
                dialog.progressBar.setVisibility(View.GONE);
                Toast.makeText(dialog.hostContext, "获取绑定手机号状态失败", Toast.LENGTH_LONG).show();
                break;
            case 15:
                dialog.progressBar.setVisibility(View.GONE);
                // The progress bar is hidden first, so it does not show behind the bind dialog.
                dialog.showBindDialog();
                break;
        }
        // Returning false lets Android also run the Handler's own handleMessage for every code.
        return false;
    }

    RechargeMessageHandler(RechargeDialog rechargeDialog) {
        dialog = rechargeDialog;
    }
}
