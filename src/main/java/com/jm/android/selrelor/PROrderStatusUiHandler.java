package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * UI side of the recharge order status screen: 222 shows the status and the bottom ad, 333 (the
 * server refused) and 444 (the request failed) show the message the request task left in
 * m_sMessage.
 */
class PROrderStatusUiHandler extends Handler {
    final PROrderStatusActivity activity;

    PROrderStatusUiHandler(PROrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cancelProgressDialog();
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 222:
                activity.showStatus();
                activity.loadAd();
                break;
            case 333:
            case 444:
                activity.alertDialog(TextUtils.isEmpty(activity.m_sMessage) ? "获取数据失败" : activity.m_sMessage);
                break;
            default:
                break;
        }
    }
}
