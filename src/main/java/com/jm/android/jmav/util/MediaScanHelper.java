/*
 * Feeds files to the platform media scanner one at a time. scanDirectory collects a directory's
 * direct entries, or the path itself when it cannot be listed, and passes them to scanFiles.
 * scanFiles connects a MediaScannerConnection driven by a ScanClient. The client starts on
 * connection, reports each finished file, scans the next one and disconnects after the last.
 */
package com.jm.android.jmav.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public final class MediaScanHelper {
  public interface ScanCallback {
    void onFileScanned(String path, Uri uri);
  }

  public static void scanDirectory(Context context, String path, final String[] mimeTypes, final ScanCallback callback) {
    if (!TextUtils.isEmpty(path) && context != null) {
      try {
          File dir = new File(path);
          File[] files = dir.listFiles();
          final String[] paths;
          if (files != null) {
              paths = new String[files.length];
              // Not recursive: subdirectories go to the scanner as plain paths.
              for (int i = 0; i < files.length; ++i) {
                  paths[i] = files[i].getAbsolutePath();
              }
          } else {
              // listFiles returns null for a plain file or an unreadable path, so that path is
              // scanned by itself.
              paths = new String[]{path};
          }
          scanFiles(context, paths, mimeTypes, callback);
      } catch (OutOfMemoryError e) {
          e.printStackTrace();
      }
    }
  }

  public static void scanFiles(Context context, final String paths[], final String[] mimeTypes, final ScanCallback callback) {
    ScanClient client = new ScanClient(paths, mimeTypes, callback);
    MediaScannerConnection conn = new MediaScannerConnection(context, client);
    // Must be set before connect(), because onMediaScannerConnected calls scanNext, which uses it.
    client.connection = conn;
    conn.connect();
  }

  static class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final String[] paths;
    final String[] mimeTypes;

    int index;
    MediaScannerConnection connection;
    final ScanCallback callback;

    ScanClient(String[] paths, String[] mimeTypes, ScanCallback cb) {
      this.paths = paths;
      this.mimeTypes = mimeTypes;
      callback = cb;
    }

    @Override
    public void onMediaScannerConnected() {
      scanNext();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
      if (callback != null) {
        callback.onFileScanned(path, uri);
      }
      scanNext();
    }

    void scanNext() {
      if (index >= paths.length) {
        connection.disconnect();
      } else {
        // mimeTypes is indexed in step with paths, so a non-null array needs at least as many
        // entries. An empty paths array disconnects at once.
        String mimeType = mimeTypes != null ? mimeTypes[index] : null;
        connection.scanFile(paths[index], mimeType);
        ++index;
      }
    }
  }
}
