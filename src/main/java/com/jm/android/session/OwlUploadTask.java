/*
 * Uploads one prepared batch of owl data to the owl endpoint. On success it removes the oldest owl
 * number row and asks the session for the next batch with the same latch. On failure it updates
 * owl numbers through the session and releases the latch.
 */
package com.jm.android.session;

import com.jm.android.session.net.EagleEyeUploader;
import com.jm.android.session.net.SessionLog;

import java.util.concurrent.CountDownLatch;

class OwlUploadTask implements Runnable {
    final SessionTracker session;
    final String eventData;
    final CountDownLatch latch;

    OwlUploadTask(SessionTracker sessionTracker, String str, CountDownLatch countDownLatch) {
        this.session = sessionTracker;
        this.eventData = str;
        this.latch = countDownLatch;
    }

    @Override // java.lang.Runnable
    public void run() {
        String postResult = null;
        SessionTracker.getInstance().logTaskRun("nowUploadOwlData");
        // Exceptions and OutOfMemoryError from the post are printed and leave postResult null, so
        // run does not throw from the network call.
        try {
            postResult = EagleEyeUploader.postEvent(SessionTracker.owlUrl + "mon", this.eventData);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        SessionLog.debug("AppSession", "OWL_onUploadData： " + postResult);
        if (!"failed".equals(postResult)) {
            SessionLog.debug("AppSession", "type_owl 数据上传成功，删除 top 的数据");
            SessionManager.getInstance().owlNumberDao.deleteOldest();
            this.session.uploadOwlData(this.latch);
            return;
        }
        SessionLog.debug("AppSession", "type_owl 数据上传 失败");
        this.session.updateOwlNumbers();
        SessionTracker.releaseLatch(this.latch);
    }
}
