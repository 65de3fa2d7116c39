package com.selrelor.usercenter.component.activities.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jm.android.app.usercenter.RouterRuleCreator;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The help text pages: each about_selrelor route opens the page its last path segment names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelreLorHlpActivityTest {

    private static int shown(String route, String title) {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create(route).start(host);
        SelreLorHlpActivity page = Robolectric.buildActivity(SelreLorHlpActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ArrayList<View> views = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        return views.size();
    }

    @Test
    public void serviceRouteOpensTheTermsAndAboutRouteTheAboutPage() {
        assertEquals(1, shown("jumeimall://page/account/setting/about_selrelor/service", "服务条款"));
        assertEquals(1, shown("jumeimall://page/account/setting/about_selrelor/about", "关于示例商城"));
    }
}
