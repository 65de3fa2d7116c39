/*
 * Click handler for the go-to-settings action, which opens the system application details screen
 * for this app's own package.
 */
package com.selrelor.usercenter.component.activities.calendar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *
 * <p>Description: 前往设置</p>
 */
@NBSInstrumented
class CalendarActionActivity$2 implements View.OnClickListener {
    final CalendarActionActivity activity;

    CalendarActionActivity$2(CalendarActionActivity calendarActionActivity) {
        this.activity = calendarActionActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts with the "package" scheme and the activity's package name forms the data
        // that tells the settings action which app to show.
        Uri uri = Uri.fromParts("package", this.activity.getPackageName(), null);
        intent.setData(uri);
        // The result comes back to the activity's onActivityResult with request code 404, which
        // that method must match to react to the user's return.
        this.activity.startActivityForResult(intent, 404);
        NBSEventTraceEngine.onClickEventExit();
    }
}
