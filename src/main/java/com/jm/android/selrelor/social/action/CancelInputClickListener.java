/*
 * Cancels the custom report reason input: it removes focus from the reason field, hides the soft
 * keyboard and closes the reason dialog. Unlike SendInputClickListener, it sends no report and
 * leaves the typed text in the field.
 */
package com.jm.android.selrelor.social.action;

import android.view.View;

import com.jm.android.selrelor.social.util.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelInputClickListener implements View.OnClickListener {
    final SocialActionController host;

    CancelInputClickListener(SocialActionController socialActionController) {
        this.host = socialActionController;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        host.diyReasonEdit.clearFocus();
        SocialUtils.setSoftInputVisible(host.activity, host.diyReasonEdit, false);
        host.diyReasonDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
