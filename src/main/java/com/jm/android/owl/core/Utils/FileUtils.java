/*
 * Writes, appends, reads, deletes and lists files on local storage, and trims a log directory by
 * age. Crash logs go through saveCrash into the directory held in OWL_CRASH_CRASH_LOG, a public
 * static that must be assigned before the first save. clearFileCache combines getDirFileLength,
 * getFilesCount and sortFileByTime to delete the oldest files until the directory fits its size
 * and count limits. Sizes and counts look only at a directory's direct children, and most helpers
 * log their work under TAG.
 */
package com.jm.android.owl.core.Utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class FileUtils {

    /**
     * Log tag used by every message in this class; it is public and not final, so other code can
     * change it.
     */
    public static String TAG = "SELRELOR_OWL";
    /**
     * Crash log directory path; it stays null until assigned elsewhere, and new File(null) in
     * saveCrash throws NullPointerException.
     */
    public static String OWL_CRASH_CRASH_LOG;

    /*
	 * 保存 CrashLog
	 */
    public static void saveCrash(String content, String saveName) throws IOException {
        File file = new File(OWL_CRASH_CRASH_LOG);
        if (!file.exists()) {
            file.mkdirs();
        }

        // saveName is joined with the platform separator, so a name that holds separators lands in
        // a subdirectory, which saveFile creates.
        saveFile(file.getAbsolutePath() + File.separator + saveName, content);
    }

    /*
     * 保存 某个文件的所有内容  (重写)
     */
    public static void saveFile(String fileName, String content) throws IOException {
        // Overwrites the whole file, since FileWriter without the append flag truncates it, and
        // the finally block closes the writer even when write throws. Afterwards the modified time
        // is set to now, which is the order clearFileCache uses when it picks the oldest files.
        File file = new File(fileName);

        if (!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }

        FileWriter out = new FileWriter(file);

        try {
            out.write(content);
            out.flush();
        } finally {
            out.close();
        }

        file.setLastModified(System.currentTimeMillis());
        Log.d(TAG, "anr time saveFile lastModified:" + CommonUtils.getTimeStr(file.lastModified()));
    }

    /*
     * 保存 某个文件的所有内容  (追加)
     */
    public static void saveFileAppend(String fileName, String content) throws IOException {
        // Works like saveFile but opens FileWriter in append mode and adds a newline after each
        // content, so repeated calls give one entry per line; the modified time is left to the
        // file system.
        File file = new File(fileName);

        if (!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }

        FileWriter out = new FileWriter(file, true);

        try {
            out.write(content);
            out.write("\n");
            out.flush();
        } finally {
            out.close();
        }
    }

    /*
     * 读取某个文件的所有内容
     */
    public static String readFile(String filePath) throws FileNotFoundException {
        // Returns the text with its line breaks removed, because readLine strips them and the
        // lines are appended back to back: lines "a" and "b" give "ab". Any failure, including a
        // missing file, is printed and yields null instead of throwing, even though
        // FileNotFoundException is declared.
        try {
            File file = new File(filePath);
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            try {
                StringBuffer sb = new StringBuffer();
                String line;

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                return sb.toString();
            } finally {
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }


    /*
     * delete dir files
     */
    public static void deleteFiles(File[] files) {
        // A null array, which listFiles returns for a missing path, is ignored; each delete result
        // is discarded.
        if (files != null) {
            for (File file : files) {
                Log.e(TAG, "deleteFiles  " + file.getAbsolutePath());
                file.delete();
            }
        }
    }

    /*
     * delete file
     */
    public static void deleteFile(String filePath) {
        // Deletes one file only if it exists; errors are printed, not thrown.
        try {
            File file = new File(filePath);

            if (file.exists()) {
                file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 清理 格式化时间文件夹/文件大小/文件个数
     */
    public static void clearFileCache(String dir, final long fileCount, final long dirSize, final long logSize) {
        // Nothing happens when the path is missing, is not a directory, or already holds fewer
        // than dirSize bytes and fewer than fileCount files; this early check does not add
        // logSize.
        File dirFile = new File(dir);

        if (!dirFile.exists()) {
            return;
        }
        if (dirFile.isDirectory()) {
            if (getDirFileLength(dirFile) < dirSize && getFilesCount(dirFile) < fileCount) {
                return;
            }
        } else {
            return;
        }

        File[] files = dirFile.listFiles();

        if (files != null) {
            File fileSort[] = sortFileByTime(files);
            Log.e(TAG, "clearFileCache logLength:" + logSize);

            // Size and count are read from disk again on each pass, and deletion stops once the
            // size plus logSize is at most dirSize and the count is under fileCount. Example:
            // dirSize 1000, fileCount 10, logSize 200, five files of 1100 bytes in total, the
            // oldest 300: 1100+200 exceeds 1000, so the oldest goes; then 800+200 is 1000 and 4 is
            // under 10, so the loop stops.
            for (int i = 0; i < fileSort.length; i++) {
                if ((getDirFileLength(dirFile) + logSize <= dirSize) && (getFilesCount(dirFile) < fileCount)) {
                    break;
                }

                File file = fileSort[i];
                Log.e(TAG, "clearFileCache filePath:" + file.getAbsolutePath() + " fileModifiedTime:" + file.lastModified());
                file.delete();
            }
        }
    }

    /*
     * 重命名文件
     */
    public static void rename(File file, String newName) {
        // The new path sits beside the old file with a "/" separator; the boolean from renameTo is
        // discarded, so a failed rename is silent.
        String path = file.getParent();
        String oleFileName = file.getName();
        File newFile = new File(path + "/" + newName);

        file.renameTo(newFile);
    }

    /*
     * 显示目录文件
     */
    public static void showDirContent(String dirPath) {
        // Logs each child's path, size and modified time, then the totals; a missing or unlistable
        // path only logs that there is no content yet.
        try {
            File dirFile = new File(dirPath);
            File[] files = dirFile.listFiles();

            if (null == files) {
                Log.e(TAG, "showDirContent 暂时 没有内容");
            } else {
                for (File evFile : files) {
                    Log.e(TAG, "showDirContent dir file:" + evFile.getAbsolutePath() + " file size:" + evFile.length() + " file modified:" + evFile.lastModified());
                }

                Log.e(TAG, "showDirContent dir path:" + dirFile.getAbsolutePath() + " dir size:" + getDirFileLength(dirFile) + " dir file_count:" + getFilesCount(dirFile));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
     * 遍历文件 -> 求文件总长度
     */
    public static long getDirFileLength(File dirFile) {
        // Sums File.length() over direct children only, so a nested directory counts as its own
        // entry size, not its contents; a null listing gives 0.
        File[] files = dirFile.listFiles();
        long length = 0;

        if (null == files) {
            length = 0;
        } else {
            for (int i = 0, len = files.length; i < len; i++) {
                File file = files[i];
                length += file.length();
            }
        }

        return length;
    }

    /*
     * 遍历文件夹下有多少文件
     */
    public static int getFilesCount(File dirFile) {
        // Counts direct children; a null dirFile gives 0.
        if (null == dirFile) {
            return 0;
        }

        return dirFile.listFiles().length;
    }

    /*
     * 给文件 按照时间先后排序
     */
    public static File[] sortFileByTime(File[] files) {
        // Sorts the given array in place by modified time, oldest first, and returns that same
        // array.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });

        return files;
    }

}
