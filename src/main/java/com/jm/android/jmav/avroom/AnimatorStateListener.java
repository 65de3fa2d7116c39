package com.jm.android.jmav.avroom;

import android.view.View;

class AnimatorStateListener implements com.h.a.a_2.a_3 {

    final AvRoomOverlay callback;

    AnimatorStateListener(AvRoomOverlay overlay) {
        this.callback = overlay;
    }

    @Override
    public void a(com.h.a.a_2 arg0) {
    }

    @Override
    public void b(com.h.a.a_2 arg0) {
        // Both images end up hidden with their alpha reset. heartAnimSet then gets 5 * 1000L, i.e.
        // 5000, before a() is called on it.
        this.callback.heartImage.setVisibility(View.INVISIBLE);
        this.callback.starImage.setVisibility(View.INVISIBLE);
        this.callback.heartImage.setAlpha(255);
        this.callback.starImage.setAlpha(255);
        this.callback.starImage.setVisibility(View.INVISIBLE);
        this.callback.heartAnimSet.a(5 * 1000L);
        this.callback.heartAnimSet.a();
    }

    @Override
    public void c(com.h.a.a_2 arg0) {
    }

    @Override
    public void d(com.h.a.a_2 arg0) {
    }
}
