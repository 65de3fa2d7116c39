/*
 * Reacts to a gallery selection by scheduling a GalleryPageDelayTask 100 ms later on the
 * activity's handler. That task then moves to the UI thread to redraw the page indicator. Clearing
 * the selection does nothing.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PopLargeGalleryActivity activity;

    GalleryItemSelectedListener(PopLargeGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        NBSEventTraceEngine.onItemSelectedEnter(selectedView, position, this);
        // Each selection posts its own task, so fast scrolling queues one indicator redraw per
        // selected position, and they apply in order.
        activity.handler.postDelayed(new GalleryPageDelayTask(this, position), 100L);
        NBSEventTraceEngine.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
