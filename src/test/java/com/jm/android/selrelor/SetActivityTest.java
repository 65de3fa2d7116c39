package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The old settings page as "my account" opens it for a visitor: no account rows and no logout,
 * the stored delivery city, and the city row opens the city picker with its back button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetActivityTest {

    @Test
    public void visitorSeesTheCityAndCanPickAnother() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).putString("tk", "");
        app.getSharedPreferences("httphead", 0).edit().putString("city_name", "上海").commit();
        SetActivity activity = Robolectric.buildActivity(SetActivity.class, new Intent(app, SetActivity.class)).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.logout).getVisibility());
        assertEquals("上海", ((TextView) activity.findViewById(R.id.city)).getText().toString());

        activity.findViewById(R.id.city_layout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isShowBtnBack", false));
    }
}
