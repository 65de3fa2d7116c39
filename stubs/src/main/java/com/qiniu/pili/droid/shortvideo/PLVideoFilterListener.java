// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo): the frame hook the
// app's filter engine draws in.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoFilterListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroy();

    int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNs, float[] transformMatrix);
}
