/*
 * Click handler that asks the captcha dialog's presenter to refresh its image for the phone number
 * in the helper's view, bracketed by NetworkBench click-event tracing.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
/* package */ class ImageRefreshListener implements View.OnClickListener {
    final CaptchaDialogHelper helper;

    ImageRefreshListener(CaptchaDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The phone number is read from the view at click time, so each refresh uses the number
        // shown at that moment.
        helper.mPresenter.onImageDialogRefresh(helper.getView().getPhone());
        NBSEventTraceEngine.onClickEventExit();
    }
}
