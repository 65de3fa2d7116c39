/*
 * Click handler for the cart entry in StarShopDialog. When the dialog's activity is an AvActivity
 * it hides the list, closes the dialog and asks the activity to check permission before running
 * ShopCarJumpListener; for any other activity the tap does nothing beyond the trace calls.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopCarClickListener implements View.OnClickListener {
    final StarShopDialog dialog;

    ShopCarClickListener(StarShopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.dialog.activity instanceof AvActivity) {
            this.dialog.refreshLayout.setVisibility(View.GONE);
            this.dialog.dismiss();
            ((AvActivity) this.dialog.activity).checkPermissionAndShow(true, new ShopCarJumpListener(this));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
