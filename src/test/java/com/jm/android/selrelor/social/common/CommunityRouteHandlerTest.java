package com.jm.android.selrelor.social.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.social.activity.OwnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The route "jumeimall://page/social_enter" asks for the account state and, for a logged-in user,
 * opens the community page of the page type it carries (4: the user's own page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommunityRouteHandlerTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loggedInUserGetsThePageOfThePageType() {
        SettingManager head = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "a");
        head.putString("tk", "t");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putInt("page_type", 4);

        new CommunityRouteHandler().onRouteTrigger(host, data);

        assertEquals(OwnerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        boolean asked = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            asked |= "need_request_account".equals(sent.getAction());
        }
        assertTrue(asked);
    }
}
