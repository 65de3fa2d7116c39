/*
 * Saves the QAPublishDialog's cbNoWarn checked state under the key qa_no_more_remind in
 * dialog.settings on every click.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NoRemindClickListener implements View.OnClickListener {
    final QAPublishDialog dialog;

    NoRemindClickListener(QAPublishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Writes true or false every time, replacing any earlier value under the same key.
        dialog.settings.putBoolean("qa_no_more_remind", dialog.cbNoWarn.isChecked());
        NBSEventTraceEngine.onClickEventExit();
    }
}
