/*
 * Runs the address-database download off the caller's thread. It stores the chosen path in the
 * service's filePath, has the service prepare that file, and then calls the matching download
 * method. Only when the internal-directory attempt also throws does it post code 2, which
 * DownloadAddressDbHandler logs as a failure.
 */
package com.jm.android.selrelor.service;

import android.os.Environment;

import com.jm.android.jumeisdk.Logger;

/**
 * Downloads fileName into /selrelor/db/ on external storage, retrying in the app's files directory if
 * any step there throws.
 */
class DownloadAddressDbTask implements Runnable {
    final String fileName;
    
    final DownloadAddressDbService service;

    DownloadAddressDbTask(DownloadAddressDbService service, String fileName) {
        this.service = service;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            String externalDir = Environment.getExternalStorageDirectory() + "/selrelor/db/";
            // filePath must be set before prepareFile and the download run, because both read it
            // from the shared service.
            this.service.filePath = (externalDir + this.service.localFileName);
            this.service.prepareFile(this.service.filePath);
            this.service.downloadToExternal(externalDir, this.fileName);
        } catch (Exception externalException) {
            Logger.getInstance().error("DownloadAddressDbService", externalException.getMessage());
            // Fall back to the app's internal files directory
            try {
                String internalDir = this.service.context.getFilesDir().getAbsolutePath() + "/";
                // Overwrites the external path set earlier, so later readers of filePath see the
                // fallback location.
                this.service.filePath = (internalDir + this.service.localFileName);
                this.service.prepareFile(this.service.filePath);
                this.service.downloadToInternal(internalDir, this.fileName);
            } catch (Exception internalException) {
                // Only this second failure is reported to the handler; a failed first attempt is
                // just logged.
                this.service.handler.sendEmptyMessage(2);
                Logger.getInstance().error("DownloadAddressDbService", internalException.getMessage());
            }
        }
    }
}
