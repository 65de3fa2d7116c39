/*
 * Builds a social home page: a pull-to-refresh scroll view holds a banner carousel, a row of
 * hot-recommend labels and a horizontal tab row. A sticky copy of the tab row appears once the
 * page scrolls past it, and a fragment area below shows the selected tab's content. initBanner
 * runs on pull-to-refresh and whenever the upload listener reports a code other than 3; on success
 * it feeds setBannerData, setLabelsData and setTabsData in that order. setTabsData picks a tab and
 * calls showFragment. Clicks on either tab row, onNewIntent and showRecomFragment all go through
 * foundTabsClicked, which updates mTabsPosition, mTabs and the icons before switching the
 * fragment. Video-publish progress arrives as VideoEvent objects on the event bus or from storage,
 * and updateProgress renders it in a progress strip.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.g.b.ab;
import com.i.a.f_2;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.callback.UploadCallback;
import com.jm.android.jmav.event.VideoEvent;
import com.jm.android.jmav.util.DisplayUtils;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SearchActivity;
import com.jm.android.selrelor.adapter.FocusImageAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.selrelor.uiwidget.HorizontalListViewForClick;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.controls.PullDownGeneralView;
import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.selrelor.net.VideoFileRequest;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.TabBarItemEntity;
import com.jm.android.selrelor.social.adapter.FoundTabsAdapter;
import com.jm.android.selrelor.social.adapter.HotRecommendAdapter;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.common.SocialAppHolder;
import com.jm.android.selrelor.social.dialog.FirstGuideDialog;
import com.jm.android.selrelor.social.fragment.PublishFragment;
import com.jm.android.selrelor.social.fragment.SocialFragmentManager;
import com.jm.android.selrelor.social.fragment.SocialIndexFragmentBase;
import com.jm.android.selrelor.social.image.SocialImageLoader;
import com.jm.android.selrelor.social.net.SocialIndexLoader;
import com.jm.android.selrelor.social.task.PublishTask;
import com.jm.android.selrelor.social.util.ClickUtils;
import com.jm.android.selrelor.social.views.BorderScrollView;
import com.jm.android.selrelor.social.views.MaskLayerView;
import com.jm.android.selrelor.tools.JsonUtils;
import com.jm.android.selrelor.views.TimerGallery;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields hold view references found in initPages, plus the shared tab state (mTabsList,
 * mTabsPosition, mTabs). setTabsData, foundTabsClicked and showFragment read and write that tab
 * state.
 */
public class SocialIndexActivity extends SelreLorBaseActivity {
    private static final String TAG = "SocialIndexActivity";

    /**
     * Key in the "social_sp_info" preferences. initPages reads it with a default of true and
     * writes false on the first visit, so the guide dialog is shown only while the stored value is
     * still true.
     */
    public static final String FIRST_ENTER_SOCIAL_KEY = "first_enter_social";

    /**
     * 各种跳转
     */
    public static final String MAIN_TYPE_BINNER = "1";
    public static final String MAIN_TYPE_TOPIC = "2";
    public static final String MAIN_TYPE_RECOMMEND = "3";
    public static final String MAIN_TYPE_CHANNEL = "4";

    public final String mAttention = "1";
    public final String mNotAttention = "0";
    public final String mStrMainType2 = "2";
    public static final String mMainType2 = "2";

    /*------------------------------------社区banner-相关-----------------------*/
    public static final String mMainType = "1";

    /*------------------------------------视频-相关-----------------------*/
    private ImageView mImageVideo;

    ProgressBar mProgressBar;

    TextView mTextPublish;

    TextView mTextDelete;

    TextView mTextRetry;

    /**
     * Container of the video publish strip. Only updateProgress and the scroll listener make it
     * visible, and both require the attention tab to be selected.
     */
    View mViewPublishProgress;

    /**
     * Latest publish event for the current user, set by updateProgress. Delete clears it at once
     * and success clears it after 2 s. The scroll listener shows the strip only while it is
     * non-null.
     */
    public VideoEvent mVideoEvent;

    // 是否点击的喜订
    boolean isClickXiding;

    /**
     * 社区Banner 适配器
     */
    protected FocusImageAdapter mBannerAdapter;

    /*-------------------------------------轮播-相关-----------------------*/
    /**
     * banner
     */
    TimerGallery mSocialFoundBanner;
    /**
     * banner 的根布局
     */
    private FrameLayout mBannerLayout;
    /**
     * 适配器
     */
    private HotRecommendAdapter mHotRecommendAdapter;

