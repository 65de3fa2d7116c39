/*
 * Handles taps on the GratuityDialog denomination grid. It records the tapped entry as the one to
 * pay for, and the adapter then marks only that position and redraws. The NBSEventTraceEngine
 * enter and exit calls wrap the handler for event tracing.
 */
package com.jm.android.jmav.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DenominationClickListener implements AdapterView.OnItemClickListener {
    final GratuityDialog dialog;
    DenominationClickListener(GratuityDialog gratuityDialog){
        this.dialog = gratuityDialog;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // position indexes denominations directly because the adapter draws from that same list in
        // the same order.
        dialog.selectedDenomination = dialog.denominations.get(position);
        dialog.adapter.selectPosition(position);
        NBSEventTraceEngine.onItemClickExit();
    }
}
