/*
 * Hosts a vertically paged list of short videos: it plays the first visible item, pages more data
 * in from the presenter, and drives red packet progress, vote and task widgets from playback
 * callbacks. Fragment arguments and activity intent extras are read by initData to set the source
 * type dataFrom and the request parameters. Then either a preloaded list is shown, or onRefresh /
 * loadMoreVideos ask the presenter through loadByType. The presenter answers through showVideoList
 * and showVideos, which end in clearRedPacket to reset loadState to 0, so at most one load runs at
 * a time. Playback is gated on isHomeVisible, isResumed and several tips and dialogs. Per-video
 * red packet requests are made at most once per id through redPacketClaimed.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.imageloadercompact.BitmapFetchListener;
import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.mvp.selrelor.RefreshView;
import com.jm.android.selrelor.baselib.mvp.selrelor.TagHolder;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StatusBarUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.type.TypeHolder;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.R2;
import com.jm.component.shortvideo.cache.VideoCacheHelper;
import com.jm.component.shortvideo.activities.main.VideoMainActivity;
import com.jm.component.shortvideo.activities.main.VideoMainView;
import com.jm.component.shortvideo.activities.main.view.VideoGuideView;
import com.jm.component.shortvideo.activities.videolist.model.VideoTaskForFreeResponse;
import com.jm.component.shortvideo.activities.videolist.videoitem.VideoItemView;
import com.jm.component.shortvideo.activities.videolist.videoitem.VideoItemView2;
import com.jm.component.shortvideo.activities.videolist.view.TakeBroDialog;
import com.jm.component.shortvideo.activities.videolist.view.redenveloped.RedEnvelopedHolder;
import com.jm.component.shortvideo.activities.videolist.view.rednew.RedNewHolder;
import com.jm.component.shortvideo.activities.videolist.view.taskred.TaskRedHolder;
import com.jm.component.shortvideo.activities.videolist.view.taskred.TaskRedView;
import com.jm.component.shortvideo.pojo.ImageBean;
import com.jm.component.shortvideo.pojo.PhysicalValueTextData;
import com.jm.component.shortvideo.pojo.RedEnvPhysicalValueData;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VideoDetailList;
import com.jm.component.shortvideo.pojo.VideoRedPacketInfo;
import com.jm.component.shortvideo.pojo.VoteArea;
import com.jm.component.shortvideo.pojo.VoteTypeBean;
import com.jm.component.shortvideo.util.ShortVideoManager;
import com.jm.component.shortvideo.widget.CircleLoadingTextView;
import com.jm.component.shortvideo.widget.LoginTipHelper;
import com.jm.component.shortvideo.widget.ProgressImageView;
import com.jm.component.shortvideo.widget.RedPacketAnimView;
import com.jm.component.shortvideo.widget.RedPacketAnimViewNew;
import com.jm.component.shortvideo.widget.VideoScrollTipView;
import com.jm.component.shortvideo.widget.VoteView;
import com.selrelor.protocol.pipe.DynamicPip;
import com.selrelor.protocol.pipe.helper.DynamicPipHelper;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.selrelor.ui.widget.SelreLorToast;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.widget.EmptyView;
import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The refresh calls from RefreshView are forwarded to the hosting activity. The item views report
 * playback progress through the VideoListAdapter.VideoAdapterListener callbacks. The presenter
 * pushes list data, red packet and physical value updates through the VideoListView methods.
 */
@NBSInstrumented
public class VideoListFragment extends UserCenterBaseFragment<VideoListPresenter> implements RefreshView,VideoListAdapter.VideoAdapterListener,VideoListView {
    /**
     * Paging RecyclerView. initPages gives it a LinearLayoutManager, and much of this class casts
     * getLayoutManager() back to LinearLayoutManager, so replacing that manager type breaks those
     * casts.
     */
    @BindView(R2.id.frag_video_list_view)
    VideoDataListView mListView;
    @BindView(R2.id.frag_video_list_empty)
    EmptyView mEmptyView;
    /**
     * Cover shown while the fragment is hidden. loadCoverImage sizes it to the current video's
     * cover bitmap.
     */
    @BindView(R2.id.frag_video_img_cover)
    ImageView mIvCover;
    /**
     * The plain tag holds the drawable id of the current sound state and the click handler casts
     * it to Integer. updateSoundButton must therefore set it before the first click. A separate
     * keyed tag marks that the status bar margin was applied.
     */
    @BindView(R2.id.frag_video_img_sound)
    ImageView mVideoImgSound;
    /**
     * Footer row, kept GONE whenever the adapter is empty.
     */
    @BindView(R2.id.loadMore)
    View mLoadMoreView;
    @BindView(R2.id.frame_meng_ceng)
    FrameLayout mFrameLayoutMengCeng;
    @BindView(R2.id.frag_video_list_mengcengframe)
    FrameLayout mFrameLayoutMengCengTip;
    @BindView(R2.id.frame_red_new)
    FrameLayout frame_red_new;
    @BindView(R2.id.frame_red_enveloped)
    FrameLayout frame_red_enveloped;
    @BindView(R2.id.video_list_frameLayout)
    FrameLayout video_list_frameLayout;
    @BindView(R2.id.task_tv_circle_loading)
    CircleLoadingTextView tvCircleLoading;

    @BindView(R2.id.rl_red_env)
    RelativeLayout rlRedEnv;
    @BindView(R2.id.sv_frag_video_img_touP)
    ImageView sv_frag_video_img_touP;
    @BindView(R2.id.video_voteView)
    VoteView video_voteView;
    @BindView(R2.id.tv_physical_value)
    TextView tvPhysicalValue;
    @BindView(R2.id.rela_redpackage_b)
    RelativeLayout relaRedpackageB;

    /**
     * Used by showMessage2 to play the fly animation with a loaded bitmap. The B variant below
     * carries the progress ring flow.
     */
    @BindView(R2.id.red_packet_top_tip_anim_container)
    RedPacketAnimView redpacketView;

    /**
     * Works together with progressOnRedpackageB: the ring's listeners reset, show, shake or fly
     * this view.
     */
    @BindView(R2.id.red_packet_top_tip_anim_container_b)
    RedPacketAnimViewNew redpacketViewB;

    @BindView(R2.id.progress_on_red_package_b)
    ProgressImageView progressOnRedpackageB;

    @BindView(R2.id.video_task_container)
    TaskRedView taskRedView;
    @BindView(R2.id.img_redpacketB)
    CompactImageView imgRedpacketView;
    @BindView(R2.id.img_redpacket_tipB)
    TextView txtRedpacketTip;
    @BindView(R2.id.img_redpackageTipB)
    ImageView imgRedPacketTip;

    @BindView(R2.id.iv_redbubble)
    ImageView ivRedBubble;

    @BindView(R2.id.iv_loginbubble)
    ImageView ivLoginBubble;

    @BindView(R2.id.tv_price_bottom)
    TextView tvPriceBottom;

    /**
     * Guide overlay, always reached through getUpSeeMoreView, which returns this field.
     */
    @BindView(R2.id.up_see_more_view)
    UpSeeMoreView upSeeMoreView;

    /**
     * Shown near the end of a video by onVideoProgressView. Clicking it calls scrollNextVideo
     * through the OnClick binding.
     */
    @BindView(R2.id.video_auto_scroll_view)
    VideoScrollTipView viewAutoScroll;

    /**
     * Created in initPages. Many methods use it without a null check, so they must not run before
     * initPages.
     */
    private VideoListAdapter videoAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Told about the current list and the index of the first visible item after loads, page
     * changes and removals. initData passes -1 when there is no preloaded list.
     */
    private ListChangedListener listListener;

    /**
     * Handed to both red packet animation views as their end view in initPages.
     */
    private View endView;


    /**
     * Source type from EXTRA_DATA_FROM, or 10 to 14 from the source argument. It decides refresh
     * and load-more support, show recording, and isRedPacketShowing (true only for 8).
     */
    private int dataFrom = 0;
    /**
     * "1" means more pages exist. Only non-empty values from arguments or responses replace it.
     */
    private String hasNext = "1";
    /**
     * The intent's "push" extra. When it is non-empty, onResume and onHiddenChanged trigger a
     * refresh. clearRedPacket empties it after each load.
     */
    private String pushParam = "";
    /**
     * Set only when refreshWithParams sees commentype "1". clearRedPacket hands it to the adapter
     * as the highlighted id and then clears it.
     */
    private String pendingPushParam;

    /**
     * Static, so every instance sees the last value written. It is true when the list is not
     * scrolling, and it gates the auto-scroll tip and the automatic jump to the next video.
     */
    public static boolean sScrollIdle = true;
    /**
     * Every String-valued fragment argument left after initData strips its consumed keys.
     * "EXTRA_PARAM" is updated after each non-error response and is dropped from the copy sent on
     * refresh, so load-more sends the latest value while a refresh does not.
     */
    private Map<String, String> extraParams;
    private final String logTag = "VideoListFragment";
    private final String sslTag = "#SSL";

    /**
     * Both flags are fixed in initData from dataFrom. For example, dataFrom 1 gives refresh off
     * and load-more on, while dataFrom 8 gives both on.
     */
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;

    /**
     * True between onResume and onPause. playCurrentVideo does nothing while it is false.
     */
    private boolean isResumed;
    /**
     * Registered in onResume and unregistered in onPause. initData sets it to null for dataFrom 5,
     * after which both steps are skipped.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                checkNetworkAndToast();

            }
        }
    };
    private VoteArea voteArea;
    private TakeBroDialog takeDialog;
    /**
     * Video ids whose red packet request was sent, or was covered by the first-show progress.
     * Every path that requests checks this map first, so each id is requested at most once per
     * instance.
     */
    private HashMap<String, Boolean> redPacketClaimed;
    /**
     * Follows the server's nextVideoShowRedBag being "1". onPlaybackProgress draws the progress
     * ring only while it is true.
     */
    boolean showRedPacketNext = true;
    /**
     * Created in initPages. Cancel resumes playback and login routes to AppConfig.shareUrl.
     */
    private LoginTipHelper redPacketDialog;
    /**
     * Created once and reused, so removeCallbacks can cancel the exact runnable that was posted.
     */
    private Runnable hideTipRunnable;
    public String currentVideoId;
    /**
     * Set once a page has been shown while not hidden. onHiddenChanged schedules its delayed first
     * play only while this is false.
     */
    private boolean isPageShown = false;
    /**
     * Read only in initPages: when true, the new adapter is told to show red packets before it is
     * attached.
     */
    private boolean needsAdapterRefresh = false;
    /**
     * 任务红包 是否请求完成
     */
    public boolean taskLoaded = false;

    /**
     * Ids whose intercept page has been opened, so each video routes to its intercept url at most
     * once per instance.
     */
    private HashMap<String, Boolean> interceptShown = new HashMap<>();

