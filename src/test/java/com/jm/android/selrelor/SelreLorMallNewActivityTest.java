package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.controls.PullDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The beauty mall, opened as the time-sale page's "go shopping" opens it: the card header over the deal list, and its search bar opens the search page. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service.mall")
public class SelreLorMallNewActivityTest {

    @Test
    public void showsTheCardHeaderAndTheSearchBarOpensSearch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        PushManager2.init(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SelreLorMallNewActivity mall = Robolectric.buildActivity(SelreLorMallNewActivity.class,
                new Intent(app, SelreLorMallNewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView deals = ((PullDownView) mall.findViewById(R.id.feeds)).getListView();
        assertEquals(1, deals.getHeaderViewsCount());
        assertEquals("drawer_brand", mall.pageValue);

        mall.findViewById(R.id.search_layout_logo).performClick();
        Intent search = shadowOf(mall).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }
}