    /**
     * 分割线
     */
    private View socialFoundDevider3;
    /**
     * 搜索
     */
    private View mSearchView;
    /**
     * 头部布局
     */
    private LinearLayout mHeadLayout;
    /**
     * 主页面 Scroll
     */
    public BorderScrollView mBorderScrollView;
    /**
     * 轮播图
     */
    List<JumpableImage> mBannerImages = new ArrayList<JumpableImage>();
    /**
     * 顶部布局
     */
    FrameLayout mSocialFoundTopLayout;
    /**
     * 热推
     */
    private HorizontalListViewForClick mSocialFoundHotRecListView;
    /**
     * 喜订
     */
    HorizontialListView mXiDingSocialFoundTabsListView;
    /**
     * tab 列表
     */
    HorizontialListView mSocialFoundTabsListView;
    /**
     * 喜订- item-tab 的父布局
     */
    LinearLayout mXiDingLayout;
    /**
     * 标签
     */
    private List<SocialLabel> mLabelList = new ArrayList<SocialLabel>();

    /**
     * 下拉刷新层
     */
    public PullDownGeneralView mPullDownView;
    /**
     * tab-列表
     */
    private List<CommonIndexRsp.TabsEntity> mTabsList = new ArrayList<CommonIndexRsp.TabsEntity>();

    /**
     * Set to false when a pull-to-refresh starts a reload.
     */
    public boolean isFreshEnabled = true;
    // 是否第一次进社区页面
    public boolean firstEnterSocial = true;
    // 从其他页面跳转进来，到tab标签
    private String mTabCode;

    /**
     * Holds the parsed index response. initBanner replaces it with a fresh handler before each
     * load. On success it becomes the first handler the loader put into the list, if there is one.
     * The three set*Data methods read its data.
     */
    FastJsonCommonHandler<CommonIndexRsp> mCommonIndexHandler;

    public static final int detail_requestCode = 1000;

    /**
     * Currently selected tab, replaced by setTabsData and foundTabsClicked. setEvent,
     * showFragment, onScroll, onNewIntent and updateProgress compare its code with channel codes.
     */
    public CommonIndexRsp.TabsEntity mTabs = new CommonIndexRsp.TabsEntity();

    private FoundTabsAdapter mFoundTabsAdapter;

    /**
     * Index of the selected tab in mTabsList. setTabsData resets it to 0 when it falls past the
     * end of a newly loaded, shorter list.
     */
    private int mTabsPosition;
    public MaskLayerView mMaskLayerView;

    private FragmentManager mFragmentManager;

    /**
     * Fragment currently shown in layout_fragment. showFragment swaps it, onBackPressed lets it
     * handle Back first, and reaching the page bottom asks it to load more.
     */
    SocialIndexFragmentBase mSocialIndexFragmentBase;
    /**
     * Read by the banner selection listener: while it is true, selection changes do not move the
     * banner.
     */
    protected boolean isDown=false;

