package com.jm.android.selrelor.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.selrelor.login.loginbiz.widget.SetItemLayout;
import com.selrelor.login.loginbiz.widget.SetItemSelectLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The developer options page (route page/developer_options) lists the back-end environment in
 * use, and its switches store what they are set to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeveloperOptionsActivityTest {

    private static SetItemLayout findRow(View view, String title) {
        if (view instanceof SetItemLayout && title.equals(((SetItemLayout) view).itemName.getText().toString())) {
            return (SetItemLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SetItemLayout found = findRow(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheEnvironmentAndStoresTheMaaSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        PushManager2.init(app);
        DeveloperOptionsActivity activity = Robolectric.buildActivity(DeveloperOptionsActivity.class,
                new Intent(app, DeveloperOptionsActivity.class)).setup().get();
        View container = activity.findViewById(R.id.set_container);

        SetItemLayout environment = findRow(container, "后台环境");
        assertNotNull(environment);
        assertEquals("正式环境", environment.subTitle.getText().toString());

        SetItemSelectLayout maa = (SetItemSelectLayout) findRow(container, "MAA_开关");
        maa.itemSwitch.performClick();
        assertFalse(SharedPrefsManager.getInstance(activity).getBoolean("maa_enable", true));
    }
}
