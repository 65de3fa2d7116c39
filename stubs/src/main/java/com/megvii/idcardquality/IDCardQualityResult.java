// Stand-in for the Megvii (Face++) ID-card quality SDK: the quality verdict of one frame.
// Field and member names are the SDK's obfuscated ones that the app calls.
package com.megvii.idcardquality;

import java.util.List;

public class IDCardQualityResult {
    public enum IDCardFailedType {
        QUALITY_FAILED_TYPE_NOIDCARD, QUALITY_FAILED_TYPE_OUTSIDETHEROI, QUALITY_FAILED_TYPE_WRONGSIDE,
        QUALITY_FAILED_TYPE_BLUR, QUALITY_FAILED_TYPE_BRIGHTNESSTOOHIGH, QUALITY_FAILED_TYPE_BRIGHTNESSTOOLOW
    }

    /** Whether the frame is good enough to keep. */
    public final boolean a;
    /** Why it is not, first reason first; null when it is. */
    public final List<IDCardFailedType> b;

    public IDCardQualityResult(boolean good, List<IDCardFailedType> failed) {
        this.a = good;
        this.b = failed;
    }
}
