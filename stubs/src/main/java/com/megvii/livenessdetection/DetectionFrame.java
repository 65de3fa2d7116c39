// Stand-in for the Megvii (Face++) liveness SDK: one camera frame as the engine saw it.
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    private final FaceInfo faceInfo;

    public DetectionFrame(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    /** Null when no face was found. */
    public FaceInfo getFaceInfo() {
        return faceInfo;
    }
}
