/*
 * Event listener tied to a context whose onEvent adds nothing beyond the EventAdapter behaviour,
 * so events reaching it are not forwarded anywhere else.
 */
package com.jm.android.jmav.core;

import com.jm.android.jmav.core.event.EventListener;

/**
 * Jav Context 默认事件监听
 */
class DefaultContextEventListener extends EventListener.EventAdapter {
    final JavContext context;

    DefaultContextEventListener(JavContext context) {
        this.context = context;
    }

    @Override
    public void onEvent(int global, int subtype, Object extra, String description) {
        super.onEvent(global, subtype, extra, description);
    }
}
