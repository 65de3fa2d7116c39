package com.jm.android.selrelor;

import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.jm.android.jmnetworkprobe.ShadowJMProbeManager;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.views.SplashView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hot-start ad: with a Common/Front answer kept (a hot-start cover, as FrontCoverManager keeps
 * it), the app coming back to the foreground adds the ad's window over the screen, with its 跳过.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of their own (the probe's shadow sets it apart): the other tests on data begin in a fresh one
@Config(shadows = {ShadowDesTool.class, ShadowJMProbeManager.class}, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class HotBootAdOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private HotBootAdManager ad;

    @After
    public void forgetTheCoverAndClose() {
        if (ad != null) {
            ad.destroy();
        }
        app.getSharedPreferences("front_cover", Context.MODE_PRIVATE).edit().clear().commit();
        OnScreen.closeAll();
    }

    @Test
    public void theAdComesBackWithItsSkipButton() throws Exception {
        app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        app.getSharedPreferences("front_cover", Context.MODE_PRIVATE).edit().putBoolean("isHotBoot", true).putLong("hotBootIntervalTime", 0)
                .putString("front_cover_json", "[{\"id\":\"f1\",\"type\":\"image\",\"start_time\":1600000000,\"end_time\":4102444800,"
                        + "\"show_time\":10,\"img\":{\"720\":\"https://img.shop.example/front/f1.png\"}}]").commit();

        // what the app's foreground handling does on the screen that comes back
        ad = new HotBootAdManager(main);
        assertTrue(ad.checkAndShow());
        View[] window = new View[1];
        assertTrue(waitUntil(() -> {
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (root instanceof SplashView) {
                    window[0] = root;
                }
            }
            return window[0] != null;
        }));
        assertNotNull(waitFor(window[0], "跳过"));
    }
}
