/*
 * Finds JPEG and PNG images through the MediaStore on background threads, either grouped into
 * folders with counts or as one flat list, and reports the end through a ScanCallback.
 * scanImageFolders fills imageFolders and keeps the folder holding the most images, whose entry
 * names go into fileNames; loadAllImages fills images with file or content-URI items, depending on
 * the platform version. Results stay in these fields after the callback, which runs on the worker
 * thread. listImages lists one folder's images newest first, and copyFile copies a file
 * descriptor's content into a file.
 */
package com.jm.android.selrelor.social.imgpicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jm.android.selrelor.social.utils.BucketUtil.VideoBucketManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片扫描器
 *
 */
public class ImageScanner {

    /**图片文件夹集合*/
    public List<ImageFolder> imageFolders = new ArrayList<>();

    /**图片集合*/
    public List<ImageItem> images;

    /**扫描去重的文件夹集合*/
    private HashSet<String> scannedDirs = new HashSet<>();

    /**图片最多的文件夹*/
    private File largestDir;

    /**图片最多的文件夹的图片张数*/
    private int maxImageCount = 0;

    /**扫描到的图片总张数*/
    private int totalImageCount = 0;
    
    /**最大图片文件夹的图片集合*/
    private List<String> fileNames;
    public Context context;

    public ImageScanner(Context context) {
        this.context = context;
    }

    /**
	 *获取到传入对象的图片路径list集合
	 *
	 */
    public List<String> listImages(ImageFolder imageFolder) {
        //先将最大图片文件夹置为传入的文件夹
    	largestDir = new File(imageFolder.getDirPath());

        // listFiles returns null when the path is not a readable directory, which gives an empty
        // list.
        File[] fs = largestDir.listFiles(new ImageFileFilter());
        if (fs == null) {
            return new LinkedList<>();
        } else {
        	Arrays.sort(fs, new FileTimeComparator());//把文件按时间排序
            fileNames = new LinkedList<>();
            // The sort is oldest first, so reading it backwards gives newest first; the list is
            // also kept in fileNames.
            for (int i = fs.length - 1; i >= 0; i--) {
                fileNames.add(fs[i].getAbsolutePath());
            }
            return fileNames;
        }
    }

    /**
     * 扫描所有图片和文件夹
      */
    public void scanImageFolders(final ScanCallback listener) {
        // Without mounted external storage it returns without calling either callback method.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String picPath = null;

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = context.getContentResolver();

                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {
                                "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

                if (mCursor != null) {
                    // Rows arrive in ascending order of modification date.
                    while (mCursor.moveToNext()) {
                        // 获取图片的路径
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (!TextUtils.isEmpty(path)){
                            if (picPath == null) {
                                picPath = path;
                            }
                            // 获取该图片的父路径名
                            File parentFile = new File(path).getParentFile();
                            if(parentFile==null)
                                continue;
                            String dirPath = parentFile.getAbsolutePath();

                            // 利用一个HashSet防止多次扫描同一个文件夹
                            if (scannedDirs.contains(dirPath)) {
                                continue;
                            } else {
                                scannedDirs.add(dirPath);
                            }

                            // 初始化imageFolder
                            ImageFolder imageFolder = new ImageFolder();
                            imageFolder.setDirPath(dirPath);
                            imageFolder.setFirstImagePath(path);

                            String[] str = parentFile.list(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String filename) {
                                    // Counts files in the folder by suffix, which is
                                    // case-sensitive, so "IMG.JPG" is not counted.
                                    return filename.endsWith(".jpg")
                                            || filename.endsWith(".png")
                                            || filename.endsWith(".jpeg");
                                }
                            });

                            int picSize = str == null ? 0 : str.length;
                            totalImageCount += picSize;

                            imageFolder.setImageCount(picSize);
                            imageFolders.add(imageFolder);

                            // The comparison is strict, so when two folders tie, the first one
                            // found stays the largest.
                            if (picSize > maxImageCount) {
                                maxImageCount = picSize;
                                largestDir = parentFile;
                            }
                        }
                    }
                    mCursor.close();

                    // 扫描完成，辅助的HashSet也就可以释放内存了
                    scannedDirs.clear();
                    if (largestDir == null) {
                        listener.loadFailure();
                    } else {
                        // These are entry names, not absolute paths, and include every entry in
                        // the folder, not only images.
                        fileNames = Arrays.asList(largestDir.list());
                        listener.loadSuccess();
                    }
                }

            }
        }).start();
    }

    /**
     * 遍历所有图片
     *
     */
    public void loadAllImages(final ScanCallback listener) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    // Each call replaces the list, so it holds only the latest scan.
                    images = new ArrayList<>();
                    String[] projection = new String[] {
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_MODIFIED };

                    cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, MediaStore.Images.Media.MIME_TYPE + "=? or "
                                    + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {
                                    "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED
                                    + " desc");

                    if (cursor != null) {
                        int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                        while (cursor.moveToNext()) {
                            // 获取图片的路径
                            if (Build.VERSION.SDK_INT >= 29) {
                                String id = cursor.getString(idIndex);

                                String imageLink = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(id).build().toString();
                                Uri uri = Uri.parse(imageLink);
                                if (VideoBucketManager.isUriReadable(context, uri)) {
                                    images.add(new ImageItem(new File(""), uri));
                                }
                            } else {
                                // Before API 29 the DATA column gives a file path, and images
                                // whose file no longer exists are skipped.
                                String path = cursor.getString(dataIndex);
                                File file = new File(path);
                                if (file.exists()) {
                                    images.add(new ImageItem(file, null));
                                }
                            }
                        }
                    }
                    if (listener != null) {
                        // Also called when the query returns no cursor, leaving images empty.
                        listener.loadSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        // Any exception while querying or reading rows ends the scan, reports
                        // failure, and leaves images with whatever was added before it.
                        listener.loadFailure();
                    }
                } finally {
                    if (cursor != null) {
                        // 释放内存
                        cursor.close();
                    }
                }
            }
        }).start();

    }

    private class ImageFileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".jpg")||filename.endsWith(".png")||filename.endsWith(".jpeg");
        }
        
    }

    private class FileTimeComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByModified((File) o1, (File) o2);
        }
        
        public int compareByModified(File file, File file2) {
            // Reduces the long difference to its sign instead of casting it to int, which could
            // truncate large time gaps and give the wrong order.
            long result = file.lastModified() - file2.lastModified();
            if(result > 0){
                return 1;
            }else if(result == 0){
                return 0;
            }else {
                return -1;
            }
        }
    }

    /**
     * Streams the descriptor's content into targetFile; an IOException is printed and not thrown,
     * and each stream is closed on its own so one failing close does not skip the other.
     */
    public static void copyFile(File targetFile, ParcelFileDescriptor sourceFile) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile.getFileDescriptor());
            outputStream = new FileOutputStream(targetFile);
            copyStream(inputStream, outputStream);
        } catch (IOException e){
            e.printStackTrace();
        }finally {
            if(inputStream!= null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(outputStream!= null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void copyStream(InputStream ist, OutputStream ost) throws IOException {
        final int BUFFER_SIZE = 4096;
        byte[] buffer = new byte[BUFFER_SIZE];
        int length;
        // Only length bytes are written, since the last read can fill the buffer partly.
        while ((length = ist.read(buffer)) != -1) {
            ost.write(buffer, 0, length);
        }
    }
}
