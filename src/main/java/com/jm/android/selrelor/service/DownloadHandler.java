/*
 * Acts on status codes posted by DownloadService's download. Code 1 logs progress and then asks
 * the service to update its progress display. Codes 2, 4, 5 and 6 pass a user-facing error text to
 * onDownloadError, and code 8 calls onDownloadComplete.
 */
package com.jm.android.selrelor.service;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.Logger;

class DownloadHandler extends Handler {
    final DownloadService service;
    
    DownloadHandler(DownloadService service) {
        this.service = service;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Integer percentage of downloadedSize over totalSize, which must be non-zero; for
            // example, 300 of 1200 bytes gives 25.
            Logger.getInstance().debug("DownloadService", "下载进度=" + ((int) ((100 * this.service.downloadedSize) / service.totalSize)));
            Logger.getInstance().debug("DownloadService", "完成大小=" + (this.service.downloadedSize * 100L / this.service.totalSize) + "%  " + String.format("%1$04.2f", new Object[]{Float.valueOf(((float) this.service.downloadedSize) / 1024.0f)}) + "KB/" + String.format("%1$04.2f", new Object[]{Float.valueOf(((float) this.service.totalSize) / 1024.0f)}) + "KB");
            // Runs after both log lines, so the service reads the same counts that were just
            // logged.
            service.updateProgress();
        } else if (msg.what == 2) {
            this.service.onDownloadError("下载安装包异常？");
        } else if (msg.what == 4) {
            this.service.onDownloadError("网络不可用,请检查网络连接!");
        } else if (msg.what == 5) {
            this.service.onDownloadError("非合法有效的apk下载地址!");
        } else if (msg.what == 6) {
            this.service.onDownloadError("服 务器回应的apk文件长度小于或等于0不合法!");
        } else if (msg.what != 7 && msg.what == 8) {
            this.service.onDownloadComplete();
        }
    }
}
