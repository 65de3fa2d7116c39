/*
 * Turns the what codes posted by the lottery listeners into dialogs or address views on
 * LotteryActivity. The no-argument Handler constructor binds it to the looper of the creating
 * thread, so handleMessage runs there. Each message dismisses the progress dialog, is ignored
 * while autoShowPhone is set, and otherwise reads activity fields the senders filled.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LotteryMessageHandler extends Handler {

    final LotteryActivity activity;

    LotteryMessageHandler(LotteryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Placed before the autoShowPhone check so the progress dialog closes even for ignored
        // messages.
        activity.cancelProgressDialog();
        if(activity.autoShowPhone) {
            return;
        }
        switch (msg.what) {
            case 0:
                // Example: unusedText "success" uses the two-argument alertDialog with true; null
                // or any other text uses the one-argument form.
                if ("success".equals(activity.unusedText)) {
                    activity.alertDialog(activity.m_sMessage, true);
                } else {
                    activity.alertDialog(activity.m_sMessage);
                }
                break;

            case 111:
                activity.alertDialog(activity.m_sMessage);
                break;

            case 222:
                // Null addressInfo shows the no-address text; otherwise name, address and phone
                // each update their view only when non-null and non-empty, and the phone also
                // fills phoneEdit.
                if (activity.addressInfo != null) {
                    activity.addressLayout.setVisibility(View.VISIBLE);
                    activity.noAddressText.setVisibility(View.GONE);

                    if (activity.addressInfo.name != null && !"".equals(activity.addressInfo.name)) {
                        activity.addressNameText.setText(activity.addressInfo.name);
                    }

                    if (activity.addressInfo.address != null
                            && !"".equals(activity.addressInfo.address)) {
                        activity.addressInfoText.setText(activity.addressInfo.address);
                    }

                    if (activity.addressInfo.phone != null
                            && !"".equals(activity.addressInfo.phone)) {
                        activity.addressPhoneText.setText(activity.addressInfo.phone);
                        activity.phoneEdit.setText(activity.addressInfo.phone);
                    }
                } else {
                    activity.addressLayout.setVisibility(View.GONE);
                    activity.noAddressText.setVisibility(View.VISIBLE);
                }
                break;

            case 333:
                // Code 333 shows a fixed request-failure text and ignores m_sMessage.
                activity.alertDialog("请求数据失败！");
                break;

            case 444:
                activity.alertDialog(activity.m_sMessage);
                break;

            default:
                break;
        }
    }
}
