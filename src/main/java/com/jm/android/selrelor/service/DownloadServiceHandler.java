package com.jm.android.selrelor.service;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.SelrelorLogManager;

class DownloadServiceHandler extends Handler {

    final DownloadService service;

    DownloadServiceHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {// 更新进度
            SelrelorLogManager.getInstance().info("DownloadService", "下载进度=" + (int) ((service.downloadedBytes * 100) / service.totalBytes));
            SelrelorLogManager.getInstance().info("DownloadService", "完成大小=" + (service.downloadedBytes * 100) / service.totalBytes + "%  " + String.format("%1$04.2f", service.downloadedBytes / (float) 1024) + "KB" + "/" + String.format("%1$04.2f", service.totalBytes / (float) 1024) + "KB");
            service.showDownloadProgress();
        } else if (msg.what == 2) {// 下载异常
            service.logMessage("下载安装包异常？");
        } else if (msg.what == 4) {// 没网络
            service.logMessage("网络不可用,请检查网络连接!");
        } else if (msg.what == 5) {// 非法有效的apk下载地址
            service.logMessage("非合法有效的apk下载地址!");
        } else if (msg.what == 6) {// 服务器回应的apk文件长度小于或等于0
            service.logMessage("服 务器回应的apk文件长度小于或等于0不合法!");
        } else if (msg.what == 7) {// 用户退出activity
        } else if (msg.what == 8) {// 下载完毕推送安装的notification
            service.showInstallNotification();
        }
    }
}
