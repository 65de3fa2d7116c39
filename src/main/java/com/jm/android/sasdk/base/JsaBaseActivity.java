/*
 * Base for plain activities. It reports create, restart, resume, stop and destroy to CrashTracker
 * before each matching framework callback. It builds a screen tracker in onCreate and refreshes
 * that tracker whenever a new intent arrives. Start and pause are not reported here.
 */
package com.jm.android.sasdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.jm.android.sasdk.track.ActivityScreenTracker;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

/**
 * Base activity that reports lifecycle events to CrashTracker and keeps an ActivityScreenTracker.
 * Subclasses that override these callbacks must still call super.
 */
public abstract class JsaBaseActivity extends Activity implements ScreenAutoTracker {

    /**
     * Null until onCreate has run; onNewIntent dereferences it without a check.
     */
    protected ActivityScreenTracker tracker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CrashTracker.onCreate(this);
        super.onCreate(savedInstanceState);

        // Built after super.onCreate, so a subclass onCreate that calls super first can use the
        // tracker right after that call.
        tracker = createTracker();
    }

    /**
     * Hook called once per onCreate; override it to supply a differently configured tracker.
     */
    protected ActivityScreenTracker createTracker() {
        return new ActivityScreenTracker(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Runs after setIntent, so the refresh sees the new intent through getIntent.
        tracker.refresh();
    }

    @Override
    protected void onDestroy() {
        CrashTracker.onDestory(this);
        super.onDestroy();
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
