package com.jm.android.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads an apk through the system DownloadManager. A repeated request for a download already
 * made hands it off: a finished apk opens in the installer, one still running goes on.
 */
public class DownloadHelper {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private static DownloadHelper instance;

    private final Context context;
    private final DownloadManager downloadManager;

    private DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context);
        }
        return instance;
    }

    /** Starts the download and returns its id, which later calls hand to handleDownload. */
    public long startDownload(String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setMimeType(APK_TYPE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        return downloadManager.enqueue(request);
    }

    public void handleDownload(long downloadId) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(downloadManager.getUriForDownloadedFile(downloadId), APK_TYPE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        } finally {
            cursor.close();
        }
    }
}
