/*
 * Runs the account page: initPages looks up the views, binds most of them to the activity's own
 * click dispatch in onClickListener, and sets row visibility from stored preferences, manifest
 * meta-data and static config flags. The lifecycle methods start three requests: the account
 * figures (loadAccountInfo), the header and order-type entries (requestAccountInfo) and a
 * membership ad slot (requestMembershipAds). Their callbacks either post numbered messages to
 * RefreshHandler2 or rebuild views directly. Entries that need an account open the login screen
 * with their own request code, and onActivityResult then reopens the target or sets pendingReload,
 * which the following onStart reads. The shared state is the accountInfo, accountHeaderHandler and
 * adHandler objects, plus the pendingReload, needReload and destoried flags.
 */
package com.jm.android.selrelor;

import unnamed.MoreMagicListLoadTask;

import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.api.AdApis;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.r.BaseRequestListener;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UrlPath;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.selrelor.controls.PullDownGeneralView;
import com.jm.android.selrelor.handler.AccountHeaderHandler;
import com.jm.android.selrelor.handler.AccountHeaderHandler.MoreHeaderInfo;
import com.jm.android.selrelor.handler.AccountInfoHandler;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.handler.MyJMAdHandler;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.handler.ShowMoheHandler;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.JumpableImage.JUMP_TYPE;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.AppForegroundChecker;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.FixPersonalInfoActivity;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.selrelor.views.BadgeView;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;

import java.util.List;

/**
 * Relies on members it does not declare, such as mContext, metrics, m_sMessage, the title bar
 * views, isLogin and the progress dialog helpers. Views register the activity itself with
 * setOnClickListener(this), and their ids are matched in onClickListener.
 */
public class MoreActivity extends SelreLorBaseActivity {
    /**
     * 联系客服描述
     */
    TextView contactDescription;


    private TextView unpaidOrderDot;
    private TextView cashCouponDotTip;
    private TextView redBagDotTip;
    /**
     * A new instance is created and registered in every onStart and unregistered in onStop, so
     * each registration is paired with one unregistration across start/stop cycles.
     */
    private NewPromorOrRedPointBroadcastReceiver promoReceiver;
    /**
     * When true, the next logged-in onStart does not request data. It re-shows the current
     * accountInfo by posting 222 and then clears the flag. onActivityResult sets it for returns on
     * code 1000 and in its fallback branch, and clears it for code 105.
     */
    boolean pendingReload;
    /**
     * Public and static, so code outside this class can ask for a reload. onStart clears it and
     * then calls loadAccountInfo, in addition to the login-dependent load before it.
     */
    public static boolean needReload = false;

    /**
     * Assigned in initPages. updateOrderTypes and renderAds inflate their rows with it, so neither
     * may run before initPages.
     */
    private LayoutInflater inflater;
    private LinearLayout customServiceLayout;
    private LinearLayout customServiceEntrance;
    private View feedbackView;// 意见反馈
    private View friendlinkLayout;// 精品软件
    private View aboutLayout;
    private TextView upgradeTip;// 升级提示


    /**
     * onStart shows exactly one of the two headers according to isLogin. showAccountInfo switches
     * to the logged-in one, and a return on code 105 makes both visible.
     */
    RelativeLayout loggedInLayout;
    private RelativeLayout loggedOutLayout;
    private View contactLayout;// 客服电话

    private TextView registButton;
    private TextView loginButton;

    /**
     * The four account figures: onStart sets them to zero values while logged out, and
     * showAccountInfo fills them from accountInfo.
     */
    TextView cashCouponValue;
    TextView redBagValue;
    TextView balanceValue;
    TextView giftCardValue;

    /**
     * Holds one inflated row per ad from the membership_list position. updateAdContent rebuilds it
     * after each successful ad request.
     */
    LinearLayout adContainer;

    private View magicBoxButton;
    private View magicBoxBottomLine;

    private TextView settingView;

    /**
     * Together with phoneCaptchaView and memberView, it opens PersonalCenterActivity when tapped.
     */
    public ImageView avatarView;
    TextView phoneCaptchaView;
    TextView memberView;

    private TextView allOrdersView;
    private View favoriteView;// 收藏
    private View subscribeView;// 订阅
    private View recordView;// 浏览记录
    private View cashCouponLayout;// 现金券
    private View redBagLayout;// 红包
    private View balanceLayout;// 余额


    /**
     * These dividers around the ad rows are shown only when the ad object is present.
     */
    View adTopLine;
    View adBottomLine;

    private RelativeLayout orderExpressInfo;

    /**
     * Its refresh is ended by RefreshHandler2 for messages 222, 333 and 444, or at once by
     * PullDownRefreshListener when the user is logged out.
     */
    PullDownGeneralView pullDownView;


    String customerServicePhone;


    /**
     * Created on the first onResume and reused afterwards. It is passed to AdApis.loadAdPosition,
     * and updateAdContent later reads its mAdMyjumei.
     */
    public MyJMAdHandler adHandler;
    /**
     * Replaced by a fresh AccountInfoHandler on every loadAccountInfo and null before the first
     * one. showAccountInfo, updateAdTop and the intent-building click branches check it for null.
     */
    AccountInfoHandler accountInfo;

