package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The legacy product list, opened with the extras its callers (MyEnjoyActivity's search action) give. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service")
public class ProductListActivityTest {

    @Before
    public void noMqttService() {
        // No MQTT service is in the build yet: as on a device, binding to their actions fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.local.service");
    }

    @Test
    public void searchExtraShowsTheKeywordInTheSearchBar() {
        Intent intent = new Intent().putExtra("search", "面膜").putExtra("sort_type", "2");
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ProductListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("面膜", ((TextView) activity.findViewById(R.id.search_edit_textview)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_edit_layout).getVisibility());
        // The search it sends uses the order the caller gave.
        assertEquals("2", activity.searchParams.getSortType());
    }

    @Test
    public void filterModeShowsTheTitleInPlaceOfTheSearchBar() {
        Intent intent = new Intent().putExtra("search_filter", true).putExtra("title", "面部护理")
                .putExtra("category_id", "12");
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ProductListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.search_edit_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title).getVisibility());
    }
}
