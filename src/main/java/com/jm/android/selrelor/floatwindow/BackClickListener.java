/*
 * Handles the back button of the floating menu by swapping windows: the menu window is removed and
 * the small stats window shown again, while the service keeps running.
 */
package com.jm.android.selrelor.floatwindow;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {

    final FloatMenuView menuView;
    final Context context;

    BackClickListener(FloatMenuView menuView, Context context){
        this.menuView = menuView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls wrap the handler body so the instrumentation agent
        // records the click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        FloatWindowManager.hideMenuWindow(context);
        FloatWindowManager.showStaticWindow(context);
        NBSEventTraceEngine.onClickEventExit();

    }
}
