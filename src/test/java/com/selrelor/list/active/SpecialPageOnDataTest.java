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
 * The special page as a home card's link opens it, on the shipped data: the activity's title, its
 * shelf's title and the shelf's products, which the page asks for on its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class SpecialPageOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void theHomeCardOpensTheSpecialWithItsShelf() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        tap(waitFor(main, "测试护肤专场"));
        Activity special = OnScreen.open(SpecialListActivity.class, shadowOf(app).getNextStartedActivity());

        assertNotNull(waitFor(special, "测试护肤专场"));
        assertNotNull(waitFor(special, "测试专场好物"));
        assertNotNull(waitFor(special, "测试专场面霜"));
    }
}
