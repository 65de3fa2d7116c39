/*
 * MineActivity runs the user-center screen. initPages binds the views with ButterKnife, builds the
 * header background controller, and hands a MinePresenter this MineView. The presenter then fills
 * the screen through the MineView callbacks: cards, ads, header, footer, recommendations and
 * refresh completion. Lifecycle calls and activity results are passed on to the presenter.
 * Scrolling the main scroll view scales the header background and moves the title bar between its
 * min and max states. Static helpers fetch the community message count and cache the red-dot state
 * in SharedPreferences, and an EventBus subscription sets a static refresh flag.
 */
package com.jm.android.selrelor.usercenter;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.UserApis;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.loan.d.LoadingDrawable;
import com.jm.android.selrelor.presenter.usercenter.MinePresenter;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.watcher.WatcherManager;
import com.selrelor.usercenter.component.pojo.HomeCommunityMessageResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.MineView;
import com.jm.android.selrelor.views.ShadowView;
import com.jm.android.selrelor.widget.usercenter.MineCardLayout;
import com.jm.android.selrelor.widget.usercenter.MineHeaderLayout2;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.protocol.event.MineRefrashMsg;
import com.selrelor.ui.app.SelreLorProgressDialog;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.component.widget.OrderRecommendView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineActivity extends SelreLorBaseActivity implements MineView {
    /**
     * Request code for the login screen opened by intentToLogin; the result comes back through
     * onActivityResult, which passes it to the presenter along with every other result.
     */
    public static final int REQUESTCODE_LOGIN = 105;

    /**
     * Static, so it is shared by every instance rather than held per screen; inside this class it
     * is only ever set to true, on a MineRefrashMsg event.
     */
    private static boolean needRefreshAcoountInfo = false;

    /**
     * Built in initPages from the three header images and the header layout;
     * initPullDownGeneralView and the scroll listener both use it, so it must exist before the
     * presenter calls initPullDownGeneralView.
     */
    ScaleBgControl mHeaderBgControl;
    private MinePresenter mMinePresenter;
    private SelreLorProgressDialog mProgressDialog;
    JMTabBar mJMTabBar;

    @BindView(R.id.mine_top)
    MineHeaderLayout2 mHeaderLayout;

    @BindView(R.id.title_bar)
    MineTitleLayout mTitleBar;

    @BindView(R.id.pull_down_general_scrollview)
    ObservableScrollView mMainScrollView;

    @BindView(R.id.myjumei_pull_down_general_view)
    PullDownScrollView mPullDownScrollView;

    @BindView(R.id.mine_loading_pb)
    ProgressBar mLoadingView;

    @BindView(R.id.refresh_progress)
    ProgressBar mRefreshProgress;

    @BindView(R.id.buttom)
    View mButtonView;

    @BindView(R.id.setting_point)
    View mSettingPoint;

    @BindView(R.id.mine_footer_customer_tv)
    TextView mFooterCustomerView;

    @BindView(R.id.mine_footer_phone_tv)
    TextView mFooterPhoneView;

    @BindView(R.id.mine_footer_uid_tv)
    TextView mFooterUidView;

    @BindView(R.id.mine_footer_customer_ll)
    LinearLayout mFooterCustomerLayout;

    @BindView(R.id.mine_ad_ll)
    LinearLayout mAdParentLayout;

    @BindView(R.id.mine_card_parent_ll)
    LinearLayout mCardParentLayout;

    @BindView(R.id.header_back_hui)
    CompactImageView mHeaderBackHui;

    @BindView(R.id.header_back_2)
    CompactImageView mHeaderBack2;

    @BindView(R.id.header_back_1)
    CompactImageView mHeaderBack1;

    @BindView(R.id.mine_shadow)
    ShadowView mShadowView;

    @BindView(R.id.layout_mine_recommend)
    LinearLayout mMineRecommendLayout;

    @BindView(R.id.mine_recommend_view)
    OrderRecommendView mineRecommendView;

    /**
     * Set by showNewbieTipForCalendarAfterDraw and read by the pop-up's close click, which hides
     * both views.
     */
    View mPopUpView;
    View mArrowView;

    public static void setNeedRefreshAcoountInfo(boolean value) {
        needRefreshAcoountInfo = value;
    }

    public static boolean isNeedRefreshAcoountInfo() {
        return needRefreshAcoountInfo;
    }

    /**
     * Uses the default EventBus thread mode, so it runs on the posting thread; it only raises the
     * static flag and triggers no reload itself.
     */
    @Subscribe
    public void onEvent(MineRefrashMsg event) {
        setNeedRefreshAcoountInfo(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views are bound only by ButterKnife.bind in initPages, so they must already be
        // bound when super.onCreate returns.
        mShadowView.setVisibility(View.GONE);
        mLoadingView.setIndeterminateDrawable(new LoadingDrawable(MineActivity.this));
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity;
     * getMyHandler exposes it, and it adds nothing beyond the base handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void setWindowTheme() {
    }

    @Override
    public void initPages() {
        // EventBus throws if the same subscriber registers twice, so the check lets initPages run
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this);
        //init title
        mTitleBar.init(MineActivity.this);
        //init header background
        mHeaderBgControl = new ScaleBgControl(mHeaderBack1, mHeaderBackHui, mHeaderBack2, mHeaderLayout);
        //init presenter
        mMinePresenter = new MinePresenter();
        mMinePresenter.attachView(this);
        // The header background controller is created before this call, so any callback the
        // presenter makes from here can already use it.
        mMinePresenter.initPages();
        // 选中底部 tab 中的 user 项
        mJMTabBar = (JMTabBar) findViewById(R.id.tab_bar);
        // Highlights the "user" entry of the bottom tab bar.
        mJMTabBar.setBottomBarView("user");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMinePresenter != null) {
            mMinePresenter.onStart();
        }
        // The settings red dot is read again on every start, so changes made on other screens show
        // up when the user returns.
        updateRedPoint();
        // ORing the flag keeps the other paint flags, and running it on each start changes nothing
        // after the first time.
        mFooterCustomerView.setPaintFlags(mFooterCustomerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the existing presenter and bound views; only the presenter's page setup runs
        // again for the new intent.
        mMinePresenter.initPages();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPullDownScrollView != null) {
            // Saves the container's horizontal scroll position each time the screen is paused.
            scrollX = mPullDownScrollView.scrollContainer.getScrollX();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMinePresenter != null) {
            mMinePresenter.onResume();
        }
        // The user id is sent again on every resume so the watcher follows logins and logouts.
        WatcherManager.getInstance().setUid(getUserId(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMinePresenter != null) {
            mMinePresenter.onDestroy();
        }
        // Matches the registration in initPages; the check avoids the exception EventBus throws
        // for an unknown subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMinePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int setLayoutId() {
        return R.layout.mine_layout;
    }

    @Override
    public void initPullDownGeneralView(PullDownScrollView.OnRefreshListener onPullDownListener) {
        // The header background also gets the pull-down scroll callbacks, so overscrolling past
        // the top can scale it.
        mPullDownScrollView.setScrollCallback(mHeaderBgControl);
        mPullDownScrollView.setRefreshListener(onPullDownListener);
        mPullDownScrollView.setPullStateListener(new PullDownScrollView.OnPullStateChangeListener() {

            @Override
            public void onPullStateChanged(View v, PullDownScrollView.PullState state) {
                // The small progress bar shows only while the state is PULL_REFRESHING; every
                // other state hides it.
                if (state == PullDownScrollView.PullState.PULL_REFRESHING) {
                    mRefreshProgress.setVisibility(View.VISIBLE);
                } else {
                    mRefreshProgress.setVisibility(View.GONE);
                }
            }
        });
        mMainScrollView.setScrollListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView v, int x, int y, int oldX, int oldY) {
                // The background follows scrolling only while the offset is within the header
                // height; beyond that it keeps the last position it was given.
                if (y >= 0 && y <= mHeaderLayout.getHeight()) {
                    mHeaderBgControl.scrollTo(mHeaderLayout.getScrollX(), y);
                }

                // The title animates over the distance the header must scroll before its bottom
                // meets the title bar's bottom. Example: a 600px header and a 150px title give
                // heightTo 450; y 225 calls scrollUpdate(0.5), and y 450 calls scrollUpdate(1.0)
                // and then resetMaxState.
                int heightTo = mHeaderLayout.getHeight() - mTitleBar.getHeight();
                if (y >= 0 && y <= heightTo) {
                    // heightTo is 0 before layout, when both heights are 0; the guard skips the
                    // division in that case.
                    if (heightTo != 0) {
                        mTitleBar.scrollUpdate((float) y / heightTo);
                    }

                    // Only the exact end offsets snap the title bar to its min or max state;
                    // offsets in between get just the fractional update.
                    if ((float) y == 0) {
                        mTitleBar.resetMinState();
                    } else if ((float) y == heightTo) {
                        mTitleBar.resetMaxState();
                    }
                }
            }
        });
    }

    public PullDownScrollView getPullDownGeneralView() {
        return mPullDownScrollView;
    }

    @Override
    public void initBottomView() {
        mButtonView.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyRefreshComplete() {
        // Called by the presenter once a pull-to-refresh load has ended, to take the scroll view
        // out of its refreshing state.
        mPullDownScrollView.finishRefresh();
    }

    public void intentToLogin() {
        Intent intent2 = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        // Passes flag 0 under the key LoginActivity reads; the request code routes the result back
        // through onActivityResult.
        bundle.putInt("key_login_or_flag", 0);
        intent2.putExtras(bundle);
        startActivityForResult(intent2, REQUESTCODE_LOGIN);

        StatisticsTracker.onEvent(this, "我的商城", "登录点击量", true);
    }

    @Override
    public SelreLorBaseActivity getContext() {
        return this;
    }

    @Override
    public void toastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void addCardView(View view) {
        mCardParentLayout.addView(view);
    }

    @Override
    public void showNewbieTipForCalendar(final MineCardLayout calendarLayout) {
    }

    private void showNewbieTipForCalendarAfterDraw(final MineCardLayout calendarLayout) {
        // The margins below are computed from this rect and applied inside calendarLayout, so the
        // rect has to be in that layout's coordinates.
        Rect calendarRect = calendarLayout.getCalendarRect();
        //获取 Arrow 位置
        calendarLayout.measure(0, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopUpView = createCalendarGuidePopUp(getContext(), calendarLayout);
        mPopUpView.measure(0, 0);
        // The pop-up's right edge is placed 100px past the calendar's right edge, then pulled back
        // so it ends 3dp inside the layout, then floored at 0. Example: layout 720, pop-up 300,
        // 3dp = 9px; a right edge of 500 gives 300, which is kept, while 700 gives 500, which is
        // cut to 411.
        int leftMargin = calendarRect.right - mPopUpView.getMeasuredWidth() + 100;
        if (leftMargin > calendarLayout.getMeasuredWidth() - mPopUpView.getMeasuredWidth() - ScreenUtils.dpToPx(3.0F)) {
            leftMargin = calendarLayout.getMeasuredWidth() - mPopUpView.getMeasuredWidth() - ScreenUtils.dpToPx(3.0F);
        }
        params.leftMargin = leftMargin >= 0 ? leftMargin : 0;
        // The pop-up sits 50px above the calendar's top, and is clamped to 0 so it never starts
        // above the layout.
        int topMargin = calendarRect.top - 50;
        params.topMargin = topMargin >= 0 ? topMargin : 0;
        calendarLayout.addView(mPopUpView, params);

        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mArrowView = createCalendarGuideArrow(getContext());
        // The arrow starts 100px left of the calendar's right edge and sits just under the pop-up,
        // using the pop-up's measured height and the top margin already clamped.
        arrowParams.leftMargin = calendarRect.right - 100;
        arrowParams.topMargin = params.topMargin + mPopUpView.getMeasuredHeight();
        calendarLayout.addView(mArrowView, arrowParams);
    }

    private View createCalendarGuidePopUp(Context context, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater
                .from(context);
        // Inflating with the parent gives correct layout params, while attachToRoot false leaves
        // adding the view to the caller, which supplies its own margins.
        final View layout = inflater.inflate(R.layout.uc_popup_newbie_tip_calendar, parent, false);
        layout.findViewById(R.id.pop_up_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views are hidden, not removed. The stored flag records the dismissal in the
                // SELRELOR settings scope. The click needs both fields set, and the caller assigns
                // them before adding the views.
                mPopUpView.setVisibility(View.GONE);
                mArrowView.setVisibility(View.GONE);
                new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.SELRELOR).putBoolean("hasTipCalendarNewbie", true);
            }
        });
        return layout;
    }

    private View createCalendarGuideArrow(Context context) {
        // A plain image with no click handler; it disappears only when the pop-up's close button
        // hides it.
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.bg_calendar_guide_arrow);
        return arrow;
    }

    @Override
    public void clearCardView() {
        // Removes every card so the presenter can rebuild the list without duplicates.
        mCardParentLayout.removeAllViews();
    }

    @Override
    public void addAdView(View view) {
        mAdParentLayout.addView(view);
    }

    @Override
    public void clearAdView() {
        mAdParentLayout.removeAllViews();
    }

    @Override
    public void setFooterView(String customerService, String phone, String uid) {
        // TextUtils.isEmpty covers both null and "", so either one falls back to the built-in
        // label; the phone number below works the same way.
        if (TextUtils.isEmpty(customerService)) {
            customerService = "24小时客服热线";
        }
        mFooterCustomerView.setText(customerService);

        if (TextUtils.isEmpty(phone)) {
            phone = "400-555-0100";
        }
        mFooterPhoneView.setText(phone);

        // The uid line is shown only for a non-empty uid; otherwise it is hidden entirely, not
        // left blank.
        if (!TextUtils.isEmpty(uid)) {
            mFooterUidView.setVisibility(View.VISIBLE);
            mFooterUidView.setText(uid);
        } else {
            mFooterUidView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHeaderViewData(HomeIndexResp.HomeIndexHeader data) {
        // Must run before getTitleText is read below, because the title is taken from the header
        // layout after it has taken the new data.
        mHeaderLayout.setHeaderData(data);
        //设置背景
        mHeaderBgControl.setUrl(data);
        //设置Title
        mTitleBar.setUser(data.getUser());
        mTitleBar.setTitle(mHeaderLayout.getTitleText());
    }

    @Override
    public MineHeaderLayout2 getHeaderView() {
        return mHeaderLayout;
    }

    @Override
    public ProgressBar getLoadingView() {
        return mLoadingView;
    }

    public MineTitleLayout getTitleView() {
        return mTitleBar;
    }

    public void scrollToTop() {
        // FOCUS_UP scrolls the view all the way to its top.
        mMainScrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    public String getScreenUrl() {
        return "exampleapp://page/account";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // The parent's properties are kept when present; $screen_name is always written, replacing
        // any value the parent set.
        JSONObject json = super.getTrackProperties();
        if (json == null) {
            json = new JSONObject();
        }
        json.put("$screen_name", "exampleapp://page/account");
        return json;
    }

    @Override
    public void showProgressDialog(String title) {
        // The dialog is created lazily on first use and reused afterwards.
        if (mProgressDialog == null) {
            mProgressDialog = new SelreLorProgressDialog(this);
        }
        mProgressDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        // Calling this before any show is a no-op, since no dialog exists yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void updateRedPoint() {
        // The flag is read from AccountPrefs on each call; nothing is cached here.
        if (AccountPrefs.getInstance(getApplicationContext()).isShowSettingRedPoint()) {
            mSettingPoint.setVisibility(View.VISIBLE);
        } else {
            mSettingPoint.setVisibility(View.GONE);
        }
    }

    public ShadowView getGuideView() {
        return mShadowView;
    }

    /**
     * Written in onPause from the pull-down container's horizontal scroll.
     */
    int scrollX = 0;

    @OnClick(R.id.mine_footer_customer_ll)
    void customerLayout() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // On a television device the tap does nothing at all, and no statistics are recorded
        // either.
        if (uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed; the number comes from SelreLorPreference, not from the footer text.
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SelreLorPreference.getInstance(mContext).getPhoneNumber()));
            // Starts the dialer in its own task.
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
            StatisticsTracker.onEvent(this, "我的商城合并", "客服电话", true);
            StatisticsTracker.trackEvent("app_usercenter_home_customer_phone", null, this);
        }

    }

    @Override
    public Handler getMyHandler() {
        return mHandler;
    }

    public ScaleBgControl getScaleBgControl() {
        return mHeaderBgControl;
    }

    public CompactImageView getHeaderBack1() {
        return mHeaderBack1;
    }

    @Override
    public void setRecommendData(OrderRecommendItemBean itemBean, int onOff) {
        // Only onOff 1 shows the block and reads itemBean; any other value hides it, even when
        // itemBean is null.
        if (onOff == 1) {
            mMineRecommendLayout.setVisibility(View.VISIBLE);
            mineRecommendView.setSources(itemBean.item_list, "");
        } else {
            mMineRecommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 缓存社区消息红点状态
     */
    public static final void updateMineRedDot(Context context, boolean flag, String showCount) {
        // commit writes synchronously, so a read right after this call
        // sees both keys together, at the cost of disk I/O on the calling thread.
        SharedPreferences spf = context.getSharedPreferences(
                "app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = spf.edit();
        // Stored pairs: (true, "") means show a plain dot, (false, text) means show that text, and
        // (false, "") means show nothing.
        ed.putBoolean("KEY_COMMUNITY_COUNT", flag);
        ed.putString("KEY_COMMUNITY_NUMBER", showCount);
        ed.commit();
    }

    public static void requestCommunityMessageFromServer(final Activity activity) {
        // Every outcome ends in showOrHide, except a response that is null or arrives after the
        // activity is finishing, which returns without changing the cache or the bottom bar.
        UserApis.getCommunityMessage(activity, new CommonRspHandler<HomeCommunityMessageResp>() {
            @Override
            public void onFail(BaseJsonData error) {
                showOrHide(false, "");
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                showOrHide(false, "");
            }

            @Override
            public void onResponse(HomeCommunityMessageResp resp) {
                if (resp == null || activity == null || activity.isFinishing()) {
                    return;
                }
                if ("1".equals(resp.getStatus())) {
                    String countStr = resp.getCount();
                    int count = -1;
                    try {
                        // A null or non-numeric count throws NumberFormatException, which is
                        // caught, so count stays -1 and is handled like zero.
                        count = Integer.parseInt(countStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String countTip = resp.getTitle();
                    // Examples: count "3" with an empty title gives (true, ""); count "3" with a
                    // title gives (false, title); count "0" or "abc" gives (false, "").
                    if (count > 0) {
                        if (TextUtils.isEmpty(countTip)) {
                            showOrHide(true, "");
                        } else {
                            showOrHide(false, countTip);
                        }
                    } else {
                        showOrHide(false, "");
                    }
                } else {
                    showOrHide(false, "");
                }
            }

            // The cache write is skipped for a finishing activity, but the bottom bar refresh
            // still runs for any SelreLorBaseActivity.
            private void showOrHide(boolean flag, String showCount) {
                // Guards the cache write; the bottom bar refresh that follows has its own check.
                if (activity != null && !activity.isFinishing()) {
                    MineActivity.updateMineRedDot(activity, flag, showCount);
                }
                if (activity instanceof SelreLorBaseActivity) {
                    ((SelreLorBaseActivity) activity).updateBottomUnpaidOrderPoint();
                }
            }
        });
    }

    /**
     * 跳转到设置页面
     */
    public static void jumpToSettingPage(Activity activity, HomeIndexResp.HomeIndexUser user){
        // Opens the settings page through the Router using the settings page URL.
        Router.build("exampleapp://page/setting").open(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissSocialHotLiveDotEvent(DismissSocialHotLiveDotEvent dismissEvent) {
        // ThreadMode.MAIN makes this run on the UI thread, so the inherited bottom-bar update can
        // touch views directly.
        updateLiveBottomFlag();
    }
}
