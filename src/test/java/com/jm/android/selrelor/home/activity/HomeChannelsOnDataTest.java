package com.jm.android.selrelor.home.activity;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 首页 on the shipped data as the launcher opens it: a tap on the second channel switches the
 * pager to it, its page shows the cards of the channel answer, and a card's link opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class HomeChannelsOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void theSecondChannelShowsItsCardsAndACardOpensItsPage() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        ViewPager pager = main.findViewById(R.id.home_viewpager_content);

        tap(waitFor(main, "测试面膜"));
        assertTrue(waitUntil(() -> pager.getCurrentItem() == 1));
        tap(waitFor(main, "测试护肤专场"));

        assertEquals("com.selrelor.list.active.SpecialListActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
