/*
 * Click handler for a combination SKU dialog that records the give-up event through both
 * EventTracker calls and then dismisses the dialog. The work sits between the NBSEventTraceEngine
 * enter and exit calls.
 */
package com.jm.android.selrelor.tools;

import android.app.Dialog;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.statistics.EventTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class SkuCloseClickListener implements View.OnClickListener {
    final SelreLorBaseActivity activity;
    final String pageName;
    final Dialog dialog;

    SkuCloseClickListener(SelreLorBaseActivity activity, String pageName, Dialog dialog) {
        this.activity = activity;
        this.pageName = pageName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        EventTracker.trackEvent(activity, pageName, "组合商品SKU弹框点击放弃事件");
        EventTracker.reportEvent(activity, pageName, "组合商品SKU弹框点击放弃事件");
        // Dismisses whatever the selection state is; nothing is kept or sent.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
