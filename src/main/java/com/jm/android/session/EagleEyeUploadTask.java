/*
 * Uploads one prepared batch of eagle-eye data. On success it drops the oldest stored event and
 * browse rows and hands the same latch to SessionTracker.uploadEagleEyeData for the next round. On
 * failure it releases the latch, which ends the chain.
 */
package com.jm.android.session;

import com.jm.android.session.net.EagleEyeUploader;
import com.jm.android.session.net.SessionLog;

import java.util.concurrent.CountDownLatch;

final class EagleEyeUploadTask implements Runnable {
    final String eventData;
    final CountDownLatch latch;

    EagleEyeUploadTask(String data, CountDownLatch latch) {
        this.eventData = data;
        this.latch = latch;
    }

    @Override
    public void run() {
        SessionTracker.getInstance().logTaskRun("nowUploadEagleEyeData");
        String postResult = EagleEyeUploader.postEvent(SessionTracker.uploadUrl + "t1", this.eventData);
        SessionLog.debug("AppSession", "eagleeye_onUploadData: " + postResult);
        // Only the exact string "failed" counts as failure; any other reply deletes the oldest
        // rows and continues.
        if (!"failed".equals(postResult)) {
            SessionLog.debug("AppSession", "eagleeye_onUploadData 数据上传成功，删除Top的数据");
            SessionManager.getInstance().owlEventDao.deleteOldest();
            SessionManager.getInstance().eagleEyeDao.deleteOldest();
            // The latch is not counted down on this path, because the next round carries it.
            SessionTracker.uploadEagleEyeData(this.latch);
            return;
        }
        SessionTracker.releaseLatch(this.latch);
        SessionLog.debug("AppSession", "type_eagleeye 数据上传 失败");
    }
}
