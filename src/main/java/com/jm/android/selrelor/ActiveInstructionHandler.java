/*
 * Handler that turns messages posted to the activity-instruction screen into user feedback; only
 * what == 6 has an effect, showing an alert that the data request failed.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class ActiveInstructionHandler extends Handler {
    final ActiveInstructionActivity activity;
    ActiveInstructionHandler(ActiveInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                activity.alertDialog("活动数据请求失败，请稍后重试", true);
                break;
            default:
                break;
        }
    }
}
