/*
 * Runs the detail screen for one community post. onCreate sets up the video player, its statistics
 * callbacks, a network dialog and a connectivity receiver. initPages creates mController and waits
 * for SocialEntryManager; its finish listener loads the post. setSocialDetailSuccess builds the
 * views once in initView and then fills them in reFreshPage, choosing a general, info or video
 * layout and wrapping it in a forward container when is_forward is "0". The forward, comment and
 * praise tabs share one load-more view and page with per-tab "max" cursors, refilled as the user
 * scrolls. Counters, cursors, busy flags, mSelfInfo and the draft's atUsers are shared by the
 * comment, praise, share, menu and playback handlers.
 */
package com.jm.android.selrelor.social.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.imageloadercompact.CompactImageView;
import com.jm.android.jmav.activity.PictureBrowseActivity;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmpush.util.RomChecker;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmvdplayer.simple.SimpleAdForProduct;
import com.jm.android.jmvdplayer.simple.SimpleBottomBarForPersonalCenter;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.selrelor.uiwidget.HorizontalListViewForClick;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.adapter.GoldRewardAdapter;
import com.jm.android.selrelor.social.adapter.RecommendGoodsAdapter;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.bean.BlogLabel;
import com.jm.android.selrelor.social.bean.BlogMajor;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.selrelor.social.bean.MessageThumbsRsp;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.bean.SocialComments;
import com.jm.android.selrelor.social.bean.SocialDetailBlogContent;
import com.jm.android.selrelor.social.bean.SocialDetailPraiseCountRsp;
import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialForwards;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;
import com.jm.android.selrelor.social.bean.SocialGoldReward;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.bean.SocialSnapshotRsp;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.SocialMenuController;
import com.jm.android.selrelor.social.dialog.AttentionDialog;
import com.jm.android.selrelor.social.dialog.BottomMenuDialog;
import com.jm.android.selrelor.social.index.views.FancyImageView;
import com.jm.android.selrelor.social.index.views.SocialTitleTextView;
import com.jm.android.selrelor.social.recyclerview.layout.WrapLinearLayoutManager;
import com.jm.android.selrelor.social.recyclerview.adapter.BlogContentAdapter;
import com.jm.android.selrelor.social.recyclerview.adapter.RecommendAdapter;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.selrelor.social.toast.ToastHelper;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.social.utils.ContentTypes;
import com.jm.android.selrelor.social.utils.SafeParser;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.social.views.LabelImageView;
import com.jm.android.selrelor.social.views.ObservableScrollView;
import com.jm.android.selrelor.social.views.SocialDetailFrowardContainerLayout;
import com.jm.android.selrelor.social.views.SocialDetailInteractiveLayout;
import com.jm.android.selrelor.social.views.SocialProductBannerView;
import com.jm.android.selrelor.social.views.UserInfoBar;
import com.jm.android.selrelor.social.views.UserInfoBarAttentionButton;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ShareDialogManager;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.util.DateUtils;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 贴子详情页
 */
@NBSInstrumented
public class SocialDetailActivity extends SelreLorBaseActivity {

    public static final String END = "";
    public static final String START = "";
    /**
     * Intent extra carrying the post id; getShowId reads the "showid" extra first and only falls
     * back to this key when that one is empty.
     */
    public static final String KEY_SHOW_ID = "show_id";
    public static final String KEY_PAGE_FLAG = "pageFlag";
    public static final String KEY_SUB_PAGE_FLAG = "subPageFlag";
    /**
     * Two spellings of the goods-detail origin; doPageStatistics and getPageSource compare source
     * against both, ignoring case, so either spelling counts as coming from the goods page.
     */
    public static final String GOODS_DETAIL = "goodsdetail";
    public static final String GOODS_TETAIL = "goods_detail";
    public static final String KEY_SOURCE = "request_from_page";
    public static final String KEY_SOURCE_URL = "source_url";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PAGE_TAB = "page_tab";
    public static final String KEY_GOTO_CONTENT = "goto_content";
    public static final String KEY_RECOMMEND_BLOG = "recommend_blog";
    public static final String KEY_RECOMMEND_BLOG_MAX = "recommend_blog_max";
    public static final String KEY_POST_TYPE = "post_type";
    public static final String KEY_PRAISE_STATUS = "praise_status";
    /**
     * Request code for the text editor started by goTxtEdit; an OK result replaces
     * mDetail.description and redraws the body text.
     */
    public static final int DETAIL_MODIFY = 200;
    private static final String EVENT_ID_COMMENT = "c_event_click_comment";
    private static final String EVENT_ID_USER = "c_event_click_user";
    private static final String EVENT_ID_VIDEO = "c_event_click_video";
    private static final String EVENT_ID_LABEL = "c_event_click_label";
    private static final String EVENT_ID_FOLLOW = "c_event_click_follow";
    private static final String EVENT_ID_SHARE = "c_event_share";
    private static final String EVENT_ID_RECOMMENDATION = "c_event_click_post_more";
    public static final String IS_PRAISED = "isPraised";
    private static final String EVENT_ID_LIKE = "c_event_click_like";
    private static final String EVENT_PAGE = "c_page_post_detail";
    /**
     * Values of mDetail.post_type that initView switches on to choose the general, info or video
     * layout; any other value builds no type-specific content.
     */
    public static final int BLOG_TYPE_GENERAL = 0;
    public static final int BLOG_TYPE_INFO = 1;
    public static final int BLOG_TYPE_VIDEO = 2;
    public static final int GET_FRIENDS = 100;
    /**
     * Index of the Y value in the two-element arrays filled by View.getLocationOnScreen.
     */
    static final int LOCATION_Y = 1;
    /**
     * onActivityResult reloads the post for REQUEST_CODE_FORWARD whatever the result code, and
     * uses REQUEST_CODE_PERSONAL_CENTER to carry a follow status back into the praise list.
     */
    public static final int REQUEST_CODE_FORWARD = 5001;
    public static final int REQUEST_CODE_PERSONAL_CENTER = 5002;
    public static final int REQUEST_CODE_RECOMMENDATION = 5003;
    /**
     * Five tag color resources; setLabel resets its index to 0 when the index reaches this length.
     */
    public static final int[] tagColors = new int[]{R.color.social_tag_1, R.color
            .social_tag_2, R.color.social_tag_3, R.color.social_tag_4, R.color.social_tag_5};
    private static final String TAG = "JmSocial.SocialDetailActivity";
    private static final String TAG2 = "#SSL";
    public LeakSafeHandler mWeakhandler = new LeakSafeHandler();
    /**
     * Comment total parsed from mDetail.comment_count with -1000 as the fallback; a negative value
     * makes getCommentCount show the raw server string instead. It is raised on a sent comment and
     * lowered on a deleted one.
     */
    public int mCommentCount;
    public SocialDetailRsp mDetail;
    /**
     * 贴子来源(需要统计)
     **/
    String mMainType;
    /**
     * Id of the shown post, required by onCreate. Ids starting with "video" or "forward_video" set
     * the video flag on every loadDetail call.
     */
    public String mShowId;
    String mSubType;
    /**
     * Busy flags for the three paged loaders: each loader sets its flag before it runs and skips
     * the call while the flag is set. In this class only the offline branch clears them, two
     * seconds later.
     */
    public boolean isLoadMoreCommenting;
    public boolean isLoadMoreForwarding;
    public boolean isLoadMorePraiseing;
    public ScrollView mScrollView;
    public SwipeRefreshLayout mSwipeRefresh;
    /**
     * Comment that the comment or report menu acts on; delComment needs it to be non-null, and a
     * null value makes the report items report the whole post instead.
     */
    public SocialComment mToHandleComment;
    public View mTohandleCommentView;
    /**
     * The viewer's own profile, built by getUserInfo. isSelfBlog, commentPopWindowShow and the
     * more-button code compare its uid with post and comment authors, so it must be filled before
     * those run.
     */
    public SocialDetailTempUserInfo mSelfInfo;
    public List<SocialDetailBlogContent> mBlogContent = new ArrayList<>();
    public List<SocialDetailTempUserInfo> atUsers = new ArrayList<>();
    public BottomMenuDialog mSelfMoreActionDialog;
    public BottomMenuDialog mBlogActionDialog;
    BottomMenuDialog mCommentActionDialog;
    BottomMenuDialog mOtherMoreActionDialog;
    BottomMenuDialog mOtherMoreActionAttentionedDialog;
    /**
     * True only after showInput's delayed runnable has focused the field; hideInput clears it.
     * Scroll-view taps, content touches and most button clicks use it to close the keyboard.
     */
    public boolean isShowKeybord = false;
    public NBSTraceUnit _nbs_trace;
    CustomDialog dialog;
    private String netwrok_change_tips = "当前正在使用蜂窝移动网络，继续观看可能会产生流量费用!";
    /**
     * Start and end of the current video watch session in milliseconds; a start_time of 0 means no
     * session is open, so onPauseStatisticsEvent reports nothing.
     */
    long start_time;
    long end_time;
    /**
     * Set by any outcome of the friends sync, so initPages starts that sync only while it is still
     * false.
     */
    boolean hasLoadAtFriends = false;
    /**
     * Images of a general post: index 0 feeds the major label image, and the remaining entries
     * become extra LabelImageViews in mImgContent.
     */
    public List<BlogMajor> mHandledImgs = new ArrayList<>();
    boolean mIsRefreshUserinfo = false;
    int mHeartCount;
    public int mShareCount;
    public int mForwardCount;
    /**
     * Page size sent with every forward, comment and praise page request.
     */
    int mInteractivePageSize = 20;
    /**
     * 回复的评论数据
     **/
    public SocialComment mReplyComment;
    /**
     * 点赞列表最大值
     */
    String mPraiseMax = "0";
    /**
     * Paging cursors for comments and forwards, with the same "0" rules as mPraiseMax; resetData
     * sets all three back to "0" before each full refresh.
     */
    String mCommentMax = "0";
    String mForwardMax = "0";
    /**
     * Number of hot comments placed at the head of the comment list, passed to addComment together
     * with each newly sent comment.
     */
    int mHotCommentSize;
    /**
     * 是否首次初始化视图
     */
    boolean isFristInitView = true;
    LinearLayout mLayoutContent;
    CompactImageView mMajorPic;
    LabelImageView mMajorLabelImageView;
    LinearLayout mImgContent;
    View mForScrollToComment;
    View mInput;
    View mAtBtn;
    UserInfoBar mInfoUserInfoBar;
    RecyclerView mInfoBlogContent;
    View mBottomMoreBtn;
    View mSendBtn;
    String mSendCommentContent = "";
    /**
     * Status bar height in pixels; showTopBar measures the major picture's scroll distance against
     * it.
     */
    int mTopHeight;
    View mBack;
    TextView mTitle;
    TextView mBlogtitle;
    public View mTopBar;
    FlowLayout mLabelsLayout;
    HorizontalListViewForClick mGoldList;
    TextView mBlogDate;
    TextView mOriginalBlog;
    /**
     * Whether the viewer has praised the post, read from is_praise == "1"; it picks the heart
     * icon, is passed to heartAction to decide add or cancel, and finish returns it to the caller.
     */
    boolean isPraise = false;
    View mContentLayout;
    /**
     * True only when the user config's reward field is "1"; together with not owning the post it
     * decides whether the reward item shows in the other-user menus.
     */
    boolean isRewardPermissioned = false;
    LiveConfigRsp mLiveConfig;
    SocialMenuController mReportController;
    EditText mInputEditText;
    GoldRewardAdapter mGoldListAdapter;
    com.jm.android.selrelor.social.controller.SocialDetailPresenter mController;
    boolean hasLoadMoreComment;

    boolean hasLoadMoreForward;
    boolean hasLoadMorePraise;

