// Stand-in for the Megvii (Face++) liveness SDK: the liveness engine. The engine (a native library
// with its model) is not part of this build: init answers false, so no frame is ever detected.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

public class Detector {
    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_PITCH, POS_YAW, POS_PITCH_UP, POS_PITCH_DOWN, POS_YAW_LEFT, POS_YAW_RIGHT, DONE, AIMLESS
    }

    public enum DetectionFailedType {
        ACTIONBLEND, NOTVIDEO, TIMEOUT, MASK, FACENOTCONTINUOUS, TOOMANYFACELOST, FACELOSTNOTCONTINUOUS
    }

    public interface DetectionListener {
        DetectionType onDetectionSuccess(DetectionFrame validFrame);

        void onDetectionFailed(DetectionFailedType type);

        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private final Context context;
    private final DetectionConfig config;
    private DetectionListener listener;
    private DetectionType type = DetectionType.NONE;
    private boolean ready;

    public Detector(Context context, DetectionConfig config) {
        this.context = context;
        this.config = config;
    }

    public boolean init(Context context, byte[] model, String license) {
        ready = false;
        return ready;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    public void changeDetectionType(DetectionType type) {
        this.type = type;
    }

    public void reset() {
        type = DetectionType.NONE;
    }

    /** False: without the engine no frame is taken. */
    public boolean doDetection(byte[] data, int width, int height, int orientation) {
        return ready;
    }

    public FaceIDDataStruct getFaceIDDataStruct() {
        return new FaceIDDataStruct();
    }

    public void release() {
        ready = false;
        listener = null;
    }
}
