/*
 * Click handler in UnSupportRefundDialog. On each click it stores the current checked state of
 * cbNoWarn under is_no_more_remind in the dialog's settings, so the stored flag follows the last
 * click.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class NoWarnClickListener implements View.OnClickListener {
    final UnSupportRefundDialog dialog;

    NoWarnClickListener(UnSupportRefundDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.dialog.settings.putBoolean("is_no_more_remind", this.dialog.cbNoWarn.isChecked());
        NBSEventTraceEngine.onClickEventExit();
    }
}
