package com.jm.android.selrelor.baselib.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Sensors page source of a screen opened by the router: the scheme it came from, less the
 * routing parameters, names the screen; its other parameters are the properties, with is_return 0
 * on the first report and 1 after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenSourceTrackerTest {

    @Test
    public void screenIsNamedByItsSchemeLessRoutingParameters() throws Exception {
        Intent intent = new Intent().putExtra("source_scheme", "jumeimall://page/detail?itemid=9&fromPage=home");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
        ScreenSourceTracker tracker = new ScreenSourceTracker(activity);

        assertEquals("jumeimall://page/detail?itemid=9", tracker.getScreenUrl());
        JSONObject first = tracker.getTrackProperties();
        assertEquals("9", first.getString("itemid"));
        assertFalse(first.has("fromPage"));
        assertEquals(0, first.getInt("is_return"));
        assertEquals(1, tracker.getTrackProperties().getInt("is_return"));
    }
}
