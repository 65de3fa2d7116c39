/*
 * Runnable that, when run, reports event 2 with result -310 and an encode-exception message
 * through the request's eventCallback.
 */
package com.jm.android.jmav.core.request;

class EncodeErrorTask implements Runnable {
    final AbsRoomRequest request;

    EncodeErrorTask(AbsRoomRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        this.request.eventCallback.logEvent(2, -310, null, "requestUploadHostCover encode exception");
    }
}
