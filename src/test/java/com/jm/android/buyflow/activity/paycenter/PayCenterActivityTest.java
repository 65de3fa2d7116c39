package com.jm.android.buyflow.activity.paycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.DeliveryInfo;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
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
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The order confirmation as the scheme engine opens it (confirm_id and the other jump params):
 * once the confirmation arrives it shows the goods count and the total, where an order with
 * delivery options counts the pay amount of its default option.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayCenterActivityTest {

    @Test
    public void showsTheCountAndTheTotalOfTheConfirmation() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class);
        intent.putExtra("confirm_id", "c1");
        intent.putExtra("address_id", "a1");
        intent.putExtra("cart_from", "cart");
        PayCenterActivity screen = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();

        ConfirmationShowBean confirmation = new ConfirmationShowBean();
        confirmation.summary = new ConfirmationShowBean.Summary();
        confirmation.summary.quantity = 3;
        OrderItem plain = new OrderItem();
        plain.orderAmount = "10.10";
        plain.items = new ArrayList<>();
        plain.orderDiscountPrice = "0";
        OrderItem delivered = new OrderItem();
        delivered.orderAmount = "99";
        delivered.items = new ArrayList<>();
        delivered.orderDiscountPrice = "1.5";
        delivered.deliveryInfo = Arrays.asList(delivery("express", 0, "25.00"), delivery("cod", 1, "20.20"));
        confirmation.orders = Arrays.asList(plain, delivered);
        ApiResponseData<ConfirmationShowBean> response = new ApiResponseData<>(ConfirmationShowBean.class);
        response.data = confirmation;
        screen.new ConfirmationResponseCallback(false, true).onSuccess(response);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("共3件商品", ((TextView) screen.findViewById(R.id.products_count)).getText().toString());
        assertEquals("30.30", screen.calculateTotalAmount());
        assertEquals("结算中心", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("¥30.3", ((TextView) screen.findViewById(R.id.tv_PayTotoalPrice)).getText().toString());
    }

    @Test
    public void keepsTheServersLockedDeliveryDayOverTheSavedOne() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // An earlier order picked the first day.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putInt("paycenter_receive_position", 0).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class);
        intent.putExtra("confirm_id", "c1");
        intent.putExtra("address_id", "a1");
        intent.putExtra("cart_from", "cart");
        PayCenterActivity screen = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();

        ConfirmationShowBean confirmation = new ConfirmationShowBean();
        confirmation.summary = new ConfirmationShowBean.Summary();
        confirmation.summary.quantity = 1;
        OrderItem plain = new OrderItem();
        plain.orderAmount = "10";
        plain.items = new ArrayList<>();
        plain.orderDiscountPrice = "0";
        confirmation.orders = Arrays.asList(plain);
        // The server sets the second day as default and locks it.
        confirmation.deliveryDays = Arrays.asList(day("", 0, 0), day("weekend", 1, 1));
        ApiResponseData<ConfirmationShowBean> response = new ApiResponseData<>(ConfirmationShowBean.class);
        response.data = confirmation;
        screen.new ConfirmationResponseCallback(false, true).onSuccess(response);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, confirmation.deliveryDays.get(0).isDefault);
        assertEquals(1, confirmation.deliveryDays.get(1).isDefault);
    }

    private static ConfirmationShowBean.DeliveryDay day(String type, int isDefault, int locked) {
        ConfirmationShowBean.DeliveryDay day = new ConfirmationShowBean.DeliveryDay();
        day.type = type;
        day.desc = type;
        day.isDefault = isDefault;
        day.is_disable_edit = locked;
        return day;
    }

    private static DeliveryInfo delivery(String type, int isDefault, String payAmount) {
        DeliveryInfo info = new DeliveryInfo();
        info.type = type;
        info.isDefault = isDefault;
        info.orderPayAmount = payAmount;
        return info;
    }
}
