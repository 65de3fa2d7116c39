package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.testing.OnScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The customer-service categories, as the scheme engine opens them: the service id and title. */
@RunWith(RobolectricTestRunner.class)
// The sandbox ProductListActivityTest opens: the shared one's app has, by now, run the SDK start
// (an earlier test agreed to the first-run terms), binding MQTT and installing its crash handler.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service")
public class CustomerServiceCategoryListActivityTest {

    @Test
    public void staysOpenWithAServiceId() {
        Application app = RuntimeEnvironment.getApplication();
        PushManager2.init(app);
        CustomerServiceCategoryListActivity activity = Robolectric.buildActivity(CustomerServiceCategoryListActivity.class,
                new Intent(app, CustomerServiceCategoryListActivity.class)
                        .putExtra("customer_service_category_id", "12")
                        .putExtra("customer_service_category_title", "订单问题")).setup().get();
        // With a service id the page stays and asks for the categories (without one it closes).
        assertFalse(activity.isFinishing());
        // the back shows in the title bar, in the title's row (it filled the page under the list,
        // unseen), and a finger's tap there closes the page
        shadowOf(Looper.getMainLooper()).idle();
        View back = activity.findViewById(R.id.icon_left_finish), title = activity.findViewById(R.id.customer_service_title);
        int[] at = new int[2], titleAt = new int[2];
        back.getLocationInWindow(at);
        title.getLocationInWindow(titleAt);
        assertTrue(at[1] < titleAt[1] + title.getHeight() && titleAt[1] < at[1] + back.getHeight());
        OnScreen.tap(back);
        assertTrue(activity.isFinishing());
    }
}
