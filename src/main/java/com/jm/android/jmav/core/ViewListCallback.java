/*
 * Completion handler for a remote view request: it logs the outcome and, on any nonzero result,
 * asks the context to request the remote video views again.
 */
package com.jm.android.jmav.core;

import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;

import java.util.Locale;

class ViewListCallback implements AVRoomMulti.RequestViewListCompleteCallback {
    final JavContext context;

    ViewListCallback(JavContext context) {
        this.context = context;
    }

    @Override
    public void OnComplete(String[] identifierList, AVView[] avViews, int sizeType, int result, String errMsg) {
        // The logged "size" is the sizeType argument, not a count of views.
        JavLogger.info("JavCore.JavContext", String.format(Locale.getDefault(), "requestView OnComplete, size:%d, result:%d, desc:%s", sizeType, result, errMsg));
        if (result != 0) {
            context.requestRemoteVideoViews();
        }
    }
}
