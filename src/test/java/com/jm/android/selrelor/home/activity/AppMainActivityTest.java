package com.jm.android.selrelor.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.startup.AppInitializer;
import com.selrelor.protocol.pipe.DynamicPip;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The main screen as the launcher opens it: the bottom tabs come once the dynamic config answers. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class AppMainActivityTest {

    /** The screen as the launcher opens it, before the dynamic config answers. */
    private static ActivityController<AppMainActivity> start() {
        // The launcher runs the SDK start before it opens this screen. No MQTT service is in the
        // build yet: as on a device, binding to their actions fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        return Robolectric.buildActivity(AppMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppMainActivity.class)).setup();
    }

    private static ActivityController<AppMainActivity> open() {
        ActivityController<AppMainActivity> main = start();
        PipeManager.get(DynamicPip.class).notifyDynamic(new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<String> bottomTabTitles(AppMainActivity activity) {
        LinearLayout bottom = activity.findViewById(R.id.ll_bottom_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bottom.getChildCount(); i++) {
            titles.add(((TextView) bottom.getChildAt(i).findViewById(R.id.tv_tab_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsDefaultBottomTabsWhenConfigHasNone() {
        AppMainActivity activity = open().get();

        List<String> titles = bottomTabTitles(activity);
        List<String> expected = new ArrayList<>();
        expected.add("首页");
        expected.add("社区");
        expected.add("分类");
        expected.add("购物车");
        expected.add("我的");
        assertEquals(expected, titles);
    }

    @Test
    public void comingBackShowsOneNewUserDialog() {
        ActivityController<AppMainActivity> main = open();
        for (int i = 0; i < 3; i++) {
            // Back from a page: the main screen is restarted and resumed.
            main.pause().stop();
            main.restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Set<Dialog> shown = new HashSet<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.title);
            if (dialog.isShowing() && title != null && "新用户专享，可随机获赠一款呦~".equals(title.getText().toString())) {
                shown.add(dialog);
            }
        }
        assertEquals(1, shown.size());
    }

    @Test
    public void aConfigTabWithoutIconLeavesTheOtherBottomTabs() throws Exception {
        AppMainActivity activity = start().get();
        String colors = "\"normal\":\"#888888\",\"selected\":\"#FE4070\"";
        String icon = "\"icon\":{\"normal\":\"http://img.example/a.png\",\"selected\":\"http://img.example/b.png\"}";
        try {
            // The cart's entry has no icon: the tab can't be drawn, the others still come.
            new DynamicInitHandler(activity).parse(new JSONObject("{\"data\":{\"init_data\":{\"tab_bar\":["
                    + "{\"type\":\"home\",\"title\":\"首页\"," + colors + "," + icon + "},"
                    + "{\"type\":\"cart\",\"title\":\"购物车\"," + colors + "},"
                    + "{\"type\":\"mine\",\"title\":\"我的\"," + colors + "," + icon + "}]}}}"));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("[首页, 我的]", bottomTabTitles(activity).toString());
        } finally {
            DynamicInitHandler.tabEntityList.clear();
        }
    }
}
