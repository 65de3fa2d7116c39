package com.jm.android.buyflow;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.buyflow.activity.paycenter.ModifyInvoiceActivity;
import com.jm.android.buyflow.activity.paycenter.PayCenterActivity;
import com.jm.android.buyflow.activity.paycenter.PayCenterInvoiceSettingActivity;
import com.jm.android.buyflow.activity.payprocess.AtCashier;
import com.jm.android.buyflow.activity.shopcar.ShopCarGiftListActivity;
import com.jm.android.buyflow.dialog.payprocess.DgCashierBack;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.usercenter.lib.tools.LoginCommonTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The buy flow as a member runs it on the shipped data, logged in by the phone login: the cart of
 * two shops, the checkout to the cashier, the gift list, the red envelopes and the invoice pages.
 * The requests sent are the backend stand-in's "backend:" lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class BuyFlowOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final ByteArrayOutputStream served = new ByteArrayOutputStream();
    private PrintStream out;
    private Application app;
    private Activity main;

    @Before
    public void logInByPhone() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                served.write(b);
            }
        }, true));
        app = OnScreen.start();
        main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        Activity login = next(LoginActivity.class, "jumeimall://page/login");
        ((EditText) login.findViewById(R.id.user_name)).setText("13800000000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView sendCode = login.findViewById(R.id.user_name_tip);
        click(sendCode);
        waitUntil(() -> !"获取验证码".contentEquals(sendCode.getText()));
        ((EditText) login.findViewById(R.id.codes)).setText("123456");
        click(login.findViewById(R.id.iv_license_select));
        click(login.findViewById(R.id.login));
        assertTrue(waitUntil(login::isFinishing));
    }

    @After
    public void logOut() throws Exception {
        OnScreen.closeAll();
        UcAccountManager.logoutCurrentUser();
        System.setOut(out);
        // the code button's double-tap guard keeps the time of the last tap process-wide (the clock
        // starts again with each test): put it back as the next test's login finds it at a start
        Field lastTap = LoginCommonTool.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    @Test
    public void theCartOfTwoShopsTotalsItsChoiceAndDeletesAnItem() throws Exception {
        tap(waitFor(main, "购物车"));
        assertNotNull(waitFor(main, "测试洗面奶"));
        assertNotNull(waitFor(main, "测试面膜A"));
        TextView total = main.findViewById(R.id.total_amount);
        assertEquals("¥149", total.getText().toString());

        // edit, the first item, 删除, confirmed: the cart the delete answers
        tap(main.findViewById(R.id.edit));
        tap(main.findViewById(R.id.choose_layout));
        tap(waitFor(main, "删除"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertTrue(waitUntil(() -> served.toString().contains("POST /api/cart/del")));
        assertTrue(waitUntil(() -> !shows(main.getWindow().getDecorView(), "测试面膜A")));
        tap(main.findViewById(R.id.edit));
        assertEquals("¥90", total.getText().toString());

        // nothing chosen: 结算 shows the app's message and sends nothing
        tap(main.findViewById(R.id.all_choose));
        assertEquals("¥0", total.getText().toString());
        tap(main.findViewById(R.id.action_submit));
        assertEquals(app.getString(R.string.bf_shopcar_no_selected_text), toast());
        assertTrue(!served.toString().contains("/api/confirm/init"));
    }

    @Test
    public void aCountsPlusSendsTheNewQuantityAndTheCartTotalsTheAnswer() throws Exception {
        tap(waitFor(main, "购物车"));
        tap(waitFor(main, "x1"));
        tap(main.findViewById(R.id.product_num_add));
        assertTrue(waitUntil(() -> served.toString().contains("POST /api/cart/modify_qty")));
        TextView total = main.findViewById(R.id.total_amount);
        assertTrue(waitUntil(() -> "¥208".contentEquals(total.getText())));
    }

    @Test
    public void checkoutOpensTheCashierWhosePayAnswersUnpaidAndWhoseBackAsksToLeave() throws Exception {
        tap(waitFor(main, "购物车"));
        waitFor(main, "测试洗面奶");
        tap(main.findViewById(R.id.action_submit));
        Activity confirm = started(PayCenterActivity.class);
        assertNotNull(waitFor(confirm, "¥149"));

        tap(waitFor(confirm, "提交订单"));
        Activity cashier = started(AtCashier.class);
        assertTrue(onScreen(waitFor(cashier, "支付宝")));
        assertTrue(onScreen(waitFor(cashier, "微信支付")));
        assertTrue(onScreen(waitFor(cashier, app.getString(R.string.bf_format_price, "149"))));

        tap(waitFor(cashier, "确认支付"));
        assertTrue(waitUntil(() -> served.toString().contains("POST /api/pay/cashier_submit")));
        assertTrue(waitUntil(() -> "用户取消支付".equals(toast())));

        cashier.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave instanceof DgCashierBack && leave.isShowing());
        assertNotNull(waitFor(leave.getWindow().getDecorView(), "订单保留30分钟，超时将自动取消"));
    }

    @Test
    public void theGiftListShowsTwoGiftsAndConfirmsTheChoice() throws Exception {
        tap(waitFor(main, "购物车"));
        tap(waitFor(main, "去换购"));
        Activity gifts = started(ShopCarGiftListActivity.class);
        assertTrue(onScreen(waitFor(gifts, "测试小样A")));
        assertTrue(onScreen(waitFor(gifts, "¥9.9")));
        assertTrue(onScreen(waitFor(gifts, "测试小样B")));
        assertTrue(onScreen(waitFor(gifts, "¥19.9")));

        tap(waitFor(gifts, "确定"));
        assertTrue(waitUntil(() -> served.toString().contains("POST /api/cart/gift_confirm")));
        assertTrue(waitUntil(gifts::isFinishing));
    }

    @Test
    public void theRedEnvelopePageListsTwoEnvelopes() throws Exception {
        Activity page = next(PromoCardActivity.class, "jumeimall://page/red-envelope");
        assertTrue(onScreen(waitFor(page, "全场满100元可用")));
        assertTrue(onScreen(waitFor(page, "美妆满200元可用")));
    }

    @Test
    public void theConfirmationsInvoiceRowOpensTheInvoiceSetting() throws Exception {
        Activity confirm = next(PayCenterActivity.class, "jumeimall://page/cart/confirm/show?confirm_id=c100");
        RecyclerView list = confirm.findViewById(R.id.order_listview);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // a finger's swipe to the end of the list
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitUntil(() -> confirm.findViewById(R.id.invoice_layout) != null
                && confirm.findViewById(R.id.invoice_layout).isShown()));

        list.scrollBy(0, list.getHeight());
        View row = confirm.findViewById(R.id.invoice_layout);
        Rect shown = new Rect(), room = new Rect();
        assertTrue(waitUntil(() -> row.getGlobalVisibleRect(shown) && list.getGlobalVisibleRect(room) && shown.bottom <= room.bottom));
        tap(row);
        Intent setting = shadowOf(app).getNextStartedActivity();
        assertEquals(PayCenterInvoiceSettingActivity.class.getName(), setting.getComponent().getClassName());
    }

    @Test
    public void modifyInvoiceShowsItsChoicesAndSaves() throws Exception {
        Activity page = next(ModifyInvoiceActivity.class, "jumeimall://page/modify_invoice?ORDER_ID=t1001"
                + "&INVOICE={%22invoice_type%22:1,%22invoice_medium%22:%221%22,%22is_need_invoice%22:%221%22,%22is_choosed%22:1}"
                + "&INVOICE_MEDIUM=[{%22name%22:%22纸质发票%22,%22invoice_medium%22:%221%22,%22useable%22:%221%22,%22need_verify%22:%221%22},"
                + "{%22name%22:%22电子发票%22,%22invoice_medium%22:%222%22,%22useable%22:%221%22,%22need_verify%22:%221%22}]");
        assertTrue(onScreen(waitFor(page, "纸质发票")));
        assertTrue(onScreen(waitFor(page, "电子发票")));
        assertTrue(onScreen(waitFor(page, "个人")));
        assertTrue(onScreen(waitFor(page, "单位")));

        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit));
        assertTrue(waitUntil(() -> served.toString().contains("POST /v1/Order/ModifyInvoice")));
        assertTrue(waitUntil(page::isFinishing));
    }

    /** The screen of that class the app starts for a link opened on the main screen. */
    private <T extends Activity> T next(Class<T> type, String link) throws InterruptedException {
        URLSchemeEngine.openScheme(main, link);
        return started(type);
    }

    /** A tap, then the main looper runs (ButterKnife's click guard opens again on it). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen of that class the app has started (the next such start), as the system builds it. */
    private <T extends Activity> T started(Class<T> type) throws InterruptedException {
        return OnScreen.open(type, OnScreen.started(type));
    }

    /** The text of the latest toast, the app's own toasts with their view's text. */
    private static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        View content = view == null ? null : view.findViewById(R.id.content);
        return content instanceof TextView ? ((TextView) content).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Whether the view is there and some of it is inside its window. */
    private static boolean onScreen(View view) {
        return view != null && view.getGlobalVisibleRect(new Rect());
    }

    /** Whether a shown text view under that view shows that text. */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

