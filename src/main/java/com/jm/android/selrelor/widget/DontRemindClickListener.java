/*
 * Handles the dialog's don't-remind button. It first clears the stored clock-notify preference,
 * then does what the ok button does: it brings the wake-up activity forward, shows a short toast
 * saying the alarm was set, dismisses the dialog and finishes the settings activity when that
 * activity is the dialog's context.
 */
package com.jm.android.selrelor.widget;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.alarm.AlarmSettingsActivity;
import com.jm.android.selrelor.alarm.GodWakeYouUpActivity;
import com.jm.android.selrelor.tools.ToastUtils;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DontRemindClickListener implements View.OnClickListener {
    final ClockNotifyDialog owner;

    DontRemindClickListener(ClockNotifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        SelreLorPreference.getInstance(owner.context).clearShouldNotifyClock();
        Intent intent = new Intent(owner.context,
                GodWakeYouUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        owner.context.startActivity(intent);
        ToastUtils.makeToast(owner.context, "闹钟设置成功",
                Toast.LENGTH_SHORT).show();
        owner.dismiss();
        // Only a dialog created with the alarm settings activity as its context closes that
        // screen. Other contexts stay open.
        if(owner.context instanceof AlarmSettingsActivity){
            ((AlarmSettingsActivity)owner.context).finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
