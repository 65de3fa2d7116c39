/*
 * Forwards gallery selection changes to TimerGallery.onSelectionChanged, ignoring the first
 * callback.
 */
package com.jm.android.selrelor.tools;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.views.TimerGallery;

final class TimerGallerySelectListener implements AdapterView.OnItemSelectedListener {
    final TimerGallery gallery;
    // The first selection callback comes from layout and is skipped
    private boolean    init;

    TimerGallerySelectListener(TimerGallery gallery) {
        this.gallery = gallery;
        init = false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // init is set after the check and never cleared, so only the very first callback is
        // dropped and every later one reaches the gallery.
        if (init) {
            gallery.onSelectionChanged(position);
        }
        init = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
