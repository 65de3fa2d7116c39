/*
 * Click listener that forwards a view click to the owning AlarmSettingActivity's onSettingClick,
 * wrapped between the NBSEventTraceEngine click enter and exit calls.
 */
package com.jm.android.selrelor.alarm;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AlarmSettingClickListener implements View.OnClickListener {
    final AlarmSettingActivity activity;

    AlarmSettingClickListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.onSettingClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
