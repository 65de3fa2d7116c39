/*
 * FragmentActivity base that reports create, restart, resume, stop and destroy to CrashTracker
 * ahead of the framework callbacks. It owns a screen tracker that is created in onCreate and
 * refreshed on each new intent. Overrides must call super, or the reporting and tracker setup are
 * skipped.
 */
package com.jm.android.sasdk.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.jm.android.sasdk.track.ActivityScreenTracker;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

public abstract class JsaBaseFragmentActivity extends FragmentActivity implements ScreenAutoTracker {

    /**
     * Stays null until onCreate; onNewIntent assumes it is set.
     */
    protected ActivityScreenTracker tracker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CrashTracker.onCreate(this);
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate, so subclasses can use it once their own super call
        // returns.
        tracker = createTracker();
    }

    /**
     * Overridable factory called once per onCreate.
     */
    protected ActivityScreenTracker createTracker() {
        return new ActivityScreenTracker(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Follows setIntent, so refresh observes the incoming intent.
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
