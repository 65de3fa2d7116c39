package com.jm.android.selrelor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.bean.OrderDetailRsp;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.jm.android.selrelor.usercenter.feedback.FeedbackActivity;
import com.jm.android.selrelor.usercenter.fragment.order.OrderFragment;
import com.jm.android.selrelor.usercenter.view.JmEnhanceEditText;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The old user-center screens, each opened with the intent its caller builds. */
@RunWith(RobolectricTestRunner.class)
// The sandbox ProductListActivityTest opens: the shared one's app has, by now, run the SDK start
// (an earlier test agreed to the first-run terms), binding MQTT and installing its crash handler.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service")
public class OldUserCenterScreensTest {

    @Before
    public void member() {
        // The app's SDK start has run, and a member is signed in (the callers check the login).
        PushManager2.init(RuntimeEnvironment.getApplication());
        login("user", "tk1");
    }

    @After
    public void logout() {
        login("", "");
    }

    private static void login(String account, String tk) {
        SettingManager settings = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        settings.putString("account", account);
        settings.putString("tk", tk);
    }

    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen from the intent the caller started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openStarted(Activity caller, Class<T> cls) {
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void invoiceShowsTheOrdersInvoiceTitle() {
        Activity caller = caller();
        OrderDetailRsp.InvoiceInfoEntity invoice = new OrderDetailRsp.InvoiceInfoEntity();
        invoice.invoice_header = "某某公司";
        InvoiceActivity.toInvoiceActivity(caller, invoice, "o1", "s1", true, 2000);
        InvoiceActivity activity = openStarted(caller, InvoiceActivity.class);
        JmEnhanceEditText header = activity.findViewById(R.id.jet);
        assertEquals("某某公司", header.getText().toString());
    }

    @Test
    public void accountLoginFromTheMorePage() {
        Activity caller = caller();
        LoginActivity.toLoginActivity(caller, true, 105, 18);
        LoginActivity activity = openStarted(caller, LoginActivity.class);
        assertNotNull((AutoCompleteTextView) activity.findViewById(R.id.user_name));
    }

    @Test
    public void addressListFromAnOrder() {
        Activity caller = caller();
        AddressActivity.AddrConfig config = new AddressActivity.AddrConfig();
        config.needSelectDefaultAddr = false;
        AddressActivity.toAddrActivity(caller, config, AddressActivity.AddressFromPage.ORDER, 10);
        AddressActivity activity = openStarted(caller, AddressActivity.class);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void orderSearchFromTheTitleBar() {
        Activity caller = caller();
        OrderSearchResultActivity.startForResut(caller, "口红");
        OrderSearchResultActivity activity = openStarted(caller, OrderSearchResultActivity.class);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ordersNextPageListsAnOrderOnBothPagesOnce() {
        OrderListActivity orders = open(OrderListActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        OrderFragment list = orders.getCurrentFragment();
        RecyclerView rows = ((JmRefreshRecycleView) list.getView().findViewById(R.id.refresh_group)).getRefreshView();

        // pages 1 and 2 as the list request hands them over; order 2 moved to page 2 in between
        list.onGetOrderListComplete(true, orderPage(1, "1", "2"), false, false);
        int firstPage = rows.getAdapter().getItemCount();
        list.onGetOrderListComplete(true, orderPage(2, "2", "3"), false, false);

        assertEquals(firstPage + 1, rows.getAdapter().getItemCount());
    }

    private static OrderListResp orderPage(int page, String... orderIds) {
        OrderListResp rsp = new OrderListResp();
        rsp.page_num = page;
        rsp.item_list = new ArrayList<>();
        for (String id : orderIds) {
            OrderListResp.OrderItem order = new OrderListResp.OrderItem();
            order.page_num = page;
            order.query_params = new OrderListResp.OrderItemQueryInfo();
            order.query_params.order_id = id;
            rsp.item_list.add(order);
        }
        return rsp;
    }

    @Test
    public void feedbackPhotoPickerShowsItsTitle() {
        // LoginPresenter opens the feedback page this way after a sign-in asked for with 2013.
        FeedbackActivity page = open(FeedbackActivity.class, new Intent());
        page.findViewById(R.id.fl_image_container1).findViewById(R.id.ll_select_photo).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        TextView title = picker.getContentView().findViewById(R.id.tv_title);
        assertEquals(page.getString(R.string.uc_title_upload_pic), title.getText().toString());
    }

    @Test
    public void memberPages() {
        MineActivity mine = open(MineActivity.class, new Intent());
        assertNotNull(mine.findViewById(R.id.message_red));
        OrderListActivity orders = open(OrderListActivity.class, new Intent());
        assertFalse(orders.isFinishing());
        CollectProductSearchActivity collectSearch = open(CollectProductSearchActivity.class, new Intent());
        assertNotNull(collectSearch.findViewById(R.id.refresh_group));
        MyQuestionAnswerActivity questions = open(MyQuestionAnswerActivity.class, new Intent());
        assertFalse(questions.isFinishing());
        MessageBoxActivity messages = open(MessageBoxActivity.class, new Intent()
                .putExtra("fp", "other").putExtra("ft", "push").putExtra("fpa", "url=messagebox"));
        assertNotNull(messages.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void messageBoxLinkLetsTheMainThreadRestWhenLoggedOut() {
        // The link opens the box without a login check; its list logs in to chat again on each
        // login failure.
        login("", "");
        Activity caller = caller();
        URLSchemeEngine.openScheme(caller, "jumeimall://page/messagebox");
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MessageBoxActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(MessageBoxActivity.class, started).create().start().postCreate(null).resume();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        assertTrue(main.isIdle());
    }
}
