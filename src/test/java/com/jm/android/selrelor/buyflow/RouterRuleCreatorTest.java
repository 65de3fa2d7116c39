package com.jm.android.selrelor.buyflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.buyflow.activity.paycenter.PayCenterActivity;
import com.jm.android.buyflow.activity.payprocess.AtCashier;
import com.jm.android.buyflow.fragment.shopcar.ShopCartActivity;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.baselib.router.Router;
import com.lzh.nonview.router.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;

/** The buy flow's route table: the cart, the order confirmation and the cashier open by their links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterRuleCreatorTest {

    @Test
    public void buyFlowLinksOpenTheirScreensWithTheirParameters() {
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Router.create("jumeimall://page/cart/confirm/show?confirm_id=c9").start(host);
        Intent confirm = shadowOf(host).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("c9", confirm.getStringExtra("confirm_id"));

        Router.create("jumeimall://page/cart/pay/cashier?order_id=1001").start(host);
        Intent cashier = shadowOf(host).getNextStartedActivity();
        assertEquals(AtCashier.class.getName(), cashier.getComponent().getClassName());
        assertEquals("1001", cashier.getStringExtra("order_id"));

        Router.create("jumeimall://page/shopping-cart-activity").start(host);
        assertEquals(ShopCartActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCartLinkOpensTheMainPageOnItsCartTab() {
        b_2.f().a(new RouterRuleCreator());
        b_2.f().a(new com.test.main.RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Router.create("jumeimall://page/shopping-cart").start(host);
        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(host).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("cart", main.getStringExtra("type"));
    }
}
