/*
 * Two file transfer helpers for the customer service chat. uploadFile passes its arguments
 * straight to NetworkUtils2, and downloadFile queues a background download with the system
 * DownloadManager.
 */
package com.jm.android.selrelor.social.customerservice.api;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.NetworkUtils2;

import java.io.File;
import java.util.Map;

public class NetTools {

    private static final String TAG = "CService.NetTools";

    /**
     * 上传文件
     */
    public static void uploadFile(final Context context, final String urlStr,
                                  final Map<String, String> param, final Map<String, File> file) {
        NetworkUtils2.uploadFile(context, urlStr, param, file);
    }


    /**
     * Queues the download and returns at once; the id from enqueue is only logged, so nothing here
     * can later query or cancel it.
     */
    public static void downloadFile(Context context, String url, String filename) {
        // A null or empty url is logged and ignored before Uri.parse sees it.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "downloadFile()...url is empty");
            return;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The download runs without a system notification.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setAllowedOverRoaming(true);
        request.allowScanningByMediaScanner();
        // Saves the file under the public Downloads directory with the given filename.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downManager.enqueue(request);

        Log.i(TAG, "downloadFile()...id:" + id);
    }

}