    @Override
    protected void onCreate(Bundle arg0) {
        // requestWindowFeature has to run before any content view is attached, so it comes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(arg0);
        // Kept for the fragment transactions in showFragment.
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onBackPressed() {
        // The current fragment may consume Back by returning true from handleBackPressed. Only if
        // there is no fragment, or it returns false, does the activity handle Back itself.
        if (mSocialIndexFragmentBase == null || !mSocialIndexFragmentBase.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void initPages() {
        //进入社区tab，跳转最外层的埋点
        EventTracker.trackClick(this, "cm_page_home");
        EventTracker.trackEvent("c_page_home", "", "", "", System.currentTimeMillis(), "", "");

        /*-------------------------------------父视图-相关-----------------------*/
        mSearchView = findViewById(R.id.social_search_rl);
        mSearchView.setOnClickListener(this);

        // Initialised here and released in onDestroy.
        SocialImageLoader.init(getApplicationContext());

        mHeadLayout = (LinearLayout) findViewById(R.id.social_index_header);

        /*-------------------------------------banner-相关-----------------------*/
        mSocialFoundTopLayout = (FrameLayout) findViewById(R.id.social_found_top);
        mBannerLayout = (FrameLayout) findViewById(R.id.social_found_banner_layout);
        mSocialFoundBanner = (TimerGallery) findViewById(R.id.social_found_banner);

        /*-------------------------------------热推-相关-----------------------*/
        mSocialFoundHotRecListView = (HorizontalListViewForClick) findViewById(R.id.social_found_hotrecommend_listview);

        /*-------------------------------------tab分割线、tablist-相关-----------------------*/

        socialFoundDevider3 = (View) findViewById(R.id.social_found_devider3);

        mXiDingLayout = (LinearLayout) findViewById(R.id.xiding_layout);
        mXiDingSocialFoundTabsListView = (HorizontialListView) findViewById(R.id.social_found_tabs_listview_xiding);
        mSocialFoundTabsListView = (HorizontialListView) findViewById(R.id.social_found_tabs_listview);
        // Both tab rows get the same adapter in setTabsData, so a position means the same tab in
        // either row. The flag only tells showFragment which row was clicked.
        mSocialFoundTabsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isClickXiding = false;
                foundTabsClicked(position);
            }
        });

        mXiDingSocialFoundTabsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the sticky copy sets the flag, so showFragment scrolls the page back
                // to the top when it switches to a different fragment.
                isClickXiding = true;
                foundTabsClicked(position);
            }
        });
        /*-------------------------------------列表-相关-----------------------*/
        mPullDownView = (PullDownGeneralView) findViewById(R.id.social_showlistview);
        mBorderScrollView = (BorderScrollView) findViewById(R.id.pull_down_general_scrollview);
        mMaskLayerView = (MaskLayerView) findViewById(R.id.first_guide_view);
        mPullDownView.init();
        mPullDownView.setOnRefreshListener(new PullDownGeneralView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner is stopped at once, since no request will be made to
                // call notifyRefreshComplete.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    NetworkUtils.showNoNetworkTip(getApplication());
                    mPullDownView.notifyRefreshComplete();
                } else {
                    isFreshEnabled = false;
                    // A manual refresh passes false for isCache, while the upload listener below
                    // passes true.
                    initBanner(false);
                }
            }
        });
        setOnScrollListener();
        // Registered under the key "SocialIndexActivity", the same key onDestroy removes. Any
        // finish code other than 3 reloads the index.
        SocialAppHolder.getInstance().addListener(new UploadCallback.OnFinishListener() {
            @Override
            public void onFinished(int i) {
                if(i != 3){
                    initBanner(true);
                }
            }
        }, "SocialIndexActivity");
        if (mDialogView != null) {
            mDialogView.setClickable(true);
        }
        SharedPreferences sp = getSharedPreferences("social_sp_info", MODE_PRIVATE);
        firstEnterSocial = sp.getBoolean(FIRST_ENTER_SOCIAL_KEY, true);
        if (firstEnterSocial) {
            // The flag is stored as false before the dialog is shown, so the guide is not offered
            // again on a later visit however this dialog ends.
            sp.edit().putBoolean(FIRST_ENTER_SOCIAL_KEY, false)
                    .apply();
            final FirstGuideDialog dialog = new FirstGuideDialog(this, new FirstGuideDialog.DismissCallBack() {
                @Override
                public void disMissCallBack() {
                    // target is the view with id other, the same id onClickListener treats as a
                    // bottom-bar item carrying a TabBarItemEntity tag.
                    final View target = findViewById(R.id.other);
                    final TextView guideText = (TextView) findViewById(R.id.tv_first_guide);
                    final FrameLayout guideLayout = (FrameLayout) findViewById(R.id.fragment_guide);
                    final ViewTreeObserver vto = target.getViewTreeObserver();
                    // Positioning waits for a global layout pass, because the target's screen
                    // location is only meaningful after layout.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int[] location = new int[2];
                            target.getLocationOnScreen(location);
                            target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            int targetHeight = target.getMeasuredHeight();
                            int yLocation = location[1];
                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            int height = dm.heightPixels;
                            float offset = 20.0F;
                            // Screens at most 900 px tall use a 39 dp offset instead of 20 dp.
                            if (height <= 900) {
                                offset = 39.0F;
                            }
                            // The guide text sits above the target: y = target top − target height
                            // − offset. Example: top 1800 px, height 150 px and an offset of 60 px
                            // after dpToPx give y = 1590.
                            guideText.setY(yLocation - targetHeight -
                                    DisplayUtils.dpToPx(getActivity(), offset));
                            // The listener removes itself after one pass so later layouts don't
                            // move the text again. The older method name is needed below Jelly
                            // Bean.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                vto.removeOnGlobalLayoutListener(this);
                            } else {
                                vto.removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
                    // The mask stays until guideLayout is tapped or onClickListener accepts any
                    // click.
                    mMaskLayerView.setVisibility(View.VISIBLE);
                    guideLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaskLayerView.setVisibility(View.GONE);
                        }
                    });
                }
            });
            dialog.show();
        }
        // 设置 tab 位置
        mTabCode = getIntent().getStringExtra("tabcode");

        /*-------------------------------------视频发布-相关-----------------------*/
        mViewPublishProgress = findViewById(R.id.layout_publish_progress);
        mTextPublish = (TextView) findViewById(R.id.text_publish);
        mTextDelete = (TextView) findViewById(R.id.text_delete);
        mTextRetry = (TextView) findViewById(R.id.text_retry);
        mImageVideo = (ImageView) findViewById(R.id.image_video);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);

        // Hides the strip and, when the current fragment is a PublishFragment, its publish view.
        // It then drops the event stored for the current uid. If the event has a video path and
        // the device is online, it sends a VideoFileRequest for that path with handler 6, then
        // forgets the event.
        mTextDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSocialIndexFragmentBase != null && mSocialIndexFragmentBase instanceof PublishFragment) {
                    ((PublishFragment) mSocialIndexFragmentBase).publishView.setVisibility(View.GONE);
                }
                mViewPublishProgress.setVisibility(View.GONE);
                AdClosedRecord.getInstance(mContext).clearVideoEvent(SocialAppHolder.getInstance().getUserInfo(SocialIndexActivity.this.mContext).uid);
                if (mVideoEvent != null) {
                    if (!TextUtils.isEmpty(mVideoEvent.getVideoPath()) && NetworkUtils.isNetworkAvailable(SocialIndexActivity.this.mContext)) {
                        VideoFileRequest.send(SocialIndexActivity.this.mContext.getApplicationContext(), new RspRequestListener(), new JMVDFileHandler(6), new String[]{mVideoEvent.getVideoPath()});
                    }
                    mVideoEvent = null;
                }
            }
        });

        mTextRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offline taps only show the tip and leave the failed state on screen.
                if (!NetworkUtils.isNetworkAvailable(SocialIndexActivity.this.mContext)) {
                    NetworkUtils.showNoNetworkTip(SocialIndexActivity.this.mContext);
                    return;
                }
                mTextPublish.setText("发布中...");
                mTextRetry.setVisibility(View.INVISIBLE);
                mTextDelete.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);

                // Restarts the same event as status 2 (publishing) at 0 % with a fresh create
                // time. A new PublishTask then runs it.
                mVideoEvent.setStatus(2);
                mVideoEvent.setProgress(0);
                mVideoEvent.setCreateTime(System.currentTimeMillis());
                new PublishTask(mVideoEvent).start();

            }
        });

        /*-------------------------------------发布视频对接-相关-----------------------*/
        showProgressDialog();

        // A publish event stored for this uid takes precedence. The bus's sticky VideoEvent is
        // used only when nothing is stored. Parse errors are printed and otherwise ignored.
        String uid = SocialAppHolder.getInstance().getUserInfo(this.mContext).uid;
        String event = AdClosedRecord.getInstance(this.mContext).getVideoEvent(uid);
        if (!TextUtils.isEmpty(event)) {
            try {
                VideoEvent temp = (VideoEvent) JsonUtils.fromJson(event);
                if (temp != null) {
                    updateProgress(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            VideoEvent videoEvent = EventBus.getDefault().getStickyEvent(VideoEvent.class);
            if (videoEvent != null) {
                updateProgress(videoEvent);
            }
        }

        // Guarded because EventBus throws when a subscriber that is already registered registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SocialAppHolder.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is resumed here and paused in onPause.
        mSocialFoundBanner.resume();
        f_2.b(this);
    }

    /**
     * A new handler and an empty list are created on each call. Success, failure and error all end
     * the pull-down spinner. Only success changes the displayed data.
     */
    final void initBanner(final boolean isCache) {
        mCommonIndexHandler = new FastJsonCommonHandler<CommonIndexRsp>(CommonIndexRsp.class);
        final List<FastJsonCommonHandler<CommonIndexRsp>> list = new ArrayList<FastJsonCommonHandler<CommonIndexRsp>>();
        SocialIndexLoader.load(isCache, this, mCommonIndexHandler, list, new RspRequestListener() {
            @Override
            public void onFailed(RequestResult response) {
                super.onFailed(response);
                mPullDownView.notifyRefreshComplete();
                // A failure only records the message in m_sMessage, so the previous content stays
                // on screen.
                m_sMessage = response.getRequestParams().getDefaultJsonData().getMessage();
            }

            @Override
            public void onSuccess(RequestResult response) {
                super.onSuccess(response);
                mPullDownView.notifyRefreshComplete();
                // If the loader added nothing to the list, the fresh handler made above stays in
                // mCommonIndexHandler and is what the set*Data calls read.
                if (list.size() > 0) {
                    mCommonIndexHandler = list.get(0);
                    if (mCommonIndexHandler.getData() != null) {
                        if (mCommonIndexHandler.getData().tabs != null) {
                            for (int index = 0; index < mCommonIndexHandler.getData().tabs.size(); index++) {
                                mCommonIndexHandler.getData().tabs.get(index).mCacheUnCheckedIcon = null;
                                mCommonIndexHandler.getData().tabs.get(index).mCacheCheckedIcon = null;
                            }
                        }
                        if (mCommonIndexHandler.getData().labels != null) {
                            for (int index = 0; index < mCommonIndexHandler.getData().labels.size(); index++) {
                                mCommonIndexHandler.getData().labels.get(index).mBlurBitmap = null;
                            }
                        }
                    }
                }
                // Order matters: showFragment, reached from setTabsData, reads mLabelList to
                // decide whether to show the hot-recommend row, so labels must be filled first.
                setBannerData();
                setLabelsData();
                setTabsData();
            }
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                mPullDownView.notifyRefreshComplete();
                m_sMessage = error.getMessage();
            }
        });
    }

    /**
     * 设置 labels 热推
     */
    public void setLabelsData() {
        // Rebuilt from scratch on every load. When no labels arrive, the row and its divider are
        // hidden. Otherwise only the divider is made visible here, and showFragment decides the
        // row's visibility per tab.
        mLabelList.clear();
        CommonIndexRsp mSocialIndex = mCommonIndexHandler.getData();
        if (mSocialIndex != null) {
            if (mSocialIndex.labels != null) {
                mLabelList.addAll(mSocialIndex.labels);
            }
        }
        if (mLabelList.size() > 0) {
            mHotRecommendAdapter = new HotRecommendAdapter(this, mLabelList);
            mSocialFoundHotRecListView.setAdapter(mHotRecommendAdapter);
            socialFoundDevider3.setVisibility(View.VISIBLE);
        } else {
            mSocialFoundHotRecListView.setVisibility(View.GONE);
            socialFoundDevider3.setVisibility(View.GONE);
        }
    }

    /**
     * 2.设置 banners 轮播
     */
    public void setBannerData() {
        // 广告相关

        if (mBannerImages == null) {
            // Guard in case the list field was cleared, so the clear and addAll below always have
            // a list.
            mBannerImages = new ArrayList<JumpableImage>();
        }
        mBannerImages.clear();

        if(mCommonIndexHandler.getData() != null && mCommonIndexHandler.getData().banners != null){
            mBannerImages.addAll(mCommonIndexHandler.getData().banners);
        }

        // The first non-empty load creates the adapter and gives the images to the banner. Later
        // loads refill mBannerImages in place, notify the existing adapter and pass the list to
        // updateImages.
        if (mBannerImages.size() > 0) {
            mBannerLayout.setVisibility(View.VISIBLE);
            if (mBannerAdapter == null) {
                mBannerAdapter = new FocusImageAdapter(getApplicationContext(), mBannerImages);
                mSocialFoundBanner.setImages(getApplicationContext(), mBannerImages);
                mSocialFoundBanner.setBannerAdapter(mBannerAdapter);
            } else {
                mBannerAdapter.notifyDataSetChanged();
                mSocialFoundBanner.updateImages(mBannerImages);
            }
            // Positions can exceed the list size, so every lookup uses position % size. With 3
            // images, position 7 maps to image 1. The size check avoids a modulo by zero.
            mSocialFoundBanner.setOnBannerClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mBannerImages != null && mBannerImages.size() > 0) {
                        EventTracker.trackClick(SocialIndexActivity.this, "cm_page_setPost");
                        EventTracker.trackClick(SocialIndexActivity.this.mContext, "cm_click_banner");
                        EventTracker.trackEvent("c_event_click_banner", "c_page_home", System.currentTimeMillis(),
                                "pos=" + (position % mBannerImages.size()) + "&pic_id=" + mBannerImages.get(position % mBannerImages.size()).materialId + "&pic_url=" + mBannerImages.get(position % mBannerImages.size()).url, "");
                        mClickedFoucsImageUrl = mBannerImages.get(position % mBannerImages.size()).img;
                        mBannerImages.get(position % mBannerImages.size()).crrent_page = eagleEyeCrrentPage;
                        mBannerImages.get(position % mBannerImages.size()).crrent_type = "material";
                        dispatchJumpableImageClickEvent(mBannerImages.get(position % mBannerImages.size()), EventTracker.createSource("社区首页", EventTracker.EventSource.BANNER));
                    }
                }
            });
            mSocialFoundBanner.setOnBannerSelectedListener(new AdapterView.OnItemSelectedListener() {

                // flag ignores the first selection callback this listener receives. Because the
                // listener is recreated on every load, that first callback is skipped again after
                // each reload. Later selections move the banner to the selected position unless
                // isDown is true.
                protected boolean flag = false;

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if (flag && !isDown) {
                        if (mBannerImages != null && mBannerImages.size() > 0) {
                            mSocialFoundBanner.moveToPosition(arg2);
                        }
                    }
                    flag = true;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } else {
            // With no banners the whole banner block is hidden, and the old listeners stay
            // attached.
            mBannerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Marks one tab as chosen: the entry at position gets its checked icon and isChecked = true,
     * and every other entry gets its unchecked icon and false. A position outside the list leaves
     * every tab unchecked.
     */
    private void setTabIcon(int position) {
        for (int index = 0; index < mTabsList.size(); index++) {
            if (index == position) {
                mTabsList.get(index).icon = mTabsList.get(index).checked_icon;
                mTabsList.get(index).isChecked = true;
            } else {
                mTabsList.get(index).icon = mTabsList.get(index).unchecked_icon;
                mTabsList.get(index).isChecked = false;
            }
        }
    }

    /*
     * 3.设置 tabs 标题
     */
    public void setTabsData() {

        // Does nothing when there is no data or no tab list. mTabsList then refers to the
        // response's own tabs list.
        CommonIndexRsp mSocialIndex = mCommonIndexHandler.getData();
        if (mSocialIndex != null) {
            if (mSocialIndex.tabs != null) {
                mTabsList = mSocialIndex.tabs;
                // A stale index past the end of the new list goes back to 0; for example, position
                // 4 with 3 tabs becomes 0.
                if (mTabsPosition >= mTabsList.size()) {
                    mTabsPosition = 0;
                }
                if (mCommonIndexHandler.getData().tabs.size() > 0) {
                    mSocialFoundTabsListView.setVisibility(View.VISIBLE);
                    // One adapter serves both tab rows. Later loads only update it with the list
                    // and the position.
                    if (mFoundTabsAdapter == null) {
                        mFoundTabsAdapter = new FoundTabsAdapter(getApplicationContext(), mTabsList, mTabsPosition);
                        mSocialFoundTabsListView.setAdapter(mFoundTabsAdapter);
                        mXiDingSocialFoundTabsListView.setAdapter(mFoundTabsAdapter);
                    } else {
                        mFoundTabsAdapter.update(mTabsList, mTabsPosition);
                    }

                    // Example: a tab code equal to the second tab's code sets mTabsPosition to 1.
                    // The code is cleared whether or not it matched, so later reloads keep
                    // whichever tab is selected.
                    if(!TextUtils.isEmpty(mTabCode)){
                        if(mTabsList != null) {
                            for(int i = 0; i < mTabsList.size(); i++) {
                                CommonIndexRsp.TabsEntity entity = mTabsList.get(i);
                                if(mTabCode.equals(entity.code)) {
                                    mTabsPosition = i;
                                    break;
                                }
                            }
                        }
                        mTabCode = "";
                    }

                    if (mTabsList != null && mTabsList.size() > 0) {
                        // Each reload shows the selected tab again. If its fragment is already
                        // current, showFragment refreshes it instead of replacing it.
                        mTabs = mTabsList.get(mTabsPosition);
                        showFragment(mTabs);
                        setTabIcon(mTabsPosition);
                    }
                    setEvent();
                }else{
                    // An empty tab list hides the in-page row but leaves the current fragment in
                    // place.
                    mSocialFoundTabsListView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Expects tabs to be loaded: position indexes mTabsList directly, and the adapter created in
     * setTabsData is updated.
     */
    final void foundTabsClicked(final int position) {
        mTabsPosition = position;
        setTabIcon(position);
        mTabs = mTabsList.get(position);
        mFoundTabsAdapter.update(mTabsList, position);
        setEvent();
        showFragment(mTabs);
    }

    /**
     * Logs a channel event carrying the current tab code, then one pair of click ids: attention,
     * recommend, or the live pair for any other code. It calls equals on mTabs.code, so the code
     * must be non-null.
     */
    public void setEvent() {
        EventTracker.trackEvent("c_event_click_channel", "c_page_home", System.currentTimeMillis(), "channel=" + mTabs.code, "");
        if (mTabs.code.equals("channel_attention")) {
            EventTracker.trackClick(this, "cm_click_channel_home_attention");
            EventTracker.trackClick(this, "cm_page_home_attention");
        } else if (mTabs.code.equals("channel_recommend")) {
            EventTracker.trackClick(this, "cm_click_channel_home_recommend");
            EventTracker.trackClick(this, "cm_page_home_recommend");
        }else{
            EventTracker.trackClick(this, "cm_click_channel_home_live");
            EventTracker.trackClick(this, "cm_page_home_live");
        }
    }

    /**
     * 4.SetOnScrollListener
     */
    private void setOnScrollListener() {
        mBorderScrollView.setScrollListener(new BorderScrollView.ScrollListener() {
            @Override
            public void onBottom() {
                // Reaching the bottom asks the current fragment for more items. Nothing happens
                // before any fragment is shown.
                if (mSocialIndexFragmentBase != null) {
                    mSocialIndexFragmentBase.loadMore();
                }
            }
            @Override
            public void onTop() {
            }
            @Override
            public void onScroll() {
                // Compares the bottom edge of the top layout with the top of the in-page tab row.
                // Example: a top layout at y = 100 with height 300 ends at 400. Once the row's top
                // scrolls to 400 or less, the sticky copy appears.
                int[] location1 = new int[2];
                mSocialFoundTopLayout.getLocationOnScreen(location1);
                int[] location3 = new int[2];
                mSocialFoundTabsListView.getLocationOnScreen(location3);

                int height = location1[1] + mSocialFoundTopLayout.getHeight();
                int psilength = location3[1];
                if (height >= psilength) {
                    // Visibility changes only on transitions. The sticky copy is first scrolled to
                    // the in-page row's offset so both rows line up, and the reverse copy happens
                    // when it hides.
                    if (mXiDingLayout.getVisibility() != View.VISIBLE) {
                        mXiDingSocialFoundTabsListView.scrollTo(mSocialFoundTabsListView.getNextX());
                        mXiDingLayout.setVisibility(View.VISIBLE);

                        // The strip is shown together with the sticky row only under the attention
                        // tab with a pending event. Hiding the sticky row does not hide the strip
                        // here.
                        if ("channel_attention".equals(mTabs.code) && mVideoEvent != null) {
                            mViewPublishProgress.setVisibility(View.VISIBLE);
                        } else {
                            mViewPublishProgress.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mXiDingLayout.getVisibility() != View.INVISIBLE) {
                        mSocialFoundTabsListView.scrollTo(mXiDingSocialFoundTabsListView.getNextX());
                        mXiDingLayout.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
    }


    @Override
    public void onClickListener(View view) {
        int id = view.getId();
        // Fast repeated clicks are dropped completely, including the base handling. Any accepted
        // click hides the guide mask.
        if (!ClickUtils.isFastClick()) {
            mMaskLayerView.setVisibility(View.GONE);
            if (id == R.id.other) {
                TabBarItemEntity item = (TabBarItemEntity) view.getTag();
                // Tapping the "gam" bottom tab while it is already the current one opens
                // PublishActivity and skips the base handler. Every other accepted click still
                // reaches the base class.
                if (currentBottomTab != null && currentBottomTab.equalsIgnoreCase(item.content)
                        && "gam".equalsIgnoreCase(item.content)) {
                    EventTracker.trackClick(this, "cm_click_post_navi");
                    startActivity(new Intent(this, PublishActivity.class));
                    return;
                }
            } else if (id == R.id.social_search_rl) {
                final Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("searchType", SearchActivity.SEARCH_TYPE);
                startActivity(intent);
            }
            super.onClickListener(view);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_activity_index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy inside one try block, so an exception skips the
        // remaining steps and is only printed. The listener key matches the one used in initPages.
        try {
            SocialImageLoader.release();
            SocialAppHolder.getInstance().removeListener("SocialIndexActivity");
            mSocialFoundBanner.release();
            SocialFragmentManager.getInstance().clear();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSocialFoundBanner != null) {
            mSocialFoundBanner.pause();
        }
        f_2.a(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tab code that differs from the current tab selects the matching loaded tab through
        // foundTabsClicked. Unknown codes, and codes arriving before tabs load, are ignored. This
        // differs from initPages, which keeps its code until tabs load.
        if(intent.hasExtra("tabcode")) {
            String tabCode = intent.getStringExtra("tabcode");
            if(!TextUtils.isEmpty(tabCode) && mTabs != null && !tabCode.equals(mTabs.code)){
                if(mTabsList != null && mTabsList.size() > 0){
                    for(int i = 0; i < mTabsList.size(); i++){
                        if(tabCode.equals(mTabsList.get(i).code)){
                            foundTabsClicked(i);
                            return;
                        }
                    }
                }
            }
        }

    }

    private void showFragment(CommonIndexRsp.TabsEntity mTabs) {
        // Nothing happens once the activity is finishing. The fragment switch goes ahead whether
        // or not there is a network; only the dialog or the tip differs.
        if (isFinishing()) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            showProgressDialog();
        } else {
            NetworkUtils.showNoNetworkTip(mContext);
        }

        // The hot-recommend row belongs only to the recommend tab, and only when labels exist.
        if ("channel_recommend".equals(mTabs.code) && mLabelList.size() > 0) {
            mSocialFoundHotRecListView.setVisibility(View.VISIBLE);
            socialFoundDevider3.setVisibility(View.VISIBLE);
        } else {
            mSocialFoundHotRecListView.setVisibility(View.GONE);
            socialFoundDevider3.setVisibility(View.GONE);
        }

        // SocialFragmentManager supplies the fragment for the tab. If it is already shown, it is
        // refreshed. Otherwise, after the optional scroll to the top for sticky-row clicks, it
        // becomes mSocialIndexFragmentBase and is handed to the fragment manager for the
        // layout_fragment container.
        SocialIndexFragmentBase fragment = SocialFragmentManager.getInstance().getFragment(mTabs);
        if (mSocialIndexFragmentBase != null && mSocialIndexFragmentBase == fragment) {
            mSocialIndexFragmentBase.refresh();
        } else {
            if(isClickXiding){
                mBorderScrollView.scrollTo(0,0);
            }
            mSocialIndexFragmentBase = fragment;
            mFragmentManager.a().b(R.id.layout_fragment, mSocialIndexFragmentBase).b();
        }
        // Reset after every call, so a later switch from code or the in-page row does not scroll
        // to the top.
        isClickXiding = false;
    }

    //自定义跳转的社区页面-tab

    /**
     *
     * @param tabCode 跳转tab
     */
    public void showRecomFragment(String tabCode) {
        // Simulates a click on the in-page tab row with a null view, so the normal listener path
        // runs with isClickXiding set to false. A code with no match does nothing.
        int count = mTabsList.size();
        for (int i=0;i<count;i++){
            if(mTabsList.get(i).code.equals(tabCode)){
                mSocialFoundTabsListView.performItemClick(null, i ,-1L);
                break;
            }
        }

    }

    /**
     * Receives every String posted on the bus. Only "finishSocialIndex" finishes the activity, and
     * only if it is not already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(String s) {
        if (!SocialIndexActivity.this.isFinishing() && "finishSocialIndex".equals(s)) {
            finish();
        }
    }

    /**
     * Also called directly from initPages with a restored event. Events whose uid differs from the
     * current user's are ignored entirely, and a matching event becomes mVideoEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProgress(VideoEvent event) {
        if (SocialAppHolder.getInstance().getUserInfo(this.mContext).uid.equals(event.getUid())) {
            mVideoEvent = event;
            if (!TextUtils.isEmpty(event.getImagePath())) {
                ab.a(SocialIndexActivity.this.mContext).a(new File(event.getImagePath())).a(mImageVideo);
            }
            // 状态：0 成功，2 发布中，1 失败，3 等待发布
            if (event.getStatus() == 0) {
                mProgressBar.setVisibility(View.VISIBLE);
                mTextPublish.setText("发布成功");
                mTextRetry.setVisibility(View.INVISIBLE);
                mTextDelete.setVisibility(View.INVISIBLE);
                mProgressBar.setProgress(100);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoEvent = null;
                        mViewPublishProgress.setVisibility(View.GONE);
                    }
                }, 2000L);
            } else if (event.getStatus() == 2) {
                mTextPublish.setText("发布中...");
                mTextRetry.setVisibility(View.INVISIBLE);
                mTextDelete.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(event.getProgress());
            } else if (event.getStatus() == 1) {
                mTextPublish.setText("发布失败");
                mTextRetry.setVisibility(View.VISIBLE);
                mTextDelete.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
            }  else if (event.getStatus() == 3){
                mTextPublish.setText("发布中...");
                mTextRetry.setVisibility(View.INVISIBLE);
                mTextDelete.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
                if(!"channel_attention".equals(mTabs.code)) {
                    mBorderScrollView.scrollTo(0,0);
                    showRecomFragment("channel_attention");
                }
            }

            // Strip visibility is decided after every status, so a success event still shows the
            // strip until the delayed hide runs.
            if (mXiDingLayout.getVisibility() == View.VISIBLE && "channel_attention".equals(mTabs.code)) {
                mViewPublishProgress.setVisibility(View.VISIBLE);
            } else {
                mViewPublishProgress.setVisibility(View.GONE);
            }

        }
    }

}
