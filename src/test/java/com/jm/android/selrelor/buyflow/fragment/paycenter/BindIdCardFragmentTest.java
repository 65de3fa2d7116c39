package com.jm.android.selrelor.buyflow.fragment.paycenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.buyflow.activity.paycenter.ConciseBuyFlowActivity;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * The ID-card form as a page of the concise buy flow, stacked by the flow's host: submit keeps the
 * flow open, cancel closes the whole flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindIdCardFragmentTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cancelClosesTheFlowThatHostsTheForm() {
        HashMap<String, String> params = new HashMap<>();
        params.put("confirm_id", "c1");
        params.put("simple", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConciseBuyFlowActivity.class);
        intent.putExtra("hash_params", params);
        ConciseBuyFlowActivity sheet = Robolectric.buildActivity(ConciseBuyFlowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        sheet.startInternalFragment(BindIdCardFragment.class, 8888, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        BindIdCardFragment form = (BindIdCardFragment) sheet.findFragment(BindIdCardFragment.class);
        assertNotNull(form);
        assertNotNull(form.mName);
        assertNotNull(form.mIdNumber);

        View page = form.getView();
        page.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isFinishing());
        page.findViewById(R.id.tv_cancel).performClick();
        assertTrue(sheet.isFinishing());
    }
}
