// Stand-in for the Megvii (Face++) liveness SDK: what the engine found of a face in one frame.
package com.megvii.livenessdetection.bean;

import android.graphics.RectF;

public class FaceInfo {
    /** Face bounds, as fractions of the frame. */
    public RectF position = new RectF();
    public float eyeLeftOcclusion;
    public float eyeRightOcclusion;
    public float mouthOcclusion;
    public boolean faceTooLarge;
}
