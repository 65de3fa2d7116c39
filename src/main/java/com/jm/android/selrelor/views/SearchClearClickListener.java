/*
 * On click, hides the drawer's searchButton and shows its cancelText. This is the same state
 * SearchTextWatcher sets when the input is empty or unfocused. The clicked view is not read, and
 * NBS trace calls wrap the change.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchClearClickListener implements View.OnClickListener {

    final SerchDrawerView drawer;

    SearchClearClickListener(SerchDrawerView view) {
        this.drawer = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        drawer.searchButton.setVisibility(View.GONE);
        drawer.cancelText.setVisibility(View.VISIBLE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
