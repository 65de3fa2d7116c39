/*
 * Checks connectivity when tapped. Without a network, it shows the network error and stops;
 * otherwise it calls access$6900 for the fragment's current position with true and false.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import com.jm.android.jumeisdk.LoginHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NetworkCheckClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    NetworkCheckClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!LoginHelper.isNetworkAvailable(fragment.getContext())) {
            LoginHelper.showNetworkError(fragment.getContext());
            // The trace exit is recorded on this early return too, so the enter call is always
            // matched.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        HomeFragment.access$6900(fragment, fragment.currentPosition, true, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
