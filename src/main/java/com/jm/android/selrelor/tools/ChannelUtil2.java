package com.jm.android.selrelor.tools;

import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.FileUtils2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * File helpers of the download and tracking code: the app's cache folders, deleting a file or a
 * whole folder, appending a debug line to a file, and the pre-install channel.
 */
public class ChannelUtil2 {

    /**
     * The named folder under the app's cache dir, created if missing.
     */
    public static String getCachePath(String name) {
        File dir = new File(AppContextHolder.getApplicationContext().getCacheDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean deleteFile(File file) {
        return LoginHelper.deleteFile(file);
    }

    /**
     * Appends the line to the named file in the app's files dir.
     */
    public static void writeToFile(String fileName, String line) {
        File file = new File(AppContextHolder.getApplicationContext().getFilesDir(), fileName);
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getPreInstallSource() {
        return FileUtils2.readChannelName();
    }
}
