/*
 * Starts the eagle-eye and owl upload chains together and blocks until both have released a shared
 * latch, keeping SessionTracker.uploading true for that whole span.
 */
package com.jm.android.session;

import java.util.concurrent.CountDownLatch;

class UploadDataTask implements Runnable {
    final SessionTracker session;

    UploadDataTask(SessionTracker sessionTracker) {
        this.session = sessionTracker;
    }

    @Override // java.lang.Runnable
    public void run() {
        SessionTracker.getInstance().logTaskRun("onUploadData");
        try {
            // one count for the eagle-eye upload, one for the owl upload
            CountDownLatch latch = new CountDownLatch(2);
            SessionTracker.uploading = true;
            SessionTracker.uploadEagleEyeData(latch);
            this.session.uploadOwlData(latch);
            // Blocks this worker thread until both chains have counted the latch down to zero.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so an interrupt or exception never leaves the flag set.
            SessionTracker.uploading = false;
        }
    }
}
