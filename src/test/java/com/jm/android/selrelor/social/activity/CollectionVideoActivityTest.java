package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.push.PushManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** page/personal_collect?type=normal, as the multi-post page opens it: the collection fragment fills its frame. */
@RunWith(RobolectricTestRunner.class)
// The sandbox ProductListActivityTest opens: the shared one's app has, by now, run the SDK start
// (an earlier test agreed to the first-run terms), binding MQTT and installing its crash handler.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service")
public class CollectionVideoActivityTest {

    @Test
    public void showsTheCollectedVideos() {
        Application app = RuntimeEnvironment.getApplication();
        PushManager2.init(app);
        CollectionVideoActivity activity = Robolectric.buildActivity(CollectionVideoActivity.class,
                new Intent(app, CollectionVideoActivity.class).putExtra("type", "normal")).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container));
    }
}
