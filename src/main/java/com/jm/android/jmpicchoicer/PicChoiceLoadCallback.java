/*
 * Sends the loader's images to refreshPreview when loading succeeds and null when it fails, so
 * refreshPreview has to handle a null list.
 */
package com.jm.android.jmpicchoicer;

import com.jm.android.selrelor.social.listener.LoadStateListener;

class PicChoiceLoadCallback implements LoadStateListener {
    final PicChoiceActivity activity;

    PicChoiceLoadCallback(PicChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadSuccess() {
        activity.refreshPreview(activity.mPicLoader.images);
    }

    @Override
    public void loadFailure() {
        activity.refreshPreview(null);
    }
}
