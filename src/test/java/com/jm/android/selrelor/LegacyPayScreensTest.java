package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.handler.PayHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.handler.ShowShopCarHandler;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The old pay screens (payment choice, global repay, mobile binding and rebinding, Tenpay and
 * WeChat pay, phone recharge, expired cart items), offline, opened with the extras their callers
 * give them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service.local")
public class LegacyPayScreensTest {

    @Before
    public void offline() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void paymentChoiceForSplitOrdersAsksBeforeLeaving() {
        // PayCenterFatherOrderActivity.gotoOrders
        FatherSonPaymentActivity page = open(FatherSonPaymentActivity.class, new Intent().putExtra("cid", "c1")
                .putExtra("order_ids", "o1,o2").putExtra("ttl", "900").putExtra("go_to_orders_info", "1"));
        assertTrue(page.isProgressLoading());

        page.findViewById(R.id.goback).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.ok).performClick();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.goback).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void globalRepayShowsTheReceiverWithTheMobileMasked() {
        // OrderDetailNewActivity's bundle for a global order
        PayHandler.Address address = new PayHandler.Address();
        address.receiver_name = "张三";
        address.detail_address = "某路1号";
        address.phone = "13800138000";
        ShopCarSubmitHandler.GiftCard giftCard = new ShopCarSubmitHandler.GiftCard();
        giftCard.status = "0";
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressObj", address);
        bundle.putString("order_id", "o1");
        bundle.putString("order_title", "订单标题");
        bundle.putString("total_price", "10.00");
        bundle.putString("balance", "0");
        bundle.putSerializable("paymentGateWayInfoList", new ArrayList<PaymentGateWayInfo>());
        bundle.putSerializable("giftcard", giftCard);
        GlobalOrderRepayActivity page = open(GlobalOrderRepayActivity.class, new Intent().putExtras(bundle));
        assertEquals("收货人：张三", text(page, R.id.consignee));
        assertEquals("138****8000", text(page, R.id.phone));
    }

    @Test
    public void globalBindingWantsAMobileAndCodes() {
        GlobalPayBindMobileActivity page = open(GlobalPayBindMobileActivity.class, new Intent());
        ((EditText) page.findViewById(R.id.et_mobilevalue)).setText("123");
        page.findViewById(R.id.tv_getpass).performClick();
        assertEquals("您输入的手机号有误", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.tv_bindmobile).performClick();
        assertEquals("请输入正确的短信校验码和图片验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void globalVerifyShowsTheBoundMobileAndOffersRebinding() {
        // GlobalOrderRepayActivity, when the bind query answered a mobile
        GlobalPayVerifyActivity page = open(GlobalPayVerifyActivity.class, new Intent().putExtra("mobile", "13800138000"));
        assertEquals("13800138000", text(page, R.id.tv_bindmobileshowvalue));
        page.findViewById(R.id.tv_bindmobile).performClick();
        assertEquals("请输入正确的短信校验码和图片验证码", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.tv_rebindmobile).performClick();
        assertEquals(GlobalPayReBindMobile1Activity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void verifyOffersRebindingWhenTheBindAnswerAllowsIt() {
        // PayVerifyActivity.start3's extras for a bound mobile that the answer lets the user change
        PayVerifyActivity page = open(PayVerifyActivity.class, new Intent().putExtra("mobile", "13800138000")
                .putExtra("show_img_code", "0").putExtra("allow_rebind", "1"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_rebindmobile).getVisibility());
    }

    @Test
    public void rebindingChecksTheOldMobilesCodesThenTheNewMobile() {
        // PayVerifyActivity's "rebind" link, then BindMobile1Handler's second step
        PayReBindMobile1Activity first = open(PayReBindMobile1Activity.class, new Intent().putExtra("mobile", "13800138000"));
        assertEquals("13800138000", text(first, R.id.tv_bindmobileshowvalue));
        first.findViewById(R.id.tv_bindmobile).performClick();
        assertEquals("请输入正确的短信校验码和图片验证码", ShadowToast.getTextOfLatestToast());

        PayReBindMobile2Activity second = open(PayReBindMobile2Activity.class, new Intent());
        ((EditText) second.findViewById(R.id.et_mobilevalue)).setText("123");
        second.findViewById(R.id.tv_getpass).performClick();
        assertEquals("您输入的手机号有误", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.tv_bindmobile).performClick();
        assertEquals("请输入正确的短信校验码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tenpayNotPaidShowsTheAnswerAndHandsOverToThePayStatus() throws Exception {
        // OrderRepayActivity's Tenpay choice; the sign answer is handed to the page as the request would
        TenpayPayActivity page = open(TenpayPayActivity.class, new Intent().putExtra("order_id", "o1").putExtra("phase", ""));
        assertEquals("银行卡一键支付", text(page, R.id.title));
        page.tenPayHandler.parse(new JSONObject("{\"result\":1,\"message\":\"\",\"data\":{\"bargainor_id\":\"b1\","
                + "\"token_id\":\"t1\",\"user_id\":\"u1\",\"sign\":\"s\",\"timestamp\":\"1\"}}"));
        page.callbackHandler.sendEmptyMessage(222);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("支付未完成", ((TextView) answer.findViewById(R.id.dialog_msg)).getText().toString());
        answer.findViewById(R.id.dialog_left_btn).performClick();
        Intent status = shadowOf(page).getNextStartedActivity();
        assertEquals(PaySatatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("o1", status.getStringExtra("order_id"));
        assertFalse(page.getSharedPreferences("alarm", 0).contains("showpay_flagu1"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void globalPayStatusListsTheOrdersAndOffersRepayForTheFailedOne() throws Exception {
        // GlobalWapPayActivity's hand-over; the status answer is handed to the page as the request would
        GlobalPaySatatusActivity page = open(GlobalPaySatatusActivity.class, new Intent().putExtra("order_id", "o1,o2"));
        page.statusHandler.parse(new JSONObject("{\"result\":1,\"data\":{\"success_orders\":[{\"order_id\":\"o1\"}],"
                + "\"failed_orders\":[{\"order_id\":\"o2\",\"reason\":\"支付失败\"}]}}"));
        page.uiHandler.sendEmptyMessage(222);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = page.findViewById(R.id.order_status_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.goto_repay).getVisibility());
        View repay = list.getAdapter().getView(1, null, list).findViewById(R.id.goto_repay);
        assertEquals(View.VISIBLE, repay.getVisibility());
        assertEquals("o2", repay.getTag());
    }

    @Test
    public void weixinPayClosesWhenTheUserComesBackFromWeChat() {
        // PROrderStatusActivity's "pay again"
        org.robolectric.android.controller.ActivityController<WeixinClientPayActivity> controller = Robolectric.buildActivity(
                WeixinClientPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), WeixinClientPayActivity.class)
                        .putExtra("order_id", "pr123")).setup();
        assertEquals("微信客户端支付", text(controller.get(), R.id.title));
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void rechargeFillsInTheLastRechargedNumber() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("httphead", 0).edit().putString("last_recharge_phone", "+86 138 0013 8000").commit();
        try {
            // PROrderStatusActivity's "back to recharge"
            PhoneRechargeActivity page = open(PhoneRechargeActivity.class, new Intent());
            assertEquals("13800138000", ((EditText) page.findViewById(R.id.phone_number_input_et)).getText().toString());
        } finally {
            app.getSharedPreferences("httphead", 0).edit().remove("last_recharge_phone").commit();
        }
    }

    @Test
    public void expiredCartItemsAreClearedWithQuantityZero() {
        ShowShopCarHandler.CartObj item = new ShowShopCarHandler.CartObj();
        item.itemShortName = "面膜";
        item.quantity = "2";
        item.itemKey = "k1";
        ArrayList<ShowShopCarHandler.CartObj> expired = new ArrayList<>();
        expired.add(item);
        // ShopCarActivity's expired-items row
        ShopCartExpiredActivity page = open(ShopCartExpiredActivity.class, new Intent().putExtra("cartExpiredList", expired).putExtra("global", false));
        ListView list = page.findViewById(R.id.expired_listview);
        assertEquals(1, list.getAdapter().getCount());

        page.findViewById(R.id.right_bt).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清空过期商品？", ((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString());
        confirm.findViewById(R.id.dialog_left_btn).performClick();
        assertEquals("0", page.expiredList.get(0).quantity);
    }
}
