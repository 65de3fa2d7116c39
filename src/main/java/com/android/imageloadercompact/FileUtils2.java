/*
 * Recursive file helpers for cache housekeeping: calculateSize adds up the file lengths under a
 * path, and deleteFiles deletes the files inside a directory tree but leaves the directories
 * themselves in place.
 */
package com.android.imageloadercompact;

import java.io.File;

public class FileUtils2 {
    /**
     * A null or missing file counts as 0 bytes, and a directory sums its children recursively,
     * e.g. files of 100 and 200 bytes in nested folders give 300.
     */
    public static Size calculateSize(File file) {
        Size size = null;
        if (null == file || !file.exists()) {
            size = new Size();
            return size;
        }

        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read, and that case is treated
            // as empty.
            File[] children = file.listFiles();
            size = new Size();
            if (null != children && children.length > 0) {
                for (File child : children) {
                    if (null == child || !child.exists()) {
                        continue;
                    }
                    Size temp = calculateSize(child);
                    size.setBytes(size.getBytes() + temp.getBytes());
                }
            }
        } else {
            size = new Size();
            size.setBytes(file.length());
        }
        return size;
    }

    /**
     * Returns true only when at least one subdirectory was found. A missing path, a plain file or
     * an unreadable listing returns false.
     */
    public static boolean deleteFiles(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        if (null == tempList) {
            return flag;
        }
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the path already ends with one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // 先删除文件夹里面的文件
                deleteFiles(path + "/" + tempList[i]);
                flag = true;
            }
        }
        return flag;
    }
}
