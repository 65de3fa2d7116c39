/*
 * Creates one FaceManager per activity in onCreate, passes activity results and permission results
 * to it, and releases it in onDestroy, so subclasses and their controllers get face and ID
 * scanning wired to the activity lifecycle. Each lifecycle override reports the event to
 * CrashTracker before calling super.
 */
package com.jm.android.selrelor.loan.activities.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jm.android.selrelor.loanlib.manager.FaceManager;
import com.jm.android.owl.core.instrument.CrashTracker;

public abstract class LoanBaseActivity extends Activity {

    /**
     * Public so controllers can reach it as activity.faceManager; it stays null until onCreate
     * runs, so it must not be used before then.
     */
    public FaceManager faceManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CrashTracker.onCreate(this);
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so the activity is initialised when the manager receives it.
        faceManager = new FaceManager(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on, and the manager decides which request codes belong to it.
        faceManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        faceManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        CrashTracker.onDestory(this);
        super.onDestroy();
        // Released after super.onDestroy, which ends the manager's use for this activity instance.
        faceManager.release();
    }
    @Override
    protected void onRestart() {
        CrashTracker.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        CrashTracker.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        CrashTracker.onStop(this);
        super.onStop();
    }
}
