package com.jm.android.buyflow.activity.payprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jm.android.buyflow.fragment.payprocess.FtCashier;
import com.jm.android.buyflow.fragment.payprocess.FtCashierBalance;
import com.jm.android.buyflow.fragment.payprocess.FtCashierPayMethodTitle;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.entity.sub.OptBalance;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The cashier as the scheme engine opens it (each jump param an extra): the pay fragment is in
 * place with its content hidden until the cashier data comes, and the pay button follows the
 * chosen pay channel; switching the balance on goes round the buy-flow event broadcast and takes
 * the pay matrix that uses the balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AtCashierTest {

    @Test
    public void hostsThePayFragmentAndEnablesPayForARealChannel() {
        AtCashier screen = openCashier();

        FtCashier cashier = (FtCashier) screen.getSupportFragmentManager().findFragmentById(R.id.ft_payment);
        assertEquals(View.GONE, screen.findViewById(R.id.ft_payment_vg).getVisibility());
        View payButton = screen.findViewById(R.id.gosubmit_pay);

        cashier.onPayMethodChosen(PAYMENT.NONE, null);
        assertFalse(payButton.isEnabled());
        cashier.onPayMethodChosen(PAYMENT.ALIPAY_CLIENT, null);
        assertTrue(payButton.isEnabled());
    }

    @Test
    public void turningTheBalanceOnTakesTheMatrixThatPaysFromIt() {
        AtCashier screen = openCashier();
        FtCashier cashier = (FtCashier) screen.getSupportFragmentManager().findFragmentById(R.id.ft_payment);
        FtCashierBalance balanceRow = (FtCashierBalance) cashier.getChildFragmentManager().findFragmentById(R.id.ft_payment_amout_pay);
        FtCashierPayMethodTitle title = (FtCashierPayMethodTitle) cashier.getChildFragmentManager().findFragmentById(R.id.ft_payment_pay_way_title);
        PayMatrix online = matrix(0, 0, 100);
        PayMatrix withBalance = matrix(1, 30, 70);
        OptBalance balance = new OptBalance();
        balance.enable = 1;
        balance.total = 50;
        title.setData(Arrays.asList(online, withBalance), online);
        balanceRow.setCashierData(null, balance, online);

        screen.findViewById(R.id.cb_pay_Balance).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, balance.checked);
        assertTrue(((TextView) screen.findViewById(R.id.cb_pay_balance_textview)).getText().toString().contains("30"));
        assertTrue(((TextView) screen.findViewById(R.id.userinfolay_Title_shengyu)).getText().toString().contains("70"));
    }

    private AtCashier openCashier() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtCashier.class);
        intent.putExtra("order_id", "1001");
        intent.putExtra("type", "normal");
        return Robolectric.buildActivity(AtCashier.class, intent).setup().get();
    }

    private static PayMatrix matrix(int optBalance, float useBalance, float useOnline) {
        PayMatrix matrix = new PayMatrix();
        matrix.opt_balance = optBalance;
        matrix.use_balance = useBalance;
        matrix.use_online = useOnline;
        return matrix;
    }
}
