/*
 * Creates the yungou folder and its Videos and Temp subfolders under external storage; mkdirs
 * results are ignored and folders that already exist are left as they are.
 */
package com.jm.android.selrelor.social.util.media;

import android.os.Environment;

import java.io.File;

public class DirectoryInitializer {
    public static void createAppDirs() {
        File rootDir = new File(Environment.getExternalStorageDirectory(), File.separator + "yungou");
        rootDir.mkdirs();
        File videoDir = new File(Environment.getExternalStorageDirectory(), File.separator + "yungou/Videos/");
        videoDir.mkdirs();
        File tempDir = new File(Environment.getExternalStorageDirectory(), File.separator + "yungou/Temp/");
        tempDir.mkdirs();
    }
}
