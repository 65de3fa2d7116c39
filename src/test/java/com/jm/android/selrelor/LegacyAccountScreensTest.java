package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.social.bean.CustomerStatusRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/** The legacy account and shop screens, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class LegacyAccountScreensTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void login(String account, String tk) {
        SettingManager settings = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        settings.putString("account", account);
        settings.putString("tk", tk);
    }

    @Before
    public void startPush() {
        // The app's SDK start (AppInitializer) has run before any of these screens opens.
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void logout() {
        login("", "");
    }

    @Test
    public void moreSendsAVisitorToRegister() {
        MoreActivity activity = open(MoreActivity.class, new Intent());
        View loggedOut = activity.findViewById(R.id.mySelreLorLayFalse);
        assertEquals(View.VISIBLE, loggedOut.getVisibility());
        loggedOut.findViewById(R.id.regist_btn).performClick();
        assertEquals("com.jm.android.selrelor.usercenter.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myPagesOpenForAMember() {
        login("user", "tk1");
        MyEnjoyActivity enjoy = open(MyEnjoyActivity.class, new Intent());
        assertFalse(enjoy.isFinishing());
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
        assertFalse(orders.isFinishing());
        MySubscriptionActivity subscriptions = open(MySubscriptionActivity.class, new Intent());
        assertFalse(subscriptions.isFinishing());
        OrderDetailNewActivity detail = open(OrderDetailNewActivity.class, new Intent()
                .putExtra("order_id", "o1").putExtra("package_id", "p1").putExtra("INTENT_IS_CS_MODE", false));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void subscriptionSettingsAfterAWishWithoutAPhone() {
        login("user", "tk1");
        SubSetActivity activity = open(SubSetActivity.class, new Intent().putExtra("ifshowDialog", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void promoCardsShowTheCardList() {
        login("user", "tk1");
        PromoCardActivity activity = open(PromoCardActivity.class, new Intent()
                .putExtra("INTENT_IS_PROMOCARD", true).putExtra("fromPage", "CheckCouponService"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void guideEndsWithTheBeautyButton() {
        GuidePageActivity activity = open(GuidePageActivity.class, new Intent());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.open_beauty));
    }

    @Test
    public void webDialogLoadsItsUrl() {
        ImgURLDialogActivity activity = open(ImgURLDialogActivity.class, new Intent().putExtra("url", "https://m.example/a.html"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchViewOpensOnItsBrandPage() {
        SearchViewActivity activity = open(SearchViewActivity.class, new Intent());
        assertEquals("去逛逛", text(activity, R.id.spt_filter_empty_goto));
    }

    @Test
    public void customServiceChatNamesTheAgent() {
        CustomerStatusRsp.CustomerBean agent = new CustomerStatusRsp.CustomerBean();
        agent.nickname = "小美";
        CustomServiceChatActivity activity = open(CustomServiceChatActivity.class, new Intent()
                .putExtra("category", "c1").putExtra("service_id", agent));
        assertEquals("小美", text(activity, R.id.custom_service_name));
    }

    @Test
    public void legacyCartFromTheLiveRoomTellsWhenTheCartCannotLoad() throws InterruptedException {
        ShopCarActivity activity = open(ShopCarActivity.class, new Intent().putExtra("backToMainOnFinish", false));
        assertNotNull(activity.findViewById(R.id.edit));
        // No server answers in a test: the cart request fails on its worker and the page says so.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("小美提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void wakeUpSuccessOpensFromTheAlarm() {
        // Its light turns for ever; Robolectric's stand-in animation runner would step it without
        // end, so the platform's own animation code runs (nothing draws in a test).
        ShadowView.setUseRealViewAnimations(true);
        try {
            WakeUpSuccActivity activity = open(WakeUpSuccActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            assertNotNull(activity.findViewById(R.id.wake_image).getAnimation());
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }
}
