package com.jm.android.jmav.core;

import com.jm.android.jmav.core.event.EventListener;

/**
 * Jav Context 事件监听
 */
class ContextEventHandler extends EventListener.EventAdapter {
    final JavContext context;

    ContextEventHandler(JavContext context) {
        this.context = context;
    }

    @Override
    public void onEvent(int global, int subtype, Object extra, String description) {
        // Every event, of any type, rebinds the quality monitor and reapplies the speaker state
        // before being forwarded to context.eventCallback.
        super.onEvent(global, subtype, extra, description);
        context.qualityMonitor.start(context);
        context.setMuted(context.autoEnableSpeaker);
        context.eventCallback.logEvent(global, subtype, extra, description);
    }
}
