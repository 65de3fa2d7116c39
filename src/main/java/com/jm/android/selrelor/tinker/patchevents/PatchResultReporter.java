/*
 * Extends Tinker's default patch reporter so each callback first runs the parent behaviour and
 * then forwards the event to PatchEvents. Service start and final results also go to PatchManager.
 * A successful result clears selrelor*.zip files from the patch's folder, and in debug builds the
 * outcome is shown as a toast posted to the main thread.
 */
package com.jm.android.selrelor.tinker.patchevents;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jm.android.selrelor.tinker.util.PatchManager;
import com.jm.android.jumeisdk.AppConfig;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class PatchResultReporter extends DefaultPatchReporter {
    public PatchResultReporter(Context context) {
        super(context);
    }

    /**
     * Package-level accessor so PatchResultToast can reach the reporter's context.
     */
    Context getContext() {
        return context;
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        PatchEvents.onServiceStart();
        PatchManager.getInstance(context).handleServiceStart(intent);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        super.onPatchDexOptFail(patchFile, dexFiles, t);
        PatchEvents.onDexOptFail(t);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        PatchEvents.onPatchException(e);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        PatchEvents.onInfoCorrupted();
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        PatchEvents.onPackageCheckFail(errorCode);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);

        PatchEvents.onPatchResult(cost, success);
        // PatchManager is told after PatchEvents has recorded the cost and outcome.
        PatchManager.getInstance(context).onPatchResultReported();

        if (AppConfig.debugEnabled) {
            // Posted through a main-looper Handler because a Toast needs a thread with a Looper,
            // and this callback is not assumed to run on the main one.
            new Handler(Looper.getMainLooper()).post(new PatchResultToast(this, success, cost));
        }

        // After success every selrelor*.zip in the patch's directory is deleted, the applied patch
        // too if its name matches; failed deletes are ignored.
        if (success) {
            String parentDirPath = patchFile.getParent();
            // A null or empty parent path skips deletion; listFiles may still return null for an
            // unreadable directory, which is checked below.
            if (!TextUtils.isEmpty(parentDirPath)) {
                File parentDir = new File(parentDirPath);

                File[] files = parentDir.listFiles();

                if (files != null) {
                    for (File file : files) {
                        if (file.getName().startsWith("selrelor") && file.getName().endsWith(".zip")) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        PatchEvents.onTypeExtractFail(fileType);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        PatchEvents.onVersionCheckFail();
    }
}