    private boolean isFirstLoad = true;
    /**
     * Makes the second-item countdown for logged-out users start at most once.
     */
    boolean firstTipShown = false;
    /**
     * Set true in initData when the host's tag matches this fragment's tag, and afterwards
     * following onHiddenChanged. Playback, the network checks and the push-driven refresh all
     * require it.
     */
    private boolean isHomeVisible;

    private static final int LOAD_REFRESH = 1;
    private static final int LOAD_LOAD_MORE = 2;

    /**
     * 0 means idle. Each load starts only from 0 and sets LOAD_REFRESH or LOAD_LOAD_MORE.
     * showVideos then picks replace or append from this value, and its final clearRedPacket sets
     * it back to 0. Until that happens, new load requests are ignored.
     */
    private int loadState;
    /**
     * Created only by showRedPacket when testNext is true. Every use here checks it for null.
     */
    private RedPacketController redPacketController;
    /**
     * When true, pauseCurrentVideo does nothing, so playback continues through onPause and hiding.
     */
    private boolean keepPlaying;
    /**
     * Default number of seconds before a red packet request, set through scrollToPosition. A
     * video's own redpacket_request_limit overrides it. A value of 0 turns off the time-threshold
     * request.
     */
    private int redPacketRequestLimit;
    /**
     * Static, so it is cleared in onDestroy to keep it from outliving this instance.
     */
    public static String sActiveFragmentTag;
    private VideoVoteCounter voteHelper;

    /**
     * The intent's "isVote" value, captured once by onRefresh. It is then sent with every later
     * refresh until onDestroy clears it.
     */
    public String voteParam;
    private RedNewHolder redNewHolder;
    private RedEnvelopedHolder redEnvelopedHolder;

    private final int refreshTimeoutMs = 5000;

    private String tipsImgUrl = "";

    private String notEnoughTipsImgUrl = "";

    VideoDetailList.ShowRedBagProgress showRedBagProgress;

    /**
     * Last physical value that was not the -1/-1 marker. When it is above 0 onPlaybackProgress
     * runs the countdown, and otherwise it greys the widget.
     */
    private int lastRedEnvValue;

    /**
     * Starts at Integer.MAX_VALUE, so the first updateClipProgress call receives that as its
     * previous value.
     */
    int lastPhysicalValue;

    /**
     * Latest userNewest from updateRedPacketProgress. A page change greys the red packet widget
     * when it is 0 or less.
     */
    private int physicalValue;

    public String shareButtonText = "";

    public boolean physicalValueSwitch = false;
    public boolean pendingPlay;

    public TaskRedHolder taskRedController;

    /**
     * Once hidden, it is removed from the root view and set to null, so later calls to
     * setPullNoticeVisible do nothing.
     */
    private View pullNoticeView;

    /**
     * Copied from each list response by showVideoList.
     */
    public boolean shareUiEnabled;
    public VideoDetailList.ShareUiData shareUiData;

    public VideoListFragment() {
        lastRedEnvValue = 0;
        lastPhysicalValue = Integer.MAX_VALUE;
        this.redPacketClaimed = new HashMap<>();
        pendingPlay = false;
    }

    @Override
    public VideoListPresenter createPresenter() {
        // Goes through newPresenter, so overriding that public method changes the presenter this
        // fragment uses.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. eventVideoTask only receives events between the
        // two.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.jm.component.shortvideo.activities.videolist.VideoListFragment",container);
        // Static state may still hold false from another instance that was mid-scroll, so a new
        // view starts from idle.
        sScrollIdle = true;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.jm.component.shortvideo.activities.videolist.VideoListFragment");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.jm.component.shortvideo.activities.videolist.VideoListFragment");
        super.onResume();
        isResumed = true;

        LogManager.getInstance().logInfo(logTag + sslTag, "onResume: ");

        updateSoundButton();

