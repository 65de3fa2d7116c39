// Stand-in for the Megvii (Face++) ID-card quality SDK: the quality engine. The engine (a native
// library with its model) is not part of this build, so loading the model fails. Builder and engine
// members keep the SDK's obfuscated names that the app calls.
package com.megvii.idcardquality;

import android.content.Context;

import java.util.Collections;

public class IDCardQualityAssessment {
    private final boolean checkShadow;
    private final boolean checkHighlight;
    private boolean loaded;

    private IDCardQualityAssessment(Builder builder) {
        this.checkShadow = builder.shadow;
        this.checkHighlight = builder.highlight;
    }

    /** Loads the model; false without the engine. */
    public boolean a(Context context, byte[] model) {
        loaded = false;
        return loaded;
    }

    /** Judges one NV21 frame of the given side (front when isFront). */
    public IDCardQualityResult a(byte[] nv21, int width, int height, boolean isFront) {
        return new IDCardQualityResult(false,
                Collections.singletonList(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_NOIDCARD));
    }

    public void a() {
        loaded = false;
    }

    public static class Builder {
        private boolean shadow;
        private boolean highlight;

        public Builder a(boolean highlight) {
            this.highlight = highlight;
            return this;
        }

        public Builder b(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public IDCardQualityAssessment a() {
            return new IDCardQualityAssessment(this);
        }
    }
}
