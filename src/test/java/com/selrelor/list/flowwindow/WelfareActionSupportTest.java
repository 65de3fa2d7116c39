package com.selrelor.list.flowwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * page/activity/sendcard action: a signed-out user is asked to log in first; a claimed gift is
 * shown in a dialog and handed to the flow host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WelfareActionSupportTest {

    public static class Login extends Activity {
    }

    public static class Host extends Activity implements IFlowAction {
        String gift;

        @Override
        public void welfareCallback(String message) {
            gift = message;
        }

        @Override
        public void popCallback(String actionUrl) {
        }
    }

    static {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/login", new ActivityRouteRule(Login.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    private Host signedOutHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SettingManager setting = new SettingManager(host).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        setting.putString("account", "");
        setting.putString("tk", "");
        return host;
    }

    private static Bundle card() {
        Bundle bundle = new Bundle();
        bundle.putString("card_id", "c1");
        return bundle;
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        Host host = signedOutHost();

        new WelfareActionSupport().onRouteTrigger(host, card());

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(com.selrelor.ui.R.id.dialog_left_btn).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Login.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void claimedGiftIsShownAndHandedToTheHost() {
        Host host = signedOutHost();
        WelfareActionSupport action = new WelfareActionSupport();
        action.onRouteTrigger(host, card());

        action.onSuccess("10 yuan coupon");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("10 yuan coupon",
                ((TextView) dialog.findViewById(com.selrelor.list.R.id.message)).getText().toString());
        assertEquals("10 yuan coupon", host.gift);
    }
}
