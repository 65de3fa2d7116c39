package com.jm.android.selrelor.buyflow.activity.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;


import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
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

/**
 * The concise sheet's ID-card form, opened as the concise pay center opens it: it shows the
 * order's holder, keeps itself open while the name is empty, and closes without a request when
 * nothing was changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindIdCardPopActivityTest {

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private static BindIdCardPopActivity open() {
        ConfirmationShowBean.IdVerifyInfo holder = new ConfirmationShowBean.IdVerifyInfo();
        holder.name = "张三";
        holder.id_num = "110101199001011234";
        Activity sheet = Robolectric.buildActivity(Activity.class).setup().get();
        BindIdCardPopActivity.start(sheet, 8888, holder, "a1", false);
        Intent intent = shadowOf(sheet).getNextStartedActivity();
        return Robolectric.buildActivity(BindIdCardPopActivity.class, intent).setup().get();
    }

    @Test
    public void staysOpenWithoutANameAndClosesWhenNothingChanged() {
        BindIdCardPopActivity emptied = open();
        assertEquals("张三", ((EditText) emptied.findViewById(R.id.et_name)).getText().toString());
        ((EditText) emptied.findViewById(R.id.et_name)).setText("");
        emptied.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(emptied.isFinishing());

        BindIdCardPopActivity unchanged = open();
        unchanged.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());
    }
}
