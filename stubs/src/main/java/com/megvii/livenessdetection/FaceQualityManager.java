// Stand-in for the Megvii (Face++) liveness SDK: the face quality check of a frame. Only the checks
// the frame's face data allow are made here: a face must be found and not be too large.
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceQualityManager {
    public enum FaceQualityErrorType {
        FACE_NOT_FOUND, FACE_POS_DEVIATED, FACE_NONINTEGRITY, FACE_TOO_DARK, FACE_TOO_BRIGHT,
        FACE_TOO_SMALL, FACE_TOO_LARGE, FACE_TOO_BLURRY, FACE_OUT_OF_RECT
    }

    public float faceMaxSizeRatioThreshold = 0.5f;
    private final float minBrightness;
    private final float maxBrightness;

    public FaceQualityManager(float minBrightness, float maxBrightness) {
        this.minBrightness = minBrightness;
        this.maxBrightness = maxBrightness;
    }

    public List<FaceQualityErrorType> feedFrame(DetectionFrame frame) {
        List<FaceQualityErrorType> errors = new ArrayList<>();
        FaceInfo info = frame == null ? null : frame.getFaceInfo();
        if (info == null) {
            errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
        } else if (info.faceTooLarge || info.position.width() > faceMaxSizeRatioThreshold) {
            errors.add(FaceQualityErrorType.FACE_TOO_LARGE);
        }
        return errors;
    }
}
