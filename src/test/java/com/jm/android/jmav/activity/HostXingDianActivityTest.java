package com.jm.android.jmav.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

/**
 * The live host's shop products (declared; nothing in the code starts it): the manager page with
 * its two tabs, or the search page when asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class HostXingDianActivityTest {

    private static HostXingDianActivity open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        PushManager2.init(app);
        return Robolectric.buildActivity(HostXingDianActivity.class, intent.setClass(app, HostXingDianActivity.class)).setup().get();
    }

    @Test
    public void managerPageListsBothTabs() {
        HostXingDianActivity activity = open(new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_product_manager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_product_search).getVisibility());
    }

    @Test
    public void searchPageWhenAskedFor() {
        HostXingDianActivity activity = open(new Intent().putExtra("targetView", "searchView"));
        View search = activity.findViewById(R.id.layout_product_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertNotNull(search.findViewById(R.id.layout_menu));
    }
}
