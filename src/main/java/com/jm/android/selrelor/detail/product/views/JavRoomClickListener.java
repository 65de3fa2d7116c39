/*
 * Click handler for a related room entry that passes the bound DetailJavRoomInfo's live link to
 * the view's javRoomActionListener.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.product.bean.DetailJavRoomInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class JavRoomClickListener implements View.OnClickListener {
    final RelateJavRoomView view;
    final DetailJavRoomInfo roomInfo;

    JavRoomClickListener(RelateJavRoomView view, DetailJavRoomInfo roomInfo) {
        this.view = view;
        this.roomInfo = roomInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener is read at click time, so a click while none is set does nothing, and the
        // trace exit still runs.
        if (view.javRoomActionListener != null) {
            view.javRoomActionListener.onLiveLinkClick(roomInfo.getLiveLink());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
