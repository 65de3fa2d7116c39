/*
 * Hosts the user-center page in an activity: onCreate inflates and binds the layout, sets up the
 * title bar, tab bar and header background control, then hands control to MinePresenter. Every
 * lifecycle step and activity result is forwarded to that presenter. The presenter fills the
 * screen through the MineView callbacks (header, notice, cards, ads, footer and recommendations)
 * and reaches widgets through the getters. A pull-to-refresh starts with the listener the
 * presenter passes in and ends when it calls notifyRefreshComplete. Static helpers open the
 * settings page and fetch community message state without an instance.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.jm.android.selrelor.views.ShadowView;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.mine.presenter.MinePresenter;
import com.selrelor.usercenter.component.activities.mine.view.MineView;
import com.selrelor.usercenter.component.activities.mine.view.NoticeView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.component.widget.MineCardLayout;
import com.selrelor.usercenter.component.widget.MineHeaderLayout2;
import com.selrelor.usercenter.component.widget.MineTitleLayout;
import com.selrelor.usercenter.component.widget.ObservableScrollView;
import com.selrelor.usercenter.component.widget.OrderRecommendView;
import com.selrelor.usercenter.component.widget.PullDownScrollView;

/**
 * The "Mine" screen as a stand-alone activity with the bottom tab bar; the same page as
 * MineFragment, driven by the same MinePresenter. Its listeners and callbacks are classes of their
 * own beside it (MineActivityHandler, MineTabClickListener, MineMessageBadgeRunnable and the like),
 * so this class declares no inner classes of its own.
 */
public class MineActivity extends AppCompatActivity implements MineView {

    /**
     * Request code for the login page opened by intentToLogin; its result comes back through
     * onActivityResult, which passes it to the presenter.
     */
    public static final int REQUESTCODE_LOGIN = 105;

    View mButtonView;
    PullDownScrollView mPullDownScrollView;
    LinearLayout mCardParentLayout;
    LinearLayout mAdParentLayout;
    LinearLayout mFooterCustomerLayout;
    TextView mFooterCustomerView;
    TextView mFooterPhoneView;
    TextView mFooterUidView;
    MineHeaderLayout2 mHeaderLayout;
    NoticeView mNoticeLayout;
    ObservableScrollView mMainScrollView;
    View mSettingPoint;
    MineTitleLayout mTitleBar;
    ProgressBar mRefreshProgress;
    CompactImageView mHeaderBack1;
    ShadowView mShadowView;
    ProgressBar mLoadingView;
    JMTabBar mJMTabBar;
    LinearLayout mMineRecommendLayout;
    OrderRecommendView mineRecommendView;

    /** The calendar newbie tip and its arrow; MineActivity$5 hides both. */
    View mPopUpView;
    View mArrowView;

    ScaleBgControl mHeaderBgControl;
    private MinePresenter mMinePresenter;
    /**
     * Created with this activity and handed to the presenter through getMyHandler, so posted work
     * is handled by MineActivityHandler.
     */
    private final Handler mHandler = new MineActivityHandler(this);

    /**
     * Opens the settings page through the router; the user argument plays no part in the route.
     */
    public static void jumpToSettingPage(Activity context, HomeIndexResp.HomeIndexUser user) {
        Router.create("jumeimall://page/setting").start(context);
    }

    /**
     * Fetches the community message state into the "app" preferences (see CommunityMessageRspHandler).
     */
    public static void requestCommunityMessageFromServer(Activity activity) {
        UCApis.homeCommunityMessage(activity, new CommunityMessageRspHandler(activity));
    }

