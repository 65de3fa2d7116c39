package com.jm.android.selrelor.service;

import android.os.Environment;

import com.jm.android.jumeisdk.SelrelorLogManager;

class DownloadAddressDbServiceTask implements Runnable {

    final DownloadAddressDbService service;
    final String url;

    DownloadAddressDbServiceTask(DownloadAddressDbService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {
        boolean isDownloadSuccess = false;
        String dirPath = "";
        try {
            // 先尝试sd卡下载
            dirPath = Environment.getExternalStorageDirectory() + "/selrelor/db/";
            service.filePath = dirPath + service.fileName;
            service.deleteLocalFile(service.filePath);
            service.downloadToSdCard(dirPath, url);
            isDownloadSuccess = true;
        } catch (Exception e) {
            SelrelorLogManager.getInstance().error("DownloadAddressDbService", e.getMessage());
        }

        if (!isDownloadSuccess) {
            try {
                dirPath = service.context.getFilesDir().getAbsolutePath() + "/";
                service.filePath = dirPath + service.fileName;
                service.deleteLocalFile(service.filePath);
                service.downloadToRom(dirPath, url);
            } catch (Exception ex) {
                service.handler.sendEmptyMessage(2);
                SelrelorLogManager.getInstance().error("DownloadAddressDbService", ex.getMessage());
            }
        }
    }
}
