package com.jm.android.selrelor.usercenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import android.content.Intent;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The avatar page, opened with the user's id: it stays only for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChangeAvataActivityTest {

    @After
    public void logOut() {
        SettingManager head = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "");
        head.putString("tk", "");
    }

    private static ChangeAvataActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeAvataActivity.class).putExtra("uid", "42");
        return Robolectric.buildActivity(ChangeAvataActivity.class, intent).setup().get();
    }

    @Test
    public void staysOnlyForALoggedInUser() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        // an earlier test may have left someone logged in (the settings store outlives it)
        logOut();
        assertTrue(open().isFinishing());

        SettingManager head = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "ann");
        head.putString("tk", "t0k");
        assertFalse(open().isFinishing());
    }
}
