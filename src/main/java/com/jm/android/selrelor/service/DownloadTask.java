/*
 * Runs the package download for DownloadService on a worker thread, using the same steps as the
 * database task but writing into an apk directory. The service's filePath is set before each
 * attempt so prepareFile and the download methods target the same file. Progress, errors and
 * completion travel back through the service's handler, and this task only posts code 2 itself.
 */
package com.jm.android.selrelor.service;

import android.os.Environment;

import com.jm.android.jumeisdk.Logger;

/**
 * Downloads fileName as the service's localFileName under /selrelor/apk/ on external storage, falling
 * back to the app's files directory.
 */
class DownloadTask implements Runnable {
    final String fileName;
    
    final DownloadService service;
    
    DownloadTask(DownloadService service, String fileName) {
        this.service = service;
        this.fileName = fileName;
    }
    
    @Override
    public void run() {
        try {
            String externalDir = Environment.getExternalStorageDirectory() + "/selrelor/apk/";
            // The file keeps the service's localFileName, not the requested fileName, which is
            // only passed on as the download source.
            this.service.filePath = (externalDir + this.service.localFileName);
            this.service.prepareFile(this.service.filePath);
            this.service.downloadToExternal(externalDir, this.fileName);
        } catch (Exception externalException) {
            Logger.getInstance().error("DownloadService", externalException.getMessage());
            // Fall back to the app's internal files directory
            try {
                String internalDir = this.service.context.getFilesDir().getAbsolutePath() + "/";
                this.service.filePath = (internalDir + this.service.localFileName);
                this.service.prepareFile(this.service.filePath);
                this.service.downloadToInternal(internalDir, this.fileName);
            } catch (Exception internalException) {
                // Code 2 makes DownloadHandler call onDownloadError; an exception in the external
                // attempt alone reaches only the log.
                this.service.handler.sendEmptyMessage(2);
                Logger.getInstance().error("DownloadService", internalException.getMessage());
            }
        }
    }
}
