package com.jm.android.jmpush.keepalive;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.jm.android.jmpush.PushCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * A page that Getui pulls up reports the wake, named after the data it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeTuiAliveActivityTest {

    @After
    public void tearDown() {
        PushCore.getInstance().failureListener = null;
    }

    @Test
    public void pullUpIsReportedAsPushWake() {
        final Map<String, String> reported = new HashMap<>();
        final String[] event = new String[1];
        PushCore.getInstance().failureListener = new PushCore.FailureListener() {
            @Override
            public void onStartFailed(String name, Map<String, String> value) {
                event[0] = name;
                reported.putAll(value);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeTuiAliveActivity.class)
                .setData(Uri.parse("gt://wake"));
        Robolectric.buildActivity(GeTuiAliveActivity.class, intent).create();

        assertEquals("push_wake_up", event[0]);
        assertEquals("getui_gt://wake", reported.get("push_wake_name"));
        assertEquals("GeTuiAliveActivity", reported.get("pullup_act_name"));

        Robolectric.buildActivity(GeTuiA1.class, new Intent(RuntimeEnvironment.getApplication(), GeTuiA1.class)).create();
        assertEquals("getui", reported.get("push_wake_name"));
        assertEquals("GeTuiA1", reported.get("pullup_act_name"));
    }
}
