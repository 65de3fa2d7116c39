/*
 * Runnable that logs a cover upload load failure as event 1, status -1, reaching eventCallback
 * through the owning UploadImageCallback's request.
 */
package com.jm.android.jmav.core.request;

/**
 * 直播封面图上传失败回调
 */
class UploadFailureTask implements Runnable {

    final UploadImageCallback owner;

    UploadFailureTask(UploadImageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.request.eventCallback.logEvent(1, -1, null, ("requestUploadHostCover" + " loadFailure"));
    }
}
