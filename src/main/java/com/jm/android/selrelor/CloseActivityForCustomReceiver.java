/*
 * Finishes the receiving context when it is an Activity and the broadcast carries the
 * close-activity action; any other context or action is ignored.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CloseActivityForCustomReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.jm.android.selrelor.action.CLOSEACTIVITY")) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

}
