/*
 * Relays a click on a SkuDetailDialog view to the dialog's clickCallback, inside the trace
 * engine's enter and exit calls; the clicked view is not passed on.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class SkuDetailClickListener implements android.view.View.OnClickListener {
    final SkuDetailDialog dialog;

    SkuDetailClickListener(SkuDetailDialog sku_detail_dialog) {
        dialog = sku_detail_dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // clickCallback is read at click time, so one set after this listener was made still runs,
        // and none set means the click does nothing.
        if (dialog.clickCallback != null)
            dialog.clickCallback.onClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
