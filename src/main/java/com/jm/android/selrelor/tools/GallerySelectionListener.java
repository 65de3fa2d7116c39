/*
 * Moves a gallery's position indicator to follow selection changes, but ignores the very first
 * selection callback.
 */
package com.jm.android.selrelor.tools;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.views.TimerGallery;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
    final TimerGallery gallery;
    /**
     * Starts false and is set after the first onItemSelected call; it is never cleared, so only
     * that first callback is skipped.
     */
    private boolean firstSelectionDone;

    GallerySelectionListener(TimerGallery gallery) {
        this.gallery = gallery;
        this.firstSelectionDone = false;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
        if (firstSelectionDone) {
            // From the second callback on, a selection at position 4 calls selectPoint(4).
            gallery.selectPoint(position);
        }
        this.firstSelectionDone = true;
        NBSEventTraceEngine.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
        // nothing
    }
}
