/*
 * Hosts the user-center home page. It inflates and binds its views, creates a MinePresenter once
 * the activity exists, and forwards start, stop, pause, resume, destroy and activity results to
 * it. The presenter then fills the page back through the MineView callbacks, such as the card, ad,
 * header, notice, footer and recommendation setters. The header background controller is created
 * the first time the fragment is shown through onHiddenChanged, and is then shared with the
 * pull-down view and the scroll listener. Community-message counts are fetched separately and
 * written to the private "app" SharedPreferences, not to any view.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tabbar.TabItemClickHandler;
import com.jm.android.selrelor.baselib.tools.ImmersiveUtils;
import com.jm.android.selrelor.baselib.tools.StatusBarUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.tracking.ToastUtils;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.mine.presenter.MinePresenter;
import com.selrelor.usercenter.component.activities.mine.view.MineView;
import com.selrelor.usercenter.component.activities.mine.view.NoticeView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.listener.ScrollViewListener;
import com.selrelor.usercenter.component.pojo.HomeCommunityMessageResp;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.component.widget.MineCardLayout;
import com.selrelor.usercenter.component.widget.MineHeaderLayout2;
import com.selrelor.usercenter.component.widget.MineTitleLayout;
import com.selrelor.usercenter.component.widget.ObservableScrollView;
import com.selrelor.usercenter.component.widget.OrderRecommendView;
import com.selrelor.usercenter.component.widget.PullDownScrollView;
import com.jm.android.selrelor.views.ShadowView;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 我的聚美总页
 */
@NBSInstrumented
public class MineFragment extends Fragment implements MineView {

    /**
     * Static entry that opens the settings page by route from the given activity.
     */
    public static void jumpToSettingPage(final Activity context, final HomeIndexResp.HomeIndexUser user) {
        Router.create("jumeimall://page/setting").start(context);
    }


    @BindView(R2.id.pdsv_refresh_header)
    PullDownScrollView mPullDownScrollView;
    @BindView(R2.id.progress_view)
    ProgressBar mRefreshProgress;
    @BindView(R2.id.layout_title)
    MineTitleLayout mTitleBar;

    @BindView(R2.id.layout_header)
    MineHeaderLayout2 mHeaderLayout;

    @BindView(R2.id.scroll_view)
    ObservableScrollView mMainScrollView;
    @BindView(R2.id.shadow_guide)
    ShadowView mShadowView;
    //card
    @BindView(R2.id.ll_card)
    LinearLayout mCardParentLayout;

    //activity icon
    @BindView(R2.id.ll_shortcut)
    LinearLayout mAdParentLayout;
    @BindView(R2.id.ll_notice)
    NoticeView mNoticeLayout;

    //footer
    @BindView(R2.id.ll_footer_customer)
    LinearLayout mFooterCustomerLayout;
    @BindView(R2.id.tv_customer)
    TextView mFooterCustomerView;
    @BindView(R2.id.tv_phone)
    TextView mFooterPhoneView;
    @BindView(R2.id.tv_uid)
    TextView mFooterUidView;
    @BindView(R2.id.pb)
    ProgressBar mLoadingView;
    @BindView(R2.id.iv_header_back_1)
    CompactImageView mHeaderBack1;

    @BindView(R2.id.settingPoint)
    View mSettingPoint;

    @BindView(R2.id.ll_mine_recommend_view)
    LinearLayout mMineRecommendLayout;
    @BindView(R2.id.mine_recommend_view)
    OrderRecommendView mineRecommendView;

    public static final int REQUESTCODE_LOGIN = 105;

