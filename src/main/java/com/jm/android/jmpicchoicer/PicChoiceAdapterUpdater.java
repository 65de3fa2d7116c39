/*
 * Builds a MultiSelectImageAdapter over mAllImages once loading ends, closes the progress dialog
 * and makes the activity the grid's item click handler; it touches views, so it must run on the UI
 * thread.
 */
package com.jm.android.jmpicchoicer;

import com.jm.android.selrelor.social.adapter.MultiSelectImageAdapter;

class PicChoiceAdapterUpdater implements Runnable {
    final PicChoiceActivity activity;

    PicChoiceAdapterUpdater(PicChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelProgressDialog();
        activity.mAdapter = new MultiSelectImageAdapter(activity, activity.mAllImages);
        activity.mPhotosGridView.setAdapter(activity.mAdapter);
        activity.mPhotosGridView.setOnItemClickListener(activity);
    }
}
