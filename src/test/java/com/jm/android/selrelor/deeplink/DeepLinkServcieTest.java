package com.jm.android.selrelor.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.jm.android.selrelor.JumpDealDetailActivity;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The deep-link return button's service, started once a screen resumes after a link from another
 * app: the button floats over the app while it is in front and hides behind it; without the overlay
 * permission the service says so; the stop broadcast ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkServcieTest {

    @After
    public void clearDeepLink() {
        JumpDealDetailActivity.clearDeepLinkParams();
    }

    private static ServiceController<DeepLinkServcie> start(boolean overlayAllowed) {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        JumpDealDetailActivity.parseDeepLink("jumeimall://page/home?source=toutiao&backurl=snssdk://back");
        ShadowSettings.setCanDrawOverlays(overlayAllowed);
        return Robolectric.buildService(DeepLinkServcie.class, new Intent(app, DeepLinkServcie.class)).create().startCommand(0, 1);
    }

    private static void send(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theReturnButtonFollowsTheAppToFrontAndBack() {
        ServiceController<DeepLinkServcie> service = start(true);
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View button = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        assertTrue(button instanceof DeepLinkView);

        send("com.jm.android.social.customerservice.APP_TURN_BACKGROUND");
        assertEquals(View.GONE, button.getVisibility());
        send("com.jm.android.social.customerservice.APP_TURN_FOREGROUND");
        assertEquals(View.VISIBLE, button.getVisibility());
        send("com.jm.android.selrelor.deeplink.STOP_DEEP_LINK_SERVICE");
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theReturnButtonLeavesTheScreenWithTheService() {
        ServiceController<DeepLinkServcie> service = start(true);
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWindows = Shadow.extract(windows);
        assertEquals(1, shadowWindows.getViews().size());

        send("com.jm.android.selrelor.deeplink.STOP_DEEP_LINK_SERVICE");
        service.destroy();
        assertTrue(shadowWindows.getViews().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionItSaysSoAndStopsOnRequest() {
        ServiceController<DeepLinkServcie> service = start(false);

        assertEquals("您的手机没有打开悬浮窗权限,请在设置界面中打开该权限！", ShadowToast.getTextOfLatestToast());
        send("com.jm.android.selrelor.deeplink.STOP_DEEP_LINK_SERVICE");
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
