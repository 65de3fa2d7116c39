/*
 * Supplies a symmetric cubic Bézier interpolator that starts and ends slowly and speeds up in the
 * middle.
 */
package com.selrelor.list.view.dialog;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class Ease {
    public static Interpolator inOut() {
        return PathInterpolatorCompat.create(0.42f, 0.0f, 0.58f, 1.0f);
    }
}
