package com.jm.android.selrelor.buy.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * An add-to-cart link run through the executor reaches the add flow: a red envelope asked for
 * while logged out opens the login page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddCartManager2Test {

    @Test
    public void executeRunsTheAdd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // logged out, whatever an earlier test in this sandbox left
        new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).putString("tk", "");
        Map<String, String> params = new HashMap<>();
        params.put("item_id", "100");
        params.put("type", "red_envelope");
        new AddCartManager2.AddCartExecutor().setContext(activity).setParams(params).execute();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
