// Stand-in for TuSDK (TuSDKFilterEngine): the GL filter engine, a renderer, not rebuilt. It
// keeps the current filter (with the beauty arguments a delegate may adjust) and hands frames
// through unchanged.
package org.lasque.tusdk.api.video.preproc.filter;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;

import java.nio.IntBuffer;

public class TuSDKFilterEngine {

    public interface TuSDKFilterEngineDelegate {
        void onFilterChanged(FilterWrap filterWrap);

        void onPictureDataCompleted(IntBuffer buffer, TuSdkSize size);

        void onPreviewScreenShot(Bitmap bitmap);
    }

    private TuSDKFilterEngineDelegate delegate;
    private FilterWrap filter;
    private boolean surfaceReady;
    private int width;
    private int height;

    public void setDelegate(TuSDKFilterEngineDelegate delegate) {
        this.delegate = delegate;
    }

    public void onSurfaceCreated() {
        surfaceReady = true;
    }

    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onSurfaceDestroy() {
        surfaceReady = false;
    }

    /** Makes code the current filter; the delegate hears of a change. */
    public void switchFilter(String code) {
        if (filter != null && filter.equalsCode(code)) {
            return;
        }
        SelesParameters parameters = new SelesParameters();
        parameters.appendFloatArg("smoothing", 0f);
        parameters.appendFloatArg("mixied", 0f);
        parameters.appendFloatArg("eyeSize", 0f);
        parameters.appendFloatArg("chinSize", 0f);
        filter = new FilterWrap(code, parameters);
        if (delegate != null) {
            delegate.onFilterChanged(filter);
        }
    }

    /** Returns the texture to draw; frames pass through unchanged. */
    public int processFrame(int texId, int texWidth, int texHeight) {
        return texId;
    }

    public void destroy() {
        surfaceReady = false;
        delegate = null;
    }
}
