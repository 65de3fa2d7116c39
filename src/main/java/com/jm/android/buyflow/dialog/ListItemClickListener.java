/*
 * Passes the tapped row's adapter position to the params' item callback as onPageChanged, so
 * tapping the third row passes 2. The dialog is not dismissed here.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog.ListParams params;

    ListItemClickListener(ListDialog.ListParams params) {
        this.params = params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // A missing callback makes the tap a no-op apart from tracing.
        if(params.itemClickListener != null) {
            params.itemClickListener.onPageChanged(position);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