        // The null check covers dataFrom 5, where initData drops the receiver.
        if (networkReceiver != null) {
            getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        // Pairs with rememberUid in onPause, so the controller can compare the user before and
        // after the pause.
        if (redPacketController != null) {
            redPacketController.checkUserChange();
        }

        // Playback resumes before the push check. A non-empty push value then triggers a refresh,
        // which replaces the list and scrolls it to the top.
        if (isHomeVisible) {
            resumeCurrentVideo();
        }
        readPushParam();

        if (!TextUtils.isEmpty(pushParam) && isHomeVisible) {
            onRefresh();
        }

        if (isHomeVisible) {
            loadTaskIfLogin();
        }

        // This argument is removed after reading, so the route starts once and not on every resume.
        String dialogUrl = getArguments().getString("dialog_url");
        if (!TextUtils.isEmpty(dialogUrl)) {
            getArguments().remove("dialog_url");
            Router.create(dialogUrl).start(getActivity());
        }
        // The take dialog extras are removed from the intent when read, so it shows once per
        // intent.
        showTakeDialog();

        // Visibility follows AppConfig.forceUpdate, and the image is loaded only when
        // homeCategoryCache is non-empty.
        if (imgRedpacketView != null && isRedPacketShowing()) {
            LogManager.getInstance().logInfo(logTag, "onResume imgRedpacketView != null && isHome()");
            imgRedpacketView.setVisibility(AppConfig.forceUpdate ? View.VISIBLE : View.GONE);
            LogManager.getInstance().logInfo(logTag, "onResume AppGlobal.video_redpacket_img=" + AppConfig.homeCategoryCache);
            if (!TextUtils.isEmpty(AppConfig.homeCategoryCache)) {
                ImageLoader2.getInstance().displayImage(AppConfig.homeCategoryCache, imgRedpacketView);
            }
        } else {
            LogManager.getInstance().logInfo(logTag, "onResume imgRedpacketView == null || !isHome()");
        }

        // The physical value is loaded only when the presenter's switch is on. The text is loaded
        // for any logged-in user.
        if (getPresenter().isPhysicalValueSwitchOn()) {
            getPresenter().loadPhysicalValue();
        }
        if (UserUtil.isLogin(getContext())) {
            getPresenter().loadPhysicalValueText();
        }

        if (!UserUtil.isLogin(getContext())) {
            getRedNewHolder().setClipProgressVisible(true);
        }
        // The red rain info is requested again only when the red rain was visible before.
        if (redEnvelopedHolder != null && redEnvelopedHolder.isRedRainVisible()) {
            redEnvelopedHolder.requestRedRainInfo();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.jm.component.shortvideo.activities.videolist.VideoListFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        isResumed = false;
        // Stores the user id that checkUserChange compares against in the next onResume.
        if (redPacketController != null) {
            redPacketController.rememberUid();
        }
        LogManager.getInstance().logInfo(logTag + sslTag, "onPause: ");
        // Uses the same null check as onResume. Because initData sets the field to null before the
        // first onResume, register and unregister stay matched.
        if (networkReceiver != null) {
            getContext().unregisterReceiver(networkReceiver);
        }
        pauseCurrentVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DynamicPipHelper.getHelper().unregister(this);

        if (mListView != null) {
            RecyclerView.LayoutManager manager = mListView.getLayoutManager();
            if (manager != null) {
                // Every attached child is cast to VideoItemView2. Any other view type would throw
                // ClassCastException here.
                for (int i = 0; i < manager.getChildCount(); i++) {
                    View child = manager.getChildAt(i);
                    if (child != null) {
                        ((VideoItemView2) child).onError();
                    }
                }
            }
        }

        // Any exception from unregistering is swallowed, so the rest of the teardown still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }

        // Cancelling comes before releasing the shared cache helper, and any failure from either
        // is ignored.
        try {
            VideoCacheHelper.getInstance(getContext()).cancelAll();
            VideoCacheHelper.getInstance(getContext()).release();
        } catch (Exception e) {

        }
        voteParam = null;
        Glide.get(AppContextHolder.getApplicationContext()).clearMemory();
        sActiveFragmentTag = null;
        // Clears static references that would otherwise outlive this instance.
        VideoItemView.activeHandler = null;
        if (redEnvelopedHolder != null) {
            redEnvelopedHolder.release();
        }
    }

    public void setKeepPlaying(boolean requestNotPause) {
        keepPlaying = requestNotPause;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sv_frag_video_list;
    }

    public VideoListPresenter newPresenter() {
        return new VideoListPresenter(this);
    }

    /**
     * The order matters. The holders and the list, adapter and sound button are set up before
     * initData, because initData calls videoAdapter.setFromType and may call showVideos or
     * onRefresh. redPacketDialog is built after that. Its first use comes from the runnable that
     * showVideos posts 600 ms later, so that runnable finds it set.
     */
    @Override
    protected void initPages() {
        redNewHolder = getRedNewHolder();
        redEnvelopedHolder = getRedEnvelopedHolder();

        DynamicPipHelper.getHelper().register(this, new DynamicPip() {
            @Override
            public void notifyDynamic(JSONObject data) {
                LogManager.getInstance().logInfo(logTag+sslTag, String.format("|||==>>  notifyDynamic([data]):%s \n", "动态接口数据请求成功"));

                if (mVideoImgSound != null) {
                    // The callback's UI work is posted to the sound button's thread. It refreshes
                    // the button and broadcasts the sound state: retryTimes 1 sends SoundEvent(0),
                    // as the click handler does for sound on, and any other value sends
                    // SoundEvent(1).
                    mVideoImgSound.post(new Runnable() {
                        @Override
                        public void run() {
                            updateSoundButton();

                            if (AppConfig.retryTimes == 1) {
                                EventBus.getDefault().post(new SoundEvent(0));
                            } else {
                                EventBus.getDefault().post(new SoundEvent(1));
                            }

                            if (imgRedpacketView != null && isRedPacketShowing()) {
                                imgRedpacketView.setVisibility(AppConfig.forceUpdate ? View.VISIBLE : View.GONE);
                                LogManager.getInstance().logInfo(logTag, "initPages AppGlobal.video_redpacket_img=" + AppConfig.homeCategoryCache);
                                if (!TextUtils.isEmpty(AppConfig.homeCategoryCache)) {
                                    ImageLoader2.getInstance().displayImage(AppConfig.homeCategoryCache, imgRedpacketView);
                                }
                            }
                        }
                    });

                }
            }
        });

        setCoverVisible(false);
        LogManager.getInstance().logInfo(logTag + sslTag, "initPages: ");
        ProgressBar progressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progress);
        progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(getContext()));
        mLoadMoreView.setVisibility(View.GONE);
        // An IndexOutOfBoundsException during a layout pass is caught and ignored. That pass is
        // skipped instead of crashing.
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // ignore
                }
            }
        };
        mListView.setLayoutManager(layoutManager);

        videoAdapter = new VideoListAdapter(getActivity(), this);
        if (needsAdapterRefresh) {
            videoAdapter.showRedPackets();
        }
        mListView.setAdapter(videoAdapter);
        mListView.setOnLoadMoreListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With the isLoadMore argument false, a load-more gesture only runs
                // clearRedPacket. That stops the indicator and resets loadState without a request.
                boolean load_more = getArguments().getBoolean("isLoadMore", true);
                if (load_more)
                    loadMoreVideos();
                else
                    clearRedPacket();
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Positive dy means the content moved up, which hides the pull notice for good.
                if (pullNoticeView != null && dy > 0) {
                    setPullNoticeVisible(false);
                }
                updateRefreshState();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                sScrollIdle = (newState == RecyclerView.SCROLL_STATE_IDLE);
            }

        });

        mListView.setOnPageChangeListener(new VideoDataListView.PageChangeListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                onPageSettled();

                // The grey state follows physicalValue from the last updateRedPacketProgress call,
                // and only when the physical value switch is on.
                if (UserUtil.isLogin(getActivity()) && isRedPacketShowing() && taskRedController != null) {
                }
                if (isRedPacketEnabled()) {
                    if (physicalValue > 0)
                        getRedNewHolder().setRedNewGrey2(false);
                    else
                        getRedNewHolder().setRedNewGrey2(true);
                }

                if (AppConfig.guideShown && isRedPacketShowing()) {
                    if (UserUtil.isLogin(getActivity())) {
                        progressOnRedpackageB.resetProgress();
                        redpacketViewB.reset();
                    }
                    // Logged-out users on the second item (position 1) with videoEnabled get one
                    // countdown of launchCount seconds. For example, launchCount 5 gives 5000 ms,
                    // and firstTipShown blocks any repeat.
                    if (!UserUtil.isLogin(getActivity()) && getFirstVisiblePosition() == 1 && AppConfig.videoEnabled) {
                        LogManager.getInstance().logInfo("bro", "第二条视频  代码在 318 行");
                        if (!firstTipShown) {
                            startRedPacketCountdown(AppConfig.launchCount * 1000);
                            firstTipShown = true;
                        }
                    } else {
                        if (getUpSeeMoreView() != null) getUpSeeMoreView().setVisibility(View.INVISIBLE);
                    }
                }

                LogManager.getInstance().logInfo(logTag + sslTag, "onPageChanged: old:" + oldPosition + "  new:" + newPosition);
                // currentVideoId takes the id of the page being left, after a bounds check. It is
                // later sent as the last argument of requestRedEnvelope.
                if (oldPosition >= 0 && oldPosition < videoAdapter.getVideos().size() && videoAdapter.getVideo(oldPosition) != null) {
                    currentVideoId = videoAdapter.getVideo(oldPosition).id;
                }

                VideoDetail videoDetail = videoAdapter.getVideo(newPosition);
                if (videoDetail != null) {
                    onVoteChanged(videoDetail.buttonsInfo, false);
                    loadCoverImage(videoDetail, ScreenUtils.getScreenWidth(), -1);
                    showInterceptPage(videoDetail);
                }
                View oldView = layoutManager.findViewByPosition(oldPosition);
                View newView = layoutManager.findViewByPosition(newPosition);
                if (redPacketController != null) {
                    redPacketController.dismissGuides();
                }
                // The page being left is stopped with onComplete before the new page is focused
                // and played.
                if (oldView != null) {
                    ((VideoItemView2) oldView).onComplete();
                }
                if (newView != null) {
                    newView.requestFocus();
                    if(!isHidden()){
                        isPageShown = true;
                    }
                    // A host activity that implements BooleanResultListener is told false on every
                    // page change that lands on a laid-out view.
                    if(getContext() != null && getContext() instanceof BooleanResultListener){
                        BooleanResultListener videoListView = ((BooleanResultListener) getContext());
                        videoListView.onResult(false);
                    }
                    playCurrentVideo();
                    VideoDetail video = videoAdapter.getVideoAt(newPosition);
                    // Show records go only to sources 4 and 8 through 14. showVideos uses the same
                    // set for the first item of a refresh.
                    if (video != null && (dataFrom == 4
                            || dataFrom == 8
                            || dataFrom == 9
                            || dataFrom == 10
                            || dataFrom == 11
                            || dataFrom == 12
                            || dataFrom == 13
                            || dataFrom == 14)) {
                        getPresenter().recordShow(video.id);
                    }
                }

                // 列表数据有变化的时候，让外部知道
                if (listListener != null) {
                    listListener.onListChanged(videoAdapter.getVideos(), newPosition);
                }

                // Landing on the last item starts a load-more when hasNext is "1", isLoadMore is
                // true and no load is running. For example, with 10 videos, landing on index 9
                // sends loadByType with the current extraParams.
                if (newPosition == videoAdapter.getVideos().size() - 1 && "1".equals(hasNext) && getArguments().getBoolean("isLoadMore", true)) {
                    if (loadState == 0) {
                        loadState = LOAD_LOAD_MORE;
                        LogManager.getInstance().logInfo(logTag + sslTag, "onPageChanged: 加载更对数据");
                        getPresenter().loadByType(dataFrom, extraParams);
                    }
                }
                if (isRedPacketShowing()) {
                    VideoScrollTipView.setHasShowSwipeScroll();
                }
            }
        });

        mVideoImgSound.setOnClickListener(new View.OnClickListener() {


            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The tag holds the current drawable id. Muting stores retryTimes 0 and posts
                // SoundEvent(1); unmuting stores retryTimes 1 and posts SoundEvent(0).
                // updateSoundButton reads the same global to pick the icon.
                if ((Integer) mVideoImgSound.getTag() == R.drawable.video_sound_state) {
                    //关闭声音
                    AnalyticsTracker.trackSensorsEvent("video_without_sound", new HashMap<String, String>(), getContext());
                    mVideoImgSound.setImageResource(R.drawable.video_mute_state);
                    mVideoImgSound.setTag(R.drawable.video_mute_state);
                    AppConfig.retryTimes = 0;
                    EventBus.getDefault().post(new SoundEvent(1));
                } else {
                    AnalyticsTracker.trackSensorsEvent("video_with_sound", new HashMap<String, String>(), getContext());
                    //开启声音
                    mVideoImgSound.setImageResource(R.drawable.video_sound_state);
                    mVideoImgSound.setTag(R.drawable.video_sound_state);
                    AppConfig.retryTimes = 1;
                    EventBus.getDefault().post(new SoundEvent(0));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        updateSoundButton();

        // Both margin helpers use view tags as markers, so calling them again does not add the
        // margin twice.
        applyStatusBarMarginToTask();
        if (AppConfig.guideShown && isRedPacketShowing()) {
            redpacketViewB.setEndView(endView);
            redpacketViewB.setGuideView(ivRedBubble, ivLoginBubble, tvPriceBottom);
        }
        initData();
        applyStatusBarMarginToSound();
        redpacketView.setEndView(endView);
        redPacketDialog = new LoginTipHelper(getActivity(), new LoginTipHelper.LoginTipListener() {
            @Override
            public void onCancel() {
                resumeCurrentVideo();
            }

            @Override
            public void onLogin() {
                Router.create(AppConfig.shareUrl).start(getContext());
            }
        });
        if (isRedPacketShowing()) {
            if (!TextUtils.isEmpty(AppConfig.homeCategoryCache)) {
                Glide.with(AppContextHolder.getApplicationContext()).load(AppConfig.homeCategoryCache).into(imgRedpacketView);
            }
            imgRedpacketView.setVisibility(AppConfig.forceUpdate ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the video's intercept url once, with display flags added as query parameters. A url
     * that already has a "?" gets "&", so "page?a=1" becomes
     * "page?a=1&isHiddenTitle=1&...&isNoCanBack=" followed by must_watch_finish. Without one it
     * gets "?".
     */
    private void showInterceptPage(VideoDetail video){
        if(video.intercept_config != null && !interceptShown.containsKey(video.id) && !TextUtils.isEmpty(video.intercept_config.url)){
            interceptShown.put(video.id, true);
            String route = video.intercept_config.url.contains("?") ? "&" : "?";
            route += "isHiddenTitle=1&isHiddenLoading=1&isHiddenFinishAnim=1&isNoCanBack=" + video.intercept_config.must_watch_finish;
            route = video.intercept_config.url + route;
            Router.create(route).start(getContext());
            HashMap<String, String> data = new HashMap<>();
            data.put("material_id", video.intercept_config.id);
            data.put("material_name", "video_item");
            data.put("$url", video.intercept_config.url);
            AnalyticsTracker.trackSensorsEvent("intercept_page", data, getContext());
        }
    }

    /**
     * The layout params are cast to LinearLayout.LayoutParams, so the sound button's parent must
     * be a LinearLayout.
     */
    private void applyStatusBarMarginToSound() {
        if (Build.VERSION.SDK_INT >= 19) {
            View statusView = getActivity().findViewById(android.R.id.content).findViewWithTag("statusBarView");
            // A null keyed tag marks the margin as not yet added. Setting the keyed tag makes this
            // run at most once, so the status bar height is not added twice. It only runs on API
            // 19+ when a view tagged "statusBarView" exists.
            if (mVideoImgSound.getTag(R.id.frag_video_img_sound) == null && statusView != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoImgSound.getLayoutParams();
                layoutParams.topMargin += StatusBarUtils.getStatusBarHeight(getContext());
                mVideoImgSound.setLayoutParams(layoutParams);
                mVideoImgSound.setTag(R.id.frag_video_img_sound, true);
            }
        }
    }

    /**
     * Adds a fixed 35 dp rather than the status bar height. It uses the view's plain tag as its
     * run-once marker, and the cast requires a FrameLayout parent.
     */
    private void applyStatusBarMarginToTask() {
        if (Build.VERSION.SDK_INT >= 19) {
            View statusView = getActivity().findViewById(android.R.id.content).findViewWithTag("statusBarView");
            if (taskRedView.getTag() == null && statusView != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) taskRedView.getLayoutParams();
                layoutParams.topMargin += ScreenUtils.dpToPx(35.0F);
                taskRedView.setLayoutParams(layoutParams);
                taskRedView.setTag(true);
            }
        }
    }

    /**
     * Shows the button only when AppConfig.uploadCount is 1. ConfigFlags.enabled forces that count
     * to 0 first, which hides the button. The icon and the plain tag are always set together, so
     * the click handler can read the state back from the tag.
     */
    public void updateSoundButton() {
        if (mVideoImgSound != null) {
            if (ConfigFlags.enabled) {
                AppConfig.uploadCount = 0;
            }
            if (AppConfig.uploadCount == 1) {
                mVideoImgSound.setVisibility(View.VISIBLE);
                if (AppConfig.retryTimes == 1) {
                    mVideoImgSound.setImageResource(R.drawable.video_sound_state);
                    mVideoImgSound.setTag(R.drawable.video_sound_state);
                } else {
                    mVideoImgSound.setImageResource(R.drawable.video_mute_state);
                    mVideoImgSound.setTag(R.drawable.video_mute_state);
                }
            } else {
                mVideoImgSound.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        // Reset to idle, because showVideos below must take its append path for the preloaded
        // list.
        loadState = 0;
        LogManager.getInstance().logInfo(logTag + sslTag, "initData: ");
        parseDataFrom();
        int dataPosition = com.haoge.easyandroid.easy.c.a(getArguments())
                .a("EXTRA_CURRENT_POSITION", int.class, Integer.valueOf(0)).intValue();
        updateSoundButton();
        String has_next = getArguments().getString("has_next");
        if (!TextUtils.isEmpty(has_next)) {
            hasNext = has_next;
        }
        BundleFactory factory = Parceler.createFactory(getArguments());
        // The TypeReference carries the generic LinkedList<VideoDetail> type to the factory, so
        // the stored list can be rebuilt with the right element type.
        LinkedList<VideoDetail> videoList = (LinkedList<VideoDetail>) factory.get("EXTRA_DATA_LIST",
                new TypeReference<LinkedList<VideoDetail>>() {}.getType());
        // The consumed keys are removed before the copy below, so they are not sent as request
        // parameters.
        getArguments().remove("EXTRA_DATA_LIST");
        getArguments().remove("_ROUTER_RAW_URI_KEY_");
        getArguments().remove("source_scheme");
        getArguments().remove("EXTRA_DATA_FROM");
        getArguments().remove("EXTRA_CURRENT_POSITION");
        readPushParam();
        extraParams = new HashMap<>(getArguments().size());
        // Only String values are copied. Ints, booleans and other types stay in the arguments but
        // never reach the presenter.
        for (String key : getArguments().keySet()) {
            Object value = getArguments().get(key);
            if (value != null && value instanceof String) {
                extraParams.put(key, value.toString());
            }
        }
        refreshEnabled = dataFrom == 4 || dataFrom == 8 || dataFrom == 9;
        loadMoreEnabled = dataFrom == 4 || dataFrom == 8 || dataFrom == 9 || dataFrom == 1 || dataFrom == 2;
        applyRefreshFlags();
        if (dataFrom == 5) {
            networkReceiver = null;
        }
        videoAdapter.setFromType(dataFrom);
        // A preloaded list goes through showVideos while loadState is 0, so it is appended to the
        // empty adapter, and the list then jumps to the saved position. Otherwise a refresh starts
        // only if the host's tag matches this fragment's tag.
        if (videoList != null && videoList.size() > 0) {
            showVideos(videoList, extraParams.get("EXTRA_PARAM"), hasNext, false, false, null);
            mListView.scrollToPage(dataPosition, false);
        } else {
            if (getContext() instanceof TagHolder) {
                String jmTag = String.valueOf(((TagHolder) getContext()).getJMTag());
                if (TextUtils.equals(jmTag, String.valueOf(getJMTag()))) {
                    isHomeVisible = true;
                    onRefresh();
                }
            }
            if (listListener != null) {
                // Reached with a null or empty list, so the listener gets that list and -1.
                listListener.onListChanged(videoList, -1);
            }
        }
    }

    /**
     * A known source string overrides the int argument. For example, "videoTopic" gives 11
     * whatever EXTRA_DATA_FROM held. Unknown or empty sources keep the int, which defaults to 0
     * when the argument is missing.
     */
    private void parseDataFrom() {
        dataFrom = getArguments().getInt("EXTRA_DATA_FROM");
        String fromSource = getArguments().getString("source");
        if (!TextUtils.isEmpty(fromSource)) {
            if (TextUtils.equals(fromSource, "newTopic")) {
                dataFrom = 10;
            } else if (TextUtils.equals(fromSource, "videoTopic")) {
                dataFrom = 11;
            } else if (TextUtils.equals(fromSource, "video_musicTopic")) {
                dataFrom = 12;
            } else if (TextUtils.equals(fromSource, "video_addressTopic")) {
                dataFrom = 13;
            } else if (TextUtils.equals(fromSource, "followComplex_userRecommend")) {
                dataFrom = 14;
            }
        }
    }

    /**
     * A true return lets playCurrentVideo continue. It returns false when hidden, or when the
     * data-use dialog was needed. For dataFrom 8 with searchHint "toast", it shows one toast off
     * Wi-Fi, clears autoPlay so the toast never repeats, and still returns true. Other sources,
     * off Wi-Fi without stored agreement, pause the video and show the dialog.
     */
    private boolean checkNetworkAndToast() {
        if (!isHomeVisible) {
            return false;
        }

        if (this.dataFrom == 8 && "toast".equals(AppConfig.searchHint)) {
            if (AppConfig.autoPlay) {
                if (getContext() != null && !NetworkUtils3.isWifiActive(getContext())) {
                    try {
                        // The toast sits a quarter of the screen height from the top. Exceptions
                        // from showing it are ignored.
                        SelreLorToast.makeTextTop(getActivity(), AppConfig.searchKeyword, Toast.LENGTH_SHORT, ViewUtils.getScreenHeight() / 4).show();
                        AppConfig.autoPlay = false;
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
        } else {
            // Agreement is stored as the string "true" or "false" and defaults to "false". The
            // first dialog button stores false and the second stores true and resumes the paused
            // view.
            String agree4GPlay = ShortVideoManager.getInstance2(getContext()).getString("_agree_4g_play", "false");
            boolean agree = Boolean.parseBoolean(agree4GPlay);
            if (getContext() != null && !NetworkUtils3.isWifiActive(getContext()) && !agree) {
                LogManager.getInstance().logInfo(logTag + sslTag, String.format("|||==>>  showNotHasWifiDialog([]):%s \n", "弹wifi窗"));

                final VideoItemView2 videoView = getCurrentVideoView();
                if (videoView != null && !isDetached()) {
                    videoView.onPause();
                    WifiWarningDialogManager.getInstance().show(getContext(), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            ShortVideoManager.getInstance2(getContext()).putString("_agree_4g_play", Boolean.toString(false));
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            ShortVideoManager.getInstance2(getContext()).putString("_agree_4g_play", Boolean.toString(true));
                            if (videoView != null) {
                                videoView.onPlay();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                return false;
            }
        }
        return true;
    }


    /**
     * A pending play completes the view instead of pausing it. resumeCurrentVideo then restarts it
     * with onRefresh and clears pendingPlay.
     */
    private void pauseCurrentVideo() {
        if (!keepPlaying) {
            VideoItemView2 videoView = getCurrentVideoView();
            if (videoView != null) {
                if (pendingPlay) {
                    videoView.onComplete();
                } else {
                    videoView.onPause();
                }
            }
        }
    }

    @Override
    public RedPacketAnimViewNew getRedPacketAnimView() {
        return redpacketViewB;
    }

    /**
     * Returns early while the controller's tip is showing, or while the login tip shows on the
     * first item. The login tip's cancel callback resumes playback later.
     */
    private void resumeCurrentVideo() {
        if (redPacketController != null && redPacketController.isShowingTip()) {
            return;
        }
        // while the login tip is shown, playback waits until it is dismissed
        if (isRedPacketShowing() && getFirstVisiblePosition() == 0 && redPacketDialog.showTipIfNeeded()) {
            return;
        }
        VideoItemView2 videoView = getCurrentVideoView();
        if (videoView != null) {
            if (AppConfig.guideShown && isRedPacketShowing()) {
                redpacketViewB.reset();
                progressOnRedpackageB.resetProgress();
                if (getUpSeeMoreView() != null && getUpSeeMoreView().getVisibility() ==View.VISIBLE) {
                    getUpSeeMoreView().setVisibility(View.INVISIBLE);
                }

                // On the first show with pushEnabled, a logged-in user's current video is marked
                // claimed, so the threshold paths will not request for it. The ring then runs for
                // launchCount seconds.
                if (getPresenter().isFirstShow()) {
                    LogManager.getInstance().logInfo("bro", "true getPresenter().showFirstInTips()");

                    if (AppConfig.pushEnabled) {
                        if (UserUtil.isLogin(getActivity()) && videoView.getVideoDetail() != null) {
                            redPacketClaimed.put(videoView.getVideoDetail().id, true);
                        }
                        LogManager.getInstance().logInfo("bro", "开始加载首次动画-----AppGlobal.video_surplus_time: " + AppConfig.launchCount);
                        startRedPacketProgress((long) (AppConfig.launchCount * 1000));
                    } else {
                        LogManager.getInstance().logInfo("bro", "false AppGlobal.isPlanB_1");
                    }
                } else {
                    LogManager.getInstance().logInfo("bro", "false getPresenter().showFirstInTips()");
                }
            }
            if (pendingPlay) {
                videoView.onRefresh();
                pendingPlay = false;
            } else {
                videoView.onPlay();
            }
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
    }

    /**
     * taskLoaded is set before the request, so later calls skip it while the flag stays true.
     * Logging out hides the task view and sets taskStatus to -1.
     */
    private void loadTaskIfLogin() {
        // setLoadingMore(true) dismisses any task dialog, resets the shake state, and asks
        // TaskRedHolder for the task. The two branches below are checked independently.
        if (UserUtil.isLogin(getActivity()) && isRedPacketShowing() && !taskLoaded) {
            taskLoaded = true;
            setLoadingMore(true);
            LogManager.getInstance().logInfo(logTag, "onResume loadVideoTask LoginChecker.isLogin(getContext()) && isHome()");
        }
        if (!UserUtil.isLogin(getActivity())) {
            onRefreshDone();
            TaskRedView.taskStatus = -1;
            LogManager.getInstance().logInfo(logTag, "onResume hideVideoTask");
        }
    }

    @Override
    public void clearRedPacket() {
        LogManager.getInstance().logInfo(logTag + sslTag, "onLoadComplete: ");
        setRefreshing(false);
        mListView.setTranslationY(0);
        loadState = 0;
        videoAdapter.setHighlightVideoId(pendingPushParam);
        pendingPushParam = "";
        pushParam = "";
    }

    public void refreshDataList() {
        LogManager.getInstance().logInfo(logTag + sslTag, "refreshDataList: ");
        // The indicator is turned on even when onRefresh skips because a load is running. That
        // load's clearRedPacket turns it off.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * The argument shadows the field. Only its "push" and "commentype" entries are read, and the
     * request uses a copy of the field's parameters without EXTRA_PARAM. For example, {push: v1,
     * commentype: 1} sets both push values to v1, so v1 is highlighted after the load.
     */
    public void refreshWithParams(Map<String, String> extraParams) {
        if (loadState == 0) {
            loadState = LOAD_REFRESH;
            // Clears the intent's push extra, so a later readPushParam gets an empty value and
            // does not refresh again.
            getActivity().getIntent().putExtra("push", "");
            Map<String, String> params = new HashMap<>(this.extraParams);
            params.remove("EXTRA_PARAM");
            if (extraParams != null) {
                pushParam = extraParams.get("push");
                String commenType = extraParams.get("commentype");
                if ("1".equals(commenType)) {
                    pendingPushParam = pushParam;
                } else {
                    pendingPushParam = "";
                }
            }
            LogManager.getInstance().logInfo(logTag + sslTag, "onRefreshWithParams: 刷新数据");
            getPresenter().loadByType(dataFrom, params);
        }
    }

    /**
     * Sends the stored parameters, EXTRA_PARAM included, and only while no other load is running.
     */
    public void loadMoreVideos() {
        if (loadState == 0) {
            loadState = LOAD_LOAD_MORE;
            getPresenter().loadByType(dataFrom, extraParams);
        }
    }

    // 显示下拉刷新、上拉加载更多结果
    @Override
    public void showVideoList(VideoDetailList videoDetailList, String extraParam, String hasNext, boolean isBackground,boolean error) {
        // A null response skips showVideos, so clearRedPacket is not reached and loadState keeps
        // its in-flight value.
        if (videoDetailList != null) {
            if (redEnvelopedHolder != null) {
                redEnvelopedHolder.setRedRainVisible(videoDetailList.redRainSwitch);
                redEnvelopedHolder.bindRedRainData(videoDetailList.redRainData);
            }
            shareUiEnabled = videoDetailList.shareUiSwitch;
            shareUiData = videoDetailList.shareUiData;
            VideoDetailList.MobileNetTip mobileNetTip = videoDetailList.mobileNetTip;
            // The message and action are stored in globals that checkNetworkAndToast reads later.
            if (mobileNetTip != null) {

                AppConfig.searchKeyword = mobileNetTip.msg;
                AppConfig.searchHint = mobileNetTip.action;
            }
            if (videoDetailList.redEnvPhysicalValueData != null) {
                AppConfig.retryCount = videoDetailList.redEnvPhysicalValueData.redEnvPhysicalValueTime;
                AppConfig.debugMode = videoDetailList.redEnvPhysicalValueSwitch;
            }

            showVideos(videoDetailList.item_list, extraParam, hasNext, isBackground,error, videoDetailList.showRedBagProgress);
        }
    }

    // 显示下拉刷新、上拉加载更多结果
    @Override
    public void showVideos(List<VideoDetail> dataList, String extraParam, String hasNext, boolean isBackground,boolean error, final VideoDetailList.ShowRedBagProgress showRedBagProgress) {
        isFirstLoad = false;
        this.showRedBagProgress = showRedBagProgress;
        showGuideIfNeeded();

        // With no progress info in the response, the next video shows no ring for logged-in users
        // in the guided flow.
        if (AppConfig.guideShown && isRedPacketShowing() && UserUtil.isLogin(getActivity())) {
            if (showRedBagProgress != null) {
                showRedPacketNext = showRedBagProgress.nextVideoShowRedBag != null && showRedBagProgress.nextVideoShowRedBag.equals("1");
            } else {
                showRedPacketNext = false;
            }
        }

        if(!error){
            extraParams.put("EXTRA_PARAM", extraParam);
        }
        if (!TextUtils.isEmpty(hasNext)) {
            this.hasNext = hasNext;
        }
        if (dataList != null && dataList.size() > 0) {
            if (loadState == LOAD_REFRESH && (dataFrom == 4 || dataFrom == 8 || dataFrom == 9 || dataFrom == 10 || dataFrom == 11 || dataFrom == 12 || dataFrom == 13 || dataFrom == 14)) {
                getPresenter().recordShow(dataList.get(0).id);
            }
            if (loadState == LOAD_REFRESH) {
                videoAdapter.setVideos(dataList);
                mListView.scrollToPage(0,false);
                loadCoverImage(dataList.get(0), ScreenUtils.getScreenWidth(), -1);
            } else {
                videoAdapter.appendVideos(dataList);
            }
        }

        // The play attempt is posted 600 ms later rather than run now, because getCurrentVideoView
        // reads the layout manager's attached views, which adapter changes do not update at once.
        // Background loads skip it.
        if (videoAdapter.getItemCount() > 0 && !isBackground) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 列表数据有变化的时候，让外部知道
                    if (listListener != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
                        listListener.onListChanged(videoAdapter.getVideos(), layoutManager.findFirstVisibleItemPosition());
                    }
                    if(!isHidden()){
                        isPageShown = true;
                    }
                    VideoItemView2 view = getCurrentVideoView();
                    // Playback is skipped when the current item's isLiked returns true.
                    if(view != null && !view.isLiked()){
                        playCurrentVideo();
                    }
                    onPageSettled();
                }
            }, 600);
        }

        // The empty view shows only when the adapter is empty. Its text depends on error: false
        // gives the no-video text and true gives the load-failure text.
        showEmptyOrErrorView(!error, videoAdapter.getItemCount() == 0);
        mLoadMoreView.setVisibility(videoAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        if(pullNoticeView != null && videoAdapter.getItemCount() > 0){
            setPullNoticeVisible(true);
        }
        clearRedPacket();
    }

    /**
     * Scales the cover bitmap into mIvCover. A targetHeight of -1 keeps the aspect ratio at the
     * given width. Otherwise the side that overshoots more is fitted. Each caller here passes the
     * screen width and -1.
     */
    private void loadCoverImage(VideoDetail video, int targetWidth, int targetHeight) {
        if (video == null) {
            return;
        }
        // Integer.MIN_VALUE is Glide's size for loading the bitmap at its original dimensions.
        Glide.with(AppContextHolder.getApplicationContext()).asBitmap().load(video.cover_pic).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();

                int realWidth = targetWidth;
                int realHeight = targetHeight;

                // For example, a 720x1280 bitmap at width 1080 gives 1080*1280/720 = 1920 in
                // integer math.
                if (targetHeight == -1) {
                    realHeight = targetWidth * height / width;
                } else {
                    int widthDiff = width - targetWidth;
                    int heightDiff = height - targetHeight;
                    // For example, a 1000x2000 bitmap into 1080x1920 gives diffs -80 and 80, so
                    // the height is fitted: width 1920*1000/2000 = 960, height 1920.
                    if (widthDiff > heightDiff) {
                        realHeight = targetWidth * height / width;
                    } else {
                        realWidth = targetHeight * width / height;
                    }
                }

                ViewGroup.LayoutParams params = mIvCover.getLayoutParams();
                params.height = realHeight;
                params.width = realWidth;
                mIvCover.setLayoutParams(params);
                mIvCover.setImageBitmap(resource);
            }
        });
    }

    @OnClick(R2.id.frag_video_list_empty)
    void onEmptyClick() {
        refreshDataList();
    }

    /**
     * usual picks the empty text. The TypeHolder event, "video" or "unknow", is posted only while
     * visible and only for dataFrom 8.
     */
    public void showEmptyOrErrorView(boolean usual, boolean showEmpty) {
        LogManager.getInstance().logInfo(logTag + sslTag, "showEmptyOrErrorView: showEmpty:" + showEmpty);
        String type = "video";
        if (showEmpty) {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setText(usual?R.string.sv_no_video:R.string.sv_load_fail);
            type = "unknow";
        } else {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        if(!isHomeVisible||!isRedPacketShowing())return;
        EventBus.getDefault().post(new TypeHolder(type));
    }

    /**
     * Showing schedules a hide 3 seconds later. Hiding stores the pull_notice flag, removes the
     * view from the root ViewGroup and drops the reference, so the scheduled hide finds null and
     * does nothing.
     */
    private void setPullNoticeVisible(boolean visible) {
        if(pullNoticeView != null){
            pullNoticeView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!visible) {
                ShortVideoManager.getInstance2(getContext()).putBoolean("pull_notice", true);
                if (getView() != null) {
                    ((ViewGroup) getView()).removeView(pullNoticeView);
                }
                pullNoticeView = null;
            } else {
                AppContextHolder.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPullNoticeVisible(false);
                    }
                }, 3000);
            }
        }
    }

    /**
     * current is the index of the first visible item, or -1 when there is no list.
     */
    public interface ListChangedListener {
        void onListChanged(List<VideoDetail> videos, int current);
    }

    public void setListChangedListener(ListChangedListener listener) {
        listListener = listener;
    }

    /**
     * Removes the given video from the adapter. 400 ms later it reports the new list and plays
     * whatever is then first visible.
     */
    public void prependVideo(VideoDetail video) {
        videoAdapter.removeVideo(video);

        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 列表数据有变化的时候，让外部知道
                if (listListener != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
                    listListener.onListChanged(videoAdapter.getVideos(), layoutManager.findFirstVisibleItemPosition());
                }
                playCurrentVideo();
            }
        }, 400);
    }

    public int getItemCount() {
        return videoAdapter != null ? videoAdapter.getItemCount() : 0;
    }

    /**
     * Returns the first visible item cast to VideoItemView2. findViewByPosition of -1, when
     * nothing is visible, gives null. Each call also writes a log line.
     */
    public VideoItemView2 getCurrentVideoView() {
        VideoItemView2 videoView = null;
        if (mListView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
            LogManager.getInstance().logInfo(logTag + sslTag, "getCurrentVideoView : lm.findFirstVisibleItemPosition() = " + layoutManager.findFirstVisibleItemPosition());
            View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            videoView = (VideoItemView2) view;
        }
        return videoView;
    }

    /**
     * Returns -1 without a list view or without visible items.
     */
    public int getFirstVisiblePosition() {
        int position = -1;
        if (mListView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
            position = layoutManager.findFirstVisibleItemPosition();
        }
        return position;
    }

    /**
     * Plays only when visible, resumed and not blocked by the controller's tip. The network check
     * must pass. On the first item of the red packet source, a shown login tip wins and nothing
     * plays. A showing take dialog also blocks playback. Playback starts through onRefresh rather
     * than onPlay.
     */
    public void playCurrentVideo() {
        if (!isHomeVisible || !isResumed || (redPacketController != null && redPacketController.isShowingTip())) {
            return;
        }
        VideoItemView2 videoView = getCurrentVideoView();
        if (videoView != null) {
            if (AppConfig.guideShown && isRedPacketShowing()) {
                if (getPresenter().isFirstShow()) {
                    Log.i("bro", "true getPresenter().showFirstInTips()");
                    if (AppConfig.pushEnabled) {
                        if (UserUtil.isLogin(getActivity())) {
                            if (videoView != null && videoView.getVideoDetail() != null) {
                                redPacketClaimed.put(videoView.getVideoDetail().id, true);
                            }
                        }
                        Log.i("bro", "开始加载首次动画-----AppGlobal.video_surplus_time: " + AppConfig.launchCount);
                        startRedPacketProgress((long) (AppConfig.launchCount * 1000));
                    } else {
                        Log.i("bro", "false AppGlobal.isPlanB_1");
                    }
                } else {
                    Log.i("bro", "false getPresenter().showFirstInTips()");
                }
            }

            if (checkNetworkAndToast()) {
                if (isRedPacketShowing() && getFirstVisiblePosition() == 0 && redPacketDialog.showTipIfNeeded()) {
                } else {
                    if (takeDialog == null || !takeDialog.isShowing()) {
                        videoView.onRefresh();
                    }
                }
            }
        }
    }

    /**
     * Only reaches the view when the video is the first visible item. Otherwise the share content
     * is not shown.
     */
    public void updateComment(VideoDetail video, String content, String success, String show_id) {
        int index = videoAdapter.indexOfVideo(video);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
        if (index != -1 && layoutManager.findFirstVisibleItemPosition() == index) {
            VideoItemView2 videoView = getCurrentVideoView();
            if (videoView != null) {
                videoView.showShare(content, success, show_id);
            }
        }
    }



    /**
     * Both are posted to the list's message queue, so they run after work already queued there,
     * such as a pending layout.
     */
    public void pauseAdapterItems() {
        if (videoAdapter != null) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    videoAdapter.pauseVideos();
                }
            });
        }
    }

    public void resumeAdapterItems() {
        if (videoAdapter != null) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    videoAdapter.resumeVideos();
                }
            });
        }
    }

    public void setCoverVisible(boolean visible) {
        if (mIvCover != null) {
            mIvCover.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hiding shows the cover, pauses and stops the indicator. Showing restores the refresh flags,
     * resumes, then refreshes for a push value or for an empty list. In both cases, until a page
     * has counted as shown, a play is retried 600 ms later.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogManager.getInstance().logInfo(logTag + sslTag, "onHiddenChanged: hidden:" + hidden);
        isHomeVisible = !hidden;
        if (redPacketController != null && isHomeVisible) {
            redPacketController.shouldShowTip();
        }
        if (hidden) {
            setCoverVisible(true);
            pauseCurrentVideo();
            setRefreshing(false);
        } else {
            setCoverVisible(false);
            applyRefreshFlags();
            resumeCurrentVideo();
            updateRefreshState();
            if (mListView != null) {
                mListView.setNestedScrollingEnabled(true);
            }
            enableRefresh(refreshEnabled);
            readPushParam();
            if (!TextUtils.isEmpty(pushParam)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("push", pushParam);
                // Routed through refreshWithParams, so the pushed id can be highlighted when
                // commentype is "1".
                refreshWithParams(params);
            } else if (videoAdapter == null || videoAdapter.getItemCount() == 0) {
                LogManager.getInstance().logInfo(logTag + sslTag, "onHiddenChanged: 刷新数据");
                refreshDataList();
                LogManager.getInstance().logInfo(logTag + sslTag, "onHiddenChanged: refreshDataList刷新数据");
            }
            loadTaskIfLogin();
        }
        if(!isPageShown && mListView != null){
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoAdapter != null && videoAdapter.getItemCount() > 0 && !isHidden() && !isPageShown) {
                        isPageShown = true;
                        playCurrentVideo();
                    }
                }
            }, 600);
        }
    }

    /**
     * The result is null when the intent has no "push" extra. Every reader checks it with
     * TextUtils.isEmpty.
     */
    private void readPushParam() {
        pushParam = getActivity().getIntent().getStringExtra("push");
        LogManager.getInstance().logInfo(logTag + sslTag, "initPushParams: " + pushParam);
    }

    private void applyRefreshFlags() {
        enableRefresh(refreshEnabled);
        mListView.setLoadMoreEnabled(loadMoreEnabled);
    }

    /**
     * Skipped when there is no activity or intent, or while a load runs. It records the current
     * first video id, clears the push extra, and turns an intent "isVote" of "1" into voteParam
     * once, removing it from the intent. loadTaskIfLogin still runs when the load is skipped.
     */
    @Override
    public void onRefresh() {
        if(getActivity()==null||getActivity().getIntent()==null){
            return;
        }
        LogManager.getInstance().logInfo(logTag + sslTag, "onRefresh: ");
        if (loadState == 0) {
            loadState = LOAD_REFRESH;
            if(videoAdapter.getVideos().size()>0){
                currentVideoId = videoAdapter.getVideo(0).id;
            }
            getActivity().getIntent().putExtra("push", "");
            Map<String, String> params = new HashMap<>(this.extraParams);
            params.remove("EXTRA_PARAM");
            if ("1".equals(getActivity().getIntent().getStringExtra("isVote"))) {
                if (video_voteView != null) {
                    video_voteView.firstLayout = true;
                }
                voteParam = getActivity().getIntent().getStringExtra("isVote");
                getActivity().getIntent().removeExtra("isVote");
            }
            if (!TextUtils.isEmpty(voteParam)) {
                params.put("isVote", voteParam);
            }
            getPresenter().loadByType(dataFrom, params);
            LogManager.getInstance().logInfo(logTag + sslTag, "onRefresh: 请求数据");
        }
        loadTaskIfLogin();
    }

    /**
     * Pull-to-refresh is allowed only while item 0 sits at or below the top edge. For example,
     * with item 0's top at -5 it is turned off, and with any later item first it is also off.
     */
    private void updateRefreshState() {
        if (refreshEnabled) {
            if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                View view = layoutManager.findViewByPosition(0);
                if (view != null && view.getTop() < 0) {
                    enableRefresh(false);
                } else {
                    enableRefresh(true);
                }
            } else {
                enableRefresh(false);
            }
        }
    }

    /**
     * The main activity's tab fragment comes first, then an activity that implements RefreshView.
     * Any other host ignores the call. setRefreshing below follows the same order.
     */
    @Override
    public void enableRefresh(boolean enable) {
        if (getContext() instanceof VideoMainActivity) {
            VideoMainActivity mainActivity = (VideoMainActivity) getContext();
            mainActivity.mainFragment.enableRefresh(enable);
        } else if (getContext() instanceof RefreshView) {
            ((RefreshView) getContext()).enableRefresh(enable);
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {
        LogManager.getInstance().logInfo(logTag + sslTag, "setRefreshing: ");
        if (getContext() instanceof VideoMainActivity) {
            VideoMainActivity mainActivity = (VideoMainActivity) getContext();
            mainActivity.mainFragment.setRefreshing(refresh);
        } else if (getContext() instanceof RefreshView) {
            ((RefreshView) getContext()).setRefreshing(refresh);
        }
    }

    /**
     * Per the click handler, 0 means sound on and 1 means muted. As a non-static inner class, each
     * event holds a reference to this fragment.
     */
    public class SoundEvent {
        public int sound;

        public SoundEvent(int sound) {
            this.sound = sound;
        }
    }

    @OnClick(R2.id.img_redpacketB)
    void showRedpacketTip() {
        AnalyticsTracker.trackSensorsEvent("click_video_redenvelope", new HashMap<String, String>(), getContext());
        // Logged-out users get the login tip and a pause. Logged-in users toggle a text tip that
        // hides itself after 3 seconds, and toggling it off cancels the pending hide.
        if (!UserUtil.isLogin(getContext())) {
            redPacketDialog.showTip();
            pauseCurrentVideo();
        } else {
            if (txtRedpacketTip.getVisibility() == View.VISIBLE) {
                txtRedpacketTip.setVisibility(View.GONE);
                if (hideTipRunnable != null) {
                    txtRedpacketTip.getHandler().removeCallbacks(hideTipRunnable);
                }
            } else if (!TextUtils.isEmpty(AppConfig.defaultTabCache)) {
                txtRedpacketTip.setText(AppConfig.defaultTabCache);
                txtRedpacketTip.setVisibility(View.VISIBLE);
                if (hideTipRunnable == null) {
                    hideTipRunnable = new Runnable() {
                        @Override
                        public void run() {
                            txtRedpacketTip.setVisibility(View.GONE);
                        }
                    };
                }
                txtRedpacketTip.postDelayed(hideTipRunnable, 3000);
            }
        }
    }


    /**
     * Failures are ignored, so no animation plays when the bitmap cannot be fetched.
     */
    @Override
    public void showMessage2(String imgUrl) {
        ImageLoader2.getInstance().loadBitmap(imgUrl, new BitmapFetchListener() {
            @Override
            public void onFetchBitmapSuccess(String key, Bitmap bitmap) {
                redpacketView.setImageBitmap(bitmap);
                redpacketView.playFlyAnimation();
            }

            @Override
            public void onFetchBitmapFailure(String key) {

            }
        });
    }

    @Override
    public void showRedPacketImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || redpacketViewB == null) {
            return;
        }
        Glide.with(redpacketViewB).load(imageUrl).into(redpacketViewB);
        redpacketViewB.setRedPackageVisible(true);
    }

    /**
     * A non-empty imageUrl switches to the left layout and sets the money text, but the url itself
     * is not loaded here. The next-video flag is set in every case.
     */
    @Override
    public void showCover(ImageBean imageData) {
        if (!TextUtils.isEmpty(imageData.imageUrl)) {
            LogManager.getInstance().logInfo("bro", "imageUrl 不为空");
            applyRedPacketLayout(false);

            LogManager.getInstance().logInfo("bro", "图片加载成功");

            redpacketViewB.showMoneyText(imageData.moneyText, null);
        } else {
            LogManager.getInstance().logInfo("bro", "imageUrl 为空");
        }

        if (imageData.nextVideoShowRedBag != null && imageData.nextVideoShowRedBag.equals("1")) {
            showRedPacketNext = true;
        } else {
            showRedPacketNext = false;
        }
    }

    @Override
    public void onVideoProgressView(VideoDetail video, long curPosLong, long totalPosLong, TextView targetTextView) {
        if (video != null) {
            // The tip shows on dataFrom 8 while idle and within pageIndex seconds of the end. For
            // example, pageIndex 3 with total 15000 and position 12500 leaves 2500 ms, which is
            // under 3000, so it shows.
            viewAutoScroll.setVisibility(isRedPacketShowing() && sScrollIdle && (totalPosLong - curPosLong) < AppConfig.pageIndex * 1000 ? View.VISIBLE : View.GONE);
            int redpacketRequestLimit = this.redPacketRequestLimit;

            if (!redPacketClaimed.containsKey(video.id)) {
                if (video.redpacket_request_limit != null) {
                    redpacketRequestLimit = video.redpacket_request_limit;
                }

                // Past the limit, for example more than 5000 ms with a limit of 5, the vote tip
                // runs on every callback until the id is claimed. The request itself is made here
                // only before the guide has been shown.
                if (redpacketRequestLimit != 0 && curPosLong > redpacketRequestLimit * 1000){
                    showVoteTip(video.id, targetTextView);
                }
                if (!AppConfig.guideShown && redpacketRequestLimit != 0 && curPosLong > redpacketRequestLimit * 1000) {
                    redPacketClaimed.put(video.id, true);
                    LogManager.getInstance().logWarn(logTag, "1111111  endListener调用领红包接口 curPosLong = " + curPosLong);
                    getPresenter().requestRedEnvelope(video.id, String.valueOf(curPosLong), ConfigFlags.token, currentVideoId);
                }
            }
        }
    }


    /**
     * The ring's target time is the limit in milliseconds, capped at the video length. For
     * example, limit 10 with total 30000 gives 10000, and limit 40 gives 30000. A limit of 0 or
     * less uses the full length.
     */
    @Override
    public void onPlaybackProgress(VideoDetail video, long curPosLong, long totalPosLong) {
        if (video != null && !redPacketClaimed.containsKey(video.id)) {
            int redpacketRequestLimit = this.redPacketRequestLimit;
            if (video.redpacket_request_limit != null) {
                redpacketRequestLimit = video.redpacket_request_limit;
            }

            long redPackageTime = totalPosLong;
            if (redpacketRequestLimit > 0 && redpacketRequestLimit * 1000 < totalPosLong) {
                redPackageTime = redpacketRequestLimit * 1000;
            }

            // Logged-in users with no remaining physical value get the grey widget. Otherwise the
            // countdown runs against the target time.
            if (isRedPacketShowing() && getPresenter().isPhysicalValueSwitchOn()) {
                if (UserUtil.isLogin(getContext())) {
                    if (lastRedEnvValue > 0) {
                        getRedNewHolder().updateCountdown(curPosLong, redPackageTime);
                    } else {
                        LogManager.getInstance().logInfo(logTag, "videoUpdateProgress setRedNewGrey(true);");
                        getRedNewHolder().setRedNewGrey2(true);
                    }
                } else {
                    getRedNewHolder().updateCountdown(curPosLong, redPackageTime);
                }
            }

            if (AppConfig.guideShown && isRedPacketShowing()) {
                redpacketRequestLimit = this.redPacketRequestLimit;
                if (video.redpacket_request_limit != null) {
                    redpacketRequestLimit = video.redpacket_request_limit;
                }
                redPackageTime = totalPosLong;
                if (redpacketRequestLimit > 0 && redpacketRequestLimit * 1000 < totalPosLong) {
                    redPackageTime = redpacketRequestLimit * 1000;
                }

                if (UserUtil.isLogin(getActivity()) && showRedPacketNext && AppConfig.redBagProgressSwitch) {
                    // The ratio is rounded to two places and then scaled to a whole percent. For
                    // example, 3333 of 10000 gives 0.33 and so 33, while 9996 gives 1.00 and so
                    // 100. At or past the target it is forced to 100.
                    float progress = redPackageTime > 0 ? new BigDecimal(curPosLong).divide(new BigDecimal(redPackageTime), 2, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).floatValue() : 0;

                    if (redPackageTime > 0 && curPosLong >= redPackageTime) {
                        progress = 100;
                    }
                    applyRedPacketLayout(false);
                    redpacketViewB.setRedPackageVisible(true);

                    progressOnRedpackageB.setProgress(progress, true, new ProgressImageView.ProgressListener2() {
                        @Override
                        public void onProgressStart() {
                            redpacketViewB.stopAnim();
                            progressOnRedpackageB.resetProgress();
                            redpacketViewB.setRedPackageVisible(true);
                        }

                        @Override
                        public void onProgressReached() {

                        }

                        // The ring's end claims the video and requests the red packet, so claiming
                        // happens when the animation finishes rather than at the threshold.
                        @Override
                        public void onProgressEnd() {
                            LogManager.getInstance().logInfo("bro", "走了 endListener , 去领红包了");
                            redPacketClaimed.put(video.id, true);
                            LogManager.getInstance().logWarn(logTag, "2222222222  endListener调用领红包接口 curPosLong = " + curPosLong);
                            getPresenter().requestRedEnvelope(video.id, String.valueOf(curPosLong), ConfigFlags.token, currentVideoId);
                        }
                    });
                } else {
                    // Without the ring, crossing the threshold claims and requests directly. A
                    // limit of 0 never does.
                    if (redpacketRequestLimit != 0 && curPosLong > redpacketRequestLimit * 1000) {
                        redPacketClaimed.put(video.id, true);
                        LogManager.getInstance().logWarn(logTag, "33333333333   调用领红包接口 curPosLong = " + curPosLong);
                        getPresenter().requestRedEnvelope(video.id, String.valueOf(curPosLong), ConfigFlags.token, currentVideoId);
                    }
                }
            }
        }
    }

    @Override
    public void onVideoSelected(VideoDetail video) {
        if (!getPresenter().isPhysicalValueSwitchOn()) {
        }
    }

    @Override
    public void onVideoLiked(VideoDetail video) {
        if (!getPresenter().isPhysicalValueSwitchOn()) {
        }
    }

    @Override
    public void onVideoCommented(VideoDetail video) {
        if (!getPresenter().isPhysicalValueSwitchOn()) {
        }
    }

    /**
     * Auto-advances when idle, then claims and requests once per id. In the guided, logged-in flow
     * with the progress switch on, it also fills the ring to 100.
     */
    @Override
    public void onVideoPositionView(VideoDetail video, long curPos, TextView targetTextView) {
        if (video != null) {
            if (sScrollIdle) {
                scrollNextVideo();
            }
            showVoteTip(video.id, targetTextView);

            if (!redPacketClaimed.containsKey(video.id)) {
                redPacketClaimed.put(video.id, true);
                if (UserUtil.isLogin(getActivity()) && AppConfig.redBagProgressSwitch && AppConfig.guideShown && isRedPacketShowing()) {
                    progressOnRedpackageB.setProgress(100, true, null);
                }

                getPresenter().requestRedEnvelope(video.id, String.valueOf(curPos), ConfigFlags.token, currentVideoId);
            }
        }
    }

    /**
     * Only the red packet source with AppConfig.badgeCount exactly 1 advances. The null check
     * comes before unboxing, and the scroll goes to the first visible position plus 1.
     */
    @OnClick(R2.id.video_auto_scroll_view)
    public void scrollNextVideo() {
        if (isRedPacketShowing() && AppConfig.badgeCount != null && AppConfig.badgeCount == 1) {
            viewAutoScroll.setVisibility(View.GONE);
            if (mListView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
                mListView.scrollToPage(layoutManager.findFirstVisibleItemPosition() + 1, true);
            }
        }
    }

    /**
     * Counting runs only when the current vote area has an image url. The counter is created on
     * first use.
     */
    private void showVoteTip(String video_id, TextView targetTextView) {
        if (voteHelper == null) {
            voteHelper = new VideoVoteCounter();
        }
        if (voteArea != null && !TextUtils.isEmpty(voteArea.voteImgUrl)) {
            voteHelper.countVote(video_id, getActivity(), getPresenter(), targetTextView);
        }
    }

    /**
     * The fly animation to the vote menu icon runs only while the vote view is visible.
     */
    @Override
    public void showEmptyMessage(String imgUrl) {
        Glide.with(AppContextHolder.getApplicationContext()).load(imgUrl).into(sv_frag_video_img_touP);
        if (video_voteView.getVisibility() == View.VISIBLE) {
            if (voteHelper == null) {
                voteHelper = new VideoVoteCounter();
            }
            voteHelper.flyToTarget(sv_frag_video_img_touP, video_voteView.getMenuIcon());
        }
    }

    /**
     * The area is stored for showVoteTip even when the view is hidden. It shows only with an image
     * url and a non-empty type list, and result sets whether it opens.
     */
    @Override
    public void onVoteChanged(VoteArea voteArea, boolean result) {
        this.voteArea = voteArea;
        if (voteArea == null || TextUtils.isEmpty(voteArea.voteImgUrl)) {
            video_voteView.setVisibility(View.GONE);
        } else {
            List<VoteTypeBean> voteType = voteArea.voteType;
            if (voteType != null && voteType.size() > 0) {
                video_voteView.setVisibility(View.VISIBLE);
                video_voteView.setItemDataList(voteArea);
                video_voteView.setOpen(result);
            } else {
                video_voteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * initPages calls both getters first, so the fields are set before any callback needs them.
     */
    public RedNewHolder getRedNewHolder() {
        if (redNewHolder == null) {
            redNewHolder = new RedNewHolder(this);
        }
        return redNewHolder;
    }

    @Override
    public RedEnvelopedHolder getRedEnvelopedHolder() {
        if (redEnvelopedHolder == null) {
            redEnvelopedHolder = new RedEnvelopedHolder(this);
        }
        return redEnvelopedHolder;
    }

    /**
     * true selects the centred layout: 31x35 dp, ring radius 28, width 3, left margin 10 dp. false
     * selects the left layout: 22x24.5 dp, radius 21, width 1.7, left margin 6 dp. Both use a 210
     * dp bottom margin, which is applied only when the container's params are
     * FrameLayout.LayoutParams.
     */
    private void applyRedPacketLayout(boolean isShowOld) {
        if (isShowOld) {
            //居中式样的红包和进度条
            RelativeLayout.LayoutParams params = new
                    RelativeLayout.LayoutParams(ViewUtils.dpToPx(31.0F),ViewUtils.dpToPx(35.0F));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            redpacketViewB.setLayoutParams(params);
            progressOnRedpackageB.setOutsideRadius(28);
            progressOnRedpackageB.setProgressWidth(3);
            if (relaRedpackageB.getLayoutParams() != null && relaRedpackageB.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams old_params1 = (FrameLayout.LayoutParams) relaRedpackageB.getLayoutParams();
                old_params1.setMargins(ViewUtils.dpToPx(10.0F), 0, 0, ViewUtils.dpToPx(210.0F));
                relaRedpackageB.setLayoutParams(old_params1);
            }
        } else {
            //居左式样的红包和进度条
            RelativeLayout.LayoutParams params2 = new
                    RelativeLayout.LayoutParams(ViewUtils.dpToPx(22.0F), ViewUtils.dpToPx(24.5f));
            params2.addRule(RelativeLayout.CENTER_IN_PARENT);
            redpacketViewB.setLayoutParams(params2);
            progressOnRedpackageB.setOutsideRadius(21);
            progressOnRedpackageB.setProgressWidth(1.7f);
            if (relaRedpackageB.getLayoutParams() != null && relaRedpackageB.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams old_params2 = (FrameLayout.LayoutParams) relaRedpackageB.getLayoutParams();
                old_params2.setMargins(ViewUtils.dpToPx(6.0F), 0, 0, ViewUtils.dpToPx(210.0F));
                relaRedpackageB.setLayoutParams(old_params2);
            }
        }
    }

    /**
     * The ring runs for time milliseconds. Its start shows the bubble and guide animation.
     * Reaching the target shakes the packet, and 2 seconds after the shake starts the guide is
     * stopped and hidden.
     */
    public void startRedPacketProgress(long time) {
        applyRedPacketLayout(true);
        progressOnRedpackageB.setDuration(time);

        progressOnRedpackageB.setProgress(new ProgressImageView.ProgressListener2() {
            @Override
            public void onProgressStart() {
                redpacketViewB.reset();
                ivRedBubble.setVisibility(View.VISIBLE);
                redpacketViewB.setRedPackageVisible(true);
                if (getUpSeeMoreView() != null) {
                    getUpSeeMoreView().setVisibility(View.VISIBLE);
                    getUpSeeMoreView().setUpInvisible(false);
                    getUpSeeMoreView().startGuideAnim();
                }
            }

            @Override
            public void onProgressReached() {
                redpacketViewB.playShakeAnim(new RedPacketAnimViewNew.AnimCallback() {
                    @Override
                    public void onAnimStart() {
                        redpacketViewB.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getUpSeeMoreView() != null) {
                                    getUpSeeMoreView().stopGuideAnim();
                                    getUpSeeMoreView().setUpInvisible(true);
                                }
                            }
                        }, 2000);
                    }

                    @Override
                    public void onAnimEnd() {

                    }

                    @Override
                    public void onAnimCancel() {

                    }
                });
            }

            @Override
            public void onProgressEnd() {

            }
        });
    }

    private UpSeeMoreView getUpSeeMoreView() {
        return upSeeMoreView;
    }

    /**
     * The guide animation starts at once, not on the ring's start. When the ring ends, the packet
     * flies to the login bubble and the guide is hidden after that animation.
     */
    public void startRedPacketCountdown(long time) {
        applyRedPacketLayout(true);
        if (getUpSeeMoreView() != null) {
            getUpSeeMoreView().setVisibility(View.VISIBLE);
            getUpSeeMoreView().setUpInvisible(false);
            getUpSeeMoreView().startGuideAnim();
        }

        progressOnRedpackageB.setDuration(time);
        progressOnRedpackageB.setProgress(new ProgressImageView.ProgressListener2() {
            @Override
            public void onProgressStart() {
                redpacketViewB.reset();
                redpacketViewB.setRedPackageVisible(true);
            }

            @Override
            public void onProgressReached() {

            }

            @Override
            public void onProgressEnd() {
                redpacketViewB.playFlyAnim(redpacketViewB, ivLoginBubble, new RedPacketAnimViewNew.AnimCallback() {
                    @Override
                    public void onAnimStart() {
                    }

                    @Override
                    public void onAnimEnd() {
                        if (getUpSeeMoreView() != null) {
                            getUpSeeMoreView().setVisibility(View.INVISIBLE);
                            getUpSeeMoreView().setUpInvisible(true);
                        }
                    }

                    @Override
                    public void onAnimCancel() {

                    }
                });
            }
        });
    }

    public boolean isRedPacketEnabled() {
        return getPresenter().isPhysicalValueSwitchOn();
    }


    public FrameLayout getMengCengTipFrame() {
        return mFrameLayoutMengCengTip;
    }

    @Override
    public VideoMainView getMainTabHost() {
        if (getContext() instanceof VideoMainActivity) {
            VideoMainActivity mainActivity = (VideoMainActivity) getContext();
            return mainActivity.mainFragment;
        } else {
            return null;
        }
    }

    /**
     * Returns the push parameter read from the intent, which clearRedPacket empties after every
     * load.
     */
    @Override
    public String getCurrentVideoId() {
        return pushParam;
    }

    private void onPageSettled() {
    }

    public void showGuideIfNeeded() {
        PrefsChangeDispatcher.getInstance(getContext()).getPrefs().getBoolean("video_show_guide", true);
        // the guide is currently disabled regardless of the stored flag
        boolean showGuide = false;
        if (showGuide) {
            ViewGroup contentRoot = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            VideoGuideView videoGuideView = new VideoGuideView(getContext());
            videoGuideView.setGuideExecDoneListener(new VideoGuideView.GuideExecDoneListener() {
                @Override
                public void onGuideExecDone() {
                    if (redPacketController == null || !redPacketController.shouldShowTip()) {
                        playCurrentVideo();
                    }
                }
            });
            contentRoot.addView(videoGuideView);
        } else if (redPacketController != null && isHomeVisible) {
            redPacketController.shouldShowTip();
        }
    }

    /**
     * The controller is created the first time testNext is true, and later calls update it
     * whatever testNext is. The share text and tip urls change only when their source fields are
     * non-empty, and the not-enough url is copied along with the tips url.
     */
    @Override
    public void showRedPacket(boolean testNext, VideoRedPacketInfo redPacketInfo, RedEnvPhysicalValueData redEnvPhysicalValueData) {
        if (redPacketController == null && testNext) {
            redPacketController = new RedPacketController(VideoListFragment.this);
        }
        physicalValueSwitch = getPresenter().isPhysicalValueSwitchOn();
        if (redEnvPhysicalValueData != null && !TextUtils.isEmpty(redEnvPhysicalValueData.redEnvPhysicalValueShareButton)) {
            this.shareButtonText = redEnvPhysicalValueData.redEnvPhysicalValueShareButton;
        }
        LogManager.getInstance().logInfo(logTag, "ismRedEnvPhysicalValueSwitch = " + physicalValueSwitch);
        if (redPacketController != null) {
            this.redPacketController.updateRedPacket(testNext, redPacketInfo);

            this.redPacketController.setShowPhysical(physicalValueSwitch);

            this.videoAdapter.setRedPacketHolder(redPacketController);
        }

        if (redEnvPhysicalValueData != null && !TextUtils.isEmpty(redEnvPhysicalValueData.redEnvPhysicalValueTipsImg)) {
            tipsImgUrl = redEnvPhysicalValueData.redEnvPhysicalValueTipsImg;
            notEnoughTipsImgUrl = redEnvPhysicalValueData.redEnvNotEnoughTipsImg;
        }

    }

    /**
     * Stores the default red packet request limit in seconds, read by the progress callbacks.
     */
    @Override
    public void scrollToPosition(int redpacketRequestLimit) {
        this.redPacketRequestLimit = redpacketRequestLimit;
    }

    @Override
    public void showPhysicalValue(PhysicalValueTextData response) {
        getRedNewHolder().setPhysicalValue(response);
    }

    /**
     * Updates from the last value. With last 50, new 40 and isPlayedProgress false, the clip goes
     * from 50 to 40, last becomes 40, and onPhysicalValueReceived sees 40 and 40. With
     * isPlayedProgress true it sees 40 and 50 before last becomes 40. The -1/-1 marker leaves
     * lastRedEnvValue unchanged.
     */
    @Override
    public void updateRedPacketProgress(int userNewest, int totalPhysicalVaule,
                                        boolean isPlayedProgress) {
        physicalValue = userNewest;
        LogManager.getInstance().logWarn(logTag, "体力值更新 = " + userNewest);
        if (getPresenter().isPhysicalValueSwitchOn()) {
            if (UserUtil.isLogin(getContext())) {
                getRedNewHolder().setClipProgressVisible(false);
            } else {
                getRedNewHolder().setClipProgressVisible(true);
            }

            if (!isPlayedProgress) {
                getRedNewHolder().updateClipProgress(lastPhysicalValue, userNewest, totalPhysicalVaule);
                lastPhysicalValue = userNewest;
            }

            if (userNewest == -1 && totalPhysicalVaule == -1) {
                getRedNewHolder().onPhysicalValueReceived(userNewest, lastPhysicalValue, totalPhysicalVaule, isPlayedProgress);
            } else {
                lastRedEnvValue = userNewest;
                getRedNewHolder().onPhysicalValueReceived(userNewest, lastPhysicalValue, totalPhysicalVaule, isPlayedProgress);
                lastPhysicalValue = userNewest;
            }
        }
    }

    /**
     * Only dataFrom 8 counts as the red packet source.
     */
    @Override
    public boolean isRedPacketShowing() {
        return dataFrom == 8;
    }

    /**
     * The holder is created on first use. true dismisses its dialog, shows the right arrow if it
     * was shaking, and stops the shake. Every call then requests the task.
     */
    @Override
    public void setLoadingMore(boolean isFromResume) {
        if (taskRedController == null) {
            taskRedController = new TaskRedHolder(VideoListFragment.this);
        }

        if (isFromResume) {
            taskRedController.dismissDialog();
            if (taskRedController.isShaking) {
                taskRedController.showRightArrow();
            }
            taskRedController.cancelShake();
        }
        taskRedController.requestTask();
    }

    /**
     * Delivered on the main thread. The event is ignored until setLoadingMore has created the
     * holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventVideoTask(VideoTaskForFreeResponse event) {
        if (event != null && taskRedController != null) {
            taskRedController.dismissDialog();
            taskRedController.hideTaskRed();
            TaskRedView.taskStatus = -1;
        }
    }

    /**
     * Hides the task view and dismisses its dialog, if one exists.
     */
    @Override
    public void onRefreshDone() {
        if (taskRedView != null) {
            taskRedView.clearAnimation();
            taskRedView.setVisibility(View.GONE);
        }
        if (taskRedController != null) {
            taskRedController.dismissDialog();
        }
    }

    public TaskRedView getTaskRedView() {
        return taskRedView;
    }

    public FrameLayout getMengCengFrame() {
        return mFrameLayoutMengCeng;
    }

    @Override
    public FrameLayout getVideoContainer() {
        return frame_red_new;
    }

    public FrameLayout getRedEnvelopedFrame() {
        return frame_red_enveloped;
    }

    public FrameLayout getVideoListFrame() {
        return video_list_frameLayout;
    }

    /**
     * Reads the five take dialog extras and removes them, so each intent shows the dialog once.
     * The dialog object is reused. The current video pauses 500 ms after show and plays again on
     * dismiss. While the dialog shows, playCurrentVideo does not start playback.
     */
    private void showTakeDialog() {
        Intent intent = getActivity().getIntent();

        String dialogTakeUrl = intent.getStringExtra("dialog_take_url");
        LogManager.getInstance().logInfo(logTag, "showTakeDialog dialogTakeUrl: " + dialogTakeUrl);
        if (!TextUtils.isEmpty(dialogTakeUrl)) {
            String dialogTakeTitle = intent.getStringExtra("dialog_take_title");
            String dialogTakeContent = intent.getStringExtra("dialog_take_content");
            String dialogTakeCancel = intent.getStringExtra("dialog_take_cancel");
            String dialogTakeOk = intent.getStringExtra("dialog_take_ok");
            getActivity().getIntent().removeExtra("dialog_take_url");
            getActivity().getIntent().removeExtra("dialog_take_title");
            getActivity().getIntent().removeExtra("dialog_take_content");
            getActivity().getIntent().removeExtra("dialog_take_cancel");
            getActivity().getIntent().removeExtra("dialog_take_ok");

            if (takeDialog == null) {
                takeDialog = new TakeBroDialog(getActivity());
            }
            takeDialog.setContent(dialogTakeTitle, dialogTakeContent, dialogTakeCancel, dialogTakeOk, dialogTakeUrl);
            takeDialog.show();

            final VideoItemView2 videoView = getCurrentVideoView();
            if (videoView != null && !isDetached()) {
                LogManager.getInstance().logInfo(logTag, "showTakeDialog pausePlay");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.onPause();
                    }
                }, 500);
            }

            takeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    final VideoItemView2 videoView = getCurrentVideoView();
                    if (videoView != null && !isDetached()) {
                        videoView.onPlay();
                        LogManager.getInstance().logInfo(logTag, "showTakeDialog resumePlay");
                    }

                }
            });

        }

    }

    /**
     * Only wraps the lifecycle call with the performance session hooks.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.jm.component.shortvideo.activities.videolist.VideoListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.jm.component.shortvideo.activities.videolist.VideoListFragment");
    }

    /**
     * Reports the visibility hint to the performance session before the normal handling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