    SocialDetailInteractiveLayout mInteractiveLayout;
    public TextView mLoadMoreView;
    /**
     * List position of the comment chosen for the menu, taken from the EventBus message's arg1 and
     * used by delCommentRsp to remove that row.
     */
    int mDelCommentPosition;
    SimpleVideoPlayer mPlayer;
    /**
     * Set once the cellular-data warning has been shown, so checkNetAndPlay shows it at most once
     * until a non-cellular play clears the flag.
     */
    boolean isFristTipsMobileNet = false;
    UserInfoBar mUserInfoBar;
    ViewGroup mForNormalScreen;
    /**
     * Reusable arrays for screen positions, filled in place by getLocationOnScreen on every scroll
     * event to avoid allocating new ones.
     */
    int[] floatInteractiveTabLocation = new int[2];
    int[] interactiveLayoutLocation = new int[2];
    int[] videoLocation = new int[2];
    int[] bottomBarLocation = new int[2];
    int[] loadMoreCommentsLocation = new int[2];
    LinearLayout llBottomCommentGuide;
    RecommendAdapter mSocialDetailRecommendationAdapter;
    /**
     * Comment whose mention nickname list the text watcher reads when text is pasted; while it is
     * null the watcher changes nothing.
     */
    SocialComment mCopyComment;
    View mGoldListLayout;
    private String pushParams;
    /**
     * List position and flag for a profile opened from the praise list;
     * REQUEST_CODE_PERSONAL_CENTER uses them to update that row's follow status, then resets them
     * to -1 and false.
     */
    int positionGoPersonCenterForPraise = -1;
    boolean isGoPersonCenterForPraise;
    LinearLayout mRewardMarkLayout;
    /**
     * Post type copied from mDetail.post_type; it stays -1 until initView runs.
     */
    int contentType = -1;
    public TextView mTxtContent;
    String commentContent = "";
    CompactImageView ivBottomCommentGuideAvatar;
    CompactImageView ivBottomCommentGuideVipLogo;
    TextView tvBottomCommentGuide;
    String mVersion = "";
    List<SocialFriend> mAtFriends = new ArrayList<>();
    /**
     * Counts heart taps since the last praise result; only the tap that raises it to 1 sends a
     * request, and the success and error callbacks set it back to 0.
     */
    int praiseUiRequest = 0;
    RelativeLayout rlFloatInteractiveTab;
    /**
     * Floating copies of the interactive tabs: index 0 forward, 1 comment, 2 praise, the same
     * indexes that mInteractiveLayout uses.
     */
    SocialTitleTextView[] tvFloatInteractiveTab = new SocialTitleTextView[3];
    public TextView mBottomForwardBtn;
    TextView mBottomHeartBtn, mBottomShareBtn;
    ShareDialogManager simpleShare;
    ImageView ivCoverPlay;
    /**
     * Marks the next start as automatic so the play event reports autoplay; the start and resume
     * callbacks clear it after reporting.
     */
    boolean mIsAutoPlay = false;
    /**
     * Posted 800 ms after layout by autoPlayVideo and removed again in onStop; it marks the play
     * as automatic before starting the video.
     */
    Runnable mAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            mIsAutoPlay = true;
            setJMVideoPlay(mDetail.video_url);
        }
    };
    SimpleBottomBarForPersonalCenter mSimpleBottomBar;
    /**
     * Cleared during scrolls the code makes itself, so saveScrollY records only positions the user
     * scrolled to.
     */
    boolean isScrollByUser = true;
    /**
     * Saved scroll Y for each of the three tabs, -1 when there is none; filled by saveScrollY and
     * read by restoreScrollViewY.
     */
    int[] mScrollY = new int[]{-1, -1, -1};
    private boolean justList;
    /**
     * Scroll Y at which the floating tab first appeared, or -1 while it is hidden; a floating-tab
     * switch scrolls to at least this value.
     */
    int mFloatTabVisibleY = -1;
    /**
     * True between onStop and onStart; while it is true the network receiver ignores broadcasts.
     */
    boolean mIsEnteredStop = false;
    /**
     * Whether switching to cellular should show the warning dialog; either dialog button clears
     * it, and returning to Wi-Fi sets it again.
     */
    boolean mRemindNetChange = true;
    /**
     * Set when the network drops or switches to cellular; returning to Wi-Fi resumes playback only
     * while it is set, then clears it so later Wi-Fi events do not restart the video.
     */
    boolean mNetOnceDisconnected = true;
    /**
     * Acts only while the player is showing and the activity is not stopped. A disconnect pauses
     * playback with a toast, cellular with reminders on pauses and shows the warning dialog, Wi-Fi
     * dismisses the dialog and resumes, and a phone-state change stops playback.
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {//接受变化
            if (mPlayer.isShowing() && !mIsEnteredStop) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {//判断网络变化
                    if ((!NetworkUtils3.isAnyNetworkConnected(context))) {//断开连接
                        mNetOnceDisconnected = true;
                        Toast.makeText(context, "网络已经断开", Toast.LENGTH_SHORT).show();
                        mPlayer.pause();

                    } else if (isMobileNetWork() && (mRemindNetChange)) {//移动网络
                        mNetOnceDisconnected = true;
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                            mPlayer.pause();
                        }


                    } else if (NetworkUtils3.isWifiActive(context)) {//wifi连接
                        mRemindNetChange = true;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (mNetOnceDisconnected) {
                            mNetOnceDisconnected = false;
                            mPlayer.start(mPlayer.getCurrentPositionLong());
                        }

                    }

                } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {//如果是来电
                    stopPlay();
                }
            }
        }
    };

    /**
     * Asks NetworkUtils3 whether the active connection is mobile data.
     */
    private boolean isMobileNetWork() {
        return NetworkUtils3.isMobileActive(getActivity());
    }

    /**
     * Builds the cellular warning dialog shown by the receiver. Both buttons stop further
     * reminders: continue resumes from the paused position, and cancel stops the player, resets
     * its containers and forces portrait so the page leaves full screen.
     */
    private void initDialog() {
        dialog = new CustomDialog(this);
        dialog.setContentText(getString(R.string.social_video_hint_content));
        dialog.setPositiveButton(getString(R.string.social_video_hint_continue), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                mRemindNetChange = false;
                if (mPlayer.isShowing()) {
                    mPlayer.start(mPlayer.getPausedProgress());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        dialog.setNegativeButton(getString(R.string.social_video_hint_cancel), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                mRemindNetChange = false;
                mPlayer.stop();
                mPlayer.resetContainers();
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Layout resource given to the base activity.
     */
    @Override
    public int setLayoutId() {
        return R.layout.social_detail_activity_layout;
    }

    /**
     * Video setup happens before super.onCreate; the content root is hidden until initView shows
     * it once the detail arrives. Without a show id the activity finishes at once and skips the
     * rest of setup, including the receiver registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        mShowId = getShowId();
        if (TextUtils.isEmpty(mShowId)) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        mPlayer = new SimpleVideoPlayer(SocialDetailActivity.this);


        setPlayer(mPlayer);
        // Handles only one player error code. For it, a toast appears only when the post is a
        // forward whose source post is not marked deleted, and playback is then stopped.
        mPlayer.addOnErrorListener(new SimpleVideoPlayer.OnErrorListener() {
            @Override
            public void onError(int code) {
                if (code == -10008) {//-10008代表视频被删除
                    if (mDetail != null) {
                        if (mDetail.forward_info != null && !"1".equals(mDetail.forward_info.is_source_post)) {
                            ToastUtils.showText(getString(R.string.video_res_deleted));
                        }
                    }
                    stopPlay();
                }
            }
        });


        // Start and resume open a watch session and send a play event; pause, stop and completion
        // close it through onPauseStatisticsEvent. While the seek bar is being dragged, pause and
        // resume are not reported, so a seek does not split the session.
        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                mPlayer.requestMediaFocus();
                if (null != mDetail) {
                    start_time = System.currentTimeMillis();

                    end_time = 0;
                    String uid = SocialEntryManager.getInstance().getUserInfo(getActivity()).uid;

                    onClickEventStatistics(EVENT_ID_VIDEO, "video_id=" + mDetail.id + "&post_id=" + mDetail.id + "&uid=" + uid + "&play_type=" + (mIsAutoPlay ? "autoplay" : "manual_play") + "&network=" + SocialUtils.getNetworkTypeName(getActivity()), "");
                    Log.d("testplay", "video_id=" + mDetail.id + "&post_id=" + mDetail.id + "&uid=" + uid + "&play_type=" + (mIsAutoPlay ? "autoplay" : "manual_play") + "&network=" + SocialUtils.getNetworkTypeName(getActivity()));
                    mIsAutoPlay = false;
                }
            }

            @Override
            public void onPaused() {
                mPlayer.abandonMediaFocus();
                if (mSimpleBottomBar == null || !mSimpleBottomBar.isSeekBarTracking()) {//是否拖动进度条
                    onPauseStatisticsEvent();
                }
            }

            @Override
            public void onResumed() {
                mPlayer.requestMediaFocus();
                //是否拖动进度条
                if (mSimpleBottomBar == null || !mSimpleBottomBar.isSeekBarTracking()) {
                    if (null != mDetail) {
                        start_time = System.currentTimeMillis();
                        end_time = 0;
                        String uid = SocialEntryManager.getInstance().getUserInfo(getActivity()).uid;
                        onClickEventStatistics(EVENT_ID_VIDEO, "video_id=" + mDetail.id + "&post_id=" + mDetail.id + "&uid=" + uid + "&play_type=" + (mIsAutoPlay ? "autoplay" : "manual_play") + "&network=" + SocialUtils.getNetworkTypeName(getActivity()), "");
                        Log.d("testplay", "video_id=" + mDetail.id + "&post_id=" + mDetail.id + "&uid=" + uid + "&play_type=" + (mIsAutoPlay ? "autoplay" : "manual_play") + "&network=" + SocialUtils.getNetworkTypeName(getActivity()));
                        mIsAutoPlay = false;
                    }

                }
            }

            @Override
            public void onStopped() {
                mPlayer.abandonMediaFocus();
                onPauseStatisticsEvent();
            }

            @Override
            public void onCompleted() {
                mPlayer.abandonMediaFocus();
                onPauseStatisticsEvent();
            }
        });

        // Links a product banner to the player's ad slot, with this post id and the "post_detail"
        // page as request parameters.
        SocialProductBannerView bannerView = new SocialProductBannerView(this);
        bannerView.setRequestParam(mShowId, "post_detail");
        bannerView.setOnShowADListener(mPlayer);
        SimpleAdForProduct adForProduct = new SimpleAdForProduct(this);
        adForProduct.init(mPlayer, bannerView);
        mPlayer.setAdView(adForProduct);

        // The bottom control bar hides itself after a while; a tap on the video surface runs its
        // show or hide animation.
        mSimpleBottomBar = new SimpleBottomBarForPersonalCenter(this);
        mSimpleBottomBar.init(mPlayer);
        mSimpleBottomBar.setShouldAutoDismiss(true);
        mPlayer.setBottomBar(mSimpleBottomBar);
        mPlayer.setTouchViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mSimpleBottomBar.doInOrOutAnim();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Going back to normal screen pauses the video when mobile data is active and full screen
        // has been entered, so the small-screen view does not keep using data.
        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onPortraitFullScreen() {
                if (null != mDetail) {
                    String uid = SocialEntryManager.getInstance().getUserInfo(getActivity()).uid;
                    Statistics.sendEagleEyeEvent("c_event_click_video_full_screen", EVENT_PAGE, System.currentTimeMillis(),
                            "video_id=" + mDetail.id + "&post_id=" + mDetail.id + "&uid=" + uid + "&network=" + SocialUtils.getNetworkTypeName(getActivity()), "");
                }
            }

            @Override
            public void onLandscapeFullScreen() {

            }

            @Override
            public void onNormalScreen() {
                if (NetworkUtils3.isMobileActive(getActivity()) && mPlayer.hasEnteredFullScreen()) {
                    mPlayer.pause();
                }

            }
        });

        // The translucent window format is set before super.onCreate, and this view lookup comes
        // after it because the layout is inflated there.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        mContentLayout = findViewById(R.id.social_detail_activity);
        mContentLayout.setVisibility(View.GONE);
        initDialog();
        //设置一个事件监听，监听网络改变
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(mNetworkReceiver, filter);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * The "showid" extra wins; KEY_SHOW_ID is only a fallback, and the result can still be empty,
     * in which case onCreate finishes.
     */
    private String getShowId() {
        String showId = getIntent().getStringExtra("showid");
        if (TextUtils.isEmpty(showId)) {
            showId = getIntent().getStringExtra(KEY_SHOW_ID);
        }
        return showId;
    }

    /**
     * Closes the open watch session and sends a pause event plus a play-time event. For example,
     * start 10,000 and end 15,000 give a play_time of 5,000 ms, passed through
     * SocialUtils.formatSeconds. start_time is reset to 0, so a second pause without a resume
     * sends nothing.
     */
    void onPauseStatisticsEvent() {
        if (null != mDetail) {
            end_time = System.currentTimeMillis();
            String uid = SocialEntryManager.getInstance().getUserInfo(getActivity()).uid;
            if (start_time > 0 && end_time > start_time) {
                onClickEventStatistics(EVENT_ID_VIDEO, "video_id=" + mDetail.id + "&post_id=" + mDetail.id + "&uid=" + uid + "&play_type=pause&network=" + SocialUtils.getNetworkTypeName(getActivity()), "");
                Log.d("testplay", "video_id=" + mDetail.id + "&post_id=" + mDetail.id + "&uid=" + uid + "&play_type=pause&network=" + SocialUtils.getNetworkTypeName(getActivity()));


                long play_time = end_time - start_time;
                onPlayEventStatistics("video_id=" + mDetail.id + "&post_id=" + mDetail.id + "&uid=" + uid + "&play_time=" + SocialUtils.formatSeconds(play_time) + "&start_time=" + SocialUtils.formatSeconds(start_time) + "&end_time=" + SocialUtils.formatSeconds(end_time), "");
                start_time = 0;
            }
        }
    }

    /**
     * Creates mController, reads the origin extras (a null source becomes empty) and the push
     * comment id, then enters SocialEntryManager. The detail itself is only requested from
     * mSocialInitFinishedListener once that entry finishes.
     */
    @Override
    public void initPages() {
        mController = new com.jm.android.selrelor.social.controller.SocialDetailPresenter(this);
        //main_type：表示贴子的来源
        mMainType = getIntent().getStringExtra("main_type");
        mSubType = getIntent().getStringExtra("sub_type");
        source = getIntent().getStringExtra(KEY_SOURCE);
        if (source == null) {
            source = "";
        }

        initPushParams();
        SocialEntryManager.getInstance().registerListener(mSocialInitFinishedListener, this.getClass().getSimpleName());
        SocialEntryManager.getInstance().enter(this);
        //获得好友列表
        mVersion = SocialFriendsActivity.getStringValue(this, "version");
        // Starts the paged friends sync for @mentions from the locally stored version, with an
        // empty cursor meaning the first page.
        if (!hasLoadAtFriends) {
            getAttentionUsers(mVersion, "");
        }

    }

    /**
     * A null result is treated as a deleted post. Otherwise views are built only while
     * mLayoutContent is null, every call refreshes them, and a KEY_GOTO_CONTENT extra sends
     * message 1002 to the presenter handler after 100 ms. mSelfInfo must already exist here; the
     * init listener calls getUserInfo before requesting the detail.
     */
    public void setSocialDetailSuccess(SocialDetailRsp result) {
        mDetail = result;
        if (mDetail == null) {
            alertDialog("该帖子已经被删除了!", true);
        } else {
            //初始化视图
            if (mLayoutContent == null) {
                initView();
            }
            //刷新页面
            reFreshPage();
            //是否需要跳转到评论
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra(KEY_GOTO_CONTENT)) {
                mController.messageHandler.sendEmptyMessageDelayed(1002, 100L);
            }

            mSelfInfo.auth_logo = result.user_info.auth_logo;
            if (mInfoUserInfoBar != null) {
                mInfoUserInfoBar.loadVipIcon(result.user_info.auth_logo);
            }
        }
    }

    /**
     * Any failed detail load shows the same deleted-post alert as a null result.
     */
    public void onSocialDetailFailed() {
        alertDialog("该帖子已经被删除了!", true);
    }

    /**
     * Runs once per activity, after the first successful load. It binds the shared views, builds
     * the type-specific content (inside a forward container when needed), wires the tabs, the
     * comment input with its paste handling, and the scroll listener that drives lazy paging, the
     * floating tab and video stopping, and builds the action menus last because they depend on
     * contentType and mDetail.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initView() {
        contentType = mDetail.post_type;
        mContentLayout.setVisibility(View.VISIBLE);
        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content_type);
        mUserInfoBar = (UserInfoBar) findViewById(R.id.user_info_bar);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests the same post again with the same video flag as the
                // first load.
                SocialShowApi.loadDetail(SocialDetailActivity.this, mShowId, pushParams, mController.detailListener, mShowId.startsWith("video") || mShowId.startsWith("forward_video"), false);
            }
        });

        ViewGroup container = null;
        // For non-forward posts container stays null, so the type layouts below attach to
        // mLayoutContent directly.
        if ("0".equals(mDetail.is_forward)) {//是转发帖
            container = getForwardContainerLayout();
            mLayoutContent.addView(container);
        }

        switch (contentType) {
            case BLOG_TYPE_GENERAL:
                Statistics.onEvent2(this,"cm_page_post_ordinary");
                initGeneralLayout(container == null ? mLayoutContent : container);
                break;
            case BLOG_TYPE_INFO:
                Statistics.onEvent2(this, "cm_page_post_column");
                initInfoLayout(container == null ? mLayoutContent : container);
                break;
            case BLOG_TYPE_VIDEO:
                initVideoLayout(container == null ? mLayoutContent : container);
                getMobileTips();
                autoPlayVideo();
                break;
            default:
                break;
        }
        mGoldListLayout = findViewById(R.id.social_gold_list_layout);
        mGoldList = (HorizontalListViewForClick) findViewById(R.id.social_gold_list);
        mTxtContent = (TextView) findViewById(R.id.tiezi_txt);
        mTxtContent.setOnClickListener(this);
        mLabelsLayout = (FlowLayout) findViewById(R.id.tag);
        mBlogDate = (TextView) findViewById(R.id.tiezi_date);
        mOriginalBlog = (TextView) findViewById(R.id.tvOriginalBlog);
        mInteractiveLayout = (SocialDetailInteractiveLayout) findViewById(R.id.social_detail_interactive);
        mInteractiveLayout.setShowId(mShowId);
        // Inline tab clicks clear that tab's saved scroll Y instead of restoring it; the floating
        // tab's listener restores it.
        mInteractiveLayout.setOnClickTabLisenter(new SocialDetailInteractiveLayout.OnClickTabListener() {
            @Override
            public void onClick(int index) {

                setLoadMoreVisibility(index);
                setFloatInteractiveTab(index);
                restoreScrollViewY(index, false);
                switchTabHideInput(index);
            }
        });
        // The sofa placeholder opens the comment input only for index 1, the comment tab.
        mInteractiveLayout.setOnSofaClickListener(new SocialDetailInteractiveLayout.SofaClickListener() {
            @Override
            public void onClick(int index) {
                if (index == 1) {
                    commentAction(false);
                }
            }
        });
        mScrollView = (ScrollView) findViewById(R.id.social_detail_scrollview);

        mForScrollToComment = findViewById(R.id.for_get_height_to_comment);

        mInput = findViewById(R.id.social_comment_input);
        mAtBtn = findViewById(R.id.social_comment_at_btn);
        mAtBtn.setOnClickListener(this);

        mInputEditText = ((EditText) findViewById(R.id.social_comment_input_txt));
        // onCreateActionMode returns false, so no text-selection action mode (the copy/paste bar)
        // starts on the comment field.
        mInputEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // Rebuilds mentions when more than one character is inserted at once, as in a paste.
        // countNum holds the inserted count from onTextChanged, and the body needs mCopyComment to
        // have a non-empty nickname list.
        mInputEditText.addTextChangedListener(new TextWatcher() {
            int countNum = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countNum = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (countNum > 1) {
                    if (mCopyComment != null && mCopyComment.msg_nickname_list != null && !mCopyComment.msg_nickname_list.isEmpty()) {
                        String content = s.toString();
                        Pattern pattern = Pattern.compile("");
                        Matcher matcher = pattern.matcher(content);
                        List<String> userIds = new ArrayList<>();
                        SparseArray<Integer> consecutiveIndex = new SparseArray<Integer>();
                        // Each match's first group is split on commas into uids. A group with
                        // several uids is recorded in consecutiveIndex under the position of its
                        // first uid in userIds. For example, groups "a" then "b,c" give userIds
                        // [a, b, c] and consecutiveIndex {1: 2}.
                        while (matcher.find()) {
                            String uids = matcher.group(1);
                            String ids[] = uids.split(",");

                            if (ids.length > 1) {
                                consecutiveIndex.put(userIds.size(), ids.length);
                            }
                            userIds.addAll(Arrays.asList(ids));
                        }
                        if (!userIds.isEmpty()) {
                            int i = 0;
                            // Walks userIds in order and pairs each uid with the nickname at the
                            // same index in msg_nickname_list. A recorded run is joined into one
                            // "@n1@n2" string and i jumps past it; each step adds the users to
                            // atUsers and rewrites one match in content with replaceFirst. With
                            // the example above: i=0 uses nickname 0, i=1 joins nicknames 1 and 2,
                            // and i=3 ends the loop.
                            while (i < userIds.size()) {
                                if (consecutiveIndex.get(i) != null && consecutiveIndex.get(i) > 1) {
                                    StringBuilder sb = new StringBuilder();
                                    for (int j = 0; j < consecutiveIndex.get(i); j++) {
                                        sb.append("@").append(mCopyComment.msg_nickname_list.get(i + j));
                                        SocialDetailTempUserInfo userInfo_ = new SocialDetailTempUserInfo();
                                        userInfo_.uid = userIds.get(i + j);
                                        userInfo_.nickname = mCopyComment.msg_nickname_list.get(i + j);
                                        atUsers.add(userInfo_);
                                    }
                                    i = i + consecutiveIndex.get(i);
                                    content = content.replaceFirst("", sb.toString());
                                    Log.i("testff", "" + content);
                                } else {
                                    SocialDetailTempUserInfo userInfo = new SocialDetailTempUserInfo();
                                    userInfo.uid = userIds.get(i);
                                    userInfo.nickname = mCopyComment.msg_nickname_list.get(i);
                                    atUsers.add(userInfo);
                                    String gbkString = "@" + mCopyComment.msg_nickname_list.get(i);
                                    content = content.replaceFirst("", gbkString);
                                    Log.i("testff", "" + content);
                                    i = i + 1;
                                }
                            }
                            // Colors every occurrence of each "@nickname", then puts the text back
                            // with the cursor at the end.
                            SpannableString mSpannableString = new SpannableString(content);
                            for (int i1 = 0; i1 < mCopyComment.msg_nickname_list.size(); i1++) {
                                String userString = "@" + mCopyComment.msg_nickname_list.get(i1);
                                int startIndex = content.indexOf(userString);
                                int endIndex;
                                while (startIndex != -1) {
                                    endIndex = startIndex + userString.length();
                                    mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.social_at_user_color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    startIndex = content.indexOf(userString, endIndex);
                                }
                            }
                            mInputEditText.setText(mSpannableString);
                            mInputEditText.setSelection(mSpannableString.length());
                        }
                    }

                }
            }

        });


        mSendBtn = findViewById(R.id.social_send_btn);
        mSendBtn.setOnClickListener(this);


        // Tapping the load-more row fetches the next page for the current tab through the same
        // check the scroll listener uses.
        mLoadMoreView = (TextView) findViewById(R.id.user_comment_load_more);
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                loadMoreInteractiveData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Must run after mInteractiveLayout is bound, since the floating tab's listener drives
        // that layout.
        setFloatInteractiveTab();

        // The comment prompt at the bottom shows the viewer's avatar and level logo; tapping it
        // selects the comment tab and opens the input.
        View subBottomCommentGuide = findViewById(R.id.sub_bottom_comment_guide);
        ivBottomCommentGuideAvatar = (CompactImageView) subBottomCommentGuide.findViewById(R.id.iv_avatar);
        ivBottomCommentGuideVipLogo = (CompactImageView) subBottomCommentGuide.findViewById(R.id.iv_vip);
        tvBottomCommentGuide = (TextView) findViewById(R.id.tv_bottom_comment_guide);
        llBottomCommentGuide = (LinearLayout) findViewById(R.id.comment_introduce);
        setBottomCommentGuide();

        mBottomForwardBtn = (TextView) findViewById(R.id.social_blog_forward_action_btn);
        mBottomForwardBtn.setOnClickListener(this);
        mBottomHeartBtn = (TextView) findViewById(R.id.social_blog_heart_action_btn);
        mBottomHeartBtn.setOnClickListener(this);
        mBottomShareBtn = (TextView) findViewById(R.id.social_blog_more_share_btn);
        mBottomShareBtn.setOnClickListener(this);
        // Built here rather than in onCreate because the menu item lists depend on contentType and
        // mDetail.is_forward.
        initPopActionWindows();
        mTopHeight = DisplayUtils.getStatusBarHeight(this);
        ObservableScrollView observableScrollView = (ObservableScrollView) mScrollView;
        // A tap on the scroll area closes the keyboard when the input is open.
        observableScrollView.setOnTouchListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (isShowKeybord) {
                    hideInput();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Every scroll step updates the info-post top bar (non-forward info posts only), stops a
        // video that has scrolled away, pages the current tab when the load-more row nears the
        // bottom bar, toggles the floating tab, enables pull-to-refresh only at the top, and saves
        // the tab's scroll Y.
        observableScrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (contentType == BLOG_TYPE_INFO && !"0".equals(mDetail.is_forward)) {
                    showTopBar();
                }
                if (contentType == BLOG_TYPE_VIDEO) {
                    updateVideoStatusByLocaitonOnScreen();
                }
                loadMoreInteractiveData();
                floatInteractiveTab();
                setSwipeRefreshEnable();
                saveScrollY();
            }
        });

        // Returning false lets the touch continue to the content after the keyboard is closed.
        findViewById(R.id.layout_detail_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (isShowKeybord) {
                    hideInput();
                }
                return false;
            }
        });
        mReportController = new SocialMenuController(this);

    }

    /**
     * Called only for the viewer's own general posts. When snaps_switch is "open" the user bar
     * shows a snapshot entry; its click needs at least one image, and create_time in seconds
     * becomes milliseconds by adding "000" (for example "1500000000" gives 1500000000000), with
     * the current time used if parsing fails.
     */
    private void requestSnapshot() {
        SocialShowApi.loadSnapshot(mShowId, new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                if (mUserInfoBar != null) {
                    final SocialSnapshotRsp snapshotRsp = (SocialSnapshotRsp) getRsp(data);
                    if (snapshotRsp != null) {
                        if (TextUtils.equals(snapshotRsp.snaps_switch, "open")) {
                            mUserInfoBar.setSnapshotVisibility(View.VISIBLE);
                            mUserInfoBar.setSnapshotClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    if (mDetail.items != null && !mDetail.items.isEmpty()) {
                                        String time_in_millis = mDetail.create_time + "000";
                                        String publishDate = DateUtils.formatDate(SafeParser.parseLong(time_in_millis, System.currentTimeMillis()),
                                                "");
                                        SocialGoodsSnapShotActivity.startActivity(SocialDetailActivity.this, snapshotRsp.product_url,
                                                publishDate, mDetail.items.get(0).url, mDetail.description, mShowId,
                                                1, getPageSource());
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            mUserInfoBar.setSnapshotVisibility(View.GONE);
                        }
                    }
                }

            }
        });
    }

    /**
     * Shows the related-post strip only when the detail has recommendations. The "more" link needs
     * at least four entries (three gives GONE) and opens the recommendation list with this post as
     * the origin.
     */
    private void recommendationBlog() {
        if (mDetail != null && mDetail.recommend_bean != null
                && mDetail.recommend_bean.recommend_post != null && !mDetail.recommend_bean.recommend_post.isEmpty()) {
            List<SocialDetailRecommendRsp.Recommend> recommends = mDetail.recommend_bean.recommend_post;
            filterRecommendation(recommends);
            RelativeLayout mRecommendation = (RelativeLayout) findViewById(R.id.sub_recommendation_blog);
            mRecommendation.setVisibility(View.VISIBLE);

            TextView tvBlogMore = (TextView) mRecommendation.findViewById(R.id.tv_relational_blog_more);
            tvBlogMore.setVisibility(recommends.size() < 4 ? View.GONE : View.VISIBLE);
            tvBlogMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(SocialDetailActivity.this, SocialRecommendationActivity.class);
                    intent.putExtra("key_from_where", EVENT_PAGE);
                    intent.putExtra("show_id", mShowId);
                    startActivity(intent);
                    String pa = "post_id=" + mShowId + "&post_type=" + ContentTypes.typeName(mDetail != null ? mDetail.post_type : BLOG_TYPE_GENERAL);
                    onClickEventStatistics(EVENT_ID_RECOMMENDATION, "", pa);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            RecyclerView rvRecommendationBlog = (RecyclerView) mRecommendation.findViewById(R.id.rl_relation_blog);
            rvRecommendationBlog.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mSocialDetailRecommendationAdapter = new RecommendAdapter(recommends);
            mSocialDetailRecommendationAdapter.setShowId(mShowId);
            rvRecommendationBlog.setAdapter(mSocialDetailRecommendationAdapter);
        }
    }

    /**
     * Measures each whitespace-collapsed description with a plain Paint and stores the widest one
     * on every item as descriptionInvisible. For example, widths 40, 90 and 60 copy the second
     * text onto all three. Null or empty lists are left alone.
     */
    private void filterRecommendation(List<SocialDetailRecommendRsp.Recommend> recommends) {
        if (recommends == null || recommends.isEmpty()){
            return;
        }
        String descriptionInvisible = "";
        float textLength = 0;
        Paint paint = new Paint();
        for (int i = 0; i < recommends.size(); i++) {
            SocialDetailRecommendRsp.Recommend recommend = recommends.get(i);
            String description = TextEllipsizer.collapseWhitespace(recommend.description);
            float measureText = paint.measureText(description);
            if (measureText > textLength) {
                textLength = measureText;
                descriptionInvisible = description;
            }
        }
        for (SocialDetailRecommendRsp.Recommend recommend : recommends) {
            recommend.descriptionInvisible = descriptionInvisible;
        }
    }

    /**
     * Only the comment tab keeps the input open; switching to the forward (0) or praise (2) tab
     * hides a visible input.
     */
    private void switchTabHideInput(int index) {
        if ((index == 0 || index == 2) && mInput != null && mInput.getVisibility() == View.VISIBLE) {
            hideInput();
        }
    }

    /**
     * Records the scroll Y against the current tab, but only for scrolls the user made.
     */
    private void saveScrollY() {
        if (mInteractiveLayout != null && isScrollByUser && mScrollView != null) {
            int currentTab = mInteractiveLayout.getCurrentTab();
            mScrollY[currentTab] = mScrollView.getScrollY();
        }
    }

    /**
     * Indexes outside 0..2 are ignored. An inline tab click clears the saved Y. A floating tab
     * click scrolls to the saved Y, raised to at least mFloatTabVisibleY so the tabs stay pinned:
     * with a saved -1 and a float Y of 800 it scrolls to 800. The scroll is posted so it runs
     * after the new tab's content has been laid out, and isScrollByUser stays false until it has
     * run.
     */
    private void restoreScrollViewY(final int index, boolean ifFloatTab) {
        if (mScrollView != null && index < mScrollY.length && index >= 0) {
            if (!ifFloatTab) {
                mScrollY[index] = -1;
            } else {
                if (mScrollY[index] < mFloatTabVisibleY) {
                    mScrollY[index] = mFloatTabVisibleY;
                }
                isScrollByUser = false;
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.scrollTo(0, mScrollY[index]);
                        isScrollByUser = true;
                    }
                });
            }

        }
    }

    /**
     * Pull-to-refresh works only at scroll Y 0, so swiping down inside the page scrolls instead of
     * reloading.
     */
    private void setSwipeRefreshEnable() {
        if (mSwipeRefresh != null && mScrollView != null) {
            mSwipeRefresh.setEnabled(mScrollView.getScrollY() == 0);
        }
    }

    /**
     * Binds the floating tab copy, hidden at first with the comment tab selected, and sends its
     * clicks to mInteractiveLayout. An unknown view id leaves clickTab at -1, which deselects
     * every floating tab and ignores the scroll restore.
     */
    private void setFloatInteractiveTab() {
        if (mDetail != null) {
            rlFloatInteractiveTab = (RelativeLayout) findViewById(R.id.float_interactive_tab);
            rlFloatInteractiveTab.setVisibility(View.GONE);
            tvFloatInteractiveTab[0] = (SocialTitleTextView) rlFloatInteractiveTab.findViewById(R.id.tv_forward_tab);
            tvFloatInteractiveTab[1] = (SocialTitleTextView) rlFloatInteractiveTab.findViewById(R.id.tv_comment_tab);
            tvFloatInteractiveTab[2] = (SocialTitleTextView) rlFloatInteractiveTab.findViewById(R.id.tv_praise_tab);

            tvFloatInteractiveTab[1].drawLine(true);
            tvFloatInteractiveTab[1].setSelected(true);
            View.OnClickListener tabListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int clickTab = -1;
                    if (mInteractiveLayout != null) {
                        switch (v.getId()) {
                            case R.id.tv_comment_tab:
                                mInteractiveLayout.setCurrentTab(1);
                                clickTab = 1;
                                break;
                            case R.id.tv_forward_tab:
                                mInteractiveLayout.setCurrentTab(0);
                                clickTab = 0;
                                break;
                            case R.id.tv_praise_tab:
                                mInteractiveLayout.setCurrentTab(2);
                                clickTab = 2;
                                break;
                        }
                    }

                    switchTabHideInput(clickTab);
                    setFloatInteractiveTab(clickTab);
                    restoreScrollViewY(clickTab, true);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            tvFloatInteractiveTab[0].setOnClickListener(tabListener);
            tvFloatInteractiveTab[1].setOnClickListener(tabListener);
            tvFloatInteractiveTab[2].setOnClickListener(tabListener);

        }
    }

    /**
     * Selects and underlines exactly the tab at clickTab, or none when it is -1, then shows the
     * load-more row if that tab has more pages.
     */
    private void setFloatInteractiveTab(int clickTab) {
        for (int i = 0; i < tvFloatInteractiveTab.length; i++) {
            tvFloatInteractiveTab[i].drawLine(i == clickTab);
            tvFloatInteractiveTab[i].setSelected(i == clickTab);
        }
        setLoadMoreVisibility(clickTab);
    }

    /**
     * Sets the title of one floating tab; other indexes and tabs not yet bound are ignored.
     */
    public void setFloatInteractiveTabTitle(int index, String title) {
        switch (index) {
            case 0:
                if (tvFloatInteractiveTab[0] != null) {
                    tvFloatInteractiveTab[0].setText("" + title);
                }
                break;
            case 1:
                if (tvFloatInteractiveTab[1] != null) {
                    tvFloatInteractiveTab[1].setText("" + title);
                }
                break;
            case 2:
                if (tvFloatInteractiveTab[2] != null) {
                    tvFloatInteractiveTab[2].setText("" + title);
                }
                break;
        }
    }

    /**
     * Shows the floating tab once the inline tab has scrolled to or above the floating tab's
     * screen Y. The scroll Y of that first moment is kept in mFloatTabVisibleY and reset to -1
     * when the inline tab comes back into view.
     */
    private void floatInteractiveTab() {
        if (rlFloatInteractiveTab != null && mInteractiveLayout != null && mScrollView != null) {
            floatInteractiveTabLocation = getLocationOnScreen(rlFloatInteractiveTab, floatInteractiveTabLocation);
            interactiveLayoutLocation = getLocationOnScreen(mInteractiveLayout.getInteractiveTab(), interactiveLayoutLocation);

            if (interactiveLayoutLocation[LOCATION_Y] <= floatInteractiveTabLocation[LOCATION_Y]) {
                rlFloatInteractiveTab.setVisibility(View.VISIBLE);
                if (mFloatTabVisibleY < 0) {
                    mFloatTabVisibleY = mScrollView.getScrollY();
                }
            } else {
                rlFloatInteractiveTab.setVisibility(View.GONE);
                mFloatTabVisibleY = -1;
            }


        }
    }

    /**
     * Changes mDetail.forward_info: the forwarder's text is stored as forward_description, and for
     * info posts the source description is blanked. Without forward_info it returns null. Tapping
     * the source-author span opens that author's profile.
     */
    private FrameLayout getForwardContainerLayout() {
        SocialDetailFrowardContainerLayout container = null;
        if (null != mDetail && mDetail.forward_info != null) {
            container = new SocialDetailFrowardContainerLayout(this);
            mDetail.forward_info.forward_description = mDetail.description;
            if (contentType == BLOG_TYPE_INFO) {//资讯类型转发清空描述
                mDetail.forward_info.description = "";
            }
            container.setForwardInfo(mDetail.forward_info);
            container.setOnCLickableSpanLisenter(new SocialDetailFrowardContainerLayout.SpanClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    goPersonCenter(mDetail.forward_info.source_user_id);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            });
        }
        return container;
    }

    /**
     * Forwarded general posts get an image grid from major_pic_jgg, hidden when the source post is
     * marked deleted; other general posts inflate the major label image and the extra image list
     * that reFreshPage fills. The reward marks are looked up on the activity, not in the inflated
     * view.
     */
    private void initGeneralLayout(final ViewGroup container) {
        if (container != null && null != mDetail) {

            if ("0".equals(mDetail.is_forward) && mDetail.forward_info != null) {
                FancyImageView fancyView = (FancyImageView) mInflater.inflate(R.layout.sub_social_detail_fancy, null);
                Intent intent = new Intent(this, PictureBrowseActivity.class);
                fancyView.setImageSources(getFancyImageUrls(), intent, mDetail);
                if (container instanceof SocialDetailFrowardContainerLayout) {
                    ((SocialDetailFrowardContainerLayout) container).setContainerView(fancyView);
                }
                if (mDetail.forward_info != null && "1".equals(mDetail.forward_info.is_source_post)) {
                    fancyView.setVisibility(View.GONE);
                }
            } else {
                View view = mInflater.inflate(R.layout.social_detail_content_general, null);
                mMajorLabelImageView = (LabelImageView) view.findViewById(R.id.major_label_imageView);
                mMajorPic = (CompactImageView) mMajorLabelImageView.getWriteTextImage();
                mRewardMarkLayout = (LinearLayout) findViewById(R.id.gold_reward_mark_layout);
                mImgContent = (LinearLayout) view.findViewById(R.id.tiezi_img);
                container.addView(view);
            }
        }
    }

    private void initInfoLayout(final ViewGroup container) {
        if (container != null && null != mDetail) {
            View view = mInflater.inflate(R.layout.social_detail_content_info, null);
            mMajorPic = (CompactImageView) view.findViewById(R.id.blog_major_pic);
            View socialCopyright = view.findViewById(R.id.social_copyright);
            FrameLayout.LayoutParams mMajorPicParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenWidth(SocialDetailActivity.this) / 2);
            mMajorPic.setLayoutParams(mMajorPicParams);
            mBlogtitle = (TextView) view.findViewById(R.id.tv_blog_title);
            mInfoUserInfoBar = (UserInfoBar) view.findViewById(R.id.user_info_bar);
            final SocialDetailTempUserInfo userInfo = mDetail.user_info;


            mInfoUserInfoBar.setAttentionInfo(mDetail.user_info.uid, mDetail.user_info);
            mInfoUserInfoBar.setBackVisibility(View.GONE);
            mInfoUserInfoBar.setMoreVisibility(View.GONE);
            mInfoUserInfoBar.setAttentionVisibility(View.VISIBLE);
            mInfoUserInfoBar.setAttentionStatus(mDetail.is_attention);
            mInfoUserInfoBar.loadAvatar(userInfo.avatar);
            mInfoUserInfoBar.setNickname(userInfo.nickname);
            mInfoUserInfoBar.setFans("" + userInfo.fans_count);
            mInfoUserInfoBar.setPraise("" + userInfo.praise_count);
            if (isSelfBlog(userInfo)) {
                mInfoUserInfoBar.setAttentionVisibility(View.GONE);
            }
            mInfoUserInfoBar.setAvatarClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    goPersonCenter(userInfo.uid);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mInfoUserInfoBar.setUserInfoClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    goPersonCenter(userInfo.uid);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mInfoUserInfoBar.setMoreClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (isSelfBlog(userInfo)) {
                        setItemDialogShow(mSelfMoreActionDialog);
                    } else {
                        Statistics.onEvent2(mContext, "cm_click_report_entrance");
                        showOtherMoreButton(mInfoUserInfoBar.getAttentionStatus());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mInfoBlogContent = (RecyclerView) view.findViewById(R.id.rv_blog_content);
            if (container instanceof SocialDetailFrowardContainerLayout) {
                ((SocialDetailFrowardContainerLayout) container).setContainerView(view);
                if (mDetail.forward_info != null && "1".equals(mDetail.forward_info.is_source_post)) {
                    view.setVisibility(View.GONE);
                }
            } else {
                container.addView(view);
            }

            mTopBar = findViewById(R.id.social_top);
            mTopBar.setVisibility(View.VISIBLE);
            mTitle = (TextView) findViewById(R.id.social_title);
            mTitle.setOnClickListener(this);
            mTitle.setText(mDetail.title);
            mBack = findViewById(R.id.social_back);
            mBack.setOnClickListener(this);
            mBottomMoreBtn = findViewById(R.id.social_blog_more_action_btn);
            mBottomMoreBtn.setOnClickListener(this);
            if ("0".equals(mDetail.is_forward)) {
                mInfoUserInfoBar.setVisibility(View.GONE);
                mBlogtitle.setVisibility(View.GONE);
                mInfoBlogContent.setVisibility(View.GONE);
                mBack.setVisibility(View.GONE);
                socialCopyright.setVisibility(View.GONE);
                mMajorPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (mDetail != null && mDetail.forward_info != null) {
                            goSocialDetailActivity(mDetail.forward_info.post_id);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (TextUtils.isEmpty(mDetail.external_source_url)) {
                socialCopyright.setVisibility(View.GONE);
            }
        }
    }

    /**
     * "0" opens the not-followed menu, "1" or "2" the followed menu; an empty or other status
     * opens nothing.
     */
    private void showOtherMoreButton(String attentionStatus) {
        if (!TextUtils.isEmpty(attentionStatus)) {
            switch (attentionStatus) {
                case "0":
                    otherMorePopwindowShow();
                    break;
                case "1":
                case "2":
                    otherMorePopwindowAttentionedShow();
                    break;
            }
        }
    }

    /**
     * When the source of a forwarded video is marked deleted, it returns before inflating, so
     * mForNormalScreen stays null and every play, stop and release path guarded by it does
     * nothing. A forwarded video gets a square frame two thirds of the screen width (1080 gives
     * 720 x 720); a normal video frame is 360 dp tall.
     */
    private void initVideoLayout(final ViewGroup container) {
        if (container != null && null != mDetail) {
            //转发已经被删除的视频帖子转发人的视频播放器不加载
            if (container instanceof SocialDetailFrowardContainerLayout && mDetail.forward_info != null && "1".equals(mDetail.forward_info.is_source_post)) {
                return;
            }

            View view = mInflater.inflate(R.layout.social_detail_content_video, null);
            mForNormalScreen = (ViewGroup) view.findViewById(R.id.social_detail_activity_for_normal_screen);
            CompactImageView ivCoverPic = (CompactImageView) view.findViewById(R.id.iv_social_detail_cover_pic);
            setImageUrlAsGif(mDetail.cover_pic, ivCoverPic);
            ivCoverPlay = (ImageView) view.findViewById(R.id.iv_social_detail_cover_play);
            ivCoverPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    checkNetAndPlay();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            if (container instanceof SocialDetailFrowardContainerLayout) {
                ((SocialDetailFrowardContainerLayout) container).setContainerView(view);
                //播放器宽高为屏幕宽度的 2/3
                int mSDSWidth = getResources().getDisplayMetrics().widthPixels;
                int mJMVideoLayoutWidth = mSDSWidth * 2 / 3;
                int mJMVideoLayoutHeight = mSDSWidth * 2 / 3;
                //转发视频需要设置父容器的宽高 否则不显示
                FrameLayout frameLayout = (FrameLayout) mForNormalScreen.getParent();
                ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
                lp.width = mJMVideoLayoutWidth;
                lp.height = mJMVideoLayoutHeight;
                frameLayout.setLayoutParams(lp);
                //原帖已删除时隐藏播放器
                if (mDetail.forward_info != null && "1".equals(mDetail.forward_info.is_source_post)) {
                    view.setVisibility(View.GONE);
                }
            } else {
                container.addView(view);
                //设置播放器父容器的高度
                FrameLayout frameLayout = (FrameLayout) mForNormalScreen.getParent();
                ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
                int mJMVideoLayoutMaxHeight = DensityUtils.dpToPx(360.0F);
                lp.height = mJMVideoLayoutMaxHeight;
                frameLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * Fully refreshes the views from mDetail. Cursors are reset before the first praise and
     * forward pages are requested, and counters are parsed with -1000 as a "show raw string"
     * marker. Images, rewards, body text, date and source link are redrawn, and first-load actions
     * and the reward permission are handled at the end. It runs after initView, whose views it
     * expects.
     */
    private void reFreshPage() {
        if (null != mDetail) {
            resetData();
            getPraiseList();
            getForward();
            contentType = mDetail.post_type;
            setUserInfoBar();
            // The snapshot request runs only for the viewer's own general posts.
            if (contentType == BLOG_TYPE_GENERAL && isSelfBlog(mDetail.user_info)) {
                requestSnapshot();
            }
            // Labels are redrawn unless mIsRefreshUserinfo is set.
            if (!mIsRefreshUserinfo) {
                setLabel(mDetail.labels);
            }
            goodsRecommend();
            recommendationBlog();
            mCommentCount = SafeParser.parseInt(mDetail.comment_count, -1000);
            setCommentList(mDetail.comments, mDetail.hotComments);
            mHeartCount = SafeParser.parseInt(mDetail.praise_count, -1000);
            mShareCount = SafeParser.parseInt(mDetail.share_count, -1000);
            mForwardCount = SafeParser.parseInt(mDetail.forward_count, -1000);
            setFloatInteractiveTabTitle(0, getForwardCount());
            setFloatInteractiveTabTitle(1, getCommentCount());
            setFloatInteractiveTabTitle(2, getPraiseCount());

            if (mInteractiveLayout != null) {
                mInteractiveLayout.setTabTitle(0, getForwardCount());
                mInteractiveLayout.setTabTitle(1, getCommentCount());
                mInteractiveLayout.setTabTitle(2, getPraiseCount());

            }

            isPraise = mDetail.is_praise.equals("1");
            if (contentType == BLOG_TYPE_INFO && !"0".equals(mDetail.is_forward)) {
                mUserInfoBar.setVisibility(View.GONE);
            }
            mHandledImgs = mDetail.items;
            mBlogContent = mDetail.content_text;
            // Post type 1 fills the article title; the general type uses its first image as the
            // major picture, and other types use major_pic when it has a URL.
            if (mDetail.post_type == 1) {
                mBlogtitle.setText(mDetail.title);
            }
            if (mDetail.post_type == 0 && mMajorLabelImageView != null) {
                if (null != mHandledImgs && !mHandledImgs.isEmpty()) {
                    setLabelImage(mMajorLabelImageView, mHandledImgs.get(0), true);
                }
            } else {
                if (mDetail.major_pic != null && !TextUtils.isEmpty(mDetail.major_pic.url)) {
                    setMajorPic(mDetail.major_pic.url);
                }
            }


            // Clears old reward marks first, so a refresh does not add them twice. The gold list
            // is shown only when the reward list has entries, with one mark image per reward that
            // has a picture.
            if (mRewardMarkLayout != null) {
                mRewardMarkLayout.removeAllViews();
            }
            if (mDetail.reward != null && null != mDetail.reward.rewards && !mDetail.reward.rewards.isEmpty()) {
                mGoldListAdapter = new GoldRewardAdapter(this, mDetail.reward.rewards);
                mGoldList.setAdapter(mGoldListAdapter);
                for (SocialGoldReward.RewardsListItem goldItem : mDetail.reward.rewards) {
                    if (!TextUtils.isEmpty(goldItem.pic)) {
                        UrlImageView item_img = new UrlImageView(this);
                        item_img.setImageUrl(goldItem.pic, this.getImageFactory(), true);
                        if (mRewardMarkLayout != null) {
                            mRewardMarkLayout.addView(item_img);
                        }
                    }
                }
                mGoldListLayout.setVisibility(View.VISIBLE);
            } else {
                mGoldListLayout.setVisibility(View.GONE);
            }

            // Extra images for general posts start at index 1, because index 0 is already shown as
            // the major image. Other types bind the article paragraphs instead.
            if (mDetail.post_type == 0) {
                if (null != mHandledImgs && !mHandledImgs.isEmpty()) {
                    if (mImgContent != null) {
                        mImgContent.removeAllViews();
                        for (int i = 1; i < mHandledImgs.size(); i++) {
                            BlogMajor blogMajor = mHandledImgs.get(i);
                            LabelImageView labelImageView = new LabelImageView(this);
                            setLabelImage(labelImageView, blogMajor, false);
                            mImgContent.addView(labelImageView);

                        }
                    }
                }
            } else {
                bindInfoBlogData();
            }
            // Body visibility: forwarded general posts with forward info hide the body; forwarded
            // info posts show their title on a tinted background; all others show the description.
            // A deleted forward source always hides the body, and setBlogText hides it again for
            // empty text.
            if ("0".equals(mDetail.is_forward) || contentType == BLOG_TYPE_INFO) {
                mTxtContent.setVisibility(View.GONE);
            }
            //转发的普通帖子不展示正文
            if (contentType == BLOG_TYPE_GENERAL && "0".equals(mDetail.is_forward) && mDetail.forward_info != null) {
                mTxtContent.setVisibility(View.GONE);
            } else if ("0".equals(mDetail.is_forward) && contentType == BLOG_TYPE_INFO) {
                mTxtContent.setVisibility(View.VISIBLE);
                setBlogText(mDetail.title);
                mTxtContent.setBackgroundColor(getResources().getColor(R.color.cor_FAFAFA));
            } else {
                setBlogText(mDetail.description);
            }
            if ("0".equals(mDetail.is_forward) && mDetail.forward_info != null && "1".equals(mDetail.forward_info.is_source_post)) {
                mTxtContent.setVisibility(View.GONE);
            }
            // Uses the server's date text when present, otherwise formats create_time.
            String date = mDetail.time_des;
            if (TextUtils.isEmpty(date)) {
                date = TimeFormatUtils.formatTime(mDetail.create_time);
            }
            mBlogDate.setText("" + date);
            // Under ServerUrls.flagCh the date gets a click listener that only runs the
            // instrumentation hooks.
            if (ServerUrls.flagCh) {
                mBlogDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Shows the original-article link only when external_source_url is set, and opens it
            // through URLSchemeEngine.
            if (mOriginalBlog != null && !TextUtils.isEmpty(mDetail.external_source_url)) {
                mOriginalBlog.setVisibility(View.VISIBLE);
                mOriginalBlog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        URLSchemeEngine.openScheme(SocialDetailActivity.this, mDetail.external_source_url);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }

            if (mUserInfoBar != null) {
                mUserInfoBar.setAttentionStatus(mDetail.is_attention);
            }
            setPraiseStatus(isPraise);
            // Only on the first load: open the input when is_comment is "0", scroll to comments
            // when requested by extras or a push comment id, and send the page view event.
            if (isFristInitView) {
                if (hasToComment()) {
                    showInput();
                }
                if (hasScorllToComment() || needScrollToComment()) {
                    scrollToComment();
                }
                doPageStatistics();//页面统计
                isFristInitView = false;
            }
            String rewardConfig = SocialEntryManager.getInstance().getUserConfig().reward;
            isRewardPermissioned = (!TextUtils.isEmpty(rewardConfig) && rewardConfig.equals("1"));
        }
    }

    /**
     * Binds article paragraphs only when the article list view exists and content_text has
     * entries.
     */
    private void bindInfoBlogData() {
        if (mInfoBlogContent != null && null != mDetail && mDetail.content_text != null && !mDetail.content_text.isEmpty()) {
            mInfoBlogContent.setLayoutManager(new WrapLinearLayoutManager(this));
            mInfoBlogContent.setAdapter(new BlogContentAdapter(mDetail.content_text));
        }
    }

    /**
     * Sizes the image to the screen width and keeps the aspect ratio. With a 1080 px screen and an
     * 800x600 image the scale is 1.35 and the height 810. A missing or zero size gives a square.
     * Major images use FrameLayout params and the shared major loader; others use RelativeLayout
     * params and open a full-size viewer on tap.
     */
    private void setLabelImage(LabelImageView labelView, final BlogMajor blogMajor, boolean isMajor) {
        if (labelView != null && blogMajor != null) {
            int width = DensityUtils.getScreenWidth(SocialDetailActivity.this);
            float height = width;
            if (blogMajor.img_size != null && blogMajor.img_size.width > 0 && blogMajor.img_size.height > 0) {
                float scale = (float) width / (float) blogMajor.img_size.width;
                height = blogMajor.img_size.height * scale;
            }
            labelView.setLabelEnabled(false);
            labelView.setImageWidth(width);
            labelView.setImageHeight(height);
            labelView.getWriteTextImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (isMajor) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, (int) height);
                labelView.setLayoutParams(layoutParams);
                setMajorPic(blogMajor.url);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) height);
                labelView.setLayoutParams(layoutParams);
                setImageUrlAsGif(blogMajor.url, (CompactImageView) labelView.getWriteTextImage());
                labelView.getWriteTextImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Bundle extras = new Bundle();
                        extras.putString("img_path", blogMajor.url);
                        extras.putBoolean("is_url", true);
                        extras.putBoolean("SHOULD_FINISH_WHEN_CLICK", true);
                        Router.create("jumeimall://page/social_img_look_big_activity").withExtras(extras).start(SocialDetailActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            setLabelImageLabel(labelView, blogMajor.getLabels(), width, height);
        }
    }

    /**
     * Turns fractional label positions into pixels on the sized image (left 0.25 on a 1080 px
     * width gives x 270), writing x and y onto the label objects themselves.
     */
    private void setLabelImageLabel(LabelImageView imageLabel, List<BlogLabel> labels, float imageWidth, float imageHeight) {
        if (imageLabel != null && labels != null && !labels.isEmpty()) {
            for (BlogLabel blogLabel : labels) {
                blogLabel.x = (blogLabel.left * imageWidth);
                blogLabel.y = (blogLabel.top * imageHeight);
                imageLabel.addLabel(blogLabel, true);
            }
        }
    }

    /**
     * True when the is_comment extra is "0"; the first load then opens the input, and
     * autoPlayVideo skips autoplay.
     */
    private boolean hasToComment() {
        return TextUtils.equals(getIntent().getStringExtra("is_comment"), "0");
    }

    /**
     * True when only_to_comment is "0"; the first load then scrolls to comments, and autoplay is
     * skipped.
     */
    private boolean hasScorllToComment() {
        return TextUtils.equals(getIntent().getStringExtra("only_to_comment"), "0");
    }

    /**
     * A commentype of "1" or any push comment id asks the first load to scroll to comments.
     */
    private boolean needScrollToComment() {
        String needScrollToComment = getIntent().getStringExtra("commentype");
        return "1".equals(needScrollToComment) || !TextUtils.isEmpty(pushParams);
    }

    /**
     * Empty text hides the body, but non-empty text does not make it visible again; callers set
     * visibility themselves.
     */
    private void setBlogText(String text) {
        if (mTxtContent != null) {
            if (TextUtils.isEmpty(text)) {
                mTxtContent.setVisibility(View.GONE);
            } else {
                mTxtContent.setText(text);
            }
        }
    }

    /**
     * Puts all three paging cursors back to the first page and hides the load-more row before a
     * full refresh.
     */
    private void resetData() {
        mPraiseMax = "0";
        mCommentMax = "0";
        mForwardMax = "0";
        mLoadMoreView.setVisibility(View.GONE);
    }

    /**
     * A null comment means the post failed: the presenter's comment handler message is shown when
     * it has one. On success a local copy is built from the sent text, the reply target and the
     * mentioned nicknames; the reply and mention state is cleared, the count raised, and the
     * comment inserted with the hot-comment size. A copper reward toast appears when the server
     * granted any.
     */
    public void setSendCommentSuccess(SocialComment addComment) {
        if (addComment == null) {
            cancelProgressDialog();
            if (TextUtils.isEmpty(mController.commentHandler.getMessage())) {
                ToastHelper.showToast(SocialDetailActivity.this, "", Toast.LENGTH_SHORT);
            } else {
                ToastHelper.showToast(SocialDetailActivity.this, mController.commentHandler.getMessage(), Toast.LENGTH_SHORT);
            }
        } else {
            mInput.setVisibility(View.GONE);
            addComment.msg = mSendCommentContent;
            if (mReplyComment != null) {
                addComment.at_nickname = mReplyComment.user_info.nickname;
                addComment.at_uid = mReplyComment.user_info.uid;
            }
            if (!atUsers.isEmpty()) {
                List<String> temp = new ArrayList<>();
                for (SocialDetailTempUserInfo user : atUsers) {
                    temp.add(user.nickname);
                }
                addComment.msg_nickname_list = temp;
                atUsers.clear();
            }
            addComment.is_praise = "0";
            mToHandleComment = null;
            mReplyComment = null;
            mCommentCount++;

            mInteractiveLayout.addComment(addComment, mHotCommentSize);
            mInteractiveLayout.setTabTitle(1, "" + getCommentCount());
            setFloatInteractiveTabTitle(1, "" + getCommentCount());
            hideInput();

            cancelProgressDialog();
            if (addComment.copper > 0) {
                PraiseToast.showPraiseToast(this, SocialEntryManager.getInstance().getCommonConfig().document.copper, "" + addComment.copper);
            } else {
                ToastHelper.showToast(SocialDetailActivity.this, "", Toast.LENGTH_SHORT);
            }
        }

    }


    /**
     * Back goes through finish so the praise result is returned to the caller.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only when the caller passed a blogPosition of 0 or more does it return result code 6666 with
     * the position and the current praise state, so the caller can update that list row.
     */
    @Override
    public void finish() {
        int position = getIntent().getIntExtra("blogPosition", -1);
        if (position > -1) {

            Intent intent = new Intent();
            intent.putExtra("isPraised", isPraise);
            intent.putExtra("blogPosition", position);
            setResult(6666, intent);
        }
        super.finish();
    }

    /**
     * Above 10000 the count getters return a fixed literal; a negative count (the -1000 parse
     * fallback) returns the raw server string. For example 25 gives "25", and an unparsable
     * comment_count is shown as received.
     */
    private String getCommentCount() {
        return mCommentCount > 10000 ? "" : (mCommentCount < 0 ? mDetail.comment_count : "" + mCommentCount);
    }

    private String getForwardCount() {
        return mForwardCount > 10000 ? "" : (mForwardCount < 0 ? mDetail.forward_count : "" + mForwardCount);
    }

    private String getPraiseCount() {
        return mHeartCount > 10000 ? "" : (mHeartCount < 0 ? mDetail.praise_count : "" + mHeartCount);
    }

    private String getShareCount() {
        return mShareCount > 10000 ? "" : (mShareCount < 0 ? mDetail.share_count : "" + mShareCount);
    }

    /**
     * Origin page from KEY_SOURCE, never null after initPages; it decides the page source and the
     * statistics branch.
     */
    String source = "";

    /**
     * 页面统计
     */
    private void doPageStatistics() {
        Intent intent = getIntent();
        if (intent != null) {
            String fromWhere = intent.getStringExtra("key_from_where");
            String pageAttribute = "post_id=" + mShowId + "&post_type=" + ContentTypes.typeName(mDetail.post_type);
            String fromPageAttribute = "";
            String pageTab = "";
            String itemId = "";
            String type = "";
            String abTest = "";
            if (!TextUtils.isEmpty(source)) {
                fromWhere = source;
                if (!source.equalsIgnoreCase(GOODS_TETAIL) && !source.equalsIgnoreCase(GOODS_DETAIL)) {
                    String sourceUrl = intent.getStringExtra(KEY_SOURCE_URL);
                    fromPageAttribute = "url=" + sourceUrl;
                } else {
                    pageTab = intent.getStringExtra(KEY_PAGE_TAB);
                    itemId = intent.getStringExtra(KEY_ITEM_ID);
                    type = intent.getStringExtra(KEY_TYPE);
                    abTest = (new SettingManager(mContext))
                            .useDb(JmSettingConfig.DB_NAME.USER)
                            .getString("", "");
                }
            }
            if (!TextUtils.isEmpty(fromWhere)) {
                String search_word = intent.getStringExtra("keyword");
                String main_type = intent.getStringExtra("main_type");
                if (!TextUtils.isEmpty(fromWhere) && !TextUtils.isEmpty(fromWhere)) {
                    switch (fromWhere) {
                        case "post_search_result":
                            fromPageAttribute = "searchWord=" + search_word + "&search_place=community";
                            break;
                        case "c_page_user_center":
                            fromPageAttribute = "main_type=" + main_type;
                            break;
                        case EVENT_PAGE:
                            String fromShowId = intent.getStringExtra("");
                            fromPageAttribute = "post_id=" + fromShowId + "&post_type=" + ContentTypes.typeName(mDetail != null ? mDetail.post_type : BLOG_TYPE_GENERAL);
                            break;
                        case "c_page_home":
                            String pageFlag = intent.getStringExtra(KEY_PAGE_FLAG);
                            String subPageFlag = intent.getStringExtra(KEY_SUB_PAGE_FLAG);
                            fromPageAttribute = "pageflag=" + pageFlag + "&subpageflag=" + subPageFlag;
                            break;
                        case GOODS_DETAIL:
                        case GOODS_TETAIL:
                            fromPageAttribute = String.format(Locale.ENGLISH, "itemId=%s&type=%s&ab=%s&pageTab=%s", itemId, type, abTest, pageTab);
                            Log.i("SocialDetailActivity", "GOODS_DETAIL;fromPageAttribute= " + fromPageAttribute);
                            break;

                    }
                    Statistics.sendPageEvent(EVENT_PAGE,
                            fromWhere,
                            "", "", System.currentTimeMillis(), pageAttribute, fromPageAttribute);
                }
            }
        }
    }

    /**
     * Sends a click event tagged with this page's id and the current time.
     */
    void onClickEventStatistics(String eventId, String eventAttribute, String pageAttribute) {
        Statistics.sendEagleEyeEvent(eventId, EVENT_PAGE, System.currentTimeMillis(), eventAttribute, pageAttribute);
    }

    /**
     * Sends the watch duration as a "video_play_time" event on this page.
     */
    private void onPlayEventStatistics(String eventAttribute, String pageAttribute) {
        Statistics.sendEagleEyeEvent("video_play_time", EVENT_PAGE, System.currentTimeMillis(), eventAttribute, pageAttribute);
    }

    /**
     * Common page attributes: post id, post type name (general when the detail is not loaded) and
     * page source.
     */
    String getPageAttribute() {
        return "post_id=" + mShowId + "&post_type=" + ContentTypes.typeName(mDetail != null ? mDetail.post_type : BLOG_TYPE_GENERAL) + "&pageSource=" + getPageSource();

    }

    /**
     * Returns "goods_detail" only when source matches either goods spelling; empty or any other
     * source gives "community".
     */
    private String getPageSource() {
        String pageSource = TextUtils.isEmpty(source) ? "community" : (!GOODS_TETAIL.equalsIgnoreCase(source) && !GOODS_DETAIL.equalsIgnoreCase(source) ? "community" : "goods_detail");
        return pageSource;
    }

    //获取好友，好友数据和版本号存入本地
    public void getAttentionUsers(String version, final String max) {
        SocialUserRequests.syncFriends(this, version, max, new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                hasLoadAtFriends = true;
            }

            @Override
            public void onSuccess(RequestResult data) {
                hasLoadAtFriends = true;
                SocialFriendsRsp mActionResponse = (SocialFriendsRsp) getRsp(data);
                if (mActionResponse != null) {
                    if (mActionResponse.follows != null && !mActionResponse.follows.isEmpty()) {
                        mAtFriends.removeAll(mActionResponse.follows);
                        mAtFriends.addAll(mActionResponse.follows);
                        mVersion = SocialFriendsActivity.getStringValue(SocialDetailActivity.this, "version");
                        String lastVersion = SocialFriendsActivity.getStringValue(SocialDetailActivity.this, "last_version");
                        SocialFriendsActivity.setStringValue(SocialDetailActivity.this, "last_version", mActionResponse.version);
                        if (!TextUtils.isEmpty(mActionResponse.total) && !TextUtils.isEmpty(mActionResponse.offset) && (Integer.parseInt(mActionResponse.total) > Integer.parseInt(mActionResponse.offset))) {
                            if(!TextUtils.isEmpty(lastVersion)&&!TextUtils.isEmpty(mActionResponse.version)&&!lastVersion.equals(mActionResponse.version)){
                                mAtFriends.clear();
                                getAttentionUsers(mVersion, "");
                            }else{
                                getAttentionUsers(mVersion, mActionResponse.offset);
                            }
                            return;
                        }
                    }
                    SocialFriendsActivity.setStringValue(SocialDetailActivity.this, "version", mActionResponse.version);
                    SocialFriendsActivity.setStringValue(SocialDetailActivity.this, "data", JSON.toJSONString(mAtFriends));
                }
            }

            @Override
            public void onError(JMNewError error) {
                hasLoadAtFriends = true;
            }
        });
    }

    /**
     * Builds a new mSelfInfo on every call. Without a uid from SocialEntryManager it falls back to
     * uid, avatar and nickname in SharedPrefsManager with grade "0". Otherwise the avatar prefers
     * large, then normal, then small, and the VIP logo is taken from the level. An empty signature
     * gets the default.
     */
    SocialDetailTempUserInfo getUserInfo() {
        mSelfInfo = new SocialDetailTempUserInfo();
        SocialUserRsp userInfo = SocialEntryManager.getInstance().getUserInfo(this);
        if (TextUtils.isEmpty(userInfo.uid)) {
            mSelfInfo = new SocialDetailTempUserInfo();
            mSelfInfo.uid = SharedPrefsManager.getInstance(this).getString("uid", "");
            mSelfInfo.avatar = SharedPrefsManager.getInstance(this).getString("avatar", "");
            mSelfInfo.nickname = SharedPrefsManager.getInstance(this).getString("nickname", "");
            mSelfInfo.grade = "0";
        } else {
            mSelfInfo.uid = userInfo.uid;
            if (mSelfInfo.uid == null) {
                mSelfInfo.uid = "";
            }
            mSelfInfo.avatar = TextUtils.isEmpty(userInfo.avatar_large) ?
                    (TextUtils.isEmpty(userInfo.avatar) ? userInfo.avatar_small : userInfo.avatar) : userInfo.avatar_large;
            mSelfInfo.nickname = userInfo.nickname;
            mSelfInfo.grade = userInfo.grade;

            mSelfInfo.vip = userInfo.vip;
            mSelfInfo.vip_logo = UserLevelUtils.getVipLogo(this, mSelfInfo.vip);
            mSelfInfo.signature = userInfo.signature;
            mSelfInfo.recommend_desc = userInfo.recommend_desc;
        }
        if (TextUtils.isEmpty(mSelfInfo.signature)) {
            mSelfInfo.signature = getDefaultSignature();
        }
        return mSelfInfo;
    }

    /**
     * Uses the signature text from the common config, or a built-in sentence when that is empty.
     */
    private String getDefaultSignature() {
        String signature = SocialEntryManager.getInstance().getCommonConfig().document.signature;
        if (TextUtils.isEmpty(signature)) {
            signature = "这个人很懒,什么都没有留下~";
        }
        return signature;
    }

    /**
     * Rebuilds mSelfInfo as a side effect before returning the uid.
     */
    private String getUid() {
        mSelfInfo = getUserInfo();
        return mSelfInfo.uid;
    }

    /**
     * Pairs of small and large URLs for the grid, skipping entries without a large image; an
     * absent list gives an empty array.
     */
    private Pair<String, String>[] getFancyImageUrls() {
        List<Pair<String, String>> urls = new ArrayList<>();
        if (mDetail != null && mDetail.major_pic_jgg != null) {
            for (SocialDetailRsp.MajorPicJgg picJgg : mDetail.major_pic_jgg) {
                if (picJgg != null && picJgg.url != null && !TextUtils.isEmpty(picJgg.url.large_img)) {
                    urls.add(new Pair(picJgg.url.small_img, picJgg.url.large_img));
                }
            }
        }
        return urls.toArray(new Pair[urls.size()]);
    }

    /**
     * Shows the load-more row when the given tab has more pages; an index outside 0..2 leaves it
     * unchanged.
     */
    private void setLoadMoreVisibility(int index) {
        switch (index) {
            case 0:
                mLoadMoreView.setVisibility(hasLoadMoreForward ? View.VISIBLE : View.GONE);
                break;

            case 1:
                mLoadMoreView.setVisibility(hasLoadMoreComment ? View.VISIBLE : View.GONE);
                break;
            case 2:
                mLoadMoreView.setVisibility(hasLoadMorePraise ? View.VISIBLE : View.GONE);
                break;
        }

    }

    /**
     * Fills the top user bar from the post author. Avatar and name open the author's profile, and
     * "more" opens the self menu for one's own post or a follow-dependent menu for others.
     */
    private void setUserInfoBar() {
        if (null != mDetail && null != mDetail.user_info && mUserInfoBar != null) {
            final SocialDetailTempUserInfo userInfo = mDetail.user_info;
            mUserInfoBar.loadAvatar(userInfo.avatar);
            mUserInfoBar.loadVipIcon(userInfo.auth_logo);
            mUserInfoBar.setNickname(userInfo.nickname);
            mUserInfoBar.setFans("" + userInfo.fans_count);
            mUserInfoBar.setPraise("" + userInfo.praise_count);
            setAttentionButton(userInfo);
            mUserInfoBar.setAvatarClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    goPersonCenter(userInfo.uid);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mUserInfoBar.setUserInfoClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    goPersonCenter(userInfo.uid);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mUserInfoBar.setMoreClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (isSelfBlog(userInfo)) {
                        setItemDialogShow(mSelfMoreActionDialog);
                    } else {
                        Statistics.onEvent2(mContext, "cm_click_report_entrance");
                        showOtherMoreButton(mUserInfoBar.getAttentionStatus());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Hides the follow button on one's own post. Otherwise it sets the status and target, and the
     * click reports result 1 when the status read at click time is "0" and 0 otherwise.
     */
    private void setAttentionButton(SocialDetailTempUserInfo userInfo) {
        if (null != userInfo && mUserInfoBar != null) {
            if (isSelfBlog(userInfo)) {
                mUserInfoBar.setAttentionVisibility(View.GONE);
            } else {
                mUserInfoBar.setAttentionVisibility(View.VISIBLE);
                mUserInfoBar.setAttentionStatus(mDetail.is_attention);
                mUserInfoBar.setAttentionInfo(userInfo.uid, userInfo);
                mUserInfoBar.setAttentionClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        String ea = "followed_uid=" + mDetail.user_info.uid + "&result=" + ("0".equals(mUserInfoBar.getAttentionStatus()) ? 1 : 0);
                        onClickEventStatistics(EVENT_ID_FOLLOW, ea, getPageAttribute());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        }
    }

    /**
     * False for a null user or empty uid; otherwise it fills mSelfInfo if needed and compares uids
     * exactly.
     */
    boolean isSelfBlog(SocialDetailTempUserInfo userInfo) {
        boolean self = false;
        if (null != userInfo && !TextUtils.isEmpty(userInfo.uid)) {
            if (mSelfInfo == null) {
                mSelfInfo = getUserInfo();
            }
            if (mSelfInfo.uid.equals(userInfo.uid)) {
                self = true;
            }
        }
        return self;
    }

    /**
     * Replaces the cellular warning text with the live config's trafficWarn when that is set.
     */
    private void getMobileTips() {
        mLiveConfig = getLiveConfig();
        if (mLiveConfig != null && !TextUtils.isEmpty(mLiveConfig.trafficWarn)) {
            netwrok_change_tips = mLiveConfig.trafficWarn;
        }
    }

    /**
     * Shows the goods list only when the post has products. Its height is set to fit all rows so
     * it can sit inside the scroll view. A tapped row opens its productUrl through the router, and
     * null rows are ignored.
     */
    private void goodsRecommend() {
        LinearLayout llGoodsRecommend = (LinearLayout) findViewById(R.id.ll_social_detail_goods_recommend);
        ListView mGoodsRecommendList = (ListView) findViewById(R.id.lv_social_detail_goods_recommend);
        if (null != mGoodsRecommendList && null != mDetail.products && mDetail.products.size() > 0) {
            llGoodsRecommend.setVisibility(View.VISIBLE);
            RecommendGoodsAdapter goodsrecommendAdapter = new RecommendGoodsAdapter(SocialDetailActivity.this, mDetail.products, mDetail, mShowId, source);
            mGoodsRecommendList.setAdapter(goodsrecommendAdapter);
            SocialUtils.fitListViewHeight(mGoodsRecommendList);
            mGoodsRecommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (null != mDetail && null != mDetail.products) {
                        SocialDetailRsp.Products products = mDetail.products.get(position);
                        if (products == null) {
                            NBSActionInstrumentation.onItemClickExit();
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                        Router.create(products.productUrl).start(SocialDetailActivity.this);
                    }
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }

    }

    /**
     * Maps general to "post_detail_general" and video to "post_detail"; info and unknown types
     * give an empty result.
     */
    private String getSellType(int contentType) {
        String result = "";

        switch (contentType) {
            case BLOG_TYPE_GENERAL:
                result = "post_detail_general";
                break;
            case BLOG_TYPE_VIDEO:
                result = "post_detail";
                break;
        }

        return result;
    }

    /**
     * Autoplay needs a usable network that is not mobile data and a page not opened for
     * commenting; the start is delayed 800 ms on the play button.
     */
    private void autoPlayVideo() {
        if (NetworkUtils2.isNetworkAvailable(this) && !NetworkUtils3.isMobileActive(this) && (!hasToComment() && (!hasScorllToComment()))) {
            if (ivCoverPlay != null) {
                ivCoverPlay.postDelayed(mAutoPlayRunnable, 800);
            }
        }
    }

    /**
     * Caches the live config from LiveSessionHolder on first use.
     */
    private LiveConfigRsp getLiveConfig() {
        if (mLiveConfig == null) {
           mLiveConfig = LiveSessionHolder.getLiveConfig();
        }
        return mLiveConfig;
    }

    /**
     * While playing, stops the video once its bottom edge (screen Y plus height) is above the user
     * bar's height; for example a top of -500 and a height of 400 give -100, which stops it.
     */
    private void updateVideoStatusByLocaitonOnScreen() {
        if (mPlayer != null && mPlayer.isPlaying() && mForNormalScreen != null && mUserInfoBar!=null) {
            videoLocation = getLocationOnScreen(mForNormalScreen, videoLocation);

            if (videoLocation[LOCATION_Y] + mForNormalScreen.getHeight() < mUserInfoBar.getHeight()) {
                stopPlay();
            } else if (videoLocation[LOCATION_Y] + mForNormalScreen.getHeight() <= 0) {
                stopPlay();
            }
        }
    }

    /**
     * Pages the current tab only when the load-more row is visible and the input is hidden, and
     * its top has risen above the bottom bar's top minus four fifths of its height. With the bar
     * at 1800 and a row height of 100, loading starts below 1720. Each loader's busy flag stops
     * repeats during continued scrolling.
     */
    private void loadMoreInteractiveData() {
        if (mLoadMoreView != null && mInput != null && mInteractiveLayout != null && mLoadMoreView.getVisibility() == View.VISIBLE && mInput.getVisibility() == View.GONE) {
            View bottomBar = findViewById(R.id.social_action_layout);
            bottomBarLocation = getLocationOnScreen(bottomBar, bottomBarLocation);
            loadMoreCommentsLocation = getLocationOnScreen(mLoadMoreView, loadMoreCommentsLocation);
            if (bottomBarLocation != null && loadMoreCommentsLocation != null) {
                //加载更多进入底部栏上方的范围时才加载
                if (loadMoreCommentsLocation[LOCATION_Y] < bottomBarLocation[LOCATION_Y] - mLoadMoreView.getHeight() * 4 / 5) {

                    switch (mInteractiveLayout.getCurrentTab()) {
                        case 0:
                            getForward();
                            break;
                        case 1:
                            getMoreComments();
                            break;
                        case 2:
                            getPraiseList();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Fills the given array in place; a null view leaves it unchanged.
     */
    private int[] getLocationOnScreen(View view, int[] location) {
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * Builds every bottom menu. Comment menu: pop_1 deletes, pop_2 reports the comment or the
     * post. Other-user menus: pop_1 reward, pop_2 follow toggle, pop_3 chat, pop_4 report. The
     * own-post menu has two items (delete) for videos and forwards and three (edit, delete)
     * otherwise. The text menu copies the description.
     */
    private void initPopActionWindows() {

        View.OnClickListener commentPopListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                switch (v.getId()) {
                    case R.id.pop_1:
                        commentPopWindowDismiss();
                        delComment();
                        break;
                    case R.id.pop_2:
                        commentPopWindowDismiss();
                        if (mToHandleComment != null) {
                            mReportController.reportComment(mShowId, mToHandleComment.id);
                        } else {
                            mReportController.reportBlog(mShowId);
                        }
                        mToHandleComment = null;
                        break;
                    case R.id.pop_else:
                        mToHandleComment = null;
                        mTohandleCommentView = null;
                        commentPopWindowDismiss();
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        String listComment[] = {"", "", ""};
        mCommentActionDialog = new BottomMenuDialog(this, commentPopListener, R.layout.social_pop_window_layout, false, listComment, "");

        View.OnClickListener otherMoreListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOtherMoreActionDialog != null) {
                    mOtherMoreActionDialog.dismiss();
                }
                if (mOtherMoreActionAttentionedDialog != null) {
                    mOtherMoreActionAttentionedDialog.dismiss();
                }
                switch (v.getId()) {
                    case R.id.pop_1:
                        rewardApiAction();
                        break;
                    case R.id.pop_2:
                        if (mUserInfoBar != null) {
                            mUserInfoBar.refreshAttentionButton();
                        }
                        break;
                    case R.id.pop_3:
                        startChat();
                        break;
                    case R.id.pop_4:
                        Statistics.onEvent2(mContext, "cm_click_report_occur");
                        if (mToHandleComment != null) {
                            mReportController.reportComment(mShowId, mToHandleComment.id);
                        } else {
                            mReportController.reportBlog(mShowId);
                        }
                        mToHandleComment = null;
                        break;
                    case R.id.pop_else:
                        Statistics.onEvent2(mContext, "cm_click_report_cancel");
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        String[] listOthermore = new String[]{"", "", "", "", ""};
        mOtherMoreActionDialog = new BottomMenuDialog(this, otherMoreListener, R.layout.social_pop_window_layout, false, listOthermore, "");

        String[] listOthermoreAtteintioned = new String[]{"", "", "", "", ""};
        mOtherMoreActionAttentionedDialog = new BottomMenuDialog(this, otherMoreListener, R.layout.social_pop_window_layout, false, listOthermoreAtteintioned, "");

        View.OnClickListener selfVideoMoreListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                switch (v.getId()) {
                    case R.id.pop_1:
                        mSelfMoreActionDialog.dismiss();
                        alertCustomeDialog(SocialDetailActivity.this, AppConstants.tipTitle,
                                "确定要删除帖子吗?", "", new SelreLorDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        delBlog();
                                    }
                                }, "", new SelreLorDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                });
                        break;
                    case R.id.pop_else:
                        mSelfMoreActionDialog.dismiss();
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        View.OnClickListener selfNormalMoreListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                switch (v.getId()) {
                    case R.id.pop_1:
                        mSelfMoreActionDialog.dismiss();
                        goTxtEdit();

                        break;
                    case R.id.pop_2:
                        mSelfMoreActionDialog.dismiss();
                        alertCustomeDialog(SocialDetailActivity.this, AppConstants.tipTitle,
                                "确定要删除帖子吗?", "", new SelreLorDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        delBlog();
                                    }
                                }, "", new SelreLorDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                });
                        break;
                    case R.id.pop_else:
                        mSelfMoreActionDialog.dismiss();
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        String[] listCorrlect = new String[]{"", "", ""};
        String[] listSelfrMoreTemp = new String[]{"", ""};

        // Video and forward posts get the shorter list and the delete-only listener, so no item
        // opens the text editor for them.
        String[] listSelfrMore = listCorrlect;
        if (contentType == BLOG_TYPE_VIDEO || "0".equals(mDetail.is_forward)) {
            listSelfrMore = listSelfrMoreTemp;
        }
        mSelfMoreActionDialog = new BottomMenuDialog(this, (contentType == BLOG_TYPE_VIDEO || "0".equals(mDetail.is_forward)) ? selfVideoMoreListener : selfNormalMoreListener,
                R.layout.social_pop_window_layout, false, listSelfrMore, "");

        View.OnClickListener blogTxtListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                switch (v.getId()) {
                    case R.id.pop_1:
                        mBlogActionDialog.dismiss();
                        copyBlogTxt();
                        break;
                    case R.id.pop_else:
                        mBlogActionDialog.dismiss();
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        String[] blogListTxt = {"", ""};
        mBlogActionDialog = new BottomMenuDialog(this, blogTxtListener, R.layout.social_pop_window_layout, false, blogListTxt, "");
    }

    /**
     * Sends the message-button event, then checks that private messages are allowed. An unfollowed
     * author first gets a follow prompt: confirming toggles follow, and a follow result of 1 opens
     * the chat. The temporary listener removes itself after one callback. Followed authors open
     * the chat directly.
     */
    void startChat() {
        Statistics.sendEagleEyeEvent("c_event_click_message_button", "c_page_post_detail_box", System.currentTimeMillis(), "", "");
        if (null != mUserInfoBar) {
            if (SocialUtils.checkCanSendPrivateMessage(this)) {
                if ("0".equals(mUserInfoBar.getAttentionStatus())) {
                    AttentionDialog attentionDialog = new AttentionDialog(SocialDetailActivity.this);
                    attentionDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            final UserInfoBarAttentionButton attentionButton = mUserInfoBar.getAttentionButton();
                            if (attentionButton != null) {
                                attentionButton.setAttentionListener(new AttentionButton.AttentionListener() {
                                    @Override
                                    public void attention(int result, String msg) {
                                        switch (result) {
                                            case 1:
                                                startIMChatActivity();
                                                break;
                                            case 2:
                                                Toast.makeText(SocialDetailActivity.this, "", Toast.LENGTH_SHORT).show();
                                                break;
                                        }
                                        attentionButton.setAttentionListener(null);
                                    }

                                    @Override
                                    public void cancelAttention(int result, String msg) {
                                        attentionButton.setAttentionListener(null);
                                    }
                                });
                            }
                            mUserInfoBar.refreshAttentionButton();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }

                    });
                    attentionDialog.show();
                } else {
                    startIMChatActivity();
                }
            }
        }
    }

    /**
     * Passes the author's uid, name, avatar, VIP logo and live grade to the chat screen, and stops
     * any playing video before leaving.
     */
    void startIMChatActivity() {
        if (mDetail != null && mDetail.user_info != null) {
            SocialDetailTempUserInfo userInfo = mDetail.user_info;
            Bundle bundle = new Bundle();
            bundle.putString("uid", userInfo.uid);
            bundle.putString("nickname", userInfo.nickname);
            bundle.putString("avatar", userInfo.avatar);
            bundle.putString("vip", userInfo.vip_logo);
            bundle.putString("live_grade", userInfo.liveGrade);
            bundle.putString("key_from_where", "c_page_post_detail_box");

            IMChatActivity.openChat(this,bundle);
            stopPlay();
        }
    }

    /**
     * Rebuilds the label row; labels without a name are skipped. Each chip shows the configured
     * prefix plus the name and opens the label page with a type-specific event.
     */
    private void setLabel(final List<SocialLabel> labels) {
        if (null != labels && !labels.isEmpty()) {
            mLabelsLayout.removeAllViews();
            int i = 0;
            for (final SocialLabel label : labels) {
                if (!TextUtils.isEmpty(label.name)) {
                    View tempV = mInflater.inflate(R.layout.social_flowlayout_item, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(26.0F));
                    params.setMargins(0, DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(6.0F), 0);
                    tempV.setLayoutParams(params);
                    TextView tv = (TextView) tempV.findViewById(R.id.social_tag_item_txt);
                    if (i == tagColors.length) {
                        i = 0;
                    }
                    tv.setText(SocialEntryManager.getInstance().getCommonConfig().document.label_prefix + label.name);
                    mLabelsLayout.addView(tempV);
                    tempV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mDetail.post_type == BLOG_TYPE_GENERAL) {
                                Statistics.onEvent2(SocialDetailActivity.this,"cm_click_label_ordinary");
                            } else {
                                Statistics.onEvent2(SocialDetailActivity.this, "cm_click_label_column");
                            }

                            Intent intent = new Intent(SocialDetailActivity.this, SocialLabelActivity.class);
                            intent.putExtra("label", label);
                            intent.putExtra("key_from_where", EVENT_PAGE);
                            startActivity(intent);

                            String ea = "label_id=" + label.id;
                            onClickEventStatistics(EVENT_ID_LABEL, ea, getPageAttribute());
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }

    /**
     * Loads the picture only for a non-empty URL and reveals the label image wrapper.
     * Tap-to-enlarge is added only for general posts, because info forwards set their own click on
     * the same view.
     */
    private void setMajorPic(final String pic) {
        if (mMajorPic != null) {
            if (!TextUtils.isEmpty(pic)) {
                if (mMajorLabelImageView != null) {
                    mMajorLabelImageView.setVisibility(View.VISIBLE);
                }
                setImageUrlAsGif(pic, mMajorPic);
            }
            if (contentType == BLOG_TYPE_GENERAL) {
                mMajorPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Bundle extras = new Bundle();
                        extras.putString("img_path", pic);
                        extras.putBoolean("is_url", true);
                        extras.putBoolean("SHOULD_FINISH_WHEN_CLICK", true);
                        Router.create("jumeimall://page/social_img_look_big_activity").withExtras(extras).start(SocialDetailActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Fills the viewer's avatar and logo on the bottom prompt; a tap switches both tab bars to
     * comments and opens a fresh comment, not a reply.
     */
    private void setBottomCommentGuide() {
        if (mSelfInfo == null) {
            mSelfInfo = getUserInfo();
        }
        setCircleImageUrl(mSelfInfo.avatar, ivBottomCommentGuideAvatar);
        setCircleImageUrl(mSelfInfo.vip_logo, ivBottomCommentGuideVipLogo);
        tvBottomCommentGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mInteractiveLayout.setCurrentTab(1);
                setFloatInteractiveTab(1);
                if (mInputEditText != null) {
                    mInputEditText.setHint("");
                }
                commentAction(false);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //跳转好友列表
    public void goFriendsActivity() {
        Intent intent = new Intent(this, SocialFriendsActivity.class);
        startActivityForResult(intent, GET_FRIENDS);
    }

    /**
     * 跳转个人中心
     */
    public void goPersonCenter(final String oUid) {

        if (!TextUtils.isEmpty(oUid)) {
            Intent intent = new Intent(this, OwnerActivity.class);
            intent.putExtra("uid", oUid);
            intent.putExtra("key_from_where", EVENT_PAGE);
            startActivityForResult(intent, REQUEST_CODE_PERSONAL_CENTER);
            String ea = "user_id=" + oUid;
            onClickEventStatistics(EVENT_ID_USER, ea, getPageAttribute());
        }
    }

    /**
     * Copies the post description, trimmed, to the clipboard.
     */
    void copyBlogTxt() {

        String content = mDetail.description;
        copyToClipboard(content);
    }

    /**
     * Above SDK 11 it uses the content ClipboardManager, otherwise the older text one; both store
     * the trimmed text and confirm with a toast.
     */
    private void copyToClipboard(String content) {
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
        }
        ToastHelper.showToast(this, "添加到剪贴板成功", Toast.LENGTH_SHORT);
    }

    /**
     * Opens the editor with the current description; the edited text comes back through
     * DETAIL_MODIFY.
     */
    void goTxtEdit() {
        Intent intent = new Intent(this, SocialTxtContentActivity.class);
        intent.putExtra("social_txt_description", mDetail.description);
        intent.putExtra(KEY_SHOW_ID, mShowId);
        intent.putExtra("key_need_save_text", false);
        startActivityForResult(intent, DETAIL_MODIFY);
        ToastHelper.showToast(this, SocialEntryManager.getInstance().getCommonConfig().document.show_reedit_desc, Toast.LENGTH_SHORT);
    }

    /**
     * Deletes the post through the API, with the presenter's handler and finish listener.
     */
    void delBlog() {
        SocialShowApi.deleteShow(this, mShowId, mController.forwardsHandler, mController.finishListener);
    }

    /**
     * Needs mToHandleComment set by the comment menu; the deleted row is later removed at
     * mDelCommentPosition.
     */
    void delComment() {
        SocialShowApi.deleteComment(this, mShowId, mToHandleComment.id, mController.forwardsHandler, mController.deleteCommentListener);
    }


    /**
     * Requests the next comment page from mCommentMax unless one is already pending. Offline, the
     * busy flag clears after 2 s and loadmoreGoneRunnable is rescheduled 10 s later, replacing any
     * earlier one.
     */
    public void getMoreComments() {
        if (!isLoadMoreCommenting) {
            mLoadMoreView.setText("");
            isLoadMoreCommenting = true;
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                mLoadMoreView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMoreCommenting = false;
                        mLoadMoreView.setText("");
                    }
                }, 2000);

                if(mScrollView!=null){
                    mScrollView.removeCallbacks(loadmoreGoneRunnable);
                    mScrollView.postDelayed(loadmoreGoneRunnable,10000);
                }
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("max", mCommentMax);
                params.put("size", "" + mInteractivePageSize);
                params.put("show_id", mShowId);
                SocialShowApi.submitComment(this, params, mController.commentsListListener);
            }
        }
    }

    /**
     * When no loader is pending and the row's text equals the checked literal, scrolls back by the
     * row's height; it then sets the row text.
     */
    private Runnable loadmoreGoneRunnable = new Runnable() {
        @Override
        public void run() {
            if(!isLoadMoreCommenting&&!isLoadMoreForwarding&&!isLoadMorePraiseing) {
                if (TextUtils.equals("", mLoadMoreView.getText().toString())) {
                    mScrollView.scrollBy(0, -mLoadMoreView.getHeight());//把加载更多布局拉回去
                }
            }
            mLoadMoreView.setText("");
        }
    };

    /**
     * Same flow as getMoreComments for forwards, starting from mForwardMax.
     */
    public void getForward() {
        if (!isLoadMoreForwarding) {
            mLoadMoreView.setText("");
            isLoadMoreForwarding = true;
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                mLoadMoreView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMoreForwarding = false;
                        mLoadMoreView.setText("");
                    }
                }, 2000);
                if(mScrollView!=null){
                    mScrollView.removeCallbacks(loadmoreGoneRunnable);
                    mScrollView.postDelayed(loadmoreGoneRunnable,10000);
                }
            } else {

                Map<String, String> params = new HashMap<>();
                params.put("max", mForwardMax);
                params.put("size", "" + mInteractivePageSize);
                params.put("show_id", mShowId);
                SocialShowApi.loadForwards(params, mController.forwardListener);

            }
        }
    }

    /**
     * Same flow for praises, starting from mPraiseMax; reFreshPage calls it directly to fetch the
     * first page.
     */
    private void getPraiseList() {
        if (!isLoadMorePraiseing) {

            mLoadMoreView.setText("");
            isLoadMorePraiseing = true;
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                mLoadMoreView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMorePraiseing = false;
                        mLoadMoreView.setText("");
                    }
                }, 2000);
                if(mScrollView!=null){
                    mScrollView.removeCallbacks(loadmoreGoneRunnable);
                    mScrollView.postDelayed(loadmoreGoneRunnable,10000);
                }

            } else {
                SocialUserRequests.loadPraisePeople(this, mInteractivePageSize, mPraiseMax, mShowId, mController.praisesListListener);
            }
        }
    }

    /**
     * Sets the load-more row text after a failed page load.
     */
    public void setLoadMoreErr() {
        if (mLoadMoreView != null) {
            mLoadMoreView.setText("");
        }
    }

    /**
     * Item 1 (delete) shows when the viewer wrote the comment or owns the post; item 2 (report)
     * shows whenever the comment is by someone else. So the post owner sees both on others'
     * comments and only delete on their own.
     */
    private void commentPopWindowShow(SocialComment comment, View v) {
        mToHandleComment = comment;
        mTohandleCommentView = v;
        if (null != mDetail && mDetail.user_info.uid.equals(mSelfInfo.uid)) {
            if (mSelfInfo.uid.equals(mToHandleComment.user_info.uid)) {
                mCommentActionDialog.item1View.setVisibility(View.VISIBLE);
                mCommentActionDialog.item2View.setVisibility(View.GONE);
            } else {
                mCommentActionDialog.item1View.setVisibility(View.VISIBLE);
                mCommentActionDialog.item2View.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSelfInfo.uid.equals(mToHandleComment.user_info.uid)) {
                mCommentActionDialog.item1View.setVisibility(View.VISIBLE);
                mCommentActionDialog.item2View.setVisibility(View.GONE);
            } else {
                mCommentActionDialog.item1View.setVisibility(View.GONE);
                mCommentActionDialog.item2View.setVisibility(View.VISIBLE);
            }
        }

        setItemDialogShow(mCommentActionDialog);

    }

    /**
     * Only dismisses; the caller decides whether to keep or clear mToHandleComment.
     */
    void commentPopWindowDismiss() {
        mCommentActionDialog.dismiss();
    }


    /**
     * A plain comment (isAt false) clears the reply and menu targets first, so the new text is not
     * sent as a reply.
     */
    public void commentAction(boolean isAt) {
        if (null != mDetail) {
            if (!isAt) {
                mToHandleComment = null;
                mReplyComment = null;
            }

            onClickEventStatistics(EVENT_ID_COMMENT, "", getPageAttribute());
            showInput();
        }
    }

    /**
     * Empty text is rejected, and the 80-character limit is checked on commentContent, where
     * mentions are removed, so mention text does not count (70 typed characters plus a
     * 20-character mention passes). The uid-substituted text is sent and kept in
     * mSendCommentContent for the local copy, and the draft is cleared at once.
     */
    public void sendCommentAction() {
        String tempContent = getSendData();
        if (TextUtils.isEmpty(tempContent)) {
            ToastHelper.showToast(SocialDetailActivity.this, "", Toast.LENGTH_SHORT);
        } else if (commentContent.length() > 80) {
            ToastHelper.showToast(SocialDetailActivity.this, "评论太长了哦", Toast.LENGTH_SHORT);
        } else {
            Map<String, String> params = new HashMap<>();
            if (mReplyComment != null) {
                params.put("at_uid", mReplyComment.user_info.uid);
            }
            params.put("msg", tempContent);
            params.put("show_id", mShowId);
            SocialShowApi.postComment(this, params, mController.addCommentListener);
            mSendCommentContent = tempContent;
            mInputEditText.getEditableText().clear();
        }
    }


    /**
     * Sends the like event, then blocks praising one's own post with a toast. Only the first tap
     * since the last result reaches the server, adding or cancelling according to the given state.
     */
    public void heartAction(boolean isPraised) {
        if (null != mDetail) {
            String ea = "";
            onClickEventStatistics(EVENT_ID_LIKE, ea, getPageAttribute());

            if (SocialEntryManager.getInstance().getUserInfo(this).uid.equals(mDetail.user_info.uid)) {
                ToastHelper.showToast(this, SocialConstants.selfLikeToast, Toast.LENGTH_SHORT);
            } else {
                praiseUiRequest++;
                if (praiseUiRequest > 1) {
                    return;
                }
                if (isPraised) {
                    SocialRequests2.cancelShowPraise(mShowId, FollowResponse.class, mController.praiseDelListener);
                } else {
                    SocialRequests2.praiseShow(mShowId, new FastJsonCommonHandler(SocialPraiseHandler.class), mController.praiseAddListener);
                }
            }


        }
    }

    /**
     * Unblocks heartAction after a failed praise request.
     */
    public void onPraiseRequestError() {
        praiseUiRequest = 0;
    }

    /**
     * Updates icon, counter and both tab titles, and removes the viewer from the praise list.
     */
    public void onPraiseDelSuccess() {
        praiseUiRequest = 0;
        setPraiseStatus(false);
        mHeartCount--;
        mInteractiveLayout.setTabTitle(2, "" + getPraiseCount());
        setFloatInteractiveTabTitle(2, "" + getPraiseCount());
        mInteractiveLayout.removePraise(getUid());
        isPraise = false;
    }

    /**
     * Adds a locally built entry for the viewer to the praise list alongside the icon and count
     * updates.
     */
    public void onPraiseAddSuccess() {
        praiseUiRequest = 0;
        praiseUiRequest = 0;
        setPraiseStatus(true);
        mHeartCount++;
        mInteractiveLayout.setTabTitle(2, "" + getPraiseCount());
        setFloatInteractiveTabTitle(2, "" + getPraiseCount());
        mInteractiveLayout.addPraise(getSelfPraise());
        isPraise = true;
    }

    /**
     * Builds the praise row for the viewer from a fresh mSelfInfo, with follow status "0".
     */
    private MessageThumbsRsp.PraisePeopleEntity getSelfPraise() {
        MessageThumbsRsp.PraisePeopleEntity addPraise = new MessageThumbsRsp.PraisePeopleEntity();

        addPraise.is_attention = "0";
        addPraise.id = getUid();
        SearchUserRsp.UsersEntity userInfo = new SearchUserRsp.UsersEntity();
        mSelfInfo = getUserInfo();
        userInfo.avatar = mSelfInfo.avatar;
        userInfo.vip_logo = mSelfInfo.vip_logo;
        userInfo.nickname = mSelfInfo.nickname;
        userInfo.signature = mSelfInfo.signature;
        userInfo.recommend_desc = mSelfInfo.recommend_desc;
        userInfo.uid = getUid();
        userInfo.is_attention = "0";
        addPraise.user_info = userInfo;
        return addPraise;
    }

    /**
     * Sends the reward request for this post and its author through the presenter's handler.
     */
    void rewardApiAction() {
        SocialShowApi.updateShowUser(mShowId, mDetail.user_info.uid, mController.forwardsHandler, mController.noopListener);
    }

    /**
     * The reward item is shown, in red, only when rewards are permitted and the post is someone
     * else's.
     */
    public void otherMorePopwindowShow() {
        if (isRewardPermissioned && !mDetail.user_info.uid.equals(mSelfInfo.uid)) {
            mOtherMoreActionDialog.item1View.setVisibility(View.VISIBLE);
            mOtherMoreActionDialog.item1Text.setTextColor(getResources().getColor(R.color.red));
        } else {
            mOtherMoreActionDialog.item1View.setVisibility(View.GONE);
        }
        setItemDialogShow(mOtherMoreActionDialog);
    }

    public void otherMorePopwindowAttentionedShow() {
        if (isRewardPermissioned && !mDetail.user_info.uid.equals(mSelfInfo.uid)) {
            mOtherMoreActionAttentionedDialog.item1View.setVisibility(View.VISIBLE);
            mOtherMoreActionAttentionedDialog.item1Text.setTextColor(getResources().getColor(R.color.red));
        } else {
            mOtherMoreActionAttentionedDialog.item1View.setVisibility(View.GONE);
        }
        setItemDialogShow(mOtherMoreActionAttentionedDialog);
    }

    /**
     * Any exception thrown by show is printed and swallowed, so a menu that cannot open does not
     * crash the page.
     */
    public void setItemDialogShow(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 100 ms for layout, then scrolls by the interactive layout's top offset.
     */
    public void scrollToComment() {
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mInteractiveLayout) {
                    mScrollView.scrollBy(0, mInteractiveLayout.getTop());
                }
            }
        }, 100);
    }


    @Override
    public void cancelProgressDialog() {
        super.cancelProgressDialog();
    }

    /**
     * Shows the input and hides the load-more row and prompt at once. After 200 ms it focuses the
     * field, opens the soft keyboard and scrolls by the spacer's height, marked as a non-user
     * scroll.
     */
    public void showInput() {
        mInput.setVisibility(View.VISIBLE);
        mLoadMoreView.setVisibility(View.GONE);
        llBottomCommentGuide.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowKeybord = true;
                int height = mForScrollToComment.getHeight();
                mInputEditText.requestFocus();
                SocialUtils.setSoftInputVisible(SocialDetailActivity.this, mInputEditText, true);
                isScrollByUser = false;
                mScrollView.scrollBy(0, height);
                isScrollByUser = true;
            }
        }, 200);
    }

    /**
     * Restores the load-more row for the current tab and scrolls back by its height as a non-user
     * scroll, then hides the input and keyboard. On ROMs matched by RomChecker a relayout follows
     * 500 ms later.
     */
    @Override
    public void hideInput() {
        isShowKeybord = false;
        if (mInteractiveLayout != null) {
            setLoadMoreVisibility(mInteractiveLayout.getCurrentTab());
        }
        isScrollByUser = false;
        mScrollView.scrollBy(0, -mLoadMoreView.getHeight());
        isScrollByUser = true;
        mInput.setVisibility(View.GONE);
        llBottomCommentGuide.setVisibility(View.VISIBLE);
        mInputEditText.clearFocus();
        SocialUtils.setSoftInputVisible(this, mInputEditText, false);
        if (mScrollView != null && RomChecker.isHuawei()) {
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.requestLayout();
                }
            }, 500);
        }
    }


    /**
     * The first switch handles only OK results from the friend picker and the editor; the second
     * runs for any result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_FRIENDS: {
                    if (null != data) {
                        SocialDetailTempUserInfo userInfo = (SocialDetailTempUserInfo) data.getSerializableExtra("friends");
                        addContent(userInfo);
                    }
                }
                break;
                case DETAIL_MODIFY: {
                    if (null != data) {
                        mDetail.description = data.getStringExtra("result");
                        setBlogText(mDetail.description);
                    }
                }
                break;

            }
        }

        switch (requestCode) {
            case REQUEST_CODE_FORWARD:
                SocialShowApi.loadDetail(this, mShowId, pushParams, mController.detailListener, mShowId.startsWith("video") || mShowId.startsWith("forward_video") ? true : false, true);
                break;
            case REQUEST_CODE_PERSONAL_CENTER:
                if (data != null && isGoPersonCenterForPraise && mInteractiveLayout != null) {
                    String attentionStatus = data.getStringExtra(KEY_PRAISE_STATUS);
                    if (!TextUtils.isEmpty(attentionStatus)) {
                        mInteractiveLayout.updateAttentionStatus(positionGoPersonCenterForPraise, attentionStatus);
                    }
                }
                isGoPersonCenterForPraise = false;
                positionGoPersonCenterForPraise = -1;
                break;
            // These two request codes are passed on to the share manager when one exists.
            case 10103:
            case 10104:
                if (simpleShare != null) {
                    simpleShare.onActivityResult(requestCode, resultCode, data, null);
                }
                break;

        }
    }

    private void addContent(SocialDetailTempUserInfo user) {
        atUsers.add(user);
        String before = mInputEditText.getText().toString();
        String change = "@" + user.nickname;
        String after = before + change;
        SpannableString mSpannableString = new SpannableString(after);
        for (SocialDetailTempUserInfo item : atUsers) {
            String userString = "@" + item.nickname;
            int startIndex = after.indexOf(userString);
            int endIndex;
            while (startIndex != -1) {
                endIndex = startIndex + userString.length();
                mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.social_at_user_color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                startIndex = after.indexOf(userString, endIndex);
            }
        }
        mInputEditText.setText(mSpannableString);
        mInputEditText.setSelection(after.length());
        mInputEditText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String getSendData() {
        String content = mInputEditText.getText().toString().trim();
        commentContent = content;
        for (SocialDetailTempUserInfo item : atUsers) {
            String old = "@" + item.nickname;
            String after = "" + item.uid + "";
            // 昵称按原文替换，不当作正则
            content = content.replace(old, after);
            commentContent = commentContent.replace(old, "");
        }
        return content;
    }

    /**
     * Fades the info top bar in as the major picture scrolls up. The fade range is 120 dp minus
     * the status bar: at density 3 with a 75 px bar that gives 285. A picture Y of -100 gives a
     * distance of 175 and an alpha of about 156, and the title stays hidden until Y is above minus
     * half the range (-142.5).
     */
    private void showTopBar() {
        if (null != mMajorPic) {
            int[] location_banner = new int[2];
            mMajorPic.getLocationOnScreen(location_banner);
            int mScrollHeight = NetworkUtils2.dip2px(this, 120.0F) - mTopHeight;
            int scrollLength = Math.abs(location_banner[1] - mTopHeight);
            if (location_banner[1] > 0) {
                mTitle.setVisibility(View.INVISIBLE);
                mTopBar.setBackgroundResource(R.color.transparent);
            } else if (scrollLength < mScrollHeight) {
                mTopBar.setBackgroundColor(getResources().getColor(R.color.white));
                mTopBar.getBackground().setAlpha((int) (1.0f * scrollLength / mScrollHeight * 255));
                if (location_banner[1] > -(mScrollHeight / 2f)) {
                    mTitle.setVisibility(View.INVISIBLE);
                } else {
                    mTitle.setVisibility(View.VISIBLE);
                    mTitle.setTextColor(getResources().getColor(R.color.jumeiblack));
                }

            } else {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setTextColor(getResources().getColor(R.color.jumeiblack));
                mTopBar.setBackgroundResource(R.color.white);
            }
        }
    }

    /**
     * After each click the keyboard is hidden, except for the forward and @ buttons.
     */
    @Override
    protected void onClickListener(int id) {
        super.onClickListener(id);
        switch (id) {
            case R.id.user_info_layout1:
                goPersonCenter(mDetail.user_info.uid);
                break;
            case R.id.social_title:
                switch (contentType) {
                    case BLOG_TYPE_GENERAL:
                    case BLOG_TYPE_VIDEO:
                        goPersonCenter(mDetail.user_info.uid);
                        break;
                }
                break;
            case R.id.social_back:
                finish();
                break;
            case R.id.social_blog_forward_action_btn:
                startForward();
                break;
            case R.id.social_blog_heart_action_btn:
                heartAction(isPraise);
                break;
            case R.id.social_blog_more_action_btn: {
                if (null == mDetail) {
                    return;
                }
                // Own posts get the self menu; others get a menu based on the article user bar's
                // follow status, defaulting to "0" when that bar does not exist.
                if (mSelfInfo.uid.equals(mDetail.user_info.uid)) {
                    setItemDialogShow(mSelfMoreActionDialog);
                } else {
                    Statistics.onEvent2(mContext, "cm_click_report_entrance");
                    showOtherMoreButton(mInfoUserInfoBar == null ? "0" : mInfoUserInfoBar.getAttentionStatus());
                }
            }
            break;
            case R.id.social_blog_more_share_btn: {
                if (null == mDetail) {
                    return;
                }
                final List<ShareInfo> shareInfo = mDetail.getShareInfo();
                if (null == shareInfo || shareInfo.isEmpty()) {
                    return;
                }
                // Maps each known platform key to a channel label and sends a share event only for
                // mapped keys; a finished share raises the local share count.
                Share share = new Share(SocialDetailActivity.this, shareInfo).setShareItemClickListener(new Share.ShareItemClickListener() {
                    @Override
                    public boolean onItemClick(ShareInfo shareInfo) {
                        String channel = "";
                        if ("circle".equals(shareInfo.share_platform)) {
                            channel = "WeChat";
                        } else if ("weixin".equals(shareInfo.share_platform)) {
                            channel = "WeChat";
                        } else if ("qqfriends".equals(shareInfo.share_platform)) {
                            channel = "qq";
                        } else if ("qzone".equals(shareInfo.share_platform)) {
                            channel = "Qzone";
                        } else if ("weibo".equals(shareInfo.share_platform)) {
                            channel = "Weibo";
                        }
                        if (!TextUtils.isEmpty(channel)) {
                            String ea = "post_id=" + mShowId + "&channel=" + channel + "&post_type=" + ContentTypes.typeName(mDetail.post_type);
                            onClickEventStatistics(EVENT_ID_SHARE, ea, getPageAttribute());
                        }
                        return false;
                    }
                }).setShareResultListener(new ShareResultListener() {
                    @Override
                    public void shareComplete() {
                        mShareCount++;
                    }

                    @Override
                    public void shareFail(ShareResultDetail fail) {

                    }
                });
                share.setStyle(Share.Style.BOTTOM_FULL);
                share.showAtRoot();
            }
            break;
            case R.id.social_send_btn:
                sendCommentAction();
                break;
            case R.id.social_comment_at_btn:
                goFriendsActivity();
                break;

        }
        if (isShowKeybord && !(id == R.id.social_blog_forward_action_btn) && !(id == R.id.social_comment_at_btn)) {
            hideInput();
        }

    }

    /**
     * Forwarding is refused when the source post is marked deleted; otherwise the forward screen
     * opens with the whole detail.
     */
    protected void startForward() {
        if (null != mDetail && mDetail.forward_info != null && "1".equals(mDetail.forward_info.is_source_post)) {
            ToastHelper.showToast(this, "原帖子已被删除,不能转发", Toast.LENGTH_SHORT);
        } else {
            ForwardBlogActivity.goToForwardBlogActivity(this, mDetail);
        }

    }


    /**
     * On mobile data it warns once and pauses, with continue resuming and cancel leaving full
     * screen and stopping. A connection that is not mobile data resumes if it was interrupted, and
     * no connection pauses with a toast. It needs a built player view that is showing.
     */
    private void handleNetWorkChanged(Context context) {
        if (mForNormalScreen != null && mPlayer != null && mPlayer.isShowing()) {
            if (NetworkUtils3.isMobileActive(context) && !isFristTipsMobileNet) {
                mNetOnceDisconnected = true;
                isFristTipsMobileNet = true;
                mPlayer.pause();
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setContentText(netwrok_change_tips);
                dialog.setPositiveButton("", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        dialog.dismiss();
                        mPlayer.start(mPlayer.getPausedProgress());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                dialog.setNegativeButton("", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        dialog.dismiss();
                        setmJMVideoOrientationPortrait();
                        stopPlay();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
                mPlayer.pause();
            } else if (NetworkUtils2.isNetworkConnected(this)) {
                isFristTipsMobileNet = false;
                if (mNetOnceDisconnected) {
                    mNetOnceDisconnected = false;
                    mPlayer.start(mPlayer.getCurrentPositionLong());
                }
            } else {
                mNetOnceDisconnected = true;
                Toast.makeText(this, "网络链接已断开", Toast.LENGTH_SHORT).show();
                mPlayer.pause();
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Forces portrait, registers for EventBus interaction messages, and re-seeks and pauses a
     * video paused in full screen. It allows the player to autostart once prepared, the reverse of
     * onStop.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        mIsEnteredStop = false;
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mPlayer != null && mPlayer.isPaused() && mPlayer.isFullScreen()) {
            mPlayer.seekTo(mPlayer.getPausedProgress());
            mPlayer.pause();
        }
        if (mPlayer != null) {
            mPlayer.setShouldPauseWhenPrepared(false);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Refreshes praise counts of the related posts each time the page returns to the front.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        requestPraiseCount();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Marks the page as stopped so the receiver goes quiet. Full-screen playback is paused and
     * small-screen playback stopped, the player is told to pause once prepared, the share manager
     * is released, and pending autoplay and load-more callbacks are removed before unregistering
     * from EventBus.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        Log.d("", "");
        mIsEnteredStop = true;
        //鉴别是否在播放视频
        if (mPlayer != null && mPlayer.isShowing()) {
            if (mPlayer.isFullScreen()) {
                mPlayer.pause();
            } else {
                stopPlay();
            }
        }
        if (mPlayer != null) {
            mPlayer.setShouldPauseWhenPrepared(true);
        }
        if (simpleShare != null) {
            simpleShare.release();
        }
        if (ivCoverPlay != null) {
            ivCoverPlay.removeCallbacks(mAutoPlayRunnable);
        }
        //防止mScrollView为空
        if(mScrollView!=null){
            mScrollView.removeCallbacks(loadmoreGoneRunnable);
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
        Log.d("", "");
    }

    /**
     * Releases the player only when a video view was built; the network receiver is unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null && mForNormalScreen != null) {
            mPlayer.release();
        }
        unregisterReceiver(mNetworkReceiver);//取消接收事件
    }

    /**
     * Keeps the current mShowId and reloads only when the new intent carries a push comment id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            initPushParams();
            if (!TextUtils.isEmpty(pushParams)) {
                SocialShowApi.loadDetail(this, mShowId, pushParams, mController.detailListener, mShowId.startsWith("video") || mShowId.startsWith("forward_video"), true);
            }
        }
    }

    private void initPushParams() {
        pushParams = getIntent().getStringExtra("push_comment_id");
    }

    /**
     * Offline shows the no-network tip. On mobile data the warning appears once, and its confirm
     * starts playback. Otherwise playback starts and the warning is allowed again.
     */
    private void checkNetAndPlay() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNoNetworkTip(this);
        } else if (NetworkUtils3.isMobileActive(this) && !isFristTipsMobileNet) {
            isFristTipsMobileNet = true;
            final CustomDialog dialog = new CustomDialog(this);
            dialog.setContentText(netwrok_change_tips);
            dialog.setPositiveButton("", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    setJMVideoPlay(mDetail.video_url);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.setNegativeButton("", null);
            dialog.show();
        } else {
            setJMVideoPlay(mDetail.video_url);
            isFristTipsMobileNet = false;
            isFristTipsMobileNet = false;//网络发生状态改变或者是处于wifi网络下tips提示状态都需要复原
        }
    }

    /**
     * Plays only when JavRoom.getRoomState() returns 4, otherwise it shows a toast. An empty URL
     * on a forward whose source is not marked deleted gets a missing-source toast. Otherwise it
     * clears the full-screen marker, binds the URL to the normal-screen container and starts.
     */
    void setJMVideoPlay(String videoUrl) {
        if (JavRoom.getRoomState() != 4) {
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(videoUrl) && mDetail.forward_info != null && !"1".equals(mDetail.forward_info.is_source_post)) {
            Toast.makeText(this, "相应的视频源已不存在", Toast.LENGTH_SHORT).show();
        } else if (mPlayer != null && mForNormalScreen != null) {
            mPlayer.resetHasEnteredFullScreen();
            mPlayer.init(videoUrl, mForNormalScreen, null, 0);
            mPlayer.start();
        }
    }

    /**
     * Back in full-screen playback returns to normal screen and consumes the key instead of
     * closing the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK && mForNormalScreen != null && mPlayer != null && mPlayer.isFullScreen()) {
            mPlayer.setNormalScreen();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns true only when it actually left full screen and forced portrait.
     */
    boolean setmJMVideoOrientationPortrait() {
        boolean handle = false;
        if (null != mForNormalScreen && mPlayer != null && mPlayer.isFullScreen()) {
            handle = true;
            mPlayer.setNormalScreen();
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return handle;
    }

    /**
     * Stops and detaches the player only when a video view exists, so callers can call it for any
     * post type.
     */
    void stopPlay() {
        Log.d("", "");
        if (mPlayer != null && mForNormalScreen != null) {
            mPlayer.stop();
            mPlayer.resetContainers();
            Log.d("", "");
        }
    }

    /**
     * The first page (cursor "0") replaces the list and later pages append; the new cursor is
     * stored afterwards, and a server cursor of "0" hides further loading.
     */
    public void updateForwardList(SocialForwards forwards) {
        if (null != forwards && mInteractiveLayout != null) {
            hasLoadMoreForward = !"0".equals(forwards.max);
            setLoadMoreVisibility(mInteractiveLayout.getCurrentTab());
            mInteractiveLayout.addForwards(forwards.forward_list, "0".equals(mForwardMax) ? false : true);
            mForwardMax = forwards.max;

        }
    }

    /**
     * Appends pages loaded by the load-more path; the first page arrives through setCommentList
     * instead.
     */
    public void updateCommentList(SocialComments comments) {
        if (null != comments && mInteractiveLayout != null) {
            hasLoadMoreComment = !"0".equals(comments.max);
            setLoadMoreVisibility(mInteractiveLayout.getCurrentTab());

            mCommentMax = comments.max;
            mInteractiveLayout.addComments(comments.comments, true);
        }
    }

    /**
     * Same replace-then-append rule as forwards, keyed on mPraiseMax.
     */
    public void updatePraiseList(MessageThumbsRsp thumbsRsps) {
        if (null != thumbsRsps && mInteractiveLayout != null) {
            hasLoadMorePraise = !"0".equals(thumbsRsps.max);
            setLoadMoreVisibility(mInteractiveLayout.getCurrentTab());

            mInteractiveLayout.addPraises(thumbsRsps.praisePeople, "0".equals(mPraiseMax) ? false : true);
            mPraiseMax = thumbsRsps.max;
        }
    }

    /**
     * Puts hot comments first and marks the first of them. When normal comments exist it updates
     * the cursor and more-flag, and marks the first one only if hot comments come before it. The
     * combined list replaces the old rows.
     */
    public void setCommentList(SocialComments comments, List<SocialComment> hotComments) {
        if (mInteractiveLayout != null) {
            List<SocialComment> tempComments = new ArrayList<>();
            if (hotComments != null && !hotComments.isEmpty()) {
                hotComments.get(0).isFristHotComment = true;
                mHotCommentSize = hotComments.size();
                tempComments.addAll(hotComments);
            }
            if (null != comments && comments.comments != null && !comments.comments.isEmpty()) {
                hasLoadMoreComment = !"0".equals(comments.max);
                setLoadMoreVisibility(mInteractiveLayout.getCurrentTab());
                mCommentMax = comments.max;
                comments.comments.get(0).isFristComment = !tempComments.isEmpty();
                tempComments.addAll(comments.comments);
            }
            mInteractiveLayout.addComments(tempComments, false);
        }
    }

    /**
     * Lowers the count and removes the row recorded when the menu opened.
     */
    public void delCommentRsp() {
        mCommentCount--;
        if (mInteractiveLayout != null) {
            mInteractiveLayout.removeComment(mDelCommentPosition);
            mInteractiveLayout.setTabTitle(1, "" + getCommentCount());
            setFloatInteractiveTabTitle(1, "" + getCommentCount());
        }
    }

    /**
     * Opens another detail screen for the given post, used for the source of info forwards.
     */
    private void goSocialDetailActivity(String showId) {
        Intent intent = new Intent(this, SocialDetailActivity.class);
        intent.putExtra(KEY_SHOW_ID, showId);
        startActivity(intent);
    }


    /**
     * Switches the heart button between its praised and plain icon and color.
     */
    private void setPraiseStatus(boolean isPraise) {
        if (null != mBottomHeartBtn) {
            int resID = isPraise ? R.drawable.social_detail_praised : R.drawable.social_detail_praise;
            int colorRes = isPraise ? R.color.color_fe4070 : R.color.social_detail_praise;
            setCompoundDrawablesLeft(mBottomHeartBtn, resID);
            mBottomHeartBtn.setTextColor(getResources().getColor(colorRes));
        }
    }

    /**
     * Sets bounds from the drawable's minimum size, because setCompoundDrawables draws nothing
     * without bounds.
     */
    private void setCompoundDrawablesLeft(TextView view, int resId) {
        if (view != null) {
            Drawable drawable = getResources().getDrawable(resId);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                view.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Handles EventBus messages from the interactive list. 1001 opens the comment menu and keeps
     * arg1 as the row. 1002 opens a profile, and when arg1 is 4003 the result updates the praise
     * row at arg2. 1003 sets the reply target; it closes the input if open, otherwise sets a
     * "name:" hint and opens it.
     */
    @Subscribe
    public void onInteractiveItemClick(Message msg) {
        switch (msg.what) {
            case 1001:
                SocialUtils.setSoftInputVisible(this, mInputEditText, false);
                mDelCommentPosition = msg.arg1;
                commentPopWindowShow((SocialComment) msg.obj, null);
                break;
            case 1002:
                isGoPersonCenterForPraise = msg.arg1 == 4003 ? true : false;
                positionGoPersonCenterForPraise = msg.arg2;
                goPersonCenter((String) msg.obj);
                break;
            case 1003:

                mReplyComment = (SocialComment) msg.obj;
                if (isShowKeybord) {
                    hideInput();
                    break;
                } else {
                    //把回复对象的昵称设为输入框提示
                    if ((mInputEditText != null && mReplyComment != null &&
                            mReplyComment.user_info != null) && (null != mReplyComment.user_info.nickname && !TextUtils.isEmpty(mReplyComment.user_info.nickname))) {
                        String replayUser = "" + mReplyComment.user_info.nickname + ":";
                        mInputEditText.setHint(replayUser);
                        mInputEditText.setSelection(mInputEditText.getText().length());
                    }
                    showInput();
                }
                break;

        }
    }

    /**
     * Empty URLs or views are ignored; the image loads with a placeholder and the loader's flag
     * set.
     */
    private void setImageUrlAsGif(String url, CompactImageView view) {
        if (!TextUtils.isEmpty(url) && view != null) {
            view.setPlaceholderId(R.drawable.social_default_img);
            com.android.imageloadercompact.ImageLoader2.getInstance().loadImage(url, view, true);
        }
    }

    /**
     * Loads a circle-cropped image with the default avatar as placeholder; empty URLs are ignored.
     */
    private void setCircleImageUrl(String url, CompactImageView view) {
        if (!TextUtils.isEmpty(url) && view != null) {
            Picasso.with(this).load(url).transform(new CircleTransform()).placeholder(R.drawable.social_default_avatar_icon).into(view);
        }
    }

    /**
     * Needs related posts and their adapter. It asks for praise counts for all related ids; each
     * post takes the count and sel_praise from the first result object containing its id. The
     * update runs through a Handler on the calling thread's looper, then refreshes the adapter.
     */
    void requestPraiseCount() {
        if (mDetail != null && mDetail.recommend_bean != null && mDetail.recommend_bean.recommend_post != null && mSocialDetailRecommendationAdapter != null) {
            List<String> showIds = new ArrayList<>();
            for (SocialDetailRecommendRsp.Recommend recommend : mDetail.recommend_bean.recommend_post) {
                showIds.add(recommend.id);
            }
            SocialShowApi.loadPraiseCounts(showIds, new RspRequestListener() {
                @Override
                public void onError(JMNewError error) {
                    super.onError(error);
                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                }

                @Override
                public void onSuccess(RequestResult data) {
                    super.onSuccess(data);
                    final SocialDetailPraiseCountRsp praiseCountRsp = (SocialDetailPraiseCountRsp) getRsp(data);
                    if (praiseCountRsp != null) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                List<JSONObject> praiseList = praiseCountRsp.praise_list;
                                if (praiseList != null) {
                                    List<SocialDetailRecommendRsp.Recommend> recommends = mDetail.recommend_bean.recommend_post;
                                    for (SocialDetailRecommendRsp.Recommend recommend : recommends) {
                                        for (JSONObject object : praiseList) {
                                            if (object.containsKey(recommend.id)) {
                                                recommend.praise_count = (String) object.get(recommend.id);
                                                recommend.sel_praise = (String) object.get("sel_praise");
                                                break;
                                            }
                                        }
                                    }
                                    mSocialDetailRecommendationAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * Wraps the restart with the tracing hooks only.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    /**
     * Runs once SocialEntryManager is ready and removes itself. It fills mSelfInfo before
     * requesting the detail, which setSocialDetailSuccess relies on, and refreshes related-post
     * counts.
     */
    com.jm.android.jmav.social.FinishCallbacks.OnFinishedListener mSocialInitFinishedListener = new com.jm.android.jmav.social.FinishCallbacks.OnFinishedListener() {
        @Override
        public void onFinished(int resCode) {
            SocialEntryManager.getInstance().unregisterListener(SocialDetailActivity.this.getClass().getSimpleName());
            getUserInfo();
            SocialShowApi.loadDetail(SocialDetailActivity.this, mShowId, pushParams, mController.detailListener, mShowId.startsWith("video") || mShowId.startsWith("forward_video"), true);
            requestPraiseCount();
        }
    };

}
