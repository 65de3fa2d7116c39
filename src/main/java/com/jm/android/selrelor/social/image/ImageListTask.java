/*
 * Background job that fills the scanner's images list with JPEG and PNG entries from the
 * MediaStore, newest modified first. A fresh list is assigned before the query runs. Success is
 * reported even when the query returns null and the list stays empty. Any exception reports
 * failure instead, and the cursor is closed on both paths.
 */
package com.jm.android.selrelor.social.image;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.jumeisdk.AppConfig;

import java.io.File;
import java.util.ArrayList;

class ImageListTask implements Runnable {
    final ImageFolderScanner scanner;
    final ImageLoadListener listener;

    ImageListTask(ImageFolderScanner scanner, ImageLoadListener listener) {
        this.scanner = scanner;
        this.listener = listener;
    }

    public void run() {
        Cursor cursor = null;
        try {
            this.scanner.images = new ArrayList();
            cursor = this.scanner.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_modified"}, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_modified desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String string = cursor.getString(cursor.getColumnIndex("_data"));
                    // The per-row log line appears only when AppConfig.debugEnabled is set.
                    if (AppConfig.debugEnabled) {
                        Log.i("imgpickerutil", "modified time : " + cursor.getLong(cursor.getColumnIndex("date_modified")) + ", path=" + string);
                    }
                    int[] imageSize = SocialUtils.getImageSize(string);
                    // An entry is kept only for a non-empty path whose two size values from
                    // getImageSize are both above zero, so files that cannot be measured are left
                    // out.
                    if (!(TextUtils.isEmpty(string) || imageSize[0] <= 0 || imageSize[1] <= 0)) {
                        this.scanner.images.add(new LocalImageEntry(new File(string)));
                    }
                }
            }
            if (this.listener != null) {
                this.listener.loadSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.loadFailure();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
