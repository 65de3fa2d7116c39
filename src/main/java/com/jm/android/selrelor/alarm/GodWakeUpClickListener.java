/*
 * Click listener that leaves the alarm settings screen for GodWakeYouUpActivity: it calls
 * onLeaveSetting first, starts the target, then finishes the current activity, all inside click
 * trace calls.
 */
package com.jm.android.selrelor.alarm;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class GodWakeUpClickListener implements View.OnClickListener {
    final AlarmSettingActivity activity;

    GodWakeUpClickListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.onLeaveSetting();
        intent = new Intent(this.activity, GodWakeYouUpActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the target to the front instead of
        // creating another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
