package com.jm.android.selrelor.baselib.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lzh.nonview.router.exception.NotFoundException;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.d;
import com.lzh.nonview.router.route.ActionSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Router job: a route url opens the activity or runs the action its rule names, with the url's
 * query parameters and the caller's extras; an unknown url goes to the global callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterTest {

    public static class TargetActivity extends Activity {
    }

    public static class RecordAction extends ActionSupport {
        static Bundle received;

        @Override
        public void onRouteTrigger(android.content.Context context, Bundle bundle) {
            received = bundle;
        }
    }

    static {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/router_test", new ActivityRouteRule(TargetActivity.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                Map<String, ActionRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://action/router_test", new ActionRouteRule(RecordAction.class));
                return rules;
            }
        });
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void opensTheRuleActivityWithQueryAndExtras() {
        Bundle extras = new Bundle();
        extras.putString("from", "test");
        Router.create("jumeimall://page/router_test?id=7").withExtras(extras).start(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("id"));
        assertEquals("test", started.getStringExtra("from"));
        assertEquals("jumeimall://page/router_test?id=7", started.getStringExtra("source_scheme"));
    }

    @Test
    public void deliversTheResultToTheRouteCallback() {
        final int[] got = {0};
        Router.create("jumeimall://page/router_test").withRouteCallback(new com.lzh.nonview.router.a.a_2() {
            @Override
            public void onResult(int resultCode, Intent data) {
                got[0] = resultCode;
            }
        }).start(activity);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        com.lzh.nonview.router.b_2.f().a(activity, started.requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, got[0]);
    }

    @Test
    public void runsTheRuleAction() {
        Router.create("jumeimall://action/router_test?count=2").start(activity);

        assertEquals("2", RecordAction.received.getString("count"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownUrlGoesToTheCallbackWithItsExtras() {
        final Uri[] notFound = {null};
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Router.create("jumeimall://page/nowhere").withExtras(extras).withNavCallback(new com.lzh.nonview.router.g.k() {
            @Override
            public void notFound(Uri uri, NotFoundException e) {
                notFound[0] = uri;
            }

            @Override
            public void onOpenSuccess(Uri uri, d rule) {
            }

            @Override
            public void onOpenFailed(Uri uri, Throwable e) {
            }
        }).start(activity);

        assertEquals("jumeimall://page/nowhere", String.valueOf(notFound[0]));
        assertEquals("v", com.lzh.nonview.router.b_2.f().a(notFound[0]).g().getString("k"));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