    public NBSTraceUnit _nbs_trace;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Created in onActivityCreated; the lifecycle callbacks below dereference it, so they depend
     * on that having run first.
     */
    private MinePresenter mMinePresenter;
    /**
     * Null until the fragment is first shown through onHiddenChanged(false), which is why
     * setHeaderViewData checks it before use.
     */
    private ScaleBgControl mHeaderBgControl;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selrelor.usercenter.component.activities.mine.MineFragment", container);
        View v = inflater.inflate(R.layout.uc_mine_layout, container, false);
        // Binding must happen before any @BindView field is touched below.
        ButterKnife.bind(this, v);
        // The title bar is stretched by the status-bar height so its background runs under the
        // status bar, and the padding added next keeps the title content below it; the cast
        // requires the title bar's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleBar.getLayoutParams();
        params.height = params.height + StatusBarUtils.getStatusBarHeight(v.getContext());
        mTitleBar.setLayoutParams(params);
        ImmersiveUtils.addStatusBarPadding(v.findViewById(R.id.fl_title_content));
        // The guide shadow starts hidden; the presenter can reach it through getGuideView.
        mShadowView.setVisibility(View.GONE);
        mLoadingView.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(getContext()));
        mTitleBar.init(getActivity());
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.selrelor.usercenter.component.activities.mine.MineFragment");
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built here, once the host activity exists; attachView hands it this
        // fragment as its MineView.
        mMinePresenter = new MinePresenter();
        mMinePresenter.attachView(this);
    }

    /**
     * Guards the one-time page setup done in onHiddenChanged.
     */
    private boolean isFirstInit = true;

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible matters. The first one creates the header background
        // controller from the first header image and asks the presenter to build the pages, and
        // every one resumes the presenter. onHiddenChanged fires only on show/hide changes, so a
        // fragment that is never hidden and shown again does not run this setup here.
        if (!hidden) {
            if (isFirstInit) {
                isFirstInit = false;
                mHeaderBgControl = new ScaleBgControl(mHeaderBack1);
                mMinePresenter.initPages();
            }
            mMinePresenter.onResume();
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selrelor.usercenter.component.activities.mine.MineFragment");
        super.onStart();
        mMinePresenter.onStart();
        // Refreshes the settings dot on each start, so a flag changed on another screen shows up
        // on return.
        updateRedPoint();
        mFooterCustomerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.usercenter.component.activities.mine.MineFragment");
    }


    @Override
    public void onStop() {
        super.onStop();
        mMinePresenter.onStop();
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
        mMinePresenter.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selrelor.usercenter.component.activities.mine.MineFragment");
        super.onResume();
        // The presenter's onResume also runs from onHiddenChanged, so it sees tab re-shows as well
        // as lifecycle resumes.
        mMinePresenter.onResume();
        PipeManager.get(MainPipe.class).avStatisticsEnd(PipeManager.get(LoginPipe.class).getUserId(getContext()));
        // Records this tab as the default tab type kept by the tab bar click handler.
        TabItemClickHandler.defaultTabType = "user";
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selrelor.usercenter.component.activities.mine.MineFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMinePresenter.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results, for example from returning after intentToLogin, are handled only by the
        // presenter.
        mMinePresenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void initPullDownGeneralView(PullDownScrollView.OnRefreshListener onRefreshListener) {
        // The pull-down view receives the header background controller, so if this runs before
        // onHiddenChanged has created it, it is given null.
        mPullDownScrollView.init(mHeaderBgControl);
        mPullDownScrollView.setOnRefreshListener(onRefreshListener);
        mPullDownScrollView.setOnHeaderViewStateChangeListener(new PullDownScrollView.OnHeaderViewStateChangeListener() {
            @Override
            public void onStateChange(View headView, PullDownScrollView.EPullStatus status) {
                // The small refresh spinner is visible only in the refreshing state and hidden in
                // every other pull state.
                if (status == PullDownScrollView.EPullStatus.PULL_REFRESHING) {
                    mRefreshProgress.setVisibility(View.VISIBLE);
                } else {
                    mRefreshProgress.setVisibility(View.GONE);
                }
            }
        });
        mMainScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                // The header background follows the scroll only while the offset lies within the
                // header's height; beyond that it keeps its last position.
                if (y >= 0 && y <= mHeaderLayout.getHeight()) {
                    mHeaderBgControl.scrollTo(mHeaderLayout.getScrollX(), y);
                }

                // scrollResult is the distance over which the title bar changes: header height
                // minus title height. With a 600 px header and a 200 px title it is 400, so y =
                // 100 gives 0.25, y = 400 gives 1.0 plus the max state, and offsets below 0 or
                // above 400 are ignored. The check for zero keeps an empty range from producing
                // NaN or infinity.
                final int scrollResult = mHeaderLayout.getHeight() - mTitleBar.getHeight();
                if (y < 0 || y > scrollResult) {
                    return;
                }
                //中间值 0-1的精确范围
                if (scrollResult != 0)
                    mTitleBar.scrollUpdate((float) y / (float) scrollResult);

                // The exact ends also reset the title bar to its min or max state; if scrollResult
                // is 0, y = 0 matches the first branch, so the min state wins.
                if (y == 0) {
                    // 最小范围
                    mTitleBar.resetMinState();
                } else if (y == scrollResult) {
                    // 最大范围
                    mTitleBar.resetMaxState();
                }
            }
        });
    }

    @Override
    public PullDownScrollView getPullDownGeneralView() {
        return mPullDownScrollView;
    }


    @Override
    public void initBottomView() {
    }

    @Override
    public void notifyRefreshComplete() {
        mPullDownScrollView.notifyRefreshComplete();
    }


    @Override
    public void intentToLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_login_or_flag", 0);
        Router.create("jumeimall://page/login").withExtras(bundle).start(this);
        AnalyticsTracker.trackPageView(getContext(), "我的聚美", "登录点击量", true);
    }

    @Override
    public void addCardView(View cardView) {
        // Views are appended after existing ones, so rebuilding the card area needs clearCardView
        // first or the old cards stay.
        mCardParentLayout.addView(cardView);
    }

    @Override
    public void showNewbieTipForCalendar(MineCardLayout cardLayout) {
    }

    @Override
    public void clearCardView() {
        mCardParentLayout.removeAllViews();
    }

    @Override
    public void addAdView(View adView) {
        // Same append rule as the cards; clearAdView empties the shortcut area.
        mAdParentLayout.addView(adView);
    }

    @Override
    public void clearAdView() {
        mAdParentLayout.removeAllViews();
    }


    @Override
    public void setFooterView(String customer, String tel, String uid) {
        // Null or empty values fall back to built-in text for the hotline label and number, so
        // neither is left blank.
        if (TextUtils.isEmpty(customer)) {
            customer = "24小时客服热线";
        }
        mFooterCustomerView.setText(customer);

        if (TextUtils.isEmpty(tel)) {
            tel = "400-555-0100";
        }
        mFooterPhoneView.setText(tel);
        // The uid line is shown only when a uid is given and hidden otherwise, rather than left
        // empty.
        if (!TextUtils.isEmpty(uid)) {
            mFooterUidView.setVisibility(View.VISIBLE);
            mFooterUidView.setText(uid);
        } else
            mFooterUidView.setVisibility(View.GONE);
    }


    @Override
    public void setHeaderViewData(final HomeIndexResp homeIndexResp) {
        // A null response leaves the header untouched, and so does a response without a header
        // block, which returns before any view update.
        if (null != homeIndexResp) {
            HomeIndexResp.HomeIndexHeader header = homeIndexResp.getHeader();
            if (header == null) {
                return;
            }
            HomeIndexResp.HomeIndexUser user = header.getUser();
            // Only a logged-in header (isLogin "1") with a user copies the user's fields into
            // AppConfig.
            if (user != null && TextUtils.equals(header.getIsLogin(), "1")) {
                onVideoLogin(user);
            }
            // loadData must come before setTitle, since the title is read back from the header
            // layout's user name.
            mHeaderLayout.loadData(homeIndexResp);
            // The background controller is null until the first show, so the header image URL is
            // skipped before then.
            if (null != mHeaderBgControl)
                mHeaderBgControl.setUrl(header);
            mTitleBar.setUser(user);
            mTitleBar.setTitle(mHeaderLayout.getUserName());
        }
    }

    private void onVideoLogin(HomeIndexResp.HomeIndexUser user) {
        AppConfig.alipayAccount = user.getNickName();
        AppConfig.bindMobile = user.getGender();
        AppConfig.bindEmail = user.getAvatar_large();
    }

    @Override
    public void setNoticeViewData(final HomeIndexResp homeIndexResp) {
        // Null responses and responses without a notice leave the notice view as it was.
        if (null != homeIndexResp) {
            HomeIndexResp.HomeNotice notice = homeIndexResp.getNotice();
            if (notice == null) {
                return;
            }
            mNoticeLayout.loadData(notice);
        }
    }


    @Override
    public MineHeaderLayout2 getHeaderView() {
        return mHeaderLayout;
    }

    @Override
    public ProgressBar getLoadingView() {
        return mLoadingView;
    }

    @Override
    public MineTitleLayout getTitleView() {
        return mTitleBar;
    }

    @Override
    public void scrollToTop() {
        // Jumps the main scroll view to the top of its content.
        mMainScrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void updateRedPoint() {
        // The flag is read from preferences on each call, so the dot follows changes made
        // elsewhere.
        if (SelreLorPreference.getInstance(getContext()).isUserCenterSettingPoint()) {
            mSettingPoint.setVisibility(View.VISIBLE);
        } else {
            mSettingPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public ShadowView getGuideView() {
        return mShadowView;
    }

    @OnClick(R2.id.ll_footer_customer)
    void customerLayout() {
        UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
        // In television UI mode the tap is ignored and nothing is tracked.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
            return;
        // ACTION_DIAL opens the dialer with the number from preferences filled in; the user still
        // places the call. The new-task flag starts it as a separate task.
        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SelreLorPreference.getInstance(getContext()).getPhoneNumber()));
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
        // Both analytics events are sent only after the dialer has been started.
        AnalyticsTracker.trackPageView(getContext(), "我的聚美合并", "客服电话", true);
        AnalyticsTracker.trackSensorsEvent("app_usercenter_home_customer_phone", null, getContext());
    }

    @Override
    public Handler getMyHandler() {
        return mHandler;
    }

    @Override
    public ScaleBgControl getScaleBgControl() {
        return mHeaderBgControl;
    }

    @Override
    public CompactImageView getHeaderBack1() {
        return mHeaderBack1;
    }

    @Override
    public void setRecommendData(final OrderRecommendItemBean bean, int type) {
        // Only type 1 shows the recommendation block and hands it the bean's item list, so bean
        // must be non-null then; any other type hides the block and ignores bean.
        if (type == 1) {
            mMineRecommendLayout.setVisibility(View.VISIBLE);
            mineRecommendView.setSources(bean.item_list, "");
        } else {
            mMineRecommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the community message count and records the result in the private "app" preferences
     * under KEY_COMMUNITY_COUNT and KEY_COMMUNITY_NUMBER; nothing on screen changes here.
     */
    public static void requestCommunityMessageFromServer(final Activity activity) {
        UCApis.homeCommunityMessage(activity, new CommonRspHandler<HomeCommunityMessageResp>() {
            @Override
            public void onResponse(HomeCommunityMessageResp homeCommunityMessageResp) {
                // Responses that arrive after the activity is gone are dropped without touching
                // preferences.
                if (homeCommunityMessageResp == null || activity == null || activity.isFinishing() || ViewUtils.isContextInvalid(activity)) {
                    return;
                }
                if ("1".equals(homeCommunityMessageResp.getStatus())) {
                    String countStr = homeCommunityMessageResp.getCount();
                    // count stays -1 when the text is null or not a number, so such responses
                    // clear the keys just like a zero count.
                    int count = -1;
                    try {
                        count = Integer.parseInt(countStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String title = homeCommunityMessageResp.getTitle();
                    // With status "1", a count of 3 and no title stores (true, ""), while a count
                    // of 3 with title "x" stores (false, "x"). A count of 0 or -1 stores (false,
                    // ""), as do any other status, a network error and a failure.
                    if (count > 0) {
                        if (TextUtils.isEmpty(title)) {
                            showOrHide(true, "");
                        } else {
                            showOrHide(false, title);
                        }
                    } else {
                        showOrHide(false, "");
                    }
                } else {
                    showOrHide(false, "");
                }
            }

            @Override
            public void onError(NetError error) {
                showOrHide(false, "");
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                showOrHide(false, "");
            }

            private void showOrHide(boolean point, String title) {
                // commit writes synchronously; writes are skipped once the activity context is
                // invalid.
                if (!ViewUtils.isContextInvalid(activity)) {
                    SharedPreferences settings = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("KEY_COMMUNITY_COUNT", point);
                    editor.putString("KEY_COMMUNITY_NUMBER", title);
                    editor.commit();
                }


            }
        });
    }

    public void updateBottomUnpaidOrderPoint() {
        getContext().getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("KEY_COMMUNITY_COUNT", false);
        getContext().getSharedPreferences("app", Context.MODE_PRIVATE).getString("KEY_COMMUNITY_NUMBER", "");
    }

    @Override
    public void requestMineCommunityMessageFromServer(final Activity activity) {
        UCApis.homeCommunityMessage(activity, new CommonRspHandler<HomeCommunityMessageResp>() {
            @Override
            public void onResponse(HomeCommunityMessageResp homeCommunityMessageResp) {
                if (homeCommunityMessageResp == null || activity == null || activity.isFinishing()) {
                    return;
                }
                if ("1".equals(homeCommunityMessageResp.getStatus())) {
                    String countStr = homeCommunityMessageResp.getCount();
                    int count = -1;
                    try {
                        count = Integer.parseInt(countStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String title = homeCommunityMessageResp.getTitle();
                    if (count > 0) {
                        if (TextUtils.isEmpty(title)) {
                            showOrHide(true, "");
                        } else {
                            showOrHide(false, title);
                        }
                    } else {
                        showOrHide(false, "");
                    }
                } else {
                    showOrHide(false, "");
                }
            }

            @Override
            public void onError(NetError error) {
                showOrHide(false, "");
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                showOrHide(false, "");
            }

            private void showOrHide(boolean point, String title) {
                if (activity != null && !activity.isFinishing()) {
                    SharedPreferences settings = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("KEY_COMMUNITY_COUNT", point);
                    editor.putString("KEY_COMMUNITY_NUMBER", title);
                    editor.commit();
                }
                updateBottomUnpaidOrderPoint();
            }
        });


    }


    @Override
    public void toastMessage(String message) {
        ToastUtils.show(message);
    }

    public void refreshMateXSChange() {
        // Re-applies the presenter's last home index response through dealWithHomeIndexResp. It
        // does nothing before the presenter exists or before a response has been kept.
        if (null != mMinePresenter) {
            if (null != mMinePresenter.homeIndexResp) {
                mMinePresenter.dealWithHomeIndexResp(mMinePresenter.homeIndexResp);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
