package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The time-sale page, opened as the pay-status and order screens open it (a plain Intent). */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service.local")
public class SpecialTimeSaleActivityTest {

    @Test
    public void showsTheConfiguredSearchWordAndTheOfflineRetry() {
        Application app = RuntimeEnvironment.getApplication();
        // No MQTT service is in the build yet: as on a device, binding to their actions fails.
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        // DynamicInitHandler stores the search box's default word from the start-up config.
        SharedPrefsManager.getInstance(app).putString("default_word", "防晒");

        SpecialTimeSaleActivity activity = Robolectric.buildActivity(SpecialTimeSaleActivity.class,
                new Intent(app, SpecialTimeSaleActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("防晒", ((TextView) activity.findViewById(R.id.search_key_words)).getText().toString());
        assertEquals("抱歉，当前网络情况不佳", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
        assertEquals("点击刷新", ((TextView) activity.findViewById(R.id.empty_goto)).getText().toString());
    }

    @Test
    public void frontCoverKeysFillTheFreeSlotsThenReplaceTheFirst() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("front_cover", 0);
        SpecialTimeSaleActivity activity = Robolectric.buildActivity(SpecialTimeSaleActivity.class).get();
        String[] slots = SdkConfig.frontCoverKeys;
        for (int i = 0; i < slots.length; i++) {
            activity.saveStartPage("cover" + i, sp);
        }
        activity.saveStartPage("late", sp);

        assertEquals("late", sp.getString(slots[0], ""));
        assertEquals("cover1", sp.getString(slots[1], ""));
        assertTrue(activity.isStartPageSaved("late", sp));
        assertFalse(activity.isStartPageSaved("cover0", sp));
        assertFalse(activity.isStartPageSaved(null, sp));
    }
}
