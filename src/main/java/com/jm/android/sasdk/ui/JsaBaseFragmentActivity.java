/*
 * Base FragmentActivity that delegates Sensors screen auto-tracking to an ActivityScreenTracker.
 * onCreate builds the tracker through the overridable createPageTracker, the screen URL and track
 * properties come from it, onNewIntent resets its return flag, and getSAStatisticFromScheme has it
 * parse a scheme tag.
 */
package com.jm.android.sasdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jm.android.sasdk.track.ActivityScreenTracker;
import com.jm.android.sasdk.track.StatisticEntity;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsaBaseFragmentActivity extends FragmentActivity implements ScreenAutoTracker {

    protected ActivityScreenTracker mPageTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPageTracker is null before this line, so every delegating method below depends on
        // onCreate having run.
        mPageTracker = createPageTracker();
    }

    /**
     * Subclasses override this to supply another tracker.
     */
    protected ActivityScreenTracker createPageTracker() {
        return new ActivityScreenTracker(this);
    }

    @Override
    public String getScreenUrl() {
        return mPageTracker.getScreenUrl();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return mPageTracker.getTrackProperties();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPageTracker.resetReturnFlag();
    }

    public StatisticEntity getSAStatisticFromScheme(String schemeTag){
        return mPageTracker.parseEntity(schemeTag);
    }
}
