/*
 * Builds the folder list from the MediaStore on a background thread. Each JPEG or PNG row, taken
 * in date_modified order, adds its parent directory once. That row's file becomes the cover, and
 * the count of matching file names in the directory becomes the folder size. Counts are summed
 * into totalImages, and the folder with the most images is remembered; its raw name list becomes
 * folderFiles before loadSuccess fires. scannedDirs is the shared de-duplication set and is
 * cleared after the loop. No listener method is called when the query returns null.
 */
package com.jm.android.selrelor.social.image;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

class FolderScanTask implements Runnable {
    final ImageFolderScanner scanner;
    final ImageLoadListener listener;

    FolderScanTask(ImageFolderScanner scanner, ImageLoadListener listener) {
        this.scanner = scanner;
        this.listener = listener;
    }

    public void run() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor query = this.scanner.context.getContentResolver().query(uri, null, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_modified");
        if (query != null) {
            String path = null;
            while (query.moveToNext()) {
                String string = query.getString(query.getColumnIndex("_data"));
                if (!TextUtils.isEmpty(string)) {
                    if (path == null) {
                        path = string;
                    }
                    File parentFile = new File(string).getParentFile();
                    if (parentFile != null) {
                        String absolutePath = parentFile.getAbsolutePath();
                        if (!this.scanner.scannedDirs.contains(absolutePath)) {
                            this.scanner.scannedDirs.add(absolutePath);
                            ImageFolder imageFolder = new ImageFolder();
                            imageFolder.setPath(absolutePath);
                            imageFolder.setCoverPath(string);
                            // The count comes from file-name extensions on disk, not from
                            // MediaStore rows, so files not indexed by the MediaStore are counted
                            // too.
                            String[] names = parentFile.list(new ImageCountFilter(this));
                            int length = names != null ? names.length : 0;
                            this.scanner.totalImages = length + this.scanner.totalImages;
                            imageFolder.setCount(length);
                            this.scanner.folders.add(imageFolder);
                            // A strict comparison keeps the first folder reached on ties, so with
                            // two folders of 12 images the earlier one stays the largest.
                            if (length > this.scanner.maxFolderSize) {
                                this.scanner.maxFolderSize = length;
                                this.scanner.largestFolderDir = parentFile;
                            }
                        }
                    }
                }
            }
            query.close();
            this.scanner.scannedDirs.clear();
            // Failure is reported when no largest folder has been set, as on a first scan where no
            // directory held a .jpg, .png or .jpeg file.
            if (this.scanner.largestFolderDir == null) {
                this.listener.loadFailure();
                return;
            }
            // list() returns bare names of every entry in the directory, not only images and not
            // full paths.
            this.scanner.folderFiles = Arrays.asList(this.scanner.largestFolderDir.list());
            this.listener.loadSuccess();
        }
    }
}
