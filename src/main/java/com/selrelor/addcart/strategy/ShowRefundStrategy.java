/*
 * Shows a refund dialog and maps its actions to the listener. Confirm or noShow moves to the next
 * step, close ends this step, and toggling the check does nothing.
 */
package com.selrelor.addcart.strategy;

import android.content.Context;

import com.selrelor.addcart.views.RefundDialog;

public class ShowRefundStrategy extends AbsAddStrategy {
    public ShowRefundStrategy(Context context) {
        super(context);
    }

    @Override
    public void operate() {
        super.operate();
        // When the context is gone or finishing, the step ends without showing the dialog.
        if (!canGo()) {
            if (listener != null)
                listener.finishThis();
            return;
        }
        RefundDialog refundDialog = new RefundDialog(context);
        refundDialog.setActionListener(new RefundDialog.ActionListener() {
            @Override
            public void onConfirm() {
                if (listener != null)
                    listener.goNext();
            }

            @Override
            public void onClose() {
                if (listener != null)
                    listener.finishThis();
            }

            @Override
            public void onChecked(boolean checked) {

            }

            @Override
            public void noShow() {
                if (listener != null)
                    listener.goNext();
            }
        });
        refundDialog.show();
        // waiting() is reported as soon as the dialog is shown, before any button is pressed. The
        // step then stays open until one of the dialog callbacks calls goNext or finishThis.
        if (listener != null)
            listener.waiting();
    }
}
