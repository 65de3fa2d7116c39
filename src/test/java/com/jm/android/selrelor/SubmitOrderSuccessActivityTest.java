package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.handler.PayHandler.OrderPay;
import com.jm.android.selrelor.usercenter.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * After a cash-on-delivery order the global pay center opens this page with the order list, the
 * order id and the pay type: it tells the order is in, explains cash on delivery, and leads on to
 * the order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubmitOrderSuccessActivityTest {

    @Test
    public void cashOnDeliveryOrderLeadsToTheOrderList() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        OrderPay order = new OrderPay();
        order.order_id = "O-1001";
        order.payment_method = "COD";
        order.total_price = "59.00";
        ArrayList<OrderPay> orders = new ArrayList<>();
        orders.add(order);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderlist", orders);
        bundle.putString("order_id", "O-1001");
        bundle.putString("paytype", "COD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderSuccessActivity.class).putExtras(bundle);
        SubmitOrderSuccessActivity activity = Robolectric.buildActivity(SubmitOrderSuccessActivity.class, intent).setup().get();

        assertEquals("订单已提交！", ((TextView) activity.findViewById(R.id.submitordersuccess_title)).getText().toString());
        TextView bottomInfo = activity.findViewById(R.id.submitordersuccess_buttominfo);
        assertEquals(View.VISIBLE, bottomInfo.getVisibility());
        assertEquals("温馨提示:货到付款订单需要客服确认后才能发货，发货前您可以在我的订单中取消", bottomInfo.getText().toString());
        assertEquals(1100, shadowOf(activity).getResultCode());

        activity.findViewById(R.id.submitordersuccess_gotoorder).performClick();
        assertEquals(OrderListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
