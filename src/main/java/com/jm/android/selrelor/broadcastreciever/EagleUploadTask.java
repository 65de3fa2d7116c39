/*
 * Runnable that keeps the receiver it was built with and, on each run, asks the shared
 * SessionTracker to start an upload, swallowing any exception.
 */
package com.jm.android.selrelor.broadcastreciever;

import com.jm.android.session.SessionTracker;

class EagleUploadTask implements Runnable {

    final EagleUploadDataReceiver receiver;

    EagleUploadTask(EagleUploadDataReceiver receiver) {
        this.receiver = receiver;
    }

    // 定时发送 数据
    @Override
    public void run() {
        try {
            SessionTracker.getInstance().startUpload();
        } catch (Exception e) {
        }
    }
}
