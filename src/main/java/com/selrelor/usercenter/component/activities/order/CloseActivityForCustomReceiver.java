/*
 * Broadcast receiver that finishes the hosting Activity when it receives the CLOSE_ACTIVITY
 * action.
 */
package com.selrelor.usercenter.component.activities.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CloseActivityForCustomReceiver extends BroadcastReceiver {

    /**
     * 关闭Activity的Action
     */
    public static final String CLOSE_ACTIVITY = "com.jm.android.selrelor.action.CLOSEACTIVITY";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(CloseActivityForCustomReceiver.CLOSE_ACTIVITY)) {
            // Only an Activity context can be finished, so a receiver registered with any other
            // context ignores the broadcast.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

}
