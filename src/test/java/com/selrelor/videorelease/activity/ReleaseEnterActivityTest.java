package com.selrelor.videorelease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;
import com.selrelor.videorelease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * page/video_release_enter: "shoot" opens the recorder with the entry's extras (the label it was
 * opened for) and the entry closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReleaseEnterActivityTest {

    static {
        // The video-release route table's rule for the recorder.
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/shoot_video", new ActivityRouteRule(VideoRecordActivity.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    @Test
    public void shootOpensTheRecorderWithTheLabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseEnterActivity.class);
        intent.putExtra("label_name", "travel");
        ReleaseEnterActivity activity = Robolectric.buildActivity(ReleaseEnterActivity.class, intent).setup().get();

        activity.findViewById(R.id.ll_shoot_video).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("travel", started.getStringExtra("label_name"));
        assertTrue(activity.isFinishing());
    }
}
