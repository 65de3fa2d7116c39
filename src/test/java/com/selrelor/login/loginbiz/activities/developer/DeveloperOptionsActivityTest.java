package com.selrelor.login.loginbiz.activities.developer;

import static org.junit.Assert.assertEquals;

import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.widget.SetAreaLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The developer options page (route page/developer_options) lists one row per enabled switch;
 * the server-environment row is offered only in debug mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeveloperOptionsActivityTest {

    @After
    public void tearDown() {
        SdkConfig.debugMode = false;
    }

    private int rows(boolean debug) {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SdkConfig.debugMode = debug;
        DeveloperOptionsActivity screen = Robolectric.buildActivity(DeveloperOptionsActivity.class).setup().get();
        return ((SetAreaLayout) screen.findViewById(R.id.container)).itemContainer.getChildCount();
    }

    @Test
    public void theEnvironmentRowShowsOnlyInDebugMode() {
        assertEquals(7, rows(false));
        assertEquals(8, rows(true));
    }
}
