package com.jm.android.jmav.avroom;

import android.view.View;

class RotationUpdateListener implements com.h.a.l.b_2 {
    final AvRoomOverlay callback;
    final View view;

    RotationUpdateListener(AvRoomOverlay overlay, View rotatedView) {
        this.callback = overlay;
        this.view = rotatedView;
    }

    @Override
    public void a(com.h.a.l arg0) {
        Float value = (Float) arg0.k();
        // Auto-unboxing throws NullPointerException if the value is null.
        this.view.setRotation(value);
    }
}
