package com.jm.android.selrelor.loanlib.faceplusplus;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.push.PushManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Face++ liveness check, as the scheme engine starts it: both action prompts start hidden. */
@RunWith(RobolectricTestRunner.class)
// The sandbox ProductListActivityTest opens: the shared one's app has, by now, run the SDK start
// (an earlier test agreed to the first-run terms), binding MQTT and installing its crash handler.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service")
public class LivenessActivityTest {

    @Test
    public void actionPromptsWaitForTheDetector() {
        Application app = RuntimeEnvironment.getApplication();
        PushManager2.init(app);
        LivenessActivity activity = Robolectric.buildActivity(LivenessActivity.class,
                new Intent(app, LivenessActivity.class).putExtra("bury_source_from", "loan")
                        .putExtra("countdown", "10").putExtra("sourceUrl", "jumeimall://page/liveness")).setup().get();
        View prompts = activity.findViewById(R.id.liveness_layout_rootRel);
        assertEquals(View.INVISIBLE, prompts.findViewById(R.id.liveness_layout_first_layout).getVisibility());
        assertEquals(View.INVISIBLE, prompts.findViewById(R.id.liveness_layout_second_layout).getVisibility());
    }
}
