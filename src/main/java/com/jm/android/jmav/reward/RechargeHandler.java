/*
 * Runs the recharge dialog's steps on the handler's thread, keyed on message numbers that match
 * RechargeDialog's MSG_ constants. Message 13 continues to validation and order creation, 14 and
 * 15 stop with an error toast or binding prompt, and 1 starts payment. Messages 2 and 5 hide
 * progress, and 3, 4, 6, 10, 11 and 12 dismiss the dialog, notify its callback and toast the
 * outcome. It reads and writes the dialog's package-private fields directly.
 */
package com.jm.android.jmav.reward;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.core.SdkRegistry;
import com.jm.android.jmav.net.PaymentClient;

class RechargeHandler extends Handler {
    final RechargeDialog dialog;

    RechargeHandler(RechargeDialog d) {
        dialog = d;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 1:
            // Requires dialog.order to be set: it is tagged with phase recharge and passed, with
            // the amount as a string and payCallback, to the payment client. Without a registered
            // client only the progress bar is hidden.
            PaymentClient sdkHandler = SdkRegistry.getCallback();
            if (sdkHandler != null) {
                dialog.order.phase = "recharge";
                if (dialog.order.gateway.equals("TenpayWeixinMobile")) {
                    // For a WeChat order a HideViewTask is also queued to run after 4000 ms.
                    postDelayed(new HideViewTask(RechargeHandler.this), 4000);
                }
                sdkHandler.buildMessage(dialog.activity, String.valueOf(dialog.amount), dialog.order, dialog.payCallback);
            } else {
                dialog.progressBar.setVisibility(View.GONE);
            }
            break;
        case 2:
            dialog.progressBar.setVisibility(View.GONE);
            Toast.makeText(dialog.getContext(), "生成订单失败", Toast.LENGTH_LONG).show();
            break;
        case 5:
        {
            dialog.progressBar.setVisibility(View.GONE);
        }
        break;
        case 3:
            dialog.dismiss();
            if (dialog.callback != null) {
                // Success passes the int amount widened to float, so 50 becomes 50.0.
                dialog.callback.onRechargeSuccess(dialog.amount);
            }
            Toast.makeText(dialog.getContext(), "支付宝充值成功", Toast.LENGTH_LONG).show();

            break;
        case 6:
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onRechargeFailed();
            }
            Toast.makeText(dialog.getContext(), "支付宝充值失败", Toast.LENGTH_LONG).show();
            break;
        case 4:
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onRechargeCancelled();
            }
            Toast.makeText(dialog.getContext(), "已取消支付宝充值", Toast.LENGTH_LONG).show();
            break;
        case 10:
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onRechargeSuccess(dialog.amount);
            }
            Toast.makeText(dialog.context, "微信充值成功", Toast.LENGTH_LONG).show();
            break;
        case 11:
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onRechargeFailed();
            }
            Toast.makeText(dialog.context, "微信充值失败", Toast.LENGTH_LONG).show();
            break;
        case 12:
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onRechargeCancelled();
            }
            Toast.makeText(dialog.context, "已取消微信充值", Toast.LENGTH_LONG).show();
            break;
        case 13:
            // The bind check passed, so the amount is validated and the order is requested.
            dialog.validateAndPay();
            break;
        case 14:
            dialog.progressBar.setVisibility(View.GONE);
            Toast.makeText(dialog.context, "获取绑定手机号状态失败", Toast.LENGTH_LONG).show();
            break;
        case 15:
            dialog.progressBar.setVisibility(View.GONE);
            dialog.showBindPrompt();
            break;
        }
    }
}
