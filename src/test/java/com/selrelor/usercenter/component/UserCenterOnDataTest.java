package com.selrelor.usercenter.component;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.selrelor.CitySelectActivity;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.usercenter.component.widget.JmCellInputView;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user center's jobs as a member runs them after the phone login, each from the link or the
 * tap the app gives it, answered by the backend's stand-in from the shipped data; the requests
 * sent are the stand-in's "backend:" lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class UserCenterOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final ByteArrayOutputStream served = new ByteArrayOutputStream();
    private PrintStream out;
    private Application app;
    private AppMainActivity main;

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
        LoginActivity login = open("jumeimall://page/login", LoginActivity.class);
        waitUntil(() -> login.findViewById(R.id.login).isShown());
        ((EditText) login.findViewById(R.id.user_name)).setText("13800000000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(login.findViewById(R.id.user_name_tip));
        ((EditText) login.findViewById(R.id.codes)).setText("123456");
        click(login.findViewById(R.id.iv_license_select));
        click(login.findViewById(R.id.login));
        assertTrue(waitUntil(login::isFinishing));
    }

    @After
    public void logOutAndClose() {
        OnScreen.closeAll();
        UcAccountManager.logoutCurrentUser();
        System.setOut(out);
    }

    @Test
    public void mineShowsBothRowsOfEachCardAndAllOrdersOpensTheOrderList() throws Exception {
        tap(waitFor(main, "我的"));
        TextView allOrders = waitFor(main, "全部订单");
        // each card's second row (five items in rows of four)
        assertNotNull(waitFor(main, "退款售后"));
        assertNotNull(waitFor(main, "设置"));

        tap(allOrders);
        assertEquals("com.selrelor.usercenter.component.activities.order.OrderListActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrderListShowsTwoOrdersOneOpensItsDetailAndDeleteSendsItsRequest() throws Exception {
        Activity orders = open("jumeimall://page/account/order/type?category=all", Activity.class);
        assertNotNull(waitFor(orders, "测试面膜B"));
        tap(waitFor(orders, "测试面膜A"));
        Activity detail = started();
        assertNotNull(waitFor(detail, "北京市朝阳区测试路1号"));

        // the done order's button, below the screen under the unpaid order
        click(waitFor(orders, "删除订单"));
        confirm();
        assertTrue(waitUntil(() -> served.toString().contains("POST /Order/DeleteOrder")));
    }

    @Test
    public void anAddressIsAddedThroughTheFormThenOneIsEditedAndOneDeleted() throws Exception {
        // 我的's 收货地址 (its card's link)
        tap(waitFor(main, "我的"));
        tap(waitFor(main, "收货地址"));
        Activity addresses = started();
        assertNotNull(waitFor(addresses, "李测试"));

        tap(waitFor(addresses, "新增收货地址"));
        assertTrue(waitUntil(() -> cell(addresses, R.id.receive_value) != null));
        type(cell(addresses, R.id.receive_value), "王测试");
        Dialog shown = ShadowDialog.getLatestDialog();
        tap(addresses.findViewById(R.id.province_layout));
        // the region picker's three levels, each shown when its area answer comes
        for (int level = 0; level < 3; level++) {
            Dialog before = shown;
            assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
            shown = ShadowDialog.getLatestDialog();
            tap(waitFor(shown.getWindow().getDecorView(), "朝阳区"));
        }
        assertNotNull(waitFor(addresses, "朝阳区朝阳区朝阳区"));
        // 保存 is enabled as the fields are filled
        type(cell(addresses, R.id.phone_Value), "13700000002");
        type(cell(addresses, R.id.street_value), "新建路3号");
        tap(waitFor(addresses, "保存"));
        assertTrue(waitUntil(() -> served.toString().contains("POST /v1/Address/EditAddress")));
        assertNotNull(waitFor(addresses, "朝阳区 新建路3号"));

        tap(waitFor(addresses, "编辑"));
        tap(waitFor(addresses, "李测试"));
        assertTrue(waitUntil(() -> cell(addresses, R.id.receive_value) != null));
        // saved with the name emptied: the app's message, nothing sent
        type(cell(addresses, R.id.receive_value), "");
        tap(waitFor(addresses, "保存"));
        assertTrue(waitUntil(() -> app.getString(R.string.uc_address_name_null).equals(toast())));
        assertEquals(1, count("POST /v1/Address/EditAddress"));
        type(cell(addresses, R.id.receive_value), "李测改");
        tap(waitFor(addresses, "保存"));
        // the list again (the form's own field shows the name too)
        assertTrue(waitUntil(() -> cell(addresses, R.id.receive_value) == null));
        tap(waitFor(addresses, "李测改"));
        tap(waitFor(addresses, "删除地址"));
        confirm();
        assertTrue(waitUntil(() -> served.toString().contains("POST /Address/Delete")));
        assertTrue(waitUntil(() -> !shows(addresses.getWindow().getDecorView(), "李测改")));
        assertNotNull(waitFor(addresses, "王测试"));
    }

    @Test
    public void mineCashCouponsListTwoVouchers() throws Exception {
        tap(waitFor(main, "我的"));
        tap(waitFor(main, "现金券"));
        Activity vouchers = started();
        assertNotNull(waitFor(vouchers, "全场通用"));
        assertNotNull(waitFor(vouchers, "美妆专用"));
    }

    @Test
    public void theFavouritesListTwoProducts() throws Exception {
        // the list asks for the location once; this member has allowed it
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity favourites = open("jumeimall://page/favorite/product-list", Activity.class);
        assertNotNull(waitFor(favourites, "测试面膜A"));
        assertNotNull(waitFor(favourites, "测试面膜B"));
        // a product's link opens its detail
        tap(waitFor(favourites, "测试面膜A"));
        OnScreen.started(ProductDetailsActivity.class);
    }

    @Test
    public void confirmingReceiptOpensTheRatingPageTheAnswerNames() throws Exception {
        Activity orders = open("jumeimall://page/account/order/type?category=all", Activity.class);
        tap(waitFor(orders, "确认收货"));
        confirm();
        Intent rating = OnScreen.started(ImgURLActivity.class);
        assertEquals("https://h5.shop.example/rate/5100001", rating.getStringExtra("webview_url"));
    }

    @Test
    public void settingsClearTheCacheAndLogOutToTheGuestPage() throws Exception {
        Activity settings = open("jumeimall://page/setting", Activity.class);
        assertNotNull(waitFor(settings, "关于我们"));
        // 修改密码 opens the password page under that title (its link says so)
        tap(waitFor(settings, "修改密码"));
        assertNotNull(waitFor(started(), "修改密码"));
        tap(waitFor(settings, "清除缓存"));
        assertTrue(waitUntil(() -> "清除成功".equals(toast())));

        tap(waitFor(settings, "退出登录"));
        confirm();
        assertTrue(waitUntil(() -> served.toString().contains("POST /Logout/Logout")));
        assertTrue(waitUntil(() -> !UserUtil.isLogin(app)));
        tap(waitFor(main, "我的"));
        assertNotNull(waitFor(main, "登录/注册"));
    }

    @Test
    public void theCurrentSiteOpensTheCityListWithItsBackButton() throws Exception {
        Activity settings = open("jumeimall://page/setting", Activity.class);
        tap(waitFor(settings, "当前站点"));
        Activity cities = OnScreen.open(CitySelectActivity.class, OnScreen.started(CitySelectActivity.class));
        assertTrue(waitUntil(() -> cities.findViewById(R.id.current_city_btn_back).isShown()));
    }

    @Test
    public void aNicknameChangedThroughPersonalInfoShowsOnMine() throws Exception {
        Activity personal = open("jumeimall://page/showuserinfo", Activity.class);
        assertNotNull(waitFor(personal, "测试用户"));
        tap(waitFor(personal, "昵称"));
        Activity name = started();
        EditText edit = null;
        for (View view : name.getWindow().getDecorView().getTouchables()) {
            if (view instanceof EditText) {
                edit = (EditText) view;
            }
        }
        type(edit, "小测");
        tap(waitFor(name, "保存"));
        assertTrue(waitUntil(name::isFinishing));

        tap(waitFor(main, "我的"));
        assertNotNull(waitFor(main.findViewById(R.id.more_top_nick_name_tv).getRootView(), "小测"));
    }

    @Test
    public void feedbackSendsItsTextAndEmptyShowsTheAppsMessage() throws Exception {
        Activity feedback = open("jumeimall://page/feedback", Activity.class);
        // the feedback types' answer has none: the type list hides and only the text is asked for
        assertTrue(waitUntil(() -> !feedback.findViewById(R.id.rv_feedback_list).isShown()));
        tap(waitFor(feedback, "提交"));
        assertTrue(waitUntil(() -> "请填写反馈内容".equals(toast())));
        assertFalse(served.toString().contains("/FeedBack/SubmitAdd"));

        type(feedback.findViewById(R.id.feedback_info), "很好用");
        tap(waitFor(feedback, "提交"));
        assertTrue(waitUntil(() -> served.toString().contains("POST /FeedBack/SubmitAdd")));
    }

    @Test
    public void afterSaleShowsTheOrderAndAServiceNotOpenYetTellsWhy() throws Exception {
        // 我的's 退款售后
        Activity guide = open("jumeimall://page/order-after-sale-service", Activity.class);
        assertNotNull(waitFor(guide, "测试面膜A"));
        assertNotNull(waitFor(guide, "测试问题：多久可以退款？"));
        tap(waitFor(guide, "申请售后"));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && shows(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该订单尚未签收，签收后可申请售后")));
    }

    @Test
    public void theAfterSaleServiceGuideShowsItsOwnSelfServices() throws Exception {
        // its request (from=home) has an answer of its own, AfterSales/Home/from=home.json
        Activity guide = open("jumeimall://page/after-sale-service", Activity.class);
        assertNotNull(waitFor(guide, "售后进度"));
        assertNotNull(waitFor(guide, "测试问题：如何申请退货？"));
        assertTrue(served.toString().contains("AfterSales/Home/from=home.json"));
    }

    @Test
    public void afterSaleGuidesWithoutHotQuestionsStillShowTheirBottomBar() throws Exception {
        // the guides' answer, from a server on this machine, has no hot questions section
        String entry = "{\"name\":\"phone_service\",\"text\":\"客服热线\",\"icon\":\"\",\"url\":\"\",\"phone\":\"4000000000\"}";
        byte[] body = ("{\"code\":0,\"message\":\"\",\"data\":{\"self_service\":[],\"order_self_service\":[],"
                + "\"order_info\":{\"shipping_no\":\"S1\",\"item\":[{\"deal_short_name\":\"测试面膜A\"}]},"
                + "\"bottom_navigation\":[" + entry + "," + entry + "," + entry + "]}}").getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream answer = exchange.getResponseBody()) {
                answer.write(body);
            }
        });
        server.start();
        String savedUrl = ServerUrls.h2UcApiDefaultUrl;
        ServerUrls.h2UcApiDefaultUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            assertNotNull(waitFor(open("jumeimall://page/after-sale-service", Activity.class), "客服热线"));
            assertNotNull(waitFor(open("jumeimall://page/order-after-sale-service", Activity.class), "客服热线"));
        } finally {
            ServerUrls.h2UcApiDefaultUrl = savedUrl;
            server.stop(0);
        }
    }

    /** Opens the link from the main screen, as the app's taps do, and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String link, Class<T> type) throws Exception {
        URLSchemeEngine.openScheme(main, link);
        return (T) started();
    }

    /** Builds the screen the app started last, as the system does. */
    @SuppressWarnings("unchecked")
    private Activity started() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return OnScreen.open((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Types into the field as a user does: a tap on it, which takes the focus, then the text. */
    private static void type(EditText edit, String text) {
        tap(edit);
        edit.requestFocus();
        edit.setText(text);
        edit.setSelection(text.length());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown form's input with that id (the add and edit forms are both in the window). */
    private static EditText cell(Activity activity, int id) {
        JmCellInputView shown = shown(activity.getWindow().getDecorView(), id);
        return shown == null ? null : shown.getEditText();
    }

    private static JmCellInputView shown(View view, int id) {
        if (view.getId() == id && view instanceof JmCellInputView && view.isShown()) {
            return (JmCellInputView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                JmCellInputView found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown alert's positive button. */
    private static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(dialog::isShowing);
        tap(dialog.findViewById(R.id.positive));
    }

    /** The latest toast's text (its own view's first text, for the app's message toasts). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int count(String request) {
        return served.toString().split(java.util.regex.Pattern.quote(request), -1).length - 1;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
