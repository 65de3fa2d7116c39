package com.selrelor.login.loginbiz.activities.bindaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.jm.android.app.usercenter.login.RouterRuleCreator;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.login.loginbiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bound-accounts page, opened by the settings' route: offline, its list waits empty for the bind infos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindAccountActivityTest {

    @Test
    public void settingsRouteOpensTheListWaitingForTheBindInfos() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create("jumeimall://page/account/setting/bind_account").start(host);

        BindAccountActivity page = Robolectric.buildActivity(BindAccountActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) page.findViewById(R.id.lv_account)).getAdapter().getCount());
        assertFalse(page.isFinishing());
    }
}
