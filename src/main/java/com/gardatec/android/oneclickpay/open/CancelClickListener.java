/*
 * Handles the cancel button of a PromptDialog. It runs the dialog's cancel callback if one is set
 * and then dismisses the dialog, so the callback always runs before dismissal and a dialog with no
 * callback simply closes. Instrumentation hooks wrap the work.
 */
package com.gardatec.android.oneclickpay.open;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class CancelClickListener implements android.view.View.OnClickListener
{
    final PromptDialog dialog;

    CancelClickListener(PromptDialog promptDialog)
    {
        dialog = promptDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if(dialog.cancelListener != null)
            dialog.cancelListener.onButtonClick();
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
