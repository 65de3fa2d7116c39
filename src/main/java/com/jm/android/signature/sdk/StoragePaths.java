package com.jm.android.signature.sdk;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.jm.android.jumeisdk.SdkContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {
    private static StoragePaths instance = null;

    private StoragePaths() {

    }

    /**
     * Creates the single instance on first use. The class holds no state apart from the instance
     * itself.
     */
    public static StoragePaths getInstance() {
        if (instance == null) {
            synchronized (StoragePaths.class) {
                if (instance == null) {
                    instance = new StoragePaths();
                }
            }
        }

        return instance;
    }

    /**
     * @return writable paths in this order:
     * removable sd cards > non-removable sd cards > app external files dir > app private files dir
     */
    public ArrayList<String> getAvailablePaths() {
        // Earlier entries come first and later ones act as fallbacks. Paths are not de-duplicated,
        // so one directory can appear more than once. Gives an empty list if nothing is writable.
        ArrayList<String> availablePaths = new ArrayList<>();

        //removable sdcard paths
        List<String> externalSdCardPaths = sdCardPaths(true);
        //non-removable sdcard paths
        List<String> internalSdCardPaths = sdCardPaths(false);
        //app external files directory
        String sDCardPath = getPublicPath();
        //app private files directory
        String primaryExternalAppPath = getPrivatePath();

        //check sdcard writable
        if (externalSdCardPaths != null && externalSdCardPaths.size() > 0) {
            // Each candidate is kept only if checkWritable returns it as non-empty.
            for(String string : externalSdCardPaths) {
                String sdPath = checkWritable(string);
                if (!TextUtils.isEmpty(sdPath)) {
                    availablePaths.add(sdPath);
                }
            }
        }

        //check inner sdcard writable
        if (internalSdCardPaths != null && internalSdCardPaths.size() > 0) {
            for(String string : internalSdCardPaths) {
                String sdPath = checkWritable(string);
                if (!TextUtils.isEmpty(sdPath)) {
                    availablePaths.add(sdPath);
                }
            }
        }

        if (!TextUtils.isEmpty(sDCardPath)) {
            availablePaths.add(sDCardPath);
        }

        if (!TextUtils.isEmpty(primaryExternalAppPath)) {
            availablePaths.add(primaryExternalAppPath);
        }

        return availablePaths;
    }

    /** private files directory of the app
     * @return the directory path if writable, else null
     */
    public String getPrivatePath() {
        String path = null;
        File filesDir = SdkContext.getContext().getFilesDir();
        if (filesDir != null) {
            path = filesDir.getPath();
            path = checkWritable(path);
        }
        return path;
    }

    /** app-specific files directory on external storage
     * @return the directory path if writable, else null
     */
    public String getPublicPath() {
        String filesDir = null;
        // getExternalFilesDir gives null when external storage is unavailable, and this method
        // then returns null.
        File path = SdkContext.getContext().getExternalFilesDir(null);
        if (path != null) {
            filesDir = path.getPath();
            filesDir = checkWritable(filesDir);
        }
        return filesDir;
    }

    /** check a dir is writable by creating and deleting a temp file in it
     * @return the given path if writable, else null
     */
    private static String checkWritable(String path) {
        // The probe path is "<path>/temp". The path is returned only when both createOrExistsFile and delete return
        // true for it; otherwise the result is null.
        String rootPath = path + "/temp";
        boolean createSuccess = FileUtils.createOrExistsFile(rootPath);
        if (createSuccess) {
            boolean deleteSuccess = FileUtils.delete(rootPath);
            if (deleteSuccess) {
                return path;
            }
        }
        return null;
    }

    /** The paths of the removable (or non-removable) storage volumes. */
    private static List<String> sdCardPaths(boolean removable) {
        List<String> paths = new ArrayList<>();
        for (SDCardUtils.SDCardInfo info : SDCardUtils.getSDCardInfo()) {
            if (info.isRemovable() == removable) {
                paths.add(info.getPath());
            }
        }
        return paths;
    }
}
