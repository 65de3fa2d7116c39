/*
 * Applies binary patches to files through a native routine. loadLibraries must run first, because
 * calling the native patch before its library is loaded throws UnsatisfiedLinkError. applyPatch
 * checks the three files and then hands their absolute paths to that routine.
 */
package com.jm.android.bsdiff;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

import java.io.File;

public class JMBSPatch {
    private static native int patch(String oldPath, String newPath, String patchPath);

    /**
     * With a Context the libraries are loaded through ReLinker, and with null through
     * System.loadLibrary; in both branches bz2 is loaded before bsdiff.
     */
    public static void loadLibraries(Context context) {
        if (context != null) {
            ReLinker.loadLibrary(context, "bz2");
            ReLinker.loadLibrary(context, "bsdiff");
            return;
        }
        System.loadLibrary("bz2");
        System.loadLibrary("bsdiff");
    }

    // Returns the native patch result, or 10012 / 10014 / 10013 when the old, patch or new file is missing.
    public static int applyPatch(File oldApkFile, File newApkFile, File patchFile) {
        int result;
        // Checks run old, then patch, then new. With both old and patch missing, the result is
        // 10012. The new file must already exist before patching starts.
        if (oldApkFile == null || !oldApkFile.exists()) {
            result = 10012;
        } else if (patchFile == null || !patchFile.exists()) {
            result = 10014;
        } else if (newApkFile == null || !newApkFile.exists()) {
            result = 10013;
        } else {
            result = patch(oldApkFile.getAbsolutePath(), newApkFile.getAbsolutePath(), patchFile.getAbsolutePath());
            if (result == 0) {
                return 0;
            }
        }
        return result;
    }
}
