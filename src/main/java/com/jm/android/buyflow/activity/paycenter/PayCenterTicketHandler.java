/*
 * Runs on the looper of the thread that created it and turns result codes, posted by the ticket
 * request callbacks, into screen updates. Each message first dismisses the progress dialog, then
 * the what code picks the action: 2 and 3 report that a use succeeded or failed, and 222 refreshes
 * the list. Codes 333, 444 and 445 show errorMessage as a message or an alert dialog. Code 15
 * clears a cancelled ticket's used flag.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.os.Handler;
import android.os.Message;

import com.jm.android.buyflow.bean.paycenter.PayCenterTicketBean;
import com.jm.android.jumeisdk.SdkConstants;

import java.util.ArrayList;

class PayCenterTicketHandler extends Handler {
    final PayCenterTicketActivity activity;

    PayCenterTicketHandler(PayCenterTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so even a code that no case handles still closes the
        // dialog.
        activity.dismissProgressDialog();
        switch (msg.what) {
            case 2:
                activity.onTicketUsed();
                break;
            case 3:
                activity.onTicketUseFailed();
                break;
            case 222:
                activity.refreshTicketList();
                break;
            case 333:
                // A null or empty errorMessage is replaced with a default failure text, which is
                // stored, so later 444 or 445 messages also see it.
                if (activity.errorMessage == null || "".equals(activity.errorMessage)) {
                    activity.errorMessage = "请求数据失败";
                }
                activity.showMessage(activity.errorMessage);
                break;
            case 444:
                activity.showAlertDialog(SdkConstants.DEFAULT_TITLE, activity.errorMessage);
                break;
            case 445:
                activity.showMessage(activity.errorMessage);
                break;
            case 15:
                // a ticket's use was cancelled; arg1 holds its position in the usable list
                final int position = msg.arg1;
                ArrayList<PayCenterTicketBean> usableCoupons = activity.ticketData.useableCards;
                // The size check ignores a null list or a position past its end. For example,
                // position 3 with two usable tickets changes nothing and does not refresh the
                // list.
                if (usableCoupons != null && usableCoupons.size() > position) {
                    usableCoupons.get(position).is_used = 0;
                    activity.refreshTicketList();
                }
        }
    }
}
