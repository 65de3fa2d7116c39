package com.jm.android.jmchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * IM notification tap: the push action opens the social mall page on its chat tab; other actions
 * open nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMNotificationReceiverTest {

    public static class SocialMallActivity extends Activity {
    }

    static {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/socialmall", new ActivityRouteRule(SocialMallActivity.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    @Test
    public void pushTapOpensTheChatTab() {
        Application app = RuntimeEnvironment.getApplication();
        new IMNotificationReceiver().onReceive(app, new Intent("com.jm.android.jmchat.push"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SocialMallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("chat", started.getStringExtra("tabIndex"));
    }

    @Test
    public void otherActionsOpenNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new IMNotificationReceiver().onReceive(app, new Intent("com.jm.android.jmchat.other"));

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
