/*
 * Base AppCompatActivity that creates an ActivityScreenTracker in onCreate through the overridable
 * createPageTracker and resets its return flag on each onNewIntent. The ScreenAutoTracker methods
 * getScreenUrl and getTrackProperties are left to subclasses.
 */
package com.jm.android.sasdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jm.android.sasdk.track.ActivityScreenTracker;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

public abstract class JsaBaseAppCompatActivity extends AppCompatActivity implements ScreenAutoTracker {

    protected ActivityScreenTracker pageTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTracker = createPageTracker();
    }

    protected ActivityScreenTracker createPageTracker() {
        return new ActivityScreenTracker(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageTracker.resetReturnFlag();
    }
}