    /**
     * Order matters: the layout is set before binding, and the presenter is created and attached
     * last, once the widgets it reaches through the MineView getters are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_mine);
        ButterKnife.bind(this);
        mShadowView.setVisibility(View.GONE);
        // Swaps the spinner of the loading bar for the app's own indeterminate drawable.
        mLoadingView.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(this));
        mTitleBar.init(this);
        mJMTabBar.setOnTabClickListener(new MineTabClickListener(this));
        mHeaderBgControl = new ScaleBgControl(mHeaderBack1);
        mMinePresenter = new MinePresenter();
        mMinePresenter.attachView(this);
        mMinePresenter.initPages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets no new onCreate, so the pages are built again here for the new
        // intent.
        mMinePresenter.initPages();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle callback calls super first, then forwards the same step to the presenter.
        mMinePresenter.onStart();
        // Re-read on every start so the settings dot shows any change made while the screen was
        // hidden.
        updateRedPoint();
        // ORing the flag keeps existing paint flags, and repeating it on each start has no further
        // effect.
        mFooterCustomerView.setPaintFlags(mFooterCustomerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMinePresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMinePresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMinePresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMinePresenter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMinePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void toastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initPullDownGeneralView(PullDownScrollView.OnRefreshListener listener) {
        // The pull-down view gets the header background control so that pulling can act on the
        // header image.
        mPullDownScrollView.init(mHeaderBgControl);
        mPullDownScrollView.setOnRefreshListener(listener);
        mPullDownScrollView.setOnHeaderViewStateChangeListener(new MineRefreshStateListener(this));
        // Scrolls of the main scroll view are reported to MineHeaderScrollListener, which works
        // from this activity.
        mMainScrollView.setScrollViewListener(new MineHeaderScrollListener(this));
    }

    @Override
    public void initBottomView() {
    }

    @Override
    public MineHeaderLayout2 getHeaderView() {
        return mHeaderLayout;
    }

    @Override
    public void addCardView(View view) {
        // Cards stack in call order and only clearCardView removes them, so a reload that skips
        // the clear adds duplicates; ads in addAdView behave the same way.
        mCardParentLayout.addView(view);
    }

    @Override
    public void addAdView(View view) {
        mAdParentLayout.addView(view);
    }

    @Override
    public void clearCardView() {
        mCardParentLayout.removeAllViews();
    }

    @Override
    public void clearAdView() {
        mAdParentLayout.removeAllViews();
    }

    @Override
    public void scrollToTop() {
        mMainScrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void setFooterView(String customer, String phone, String uid) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the built-in
        // hotline label and number.
        mFooterCustomerView.setText(TextUtils.isEmpty(customer) ? "24小时客服热线" : customer);
        mFooterPhoneView.setText(TextUtils.isEmpty(phone) ? "400-555-0100" : phone);
        // With no uid the line is hidden rather than left blank; a later non-empty uid shows it
        // again.
        if (TextUtils.isEmpty(uid)) {
            mFooterUidView.setVisibility(View.GONE);
        } else {
            mFooterUidView.setVisibility(View.VISIBLE);
            mFooterUidView.setText(uid);
        }
    }

    @Override
    public void requestMineCommunityMessageFromServer(Activity activity) {
        // Unlike the static request, this one's handler also gets this view, so the response can
        // be applied to the page.
        UCApis.homeCommunityMessage(activity, new MineCommunityMessageRspHandler(this, activity));
    }

    @Override
    public void setNoticeViewData(HomeIndexResp data) {
        // A missing response or notice leaves the notice view showing whatever it loaded before.
        if (data != null && data.getNotice() != null) {
            mNoticeLayout.loadData(data.getNotice());
        }
    }

    @Override
    public void notifyRefreshComplete() {
        mPullDownScrollView.notifyRefreshComplete();
    }

    @Override
    public MineTitleLayout getTitleView() {
        return mTitleBar;
    }

    @Override
    public ProgressBar getLoadingView() {
        return mLoadingView;
    }

    @Override
    public void setHeaderViewData(HomeIndexResp data) {
        // An early return leaves the header, background and title bar unchanged, still showing the
        // previous data.
        if (data == null || data.getHeader() == null) {
            return;
        }
        HomeIndexResp.HomeIndexHeader header = data.getHeader();
        mHeaderLayout.loadData(data);
        mHeaderBgControl.setUrl(header);
        mTitleBar.setUser(header.getUser());
        // The title comes from the header layout, so it must follow loadData to show the new user
        // name.
        mTitleBar.setTitle(mHeaderLayout.getUserName());
    }

    @Override
    public ScaleBgControl getScaleBgControl() {
        return mHeaderBgControl;
    }

    @Override
    public void showNewbieTipForCalendar(MineCardLayout cardLayout) {
    }

    @Override
    public PullDownScrollView getPullDownGeneralView() {
        return mPullDownScrollView;
    }

    @Override
    public void setRecommendData(OrderRecommendItemBean bean, int type) {
        // Only type 1 shows the list, and bean is read only then; for any other type the bean is
        // never touched, so it may be null.
        if (type == 1) {
            mMineRecommendLayout.setVisibility(View.VISIBLE);
            mineRecommendView.setSources(bean.item_list, "");
        } else {
            mMineRecommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public ShadowView getGuideView() {
        return mShadowView;
    }

    @Override
    public Handler getMyHandler() {
        return mHandler;
    }

    @Override
    public void intentToLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_login_or_flag", 0);
        // Flag 0 is passed under key_login_or_flag; the result is matched by REQUESTCODE_LOGIN.
        Router.create("jumeimall://page/login").withExtras(bundle).withRequestCode(REQUESTCODE_LOGIN).start(this);
    }

    @Override
    public CompactImageView getHeaderBack1() {
        return mHeaderBack1;
    }

    @Override
    public void updateRedPoint() {
        // The dot follows the user-center setting-point flag in preferences: visible when true,
        // gone otherwise.
        mSettingPoint.setVisibility(SelreLorPreference.getInstance(this).isUserCenterSettingPoint() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the message badge of the tab bar: the strong count as a number, else a dot for weak
     * messages (or the hot-live dot when refreshLive). Runs on the main thread.
     */
    public void updateMessageCount(long strongMessageCount, long weakMessageCount, boolean refreshLive) {
        // runOnUiThread runs the badge update at once on the main thread and posts it from any
        // other thread, so network callbacks may call this directly.
        runOnUiThread(new MineMessageBadgeRunnable(this, strongMessageCount, weakMessageCount, refreshLive));
    }

    /** Reads the community unread state stored by the message requests. */
    public void updateBottomUnpaidOrderPoint() {
        getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("KEY_COMMUNITY_COUNT", false);
        getSharedPreferences("app", Context.MODE_PRIVATE).getString("KEY_COMMUNITY_NUMBER", "");
    }

    /** Dials the customer-service number stored in preferences; not on TV devices. */
    void customerLayout() {
        // On a TV, which has no dialer, the method returns before any intent or tracking event.
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SelreLorPreference.getInstance(this).getPhoneNumber()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Tracked only after the dialer intent is started, so the TV path records nothing.
        AnalyticsTracker.trackSensorsEvent("app_usercenter_home_customer_phone", null, this);
    }
}
