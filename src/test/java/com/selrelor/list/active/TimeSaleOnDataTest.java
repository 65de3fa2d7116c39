package com.selrelor.list.active;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The time-sale page as a home card's link opens it, on the shipped data: its title, today's and
 * tomorrow's tabs and the sale's product with its price and buy button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class TimeSaleOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void theHomeCardOpensTheSaleWithItsProduct() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        tap(waitFor(main, "测试秒杀专场"));
        Activity sale = OnScreen.open(SeckillActiveActivity.class, shadowOf(app).getNextStartedActivity());

        assertNotNull(waitFor(sale, "明日预告"));
        assertNotNull(waitFor(sale, "测试秒杀面膜"));
        assertNotNull(waitFor(sale, "¥39"));
        assertNotNull(waitFor(sale, "立即抢"));
    }
}
