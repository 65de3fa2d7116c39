package com.jm.android.selrelor.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.startup.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The card page as the scheme engine's card jump opens it: pageValue and showBack pick the title. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class CardActivityTest {

    private CardActivity open(String pageValue, boolean showBack) {
        // The app has run its SDK start before any scheme opens this page. No MQTT service is in
        // the build yet: as on a device, binding to their actions fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("showBack", showBack)
                .putExtra("pageValue", pageValue);
        CardActivity activity = Robolectric.buildActivity(CardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void brandMallShowsTheSearchTitleOtherPagesThePlainOne() {
        CardActivity mall = open("categorybrand_mall", true);
        assertEquals(View.VISIBLE, mall.findViewById(R.id.search_root_fl).getVisibility());
        assertEquals(View.GONE, mall.findViewById(R.id.normal_root_fl).getVisibility());
        assertEquals(View.VISIBLE, mall.findViewById(R.id.search_back_tv).getVisibility());

        CardActivity card = open("coutuan_list", false);
        assertEquals(View.VISIBLE, card.findViewById(R.id.normal_root_fl).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.normal_content_back_tv).getVisibility());
        assertEquals("", ((TextView) card.findViewById(R.id.normal_content_title_tv)).getText().toString());
    }

    @Test
    public void turningThePhoneKeepsOneCardPage() {
        ActivityController<CardActivity> card = Robolectric.buildActivity(CardActivity.class,
                open("coutuan_list", true).getIntent()).setup();
        card.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        for (Fragment fragment : card.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.home_content_frame) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }
}
