/*
 * Turns status codes posted by the address-database download into debug log lines, and does
 * nothing else with them. For code 1 it reads the shared downloadedSize and totalSize fields of
 * DownloadAddressDbService to log progress. Every other handled code logs only a fixed label.
 */
package com.jm.android.selrelor.service;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.Logger;

class DownloadAddressDbHandler extends Handler {
    /**
     * Progress is read from this service's fields when each message arrives, so it reflects the
     * counts at handling time rather than at posting time.
     */
    final DownloadAddressDbService service;

    DownloadAddressDbHandler(DownloadAddressDbService service) {
        this.service = service;
    }

    /**
     * Logs the download state given by the message's what value.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The percentage uses integer division and expects totalSize above zero: 512 of 2048
            // bytes logs 25.
            Logger.getInstance().debug("DownloadAddressDbService", "下载进度=" + ((int) ((100 * this.service.downloadedSize) / this.service.totalSize)));
            // Sizes are logged in KB with two decimals, so 1536 bytes prints as "1.50KB".
            Logger.getInstance().debug("DownloadAddressDbService", "完成大小=" + (this.service.downloadedSize * 100L / this.service.totalSize) + "%  " + String.format("%1$04.2f", new Object[]{Float.valueOf(((float) this.service.downloadedSize) / 1024.0f)}) + "KB/" + String.format("%1$04.2f", new Object[]{Float.valueOf(((float) this.service.totalSize) / 1024.0f)}) + "KB");
            Logger.getInstance().debug("DownloadAddressDbService", "SUCCESS");
        } else if (msg.what == 2) {
            Logger.getInstance().debug("DownloadAddressDbService", "FAILURE");
        } else if (msg.what == 4) {
            Logger.getInstance().debug("DownloadAddressDbService", "NET_NotAvailable");
        } else if (msg.what == 5) {
            Logger.getInstance().debug("DownloadAddressDbService", "NET_NotWorkUrl");
        } else if (msg.what == 6) {
            Logger.getInstance().debug("DownloadAddressDbService", "FILE_LengthInvalid");
        } else if (msg.what == 7) {
            Logger.getInstance().debug("DownloadAddressDbService", "Activity_Finish");
        } else if (msg.what == 8) {
            Logger.getInstance().debug("DownloadAddressDbService", "DOWN_Complete");
        } else if (msg.what == 8) {
            Logger.getInstance().debug("DownloadAddressDbService", "DOWN_Fialed");
        }
    }
}
