package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.handler.PayHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The repay screen, opened with the extras the order detail screen gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderRepayActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // SelreLorApplication.onCreate sets this; the app shell's Application is not the test's.
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsTheOrderAndItsReceiver() {
        PayHandler.Address address = new PayHandler.Address();
        address.receiver_name = "张三";
        address.detail_address = "某路1号";
        address.phone = "13800138000";
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressObj", address);
        bundle.putString("order_id", "o1");
        bundle.putString("order_title", "订单标题");
        bundle.putString("total_price", "10.00");
        bundle.putString("balance", "0");
        bundle.putSerializable("paymentGateWayInfoList", new ArrayList<PaymentGateWayInfo>());
        ShopCarSubmitHandler.GiftCard giftCard = new ShopCarSubmitHandler.GiftCard();
        giftCard.status = "0";
        bundle.putSerializable("giftcard", giftCard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderRepayActivity.class).putExtras(bundle);
        OrderRepayActivity activity = Robolectric.buildActivity(OrderRepayActivity.class, intent).setup().get();
        assertEquals("收货人：张三", ((TextView) activity.findViewById(R.id.consignee)).getText().toString());
        assertEquals("某路1号", ((TextView) activity.findViewById(R.id.address)).getText().toString());
    }
}
