package com.jm.android.selrelor.baselib.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.b;
import com.yanzhenjie.permission.AndPermission;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * PermissionInterceptor job: a page whose route rule names the interceptor opens only once the
 * permissions its url asks for are granted.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: AndPermission's request queue is a process singleton that an earlier test may leave a request in.
@Config(application = android.app.Application.class, instrumentedPackages = "com.yanzhenjie.permission.bridge")
public class PermissionInterceptorTest {

    public static class PageActivity extends Activity {
    }

    @BeforeClass
    public static void registerPage() {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                // as the live module's route table builds it
                rules.put("jumeimall://page/release_live", new b(PageActivity.class).a(PermissionInterceptor.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void open() {
        AppContextHolder.init(activity);
        // AndPermission checks the grants in an AsyncTask: run it in place, so the test doesn't race it
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Router.create("jumeimall://page/release_live?id=3").start(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionsOpenThePage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        open();

        assertEquals(PageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageStaysClosedWithoutThePermissions() {
        // AndPermission then binds its bridge service from a thread of its own; the test has no such
        // service, so the bind is refused rather than racing the assertion with a null binder
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(AndPermission.bridgeAction(activity, null));
        open();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
