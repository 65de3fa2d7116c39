/*
 * Handles the reply to a stream stop request. Success and failure both clear the context's stored
 * channel ids, then report event 86019 on success, or 86020 with -207 and the error message on
 * failure.
 */
package com.jm.android.jmav.core;

import com.tencent.TIMCallBack;

class StreamStopCallback implements TIMCallBack {
    final JavContext context;

    StreamStopCallback(JavContext context) {
        this.context = context;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        JavLogger.error("JavCore.JavContext", "requestMultiVideoStreamerStop failed, code: " + errCode + "desc: " + errMsg);
        context.streamChannelIds.clear();
        context.eventCallback.logEvent(86020, -207, null, errMsg);
    }

    @Override
    public void onSuccess() {
        JavLogger.info("JavCore.JavContext", "requestMultiVideoStreamerStop success");
        context.streamChannelIds.clear();
        context.eventCallback.logEvent(86019, 0, null, "requestMultiVideoStreamerStop success");
    }
}
