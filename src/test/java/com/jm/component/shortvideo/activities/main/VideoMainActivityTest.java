package com.jm.component.shortvideo.activities.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.startup.AppInitializer;
import com.jm.component.shortvideo.R;
import com.selrelor.list.listhome.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The short-video home (nothing in the tree starts it, so it opens with a plain intent, after the
 * app's start-up): the video page with the plain tab bar, whose search opens the search home for
 * videos (query_type 2).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class VideoMainActivityTest {

    @Test
    public void searchOpensTheVideoSearch() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's bind hands the MQTT manager no component name: leave the services unbound.
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        VideoMainActivity video = Robolectric.buildActivity(VideoMainActivity.class, new Intent(app, VideoMainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, video.findViewById(R.id.tabBar).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.newTabBar).getVisibility());

        video.findViewById(R.id.top_layout_search).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("query_type", 0));
    }
}
