package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.push.PushManager2;

import org.junit.After;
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
 * The magic box and its prize pages, opened with the bundles their callers build (the box from the
 * magic-list answer, the prize pages from the box's result and the prize-accept link).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service.local")
public class MagicBoxScreensTest {

    @After
    public void boxIdle() {
        MagicActivity.shakeEnabled = true;
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void boxBindsItsSoundServiceAsksALoggedOutUserToLogInAndOpensItsHelp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        PushManager2.init(app);
        MagicBindService service = Robolectric.buildService(MagicBindService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MagicBindService.class),
                service.onBind(new Intent()));
        ArrayList<String> winners = new ArrayList<>();
        winners.add("用户A 摇到 面膜");
        MagicActivity box = open(MagicActivity.class, new Intent().putExtra("moment", "normal").putStringArrayListExtra("listData", winners));

        assertSame(service, box.magicService);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("登录后才可使用哦，快来试试手气吧~",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());

        box.findViewById(R.id.magic_box_img).performClick();
        assertEquals("快点摇嘛，人家都等着急了", ((TextView) box.findViewById(R.id.no_good_text)).getText().toString());

        box.findViewById(R.id.right_bt).performClick();
        Intent help = shadowOf(box).getNextStartedActivity();
        SelreLorMagicHlpActivity helpPage = open(SelreLorMagicHlpActivity.class, help);
        int white = app.getResources().getColor(R.color.white);
        assertEquals(white, ((TextView) helpPage.findViewById(R.id.magic_help_text)).getCurrentTextColor());
        helpPage.findViewById(R.id.scan_help).performClick();
        assertEquals(white, ((TextView) helpPage.findViewById(R.id.scan_help_text)).getCurrentTextColor());
    }

    @Test
    public void acceptedPrizeAsksForAnAddressFirst() {
        // URLSchemeEngine.openMagicProduct's bundle for jumeimall://page/prize-accept
        Bundle prize = new Bundle();
        prize.putInt("type_magic_sauma", 0);
        prize.putString("type", "product");
        prize.putString("hash", "h1");
        prize.putString("prize_name", "面膜");
        prize.putString("surpries_price", "");
        prize.putString("moment", "");
        MagicProductActivity page = open(MagicProductActivity.class, new Intent().putExtras(prize));

        assertEquals("面膜", ((TextView) page.findViewById(R.id.product_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.receive_view).getVisibility());
        page.findViewById(R.id.getproduct).performClick();
        assertEquals("请填写收货人地址信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void specialPriceWinHandsItsPrizeToTheOrderPage() {
        // MagicActivity.showResult's bundle for a "discount_product" answer
        Bundle won = new Bundle();
        won.putInt("type_magic_sauma", 1);
        won.putString("user_number", "3");
        won.putString("moment", "normal");
        won.putString("hash", "h1");
        won.putString("product_id", "p1");
        won.putString("prize_name", "面膜");
        won.putString("type", "discount_product");
        won.putString("mall_price", "99");
        won.putString("market_price", "199");
        won.putString("surpries_price", "9.9");
        won.putString("discount", "0.5");
        won.putString("img", "");
        MagicSpecialPriductActivity page = open(MagicSpecialPriductActivity.class, new Intent().putExtras(won));
        assertEquals("¥9.9", ((TextView) page.findViewById(R.id.magic_special_product_selrelor_price_value)).getText().toString());
        assertEquals("0.5折", ((TextView) page.findViewById(R.id.magic_special_product_discount_value)).getText().toString());

        page.findViewById(R.id.magic_special_product_buy_text).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertTrue(page.isFinishing());
        MagicSpecialBuySubmitOrderActivity submit = open(MagicSpecialBuySubmitOrderActivity.class, order);
        assertEquals("面膜", ((TextView) submit.findViewById(R.id.magic_buy_submit_order_product_name)).getText().toString());
        assertEquals("9.9元", ((TextView) submit.findViewById(R.id.magic_buy_submit_order_product_price)).getText().toString());

        View remainder = submit.findViewById(R.id.userinfo_lay_v);
        android.widget.CheckBox balance = submit.findViewById(R.id.magic_buy_submit_order_cb_pay_Balance);
        balance.performClick();
        assertEquals(balance.isChecked() ? View.GONE : View.VISIBLE, remainder.getVisibility());
        submit.findViewById(R.id.magic_buy_submit_order_getproduct).performClick();
        assertEquals("请填写收货人地址信息", ShadowToast.getTextOfLatestToast());
    }
}
