package com.jm.android.selrelor.service;

import android.os.Build;
import android.os.Environment;

import com.jm.android.jumeisdk.SelrelorLogManager;

class DownloadServiceTask implements Runnable {

    final DownloadService service;
    final String url;

    DownloadServiceTask(DownloadService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {

        boolean isDownloadSuccess = false;
        String dirPath = "";
        try {
            // 先尝试sd卡下载
            dirPath = Environment
                    .getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                    + "/";
            service.filePath = dirPath + service.fileName;
            service.deleteLocalFile(service.filePath);
            service.downloadToSdCard(dirPath, url);
            isDownloadSuccess = true;
        } catch (Exception ex) {
            SelrelorLogManager.getInstance().error("DownloadService", ex.getMessage());
        }

        if (!isDownloadSuccess) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0之后不采取方法2下载
                service.handler.sendEmptyMessage(2);
                return;
            }
            try {
                // 直接下载到手机内存
                dirPath = service.context.getFilesDir().getAbsolutePath() + "/";
                service.filePath = dirPath + service.fileName;
                service.deleteLocalFile(service.filePath);
                service.downloadToRom(dirPath, url);
            } catch (Exception ex) {// 下载异常
                service.handler.sendEmptyMessage(2);
                SelrelorLogManager.getInstance().error("DownloadService", ex.getMessage());
            }
        }
    }
}
