/*
 * Runnable that logs a cover upload parse error as event 1, status -1, via the owning
 * UploadImageCallback's request.
 */
package com.jm.android.jmav.core.request;

/**
 * 直播封面图解析错误回调
 */
class UploadParseErrorTask implements Runnable {

    final UploadImageCallback owner;

    UploadParseErrorTask(UploadImageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.request.eventCallback.logEvent(1, -1, null, ("requestUploadHostCover" + " 解析错误"));
    }
}
