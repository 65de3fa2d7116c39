/*
 * Feeds files to the system media scanner one at a time: scanFiles creates a ScanClient and
 * connects, the connected callback scans the first path, each completed scan reports to the
 * callback and starts the next, and the connection is closed after the last path. scanDirectory
 * gathers a folder's direct children for scanFiles.
 */
package com.jm.android.jmav.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public final class MediaScanner {

    static class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

        MediaScannerConnection connection;

        /**
         * Position of the next path to scan; mimeTypes, when given, is read at the same positions,
         * so it needs at least as many entries as paths.
         */
        int index;

        final String[] paths;

        final String[] mimeTypes;

        final ScanCallback callback;

        ScanClient(String[] paths, String[] mimeTypes, ScanCallback callback) {
            this.paths = paths;
            this.mimeTypes = mimeTypes;
            this.callback = callback;
        }

        @Override
        public void onMediaScannerConnected() {
            scanNext();
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (callback != null) {
                callback.onScanned(path, uri);
            }
            scanNext();
        }

        void scanNext() {
            // An empty path list disconnects at once without calling the callback.
            if (index >= paths.length) {
                connection.disconnect();
            } else {
                String mimeType = mimeTypes != null ? mimeTypes[index] : null;
                connection.scanFile(paths[index], mimeType);
                index++;
            }
        }

    }

    public interface ScanCallback {
        void onScanned(String path, Uri uri);
    }

    public MediaScanner() {
    }

    public static void scanDirectory(Context context, String path, String[] mimeTypes,
            ScanCallback callback) {
        if (TextUtils.isEmpty(path) || context == null)
            return;
        try {
            File file = new File(path);
            File[] files = file.listFiles();
            String[] paths;
            // Only direct children are listed, subfolders included; if the path is not a readable
            // folder, the path itself is scanned.
            if (files != null) {
                paths = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    paths[i] = files[i].getAbsolutePath();
                }
            } else {
                paths = new String[] {
                    path
                };
            }
            scanFiles(context, paths, mimeTypes, callback);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public static void scanFiles(Context context, String[] paths, String[] mimeTypes,
            ScanCallback callback) {
        ScanClient client = new ScanClient(paths, mimeTypes, callback);
        // connection is set once the client exists and before connect, since
        // onMediaScannerConnected uses it.
        client.connection = new MediaScannerConnection(context, client);
        client.connection.connect();
    }

}
