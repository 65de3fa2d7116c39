package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.RequestRecord;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.share.ShareHolder;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.FixPersonalInfoActivity;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;

import unnamed.ShareParams;

/**
 * The old account screens (settings, "mine" and order list entries), opened with the extras their
 * callers give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service.local")
public class LegacyAccountScreensTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
    }

    @After
    public void loggedOut() {
        login(false);
    }

    private static void login(boolean in) {
        SettingManager head = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", in ? "a1" : "");
        head.putString("tk", in ? "t1" : "");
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
    public void logisticsShowsTheCarrierTheStepsAndDialsItsNumber() throws Exception {
        // MyOrderActivity's "view logistics" for a package; the answer is handed to the page as its
        // signed request (native signer, device build only) would
        FlowActivity page = open(FlowActivity.class, new Intent().putExtra("order_id", "o1")
                .putExtra("logistic_id", "l1").putExtra("logistic_track_no", "SF1"));
        page.logisticsHandler.parse(new JSONObject("{\"result\":1,\"data\":{\"logistic_info\":{\"name\":\"顺丰\","
                + "\"logistic_track_no\":\"SF1\",\"phone\":\"400-811#1\"},\"shipping_info\":[{\"time\":\"08:00\",\"msg\":\"已揽件\"},"
                + "{\"time\":\"12:00\",\"msg\":\"已签收\"}]}}"));
        page.handler.sendEmptyMessage(222);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("顺丰", text(page, R.id.flow_profile_name));
        assertEquals("快递单号 : SF1", text(page, R.id.flow_profile_number));
        assertEquals("400-811转1", text(page, R.id.flow_profile_phone));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.flow_detail_items_layout)).getChildCount());
        page.findViewById(R.id.flow_profile_phone_layout).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-811", dial.getDataString());
    }

    @Test
    public void memberLevelsLinkAsksForALoginFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLSchemeEngine.openScheme(host, "jumeimall://page/account/instruction");
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2010, login.getIntExtra("requestcode", 0));

        login(true);
        URLSchemeEngine.openScheme(host, "jumeimall://page/account/instruction");
        Intent member = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreUserMemberActivity.class.getName(), member.getComponent().getClassName());
        assertFalse(open(MoreUserMemberActivity.class, member).isFinishing());
    }

    @Test
    public void addressManagementAsksALoggedOutUserToLogIn() {
        AddresssManageActivity page = open(AddresssManageActivity.class, new Intent());
        assertEquals("地址管理", text(page, R.id.address_title));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressListRefusedByTheServerShowsItsMessageOnce() {
        AddresssManageActivity page = open(AddresssManageActivity.class, new Intent());
        int shown = ShadowDialog.getShownDialogs().size();
        // AddressLoadTask on an answer with a nonzero code: its message is kept, then 333 is sent
        AddresssManageActivity.setUserId(page, "收货地址获取失败");
        AddresssManageActivity.getMessageHandler(page).sendEmptyMessage(333);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("收货地址获取失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());
    }

    @Test
    public void queueShowsItsCountdownPageAndOfflineLetsTheUserGo() {
        SelreLorPreference preference = SelreLorPreference.getInstance(RuntimeEnvironment.getApplication());
        RequestRecord forbidden = new RequestRecord();
        forbidden.selected = true;
        forbidden.text = "https://queue.example/wait";
        forbidden.createTime = 60000;
        forbidden.updateTime = System.currentTimeMillis();
        preference.saveForbiddenInfo(forbidden);
        try {
            // ActivityHelper, when the forbidden check says the app is closed
            AppQueueActivity queue = open(AppQueueActivity.class, new Intent().putExtra("pause", true));
            String url = shadowOf((android.webkit.WebView) queue.findViewById(R.id.queue_webview)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://queue.example/wait?interval="));
            assertFalse(queue.isFinishing());
            // the page's countdown Timer would post into a later test; leaving the page cancels it
            ((Timer) ReflectionHelpers.getField(queue, "mTimer")).cancel();
        } finally {
            preference.saveForbiddenInfo(new RequestRecord());
            preference.setAppForbidden(false);
        }
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(open(AppQueueActivity.class, new Intent().putExtra("pause", true)).isFinishing());
    }

    @Test
    public void queueBackButtonFinishesThePageAndLeavesItsTeardownToTheSystem() {
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppQueueActivity queue = open(AppQueueActivity.class, new Intent().putExtra("pause", true));
        android.webkit.WebView web = (android.webkit.WebView) queue.findViewById(R.id.queue_webview);
        queue.findViewById(R.id.back).performClick();
        assertTrue(queue.isFinishing());
        assertFalse(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void orderCommentWantsACommentBesidesTheRatings() {
        CommentOrderActivity page = open(CommentOrderActivity.class, new Intent().putExtra("order_id", "o1")
                .putExtra("hash_id", "h1").putExtra("product_id", "p1").putExtra("short_name", "面膜"));
        for (int id : new int[]{R.id.comment_total_rating, R.id.comment_commodity_rating, R.id.comment_logistics_rating,
                R.id.comment_customer_service_rating}) {
            ((RatingBar) page.findViewById(id)).setRating(5);
        }
        page.findViewById(R.id.submit_comment_order_bottom).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageWithoutATrackingNumberSaysSoAndBackAnswers8888() {
        // MyOrderActivity's package row
        PackageDetailActivity page = open(PackageDetailActivity.class, new Intent().putExtra("shipping_no_key", "S1"));
        page.findViewById(R.id.becomeTicket).performClick();
        assertEquals("暂未录入物流信息，请稍后重试", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.packageBack).performClick();
        assertEquals(8888, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void browseHistoryWithoutRecordsShowsItsEmptyState() {
        // the "mine" page's record entry
        ScanActivity scan = open(ScanActivity.class, new Intent());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.scan_empty).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.right_bt).getVisibility());

        // the product list's history button
        ScanViewActivity overlay = open(ScanViewActivity.class, new Intent());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.empty_history_layout).getVisibility());
        overlay.findViewById(R.id.close_view_btn).performClick();
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void personalInfoFixPageNeedsALoggedInUser() {
        // MoreActivity's top ad, with the account it shows
        Intent intent = new Intent().putExtra("uid", "7").putExtra("nickname", "小美").putExtra("mobile", "13800138000");
        assertTrue(open(FixPersonalInfoActivity.class, new Intent(intent)).isFinishing());
        login(true);
        assertFalse(open(FixPersonalInfoActivity.class, intent).isFinishing());
    }

    @Test
    public void avatarPhotoGoesToTheCropWhenTheCameraAnswersWithoutAnAddress() {
        // the camera writes the photo to EXTRA_OUTPUT and answers with an intent holding no data
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login(true);
        FixPersonalInfoActivity page = open(FixPersonalInfoActivity.class,
                new Intent().putExtra("uid", "7").putExtra("nickname", "小美"));
        shadowOf(page).clearNextStartedActivities();
        // the photo button's request code (AvatarPickerClickListener)
        page.onActivityResult(2, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    }

    @Test
    public void oldPersonalCenterOpensTheSignPageWithTheSign() {
        PersonalCenterActivity page = open(PersonalCenterActivity.class, new Intent().putExtra("nickname", "小美"));
        page.findViewById(R.id.personal_center_sign_layout).performClick();
        Intent sign = shadowOf(page).getNextStartedActivity();
        assertEquals(com.selrelor.usercenter.component.activities.setting.EditSignActivity.class.getName(),
                sign.getComponent().getClassName());
        assertEquals("", sign.getStringExtra("sign"));
    }

    @Test
    public void oldPersonalCenterShowsTheProfileOfAMemberWithoutANextLevelTarget() {
        PersonalCenterActivity page = open(PersonalCenterActivity.class, new Intent());
        // the account answer for a top-level member carries no target amount
        HomeIndexResp.HomeIndexUser user = new HomeIndexResp.HomeIndexUser();
        user.setNickName("小美");
        user.setMobile("138****8000");
        page.homeIndexUser = user;
        page.userInfoHandler.sendEmptyMessage(222);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("小美", text(page, R.id.personal_center_nickname_value));
        assertEquals("138****8000", text(page, R.id.personal_center_bind_phone_value));
    }

    @Test
    public void weiboShareFromTheOldSharePopupShowsTheProductText() {
        ShareHolder holder = new ShareHolder();
        holder.description = "好物推荐";
        // com.jm.android.selrelor.share.SharePopWindowBuilder's Sina button
        ShareGoodsInfoActivity page = open(ShareGoodsInfoActivity.class, new Intent().putExtra("data", new ShareParams(holder, "1")));
        assertEquals("新浪微博分享", text(page, R.id.title));
        assertEquals("好物推荐", ((EditText) page.findViewById(R.id.share_content)).getText().toString());
    }

    @Test
    public void tencentWeiboShareThatFailsClosesTheProgressAndSaysSo() throws InterruptedException {
        // a bound Tencent account, as OAuthActivity leaves it
        RuntimeEnvironment.getApplication().getSharedPreferences("weibo", 0).edit().putString("qq_username", "u1").commit();
        ShareHolder holder = new ShareHolder();
        holder.description = "好物推荐";
        // SharePopWindowBuilder's Tencent button; the post fails (the service is out of reach)
        ShareGoodsInfoActivity page = open(ShareGoodsInfoActivity.class, new Intent().putExtra("data", new ShareParams(holder, "2")));
        int shown = ShadowDialog.getShownDialogs().size();
        page.findViewById(R.id.release).performClick();
        for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().size() == shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("分享失败了，请重新尝试！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());
        assertFalse(page.isProgressLoading());
    }

    @Test
    public void weiboBindingFromTheSettingsReportsTheFailedSignOn() {
        // SetActivity's Sina bind
        open(RequestMessageActivity.class, new Intent().putExtra("SSOStruct", "bind"));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }
}
