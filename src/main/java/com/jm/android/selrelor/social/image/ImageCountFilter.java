/*
 * Accepts names ending in ".jpg", ".png" or ".jpeg" with a case-sensitive match, so "A.JPG" is
 * rejected. The task reference is never read.
 */
package com.jm.android.selrelor.social.image;

import java.io.File;
import java.io.FilenameFilter;

class ImageCountFilter implements FilenameFilter {
    final FolderScanTask task;

    ImageCountFilter(FolderScanTask task) {
        this.task = task;
    }

    public boolean accept(File file, String str) {
        if (str.endsWith(".jpg") || str.endsWith(".png") || str.endsWith(".jpeg")) {
            return true;
        }
        return false;
    }
}
