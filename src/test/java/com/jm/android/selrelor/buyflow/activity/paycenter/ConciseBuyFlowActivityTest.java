package com.jm.android.selrelor.buyflow.activity.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.buyflow.fragment.paycenter.ConcisePayCenterFragment;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * The concise buy flow as the scheme router opens it (hash_params: the link's confirm_id and
 * simple): the sheet starts on the concise pay center for that confirmation, and an intent with
 * another confirm_id restarts the flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConciseBuyFlowActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startsOnThePayCenterOfTheConfirmationAndRestartsForAnother() {
        HashMap<String, String> params = new HashMap<>();
        params.put("confirm_id", "c1");
        params.put("simple", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConciseBuyFlowActivity.class);
        intent.putExtra("hash_params", params);
        ActivityController<ConciseBuyFlowActivity> controller = Robolectric.buildActivity(ConciseBuyFlowActivity.class, intent).setup();
        ConciseBuyFlowActivity sheet = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        BaseBuyFlowFragment root = sheet.findFragment(ConcisePayCenterFragment.class);
        assertNotNull(root);
        assertEquals(100, root.getArguments().getInt("EXTRA_REQUEST_CODE"));
        assertEquals("c1", ((HashMap<?, ?>) root.getArguments().getSerializable("hash_params")).get("confirm_id"));

        controller.newIntent(new Intent().putExtra("confirm_id", "c2"));
        assertTrue(sheet.isFinishing());
        assertEquals(ConciseBuyFlowActivity.class.getName(),
                shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheBindMobilePageUnboundSaysSo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("confirm_id", "c1");
        params.put("simple", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConciseBuyFlowActivity.class);
        intent.putExtra("hash_params", params);
        ConciseBuyFlowActivity sheet = Robolectric.buildActivity(ConciseBuyFlowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(sheet.findFragment(ConcisePayCenterFragment.class));

        // UnifiedBindAction opens the bind pages with request code 1024; backing out answers
        // RESULT_CANCELED.
        sheet.onActivityResult(1024, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("绑定手机号失败！", ShadowToast.getTextOfLatestToast());
    }
}
