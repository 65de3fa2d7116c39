/*
 * When clicked while its trimmed text is empty, the field is refilled with the last keyword stored
 * in its tag. Typed text, or a missing tag keyword, leaves the field untouched.
 */
package com.jm.android.jmav.activity;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchTextClickListener implements View.OnClickListener {

    final HostXingDianActivity activity;

    SearchTextClickListener(HostXingDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String input = HostXingDianActivity.productEdit.getText().toString().trim();
        final String keyword = (String) HostXingDianActivity.productEdit.getTag();
        if (TextUtils.isEmpty(input) && !TextUtils.isEmpty(keyword)) {
            HostXingDianActivity.productEdit.setText(keyword);
            // The selection is placed at the keyword's length, after its last character; a
            // six-character keyword puts the cursor at 6.
            HostXingDianActivity.productEdit.setSelection(keyword.length());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
