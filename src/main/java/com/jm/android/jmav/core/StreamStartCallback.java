/*
 * Handles the reply to a multi-video stream start. Success reports event 86017 only when the first
 * returned URL is non-empty, otherwise 86018 with -206; an error reports 86018 with -205.
 */
package com.jm.android.jmav.core;

import android.text.TextUtils;

import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;

import java.util.List;

class StreamStartCallback implements TIMValueCallBack {
    final JavContext context;

    StreamStartCallback(JavContext context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {
        onStreamStarted((TIMAvManager.StreamRes) data);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        JavLogger.error("JavCore.JavContext", "requestMultiVideoStreamerStart failed, code: " + errCode + " desc: " + errMsg);
        // For error code 40000415, the context's streamer is stopped before the failure event is
        // sent.
        if (errCode == 40000415) {
            JavLogger.info("JavCore.JavContext", "requestMultiVideoStreamerStart " + errMsg);
            context.stopVideoStreamer();
        }

        context.eventCallback.logEvent(86018, -205, null, errMsg);
    }

    public void onStreamStarted(TIMAvManager.StreamRes result) {
        JavLogger.info("JavCore.JavContext", "requestMultiVideoStreamerStart onSuccess, channelId:" + result.getChnlId());
        // The channel id is stored before the URLs are checked, so it is kept even when the reply
        // is reported as invalid.
        context.streamChannelIds.add(result.getChnlId());

        List<TIMAvManager.LiveUrl> urls = result.getUrls();
        if (urls != null && !urls.isEmpty() && urls.get(0) != null && !TextUtils.isEmpty(urls.get(0).getUrl())) {
            context.eventCallback.logEvent(86017, 0, result, "success");
        } else {
            context.eventCallback.logEvent(86018, -206, null, "requestMultiVideoStreamerStart return invalid data");
        }
    }
}
