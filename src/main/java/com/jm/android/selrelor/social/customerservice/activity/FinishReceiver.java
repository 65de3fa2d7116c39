/*
 * Closes the held CSDialogActivity when a finish broadcast arrives whose click-event extra matches
 * the value that activity stores in mClickEvent.
 */
package com.jm.android.selrelor.social.customerservice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class FinishReceiver extends BroadcastReceiver {

    final CSDialogActivity activity;

    FinishReceiver(CSDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), CSDialogActivity.ACTION_FINISH_ACTIVITY)) {
            // A missing extra reads as -2, so such a broadcast finishes only an activity whose
            // mClickEvent is also -2.
            int event = intent.getIntExtra(CSDialogActivity.EXTRA_CLICK_EVENT, -2);
            if(event == this.activity.mClickEvent){
                this.activity.finish();
            }
        }
    }
}
