package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.config.LaunchFlags;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.home.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A jumeimall:// link opened from outside: a cold app hands it to the start screen; no link is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowDesTool.class)
public class JumpDealDetailActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void linkFromOutsideGoesToTheStartScreen() {
        String url = "jumeimall://page/social_owner?uid=7&show_adv=0";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        JumpDealDetailActivity activity = Robolectric.buildActivity(JumpDealDetailActivity.class, view).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("extra_push_msg"));
        assertTrue(LaunchFlags.launchedFromScheme);
        assertFalse(LaunchFlags.showAd);
        assertTrue(activity.isFinishing());
    }

    /** A link from a partner app keeps its way back for the return overlay. */
    @Test
    public void partnerLinkKeepsItsWayBack() {
        String url = "jumeimall://page/social_owner?uid=7&source=toutiao&backurl=snssdk://home";
        Robolectric.buildActivity(JumpDealDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        assertEquals("backmode=xxl&backurl=", JumpDealDetailActivity.getDeepLinkParams().first);
        assertEquals("jumeimall://page/social_owner?uid=7&link_source=toutiao&link_name=返回头条&backmode=xxl&backurl=snssdk://home",
                JumpDealDetailActivity.getDeepLinkParams().second);
    }

    @Test
    public void noLinkIsRefused() {
        JumpDealDetailActivity activity = Robolectric.buildActivity(JumpDealDetailActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        assertEquals("此链接无效或当前版本较低，请访问d.shop.example下载最新版本！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
