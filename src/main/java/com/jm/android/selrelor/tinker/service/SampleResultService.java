/*
 * Handles the outcome of a Tinker patch. It logs the result, stops the patch service process and
 * shows a toast. On success it also deletes the raw patch file. If a restart is needed, it kills
 * the current process at once when the app is in the background, or waits until the screen turns
 * off. The screen-off path runs through ScreenOffRegistrar, ScreenReceiver and
 * ServiceRestartCallback, then back into killCurrentProcess.
 */
package com.jm.android.selrelor.tinker.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.jm.android.selrelor.SelreLorApplication;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";

    /**
     * Registers a one-shot screen-off receiver as soon as it is built; the registrar is not stored
     * here, only passed to the receiver, which unregisters itself on the first screen-off.
     */
    static class ScreenOffRegistrar {

        interface ScreenOffCallback {
            void onScreenOff();
        }

        ScreenOffRegistrar(Context context, ScreenOffCallback callback) {
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new ScreenReceiver(this, callback), screenFilter);
        }
    }

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is only logged: nothing is killed, shown or deleted.
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());

        //first, we want to kill the recovery process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // Posting to the main looper lets the toast show whichever thread this callback runs on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PatchResultToast(this, result));

        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            // When checkIfNeedKill returns false, the process is left running and only a log line
            // is written.
            if(checkIfNeedKill(result)) {
                if(!SelreLorApplication.isAppForeground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    killCurrentProcess();
                } else {
                    //restart once the screen turns off
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    new ScreenOffRegistrar(getApplicationContext(), new ServiceRestartCallback(SampleResultService.this));
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }

    /**
     * Package-visible so ServiceRestartCallback can call it after screen-off; it kills this
     * process by its own pid.
     */
    final void killCurrentProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        Process.killProcess(Process.myPid());
    }
}
