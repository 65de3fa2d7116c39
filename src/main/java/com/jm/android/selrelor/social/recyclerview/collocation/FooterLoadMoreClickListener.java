/*
 * Handles a tap on the footer's failure text. When the holder has a load-more listener, it
 * requests more data and switches the footer back to mode 1. All of this runs between the NBS
 * click trace enter and exit calls.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.util.Log;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FooterLoadMoreClickListener implements View.OnClickListener {
    final FooterLoadMoreHolder holder;

    FooterLoadMoreClickListener(FooterLoadMoreHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Log.i("jdoe", "onClick: ");
        // Without a listener the tap only writes the log line.
        if (null != holder.listener) {
            holder.listener.onLoadMoreRequested();
            // back to the loading mode
            holder.bindPosition(1);
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
