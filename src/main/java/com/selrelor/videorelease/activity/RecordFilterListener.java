/*
 * Connects the recorder's GL surface and frame callbacks to the activity's filter engine. A new
 * surface builds the engine and reapplies the current filter. Each frame returns the texture the
 * engine produces. Surface destruction tears the engine down until the next create.
 */
package com.selrelor.videorelease.activity;

import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;

class RecordFilterListener implements PLVideoFilterListener {
    final VideoRecordActivity activity;

    RecordFilterListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    public void onSurfaceCreated() {
        // Must run before the engine is used, because the next line dereferences mFilterEngine.
        activity.prepareFilterEngine();
        activity.mFilterEngine.onSurfaceCreated();
        // Reapplies the stored filterCode so a recreated surface keeps the selected filter.
        activity.changeVideoFilterCode(activity.filterCode);
    }

    public void onSurfaceChanged(int width, int height) {
        activity.mFilterEngine.onSurfaceChanged(width, height);
    }

    public void onSurfaceDestroy() {
        activity.destroyFilterEngine();
    }

    public int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNs, float[] transformMatrix) {
        // Returns the processed texture id; the timestamp and transform matrix are not used.
        return activity.mFilterEngine.processFrame(texId, texWidth, texHeight);
    }
}
