/*
 * Lets the larger check area toggle the gift checkbox. It flips the box only when the box is
 * visible and enabled, which leaves hidden or non-checkable gifts unchanged.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;
import android.widget.CheckBox;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GiftCheckClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    final CheckBox checkBox;

    GiftCheckClickListener(GiftAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (checkBox.getVisibility() == View.VISIBLE && checkBox.isEnabled()) {
            // setChecked fires GiftCheckedChangeListener, so the selection set and its three-item
            // limit are updated and enforced there, not here.
            checkBox.setChecked(!checkBox.isChecked());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
