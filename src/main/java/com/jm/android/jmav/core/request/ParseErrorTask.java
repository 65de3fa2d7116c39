/*
 * Posted by UploadImageCallback when the upload result is unusable. It reports event 2 with result
 * -310, the same code EncodeErrorTask uses, with a different message.
 */
package com.jm.android.jmav.core.request;

class ParseErrorTask implements Runnable {
    final UploadImageCallback callback;

    ParseErrorTask(UploadImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.request.eventCallback.logEvent(2, -310, null, "requestUploadHostCover 解析错误");
    }
}
