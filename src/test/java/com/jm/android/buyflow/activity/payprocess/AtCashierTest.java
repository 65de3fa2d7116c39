package com.jm.android.buyflow.activity.payprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jm.android.buyflow.fragment.payprocess.FtCashier;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * The cashier as the scheme engine opens it (each jump param an extra): the pay fragment is in
 * place with its content hidden until the cashier data comes, and the pay button follows the
 * chosen pay channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AtCashierTest {

    @Test
    public void hostsThePayFragmentAndEnablesPayForARealChannel() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtCashier.class);
        intent.putExtra("order_id", "1001");
        intent.putExtra("type", "normal");

        AtCashier screen = Robolectric.buildActivity(AtCashier.class, intent).setup().get();

        FtCashier cashier = (FtCashier) screen.getSupportFragmentManager().findFragmentById(R.id.ft_payment);
        assertEquals(View.GONE, screen.findViewById(R.id.ft_payment_vg).getVisibility());
        View payButton = screen.findViewById(R.id.gosubmit_pay);

        cashier.onPayMethodChosen(PAYMENT.NONE, null);
        assertFalse(payButton.isEnabled());
        cashier.onPayMethodChosen(PAYMENT.ALIPAY_CLIENT, null);
        assertTrue(payButton.isEnabled());
    }
}
