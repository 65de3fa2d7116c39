/*
 * Handles GratuityDialog messages on the handler's thread. Order results first make both pay
 * buttons clickable again. A created order is then handed to the pay tool with the selected amount
 * and the dialog's payCallback. Payment results dismiss the dialog or show a toast.
 */
package com.jm.android.jmav.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.social.GratuityHandler;

class GratuityMessageHandler implements Handler.Callback {
    final GratuityDialog dialog;
    GratuityMessageHandler(GratuityDialog gratuityDialog){
        this.dialog = gratuityDialog;
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Success dismisses the dialog, notifying onDismiss, before onRechargeSuccess receives
            // the amount parsed when the order was created.
            case 3:
                dialog.dismissWithCallback();
                if(dialog.listener!=null){
                    dialog.listener.onRechargeSuccess(dialog.selectedAmount);
                }
                Toast.makeText(dialog.getContext(), "充值成功", Toast.LENGTH_LONG).show();
                break;
            // A cancel only shows a toast. The buttons were already made clickable when the order
            // result arrived.
            case 4:
                Toast.makeText(dialog.getContext(), "用户取消充值", Toast.LENGTH_LONG).show();
                break;
            case 6:
                Toast.makeText(dialog.getContext(), "充值失败", Toast.LENGTH_LONG).show();
                break;
            case 1:
                // Order created: both buttons are enabled again. Payment starts only if a
                // GratuityHandler is registered and an entry is selected.
                dialog.alipayButton.setClickable(true);
                dialog.wechatButton.setClickable(true);
                GratuityHandler payProcessor = LiveSessionHolder.getPayTool();
                if (payProcessor != null && dialog.selectedDenomination!=null) {
                    // Example: amount "50" gives 50.0f. A value that is not a number makes
                    // Float.parseFloat throw a NumberFormatException.
                    dialog.selectedAmount = Float.parseFloat(dialog.selectedDenomination.amount);
                    // phase is set on the stored order before it is handed to startGratuity.
                    dialog.gratuity.phase = "recharge";
                    // The gateway comes from the order response, not from the button that was
                    // tapped.
                    if(dialog.gratuity.gateway.equals("TenpayWeixinMobile") && dialog.listener !=null){
                        dialog.listener.onRechargeStart(dialog.selectedAmount);
                    }
                    payProcessor.startGratuity(dialog.activity, dialog.selectedDenomination.amount, dialog.gratuity, dialog.payCallback);
                }
                break;
            case 2:
                dialog.alipayButton.setClickable(true);
                dialog.wechatButton.setClickable(true);
                Toast.makeText(dialog.getContext(), "请求失败", Toast.LENGTH_LONG).show();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
