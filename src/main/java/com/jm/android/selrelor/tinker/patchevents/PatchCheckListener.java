/*
 * Extends Tinker's default patch check with extra gates run in order, each only while the result
 * is still 0: memory headroom, a per-patch fast-crash count, whether the patch is already loaded,
 * whether PatchManager allows it, and the platform named in the patch metadata. The first failing
 * gate sets a negative code and skips the rest. The outcome is reported to PatchEvents as a
 * boolean before the code is returned.
 */
package com.jm.android.selrelor.tinker.patchevents;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.tinker.app.PatchBuildConfig;
import com.jm.android.selrelor.tinker.util.ForegroundState;
import com.jm.android.selrelor.tinker.util.PatchManager;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;

public class PatchCheckListener extends DefaultPatchListener {
    private final int memoryClass;

    public PatchCheckListener(Context context) {
        super(context);
        // Memory class in megabytes, read once here and passed to ForegroundState.checkMemory on
        // every check.
        memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        TinkerLog.i("Tinker.SamplePatchListener", "application maxMemory:" + memoryClass);
    }

    @Override
    public int patchCheck(String path) {
        int result = 0;

        File patchFile = new File(path);
        TinkerLog.i("Tinker.SamplePatchListener", "receive a patch file: %s, file size:%d", path, SharePatchFileUtil.getFileOrDirectorySize(patchFile));

        result = super.patchCheck(path);

        if (result == 0) {
            // 60 MB in bytes: 60 × 1024 × 1024 = 62,914,560.
            final long maxMiniSize = 60 * 1024 * 1024;
            result = ForegroundState.checkMemory(maxMiniSize, memoryClass);
        }

        if (result == 0) {
            String patchMd5 = SharePatchFileUtil.getMD5(patchFile);
            SharedPreferences sp = context.getSharedPreferences("tinker_share_config", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            // Crash counts are keyed by the patch's MD5 in tinker_share_config; 3 or more rejects
            // the patch with -9.
            int fastCrashCount = sp.getInt(patchMd5, 0);
            if (fastCrashCount >= 3) {
                result = -9;
            } else {
                Tinker tinker = Tinker.with(context);
                if (tinker.isTinkerLoaded()) {
                    TinkerLoadResult loadResult = tinker.getTinkerLoadResultIfPresent();
                    // -8 marks a patch whose MD5 equals the version already loaded.
                    if (loadResult != null && patchMd5.equals(loadResult.currentVersion)) {
                        result = -8;
                    }
                }
            }

            if (result == 0) {
                if (!PatchManager.getInstance(context).isPatchAllowed(patchMd5)) {
                    result = -10;
                }
            }
        }

        if (result == 0) {
            // the patch must be built for this platform
            Properties meta = ShareTinkerInternals.fastGetPatchPackageMeta(patchFile);
            if (meta == null) {
                result = -11;
            }

            if (result == 0) {
                // meta is non-null here, because result stays 0 only when the null check above
                // passed.
                String platform = meta.getProperty("platform");
                TinkerLog.i("Tinker.SamplePatchListener", "get platform:" + platform);
                if (platform == null || !platform.equals(PatchBuildConfig.channel)) {
                    result = -11;
                }
            }
        }

        PatchEvents.onPatchChecked(result == 0);
        return result;
    }
}
