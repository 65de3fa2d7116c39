/*
 * Same lifecycle reporting and tracker handling as the plain-activity base, built on
 * AppCompatActivity. CrashTracker hears of create, restart, resume, stop and destroy before super
 * runs. The tracker is created in onCreate and refreshed on each new intent.
 */
package com.jm.android.sasdk.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.jm.android.sasdk.track.ActivityScreenTracker;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

/**
 * AppCompat variant of the same base. It reports lifecycle events to CrashTracker and keeps an
 * ActivityScreenTracker, and overrides must still call super.
 */
public abstract class JsaBaseAppCompatActivity extends AppCompatActivity implements ScreenAutoTracker {

    /**
     * Null until onCreate has run; onNewIntent uses it without a null check.
     */
    protected ActivityScreenTracker tracker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reported before super.onCreate, so CrashTracker records the event before any framework
        // or support-library setup runs.
        CrashTracker.onCreate(this);
        super.onCreate(savedInstanceState);

        // Created after super.onCreate returns, so subclasses calling super first can read the
        // tracker immediately.
        tracker = createTracker();
    }

    /**
     * Overridable factory, invoked once per onCreate.
     */
    protected ActivityScreenTracker createTracker() {
        return new ActivityScreenTracker(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before refresh so the tracker reads the new intent, not the
        // launching one.
        setIntent(intent);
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
