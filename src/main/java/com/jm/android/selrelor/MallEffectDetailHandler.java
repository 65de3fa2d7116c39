/*
 * Main-thread message handler for MallEffectDetailActivity. It always dismisses the progress
 * dialog first. Only while the activity is alive does it show the effect name and refresh the list
 * (4526), or show an error alert (4527, 4529).
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class MallEffectDetailHandler extends Handler {
    final MallEffectDetailActivity activity;

    MallEffectDetailHandler(MallEffectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.cancelProgressDialog();
        // A message that arrives after the activity is no longer alive only dismisses the dialog.
        if (activity.alive) {
            switch (message.what) {
            case 4526:
                activity.effectNameText.setText(activity.effectName);
                activity.refreshEffectList();
                break;
            case 4527:
            case 4529:
                activity.cancelProgressDialog();
                // A null or empty server message falls back to a fixed failure text.
                if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                    activity.alertDialog("获取数据失败");
                } else {
                    activity.alertDialog(activity.m_sMessage);
                }
                break;
            }
        }
    }
}
