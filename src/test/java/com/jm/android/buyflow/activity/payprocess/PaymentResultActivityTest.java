package com.jm.android.buyflow.activity.payprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.payprocess.ETWaitInfo;
import com.jm.android.buyflow.callback.PayFlowContract;
import com.jm.android.buyflow.presenter.payprocess.PaymentResultPresenter;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The payment result as its route opens it after paying: the result fragment is in place and the
 * page reads "processing" while the pay status is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaymentResultActivityTest {

    @Test
    public void showsProcessingWhileThePayStatusLoads() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentResultActivity.class);
        intent.putExtra("order_id", "1001");

        PaymentResultActivity screen = Robolectric.buildActivity(PaymentResultActivity.class, intent).setup().get();

        assertNotNull(screen.resultFragment);
        assertEquals("处理中", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void aFailedPayStatusShowsTheFailPage() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentResultActivity.class);
        intent.putExtra("order_id", "1001");
        PaymentResultActivity screen = Robolectric.buildActivity(PaymentResultActivity.class, intent).setup().get();

        // the wait info and the pay status as the requests deliver them: a normal status page,
        // then an unpaid order with no page of the server's own
        ((PaymentResultPresenter) screen.resultPresenter).dataSource = new PayFlowContract() {
            @Override
            public void getWaitInfo(HashMap<String, String> params, WaitInfoCallback callback) {
                ETWaitInfo info = new ETWaitInfo();
                info.wait_info = new ETWaitInfo.WaitInfo();
                info.wait_info.jump_url = "jumeimall://page/cart/payment_status/normal?order_id=1001";
                callback.onWaitReady(info);
            }

            @Override
            public void getPayStatus(HashMap<String, String> params, PayStatusCallback callback) {
                ETPayStatus status = new ETPayStatus();
                status.status = "fail";
                callback.onPayFailed(status);
            }

            @Override
            public void loadTodayPopular(String query, PopularProductsCallback callback) {
            }

            @Override
            public void release() {
            }
        };
        screen.onRetry();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("支付失败", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