    /**
     * Binds the click listener again on every call. The banner is shown with complete_text when
     * that text is non-empty and hidden otherwise. When accountInfo is null its visibility is left
     * as it was, for example hidden by hideAdTop while logged out.
     */
    final void updateAdTop() {
        View adTop = findViewById(R.id.ad_top);
        adTop.setOnClickListener(this);
        TextView adTopText = (TextView) findViewById(R.id.ad_top_text);
        if (accountInfo != null) {
            if (!TextUtils.isEmpty(accountInfo.complete_text)) {
                adTop.setVisibility(View.VISIBLE);
                adTopText.setText(accountInfo.complete_text);
            } else {
                adTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only hides the banner. updateAdTop shows it again once showAccountInfo runs with a non-empty
     * complete_text.
     */
    private void hideAdTop() {
        View adTop = findViewById(R.id.ad_top);
        adTop.setVisibility(View.GONE);
    }

    /**
     * Looks up and binds the page's views and registers accountRequestReceiver, which onDestroy
     * unregisters. onStart, updateOrderTypes, renderAds and the click branches dereference the
     * fields assigned here, so this must run before them.
     */
    @Override
    public void initPages() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("need_request_account");
        registerReceiver(accountRequestReceiver, filter);


        this.findViewById(R.id.buttom).setVisibility(View.VISIBLE);

        // eagleEyeCrrentPage is set to "more" here, in onStart and in onResume. That way the
        // page-view call in onResume and the extras passed to ImgURLActivity name this page.
        eagleEyeCrrentPage = "more";
        PageTracker.getInstance().trackPage(SdkConfig.pagePrefix + "more");

        inflater = LayoutInflater.from(MoreActivity.this);
        customServiceLayout = (LinearLayout) findViewById(R.id.custom_service_layout);
        customServiceEntrance = (LinearLayout) findViewById(R.id.custom_service_entrance);
        customServiceEntrance.setOnClickListener(this);
        // 意见反馈
        feedbackView = findViewById(R.id.feedback);
        feedbackView.setOnClickListener(this);
        // 关于聚美
        aboutLayout = findViewById(R.id.aboutJM_Layout);
        aboutLayout.setOnClickListener(this);
        upgradeTip = (TextView) findViewById(R.id.upgrade_new);
        // Only the stored value 1 shows the upgrade tip. The default 0 and any other value hide
        // it.
        int hasUpdate = getSharedPreferences("app", Context.MODE_PRIVATE).getInt(
                "KEY_HAS_UPDATE", 0);
        if(hasUpdate ==1){
            upgradeTip.setVisibility(View.VISIBLE);
        }else{
            upgradeTip.setVisibility(View.GONE);
        }

        friendlinkLayout = findViewById(R.id.friendlinksoft_Layout);


        final boolean adOnOpen = PullDownBgHandler.friendlinkEnabled;
        final AdClosedRecord adRecord = AdClosedRecord.getInstance(MoreActivity.this);
        // isClosed holds the result of isCustomServiceEnabled(): true shows customServiceLayout
        // below, and false hides it.
        final boolean isClosed = adRecord.isCustomServiceEnabled();
        // The friendlink row is shown only when friendlinkEnabled and the manifest flag
        // show_friendly are both true. If the package lookup throws, or there is no meta-data
        // bundle (the caught NullPointerException), showFriendly keeps its default of true. A
        // bundle without the key yields false from Bundle.getBoolean.
        if (adOnOpen) {
            boolean showFriendly = true;
            try {
                ApplicationInfo applicationInfo = getPackageManager()
                        .getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                showFriendly = applicationInfo.metaData
                        .getBoolean("show_friendly");

            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            }
            if (showFriendly) {
                friendlinkLayout.setVisibility(View.VISIBLE);

            } else {
                friendlinkLayout.setVisibility(View.GONE);
            }
        } else {
            friendlinkLayout.setVisibility(View.GONE);
        }


        if (isClosed) {
            customServiceLayout.setVisibility(View.VISIBLE);
        } else {
            customServiceLayout.setVisibility(View.GONE);
        }

        friendlinkLayout.setOnClickListener(this);
        // 电视模式下联系入口不响应点击
        contactLayout = findViewById(R.id.myjumei_contact_layout);


        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        int curMode = uiModeManager.getCurrentModeType();
        if (curMode != Configuration.UI_MODE_TYPE_TELEVISION) {
            contactLayout.setOnClickListener(this);
        }

        // The phone, title and description must all be non-empty. If any one is missing, the row,
        // its divider and the description are hidden, and contactDescription stays null.
        if (TextUtils.isEmpty(AdClosedRecord.getInstance(mContext).getContactPhone()) ||
                TextUtils.isEmpty(AdClosedRecord.getInstance(mContext).getContactTitle()) ||
                TextUtils.isEmpty(AdClosedRecord.getInstance(mContext).getContactDescription())) {
            contactLayout.setVisibility(View.GONE);
            findViewById(R.id.myjumei_contact_layout_bottomline).setVisibility(View.GONE);
            findViewById(R.id.myjumei_contact_description).setVisibility(View.GONE);
        } else {
            contactLayout.setVisibility(View.VISIBLE);
            TextView contactTittle = (TextView) findViewById(R.id.myjumei_contact_title);
            contactTittle.setText(AdClosedRecord.getInstance(mContext).getContactTitle());
            contactDescription = (TextView) findViewById(R.id.myjumei_contact_description);
            contactDescription.setText(AdClosedRecord.getInstance(mContext).getContactDescription());
            // Tapping the description goes through the same dial branch as tapping the contact
            // row.
            contactDescription.setOnClickListener(new ContactClickListener(this));
        }


        loggedInLayout = (RelativeLayout) findViewById(R.id.mySelreLorLay);
        loggedOutLayout = (RelativeLayout) findViewById(R.id.mySelreLorLayFalse);
        // Both buttons are looked up inside loggedOutLayout, so they belong to the logged-out
        // header.
        registButton = (TextView) loggedOutLayout.findViewById(R.id.regist_btn);
        registButton.setOnClickListener(this);
        loginButton = (TextView) loggedOutLayout.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        magicBoxButton = findViewById(R.id.magicbox_btn);
        magicBoxButton.setOnClickListener(this);
        // First pass only; the block at the end of initPages sets the magic box visibility again.
        if (!AppConfig.showMagicBox) {
            magicBoxButton.setVisibility(View.GONE);
        }

        adContainer = (LinearLayout) findViewById(R.id.myjumei_ad_content);
        settingView = (TextView) findViewById(R.id.myjumei_setting_textview);
        settingView.setOnClickListener(this);
        // Both setting views lead to the same click branch.
        View view = findViewById(R.id.myjumei_setting_textview_new);
        view.setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.photo);
        avatarView.setOnClickListener(this);
        phoneCaptchaView = (TextView) findViewById(R.id.phone_captcha);
        phoneCaptchaView.setOnClickListener(this);
        memberView = (TextView) findViewById(R.id.member);
        memberView.setOnClickListener(this);

        allOrdersView = (TextView) findViewById(R.id.myjumei_order_all);
        allOrdersView.setOnClickListener(this);
        favoriteView = findViewById(R.id.myjumei_wishorder_favorite);
        favoriteView.setOnClickListener(this);
        subscribeView = findViewById(R.id.myjumei_subscibe);
        subscribeView.setOnClickListener(this);
        recordView = findViewById(R.id.myjumei_record);
        recordView.setOnClickListener(this);
        cashCouponLayout = findViewById(R.id.myjumei_my_account_cash_coupon_layout);
        cashCouponLayout.setOnClickListener(this);
        redBagLayout = findViewById(R.id.myjumei_my_account_red_bag_layout);
        redBagLayout.setOnClickListener(this);
        balanceLayout = findViewById(R.id.myjumei_my_account_banlance_layout);
        balanceLayout.setOnClickListener(this);


        cashCouponValue = (TextView) findViewById(R.id.myjumei_my_account_cash_coupon_value);
        redBagValue = (TextView) findViewById(R.id.myjumei_my_account_red_bag_value);
        balanceValue = (TextView) findViewById(R.id.myjumei_my_account_banlance_value);
        giftCardValue = (TextView) findViewById(R.id.myjumei_my_giftcardamount_value);

        adTopLine = findViewById(R.id.myjumei_ad_content_topline);
        adBottomLine = findViewById(R.id.myjumei_ad_content_bottomline);
        magicBoxBottomLine = findViewById(R.id.myjumei_magic_botoomline);

        cashCouponDotTip = (TextView) findViewById(R.id.myjumei_cashcoupon_dot_tip);
        redBagDotTip = (TextView) findViewById(R.id.myjumei_redbag_dot_tip);

        orderExpressInfo = (RelativeLayout) findViewById(R.id.myjumei_order_express_info);

        pullDownView = (PullDownGeneralView) findViewById(R.id.myjumei_pull_down_general_view);
        pullDownView.init();
        // Pull-to-refresh reloads the account data through PullDownRefreshListener.
        pullDownView.setOnRefreshListener(new PullDownRefreshListener(this));

        // Does nothing here unless accountHeaderHandler already holds a response; the main call to
        // updateOrderTypes comes from AccountCallback.
        updateOrderTypes();
        ((TextView) findViewById(R.id.myjumei_title_textview)).setText(AppConfig.mySelrelorTitle);
        // The login tip is only ever shown here, never hidden, and only when AppConfig provides a
        // text.
        if (!TextUtils.isEmpty(AppConfig.loginTip)) {
            TextView loginTipText = (TextView) findViewById(R.id.login_tip_text);
            loginTipText.setVisibility(View.VISIBLE);
            loginTipText.setText(AppConfig.loginTip);
        }

        // Final magic box state: the button is visible only when AppConfig.showMagicBox and
        // PullDownBgHandler.showMagicBox are both true. Its bottom line is hidden in both inner
        // branches and left untouched when AppConfig.showMagicBox is false. For logged-in users,
        // onStart hides the button again.
        if (AppConfig.showMagicBox) {
            if (PullDownBgHandler.showMagicBox) {
                magicBoxButton.setVisibility(View.VISIBLE);
                magicBoxBottomLine.setVisibility(View.GONE);
            } else {
                magicBoxButton.setVisibility(View.GONE);
                magicBoxBottomLine.setVisibility(View.GONE);
            }
        } else {
            magicBoxButton.setVisibility(View.GONE);

        }
    }

    /**
     * Rebuilds the order-type strip from accountHeaderHandler.userCenterItems. Each item gets one
     * inflated cell with an icon, a title, an optional count badge and a listener that opens the
     * item's action. Does nothing until AccountCallback has stored a handler. Removing the old
     * cells first keeps repeated responses from stacking. An empty list hides the strip and its
     * top line.
     */
    final void updateOrderTypes() {
        if (accountHeaderHandler != null) {
            List<MoreHeaderInfo> userCenterItems = accountHeaderHandler.userCenterItems;
            LinearLayout orderTypeList = (LinearLayout) findViewById(R.id.myjumei_order_type_list);
            View view = findViewById(R.id.myjumei_order_type_list_topline);
            if (userCenterItems.size() > 0) {
                orderTypeList.removeAllViewsInLayout();
                int size = userCenterItems.size();

                int width = DensityUtils.getScreenWidth();

                // The screen width minus 26.66 dp of margin is split evenly. Example: at 1080 px
                // wide, density 3 and four items, (1080 − 79.98) / 4 = 250.005, cast to 250 px per
                // cell. The cell height below is 70.33 × 3 = 210.99, cast to 210 px.
                int orderItemWidth = (int) ((float) (width - 26.66 * metrics.density) / size);

                for (int i = 0; i < size; i++) {
                    MoreHeaderInfo info = userCenterItems.get(i);
                    // The shared item layout holds both an order cell and an ad row; only the
                    // order half is made visible here.
                    LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.myjumei_activity_ad_item, null);

                    View topItem = linearLayout.findViewById(R.id.myjumei_ad_order_item);
                    topItem.setVisibility(View.VISIBLE);

                    View bottomItem = linearLayout.findViewById(R.id.myjumei_ad_other_item);
                    bottomItem.setVisibility(View.GONE);

                    View otherBottomLine = linearLayout.findViewById(R.id.myjumei_ad_other_item_bottomline);
                    otherBottomLine.setVisibility(View.GONE);

                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                    linearLayout.setGravity(Gravity.CENTER);

                    UrlImageView urlImageView = (UrlImageView) linearLayout.findViewById(R.id.myjumei_ad_order_item_top);
                    urlImageView.setImageUrl(info.icon, getImageFactory(), false);

                    TextView textview = (TextView) linearLayout.findViewById(R.id.myjumei_ad_order_item_bottom);
                    textview.setText(info.title);

                    orderTypeList.addView(linearLayout, orderItemWidth, (int) (70.33 * metrics.density));

                    // A badge is drawn only for a non-empty count other than "-1", so both an
                    // empty count and "-1" mean no badge. It is anchored to the cell's
                    // badget_wraper view at the top right, 4 dp down.
                    String count = info.count;
                    if (!TextUtils.isEmpty(count) && !"-1"
                            .equals(count)) {
                        BadgeView badgeView = new BadgeView(mContext, (View) linearLayout
                                .findViewById(R.id.badget_wraper));
                        badgeView.setOval(true);
                        badgeView.setOffset(DensityUtils.dpToPx(0),
                                DensityUtils.dpToPx(4));
                        badgeView.setTextSize(8);
                        badgeView.setPosition(BadgeView.POSITION_TOP_RIGHT);
                        badgeView.setText(count);
                        badgeView.show();
                    }

                    linearLayout.setOnClickListener(new OrderTypeClickListener(this, info));
                }
                orderTypeList.setVisibility(View.VISIBLE);
            } else {
                orderTypeList.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the dot when the stored KEY_HAS_UNPAID_ORDER value is above 0 and hides it for 0 or
     * less. Both branches do nothing while the dot is null.
     */
    private void updateUnpaidOrderDot() {
        int unpaidOrder = getSharedPreferences("app",
                MODE_PRIVATE).getInt("KEY_HAS_UNPAID_ORDER", 0);
        if (unpaidOrder > 0) {
            if (unpaidOrderDot != null) {
                unpaidOrderDot.setVisibility(View.VISIBLE);
            }
        } else {
            if (unpaidOrderDot != null) {
                unpaidOrderDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Back and action are made INVISIBLE rather than GONE, so they still take up their space in
     * the title bar.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        back.setVisibility(View.INVISIBLE);
        action.setVisibility(View.INVISIBLE);
        title.setText("更多");
    }

    /**
     * Dispatches a clicked view id. Entries that need an account open LoginActivity with a
     * per-entry request code: 102 magic box, 103 favorites, 104 cash coupon and red bag, 115
     * subscriptions, 116 orders. onActivityResult then reopens the target. Most other destinations
     * use code 1000, so their return feeds pendingReload. Most branches also log a tracking event.
     */
    @Override
    protected void onClickListener(int v) {
        Intent i;
        Bundle b = new Bundle();
        if(v == R.id.myjumei_my_account_banlance_layout){
            if (!isLogin(MoreActivity.this)) {
                LoginActivity.toLoginActivity(MoreActivity.this);
            } else {
                // The balance entry jumps through dispatchJumpableImageClickEvent. A null link, an
                // empty one or the literal "null" is sent as a TEXT jump, and anything else as
                // WORDS_URL; url is set in both cases.
                String advert = accountInfo.selrelor_h5_balance;
                JumpableImage data = new JumpableImage();
                if(advert==null || "".equals(advert) || "null".equals(advert)){
                    data.setType(JUMP_TYPE.TEXT.getTypeText());
                }else{
                    data.setType(JUMP_TYPE.WORDS_URL.getTypeText());
                }
                data.url = advert;
                dispatchJumpableImageClickEvent(data, "");
            }
        }else if (v == R.id.login_btn) {
            // onActivityResult handles code 105 by showing both headers and clearing
            // pendingReload. The register button uses the same code with the extra argument 18.
            LoginActivity.toLoginActivity(MoreActivity.this, true, 105);
        }else if (v == R.id.regist_btn) {
            LoginActivity.toLoginActivity(MoreActivity.this, true, 105, 18);
            EventTracker.trackEvent(MoreActivity.this, "我的聚美", "注册点击量");
        }else if (v == R.id.magicbox_btn) {
            if (!isLogin(MoreActivity.this)) {
                startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 102);

            } else {
                openMagicBox();
            }
            EventTracker.trackEvent(MoreActivity.this, "我的聚美", "魔盒点击量");
        } else if (v == R.id.myjumei_contact_layout) {
            // 联系电话不为空时拨号
            if (!TextUtils.isEmpty(AdClosedRecord.getInstance(mContext).getContactPhone())) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AdClosedRecord.getInstance(mContext).getContactPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                EventTracker.trackSingleEvent(MoreActivity.this, "PV_我的聚美_客服电话");
            }
        } else if (v == R.id.myjumei_record) {
            i = new Intent(MoreActivity.this,
                    ScanActivity.class);
            startActivityForResult(i, 1000);
            EventTracker.trackEvent(MoreActivity.this, "我的聚美", "浏览记录点击量");
        } else if (v == R.id.custom_service_entrance) {
            // 点击超级客服入口
            EventTracker.trackSingleEvent(MoreActivity.this, "PV_我的聚美_超级客服");

            // Any exception from the service check or from either launch ends in the toast. The
            // stack trace is printed only when SdkConfig.debug is set.
            try {
                AppForegroundChecker serviceChecker = new AppForegroundChecker(this);
                boolean isStarted = serviceChecker
                        .isServiceRunning("com.jm.android.selrelor.CustomServiceWidgetService");
                // If the widget service is not running, ImgURLActivity opens the stored
                // customer_service URL (an empty string if none was saved) with this page's
                // tracking extras. If the service is running, it is started again with from_more
                // set.
                if (!isStarted) {
                    Intent it = new Intent(mContext,
                            ImgURLActivity.class);
                    SharedPreferences sp = getSharedPreferences("custom_url", Context.MODE_PRIVATE);
                    String customerUrl = sp.getString("customer_service", "");
                    it.putExtra(ImgURLActivity.urlExtraKey, customerUrl);
                    it.putExtra("eagleFP", eagleEyeCrrentPage);
                    it.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
                    startActivityForResult(it, 1000);
                } else {

                    Intent it = new Intent(MoreActivity.this,
                            CustomServiceWidgetService.class);
                    it.putExtra("from_more", true);
                    startService(it);
                }

            } catch (Exception e) {
                if (SdkConfig.debug) {
                    e.printStackTrace();
                }

                ToastUtil.makeText(MoreActivity.this, "超级客服模块现在出了点问题，请稍后重试哦",
                        Toast.LENGTH_LONG).show();
            }

        } else if (v == R.id.feedback) { // 意见反馈

            // Code 0 matches no specific branch of onActivityResult, so returning from feedback
            // falls into the fallback reload there.
            i = new Intent(this, FeedbackActivity.class);
            startActivityForResult(i, 0);
            EventTracker.trackSingleEvent(MoreActivity.this, "PV_我的聚美_意见反馈");
        } else if (v == R.id.friendlinksoft_Layout) { // 友情软件推荐

            Intent it = new Intent(MoreActivity.this,
                    FriendlinkActivity.class);
            startActivityForResult(it, 1000);
            EventTracker.trackEvent(MoreActivity.this, "我的聚美", "精品软件点击量");
        } else if (v == R.id.myjumei_order_all) {

            if (!isLogin(MoreActivity.this)) {
                startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 116);
            } else {
                i = new Intent(MoreActivity.this, OrderListActivity.class);
                startActivityForResult(i, 1000);
            }
            EventTracker.trackSingleEvent(MoreActivity.this, "PV_我的聚美_我的订单");
        } else if (v == R.id.myjumei_subscibe) {
            if (!isLogin(MoreActivity.this)) {
                startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 115);
            } else {
                i = new Intent(MoreActivity.this,
                        MySubscriptionActivity.class);
                startActivityForResult(i, 1000);
            }

            EventTracker.trackEvent(MoreActivity.this, "我的聚美", "我的订阅点击量");
        } else if (v == R.id.myjumei_wishorder_favorite) {
            if (!isLogin(MoreActivity.this)) {
                startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 103);

            } else {

                i = new Intent(MoreActivity.this, MyEnjoyActivity.class);
                startActivityForResult(i, 1000);
            }

            EventTracker.trackSingleEvent(MoreActivity.this,
                    "我的聚美收藏/心愿单点击量");
        } else if (v == R.id.myjumei_my_account_cash_coupon_layout) { // 现金券
            if (!isLogin(MoreActivity.this)) {
                startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 104);
            } else {
                Intent itPromo = new Intent(MoreActivity.this,
                        PromoCardActivity.class);
                itPromo.putExtra("fromMyPage", "cashcoupon");
                itPromo.putExtra("INTENT_IS_PROMOCARD", true);
                startActivityForResult(itPromo, 1000);
            }

            EventTracker.trackEvent(MoreActivity.this, "我的聚美", "现金券点击量");
        } else if (v == R.id.myjumei_my_account_red_bag_layout) {
            // 红包
            if (!isLogin(MoreActivity.this)) {
                startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 104);
            } else {
                Intent itPromo = new Intent(MoreActivity.this,
                        PromoCardActivity.class);
                itPromo.putExtra("fromMyPage", "redbag");
                itPromo.putExtra("INTENT_IS_PROMOCARD", false);
                startActivityForResult(itPromo, 1000);

            }

