package com.selrelor.videorelease.activity;

import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;

class RecordFilterListener implements PLVideoFilterListener {
    final VideoRecordActivity this$0;

    RecordFilterListener(VideoRecordActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * The engine is prepared before it receives the surface event. The current filterCode is then
     * applied again, so a new surface keeps the chosen filter.
     */
    public void onSurfaceCreated() {
        this$0.prepareFilterEngine();
        this$0.mFilterEngine.onSurfaceCreated();
        this$0.changeVideoFilterCode(this$0.filterCode);
    }

    /**
     * onSurfaceChanged and onDrawFrame rely on onSurfaceCreated having set up mFilterEngine.
     */
    public void onSurfaceChanged(int width, int height) {
        this$0.mFilterEngine.onSurfaceChanged(width, height);
    }

    public void onSurfaceDestroy() {
        this$0.destroyFilterEngine();
    }

    /**
     * Returns the texture produced by processFrame. timestampNs and transformMatrix are not used.
     */
    public int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNs, float[] transformMatrix) {
        return this$0.mFilterEngine.processFrame(texId, texWidth, texHeight);
    }
}
