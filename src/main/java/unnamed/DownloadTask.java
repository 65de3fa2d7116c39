/*
 * Downloads a file for DownloadService. It tries a selrelor/apk folder on external storage first
 * and, if that throws, falls back to the app's internal files directory. Each attempt builds the
 * service's file path from its folder and the service's file name, deletes any existing file
 * there, then downloads. If the internal attempt also throws, message 2 goes to the service
 * handler, which shows a download error.
 */
package unnamed;

import android.os.Environment;

import com.jm.android.selrelor.service.DownloadService;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class DownloadTask implements Runnable {
    final DownloadService service;
    final String fileName;

    public DownloadTask(final DownloadService service,
            final String paramString) {
        this.service = service;
        fileName = paramString;
    }

    @Override
    public void run() {
        // Stays false if any step of the external attempt throws, and that is what triggers the
        // internal fallback below.
        boolean downloadResult = false;
        try {
            String filesPath = Environment.getExternalStorageDirectory() + "/selrelor/apk/";
            DownloadService.setFilePath(service, filesPath + DownloadService.getFileName(service));
            service.deleteExistingFile(DownloadService.getFilePath(service));
            DownloadService.downloadToSdCard(service, filesPath, fileName);
            // Reached only when downloadToSdCard returns without throwing.
            downloadResult = true;
        } catch (Exception ep) {
            SelreLorLogMng.getInstance()
                    .e("DownloadService", ep.getMessage());
        }
        if (!downloadResult) {
            try { // 如果下载apk失败就尝试下载到手机机身里
                String filesPath = service.context.getFilesDir()
                        .getAbsolutePath() + "/";
                DownloadService.setFilePath(service, filesPath + DownloadService.getFileName(service));
                service.deleteExistingFile(DownloadService.getFilePath(service));
                DownloadService.downloadToRom(service, filesPath, fileName);
            } catch (Exception ep) {
                service.handler.sendEmptyMessage(2);
                SelreLorLogMng.getInstance().e("DownloadService",
                        ep.getMessage());
            }
        }
    }
}
