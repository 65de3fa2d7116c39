package com.jm.android.selrelor.service;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.SelrelorLogManager;

class DownloadAddressDbServiceHandler extends Handler {

    final DownloadAddressDbService service;

    DownloadAddressDbServiceHandler(DownloadAddressDbService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {// 更新进度
            SelrelorLogManager.getInstance().info("DownloadAddressDbService",
                    "下载进度=" + (int) ((service.downloadedBytes * 100) / service.totalBytes));
            SelrelorLogManager.getInstance().info("DownloadAddressDbService",
                    "完成大小=" + (service.downloadedBytes * 100) / service.totalBytes + "%  " + String.format("%1$04.2f", service.downloadedBytes / (float) 1024)
                            + "KB" + "/" + String.format("%1$04.2f", service.totalBytes / (float) 1024) + "KB");
            SelrelorLogManager.getInstance().info("DownloadAddressDbService", "SUCCESS");
        } else if (msg.what == 2) {// 下载异常
            SelrelorLogManager.getInstance().info("DownloadAddressDbService", "FAILURE");
        } else if (msg.what == 4) {// 没网络
            SelrelorLogManager.getInstance().info("DownloadAddressDbService", "NET_NotAvailable");
        } else if (msg.what == 5) {// 非法有效的apk下载地址
            SelrelorLogManager.getInstance().info("DownloadAddressDbService", "NET_NotWorkUrl");
        } else if (msg.what == 6) {// 服务器回应的apk文件长度小于或等于0
            SelrelorLogManager.getInstance().info("DownloadAddressDbService", "FILE_LengthInvalid");
        } else if (msg.what == 7) {// 用户退出activity
            SelrelorLogManager.getInstance().info("DownloadAddressDbService", "Activity_Finish");
        } else if (msg.what == 8) {// 下载完毕推送安装的notification
            SelrelorLogManager.getInstance().info("DownloadAddressDbService", "DOWN_Complete");
        } else if (msg.what == 8) {// 下载失败
            SelrelorLogManager.getInstance().info("DownloadAddressDbService", "DOWN_Fialed");
        }
    }
}
