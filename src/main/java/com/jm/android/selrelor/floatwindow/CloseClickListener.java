/*
 * Handles the close button of the floating menu by hiding both floating windows and then stopping
 * FloatWindowService.
 */
package com.jm.android.selrelor.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {

    final FloatMenuView menuView;
    final Context context;

    CloseClickListener(FloatMenuView menuView, Context context){
        this.menuView = menuView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        FloatWindowManager.hideMenuWindow(context);
        FloatWindowManager.hideStaticWindow(context);
        // Stopping the started service leads to its onDestroy, which cancels the timer that would
        // otherwise show the small window again on its next tick.
        Intent intent = new Intent(context, FloatWindowService.class);
        context.stopService(intent);
       NBSEventTraceEngine.onClickEventExit();

    }
}
