/*
 * Handles the dialog's ok button. It brings the wake-up activity to the front, shows a short
 * alarm-set toast, dismisses the dialog and finishes the alarm settings activity when that
 * activity is the dialog's context. Unlike the don't-remind button, it leaves the clock-notify
 * preference as it is.
 */
package com.jm.android.selrelor.widget;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.alarm.AlarmSettingsActivity;
import com.jm.android.selrelor.alarm.GodWakeYouUpActivity;
import com.jm.android.selrelor.tools.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OkClickListener implements View.OnClickListener {
    final ClockNotifyDialog owner;

    OkClickListener(ClockNotifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(owner.context,
                GodWakeYouUpActivity.class);
        // REORDER_TO_FRONT moves an existing instance of the activity forward instead of starting
        // a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        owner.context.startActivity(intent);
        ToastUtils.makeToast(owner.context, "闹钟设置成功",
                Toast.LENGTH_SHORT).show();
        owner.dismiss();
        if(owner.context instanceof AlarmSettingsActivity){
            ((AlarmSettingsActivity)owner.context).finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
