package com.jm.android.buyflow.activity.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/** The cards page's add-ticket screen, opened as the page opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayCenterTicketAddActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private static PayCenterTicketAddActivity open(boolean isPromoCard) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCenterTicketAddActivity.class);
        intent.putExtra("buy_flow_flag", 1);
        intent.putExtra("isPromoCard", isPromoCard);
        intent.putExtra("orderKey", "k1");
        intent.putExtra("confirmId", "c1");
        return Robolectric.buildActivity(PayCenterTicketAddActivity.class, intent).setup().get();
    }

    @Test
    public void titleFollowsTheTicketKind() {
        assertEquals("添加现金券", ((TextView) open(true).findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("添加红包", ((TextView) open(false).findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void acceptedTicketClosesWith10002AndRefusalShowsItsMessage() {
        PayCenterTicketAddActivity activity = open(true);
        activity.handler.sendMessage(activity.handler.obtainMessage(0, "券号无效"));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("券号无效", activity.inputRedenvelopeNumTips.getText().toString());

        activity.handler.sendMessage(activity.handler.obtainMessage(1, "c"));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(10002, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
