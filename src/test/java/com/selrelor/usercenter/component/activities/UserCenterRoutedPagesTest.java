package com.selrelor.usercenter.component.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.app.usercenter.RouterRuleCreator;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.buyflow.BuyFlowPipeImpl;
import com.lzh.nonview.router.b_2;
import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.collect.CollectListActivity;
import com.selrelor.usercenter.component.activities.customerservice.search.CustomerServiceSearchActivity;
import com.selrelor.usercenter.component.activities.fanslottery.index.activity.FansLotteryIndexActivity;
import com.selrelor.usercenter.component.activities.messagebox.MessageTypeListActivity;
import com.selrelor.usercenter.component.activities.order.OrderListActivity;
import com.selrelor.usercenter.component.activities.setting.EditGenderActivity;
import com.selrelor.usercenter.component.activities.customerservice.home.CustomerServiceHomeActivity;
import com.selrelor.usercenter.component.activities.order.OrderTrackActivity;
import com.selrelor.usercenter.component.activities.order.fragment.OrderTrackFragment;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.component.pojo.OrderTrackResp;
import com.selrelor.usercenter.component.activities.serviceguide.orderservice.OrderGuideGuideActivity;
import com.selrelor.usercenter.component.activities.serviceguide.progress.ShopAfterProgressActivity;
import com.selrelor.usercenter.component.activities.setting.MemberCenterActivity;
import com.selrelor.usercenter.component.activities.setting.MemberHistoryActivity;
import com.selrelor.usercenter.component.activities.setting.MemberLevelActivity;
import com.selrelor.usercenter.component.activities.setting.MemberUpgradedActivity;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * User-center pages opened through the module's route table the way the app links to them: the
 * route (and its query) picks the tab, title or choice that the page shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterRoutedPagesTest {

    private static <T extends Activity> T open(String url, Class<T> page) {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Fresco.initialize(app);
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create(url).start(host);
        T opened = Robolectric.buildActivity(page, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void favouritesOpenOnTheTabTheirRouteNames() {
        // the shoppe tab locates the user first: the permission is granted as on a device that gave it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        CollectListActivity brands = open("jumeimall://page/favorite/brand-list", CollectListActivity.class);
        assertEquals(1, ((ViewPager) brands.findViewById(R.id.viewpager)).getCurrentItem());

        CollectListActivity shops = open("jumeimall://page/favorite/shop-list", CollectListActivity.class);
        assertEquals(2, ((ViewPager) shops.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void fansLotteryOpensTheUsersListOrTheIndex() {
        FansLotteryIndexActivity mine = open("jumeimall://page/fans_lottery/my_lottery_list", FansLotteryIndexActivity.class);
        assertEquals(0, ((ViewPager) mine.findViewById(R.id.viewPager)).getCurrentItem());

        FansLotteryIndexActivity index = open("jumeimall://page/fans_lottery/start_lottery_list", FansLotteryIndexActivity.class);
        assertEquals(1, ((ViewPager) index.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void orderListOpensOnTheRoutedCategory() {
        OrderListActivity paid = open("jumeimall://page/account/order/type?category=paid", OrderListActivity.class);
        assertEquals(3, ((ViewPager) paid.findViewById(R.id.viewpager)).getCurrentItem());

        OrderListActivity all = open("jumeimall://page/account/order/type", OrderListActivity.class);
        assertEquals(0, ((ViewPager) all.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void anOrderWithAnOwnerButNoButtonsIsListed() {
        OrderListActivity orders = open("jumeimall://page/account/order/type", OrderListActivity.class);
        OrderListResp.OrderItem order = new OrderListResp.OrderItem();
        order.query_params = new OrderListResp.OrderItemQueryInfo();
        order.category = "all";
        order.owner_nickname = "小美";
        OrderListResp answer = new OrderListResp();
        answer.item_list = new ArrayList<>(Collections.singletonList(order));

        orders.getCurrentFragment().onGetOrderListComplete(true, answer, true, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(shows(orders.getWindow().getDecorView(), "小美"));
    }

    @Test
    public void messageTypeListIsTitledWithItsType() {
        MessageTypeListActivity page = open("jumeimall://page/messagebox/express?type_id=2&type_name=物流助手",
                MessageTypeListActivity.class);
        assertTrue(shows(page.getWindow().getDecorView(), "物流助手"));
    }

    @Test
    public void messageTypeListOpenedFromTheBoxIsTitledWithItsTab() {
        // the box list passes the type's name as "tab"
        MessageTypeListActivity page = open("jumeimall://page/messagebox/selrelor?type_id=1&tab=小美通知",
                MessageTypeListActivity.class);
        assertTrue(shows(page.getWindow().getDecorView(), "小美通知"));
    }

    @Test
    public void editGenderChecksTheStoredChoiceAndTappingItAgainCloses() {
        EditGenderActivity page = open("jumeimall://page/personal_center/edit_gender?gender=1", EditGenderActivity.class);

        assertEquals(R.drawable.cs_radio_selected,
                shadowOf(((ImageView) page.findViewById(R.id.checked_male)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cs_radio_unselected,
                shadowOf(((ImageView) page.findViewById(R.id.checked_female)).getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.layout_male).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void customerServiceSearchShowsTheStoredHistory() {
        UCPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setCustomerServiceSearchHistory("[\"退款\",\"发票\"]");

        CustomerServiceSearchActivity page = open("jumeimall://page/customer_service/search", CustomerServiceSearchActivity.class);

        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_history).getVisibility());
        assertTrue(shows(page.findViewById(R.id.lv_search_history), "退款"));
        assertTrue(shows(page.getWindow().getDecorView(), "客服中心"));
    }
    @Test
    public void memberPagesAreTitledByTheirRoute() {
        // the member center's ad slot asks the buy-flow module, whose delegate registers this pipe
        PipeManager.register(BuyFlowPipe.class, new BuyFlowPipeImpl());
        Activity center = open("jumeimall://page/membercenter", MemberCenterActivity.class);
        assertTrue(shows(center.getWindow().getDecorView(), center.getString(R.string.uc_action_member_description)));
        Activity history = open("jumeimall://page/membercenter/historyrecord", MemberHistoryActivity.class);
        assertTrue(shows(history.getWindow().getDecorView(), history.getString(R.string.uc_str_history_record)));
        Activity level = open("jumeimall://page/membercenter/rankprivilege", MemberLevelActivity.class);
        assertTrue(shows(level.getWindow().getDecorView(), level.getString(R.string.uc_str_member_level_only)));
        Activity upgraded = open("jumeimall://page/membercenter/upgradeprogress", MemberUpgradedActivity.class);
        assertTrue(shows(upgraded.getWindow().getDecorView(), upgraded.getString(R.string.uc_str_upgraded_where)));
    }

    @Test
    public void orderTrackAndAfterSalePagesOpenForTheRoutedOrder() {
        Activity track = open("jumeimall://page/order_track?order_id=9001&shipping_no=S1", OrderTrackActivity.class);
        assertTrue(shows(track.getWindow().getDecorView(), track.getString(R.string.uc_str_order_track_title)));

        Activity service = open("jumeimall://page/order-after-sale-service?order_id=9001&shipping_no=S1", OrderGuideGuideActivity.class);
        assertFalse(service.isFinishing());

        ShopAfterProgressActivity progress = open("jumeimall://page/services-progress?order_id=9001&shipping_no=S1",
                ShopAfterProgressActivity.class);
        String[] titles = progress.getResources().getStringArray(R.array.uc_shopafter_titles);
        assertEquals(titles.length, ((ViewPager) progress.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(shows(progress.findViewById(R.id.topTab), titles[0]));
    }

    @Test
    public void anOrderTrackTicketWhoseConfirmHasNoLinkShowsItsMessage() {
        OrderTrackActivity track = open("jumeimall://page/order_track?order_id=9001&shipping_no=S1", OrderTrackActivity.class);
        OrderTrackResp.OrderTrackHeaderResp header = new OrderTrackResp.OrderTrackHeaderResp();
        header.ticket = new OrderTrackResp.OrderTrackHeaderResp.TicketResp();
        header.ticket.text = "未收到货";
        header.ticket.url = "jumeibtnevent://goto_show_confirm?toppic=包裹还在路上&right_button_text=知道了";
        ((OrderTrackFragment) track.getSupportFragmentManager().getFragments().get(0)).onRequestHeaderComplete(header);

        track.findViewById(R.id.brief_not_received).performClick();

        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "包裹还在路上"));
    }

    @Test
    public void customerServiceHomeIsTitled() {
        Activity home = open("jumeimall://page/customer_service", CustomerServiceHomeActivity.class);
        assertTrue(shows(home.getWindow().getDecorView(), "客服中心"));
    }
}
