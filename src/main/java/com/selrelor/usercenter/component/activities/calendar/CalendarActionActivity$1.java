/*
 * Click handler for the cancel action, which closes its CalendarActionActivity; the finish call
 * sits between NBSEventTraceEngine enter and exit calls for click tracing.
 */
package com.selrelor.usercenter.component.activities.calendar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *
 * <p>Description: 取消</p>
 */
@NBSInstrumented
class CalendarActionActivity$1 implements View.OnClickListener {
    final CalendarActionActivity activity;

    CalendarActionActivity$1(CalendarActionActivity calendarActionActivity) {
        this.activity = calendarActionActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish is placed between the enter and exit calls so that the traced span covers it.
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
