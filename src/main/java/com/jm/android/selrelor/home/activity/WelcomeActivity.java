/*
 * Shows a holding screen while MultiDex.install runs on a new background thread. The activity acts
 * as the AliveStateListener: onAlive logs the start, and onDead marks the install finished through
 * DexInstallHelper, finishes the activity and ends the process with System.exit(0). The back key
 * is ignored so the user cannot leave while the install runs.
 */
package com.jm.android.selrelor.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.listener.AliveStateListener;
import com.jm.android.selrelor.listener.DexInstallHelper;

public class WelcomeActivity extends Activity implements AliveStateListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);

        Thread thread = new Thread(new DexInstallTask(this, this));
        thread.start();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onAlive() {
        Log.d("JM_BOOT", "WelcomeActivity DexInstallCallback onInstallStart");
    }

    @Override
    public void onDead() {
        Log.d("JM_BOOT", "WelcomeActivity DexInstallCallback onInstallComplete");
        DexInstallHelper.finishInstall(getApplicationContext());
        finish();
        // Ends the whole process once the install is recorded, so nothing after this line in the
        // calling thread runs.
        System.exit(0);
    }

    static class DexInstallTask implements Runnable {
        private final AliveStateListener callback;
        private final Context appContext;

        public DexInstallTask(Context context, AliveStateListener callback) {
            if (context == null || callback == null) {
                throw new IllegalArgumentException("context == null || callback == null");
            }

            // Keeps the application context rather than the activity, although the callback passed
            // in here is still the activity itself.
            this.appContext = context.getApplicationContext();
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onAlive();
            // onDead runs on this worker thread, not the main thread. If install throws, onDead is
            // never reached and the thread simply ends.
            MultiDex.install(appContext);
            callback.onDead();
        }
    }
}
