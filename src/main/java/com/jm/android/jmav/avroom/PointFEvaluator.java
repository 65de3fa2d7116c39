/*
 * Computes a curved offset from the fraction alone, ignoring the start and end points. Each call
 * also makes the view visible.
 */
package com.jm.android.jmav.avroom;

import android.graphics.PointF;
import android.view.View;

class PointFEvaluator implements com.nineoldandroids.animation.TypeEvaluator<PointF> {
    final AvRoomOverlay callback;
    final View view;

    PointFEvaluator(AvRoomOverlay overlay, View view) {
        this.callback = overlay;
        this.view = view;
    }

    @Override
    public PointF evaluate(float fraction, PointF arg1, PointF arg2) {
        this.view.setVisibility(View.VISIBLE);
        PointF point = new PointF();
        // At fraction 1, x = (int)37.5 = 37 and y = -12.5 * 3 * 3 = -112.5. At fraction 0 both are
        // 0.
        point.x = (int) (25 * fraction * 1.5);
        point.y = 12.5F * (fraction * 3) * (fraction * 3) * -1;
        return point;
    }
}