            EventTracker.trackEvent(MoreActivity.this, "我的聚美", "红包点击量");
        } else if (v == R.id.myjumei_setting_textview ||
                v == R.id.myjumei_setting_textview_new) { // 设置页，传入是否显示个人中心的参数
            Intent intent = new Intent(MoreActivity.this, SetActivity.class);
            // When accountInfo is null, the settings screen opens with no extras at all, including
            // show_personal_center.
            if (accountInfo!=null) {
                intent.putExtra("uid",accountInfo.uid);
                intent.putExtra("avatar",accountInfo.avatar);
                intent.putExtra("privilege_group_name",accountInfo.privilege_group_name);
                intent.putExtra("next_group_level_name",accountInfo.next_group_level_name);
                intent.putExtra("order_amount",accountInfo.order_amount);
                intent.putExtra("target_amount",accountInfo.target_amount);
                intent.putExtra("upgrade_info",accountInfo.upgrade_info);
                intent.putExtra("tips",accountInfo.tips);
                intent.putExtra("nickname",accountInfo.nickname);
                intent.putExtra("mobile",accountInfo.mobile);
                intent.putExtra("rules",accountInfo.rules);
                intent.putExtra("show_personal_center",true);
            }
            startActivityForResult(intent, 1000);
            EventTracker.trackSingleEvent(MoreActivity.this, "PV_我的聚美_设置");
        } else if (v == R.id.aboutJM_Layout) {

            i = new Intent(this, HelpActivity.class);
            this.startActivityForResult(i, 1000);
            EventTracker.trackEvent(MoreActivity.this, "我的聚美", "关于聚美点击量");
        } else if (v == R.id.photo ||
                v == R.id.phone_captcha ||
                v == R.id.member) { // 点击个人头像，手机，及会员等级

            Intent intent = new Intent(MoreActivity.this, PersonalCenterActivity.class);
            // Passes the same extras as the settings branch, except show_personal_center.
            if (accountInfo!=null) {
                intent.putExtra("uid",accountInfo.uid);
                intent.putExtra("avatar",accountInfo.avatar);
                intent.putExtra("privilege_group_name",accountInfo.privilege_group_name);
                intent.putExtra("next_group_level_name",accountInfo.next_group_level_name);
                intent.putExtra("order_amount",accountInfo.order_amount);
                intent.putExtra("target_amount",accountInfo.target_amount);
                intent.putExtra("upgrade_info",accountInfo.upgrade_info);
                intent.putExtra("tips",accountInfo.tips);
                intent.putExtra("nickname",accountInfo.nickname);
                intent.putExtra("mobile",accountInfo.mobile);
                intent.putExtra("rules",accountInfo.rules);
            }
            startActivityForResult(intent, 1000);
            EventTracker.trackSingleEvent(MoreActivity.this, "PV_我的聚美_个人资料");
        } else if (v == R.id.ad_top) { // 点击了顶部的广告
            Intent intent = new Intent(MoreActivity.this, FixPersonalInfoActivity.class);
            if (accountInfo!=null) {
                intent.putExtra("uid",accountInfo.uid);
                intent.putExtra("avatar",accountInfo.avatar);
                intent.putExtra("nickname",accountInfo.nickname);
                intent.putExtra("mobile",accountInfo.mobile);
            }
            // Started without a request code, so returning from this screen does not reach
            // onActivityResult.
            startActivity(intent);
        }
    }

    @Override
    public int setModelId() {
        return R.id.more;
    }

    @Override
    public int setLayoutId() {
        return R.layout.more_layout_new;
    }

    /**
     * Replaces accountInfo with a new handler and passes it to AccountApis.requestAccountInfo.
     * AccountInfoCallback then reads its message and posts 222, 333 or 444. It is called from
     * onStart, onActivityResult, pull-to-refresh, the need_request_account broadcast and the
     * needReload path.
     */
    public void loadAccountInfo() {
        accountInfo = new AccountInfoHandler();
        AccountInfoCallback callback = new AccountInfoCallback(this, MoreActivity.this);
        AccountApis.requestAccountInfo(MoreActivity.this, accountInfo, callback);

    }

    /**
     * Registers the red-point receiver, shows the header that matches the login state, then starts
     * CheckCouponService with log_out set to that state. When logged in, it either requests the
     * account data or, if pendingReload is set, re-shows the current accountInfo through message
     * 222 without a request.
     */
    @Override
    protected void onStart() {
        super.onStart();
        eagleEyeCrrentPage = "more";
        EventTracker.trackEvent(MoreActivity.this, "我的聚美", "我的聚美PV");

        // 现金券/红包小红点的广播
        promoReceiver = new NewPromorOrRedPointBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NewPromorOrRedPointBroadcastReceiver.updateRedPointAction);
        registerReceiver(promoReceiver, filter);

        Intent checkIntent = new Intent(MoreActivity.this,
                CheckCouponService.class);

        if (!isLogin(MoreActivity.this)) {
            loggedInLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
            if (contactDescription != null) {
                contactDescription.setText(AdClosedRecord.getInstance(mContext).getContactDescription());
            }

            // 如果未登陆开启check promotion service
            checkIntent.putExtra("log_out", true);
            // Zero values for a logged-out user; the gift card amount goes through
            // formatPriceWithY, like the real value in showAccountInfo.
            cashCouponValue.setText("0张");
            redBagValue.setText("0个");
            balanceValue.setText("0");
            giftCardValue.setText(formatPriceWithY("0", true));
        } else {
            loggedOutLayout.setVisibility(View.GONE);
            magicBoxButton.setVisibility(View.GONE);
            magicBoxBottomLine.setVisibility(View.GONE);

            // 如果登陆开启check promotion service
            checkIntent.putExtra("log_out", false);
            if (!pendingReload) {
                loadAccountInfo();
            } else {
                refreshHandler.sendMessage(refreshHandler.obtainMessage(222));
                pendingReload = false;
            }

        }


        // Runs whether or not the user is logged in.
        refreshBadges();
        startService(checkIntent);
        if (needReload) {
            // 先设置false
            needReload = false;
            // 再请求网络
            loadAccountInfo();
        }
    }


    /**
     * Refreshes the unpaid-order indicators. updateBottomUnpaidOrderPoint is not declared in this
     * class.
     */
    final void refreshBadges() {
        updateUnpaidOrderDot();
        updateBottomUnpaidOrderPoint();
    }

    /**
     * On each resume it requests the membership ad slot and the header entries, reports a page
     * view, and hides the top banner for logged-out users. RefreshHandler2 cancels the progress
     * dialog before it handles any message code.
     */
    @Override
    protected void onResume() {
        super.onResume();

        requestMembershipAds();

        // A progress dialog is shown on resume while logged in, and onDestroy cancels it if it is
        // still open.
        if (isLogin(this)) {
            showProgressDialog("正在请求数据，请稍候...");
        }


        eagleEyeCrrentPage = "more";
        // eagleeye
        EventTracker.trackPageView(eagleEyeCrrentPage,
                eagleEyeFromPage,
                eagleEyeFromType,
                eagleEyeFromId, System.currentTimeMillis(),
                eagleEyeCrrentPageAttri,
                eagleEyeFromPageAttri);

        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);


        // 不满足条件时隐藏顶部广告条
        if(!isLogin(this)){
            hideAdTop();
        }
        requestAccountInfo();
    }

    /**
     * Reuses one MyJMAdHandler for all requests. Only success calls updateAdContent, so a failed
     * or erroring request leaves the earlier ad rows in place.
     */
    private void requestMembershipAds() {
        if (adHandler == null)
            adHandler = new MyJMAdHandler();

        MembershipAdCallback callback = new MembershipAdCallback(this, mContext);
        AdApis.loadAdPosition(MoreActivity.this, adHandler, callback, "membership_list");
    }

    /**
     * Set first thing in onDestroy. RefreshHandler2 drops each message once it is true, so late
     * results do not touch the views.
     */
    boolean destoried = false;
    /**
     * Read by RefreshHandler2 for message 666 (show_voice, moment, listData); it must be non-null
     * when that message arrives.
     */
    public MagicListHandler magicListHandler;
    /**
     * Null until AccountCallback succeeds. updateOrderTypes checks for null; saveWishUrl does not,
     * and it is called only right after the assignment.
     */
    AccountHeaderHandler accountHeaderHandler;
    // 封装了消息处理的处理类

    public Handler refreshHandler = new RefreshHandler2(this);

    Handler messageHandler = new RefreshHandler2(this);
    public ShowMoheHandler showMoheHandler = new ShowMoheHandler();

    /**
     * The receiver registered in initPages is unregistered here, before super.onDestroy.
     * promoReceiver is unregistered in onStop instead.
     */
    @Override
    protected void onDestroy() {
        destoried = true;
        cancelProgressDialog();
        if (accountRequestReceiver != null) {
            unregisterReceiver(accountRequestReceiver);
        }
        super.onDestroy();
    }


    /**
     * initPages tracks the first visit, and this tracks each return to the stopped page.
     */
    @Override
    protected void onRestart() {
        PageTracker.getInstance().trackPage(SdkConfig.pagePrefix + "more");
        super.onRestart();
    }

    /**
     * Consulted only for code 1000 results, and reset to false at the end of every
     * onActivityResult, so it affects at most the one result being handled.
     */
    boolean skipNextResult = false;

    /**
     * Registered in initPages for need_request_account and kept until onDestroy, so it also
     * receives broadcasts while the page is not visible.
     */
    private BroadcastReceiver accountRequestReceiver = new AccountRequestReceiver(this);

    /**
     * The branches are tested in order, and the last else catches everything unmatched, including
     * a login code whose result is not 1001. Example: returning from the magic-box login with any
     * other result skips the 102 branch and lands in the fallback. The fallback sets
     * pendingReload, loads the account data and refreshes the red points.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = null;
        // 处理点击登录“我的聚美”需要跳转的数据2
        if (requestCode == 1000 && resultCode != 1001
                && !skipNextResult) {
            // For code 1000 with any result other than 1001, this only flags the reload for the
            // next onStart and makes no request now. With 1001, the same code falls to the final
            // else and reloads at once.
            pendingReload = true;
        } else if (requestCode == 101) {
            // 登录成功才跳转
            if (resultCode == 1001) {
                intent = new Intent(MoreActivity.this, CaptureActivity.class);
                startActivity(intent);

            }
        } else if (requestCode == 102 && resultCode == 1001) {

            openMagicBox();
        }
        // 处理点击登录“我的聚美”需要跳转的数据4
        else if (requestCode == 103 && resultCode == 1001) {
            intent = new Intent(MoreActivity.this, MyEnjoyActivity.class);
            startActivityForResult(intent, 0);
        } else if (requestCode == 104 && resultCode == 1001) {
            // Both the cash-coupon and red-bag logins return on 104, and this reopens
            // PromoCardActivity without the fromMyPage or INTENT_IS_PROMOCARD extras.
            intent = new Intent(MoreActivity.this, PromoCardActivity.class);
            startActivityForResult(intent, 0);
        }
        // 处理点击登录“我的聚美”需要跳转的数据6
        else if (requestCode == 116 && resultCode == 1001) {
            intent = new Intent(MoreActivity.this, OrderListActivity.class);
            startActivityForResult(intent, 0);
        }
        // 处理点击登录“我的聚美”需要跳转的数据7
        else if (requestCode == 117 && resultCode == 1001) {
            intent = new Intent(MoreActivity.this, OrderListActivity.class);
            intent.putExtra("INTENT_WHICH_TAB",
                    "presale");
            startActivityForResult(intent, 0);
        } else if (requestCode == 115 && resultCode == 1001) {
            intent = new Intent(MoreActivity.this,
                    MySubscriptionActivity.class);
            startActivityForResult(intent, 0);
        } else if (requestCode == 118 && resultCode == 1001) {
            intent = new Intent(mContext, ImgURLActivity.class);
            SharedPreferences sp = getSharedPreferences("custom_url", Context.MODE_PRIVATE);
            String customerUrl = sp.getString("customer_service", "");
            intent.putExtra(ImgURLActivity.urlExtraKey, customerUrl);
            intent.putExtra("eagleFP", eagleEyeCrrentPage);
            intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
            startActivityForResult(intent, 0);
        }
        // 登录成功时处理为登录前进页面的数据
        else if (requestCode == 105) {
            // Both headers are made visible and pendingReload is cleared; no request is made in
            // this branch.
            loggedOutLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.VISIBLE);
            pendingReload = false;
        } else {
            // Setting pendingReload as well as loading means the next onStart re-shows this data
            // through 222 instead of requesting it a second time.
            pendingReload = true;
            loadAccountInfo();
            updateRedPointWhenLoginStateCanged(this);
        }
        skipNextResult = false;
    }

    /**
     * Without a network it shows the no-network tip and returns before any dialog appears.
     * Otherwise the dialog shown here stays up until cancelProgressDialog runs, which
     * RefreshHandler2 does for every message.
     */
    private void openMagicBox() {
        if (!NetworkUtils.isNetworkAvailable(MoreActivity.this)) {
            NetworkUtils.showNoNetworkTip(MoreActivity.this);
            return;
        }
        showProgressDialog("");
        executeNetworkThread(new Thread(new MoreMagicListLoadTask(this)));
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 现金券/红包的小红点的显示及隐藏
        unregisterReceiver(promoReceiver);
    }

    /**
     * With no handler or no container, only the dividers are hidden. Otherwise the container is
     * emptied first, so repeated ad responses do not stack rows. Rows are rebuilt only when
     * mAdMyjumei is present; without it the container stays empty and the divider visibility is
     * unchanged.
     */
    final void updateAdContent() {
        if (adHandler == null || adContainer == null) {
            adTopLine.setVisibility(View.GONE);
            adBottomLine.setVisibility(View.GONE);
        } else {
            adContainer.removeAllViews();
            if (adHandler.mAdMyjumei != null) {
                adTopLine.setVisibility(View.VISIBLE);
                adBottomLine.setVisibility(View.VISIBLE);
                renderAds(adHandler.mAdMyjumei);
            }
        }
    }

    /**
     * Adds one row per ad that has a non-empty description; null entries and entries without a
     * description are skipped. A null or empty list hides the container instead.
     */
    private void renderAds(AdvertisementsObject adsObject) {
        List<JumpableImage> ai = adsObject.getAdbertisments();
        if (ai != null && ai.size() != 0) {
            JumpableImage data = null;
            LinearLayout linearLayout = null;
            TextView twText = null;
            ImageView itemIcon = null;
            int adItemSize = ai.size();
            adContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < adItemSize; i++) {
                data = ai.get(i);
                if (data == null || TextUtils.isEmpty(data.description)) {
                    continue;
                }
                linearLayout = (LinearLayout) inflater.inflate(R.layout.myjumei_activity_ad_item, null);
                // Row height is 46.66 dp in pixels: at density 2 that is 93.32, cast to 93 px.
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (46.66 * metrics.density)));

                itemIcon = (ImageView) linearLayout.findViewById(R.id.myjumei_ad_other_item_icon);
                // The icon is loaded only when img is non-empty; otherwise the row keeps whatever
                // its layout defines.
                if (!TextUtils.isEmpty(data.img))
                    inflateImage(data.img, itemIcon, false);
                twText = (TextView) linearLayout.findViewById(R.id.myjumei_ad_other_item_title);
                twText.setText(data.description);
                linearLayout.setOnClickListener(new AdItemClickListener(this, data));
                // The divider is removed from the row at the last list index, so the final
                // rendered entry has no line below it.
                if (i == adItemSize - 1) {
                    linearLayout.findViewById(R.id.myjumei_ad_other_item_bottomline).setVisibility(View.GONE);
                }
                adContainer.addView(linearLayout);
            }

        } else {
            adContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the header entries, not the account figures. A fresh AccountHeaderHandler and an
     * empty parameter map go to UrlPath.ACCENT_INFO, and AccountCallback stores the handler and
     * redraws the order types. Called on every resume and on pull-to-refresh.
     */
    final void requestAccountInfo() {
        AccountCallback callback = new AccountCallback(this, this);
        ApiClient.request(this, new AccountHeaderHandler(), new java.util.HashMap<String, String>(), UrlPath.ACCENT_INFO, callback);
    }

    /**
     * Public, so code outside this class can show or hide the cash-coupon and red-bag dots.
     */
    public TextView getCashCouponDotTip() {
        return cashCouponDotTip;
    }

    public TextView getRedBagDotTip() {
        return redBagDotTip;
    }


    /**
     * Clears the row, then adds one equal-width child per entry (width 0, weight 1). Entries with
     * an icon become a vertical icon-over-text button; entries without one become plain white
     * text. A click listener is attached only when the entry's action is non-empty. A null or
     * empty list leaves the row cleared with its visibility unchanged.
     */
    public void renderHeaderItems(LinearLayout headerItems,
                                  List<MoreHeaderInfo> headerInfos) {
        headerItems.removeAllViews();
        if (headerInfos == null || headerInfos.size() <= 0) {
            return;
        }
        for (MoreHeaderInfo item : headerInfos) {
            if (!TextUtils.isEmpty(item.icon)) {
                LinearLayout button = new LinearLayout(this);
                button.setClickable(true);
                HeaderItemClickListener linstener = null;
                if (!TextUtils.isEmpty(item.action)) {
                    linstener = new HeaderItemClickListener(this, item);
                    button.setOnClickListener(linstener);
                }
                button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER_HORIZONTAL);

                UrlImageView image = new UrlImageView(this);
                image.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPx(20), DensityUtils.dpToPx(20)));
                image.setImageUrl(item.icon, getImageFactory(), true);
                // Duplicating the parent state lets the icon and text show the button's pressed
                // state.
                image.setDuplicateParentStateEnabled(true);

                TextView text = new TextView(this);
                LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textParam.setMargins(0, DensityUtils.dpToPx(7), 0, 0);
                text.setLayoutParams(textParam);
                text.setText(item.title);
                text.setTextColor(getResources().getColor(R.color.jumeiblack));
                text.setTextSize(12);
                text.setDuplicateParentStateEnabled(true);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(item.title);
                // The count is appended in full-width parentheses and tinted, starting at the end
                // of the title. Example: title "Orders" (6 characters) and count "12" give
                // "Orders（12）". The span runs from 6 to 6 + 2 + 2 = 10, covering the digits and
                // both parentheses.
                if (!TextUtils.isEmpty(item.count)
                        && !"-1"
                        .equals(item.count)) {
                    String count = "（" + item.count + "）";
                    builder.append(count);
                    ForegroundColorSpan fcspan = new ForegroundColorSpan(
                            getResources().getColor(R.color.jumeifen));
                    int start = item.title.length();
                    int end = item.title.length() + item.count.length() + 2;
                    builder.setSpan(fcspan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The builder replaces the plain title set earlier, so the text shows the title
                // plus the tinted count.
                text.setText(builder);
                button.addView(image);
                button.addView(text);
                headerItems.addView(button);

            } else {
                TextView text = new TextView(this);
                HeaderTextClickListener linstener;
                if (!TextUtils.isEmpty(item.action)) {
                    linstener = new HeaderTextClickListener(this, item);
                    text.setOnClickListener(linstener);
                }
                text.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                text.setText(item.title);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(getResources().getColor(R.color.white));
                text.setTextSize(14);
                headerItems.addView(text);
            }

        }
        headerItems.setVisibility(View.VISIBLE);
    }


    /**
     * Works like renderHeaderItems, but every entry gets a vertical cell. A 16 sp count sits on
     * top, only for a non-empty count other than "-1", and takes the spare height through its
     * weight. A 12 sp title sits below. Padding and gravity are applied only when there is at
     * least one entry.
     */
    public void renderHeaderGrid(LinearLayout gridItems,
                                 List<MoreHeaderInfo> headerInfos) {
        gridItems.removeAllViews();
        if (headerInfos == null || headerInfos.size() <= 0) {
            return;
        }
        gridItems.setPadding(0, DensityUtils.dpToPx(13), 0,
                DensityUtils.dpToPx(13));
        gridItems.setGravity(Gravity.CENTER);
        for (MoreHeaderInfo item : headerInfos) {
            LinearLayout button = new LinearLayout(this);
            button.setLayoutParams(new LayoutParams(
                    0, LayoutParams.MATCH_PARENT, 1));

            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(item.count)
                    && !"-1".equals(item.count)) {

                TextView topText = new TextView(this);
                topText.setLayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT, 0, 1));
                topText.setText(item.count);
                topText.setGravity(Gravity.CENTER);
                topText.setTextColor(getResources().getColor(R.color.black));
                topText.setTextSize(16);
                topText.setGravity(Gravity.CENTER);
                topText.setDuplicateParentStateEnabled(true);
                button.addView(topText);
            }

            TextView bottonmText = new TextView(this);
            bottonmText.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            bottonmText.setText(item.title);
            bottonmText.setGravity(Gravity.CENTER);
            bottonmText.setTextColor(getResources().getColor(R.color.jumeiblack));
            bottonmText.setTextSize(12);
            bottonmText.setDuplicateParentStateEnabled(true);
            button.addView(bottonmText);
            if (!TextUtils.isEmpty(item.action)) {
                HeaderGridClickListener lisenter = new HeaderGridClickListener(
                        this, item);
                button.setOnClickListener(lisenter);
            }

            gridItems.addView(button);
        }
        gridItems.setVisibility(View.VISIBLE);
    }

    /**
     * Scans accountHeaderHandler.headerInfos for the first entry whose title equals the wish-list
     * title literal and stores its action under local_wish_url. With no match or an empty action
     * nothing is written, so an earlier saved link remains. commit writes synchronously on the
     * calling thread.
     */
    final void saveWishUrl() {
        // 第一步，获取心愿单的链接
        String wishUrl = "";
        List<MoreHeaderInfo> mheaderInfos = accountHeaderHandler
                .headerInfos;
        for (MoreHeaderInfo mWishheaderInfo : mheaderInfos) {

            if ("心愿单".equals(mWishheaderInfo.title)) {
                wishUrl = mWishheaderInfo.action;
                break;
            }
        }
        Log.i("testff", "心愿单跳转连接" + wishUrl);
        // 第二步，将心愿单的链接保存到本地
        if (!TextUtils.isEmpty(wishUrl)) {
            SharedPreferences sharedPreferences = getSharedPreferences("local_wish_notice_url", MODE_PRIVATE);
            sharedPreferences.edit().putString("local_wish_url", wishUrl).commit();
        }
    }


    /**
     * 222: the account info arrived (or is shown again); 333/444: it did not; 666/777/888: the
     * magic box list loaded, was refused, or failed.
     */
    static class RefreshHandler2 extends Handler {
        final MoreActivity activity;

        RefreshHandler2(MoreActivity activity) {
            this.activity = activity;
        }

        /**
         * Cancels the dialog before the destoried check, so the dialog is closed even when the
         * message is then dropped. Codes 222, 333 and 444 also end the pull-to-refresh. Code 666
         * saves show_voice and opens MagicActivity with moment and listData, and 777 and 888 show
         * an alert. The failure cases fall back to a fixed text when m_sMessage is empty. Unknown
         * codes only cancel the dialog.
         */
        @Override
        public void handleMessage(android.os.Message msg) {
            activity.cancelProgressDialog();
            if (activity.destoried) {
                return;
            }
            switch (msg.what) {
                case 222:
                    activity.pullDownView.notifyRefreshComplete();
                    activity.showAccountInfo();
                    break;
                case 333:
                case 444:
                    activity.pullDownView.notifyRefreshComplete();
                    activity.showToastMsg(TextUtils.isEmpty(activity.m_sMessage) ? "获取数据失败" : activity.m_sMessage);
                    break;
                case 666:
                    activity.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit()
                            .putString("show_voice", activity.magicListHandler.show_voice).commit();
                    Intent intent = new Intent(activity, MagicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("moment", activity.magicListHandler.moment);
                    bundle.putStringArrayList("listData", activity.magicListHandler.listData);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    break;
                case 777:
                case 888:
                    activity.alertDialog(TextUtils.isEmpty(activity.m_sMessage) ? "获取数据失败" : activity.m_sMessage);
                    break;
                default:
                    break;
            }
        }
    }

    /** Fills the logged-in header and the account values from accountInfo. */
    final void showAccountInfo() {
        // Returns early when there is no data or the user is logged out, leaving the header as
        // onStart set it.
        if (accountInfo == null || !isLogin(this)) {
            return;
        }
        loggedInLayout.setVisibility(View.VISIBLE);
        loggedOutLayout.setVisibility(View.GONE);
        phoneCaptchaView.setText(accountInfo.mobile);
        memberView.setText(accountInfo.privilege_group_name);
        if (!TextUtils.isEmpty(accountInfo.avatar)) {
            inflateImage(accountInfo.avatar, avatarView, false);
        }
        cashCouponValue.setText(accountInfo.promocard_count + "张");
        redBagValue.setText(accountInfo.redenvelop_count + "个");
        balanceValue.setText(accountInfo.balance_total);
        giftCardValue.setText(formatPriceWithY(accountInfo.giftcard_amount, true));
        // Runs last, so the banner reflects the complete_text of this accountInfo.
        updateAdTop();
    }

    /** The account info request (v1/account/info): its outcome goes to refreshHandler. */
    static class AccountInfoCallback implements ApiRequest.ApiWithParamListener {
        final MoreActivity activity;

        AccountInfoCallback(MoreActivity activity, Context context) {
            this.activity = activity;
        }

        /**
         * Each outcome stores a message in m_sMessage before posting, because RefreshHandler2
         * reads it for the 333 and 444 toasts. A null response or error gives an empty message,
         * which makes the toast use its fallback text.
         */
        @Override
        public void onSuccess(BaseJsonData response) {
            activity.m_sMessage = activity.accountInfo.message;
            activity.refreshHandler.sendEmptyMessage(222);
        }

        @Override
        public void onFail(BaseJsonData response) {
            activity.m_sMessage = response == null ? "" : response.getMessage();
            activity.refreshHandler.sendEmptyMessage(333);
        }

        @Override
        public void onError(NetError error) {
            activity.m_sMessage = error == null ? "" : error.getMessage();
            activity.refreshHandler.sendEmptyMessage(444);
        }
    }

    /** The page's header entries (order types, wish list link). */
    static class AccountCallback extends ApiCallback {
        final MoreActivity activity;

        AccountCallback(MoreActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        /**
         * getResponse is cast to AccountHeaderHandler, the type requestAccountInfo passes in. The
         * order types are redrawn before saveWishUrl, and both read the handler just stored. Only
         * success is overridden here, so after a failure accountHeaderHandler keeps its previous
         * value.
         */
        @Override
        public void onSuccess(int statusCode, String message) {
            activity.accountHeaderHandler = (AccountHeaderHandler) getResponse();
            activity.updateOrderTypes();
            activity.saveWishUrl();
        }
    }

    /**
     * Success redraws the ad rows from the shared adHandler. Failure and error are ignored, which
     * leaves the current rows in place.
     */
    static class MembershipAdCallback extends BaseRequestListener {
        final MoreActivity activity;

        MembershipAdCallback(MoreActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onExSuccess(RequestResult data) {
            activity.updateAdContent();
        }

        @Override
        public void onExFailed(RequestResult data) {
        }

        @Override
        public void onExError(JMNewError error) {
        }
    }

    /** Pulling the page down loads the account again. */
    static class PullDownRefreshListener implements PullDownGeneralView.OnRefreshListener {
        final MoreActivity activity;

        PullDownRefreshListener(MoreActivity activity) {
            this.activity = activity;
        }

        /**
         * When logged in, both the account figures and the header entries are requested; only the
         * figures' callback ends the refresh, through 222, 333 or 444. When logged out, the
         * refresh is ended at once.
         */
        @Override
        public void onRefresh() {
            if (isLogin(activity)) {
                activity.loadAccountInfo();
                activity.requestAccountInfo();
            } else {
                activity.pullDownView.notifyRefreshComplete();
            }
        }
    }

    /** Someone asked for fresh account data (need_request_account). */
    static class AccountRequestReceiver extends BroadcastReceiver {
        final MoreActivity activity;

        AccountRequestReceiver(MoreActivity activity) {
            this.activity = activity;
        }

        /**
         * Reloads on each broadcast. The result is shown through the usual 222, 333 and 444 path
         * even while the page is not in front, because the receiver stays registered until
         * onDestroy.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            activity.loadAccountInfo();
        }
    }

    /** The contact description dials like the contact row. */
    static class ContactClickListener implements View.OnClickListener {
        final MoreActivity activity;

        ContactClickListener(MoreActivity activity) {
            this.activity = activity;
        }

        /**
         * Reuses the dial branch by passing the contact row's id; when the stored phone is empty,
         * that branch does nothing.
         */
        @Override
        public void onClick(View v) {
            activity.onClickListener(R.id.myjumei_contact_layout);
        }
    }

    /**
     * Each ad row keeps its own JumpableImage and passes it to dispatchJumpableImageClickEvent
     * with an empty second argument, the same call the balance entry makes.
     */
    static class AdItemClickListener implements View.OnClickListener {
        final MoreActivity activity;
        final JumpableImage ad;

        AdItemClickListener(MoreActivity activity, JumpableImage ad) {
            this.activity = activity;
            this.ad = ad;
        }

        @Override
        public void onClick(View v) {
            activity.dispatchJumpableImageClickEvent(ad, "");
        }
    }

    /** A header entry opens its action link. */
    static class HeaderItemClickListener implements View.OnClickListener {
        final MoreActivity activity;
        final MoreHeaderInfo item;

        HeaderItemClickListener(MoreActivity activity, MoreHeaderInfo item) {
            this.activity = activity;
            this.item = item;
        }

        /**
         * Opens item.action through URLSchemeEngine.openScheme. renderHeaderItems and
         * renderHeaderGrid attach this kind of listener only when that action is non-empty.
         */
        @Override
        public void onClick(View v) {
            URLSchemeEngine.openScheme(activity, item.action);
        }
    }

    /**
     * Behaves exactly like HeaderItemClickListener; used for the text-only entries in
     * renderHeaderItems.
     */
    static class HeaderTextClickListener extends HeaderItemClickListener {
        HeaderTextClickListener(MoreActivity activity, MoreHeaderInfo item) {
            super(activity, item);
        }
    }

    /**
     * Behaves exactly like HeaderItemClickListener; used for the cells built by renderHeaderGrid.
     */
    static class HeaderGridClickListener extends HeaderItemClickListener {
        HeaderGridClickListener(MoreActivity activity, MoreHeaderInfo item) {
            super(activity, item);
        }
    }

    /**
     * Behaves exactly like HeaderItemClickListener; updateOrderTypes attaches it to every
     * order-type cell, whether or not the item's action is empty.
     */
    static class OrderTypeClickListener extends HeaderItemClickListener {
        OrderTypeClickListener(MoreActivity activity, MoreHeaderInfo item) {
            super(activity, item);
        }
    }
}
