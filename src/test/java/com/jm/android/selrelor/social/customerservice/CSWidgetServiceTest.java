package com.jm.android.selrelor.social.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The customer-service bubble, started as JmCSManager starts it: the show and dismiss broadcasts
 * show and hide it over other apps, a tap opens the chat (source 8194), and the stop broadcast
 * ends the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CSWidgetServiceTest {

    private static void send(Application app, String action) {
        app.sendBroadcast(new Intent("com.jm.android.social.customerservice." + action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bubbleFollowsTheBroadcastsAndOpensTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        SelreLorApplication.appContext = app;
        AppContextHolder.init(app);
        ShadowSettings.setCanDrawOverlays(true);
        CSWidgetService service = Robolectric.buildService(CSWidgetService.class, new Intent(app, CSWidgetService.class))
                .create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        View bubble = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        View root = bubble.findViewById(R.id.root_float_view);
        assertEquals(View.GONE, root.getVisibility());

        send(app, "CS_SHOW_FLOAT_VIEW");
        assertEquals(View.VISIBLE, root.getVisibility());
        bubble.findViewById(R.id.animation_iv).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(8194, chat.getIntExtra("com.jm.android.selrelor.social.customerservice.Enter_CS_Chat_Source", 0));
        assertEquals(View.GONE, root.getVisibility());

        send(app, "CS_SHOW_FLOAT_VIEW");
        send(app, "CS_DISMISS_FLOAT_VIEW");
        assertEquals(View.GONE, root.getVisibility());
        send(app, "CS_STOP_WIDGET_SERVICE");
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
