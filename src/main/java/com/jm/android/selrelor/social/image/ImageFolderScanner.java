/*
 * Entry point for finding local images. loadFolders and loadAllImages each start a new thread
 * running FolderScanTask or ImageListTask, but only when external storage is mounted. Those tasks
 * write into this object's lists and counters and then call the listener on their own thread.
 * listFolderImages runs synchronously on the caller's thread and returns one folder's image paths,
 * newest first. Package-private fields are shared with the tasks without any locking.
 */
package com.jm.android.selrelor.social.image;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ImageFolderScanner {
    public Context context;
    public List<ImageFolder> folders;
    public List<LocalImageEntry> images;
    File largestFolderDir;
    List<String> folderFiles;
    HashSet<String> scannedDirs = new HashSet<String>();
    int maxFolderSize = 0;
    int totalImages = 0;

    public ImageFolderScanner(Context context) {
        this.folders = new ArrayList<ImageFolder>();
        this.context = context;
    }

    public List<String> listFolderImages(ImageFolder imageFolder) {
        this.largestFolderDir = new File(imageFolder.getPath());
        File[] files = this.largestFolderDir.listFiles(new ImageFileFilter());
        if (files == null) {
            return new LinkedList();
        }
        // Sorting by modification time ascending and then copying in reverse puts the newest
        // first: times 10, 30, 20 sort to 10, 20, 30 and yield the paths for 30, 20, 10.
        Arrays.sort(files, new FileTimeComparator());
        this.folderFiles = new LinkedList();
        for (int size = files.length - 1; size >= 0; size--) {
            this.folderFiles.add(files[size].getAbsolutePath());
        }
        return this.folderFiles;
    }

    public void loadFolders(ImageLoadListener listener) {
        // If storage is not mounted, no thread starts and the listener is never called.
        if (Environment.getExternalStorageState().equals("mounted")) {
            new Thread(new FolderScanTask(this, listener)).start();
        }
    }

    public void loadAllImages(ImageLoadListener imageLoadListener) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            new Thread(new ImageListTask(this, imageLoadListener)).start();
        }
    }

    private class FileTimeComparator implements Comparator {
        public int compare(Object obj, Object obj1) {
            return compareByModified((File) obj, (File) obj1);
        }

        public int compareByModified(File file, File file1) {
            long lastModified = (file.lastModified() - file1.lastModified());
            if (lastModified > 0) {
                return 1;
            }
            if (lastModified == 0) {
                return 0;
            }
            return -1;
        }
    }

    private class ImageFileFilter implements FilenameFilter {
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
        }
    }
}
