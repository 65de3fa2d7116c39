package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.CreateOrdersHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The legacy pay screens, each opened with the extras its caller gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class LegacyPayScreensTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The legacy cart's checkout bundle (ShopCarActivity.goToPay) for an empty cart. */
    private static Intent checkout() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cartSummary", new ShopCarSubmitHandler.CartSummary());
        bundle.putSerializable("invoice_info", new ShopCarSubmitHandler.InvoiceInfo());
        bundle.putSerializable("addressObj", new AddressListHandler.Adds());
        bundle.putSerializable("carList_submit", new ArrayList<ShopCarSubmitHandler.CartOrder>());
        bundle.putSerializable("itemDetailList_submit", new ArrayList<ShopCarSubmitHandler.ItemDetail>());
        bundle.putSerializable("paymentGateWayInfoList", new ArrayList<PaymentGateWayInfo>());
        ShopCarSubmitHandler.GiftCard giftCard = new ShopCarSubmitHandler.GiftCard();
        giftCard.status = "0";
        bundle.putSerializable("giftcard", giftCard);
        bundle.putSerializable("total_amount_info", new ShopCarSubmitHandler.TotalAmountInfo());
        bundle.putString("flag_source", "0");
        return new Intent().putExtras(bundle);
    }

    @Test
    public void payCentersMakeTheirAddressHandlerOnceTheyHaveAContext() {
        PayCenterActivity payCenter = open(PayCenterActivity.class, checkout());
        assertNotNull(payCenter.addressHandler);
        PayCenterFatherOrderActivity fatherOrder = open(PayCenterFatherOrderActivity.class, checkout());
        assertNotNull(fatherOrder.addressHandler);
        GlobalPayCenterActivity global = open(GlobalPayCenterActivity.class, checkout());
        assertNotNull(global.addressHandler);
    }

    @Test
    public void watchAddressFromThePayCenterHidesItsBottomBar() {
        WatchAddressActitvity activity = open(WatchAddressActitvity.class, new Intent()
                .putExtra("address_id", "a1").putExtra("IncomeType", "glb").putExtra("from", "paycenter"));
        assertEquals(View.GONE, activity.findViewById(R.id.laybuttom).getVisibility());
    }

    @Test
    public void cashCouponUsesCash() {
        CashCouponActivity activity = open(CashCouponActivity.class, new Intent()
                .putExtra("cartKey", "k1").putExtra("cashType", "global").putExtra("use_cash_or_envelop", "useCash"));
        assertEquals("使用现金券", text(activity, R.id.cash_tab_title));
    }

    @Test
    public void payStatusWaitsForTheOrder() {
        PayStatusActivity activity = open(PayStatusActivity.class, new Intent()
                .putExtra("isPreSell", false).putExtra("isFromPreSell", false).putExtra("order_id", "o1"));
        assertEquals("支付处理中", text(activity, R.id.title));
    }

    @Test
    public void fatherSonOrderShowsTheSplitFromThePayCenter() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mFatherOrderList", new ArrayList<CreateOrdersHandler.FatherOrder>());
        bundle.putString("cid", "c1");
        bundle.putString("zifu_amount", "12.00");
        bundle.putString("title", "共2个支付单");
        bundle.putString("title_amount", "应付");
        bundle.putString("quantity", "2");
        FatherSonOrderActivity activity = open(FatherSonOrderActivity.class, new Intent().putExtra("ttl", "60").putExtras(bundle));
        assertEquals("共2个支付单", text(activity, R.id.title));
        assertEquals("￥12.00", text(activity, R.id.zifu_amount));
    }

    @Test
    public void rebindMobileShowsTheBoundNumberAndItsButton() {
        GlobalPayReBindMobile1Activity first = open(GlobalPayReBindMobile1Activity.class, new Intent().putExtra("mobile", "138****8000"));
        assertEquals("138****8000", text(first, R.id.tv_bindmobileshowvalue));
        assertNotNull(first.findViewById(R.id.rl_getpass_lay).getBackground());
        GlobalPayReBindMobile2Activity second = open(GlobalPayReBindMobile2Activity.class, new Intent());
        assertNotNull(second.findViewById(R.id.rl_getpass_lay).getBackground());
        assertFalse(second.isFinishing());
    }
}
