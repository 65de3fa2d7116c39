/*
 * Opens a stored popup anchored to whichever view was clicked, wrapped in trace-engine enter and
 * exit calls.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class PopupShowListener implements View.OnClickListener {

    final PopupWindow popupWindow;

    PopupShowListener(PopupWindow pw) {
        popupWindow = pw;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // showAsDropDown places the popup just below the clicked view, aligned to its left edge by
        // default.
        popupWindow.showAsDropDown(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
