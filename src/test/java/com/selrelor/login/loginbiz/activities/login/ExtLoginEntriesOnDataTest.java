package com.selrelor.login.loginbiz.activities.login;

import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.login.loginbiz.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The login page from its link, on the shipped data: the sites answer's two enabled third-party
 * logins (QQ, Weibo) are listed under the form, each an icon on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class ExtLoginEntriesOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void theEnabledThirdPartyLoginsAreListed() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/login");
        Activity login = OnScreen.open(LoginActivity.class, shadowOf(app).getNextStartedActivity());
        ViewGroup entries = login.findViewById(R.id.ext_login_more_login);

        assertTrue(waitUntil(() -> entries.getChildCount() == 2));
        assertTrue(waitUntil(() -> entries.getChildAt(1).isShown() && entries.getChildAt(1).getWidth() > 0
                && entries.getChildAt(1).getLeft() >= entries.getChildAt(0).getRight()));
    }
}
