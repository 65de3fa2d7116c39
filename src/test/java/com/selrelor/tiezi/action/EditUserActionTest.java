package com.selrelor.tiezi.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;
import com.selrelor.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * action/ask_edit_user_info: asks the user to complete the profile when the data says so, and
 * going on opens the profile page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditUserActionTest {

    public static class UserInfo extends Activity {
    }

    static {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/showuserinfo", new ActivityRouteRule(UserInfo.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    private static Bundle data(String needComplete) {
        Bundle bundle = new Bundle();
        bundle.putString("data", "{\"need_complete\":\"" + needComplete + "\",\"noti_title\":\"Your profile\","
                + "\"noti_msg\":\"Add a photo\",\"btn_ok\":\"Go\",\"btn_cancel\":\"Later\"}");
        return bundle;
    }

    @Test
    public void asksAndGoingOnOpensTheProfile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new EditUserAction().onRouteTrigger(activity, data("1"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your profile", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Go", ((TextView) dialog.findViewById(R.id.tv_go)).getText().toString());

        dialog.findViewById(R.id.tv_go).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfo.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void asksNothingWhenTheProfileIsComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new EditUserAction().onRouteTrigger(activity, data("0"));

        assertNull(ShadowDialog.getLatestDialog());
    }
}
