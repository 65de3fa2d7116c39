/*
 * Posted by UploadImageCallback.loadFailure. It reports event 2 with result -309 through the
 * owning request's eventCallback.
 */
package com.jm.android.jmav.core.request;

class LoadFailureTask implements Runnable {
    final UploadImageCallback callback;

    LoadFailureTask(UploadImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.request.eventCallback.logEvent(2, -309, null, "requestUploadHostCover loadFailure");
    }
}
