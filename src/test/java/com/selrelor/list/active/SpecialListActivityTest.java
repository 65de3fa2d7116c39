package com.selrelor.list.active;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.selrelor.list.R;
import com.selrelor.list.view.SingleRowScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** page/activity/detailv2 (a special's product list), opened with its label: the floating sort bar is built. */
@RunWith(RobolectricTestRunner.class)
// The sandbox ProductListActivityTest opens: the shared one's app has, by now, run the SDK start
// (an earlier test agreed to the first-run terms), binding MQTT and installing its crash handler.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service")
public class SpecialListActivityTest {

    @Test
    public void floatingSortBarHoldsTheChosenFilters() {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        PushManager2.init(app);
        SpecialListActivity activity = Robolectric.buildActivity(SpecialListActivity.class,
                new Intent(app, SpecialListActivity.class).putExtra("label", "special_1")).setup().get();
        assertTrue(activity.findViewById(R.id.v_sort_layout).findViewById(R.id.sv_select_record) instanceof SingleRowScrollView);
    }
}
