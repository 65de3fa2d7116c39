/*
 * Renders a user profile page: a header view carrying the avatar, counters, badges and links,
 * above a RecyclerView whose adapter switches between four content tabs (types 1 to 4).
 * afterCreateView creates the presenter, initView binds the fragment and header views, and
 * initData works out whether the profile is the signed-in user's own, which it records by blanking
 * userId. onCreate registers loadListener with SocialEntryManager; that listener and onResume call
 * presenter.loadUserInfo. Messages handled by callbackHandler then drive onUserInfoLoaded and the
 * per-tab load methods. Those methods share currentTab, the per-tab loading flags, page sizes,
 * saved scroll positions and adapters, while scrolling restyles the title bar, shows the pinned
 * tab bar, pages in more items and queues video auto-play.
 */
package com.jm.android.selrelor.social.collection;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.activity.RewardRankActivity;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.dialog.FollowConfirmDialog;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.jmav.util.BlurTransformation;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmvideo.views.CapsuleView;
import com.jm.android.jmvideo.views.EndXLayout;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.mvp.selrelor.BaseFragment2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.social.activity.OwnerDataActivity;
import com.jm.android.selrelor.social.activity.OwnerDetailInfoActivity;
import com.jm.android.selrelor.social.activity.OwnerListActivity;
import com.jm.android.selrelor.social.activity.OwnerSigDetailActivity;
import com.jm.android.selrelor.social.activity.PublishBlogActivity;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.selrelor.social.adapter.HeaderRecyclerAdapter;
import com.jm.android.selrelor.social.adapter.OwnerCommonBlogAdapter;
import com.jm.android.selrelor.social.adapter.OwnerVideoBlogAdapter;
import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialUserFansRankInfo;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.bean.YingYuanRsp;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.OwnerPresenter;
import com.jm.android.selrelor.social.controller.SocialMenuController;
import com.jm.android.selrelor.social.dialog.WelcomeSocialDialog;
import com.jm.android.selrelor.social.owner.helper.OwnerVideoHelper;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.selrelor.social.toast.ToastHelper;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.social.views.HorizontalImageScrollView;
import com.jm.android.selrelor.social.views.StaggeredGridSpacingDecoration;
import com.jm.android.selrelor.social.views.TextBannerViewNew;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ShareDialogManager;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.tiezi.action.follow.Follow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * User center page: profile header plus the user's blog and video tabs.
 */
@NBSInstrumented
public class OwnerCenterFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Filled in initData from DisplayUtils; updateTitleBarStyle compares the header's on-screen
     * top with this value to decide whether the header has slid under the status bar.
     */
    public int statusBarHeight = 0;
    /**
     * Scroll distance over which the title bar fades from transparent to opaque: a quarter of
     * labelDetailLayout's height minus 50dp. For example, a 450px layout on a density-3 screen
     * (50dp = 150px) gives (450 - 150) / 4 = 75px. It stays 0 until the first layout pass, so
     * updateTitleBarStyle recomputes it lazily.
     */
    public int scrollThreshold = 0;

    /**
     * Built only by showGuideDialog, and only when the intent asked for the guide and the
     * preference says it has not been shown. onCreate can show it again at iconLocation.
     */
    public WelcomeSocialDialog guideDialog;

    public RelativeLayout titleBar;
    public ImageView backButton;
    public TextView titleText;
    public TextView editButton;
    public HorizontalImageScrollView starShopScroll;

    /**
     * Created fresh on each message-button tap while the viewer does not follow the profile. Its
     * callback writes the new follow state back into userInfo.
     */
    public FollowConfirmDialog messageDialog;

    public View referView;
    public LinearLayout backTopLayout;
    public FrameLayout labelDetailLayout;

    public LinearLayout headerLayout;
    public ImageView blurBgImage;
    public ImageView headImage;
    public ImageView recommendTag;
    public TextView nicknameText;
    public TextView shopCountText;
    public ImageView sexIcon, gradeIcon;
    public RelativeLayout gradeLayout;
    public TextView signatureText, gradeText;
    public ImageView signatureMoreIcon;
    public TextView goldText, copperText;
    public TextView goldLabel, copperLabel;
    public LinearLayout attentionLayout;
    public AttentionButton attentionButton;
    public TextView imButton;
    public TextView focusCountText, fansCountText, praiseCountText, commentCountText;
    public LinearLayout labelLayout, labelMoreLayout, praiseLayout;
    public View commentLayout;
    public TextView labelCountText;
    public LinearLayout certificationLayout;
    public ImageView certificationIcon;
    public TextView certificationText;
    public LinearLayout wechatLayout, weiboLayout;
    public TextView wechatDescText, weiboDescText;
    public TextView copyWechatButton;

    public TextView emptyText;
    public ImageView emptyActionIcon;

    /**
     * Row holding both tab strips inside the header; it is made visible only after the user data
     * has rendered.
     */
    public LinearLayout labelTabLayout = null;

    // index 0 lives in the list header, index 1 is the pinned copy shown while scrolling
    public LinearLayout[] tabHeaderLayouts = new LinearLayout[2];

    /**
     * Four clickable tab slots per copy. Which tab type each slot opens is not fixed by its name;
     * bindTabListeners assigns it, and both copies of a slot share one listener.
     */
    public RelativeLayout[] leftTabs = new RelativeLayout[2];
    public RelativeLayout[] midTabs = new RelativeLayout[2];
    public RelativeLayout[] rightTabs = new RelativeLayout[2];
    public RelativeLayout[] videoTabs = new RelativeLayout[2];

    /**
     * Tab captions. updateTabs fills them with counts from userInfo, and which count lands in
     * which slot depends on isFalls.
     */
    public TextView shareTabTexts[] = new TextView[2];
    public TextView midTabTexts[] = new TextView[2];
    public TextView likeTabTexts[] = new TextView[2];
    public TextView videoTabTexts[] = new TextView[2];

    /**
     * Underlines under the captions. setTabStyles toggles their visibility and sizes each one to
     * its caption's measured width.
     */
    public View shareTabLines[] = new View[2];
    public View midTabLines[] = new View[2];
    public View likeTabLines[] = new View[2];
    public View videoTabLines[] = new View[2];

    /**
     * Empty-state block inside the header. showEmptyState shows it only when the current tab's
     * adapter has no items.
     */
    public LinearLayout emptyLayout;
    public TextView goToButton;
    /**
     * Used only for the delayed auto-play runnables. autoPlayVisibleVideos and cancelPendingPlay
     * call removeCallbacksAndMessages(null), which clears everything queued here, so nothing else
     * should be posted on this handler.
     */
    public Handler handler = new Handler();
    /**
     * Used as the opaque title-bar background and as the title text color while the bar is
     * transparent.
     */
    public final int themeColor = Color.parseColor("");
    public String defaultLimit = "500";
    public String defaultType = "1";

    /**
     * Provides the blacklist dialog for the "more" button and the friendship manager that initData
     * uses to decide followState.
     */
    public SocialMenuController userController;
    /**
     * Issues every network request on this page: user info, star ranking, tab pages, follow and
     * praise calls.
     */
    public OwnerPresenter presenter;

    public ImageButton publishButton;
    public View headerView;
    public View starShopLayout;
    public View starShopSpace;
    public LinearLayout advertisingLayout;
    public LinearLayout rankLayout;
    public LinearLayout redEnvelopeLayout;
    public LinearLayout rankClickLayout;
    public LinearLayout rankIconsLayout;
    public TextView setMoneyText, getMoneyText;
    public ImageView productImage;
    public LinearLayout goldLayout;

    public LinearLayout copperLayout;

    /**
     * Scrolling text banner in the header. showYingYuanBanner fills it, onResume starts it
     * flipping and onPause stops it.
     */
    private TextBannerViewNew bannerView;
    /**
     * Spacer under the banner. It mirrors rankLayout's visibility when the banner is filled and
     * the banner's visibility when the rank block is filled, so it ends up visible only when both
     * blocks are.
     */
    private View bannerBottomView;

    /**
     * Container for the colored capsule tags (age, constellation, location) that updateCapsules
     * rebuilds on each user load.
     */
    private EndXLayout valuesLayout;
    private View editUserView;
    /**
     * Full-screen spinner that initView adds to the activity's content root; showLoading and
     * hideLoading only toggle its visibility.
     */
    private View progressView;

    public RecyclerView recyclerView;
    public LayoutInflater inflater;
    /**
     * Footer views inflated in initView. showEmptyState writes the end-of-list tip into
     * footerTipText when a tab's last page came back short.
     */
    public View footerView;
    public TextView footerTipText;
    public View footerItemView;

    public RewardEntity rewardEntity = new RewardEntity();

    /**
     * Size of the most recent page received for each tab (1 share, 2 column, 3 praise, 4 video),
     * not a running total. The value is -1 until the first page arrives. The scroll listener asks
     * for another page only when this equals pageLimit: a page of 12 means more may follow, while
     * a page of 7 stops paging.
     */
    public int shareCount = -1;
    public int columnCount = -1;
    public int praiseTabCount = -1;
    public int videoCount = -1;

    /**
     * First visible adapter position for each tab. It is saved in onPause and when leaving a tab,
     * then restored when the tab's adapter is rebuilt or swapped back in. loadListener resets it
     * to 0 for every tab whose adapter it drops.
     */
    public int shareScroll = 0;
    public int columnScroll = 0;
    public int praiseScroll = 0;
    public int videoScroll = 0;

    /**
     * One adapter per tab, created lazily by the load methods. The praise and video tabs also have
     * a staggered variant (the *FallsAdapter fields) that getAdapterByType picks when isFalls is
     * true.
     */
    public OwnerCommonBlogAdapter shareAdapter;
    public OwnerCommonBlogAdapter columnAdapter;
    public OwnerCommonBlogAdapter praiseAdapter;
    private OwnerVideoBlogAdapter praiseFallsAdapter;
    public OwnerCommonBlogAdapter videoAdapter;
    private OwnerVideoBlogAdapter videoFallsAdapter;

    /**
     * Latest response for each tab. Its max value is the cursor that loadMoreData passes to the
     * presenter for the next page, and its shows list is what the load methods hand to the
     * adapter.
     */
    public CommonBlogListRsp shareShows;
    public CommonBlogListRsp columnShows;
    public CommonBlogListRsp praiseShows;
    public CommonBlogListRsp videoShows;

    /**
     * Raw user result. onUserInfoLoaded copies it into userInfo; the message-button and follow
     * handlers read fields from this object, while the rendering methods read userInfo.
     */
    public SocialUserRsp fetchedUser;
    public SocialUserRsp userInfo;
    /**
     * Profile being shown. initData sets it to an empty string for the signed-in user's own
     * profile, so every TextUtils.isEmpty(userId) check in this class means "own profile".
     */
    public String userId;
    public boolean userLoading = false;
    /**
     * Per-tab request flags. The result codes in handleCallbackMessage apply a page only while the
     * tab's flag is still true, so loadListener can discard in-flight results by clearing all
     * four.
     */
    public boolean shareLoading = false;
    public boolean columnLoading = false;
    public boolean praiseLoading = false;
    public boolean videoLoading = false;
    /**
     * True from the moment the scroll listener decides to fetch the next page until that tab's
     * load method runs. It makes the load method append rather than replace, and loadMoreData send
     * the stored cursor instead of null.
     */
    public boolean loadMore = false;
    /**
     * While true, TabClickListener ignores taps. It is cleared once both the user data and some
     * tab content have loaded, whichever of the two finishes second.
     */
    public boolean refreshing = false;
    public boolean attentionBusy = false;
    /**
     * Page size the paging logic compares against; a page smaller than this is treated as the last
     * one.
     */
    public int pageLimit = 12;
    /**
     * Selected tab type, 1 to 4; the switch statements throughout the class key on it. It starts
     * at 3 until updateTabs clicks the default slot.
     */
    public int currentTab = 3;
    /**
     * Stays true until the first tab page is shown. While it is true, loadListener shows the
     * spinner instead of clearing adapters, and scrolling does not restyle the title bar.
     */
    public boolean firstRequest = true;

    /**
     * Set at the end of onUserInfoLoaded. Several click handlers return early until then, because
     * they dereference userInfo or fetchedUser.
     */
    public boolean userLoaded = false;
    /**
     * contentLoaded is cleared by loadMoreData and set by each tab's load method; together with
     * userLoaded it decides when refreshing is cleared.
     */
    public boolean lazyLoadContent = false;
    public boolean contentLoaded = false;
    /**
     * Index of the share channel reported by the share_succeed broadcast. onCreate resets it to 0
     * in its video-tab branch.
     */
    public int shareResult = 0;
    /**
     * isSelf records an own-profile match found via the intent uid; showGuide comes from the
     * intent and controls the welcome guide.
     */
    public boolean isSelf = false;
    public int scrollState = 0;
    public boolean showGuide = false;
    /**
     * Holds "1" when the viewed user is in the blacklist and "2" otherwise, and is passed to the
     * blacklist dialog. It stays null on the user's own profile, which makes the title-bar edit
     * click do nothing.
     */
    public String followState;
    /**
     * The value "-1" means the launching screen passed no is_attention extra. handleBack then
     * returns the praise status instead of a follow-state change.
     */
    public String initialAttention = "-1";
    /**
     * Ensures updateTabs auto-clicks a default tab only on the first user load, not on every
     * reload triggered by onResume.
     */
    boolean firstTab = true;
    /**
     * True between onCreate and onPause. The guide dialog's layout callback shows the dialog only
     * while this is true.
     */
    public boolean isResumed;
    /**
     * Screen position of the avatar captured by the guide's layout listener, so onCreate can place
     * the guide again without waiting for a layout pass.
     */
    public int[] iconLocation;

    /**
     * Set by updateTabs from userInfo.falls_small_video_case == "1". It selects the staggered
     * praise/video adapters, hides the left and mid tabs, swaps the tab style order in
     * setTabStyles, and turns off auto-play in the scroll listener.
     */
    private boolean isFalls;

    /**
     * Created in onCreate, forwarded lifecycle and configuration events, and set to null in
     * onDestroy; every caller therefore checks it for null.
     */
    OwnerVideoHelper videoHelper;
    /**
     * Created by shareBlog; onActivityResult forwards request codes 10103 and 10104 to it.
     */
    ShareDialogManager shareHelper;

    /**
     * Receives the request results. Messages are dropped once the fragment is detached
     * (getActivity() is null), so no view is touched after that point. Returning false leaves the
     * message unconsumed by this callback.
     */
    public Handler callbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            return handleCallbackMessage(msg);
        }
    });

    /**
     * Serves both as the log tag and as the key under which loadListener is registered and
     * unregistered with SocialEntryManager; both calls must use the same key.
     */
    private String logTag = "OwnerCenterFragment";

    /**
     * Callback from SocialEntryManager.enter, which onCreate triggers. It unregisters itself
     * first, so each registration fires once, and it does nothing for result code 3.
     */
    FinishCallbacks.OnFinishedListener loadListener = new FinishCallbacks.OnFinishedListener() {
        @Override
        public void onFinished(int resCode) {
            SocialEntryManager.getInstance().unregisterListener(logTag);
            if (resCode != 3) {
                // On a repeat entry (content already shown once), the four loading flags are
                // cleared so late page results are ignored and any tab can fetch again. User info
                // and ranking are then reloaded.
                if (!firstRequest) {
                    shareLoading = false;
                    columnLoading = false;
                    praiseLoading = false;
                    videoLoading = false;

                    presenter.loadUserInfo();
                    presenter.loadStarRanking();
                    // keep only the current tab's adapter, the others are rebuilt on demand
                    switch (currentTab) {
                        case 1:
                            praiseAdapter = null;
                            praiseFallsAdapter = null;
                            columnAdapter = null;
                            videoAdapter = null;
                            videoFallsAdapter = null;
                            videoScroll = 0;
                            columnScroll = 0;
                            praiseScroll = 0;
                            break;
                        case 2:
                            shareAdapter = null;
                            praiseAdapter = null;
                            praiseFallsAdapter = null;
                            videoAdapter = null;
                            videoFallsAdapter = null;
                            videoScroll = 0;
                            shareScroll = 0;
                            praiseScroll = 0;
                            break;
                        case 3:
                            shareAdapter = null;
                            columnAdapter = null;
                            videoAdapter = null;
                            videoFallsAdapter = null;
                            videoScroll = 0;
                            shareScroll = 0;
                            columnScroll = 0;
                            break;
                        case 4:
                            shareAdapter = null;
                            praiseAdapter = null;
                            praiseFallsAdapter = null;
                            columnAdapter = null;
                            columnScroll = 0;
                            shareScroll = 0;
                            praiseScroll = 0;
                            break;
                        default:
                            break;
                    }

                } else {
                    // First entry: nothing is on screen yet, so the spinner covers the load.
                    showLoading();
                    presenter.loadUserInfo();
                    presenter.loadStarRanking();
                }
            }
        }
    };
    /**
     * Registered in initData for three actions but acts only on share_succeed, storing which
     * channel reported success. onDestroy unregisters it.
     */
    public BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("share_succeed")) {
                shareResult = intent.getIntExtra("extra_which_share_succeed", 0);
            }
        }
    };

    /**
     * Avatar and VIP badge inside the jump-to-live block that updateAvSection shows when userInfo
     * has a redirect link.
     */
    public ImageView ownerHeadImage;
    public ImageView vipIcon;
    public View jumpToAvView;

    /**
     * Dispatches result codes. Code 1 renders the user. Codes 4, 7, 18 and 25 apply a page for
     * tabs 1, 3, 2 and 4, but only if that tab's loading flag is still set. Codes 14 and 16 apply
     * follow and unfollow changes. The remaining listed codes clear a flag and/or hide the
     * spinner. The return value is false for every code.
     */
    private boolean handleCallbackMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // userLoading is cleared only after rendering completes.
                onUserInfoLoaded();
                userLoading = false;
                break;
            case 2:
            case 3:
                userLoading = false;
                hideLoading();
                break;
            case 4:
                // If loadListener cleared shareLoading after the request went out, this page is
                // stale and is dropped instead of being shown.
                if (shareLoading) {
                    loadTabContent(1);
                }
                break;
            case 5:
            case 6:
                shareLoading = false;
                hideLoading();
                break;
            case 7:
                if (praiseLoading) {
                    loadTabContent(3);
                }
                break;
            case 8:
            case 9:
                praiseLoading = false;
                hideLoading();
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 21:
            case 22:
            case 23:
            case 24:
                hideLoading();
                break;
            case 14:
                // The follow state comes from the message payload when one is attached; otherwise
                // the current userInfo.is_attention is kept. The button, the fans count and the
                // WeChat line, which reveals the account only to followers, are then refreshed.
                if (msg.obj != null && msg.obj instanceof Follow.AttentionInfo) {
                    Follow.AttentionInfo attentionInfo = (Follow.AttentionInfo) msg.obj;
                    this.userInfo.is_attention = attentionInfo.isAttention;
                }
                onFollowChanged(1, this.fetchedUser);
                updateWechatText(userInfo.is_attention, fetchedUser.weixin_account);
                hideLoading();
                break;
            case 15:
            case 17:
                // Clearing attentionBusy lets the follow button send a new request after this
                // result.
                attentionBusy = false;
                hideLoading();
                break;
            case 16:
                // Unfollow result: the state is forced to "0" before the button, counts and WeChat
                // line are refreshed.
                this.userInfo.is_attention = "0";
                onFollowChanged(1, this.fetchedUser);
                updateWechatText(userInfo.is_attention, fetchedUser.weixin_account);
                hideLoading();
                break;
            case 18:
                if (columnLoading) {
                    loadTabContent(2);
                }
                break;
            case 19:
            case 20:
                columnLoading = false;
                hideLoading();
                break;
            case 25:
                if (videoLoading) {
                    loadTabContent(4);
                }
                break;
            case 26:
            case 27:
                videoLoading = false;
                hideLoading();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Tracks the event with the viewed uid, which is an empty string on the user's own profile.
     */
    private void reportEvent(String eventID) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("uid", userId);
        Statistics.trackEvent(eventID, params, getContext());
    }

    /**
     * API levels above 11 use android.content.ClipboardManager and older ones the android.text
     * variant. The text is trimmed before copying, and a short toast follows.
     */
    private void copyToClipboard(String msg) {
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(msg.trim());
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(msg.trim());
        }
        ToastHelper.showToast(getContext(), "", Toast.LENGTH_SHORT);
    }

    /**
     * Returns the follow button's current status to the launching activity under result code 5002.
     * The status is an empty string when the button was never bound.
     */
    public void setPraiseResult() {
        String status = "";
        if (this.attentionButton != null) {
            status = this.attentionButton.getStatus();
        }
        Intent intent = new Intent();
        intent.putExtra("praise_status", status);

        getActivity().setResult(5002, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoHelper = new OwnerVideoHelper(this.getActivity());
        videoHelper.onCreate();
        isResumed = true;
        // Returning with a share result while the video tab has a selected item past position 0
        // only consumes shareResult; the other case registers loadListener and re-enters
        // SocialEntryManager, which leads to a user reload.
        if (shareResult != 0 && currentTab == 4 && videoAdapter != null && videoAdapter.getSelectedPosition() > 0) {
            shareResult = 0;
        } else {
            SocialEntryManager.getInstance().registerListener(loadListener, logTag);
            SocialEntryManager.getInstance().enter(getActivity());

            // The guide is shown again only when the dialog was built, its anchor position was
            // captured, and the preference still marks it unseen.
            if (showGuide && !SelreLorPreference.getInstance(getContext()).isSocialGuideShown() && guideDialog != null && iconLocation != null) {
                guideDialog.showAt(iconLocation[0], iconLocation[1]);
            }
        }
        MobclickAgent.onResume(getContext());

        // Marks the active adapter visible again; onPause sets the same adapter invisible.
        HeaderRecyclerAdapter adapter = getCurrentAdapter();
        if (adapter != null) {
            adapter.setVisible(true);
        }
    }

    @Override
    protected int layoutID() {
        return R.layout.fragment_owner_center;
    }

    @Override
    protected void afterCreateView() {
        super.afterCreateView();
        // The controller and presenter are created here, before initView and initData use them.
        // userId is read here too, and initData reads it again and may normalise it.
        userController = new SocialMenuController(getActivity());
        userController.setSocialFragment(this);
        presenter = new OwnerPresenter(this);
        userId = getActivity().getIntent().getStringExtra("uid");
        presenter.loadStarRanking();
    }

    @Override
    protected void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.rl_transparent_title_bar);

        backButton = (ImageView) findViewById(R.id.tv_title_bar_back);

        titleText = (TextView) findViewById(R.id.tv_title_bar_content);

        editButton = (TextView) findViewById(R.id.tv_title_bar_edit);

        backTopLayout = (LinearLayout) findViewById(R.id.linear_owner_back_top);

        recyclerView = (RecyclerView) findViewById(R.id.rv_data_list);
        referView = findViewById(R.id.refer_view);
        inflater = LayoutInflater.from(getContext());
        // The header is inflated without a parent because it is handed to each adapter as its list
        // header. Its views must be found on headerView, not on the fragment root.
        headerView = inflater.inflate(R.layout.owner_activity_data_header, null);
        bannerView = (TextBannerViewNew) headerView.findViewById(R.id.text_banner_yingyuan);
        bannerBottomView = headerView.findViewById(R.id.text_banner_yingyuan_bottom);
        valuesLayout = (EndXLayout) headerView.findViewById(R.id.exl_values);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_header);
        labelDetailLayout = (FrameLayout) headerView.findViewById(R.id.linear_label_detail);
        headImage = (ImageView) headerView.findViewById(R.id.iv_user_headimage);
        blurBgImage = (ImageView) headerView.findViewById(R.id.iv_blur_bg_image);
        recommendTag = (ImageView) headerView.findViewById(R.id.iv_recommend_tag);
        nicknameText = (TextView) headerView.findViewById(R.id.tv_user_nickname);
        sexIcon = (ImageView) headerView.findViewById(R.id.iv_user_sex);
        gradeLayout = (RelativeLayout) headerView.findViewById(R.id.re_user_grade);
        gradeIcon = (ImageView) headerView.findViewById(R.id.iv_user_grade);
        gradeText = (TextView) headerView.findViewById(R.id.tv_user_grade);
        signatureText = (TextView) headerView.findViewById(R.id.tv_user_signature);
        signatureMoreIcon = (ImageView) headerView.findViewById(R.id.iv_user_sig_more);
        goldLabel = (TextView) headerView.findViewById(R.id.tv_user_gold_txt);
        goldText = (TextView) headerView.findViewById(R.id.tv_user_gold_num);
        copperLabel = (TextView) headerView.findViewById(R.id.tv_user_copper_txt);
        copperText = (TextView) headerView.findViewById(R.id.tv_user_copper_num);
        attentionLayout = (LinearLayout) headerView.findViewById(R.id.linear_user_attention);
        attentionButton = (AttentionButton) headerView.findViewById(R.id.tv_user_attention);
        imButton = (TextView) headerView.findViewById(R.id.tv_user_im);
        focusCountText = (TextView) headerView.findViewById(R.id.tv_label_focus_count);
        fansCountText = (TextView) headerView.findViewById(R.id.tv_label_fans_count);
        praiseCountText = (TextView) headerView.findViewById(R.id.tv_label_parise_count);
        labelLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_label_layout);
        praiseLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_parise_layout);
        labelCountText = (TextView) headerView.findViewById(R.id.tv_label_count);
        labelMoreLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_label_more);
        commentLayout = headerView.findViewById(R.id.linear_owner_comment_layout);
        commentCountText = (TextView) headerView.findViewById(R.id.tv_label_comment_count);
        editUserView = headerView.findViewById(R.id.iv_edit_user);
        certificationLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_certification);
        certificationIcon = (ImageView) headerView.findViewById(R.id.iv_owner_certification_icon);
        certificationText = (TextView) headerView.findViewById(R.id.tv_owner_certification_txt);
        wechatLayout = (LinearLayout) headerView.findViewById(R.id.ll_wechat);
        weiboLayout = (LinearLayout) headerView.findViewById(R.id.ll_weibo);
        wechatDescText = (TextView) headerView.findViewById(R.id.tv_wechat_desc);
        copyWechatButton = (TextView) headerView.findViewById(R.id.tv_copy_wechat);
        weiboDescText = (TextView) headerView.findViewById(R.id.tv_weibo_link_desc);
        rankLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_rank);
        rankClickLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_rank_click_layout);
        redEnvelopeLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_get_red_layout);
        rankIconsLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_rank_icons);
        setMoneyText = (TextView) headerView.findViewById(R.id.tv_owner_set_money);
        getMoneyText = (TextView) headerView.findViewById(R.id.tv_owner_get_money);
        advertisingLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_advertising);
        productImage = (ImageView) headerView.findViewById(R.id.iv_owner_product_url);
        goldLayout = (LinearLayout) headerView.findViewById(R.id.linear_user_gold);
        copperLayout = (LinearLayout) headerView.findViewById(R.id.linear_user_copper);

        labelTabLayout = (LinearLayout) headerView.findViewById(R.id.linear_label_tab);

        // Copy 0 of the tab strip lives inside the list header, so it scrolls with the content.
        tabHeaderLayouts[0] = (LinearLayout) headerView.findViewById(R.id.linear_label_header_tag);

        leftTabs[0] = (RelativeLayout) tabHeaderLayouts[0].findViewById(R.id.linear_label_tab_left);
        midTabs[0] = (RelativeLayout) tabHeaderLayouts[0].findViewById(R.id.linear_label_tab_mid);
        rightTabs[0] = (RelativeLayout) tabHeaderLayouts[0].findViewById(R.id.linear_label_tab_right);
        videoTabs[0] = (RelativeLayout) tabHeaderLayouts[0].findViewById(R.id.linear_label_tab_video);

        shareTabTexts[0] = (TextView) tabHeaderLayouts[0].findViewById(R.id.tv_label_tag_share);
        midTabTexts[0] = (TextView) tabHeaderLayouts[0].findViewById(R.id.tv_label_tag_mid);
        likeTabTexts[0] = (TextView) tabHeaderLayouts[0].findViewById(R.id.tv_label_tag_like);
        videoTabTexts[0] = (TextView) tabHeaderLayouts[0].findViewById(R.id.tv_label_tag_video);

        shareTabLines[0] = tabHeaderLayouts[0].findViewById(R.id.line_label_tab_share);
        midTabLines[0] = tabHeaderLayouts[0].findViewById(R.id.line_label_tab_mid);
        likeTabLines[0] = tabHeaderLayouts[0].findViewById(R.id.line_label_tab_like);
        videoTabLines[0] = tabHeaderLayouts[0].findViewById(R.id.line_label_tab_video);

        // Copy 1 comes from the fragment layout, outside the list; updateTitleBarStyle shows it as
        // the pinned strip once the header scrolls away.
        tabHeaderLayouts[1] = (LinearLayout) findViewById(R.id.linear_label_scroll_tag);

        leftTabs[1] = (RelativeLayout) tabHeaderLayouts[1].findViewById(R.id.linear_label_tab_left);
        midTabs[1] = (RelativeLayout) tabHeaderLayouts[1].findViewById(R.id.linear_label_tab_mid);
        rightTabs[1] = (RelativeLayout) tabHeaderLayouts[1].findViewById(R.id.linear_label_tab_right);
        videoTabs[1] = (RelativeLayout) tabHeaderLayouts[1].findViewById(R.id.linear_label_tab_video);

        shareTabTexts[1] = (TextView) tabHeaderLayouts[1].findViewById(R.id.tv_label_tag_share);
        midTabTexts[1] = (TextView) tabHeaderLayouts[1].findViewById(R.id.tv_label_tag_mid);
        likeTabTexts[1] = (TextView) tabHeaderLayouts[1].findViewById(R.id.tv_label_tag_like);
        videoTabTexts[1] = (TextView) tabHeaderLayouts[1].findViewById(R.id.tv_label_tag_video);

        shareTabLines[1] = tabHeaderLayouts[1].findViewById(R.id.line_label_tab_share);
        midTabLines[1] = tabHeaderLayouts[1].findViewById(R.id.line_label_tab_mid);
        likeTabLines[1] = tabHeaderLayouts[1].findViewById(R.id.line_label_tab_like);
        videoTabLines[1] = tabHeaderLayouts[1].findViewById(R.id.line_label_tab_video);

        footerItemView = LayoutInflater.from(getContext()).inflate(R.layout.social_footer_item, null, false);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.social_footer_view, null, false);
        footerTipText = (TextView) footerView.findViewById(R.id.tv_tip);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.linear_owner_empty);
        emptyActionIcon = (ImageView) headerView.findViewById(R.id.iv_owner_empty_action);
        emptyText = (TextView) headerView.findViewById(R.id.tv_owner_empty_txt);
        goToButton = (TextView) emptyLayout.findViewById(R.id.go_to_zhong_cao);

        publishButton = (ImageButton) findViewById(R.id.btn_owner_publish);
        shopCountText = (TextView) headerView.findViewById(R.id.tv_shop_count);
        starShopLayout = headerView.findViewById(R.id.layout_star_shop);
        starShopScroll = (HorizontalImageScrollView) headerView.findViewById(R.id.scroll_star_shop);
        starShopSpace = headerView.findViewById(R.id.view_starshop_space);
        jumpToAvView = findViewById(R.id.inc_jump_to_av);
        ownerHeadImage = (ImageView) headerView.findViewById(R.id.iv_owner_head);
        vipIcon = (ImageView) findViewById(R.id.icon_v);

        // Both strips get a nearly opaque white background (alpha 250 of 255), so list content
        // does not show through the pinned copy.
        setWhiteBackground(tabHeaderLayouts[0]);
        setWhiteBackground(tabHeaderLayouts[1]);


        List<String> mList = new ArrayList<String>();
        mList.add("\u65b0\u821e\u6797\u5927\u4f1a\u4eba\u6c14\u699c\u7b2c1\u540d");
        mList.add("\u65b0\u821e\u6797\u5927\u4f1a\u4eba\u6c14\u699c\u7b2c2\u540d");
        mList.add("\u65b0\u821e\u6797\u5927\u4f1a\u4eba\u6c14\u699c\u7b2c3\u540d");
        mList.add("\u65b0\u821e\u6797\u5927\u4f1a\u4eba\u6c14\u699c\u7b2c4\u540d");


        // The spinner is attached to the activity's content root, so it covers the whole window
        // rather than only the list.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        progressView = LayoutInflater.from(getActivity()).inflate(R.layout.jumeicustomprogressdlg, null);
        progressView.setVisibility(View.GONE);
        ((ProgressBar) progressView.findViewById(R.id.progressBar))
                .setIndeterminateDrawable(new LoadingArcDrawable(getActivity()));
        rootView.addView(progressView);

        // First pass at own-versus-other visibility, made before user data exists. initData and
        // updateCopperAndCounts adjust the same views again later.
        if (TextUtils.isEmpty(userId) || !userId.equals(UserUtil.getUid(getActivity()))) {
            labelMoreLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.GONE);
        } else {
            labelMoreLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            praiseLayout.setVisibility(View.VISIBLE);
        }

        // Two-column staggered grid with a placeholder staggered adapter (type 4, empty uid), so
        // the header can lay out before any data arrives. GAP_HANDLING_NONE stops the manager from
        // reshuffling items to close gaps.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        lm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(lm);
        recyclerView.swapAdapter(new OwnerVideoBlogAdapter(getContext(), headerView, 4, ""), false);
    }

    /**
     * A null response leaves the banner untouched, and an empty data list hides it. Otherwise the
     * banner is filled and each item click is tracked and then routed to its url.
     */
    public void showYingYuanBanner(YingYuanRsp yingyuan) {
        if (yingyuan != null) {
            if (yingyuan.data != null && yingyuan.data.size() > 0) {
                // The spacer copies rankLayout's visibility here, so it shows only if the rank
                // block is already visible.
                bannerBottomView.setVisibility(rankLayout.getVisibility());
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setDatasWithDrawableIcon(yingyuan);
                bannerView.setItemOnClickListener(new TextBannerViewNew.ItemClickListener() {
                    @Override
                    public void onItemClick(YingYuanRsp.YingYuanDataBean data, int position) {
                        HashMap<String, String> staticsParams = new HashMap<>();
                        staticsParams.put("material_link", data.url);
                        staticsParams.put("material_name", "personal_middle");
                        staticsParams.put("material_page", "personal_center_my");

                        Statistics.trackEvent("click_material", staticsParams, getActivity());
                        Router.create(data.url).start(getActivity());
                    }
                });
            } else {
                bannerBottomView.setVisibility(View.GONE);
                bannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("uid");
            showGuide = intent.getBooleanExtra("showGuide", false);
            if (intent.hasExtra("is_attention")) {
                initialAttention = intent.getStringExtra("is_attention");
            }
        }

        // No uid in the intent means the signed-in user's own profile: the follow row and the
        // "more" button are hidden and the praise counter is shown.
        if (TextUtils.isEmpty(userId)) {
            userId = "";

            attentionLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.VISIBLE);
        } else {
            // An intent uid equal to the signed-in uid is also treated as the user's own profile.
            // userId is blanked so every later empty-check takes the own-profile branch.
            String uid = SocialEntryManager.getInstance().getUserInfo(getContext()).uid;
            if (uid.equals(userId)) {
                isSelf = true;
                userId = "";

                attentionLayout.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                praiseLayout.setVisibility(View.VISIBLE);
            } else {
                isSelf = false;
                attentionLayout.setVisibility(View.VISIBLE);
                labelLayout.setVisibility(View.GONE);
                praiseLayout.setVisibility(View.GONE);

                editButton.setVisibility(View.VISIBLE);
                editButton.setBackgroundResource(R.drawable.social_detail_new_more_btn);

                // followState records whether the viewed user is already blacklisted, so the
                // "more" dialog can offer the matching action.
                if (userController.friendshipManager.getBlacklistIds().contains(userId)) {
                    followState = "1";
                } else {
                    followState = "2";
                }
            }
        }

        titleText.setText("");
        // The gold and copper labels come from the common config and do not depend on the user, so
        // they are set before the user loads.
        updateGoldAndCopper();
        statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
        bindClickListeners();
        showLoading();
        // The receiver is registered here; onDestroy unregisters it through the activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("share_succeed");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        getContext().registerReceiver(this.shareReceiver, intentFilter);
    }

    private void bindClickListeners() {
        // Header and title-bar clicks all route to onClick. The rank, red-envelope, advertising
        // and edit-profile views get listeners later, only when updateRedEnvelope,
        // updateAdvertising or updateCopperAndCounts decide they apply.
        backTopLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        imButton.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        headerView.findViewById(R.id.linear_focus).setOnClickListener(this);
        headerView.findViewById(R.id.linear_fans).setOnClickListener(this);
        headerView.findViewById(R.id.linear_parise).setOnClickListener(this);
        headerView.findViewById(R.id.linear_label).setOnClickListener(this);
        headImage.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        signatureText.setOnClickListener(this);
        signatureMoreIcon.setOnClickListener(this);
        emptyActionIcon.setOnClickListener(this);
        goToButton.setOnClickListener(this);
        goldLayout.setOnClickListener(this);
        copperLayout.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        labelMoreLayout.setOnClickListener(this);
        starShopLayout.setOnClickListener(this);
        jumpToAvView.setOnClickListener(this);
        copyWechatButton.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        labelDetailLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Computed once after the first layout, then the listener is removed. API 16
                // renamed the removal method, hence the version check.
                scrollThreshold = (labelDetailLayout.getMeasuredHeight() - DensityUtils.dpToPx(50.0F)) / 4;
                ViewTreeObserver obs = labelDetailLayout.getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= 16)
                    obs.removeOnGlobalLayoutListener(this);
                else
                    obs.removeGlobalOnLayoutListener(this);
            }
        });

        // keep the blurred background the same size as the header
        headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Resizing only on a mismatch matters because setting layout params
                        // triggers another layout pass. Once the sizes match the listener does
                        // nothing, so the loop stops. The listener stays attached, so later header
                        // size changes are also followed.
                        if (headerLayout.getMeasuredWidth() != blurBgImage
                                .getMeasuredWidth()
                                || headerLayout.getMeasuredHeight() != blurBgImage
                                .getMeasuredHeight()) {
                            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) blurBgImage
                                    .getLayoutParams();
                            fl.width = headerLayout.getMeasuredWidth();
                            fl.height = headerLayout.getMeasuredHeight();
                            blurBgImage.setLayoutParams(fl);
                        }
                    }
                });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops or starts, span assignments are invalidated so the
                // staggered grid can rebalance its columns, since GAP_HANDLING_NONE does not do so
                // automatically.
                scrollState = newState;
                if (OwnerCenterFragment.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) OwnerCenterFragment.this.recyclerView.getLayoutManager();
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The end of the list counts as reached when any span's last visible position is
                // the final item. With a single-span or linear manager that is simply the last
                // visible position.
                boolean lastItem = false;

                if (OwnerCenterFragment.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) OwnerCenterFragment.this.recyclerView.getLayoutManager();
                    int[] last = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    for (int i = 0; i < last.length; ++i) {
                        if (last[i] == (staggeredGridLayoutManager).getItemCount() - 1) {
                            lastItem = true;
                            break;
                        }
                    }
                } else if (OwnerCenterFragment.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) OwnerCenterFragment.this.recyclerView.getLayoutManager();
                    if (mLinearLayoutManager.findLastVisibleItemPosition() == OwnerCenterFragment.this.recyclerView.getLayoutManager().getItemCount() - 1) {
                        lastItem = true;
                    } else {
                        lastItem = false;
                    }
                }

                // Paging fires only at the end of the list, on a non-empty list, when the last
                // page was full, and when no request for this tab is pending. For example,
                // shareCount 12 on tab 1 with shareLoading false fetches the next page, while
                // shareCount 7 never does.
                if (lastItem
                        && OwnerCenterFragment.this.recyclerView.getLayoutManager().getItemCount() > 0
                        && getSizeByType(currentTab) == pageLimit
                        && !isLoadingType(currentTab)) {
                    loadMore = true;
                    loadMoreData();
                }

                // Before the first page arrives, the header position is not meaningful for
                // title-bar styling.
                if (!firstRequest) {
                    updateTitleBarStyle();
                }
                getLiveConfig();

                // Auto-play runs only for the non-staggered adapters. The first span reporting a
                // non-negative first-visible position starts the scan, and the full item count is
                // passed for autoPlayVisibleVideos to clamp.
                if (!isFalls) {
                    if (OwnerCenterFragment.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) OwnerCenterFragment.this.recyclerView.getLayoutManager();
                        int[] first = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                        for (int i = 0; i < first.length; ++i) {
                            if (first[i] >= 0) {
                                autoPlayVisibleVideos(getCurrentAdapter(), first[i], (staggeredGridLayoutManager).getItemCount());
                                return;
                            }
                        }
                    } else if (OwnerCenterFragment.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) OwnerCenterFragment.this.recyclerView.getLayoutManager();
                        int first = linearLayoutManager.findFirstVisibleItemPosition();
                        autoPlayVisibleVideos(getCurrentAdapter(), first, OwnerCenterFragment.this.recyclerView.getLayoutManager().getItemCount());
                    }
                }
            }
        });
    }

    @Override
    protected void onFragmentBrowser() {
        // Page-view tracking. When the launching intent names its source, a page-enter event with
        // the uid and source attribute is also sent.
        super.onFragmentBrowser();
        Statistics.trackSimpleEvent(getContext(), "cm_page_user");

        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("key_from_where")) {
            Statistics.trackPageEnterWithAbTest("c_page_user_center", intent.getStringExtra("key_from_where"),
                    "", "", System.currentTimeMillis(), "uid=" + userId, intent.getStringExtra(SocialConstants.fromPageAttributeKey));

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The instrumentation enter and exit calls have to pair on every path, which is why the
        // early return for rapid clicks also calls the exit hooks.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (SocialUtils.isRapidClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        try {
            // Uid used for rank, chat and star-shop calls: the viewed user, or the signed-in user
            // when userId is blank.
            String targetUid = this.userId;
            if (TextUtils.isEmpty(targetUid)) {
                targetUid = SocialEntryManager.getInstance().getUserInfo(getContext()).uid;
            }

            switch (id) {
                case R.id.tv_title_bar_back: {
                    // The result for the caller is set before finish, so the launching screen
                    // receives it.
                    handleBack();
                    getActivity().finish();
                }
                break;

                case R.id.tv_title_bar_edit:
                    if (TextUtils.isEmpty(followState)) {
                        break;
                    }
                    // followState is null on the user's own profile, so this dialog opens only
                    // when viewing someone else.
                    userController.showBlacklistDialog(followState, userId);
                    break;
                case R.id.iv_user_headimage:
                    if (!this.userLoaded) {
                        break;
                    }
                    Statistics.trackSimpleEvent(getContext(), "cm_click_photo");
                    // Own avatar opens profile editing (request 2002); another user's avatar opens
                    // a full-size viewer of avatar_large.
                    if (TextUtils.isEmpty(userId)) {
                        Intent intent = new Intent(getContext(), OwnerDataActivity.class);
                        startActivityForResult(intent, 2002);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("img_path", userInfo.avatar_large);
                        bundle.putBoolean("is_url", true);
                        bundle.putBoolean("SHOULD_FINISH_WHEN_CLICK", true);
                        Router.create("jumeimall://page/social_img_look_big_activity").withExtras(bundle).start(this);
                    }
                    break;
                case R.id.tv_user_attention:
                    if (!this.userLoaded) {
                        break;
                    }
                    // attentionBusy blocks repeat taps until a follow result arrives or
                    // onFollowChanged clears it.
                    if (attentionBusy) {
                        break;
                    }
                    attentionBusy = true;
                    // Any state other than "0", including a null one, takes the unfollow path;
                    // only "0" sends a follow request.
                    if (!"0".equalsIgnoreCase(userInfo.is_attention)) {
                        presenter.cancelFollowByUid(userId);
                    } else {
                        presenter.followUserByUid(userId);
                    }
                    reportEvent("personal_center_follow");
                    break;

                case R.id.re_user_grade:
                    SocialUserRsp.LiveGrade level = userInfo.live_level_info;

                    // No live-grade info means nothing to open; the web page opens only when the
                    // grade carries a non-empty h5 url.
                    if (level == null) {
                        break;
                    }

                    if (!TextUtils.isEmpty(level.live_level_h5_url)) {
                        Intent intentUrl = new Intent(getContext(), SocialJsActivity.class);
                        intentUrl.putExtra("key_web_url", userInfo.live_level_info.live_level_h5_url);
                        intentUrl.putExtra("key_web_title_type", 1);
                        intentUrl.putExtra("key_web_cookie", true);
                        startActivity(intentUrl);
                    }
                    break;

                case R.id.tv_user_nickname:
                case R.id.tv_user_signature:
                case R.id.iv_user_sig_more:
                    if (!this.userLoaded) {
                        break;
                    }
                    // On the user's own profile these fields open profile editing; for others they
                    // open the signature detail screen (request 2003) with the whole user object.
                    if (TextUtils.isEmpty(userId)) {
                        Intent overIntent = new Intent(getContext(), OwnerDataActivity.class);
                        startActivityForResult(overIntent, 2002);
                    } else {
                        Intent sigIntent = new Intent(getContext(), OwnerSigDetailActivity.class);
                        sigIntent.putExtra("is_mine", false);
                        sigIntent.putExtra("user", userInfo);
                        startActivityForResult(sigIntent, 2003);
                    }
                    break;

                case R.id.linear_focus: {
                    if (!this.userLoaded) {
                        break;
                    }
                    Intent followIntent = new Intent(getContext(), OwnerListActivity.class);
                    followIntent.putExtra("owner_which", "attention");
                    // The target uid and sex extras are added only for another user's profile; for
                    // the user's own list the extras carry just the list kind.
                    if (!TextUtils.isEmpty(userId)) {
                        followIntent.putExtra("owner_sex", "");
                        followIntent.putExtra("owner_uid", fetchedUser.uid);
                    }
                    startActivityForResult(followIntent, 2004);
                }
                break;

                case R.id.linear_fans: {
                    if (!this.userLoaded) {
                        break;
                    }
                    Intent fansIntent = new Intent(getContext(), OwnerListActivity.class);
                    fansIntent.putExtra("owner_which", "fans");
                    if (!TextUtils.isEmpty(userId)) {
                        fansIntent.putExtra("owner_sex", "");
                        fansIntent.putExtra("owner_uid", fetchedUser.uid);
                    }
                    startActivityForResult(fansIntent, 2005);
                }
                break;


                case R.id.btn_owner_publish:
                    Intent intentPbulish = new Intent(getContext(), PublishBlogActivity.class);
                    intentPbulish.putExtra("key_page_name", "c_page_user_center");
                    startActivity(intentPbulish);
                    break;
                case R.id.linear_owner_label_more:
                    // The detail screen receives the full userInfo and opens only once user data
                    // exists.
                    if (userInfo != null) {
                        Intent detailIntent = new Intent(getContext(), OwnerDetailInfoActivity.class);
                        detailIntent.putExtra("user_info", userInfo);
                        startActivity(detailIntent);
                    }
                    break;
                case R.id.iv_edit_user:
                    Intent editIntent = new Intent(getContext(), OwnerDataActivity.class);
                    startActivityForResult(editIntent, 2002);
                    break;
                case R.id.go_to_zhong_cao:
                    // Only on the user's own profile, and only on tab 1, does the empty-state
                    // button open the publishing screen.
                    if (TextUtils.isEmpty(userId)) {
                        switch (currentTab) {
                            case 1:
                                Intent intent = new Intent(getContext(), PublishBlogActivity.class);
                                intent.putExtra("key_page_name", "c_page_user_center");
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case R.id.iv_owner_empty_action:
                    break;
                case R.id.ll_weibo:
                    // The weibo row is visible only when both the link and its description exist
                    // (see updateWechatAndWeibo), so the link is non-empty when it can be tapped.
                    reportEvent("personal_center_weibo");
                    Router.create(userInfo.weibo_link).start(this);
                    break;
                case R.id.linear_owner_rank_click_layout:
                    // The rank screen gets targetUid and from_page 1; this view is clickable only
                    // after updateRedEnvelope enables it.
                    Intent intentRank = new Intent(getContext(), RewardRankActivity.class);
                    intentRank.putExtra("identifier", targetUid);
                    intentRank.putExtra("from_page", 1);
                    startActivity(intentRank);
                    break;

                case R.id.linear_owner_get_red_layout:
                    if (!TextUtils.isEmpty(userInfo.receive_red_envelope_h5_url)) {
                        Intent urlIntent = new Intent(getContext(), SocialJsActivity.class);
                        urlIntent.putExtra("key_web_url", userInfo.receive_red_envelope_h5_url);
                        urlIntent.putExtra("key_web_title_type", 1);
                        urlIntent.putExtra("key_web_cookie", true);
                        startActivity(urlIntent);
                    }
                    break;

                case R.id.tv_user_im:
                    // Not following ("0") opens the follow-first dialog, whose callback stores the
                    // new state and refreshes the follow UI. Any other non-empty state opens the
                    // chat directly. A missing state does nothing.
                    if (SocialUtils.checkCanSendPrivateMessage(getContext())) {
                        Statistics.trackClickEvent("c_event_click_message_button", "c_page_user_center", System.currentTimeMillis(), "", "");

                        if (userInfo == null || TextUtils.isEmpty(userInfo.is_attention)) {
                            break;
                        }
                        if (userInfo.is_attention.equals("0")) {
                            messageDialog = new FollowConfirmDialog(getContext(), targetUid, R.style.dialog_translucent, new FollowConfirmDialog.FollowCallback() {

                                @Override
                                public void onFollowResult(String result) {
                                    userInfo.is_attention = result;
                                    onFollowChanged(1, userInfo);
                                }
                            });
                            messageDialog.setNickname(fetchedUser.nickname);
                            messageDialog.setFromWherePage("c_page_user_center");
                            messageDialog.setAvatar(fetchedUser.avatar);
                            messageDialog.setVipGrade(fetchedUser.vip);
                            if (fetchedUser.live_level_info != null) {
                                messageDialog.setLiveGrade(fetchedUser.live_level_info.live_level_text);
                                messageDialog.setLiveGradeIcon(fetchedUser.live_level_info.live_level_background);
                            }
                            messageDialog.setExtra(fetchedUser);
                            messageDialog.show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("key_from_where", "c_page_user_center");
                            bundle.putString("uid", targetUid);
                            bundle.putString("nickname", fetchedUser.nickname);
                            // Avatar fallback is avatar, then avatar_small, then avatar_large,
                            // tested for null rather than empty; with avatar null and avatar_small
                            // set, the small one is sent.
                            bundle.putString("avatar", fetchedUser.avatar != null ? fetchedUser.avatar : fetchedUser.avatar_small != null ? fetchedUser.avatar_small : fetchedUser.avatar_large != null ? fetchedUser.avatar_large : null);
                            bundle.putString("vip", fetchedUser.vip);
                            if (fetchedUser.live_level_info != null) {
                                bundle.putString("live_grade", fetchedUser.live_level_info.live_level_text);
                            }
                            IMChatActivity.openChat(getContext(), bundle);
                        }
                    }
                    break;

                case R.id.linear_label:
                case R.id.linear_user_gold:
                case R.id.linear_user_copper:
                    // On the user's own profile the copper, gold and label counters open the score
                    // explanation page from the common config; for others the tap does nothing.
                    if (TextUtils.isEmpty(userId)) {
                        Intent coppperIntent = new Intent(getContext(), SocialJsActivity.class);
                        coppperIntent.putExtra("key_web_url", SocialEntryManager.getInstance().getCommonConfig().score_explaintion_url);
                        coppperIntent.putExtra("key_web_title_type", 1);
                        coppperIntent.putExtra("key_web_cookie", true);
                        startActivity(coppperIntent);
                    }
                    break;

                case R.id.inc_jump_to_av:
                    URLSchemeEngine mURLSchemeEngine = new URLSchemeEngine(getContext());
                    // The redirect link is parsed into a scheme entity; a link that does not parse
                    // opens nothing.
                    URLSchemeEngine.URLSchemeEntity mURLSchemeEntity = URLSchemeEngine.parseUrlToSchemeEntity2(userInfo.redirectLink);
                    if (mURLSchemeEntity != null) {
                        mURLSchemeEngine.startLive2(mURLSchemeEntity, "user_center");
                    }
                    break;

                case R.id.layout_star_shop:
                    if (userInfo == null || TextUtils.isEmpty(userInfo.anchorStarShop)) {
                        break;
                    }
                    // A star-store id is taken from the text after label= in the shop link, cut
                    // before the first "&", and tracked with the uid before the link is routed.
                    String star_store_id = SocialUtils.extractFirstGroup("label=(.*)", userInfo.anchorStarShop);
                    star_store_id = SocialUtils.cutBefore(star_store_id, "&");
                    Statistics.trackClickEvent(SocialConstants.starStoreClickEvent, "c_page_user_center", System.currentTimeMillis(), "starstore_id=" + star_store_id + "&uid=" + targetUid + "&activity_id=-1", "");
                    MobclickAgent.onEvent(getContext(), "cm_click_user_center_starstore");
                    Router.create(userInfo.anchorStarShop).start(getActivity());
                    break;

                case R.id.linear_owner_advertising:
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.specialurl)) {
                        URLSchemeEngine urlSchemeEngine = new URLSchemeEngine(getContext());
                        // Scheme links are dispatched in-app, with a toast when they cannot be
                        // parsed; any other URL opens in the image/URL activity.
                        if (URLSchemeEngine.isSchemeUrl(userInfo.specialurl)) {
                            URLSchemeEngine.URLSchemeEntity urlSchemeEntity = URLSchemeEngine.parseUrlToSchemeEntity2(userInfo.specialurl);
                            if (urlSchemeEntity == null) {
                                ToastTools.makeText(getContext(), "", Toast.LENGTH_LONG).show();
                            } else {
                                JumpableImage jump = new JumpableImage();
                                urlSchemeEngine.dispatchScheme(urlSchemeEntity, "", false, Intent.FLAG_ACTIVITY_NEW_TASK, "social_owner", jump, "");
                            }
                        } else {
                            Intent intentUrl = new Intent(getContext(), ImgURLActivity.class);
                            intentUrl.putExtra(ImgURLActivity.urlExtraKey, userInfo.specialurl);
                            startActivity(intentUrl);
                        }
                    }
                    break;
                case R.id.tv_copy_wechat:
                    reportEvent("personal_center_follow_wx_copy");
                    // The copy button is visible only to followers of another user (see
                    // updateWechatText).
                    copyToClipboard(userInfo.weixin_account);
                    break;
                case R.id.linear_owner_comment_layout:
                    Router.create("jumeimall://page/video_comment_list").start(this);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns the held live config, or a new empty one, so callers such as the auto-play delay
     * lookup receive an object and not null.
     */
    public LiveConfigRsp getLiveConfig() {
        if (LiveSessionHolder.getLiveConfig() != null) {
            return LiveSessionHolder.getLiveConfig();
        }
        return new LiveConfigRsp();
    }

    /**
     * Shows the guide layer over the avatar once it has been laid out.
     */
    public void showGuideDialog() {
        // The guide is built once, only when it was requested and has not been seen yet. Tapping
        // it opens profile editing and marks the guide as shown.
        if (this.guideDialog == null && this.showGuide && !SelreLorPreference.getInstance(getContext()).isSocialGuideShown()) {
            this.guideDialog = new WelcomeSocialDialog(getContext());
            this.guideDialog.setClickListener(new WelcomeSocialDialog.OnWelcomeClickListener() {
                @Override
                public void onClick() {
                    try {
                        Intent intent = new Intent(getContext(), OwnerDataActivity.class);
                        startActivityForResult(intent, 2002);
                        SelreLorPreference.getInstance(getContext()).setSocialGuideShown();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Waits for layout so the avatar has real screen coordinates, stores them for
            // onCreate, removes itself, and shows the guide only while the fragment is resumed.
            ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int[] location = new int[2];
                    headImage.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    iconLocation = location;
                    headImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (isResumed) {
                        guideDialog.showAt(x, y);
                    }
                }
            };
            headImage.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The video helper is told about rotation and other configuration changes.
        videoHelper.onConfigurationChanged(newConfig);
    }

    private void setWhiteBackground(View view) {
        if (view != null) {
            // Alpha 250 of 255 leaves the strip almost opaque.
            view.setBackgroundColor(Color.argb(250, 255, 255, 255));
        }
    }

    public void updateGoldAndCopper() {
        // An empty config value leaves the label blank instead of showing stale text.
        if (TextUtils.isEmpty(SocialEntryManager.getInstance().getCommonConfig().document.gold)) {
            goldLabel.setText("");
        } else {
            goldLabel.setText(SocialEntryManager.getInstance().getCommonConfig().document.gold);
        }

        if (TextUtils.isEmpty(SocialEntryManager.getInstance().getCommonConfig().document.copper)) {
            copperLabel.setText("");
        } else {
            copperLabel.setText(SocialEntryManager.getInstance().getCommonConfig().document.copper);
        }
    }

    /**
     * Changes the title bar colors with the scroll position and pins the tab bar.
     */
    public void updateTitleBarStyle() {

        // Once the header is no longer shown (for example, scrolled out of the list), the bar is
        // fully opaque and the pinned tab strip is displayed.
        if (!headerView.isShown()) {
            titleBar.setBackgroundColor(themeColor);
            titleText.setTextColor(getResources().getColor(R.color.jumeiblack));

            backButton.setBackgroundResource(R.drawable.jm_new_title_back_icon);
            editButton.setBackgroundResource(R.drawable.social_detail_new_more_btn_bg);
            tabHeaderLayouts[1].setVisibility(View.VISIBLE);

        } else {

            int[] location = new int[2];
            tabHeaderLayouts[0].getLocationOnScreen(location);

            int[] location2 = new int[2];
            referView.getLocationOnScreen(location2);

            int[] location3 = new int[2];
            headerView.getLocationOnScreen(location3);

            boolean isXiding = false;

            // Fallback for when the layout listener has not yet run.
            if (scrollThreshold == 0) {
                scrollThreshold = (labelDetailLayout.getMeasuredHeight() - DensityUtils.dpToPx(50.0F)) / 4;
            }

            // Three bands: header top below the status bar gives a transparent bar; scrolled less
            // than scrollThreshold gives a partial fade; beyond that the bar is opaque and the
            // pinned strip becomes eligible. With statusBarHeight 60 and threshold 75, a header
            // top of 30 gives scrollLength 30 and alpha 30/75*255 = 102, with white icons since 60
            // < 75. A header top of -10 gives 70, alpha 238 and dark icons.
            int scrollLength = Math.abs(location3[1] - statusBarHeight);
            if (location3[1] > statusBarHeight) {
                titleBar.setBackgroundColor(Color.TRANSPARENT);
                titleText.setTextColor(themeColor);

                backButton.setBackgroundResource(R.drawable.jm_new_title_back_white_icon);
                editButton.setBackgroundResource(R.drawable.social_detail_new_more_btn);

            } else if (scrollLength < scrollThreshold) {
                titleBar.setBackgroundColor(Color.parseColor(""));

                titleBar.getBackground().setAlpha((int) (((float) scrollLength / scrollThreshold) * 255));
                // Icons switch from white to dark halfway through the fade, when the bar is dark
                // enough for dark icons to read.
                if (scrollLength * 2 < scrollThreshold) {
                    titleText.setTextColor(themeColor);

                    backButton.setBackgroundResource(R.drawable.jm_new_title_back_white_icon);
                    editButton.setBackgroundResource(R.drawable.social_detail_new_more_btn);
                } else {
                    titleText.setTextColor(getResources().getColor(R.color.jumeiblack));

                    backButton.setBackgroundResource(R.drawable.jm_new_title_back_icon);
                    editButton.setBackgroundResource(R.drawable.social_detail_new_more_btn_bg);
                }
            } else {
                titleBar.setBackgroundColor(themeColor);
                titleText.setTextColor(getResources().getColor(R.color.jumeiblack));

                backButton.setBackgroundResource(R.drawable.jm_new_title_back_icon);
                editButton.setBackgroundResource(R.drawable.social_detail_new_more_btn_bg);
                isXiding = true;
            }

            // The pinned copy stays hidden while the in-list strip is on screen below the
            // reference view, or while the bar has not reached full opacity. A location of 0 is
            // treated as "not measured", so it does not count as below the reference.
            if ((location[1] > location2[1] && location[1] != 0 && tabHeaderLayouts[0].isShown()) || !isXiding) {
                tabHeaderLayouts[1].setVisibility(View.INVISIBLE);
            } else {
                tabHeaderLayouts[1].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads four entries: [0] opens from the video slot, [1] the right slot, [2] the left slot and
     * [3] the mid slot, on both strip copies.
     */
    public void bindTabListeners(int[] types) {
        TabClickListener videoListener = new TabClickListener(types[0]);
        for (int i = 0; i < 2; i++) {
            videoTabs[i].setOnClickListener(videoListener);
        }

        TabClickListener rightListener = new TabClickListener(types[1]);
        for (int i = 0; i < 2; i++) {
            rightTabs[i].setOnClickListener(rightListener);
        }

        TabClickListener leftListener = new TabClickListener(types[2]);
        for (int i = 0; i < 2; i++) {
            leftTabs[i].setOnClickListener(leftListener);
        }

        TabClickListener midListener = new TabClickListener(types[3]);
        for (int i = 0; i < 2; i++) {
            midTabs[i].setOnClickListener(midListener);
        }
    }

    public void autoPlayVisibleVideos(final HeaderRecyclerAdapter sadapter, int firstPos, int count) {
        // Only the common adapters keep view references per position, so the staggered adapters
        // are skipped.
        if (sadapter != null && !(sadapter instanceof OwnerVideoBlogAdapter)) {
            final OwnerCommonBlogAdapter adapter = (OwnerCommonBlogAdapter) sadapter;
            // The count is clamped to the remaining items; for example, firstPos 5 and count 20
            // with 18 items gives 13, scanning positions 5 to 17.
            if (firstPos + count >= sadapter.getItemCount()) {
                count = sadapter.getItemCount() - firstPos;
            }
            for (int i = 0; i < count; i++) {
                final int currentPos = firstPos + i;
                final OwnerCommonBlogAdapter.WeakViewRef viewWeakReference = adapter.viewRefByPosition.get(currentPos);
                if (viewWeakReference != null) {
                    final View blogContainerView = viewWeakReference.get();
                    if (blogContainerView != null) {
                        SocialOwnerBlog blog = adapter.getItem(currentPos);
                        // Only an item crossing the vertical middle of the screen is acted on.
                        // Later positions in the loop override earlier ones.
                        if (isViewInScreen(blogContainerView)) {
                            if (blog.hasVideoSource()) {
                                // A new middle video becomes the selection, and any queued play
                                // and the current video are stopped. On Wi-Fi, after the
                                // configured delay, a click on its picture is simulated, tagged
                                // auto_play so the adapter can tell it from a user tap.
                                if (adapter.selectedPosition2 != currentPos) {
                                    adapter.selectedPosition2 = currentPos;
                                    handler.removeCallbacksAndMessages(null);
                                    stopVideo();
                                    // auto play only on wifi
                                    if (!NetworkUtils3.isWifiActive(getContext())) {
                                        return;
                                    }
                                    handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            View picView = blogContainerView.findViewById(R.id.social_major_pic_layout);
                                            picView.setTag(R.id.social_video_auto_play, "auto_play");
                                            picView.performClick();
                                        }
                                    }, Long.parseLong(getLiveConfig().delayAutoPlay));
                                }
                            } else {
                                // A non-video item in the middle cancels pending and running
                                // playback and clears the selection, so the next video reaching
                                // the middle starts again.
                                handler.removeCallbacksAndMessages(null);
                                stopVideo();
                                adapter.selectedPosition2 = -1;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adapters call this through their video-play listener when playback starts, so a queued
     * auto-play click cannot fire over it.
     */
    public void cancelPendingPlay() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Tests whether the screen's vertical midpoint falls inside the view's vertical span, using
     * the view's own x so horizontal position does not matter. With a screen 2000px tall the
     * midpoint is 1000; a view at top 800 and 300px high spans 800 to 1100 and passes.
     * Rect.contains excludes the bottom edge.
     */
    public boolean isViewInScreen(View view) {
        int[] loc = getViewLocation(view);
        int x = loc[0];
        int y = loc[1];
        Rect rectOfView = new Rect(x, y, x + view.getWidth(), y + view.getHeight());
        int screenY = getScreenHeight();
        return rectOfView.contains(x, screenY / 2);
    }

    public int[] getViewLocation(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location;
    }

    /**
     * Height of the default display in pixels, from the activity's window manager.
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public HeaderRecyclerAdapter getCurrentAdapter() {
        return getAdapterByType(currentTab);
    }

    /**
     * Tabs 3 and 4 return the staggered adapter when isFalls is set. Unknown types and tabs not
     * yet loaded return null, which TabClickListener treats as "fetch first page".
     */
    public HeaderRecyclerAdapter getAdapterByType(int curType) {
        HeaderRecyclerAdapter currentAdapter = null;
        switch (curType) {
            case 1:
                currentAdapter = shareAdapter;
                break;
            case 2:
                currentAdapter = columnAdapter;
                break;
            case 3:
                if (isFalls) {
                    currentAdapter = praiseFallsAdapter;
                } else {
                    currentAdapter = praiseAdapter;
                }
                break;
            case 4:
                if (isFalls) {
                    currentAdapter = videoFallsAdapter;
                } else {
                    currentAdapter = videoAdapter;
                }
                break;
            default:
                break;
        }
        return currentAdapter;
    }

    /**
     * Returns the last page size for the tab: -1 before any page, 0 for an unknown type.
     */
    public int getSizeByType(int type) {
        int count = 0;
        switch (type) {
            case 1:
                count = shareCount;
                break;
            case 2:
                count = columnCount;
                break;
            case 3:
                count = praiseTabCount;
                break;
            case 4:
                count = videoCount;
                break;
            default:
                break;
        }
        return count;
    }

    public boolean isLoadingType(int type) {
        boolean isLoading = false;
        switch (type) {
            case 1:
                isLoading = shareLoading;
                break;
            case 2:
                isLoading = columnLoading;
                break;
            case 3:
                isLoading = praiseLoading;
                break;
            case 4:
                isLoading = videoLoading;
                break;
            default:
                break;
        }
        return isLoading;
    }

    public void loadMoreData() {
        // Clearing contentLoaded lets the next tab load method decide when refreshing is cleared.
        // The cursor is sent only for paging (loadMore with an earlier response); otherwise it
        // stays null and the first page is requested. A paging call whose earlier response has no
        // list sends nothing.
        contentLoaded = false;
        String maxId = null;
        switch (currentTab) {
            case 1:
                if (loadMore && shareShows != null) {
                    if (shareShows.shows == null) {
                        break;
                    }
                    maxId = shareShows.max;
                }
                presenter.loadHotBlogs(maxId);
                break;
            case 2:
                if (loadMore && columnShows != null) {
                    if (columnShows.shows == null) {
                        break;
                    }
                    maxId = columnShows.max;
                }
                presenter.loadLatestBlogs(maxId);
                break;
            case 3:
                if (loadMore && praiseShows != null) {
                    if (praiseShows.shows == null) {
                        break;
                    }
                    maxId = praiseShows.max;
                }
                presenter.loadRecommendBlogs(maxId);
                break;
            case 4:
                if (loadMore && videoShows != null) {
                    if (videoShows.shows == null) {
                        break;
                    }
                    maxId = videoShows.max;
                }
                presenter.loadFollowBlogs(maxId);
                break;
            default:
                break;
        }
    }

    /**
     * Star shop item count and product images.
     */
    public void updateStarShop() {
        // Shows "0" when the item count is empty. The product strip is hidden when there are no
        // products; otherwise each image maps by position to its product url.
        shopCountText.setText("" + (TextUtils.isEmpty(userInfo.starShop_item_count) ? "0" : userInfo.starShop_item_count));
        if (userInfo == null || userInfo.shop_products == null || userInfo.shop_products.size() == 0) {
            starShopScroll.setVisibility(View.GONE);
        } else {
            starShopSpace.setVisibility(View.VISIBLE);
            starShopScroll.setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            for (SocialUserRsp.ShopProduct item : userInfo.shop_products) {
                images.add(item.image);
            }
            starShopScroll.setImages(images);
            starShopScroll.setOnImageItemClickListner(new HorizontalImageScrollView.ImageItemClickListener() {
                @Override
                public void onItemClick(int position, String id) {
                    URLSchemeEngine.openScheme(getActivity(), userInfo.shop_products.get(position).productUrl);
                }
            });
        }
    }

    public void onUserInfoLoaded() {
        // Rendering proceeds only when the result carries a uid. On the user's own profile the
        // fresh data is also pushed into SocialEntryManager so other screens see it.
        userInfo = fetchedUser;
        updateStarShop();
        if (this.userInfo != null && !TextUtils.isEmpty(userInfo.uid)) {
            if (TextUtils.isEmpty(userId)) {
                SocialEntryManager.getInstance().updateUserInfo(userInfo);
            }
            showGuideDialog();
            updateStarShopVisibility();
            updateImButton();
            updateAvatar();
            updateNickname();
            updateGender();
            updateLiveGrade();
            updateCertification();
            updateAvSection();
            updateSignature();
            updateWechatAndWeibo();
            // Type 0 only syncs the follow button with is_attention and does not touch the fans
            // count.
            onFollowChanged(0, null);

            updateGold();
            updateCopperAndCounts();
            updateRedEnvelope();
            updateAdvertising();
            // updateTabs runs before the color pass because it fixes isFalls and counts, which
            // setTabStyles depends on. userLoaded is set last, after every view has data.
            updateTabs();
            labelTabLayout.setVisibility(View.VISIBLE);

            applyTabColorsOnLayout(labelTabLayout);

            this.userLoaded = true;
            // Whichever of user data and tab content finishes second clears refreshing, unblocking
            // tab clicks.
            if (contentLoaded) {
                refreshing = false;
            }
            updateCapsules();
        }
    }

    private void updateLiveGrade() {
        if (gradeLayout != null) {
            SocialUserRsp.LiveGrade level = userInfo.live_level_info;
            // The grade shows only when its text parses as an integer, the icon lookup returns a
            // resource above 0, and AppConfig.subTabIndex is 1. For example, "12" shows the
            // level-12 icon, while "abc" throws, is caught and hides the row.
            if (level != null && !TextUtils.isEmpty(level.live_level_text)
                    && !TextUtils.isEmpty(level.live_level_background)) {
                try {
                    int l = Integer.parseInt(level.live_level_text);
                    int res = UserLevelUtils.getGradeIcon(l);
                    if (res > 0) {
                        gradeText.setText(level.live_level_text);
                        gradeIcon.setBackgroundResource(res);
                        if (AppConfig.subTabIndex == 1) {
                            gradeLayout.setVisibility(View.VISIBLE);
                        } else {
                            gradeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        gradeLayout.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    gradeLayout.setVisibility(View.GONE);
                }
            } else {
                gradeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateNickname() {
        nicknameText.setText(userInfo.nickname);
    }

    private void updateCopperAndCounts() {
        copperText.setText(userInfo.copper);
        focusCountText.setText(userInfo.attention_count);
        fansCountText.setText(userInfo.fans_count);
        praiseCountText.setText(userInfo.praise_count);
        // The label counter repeats the copper value.
        labelCountText.setText(userInfo.copper);
        // On the user's own profile the video-comment counter (shown as "0" when empty) and the
        // edit icon appear; for others the "more" link replaces them and the edit icon loses its
        // listener.
        if (TextUtils.isEmpty(userId)) {
            commentLayout.setVisibility(View.VISIBLE);
            commentCountText.setText(TextUtils.isEmpty(userInfo.short_video_comment_count) ? "0" : userInfo.short_video_comment_count);
            editUserView.setVisibility(View.VISIBLE);
            editUserView.setOnClickListener(this);

            labelMoreLayout.setVisibility(View.GONE);
        } else {
            labelMoreLayout.setVisibility(View.VISIBLE);
            editUserView.setVisibility(View.GONE);
            editUserView.setOnClickListener(null);
            commentLayout.setVisibility(View.GONE);
        }
    }

    private void updateGold() {
        int gold = -1;
        // A failed parse leaves gold at -1, so the raw text is still shown. Only an exact 0 hides
        // it: "0" hides the number, while "35" shows "35".
        try {
            gold = Integer.parseInt(userInfo.gold);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (gold == 0) {
            goldText.setVisibility(View.GONE);
        } else {
            goldText.setText(userInfo.gold);
        }
    }

    private void updateAdvertising() {
        // Both the target url and the image url are required; the click listener is attached only
        // when the block is shown.
        if (TextUtils.isEmpty(userInfo.specialurl) || TextUtils.isEmpty(userInfo.specialimgurl)) {
            advertisingLayout.setVisibility(View.GONE);
        } else {
            Picasso.with(getContext()).load(userInfo.specialimgurl).into(productImage);
            advertisingLayout.setVisibility(View.VISIBLE);
            advertisingLayout.setOnClickListener(this);
        }
    }

    private void updateStarShopVisibility() {
        if (!TextUtils.isEmpty(userInfo.anchorStarShop)) {
            starShopLayout.setVisibility(View.VISIBLE);
            starShopSpace.setVisibility(View.VISIBLE);
        } else {
            starShopLayout.setVisibility(View.GONE);
            starShopSpace.setVisibility(View.GONE);
        }
    }

    private void updateWechatAndWeibo() {
        updateWechatText(userInfo.is_attention, userInfo.weixin_account);
        // The weibo row needs both a description and a link.
        if (!TextUtils.isEmpty(userInfo.weibo_link_desc) && !TextUtils.isEmpty(userInfo.weibo_link)) {
            weiboLayout.setVisibility(View.VISIBLE);
            weiboDescText.setText(userInfo.weibo_link_desc);
        } else {
            weiboLayout.setVisibility(View.GONE);
        }
    }

    private void updateSignature() {
        String signature;
        // Signature fallback: the user's own text, then the config's default, then a built-in
        // text.
        if (TextUtils.isEmpty(userInfo.signature)) {
            if (TextUtils.isEmpty(SocialEntryManager.getInstance().getCommonConfig().document.signature)) {
                signature = "\u8fd9\u4e2a\u4eba\u5f88\u61d2\uff0c\u4ec0\u4e48\u90fd\u6ca1\u6709\u7559\u4e0b~";
            } else {
                signature = SocialEntryManager.getInstance().getCommonConfig().document.signature;
            }
        } else {
            signature = userInfo.signature;
        }

        if (TextUtils.isEmpty(userId) || userId.equals(SocialEntryManager.getInstance().getUserInfo(getContext()).uid)) {
            // On the user's own profile, text is cut to 72 characters, so a 100-character
            // signature keeps its first 72. An ImageSpan then replaces the final three characters
            // with the edit icon.
            if (signature.length() >= 72) {
                signature = signature.substring(0, 72);
            }
            signature = signature + "";
            // own signature ends with an edit icon
            SpannableStringBuilder ssb = new SpannableStringBuilder(signature);
            ssb.setSpan(new ImageSpan(getContext(), R.drawable.ic_owner_edit), signature.length() - 3, signature.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            signatureText.setText(ssb);
        } else {
            signatureText.setText(signature);
        }
    }


    private void updateAvSection() {
        // The live block shows only with a redirect link. Its avatar prefers avatar_large, then
        // avatar, then avatar_small, the reverse of updateAvatar's order, and is drawn as a
        // circle.
        if (TextUtils.isEmpty(userInfo.redirectLink)) {
            jumpToAvView.setVisibility(View.GONE);
        } else {
            jumpToAvView.setVisibility(View.VISIBLE);
            String jumptoAvHead;
            if (TextUtils.isEmpty(userInfo.avatar_large)) {
                if (TextUtils.isEmpty(userInfo.avatar)) {
                    jumptoAvHead = userInfo.avatar_small;
                } else {
                    jumptoAvHead = userInfo.avatar;
                }
            } else {
                jumptoAvHead = userInfo.avatar_large;
            }
            if (!TextUtils.isEmpty(jumptoAvHead) && ownerHeadImage != null) {
                Picasso.with(getContext()).load(jumptoAvHead).transform(new CircleTransform()).into(ownerHeadImage);
            }

            if (TextUtils.isEmpty(userInfo.vip_logo)) {
                vipIcon.setVisibility(View.GONE);
            } else {
                vipIcon.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(userInfo.vip_logo).into(vipIcon);
            }
        }
    }


    private void updateCertification() {
        // The row shows if either the logo or the description exists. A description over 20
        // characters is cut to its first 20 followed by "...", so 25 characters become 20 plus the
        // ellipsis.
        if (TextUtils.isEmpty(userInfo.auth_logo) && TextUtils.isEmpty(userInfo.recommend_desc)) {
            certificationLayout.setVisibility(View.GONE);
        } else {
            certificationLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.auth_logo)) {
                Picasso.with(getContext()).load(userInfo.auth_logo).into(certificationIcon);
            }
            if (!TextUtils.isEmpty(userInfo.recommend_desc)) {
                if (userInfo.recommend_desc.length() > 20) {
                    certificationText.setText(userInfo.recommend_desc.substring(0, 20) + "...");
                } else {
                    certificationText.setText(userInfo.recommend_desc);
                }
                certificationText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateGender() {
        // A null gender is normalised to "" because a switch on a null String throws. "1" and "2"
        // pick the two icons; anything else hides the icon.
        if (userInfo.gender == null) {
            userInfo.gender = "";
        }
        switch (userInfo.gender) {
            case "1":
                sexIcon.setImageResource(R.drawable.tv_fragment_owner_nickname_man);
                sexIcon.setVisibility(View.VISIBLE);
                break;
            case "2":
                sexIcon.setImageResource(R.drawable.tv_fragment_owner_nickname_woman);
                sexIcon.setVisibility(View.VISIBLE);
                break;
            default:
                sexIcon.setVisibility(View.GONE);
                break;
        }

    }

    private void updateAvatar() {
        String selfHead;
        // The blur and guide avatars prefer avatar_small, then avatar, then avatar_large. The
        // round header avatar itself loads avatar_large, with a placeholder while it loads.
        if (TextUtils.isEmpty(userInfo.avatar_small)) {
            if (TextUtils.isEmpty(userInfo.avatar)) {
                selfHead = userInfo.avatar_large;
            } else {
                selfHead = userInfo.avatar;
            }
        } else {
            selfHead = userInfo.avatar_small;
        }

        if (!TextUtils.isEmpty(selfHead)) {
            Picasso.with(getContext()).load(userInfo.avatar_large).placeholder(R.drawable.sv_icon_head_default).transform(new CircleTransform()).into(headImage);
            if (showGuide && !SelreLorPreference.getInstance(getContext()).isSocialGuideShown()) {
                Picasso.with(getContext()).load(selfHead).into(guideDialog.getHeadImage());
            }
            // The blurred copy is tinted with 0x66000000, black at alpha 0x66 (102 of 255, about
            // 40%), behind the header.
            Picasso.with(getContext()).load(selfHead).transform(new BlurTransformation(getContext(), 0x66000000)).into(blurBgImage);
        }
    }

    private void updateImButton() {
        // With private chat open, the button's clickability and style depend on the live room
        // state and the viewer's membership info. With chat closed the button is hidden and the
        // praise counter shown. On the user's own profile it is hidden in every case.
        if (userInfo.privateChat.equals("OPEN_PRIVATE_CHAT")) {
            if (JavRoom.getRoomState() == 4) {
                imButton.setClickable(true);
                imButton.setTextColor(Color.parseColor(""));
                imButton.setBackgroundResource(R.drawable.label_attention_no_shape);
            } else if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                imButton.setClickable(false);
                imButton.setTextColor(Color.parseColor(""));
                imButton.setBackgroundResource(R.drawable.label_attention_hui_shape);
            } else if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L) ||
                    VideoMemberRegistry.selfMemberInfo == VideoMemberRegistry.otherMemberInfo) {
                imButton.setClickable(false);
                imButton.setTextColor(Color.parseColor(""));
                imButton.setBackgroundResource(R.drawable.label_attention_hui_shape);
            } else {
                imButton.setClickable(true);
                imButton.setTextColor(Color.parseColor(""));
                imButton.setBackgroundResource(R.drawable.label_attention_no_shape);
            }
        } else {
            imButton.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(userId) || userId.equals(SocialEntryManager.getInstance().getUserInfo(getContext()).uid)) {
            imButton.setVisibility(View.GONE);
        }
    }

    private void updateTabs() {

        // falls_small_video_case "1" switches the page to the staggered layout with two visible
        // tabs.
        isFalls = "1".equals(userInfo.falls_small_video_case);

        if (isFalls) {
            // A new manager and spacing decoration are installed only when the list lacks a
            // staggered manager; the one set in initView already qualifies, so in that case the
            // existing columns are kept.
            if (recyclerView.getLayoutManager() == null || !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
                StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);
                lm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recyclerView.setLayoutManager(lm);
                recyclerView.addItemDecoration(new StaggeredGridSpacingDecoration());

            }

            // In staggered mode the video slot shows short_video_count and the like slot
            // like_count, while the left and mid slots are hidden.
            for (TextView aMTvTabVideo : videoTabTexts) {
                aMTvTabVideo.setText("" + userInfo.short_video_count);
            }
            for (TextView aMTvTabRight : likeTabTexts) {
                aMTvTabRight.setText("" + userInfo.like_count);
            }

            for (RelativeLayout aMLinearLabelTabLeft : leftTabs) {
                aMLinearLabelTabLeft.setVisibility(View.GONE);
            }
            for (RelativeLayout aMLinearLabelTabMid : midTabs) {
                aMLinearLabelTabMid.setVisibility(View.GONE);
            }

            bindTabListeners(new int[]{});
            // Only the first user load selects a tab, by simulating a tap on the in-list video
            // slot.
            if (firstTab) {
                videoTabs[0].performClick();
                firstTab = false;
            }

        } else {
            if (recyclerView.getLayoutManager() == null || !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
                StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(1,
                        StaggeredGridLayoutManager.VERTICAL);
                lm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recyclerView.setLayoutManager(lm);
                recyclerView.addItemDecoration(new StaggeredGridSpacingDecoration());
            }

            // In list mode the captions show, in slot order video, like, left and mid: show_count,
            // counsel_count, short_video_count and like_count.
            for (TextView aMTvTabVideo : videoTabTexts) {
                aMTvTabVideo.setText("" + userInfo.show_count);

            }
            for (TextView aMTvTabRight : likeTabTexts) {
                aMTvTabRight.setText("" + userInfo.counsel_count);
            }
            for (TextView aMTvTabLeft : shareTabTexts) {
                aMTvTabLeft.setText("" + userInfo.short_video_count);
            }
            for (TextView aMTvTabMid : midTabTexts) {
                aMTvTabMid.setText("" + userInfo.like_count);
            }

            bindTabListeners(new int[]{});


            // An empty counsel count counts as 0 and hides the right tab. An unparseable one
            // becomes -1 and keeps the tab visible.
            int liveNum = 0;
            try {
                if (TextUtils.isEmpty(userInfo.counsel_count)) {
                    liveNum = 0;
                } else {
                    liveNum = Integer.parseInt(userInfo.counsel_count);
                }
            } catch (Exception e) {
                e.printStackTrace();
                liveNum = -1;
            }

            if (liveNum == 0) {
                for (RelativeLayout aMLinearLabelTabRight : rightTabs) {
                    aMLinearLabelTabRight.setVisibility(View.GONE);
                }
            } else {
                for (RelativeLayout aMLinearLabelTabRight : rightTabs) {
                    aMLinearLabelTabRight.setVisibility(View.VISIBLE);
                }
            }

            // The first user load in list mode selects the left slot.
            if (firstTab) {
                leftTabs[0].performClick();
                firstTab = false;
            }
        }

    }

    private void updateCapsules() {
        // Capsules are rebuilt from scratch on each load. Nothing is added once the activity is
        // gone or finishing, because CapsuleView needs a live activity context.
        valuesLayout.removeAllViews();
        Activity context = this.getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }
        // age
        if (!TextUtils.isEmpty(userInfo.age_desc)) {
            valuesLayout.setVisibility(View.VISIBLE);
            CapsuleView view = new CapsuleView(context);
            view.setColor(ViewUtils.getColor2(R.color.cor_BF75FF));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.rightMargin = ViewUtils.dpToPx(5.0F);
            view.setText(userInfo.age_desc);
            valuesLayout.addView(view, params);
        }
        // constellation
        if (!TextUtils.isEmpty(userInfo.constellation)) {
            valuesLayout.setVisibility(View.VISIBLE);
            CapsuleView view = new CapsuleView(context);
            view.setColor(ViewUtils.getColor2(R.color.cor_fe4070));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.rightMargin = ViewUtils.dpToPx(5.0F);
            view.setText(userInfo.constellation);
            valuesLayout.addView(view, params);
        }
        // location: province and city
        if (!TextUtils.isEmpty(userInfo.province) || !TextUtils.isEmpty(userInfo.city)) {
            valuesLayout.setVisibility(View.VISIBLE);
            String country = "";
            if (!TextUtils.isEmpty(userInfo.province)) {
                country = userInfo.province;
                if (!TextUtils.isEmpty(userInfo.city)) {
                    country += "." + userInfo.city;
                }
            } else if (!TextUtils.isEmpty(userInfo.city)) {
                country = userInfo.city;
            }
            CapsuleView view = new CapsuleView(context);
            view.setColor(ViewUtils.getColor2(R.color.cor_6859EA));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.rightMargin = ViewUtils.dpToPx(5.0F);
            view.setText(country);
            valuesLayout.addView(view, params);
        }
    }


    public void updateWechatText(String is_attention, String weixin_account) {
        // No account hides the row. On the user's own profile the account is shown without a copy
        // button. Another user's account and the copy button appear only when is_attention is
        // non-empty and not "0"; otherwise a prompt text replaces the account.
        if (!TextUtils.isEmpty(weixin_account)) {
            wechatLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userId)) {
                copyWechatButton.setVisibility(View.GONE);
                wechatDescText.setText(String.format("", weixin_account));
            } else {
                if (!TextUtils.isEmpty(is_attention) && !is_attention.equals("0")) {
                    wechatDescText.setText(String.format("", weixin_account));
                    copyWechatButton.setVisibility(View.VISIBLE);
                } else {
                    wechatDescText.setText("\u5fae\u4fe1\u53f7\uff1a\u5173\u6ce8\u540e\u53ef\u67e5\u770b");
                    copyWechatButton.setVisibility(View.GONE);
                }
            }
        } else {
            wechatLayout.setVisibility(View.GONE);
        }
    }

    public void applyTabColorsOnLayout(final View myView) {

        // Runs once after layout so the captions have measured widths when setTabStyles sizes the
        // underlines. Only tabs 4 and 1 are styled here.
        myView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {

                        if (currentTab == 4) {
                            setTabStyles(Color.parseColor(""), View.INVISIBLE, Color.parseColor(""), View.INVISIBLE,
                                    Color.parseColor(""), View.INVISIBLE, Color.parseColor(""), View.VISIBLE);
                        } else if (currentTab == 1) {
                            setTabStyles(Color.parseColor(""), View.VISIBLE, Color.parseColor(""), View.INVISIBLE,
                                    Color.parseColor(""), View.INVISIBLE, Color.parseColor(""), View.INVISIBLE);
                        }

                        myView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    public void updateRedEnvelope() {
        if (userInfo != null) {
            // With receive required to be non-empty and not "0", the middle clause always holds,
            // so the rule reduces to: receive non-empty and not "0", and send not "". For example,
            // receive "5" and send "0" shows the block with 0 sent, while receive "0" hides it.
            if (!TextUtils.isEmpty(userInfo.redpackagereceive) && !TextUtils.equals(userInfo.redpackagereceive, "0")
                    && (!TextUtils.equals(userInfo.redpackagereceive, "")
                    || !TextUtils.isEmpty(userInfo.redpackagesend) && !TextUtils.equals(userInfo.redpackagesend, "0"))
                    && !TextUtils.equals(userInfo.redpackagesend, "")) {
                setMoneyText.setText(userInfo.redpackagesend);
                getMoneyText.setText(userInfo.redpackagereceive);
                // The banner spacer copies the banner's visibility here, so it shows only when
                // both blocks are visible.
                bannerBottomView.setVisibility(bannerView.getVisibility());
                rankLayout.setVisibility(View.VISIBLE);
                rankIconsLayout.removeAllViews();
                if (userInfo.tops == null || userInfo.tops.list == null || userInfo.tops.list.size() == 0) {
                    setRankClickable(true);
                } else {
                    // show at most the top three contributors
                    int size = 3;
                    if (userInfo.tops.list.size() < size) {
                        size = userInfo.tops.list.size();
                    }
                    for (int i = 0; i < size; i++) {
                        SocialUserFansRankInfo.FansItem fansItem = userInfo.tops.list.get(i);
                        View layout = inflater.inflate(R.layout.social_label_contribute_item, null);
                        if (i > 0) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(-DensityUtils.dpToPx(20.0F), 0, 0, 0);
                            layout.setLayoutParams(layoutParams);
                        }
                        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_contribute_image);
                        if (!TextUtils.isEmpty(fansItem.avatar)) {
                            Picasso.with(getContext()).load(fansItem.avatar).transform(new CircleTransform()).into(imageView);
                        }
                        rankIconsLayout.addView(layout);
                    }
                    setRankClickable(true);
                }
            } else {
                rankLayout.setVisibility(View.GONE);
                setRankClickable(false);
            }
        }
    }

    /**
     * Enables or removes both listeners together, so a hidden rank block cannot receive taps.
     */
    public void setRankClickable(boolean isClickable) {
        if (isClickable) {
            rankClickLayout.setOnClickListener(this);
            redEnvelopeLayout.setOnClickListener(this);
        } else {
            rankClickLayout.setOnClickListener(null);
            redEnvelopeLayout.setOnClickListener(null);
        }
    }

    /**
     * Called from the handler once a tab's page has arrived; unknown tab numbers are ignored.
     */
    public void loadTabContent(int tab) {
        switch (tab) {
            case 1:
                loadShareTab();
                break;
            case 2:
                loadColumnTab();
                break;
            case 3:
                loadPraiseTab();
                break;
            case 4:
                loadVideoTab();
                break;
            default:
                break;
        }
    }

    public void loadShareTab() {
        // The first page builds the adapter, wires praise and play callbacks, and swaps it in if
        // tab 1 is current. Later pages append when paging and otherwise replace the list, but
        // only while tab 1 is current.
        if (shareShows.shows != null) {
            shareCount = shareShows.shows.size();
            List<SocialOwnerBlog> sourceData = shareShows.shows;
            if (shareAdapter == null) {
                shareAdapter = new OwnerCommonBlogAdapter(getActivity(), headerView, sourceData,
                        OwnerCommonBlogAdapter.BlogType.SHARE);
                shareAdapter.setOwnerCenterFragment(this);
                shareAdapter.setPraiseListener(new OwnerCommonBlogAdapter.PraiseListener() {
                    @Override
                    public void onPraise(int position, ImageView iv, TextView tv) {
                        presenter.praiseBlog(1, position, iv, tv);
                    }

                    @Override
                    public void onUnpraise(int position, ImageView iv, TextView tv) {
                        presenter.favoriteBlog(1, position, iv, tv);
                    }
                });
                shareAdapter.setVideoPlayListener(new OwnerCommonBlogAdapter.VideoPlayListener() {
                    @Override
                    public void onVideoPlay() {
                        cancelPendingPlay();
                    }
                });
                shareAdapter.setFrom("c_page_user_center");
                shareAdapter.setType("1");
                if (currentTab == 1) {
                    recyclerView.swapAdapter(shareAdapter, false);
                    shareAdapter.replaceData(sourceData);
                    // Positions from 1 onward are refreshed, leaving position 0 alone.
                    shareAdapter.notifyItemRangeChanged(1, sourceData.size());
                    // The saved scroll is restored only if it is within range; otherwise the list
                    // starts at the top. For example, shareScroll 30 with 13 items exceeds 12 and
                    // becomes 0.
                    if (shareScroll > 0) {
                        int scrollYvalue = shareScroll;
                        if (shareScroll > shareAdapter.getItemCount() - 1) {
                            scrollYvalue = 0;
                        }
                        recyclerView.getLayoutManager().scrollToPosition(scrollYvalue);
                    }
                }
                Statistics.trackSimpleEvent(getContext(), "cm_click_tab_user_share");
            } else if (loadMore && currentTab == 1) {
                shareAdapter.appendBlogs(sourceData);
            } else if (currentTab == 1) {
                shareAdapter.setBlogs(sourceData);
            }
        }

        // Spinner, empty state and paging flag are finalized only for the visible tab, and
        // firstRequest flips here, which lets scrolling restyle the title bar.
        if (currentTab == 1) {
            hideLoading();
            showEmptyState(1);
            loadMore = false;
            firstRequest = false;
        }
        contentLoaded = true;
        if (userLoaded) {
            refreshing = false;
        }
        shareLoading = false;
    }


    public void loadColumnTab() {
        // Same flow as the share tab, but the finishing steps run only when the response had a
        // list, so a null list leaves columnLoading set.
        if (columnShows.shows != null) {
            columnCount = columnShows.shows.size();
            List<SocialOwnerBlog> sourceData = columnShows.shows;
            if (columnAdapter == null) {
                columnAdapter = new OwnerCommonBlogAdapter(getActivity(), headerView, sourceData,
                        OwnerCommonBlogAdapter.BlogType.COLUMN);
                columnAdapter.setOwnerCenterFragment(this);
                columnAdapter.setPraiseListener(new OwnerCommonBlogAdapter.PraiseListener() {

                    @Override
                    public void onPraise(int position, ImageView iv, TextView tv) {
                        presenter.praiseBlog(2, position, iv, tv);
                    }

                    @Override
                    public void onUnpraise(int position, ImageView iv, TextView tv) {
                        presenter.favoriteBlog(2, position, iv, tv);
                    }
                });
                columnAdapter.setVideoPlayListener(new OwnerCommonBlogAdapter.VideoPlayListener() {

                    @Override
                    public void onVideoPlay() {
                        cancelPendingPlay();
                    }
                });
                columnAdapter.setFrom("c_page_user_center");
                columnAdapter.setType("2");
                if (currentTab == 2) {
                    recyclerView.swapAdapter(columnAdapter, false);
                    columnAdapter.replaceData(sourceData);
                    columnAdapter.notifyItemRangeChanged(1, sourceData.size());
                    if (columnScroll > 0) {
                        int scrollYvalue = columnScroll;
                        if (columnScroll > columnAdapter.getItemCount() - 1) {
                            scrollYvalue = 0;
                        }
                        recyclerView.getLayoutManager().scrollToPosition(scrollYvalue);
                    }
                }
                Statistics.trackSimpleEvent(getContext(), "cm_click_tab_user_counsel");
            } else if (loadMore && currentTab == 2) {
                columnAdapter.appendBlogs(sourceData);
            } else if (currentTab == 2) {
                columnAdapter.setBlogs(sourceData);
            }

            if (currentTab == 2) {
                hideLoading();
                showEmptyState(2);
                loadMore = false;
                firstRequest = false;
            }
            contentLoaded = true;
            if (userLoaded) {
                refreshing = false;
            }
            columnLoading = false;

            // an empty column tab falls back to the left tab
            if (currentTab == 2 && columnAdapter.getItemCount() == 0) {
                leftTabs[0].performClick();
            }
        }
    }

    public void loadPraiseTab() {

        if (praiseShows.shows != null) {
            praiseTabCount = praiseShows.shows.size();
            List<SocialOwnerBlog> sourceData = praiseShows.shows;
            // The staggered variant puts the header on a hardware layer and passes the profile's
            // uid to the adapter. Its later pages go through updateData with !loadMore, so a
            // non-paging page is marked as a fresh start, and the cursor is stored as the source
            // tag on every page.
            if (isFalls) {
                if (praiseFallsAdapter == null) {
                    headerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    praiseFallsAdapter = new OwnerVideoBlogAdapter(getContext(), headerView, 3, userInfo.uid);
                    praiseFallsAdapter.setFrom("c_page_user_center");
                    praiseFallsAdapter.setType("3");
                    praiseFallsAdapter.setPraiseListener(new OwnerCommonBlogAdapter.PraiseListener() {

                        @Override
                        public void onPraise(int position, ImageView iv, TextView tv) {
                            presenter.praiseBlog(3, position, iv, tv);
                        }

                        @Override
                        public void onUnpraise(int position, ImageView iv, TextView tv) {
                            presenter.favoriteBlog(3, position, iv, tv);
                        }
                    });
                    if (currentTab == 3) {
                        recyclerView.swapAdapter(praiseFallsAdapter, false);
                        praiseFallsAdapter.replaceData(sourceData);
                        praiseFallsAdapter.notifyItemRangeChanged(1, sourceData.size());
                        if (praiseScroll > 0) {
                            int scrollYvalue = praiseScroll;
                            if (praiseScroll > praiseFallsAdapter.getItemCount() - 1) {
                                scrollYvalue = 0;
                            }
                            recyclerView.getLayoutManager().scrollToPosition(scrollYvalue);
                        }
                    }
                    Statistics.trackSimpleEvent(getContext(), "cm_click_tab_user_praise");
                } else if (currentTab == 3) {
                    praiseFallsAdapter.updateData(sourceData, !loadMore);
                }
                praiseFallsAdapter.setSourceTag(praiseShows.max);
            } else {
                // The list variant additionally wires follow and unfollow on each item through
                // presenter.followUser and presenter.unfollowUser.
                if (praiseAdapter == null) {
                    praiseAdapter = new OwnerCommonBlogAdapter(getActivity(), headerView, sourceData,
                            OwnerCommonBlogAdapter.BlogType.PRISE);
                    praiseAdapter.setOwnerCenterFragment(this);
                    praiseAdapter.setPraiseListener(new OwnerCommonBlogAdapter.PraiseListener() {
                        @Override
                        public void onPraise(int position, ImageView iv, TextView tv) {
                            presenter.praiseBlog(3, position, iv, tv);
                        }

                        @Override
                        public void onUnpraise(int position, ImageView iv, TextView tv) {
                            presenter.favoriteBlog(3, position, iv, tv);
                        }
                    });
                    praiseAdapter.setVideoPlayListener(new OwnerCommonBlogAdapter.VideoPlayListener() {
                        @Override
                        public void onVideoPlay() {
                            cancelPendingPlay();
                        }
                    });
                    praiseAdapter.setAttentionListener(new OwnerCommonBlogAdapter.AttentionListener() {
                        @Override
                        public void onFollow(int position, TextView tv) {
                            presenter.followUser(3, position, tv);
                        }

                        @Override
                        public void onUnfollow(int position, TextView tv) {
                            presenter.unfollowUser(3, position, tv);
                        }
                    });
                    praiseAdapter.setFrom("c_page_user_center");
                    praiseAdapter.setType("3");
                    if (currentTab == 3) {
                        recyclerView.swapAdapter(praiseAdapter, false);
                        praiseAdapter.replaceData(sourceData);
                        praiseAdapter.notifyItemRangeChanged(1, sourceData.size());
                        if (praiseScroll > 0) {
                            int scrollYvalue = praiseScroll;
                            if (praiseScroll > praiseAdapter.getItemCount() - 1) {
                                scrollYvalue = 0;
                            }
                            recyclerView.getLayoutManager().scrollToPosition(scrollYvalue);
                        }
                    }
                    Statistics.trackSimpleEvent(getContext(), "cm_click_tab_user_praise");
                } else if (loadMore && currentTab == 3) {
                    praiseAdapter.appendBlogs(sourceData);
                } else if (currentTab == 3) {
                    praiseAdapter.setBlogs(sourceData);
                }
            }

            // As with the other tabs, spinner, empty state and paging reset happen only when tab 3
            // is visible.
            if (currentTab == 3) {
                hideLoading();
                showEmptyState(3);
                loadMore = false;
                firstRequest = false;
            }
            contentLoaded = true;
            if (userLoaded) {
                refreshing = false;
            }
            praiseLoading = false;
        }
    }

    public void loadVideoTab() {

        // Unlike the share, column and praise loaders, this one also tolerates a null response
        // object.
        if (videoShows != null && videoShows.shows != null) {
            videoCount = videoShows.shows.size();
            List<SocialOwnerBlog> sourceData = videoShows.shows;
            if (isFalls) {
                if (videoFallsAdapter == null) {
                    videoFallsAdapter = new OwnerVideoBlogAdapter(getContext(), headerView, 4, userInfo.uid);
                    videoFallsAdapter.setFrom("c_page_user_center");
                    videoFallsAdapter.setType("4");
                    videoFallsAdapter.setPraiseListener(new OwnerCommonBlogAdapter.PraiseListener() {

                        @Override
                        public void onPraise(int position, ImageView iv, TextView tv) {
                            presenter.praiseBlog(4, position, iv, tv);
                        }

                        @Override
                        public void onUnpraise(int position, ImageView iv, TextView tv) {
                            presenter.favoriteBlog(4, position, iv, tv);
                        }
                    });
                    if (currentTab == 4) {
                        recyclerView.swapAdapter(videoFallsAdapter, false);
                        videoFallsAdapter.replaceData(sourceData);
                        videoFallsAdapter.notifyItemRangeChanged(1, sourceData.size());
                        if (videoScroll > 0) {
                            int scrollYvalue = videoScroll;
                            if (videoScroll > videoFallsAdapter.getItemCount() - 1) {
                                scrollYvalue = 0;
                            }
                            recyclerView.getLayoutManager().scrollToPosition(scrollYvalue);
                        }
                    }
                    Statistics.trackSimpleEvent(getContext(), "cm_click_tab_user_praise");
                } else {
                    // The staggered adapter here is updated even when tab 4 is not the current
                    // tab.
                    videoFallsAdapter.updateData(sourceData, !loadMore);
                }
                videoFallsAdapter.setSourceTag(videoShows.max);
            } else {
                if (videoAdapter == null) {
                    videoAdapter = new OwnerCommonBlogAdapter(getActivity(), headerView, sourceData,
                            OwnerCommonBlogAdapter.BlogType.VIDEO);
                    videoAdapter.setOwnerCenterFragment(this);
                    videoAdapter.setPraiseListener(new OwnerCommonBlogAdapter.PraiseListener() {
                        @Override
                        public void onPraise(int position, ImageView iv, TextView tv) {
                            presenter.praiseBlog(4, position, iv, tv);
                        }

                        @Override
                        public void onUnpraise(int position, ImageView iv, TextView tv) {
                            presenter.favoriteBlog(4, position, iv, tv);
                        }
                    });
                    videoAdapter.setVideoPlayListener(new OwnerCommonBlogAdapter.VideoPlayListener() {
                        @Override
                        public void onVideoPlay() {
                            cancelPendingPlay();
                        }
                    });
                    videoAdapter.setFrom("c_page_user_center");
                    videoAdapter.setType("4");
                    if (currentTab == 4) {
                        recyclerView.swapAdapter(videoAdapter, false);
                        videoAdapter.replaceData(sourceData);
                        videoAdapter.notifyItemRangeChanged(1, sourceData.size());
                        if (videoScroll > 0) {
                            int scrollYvalue = videoScroll;
                            if (videoScroll > videoAdapter.getItemCount() - 1) {
                                scrollYvalue = 0;
                            }
                            recyclerView.getLayoutManager().scrollToPosition(scrollYvalue);
                        }
                    }
                    Statistics.trackSimpleEvent(getContext(), "cm_click_tab_user_praise");
                } else if (loadMore && currentTab == 4) {
                    videoAdapter.appendBlogs(sourceData);
                } else if (currentTab == 4) {
                    videoAdapter.setBlogs(sourceData);
                }
            }

            if (currentTab == 4) {
                hideLoading();
                showEmptyState(4);
                loadMore = false;
                firstRequest = false;
            }
            contentLoaded = true;
            if (userLoaded) {
                refreshing = false;
            }
            videoLoading = false;
        }
    }

    public void showEmptyState(int tab) {
        // Only a short page (fewer than pageLimit items, including the -1 "none yet") can be the
        // end. An empty adapter shows a per-tab empty message; a non-empty one shows the
        // end-of-list footer tip instead. For example, 12 items hide the empty state, 5 items set
        // the footer tip and 0 items show the empty block.
        if (getSizeByType(tab) < pageLimit) {

            String footerTip = "\u5df2\u5230\u5f53\u524d\u9875\u9762\u6700\u5e95\u90e8\uff0c\u770b\u770b\u5176\u5b83\u9875\u9762\u5427~";
            if (getAdapterByType(tab) == null || getAdapterByType(tab).isEmpty()) {
                switch (tab) {
                    case 1:
                        // The share tab's own-profile message comes from config and shows the
                        // go-publish button; for other users the button is hidden.
                        if (TextUtils.isEmpty(userId)) {
                            emptyText.setText(SocialEntryManager.getInstance().getCommonConfig().document.show_post);
                            goToButton.setVisibility(View.VISIBLE);
                        } else {
                            emptyText.setText(SocialEntryManager.getInstance().getCommonConfig().document.ta_show_post);
                            goToButton.setVisibility(View.GONE);
                        }
                        emptyActionIcon.setImageResource(R.drawable.img_share_empty);
                        break;
                    case 2:
                        goToButton.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(userId)) {
                            emptyText.setText("\u5feb\u6765\u521b\u9020\u4f60\u7684\u4e13\u680f");
                        } else {
                            emptyText.setText("TA\u8fd8\u6ca1\u6709\u4e13\u680f\u5e16\u5b50");
                        }
                        emptyActionIcon.setImageResource(R.drawable.img_share_empty);
                        break;
                    case 3:
                        goToButton.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(userId)) {
                            emptyText.setText(SocialEntryManager.getInstance().getCommonConfig().document.show_like);
                        } else {
                            emptyText.setText(SocialEntryManager.getInstance().getCommonConfig().document.ta_show_like);
                        }
                        emptyActionIcon.setImageResource(R.drawable.img_praise_empty);
                        break;
                    case 4:
                        goToButton.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(userId)) {
                            emptyText.setText("\u60a8\u8fd8\u6ca1\u6709\u53d1\u5e03\u8fc7\u77ed\u89c6\u9891\u54e6~");
                        } else {
                            emptyText.setText("TA\u8fd8\u6ca1\u6709\u53d1\u5e03\u8fc7\u77ed\u89c6\u9891\u54e6~");
                        }
                        emptyActionIcon.setImageResource(R.drawable.im_video_empty);
                        break;
                    default:
                        break;
                }
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                footerTipText.setText(footerTip);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only with a non-null handler and an attached activity that is not finishing.
     */
    public boolean isActive(Handler mThreadHandler) {
        return (mThreadHandler != null && getActivity() != null && !getActivity().isFinishing());
    }

    /**
     * Takes a text color and underline visibility for each of four tab positions. In staggered
     * mode positions 1 to 4 map to the share, mid, like and video slots. Each underline is sized
     * to its caption's measured width, so it must run after layout.
     */
    public void setTabStyles(int st1, int sl1, int st2, int sl2, int st3, int sl3, int st4, int sl4) {
        if (isFalls) {
            for (int i = 0; i < 2; ++i) {
                shareTabTexts[i].setTextColor(st1);
            }
            for (int i = 0; i < 2; ++i) {
                shareTabLines[i].setVisibility(sl1);
                shareTabLines[i].getLayoutParams().width = shareTabTexts[i].getMeasuredWidth();
                shareTabLines[i].requestLayout();
            }

            for (int i = 0; i < 2; ++i) {
                midTabTexts[i].setTextColor(st2);
            }
            for (int i = 0; i < 2; ++i) {
                midTabLines[i].setVisibility(sl2);
                midTabLines[i].getLayoutParams().width = midTabTexts[i].getMeasuredWidth();
                midTabLines[i].requestLayout();
            }

            for (int i = 0; i < 2; ++i) {
                likeTabTexts[i].setTextColor(st3);
            }
            for (int i = 0; i < 2; ++i) {
                likeTabLines[i].setVisibility(sl3);
                likeTabLines[i].getLayoutParams().width = likeTabTexts[i].getMeasuredWidth();
                likeTabLines[i].requestLayout();
            }

            for (int i = 0; i < 2; ++i) {
                videoTabTexts[i].setTextColor(st4);
            }
            for (int i = 0; i < 2; ++i) {
                videoTabLines[i].setVisibility(sl4);
                videoTabLines[i].getLayoutParams().width = videoTabTexts[i].getMeasuredWidth();
                videoTabLines[i].requestLayout();
            }
        } else {
            // non-falls layout applies the styles in reverse tab order
            for (int i = 0; i < 2; ++i) {
                shareTabTexts[i].setTextColor(st4);
            }
            for (int i = 0; i < 2; ++i) {
                shareTabLines[i].setVisibility(sl4);
                shareTabLines[i].getLayoutParams().width = shareTabTexts[i].getMeasuredWidth();
                shareTabLines[i].requestLayout();
            }

            for (int i = 0; i < 2; ++i) {
                midTabTexts[i].setTextColor(st3);
            }
            for (int i = 0; i < 2; ++i) {
                midTabLines[i].setVisibility(sl3);
                midTabLines[i].getLayoutParams().width = midTabTexts[i].getMeasuredWidth();
                midTabLines[i].requestLayout();
            }

            for (int i = 0; i < 2; ++i) {
                likeTabTexts[i].setTextColor(st2);
            }
            for (int i = 0; i < 2; ++i) {
                likeTabLines[i].setVisibility(sl2);
                likeTabLines[i].getLayoutParams().width = likeTabTexts[i].getMeasuredWidth();
                likeTabLines[i].requestLayout();
            }

            for (int i = 0; i < 2; ++i) {
                videoTabTexts[i].setTextColor(st1);
            }
            for (int i = 0; i < 2; ++i) {
                videoTabLines[i].setVisibility(sl1);
                videoTabLines[i].getLayoutParams().width = videoTabTexts[i].getMeasuredWidth();
                videoTabLines[i].requestLayout();
            }
        }
    }


    public void onPraiseChanged(int praiseType, int position, int pointAwarded, int is_praise, ImageView iv, TextView tv) {
        // The caption's tag holds the position it was bound to; comparing it with position below
        // skips UI updates on recycled views. The profile's own praise count is parsed first and
        // stays -1 if unparseable.
        int tag = (Integer) tv.getTag();
        int praiseCount = -1;
        try {
            praiseCount = Integer.parseInt(userInfo.praise_count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String uid = "";
        HeaderRecyclerAdapter currentAdapter = getAdapterByType(praiseType);
        if (currentAdapter != null) {
            switch (praiseType) {
                case 1: {
                    SocialOwnerBlog currentBlog = (SocialOwnerBlog) currentAdapter.getItem(position);
                    if (currentBlog == null) {
                        return;
                    }
                    currentBlog.is_praise = "" + is_praise;
                    if (tv.getTag() == null) {
                        return;
                    }
                    uid = currentBlog.user_id;
                    int curPraiseCount = -1;
                    try {
                        curPraiseCount = Integer.parseInt(currentBlog.praise_count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Counts move by one with a floor of zero: a blog showing "9" becomes "10" on
                    // praise, while unpraising "0" leaves 0. A count that fails to parse stays -1
                    // and its stored string is not rewritten. Points earned show a toast labelled
                    // with the config's copper name.
                    if (is_praise == 1) {
                        if (curPraiseCount >= 0) {
                            curPraiseCount += 1;
                        }

                        if (praiseCount >= 0) {
                            praiseCount += 1;
                        }

                        if (pointAwarded > 0) {
                            PraiseToast.showPraiseToast(getActivity(),
                                    SocialEntryManager.getInstance().getCommonConfig().document.copper,
                                    "" + pointAwarded);
                        }
                    } else {
                        if (curPraiseCount >= 1) {
                            curPraiseCount -= 1;
                        }

                        if (praiseCount >= 1) {
                            praiseCount -= 1;
                        }
                    }
                    if (curPraiseCount >= 0) {
                        currentBlog.praise_count = "" + curPraiseCount;
                    }
                    String showPriaseText = currentBlog.praise_count;

                    // The model is already updated, so a recycled view (tag now pointing
                    // elsewhere) or a missing icon can safely skip the visual update.
                    if (iv == null || tag != position) {
                        return;
                    }
                    // A zero or empty count shows as blank text rather than "0".
                    if (!TextUtils.isEmpty(showPriaseText) && !showPriaseText.equals("0")) {
                        tv.setText(showPriaseText);
                    } else {
                        tv.setText("");
                    }
                    if (is_praise == 1) {
                        iv.setImageResource(R.drawable.staggered_like);
                        tv.setTextColor(getResources().getColor(R.color.social_red2));
                    } else {
                        iv.setImageResource(R.drawable.staggered_dislike);
                        tv.setTextColor(getResources().getColor(R.color.jumeihui3));
                    }
                }
                break;

                case 2:
                // Tabs 2 and 3 check the tag before touching the model and take the author uid
                // from user_info when present, falling back to user_id.
                case 3: {
                    if (tv.getTag() == null) {
                        return;
                    }
                    SocialOwnerBlog currentBlog = (SocialOwnerBlog) currentAdapter.getItem(position);
                    if (currentBlog == null) {
                        return;
                    }
                    if (currentBlog.user_info == null) {
                        uid = currentBlog.user_id;
                    } else {
                        uid = currentBlog.user_info.uid;
                    }
                    int curPraiseCount = -1;
                    try {
                        curPraiseCount = Integer.parseInt(currentBlog.praise_count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    currentBlog.is_praise = "" + is_praise;

                    if (is_praise == 1) {
                        if (curPraiseCount >= 0) {
                            curPraiseCount += 1;
                        }
                        if (praiseCount >= 0) {
                            praiseCount += 1;
                        }

                        if (pointAwarded > 0) {
                            PraiseToast.showPraiseToast(getActivity(),
                                    SocialEntryManager.getInstance().getCommonConfig().document.copper,
                                    "" + pointAwarded);
                        }
                    } else {
                        if (curPraiseCount >= 1) {
                            curPraiseCount -= 1;
                        }

                        if (praiseCount >= 1) {
                            praiseCount -= 1;
                        }
                    }
                    if (curPraiseCount >= 0) {
                        currentBlog.praise_count = "" + curPraiseCount;
                    }
                    String showPriaseText = currentBlog.praise_count;

                    if (iv == null || tag != position) {
                        return;
                    }
                    if (!TextUtils.isEmpty(showPriaseText) && !showPriaseText.equals("0")) {
                        tv.setText(showPriaseText);
                    } else {
                        tv.setText("");
                    }

                    if (is_praise == 1) {
                        iv.setImageResource(R.drawable.staggered_like);
                        tv.setTextColor(getResources().getColor(R.color.social_red2));
                    } else {
                        iv.setImageResource(R.drawable.staggered_dislike);
                        tv.setTextColor(getResources().getColor(R.color.jumeihui3));
                    }
                }
                break;

                // Tab 4 repeats tab 1's order: the model's praise flag is written before the tag
                // check.
                case 4: {
                    SocialOwnerBlog currentBlog = (SocialOwnerBlog) currentAdapter.getItem(position);
                    if (currentBlog == null) {
                        return;
                    }
                    currentBlog.is_praise = "" + is_praise;
                    if (tv.getTag() == null) {
                        return;
                    }
                    uid = currentBlog.user_id;
                    int curPraiseCount = -1;
                    try {
                        curPraiseCount = Integer.parseInt(currentBlog.praise_count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (is_praise == 1) {
                        if (curPraiseCount >= 0) {
                            curPraiseCount += 1;
                        }

                        if (praiseCount >= 0) {
                            praiseCount += 1;
                        }
                        if (pointAwarded > 0) {
                            PraiseToast.showPraiseToast(getActivity(),
                                    SocialEntryManager.getInstance().getCommonConfig().document.copper,
                                    "" + pointAwarded);
                        }
                    } else {
                        if (curPraiseCount >= 1) {
                            curPraiseCount -= 1;
                        }

                        if (praiseCount >= 1) {
                            praiseCount -= 1;
                        }
                    }
                    if (curPraiseCount >= 0) {
                        currentBlog.praise_count = "" + curPraiseCount;
                    }
                    String showPriaseText = currentBlog.praise_count;

                    if (iv == null || tag != position) {
                        return;
                    }
                    if (!TextUtils.isEmpty(showPriaseText) && !showPriaseText.equals("0")) {
                        tv.setText(showPriaseText);
                    } else {
                        tv.setText("");
                    }

                    if (is_praise == 1) {
                        iv.setImageResource(R.drawable.staggered_like);
                        tv.setTextColor(getResources().getColor(R.color.social_red2));
                    } else {
                        iv.setImageResource(R.drawable.staggered_dislike);
                        tv.setTextColor(getResources().getColor(R.color.jumeihui3));
                    }
                }
                break;

                default:
                    break;
            }

            // The header's praise total changes only for tab 2 or when the blog's author is the
            // profile being shown. For example, praising that author's post with praise_count "20"
            // writes "21" into the header.
            if ((praiseType == 2 && userInfo != null
                    || userInfo != null && !TextUtils.isEmpty(userInfo.uid) && !TextUtils.isEmpty(uid) && uid.equals(userInfo.uid))
                    && praiseCount >= 0) {
                userInfo.praise_count = "" + praiseCount;
                praiseCountText.setText(userInfo.praise_count);
            }
        }
    }


    public void onAttentionChanged(int type, int position, String attention, TextView followView) {
        // The follow button's tag holds its bound position; the update applies only while the view
        // still belongs to that position.
        int lastPosition = (Integer) followView.getTag();

        if (position == lastPosition && (!isFalls || type == 3 && praiseFallsAdapter != null
                && position < praiseFallsAdapter.getItemCount()
                && !(praiseFallsAdapter instanceof OwnerVideoBlogAdapter))) {
            SocialOwnerBlog currentBlog = praiseFallsAdapter.getItem(position);
            if (currentBlog != null) {
                currentBlog.is_attention = attention;

                int count = -1;

                try {
                    count = Integer.parseInt(userInfo.attention_count);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((AttentionButton) followView).applyStatus(attention);

                // Following adds one and unfollowing subtracts one, with a floor of zero, so 4
                // becomes 5 on "1". The header's "following" count is rewritten only on the user's
                // own profile.
                if (attention.equals("1")) {
                    if (count >= 0) {
                        count += 1;
                    }
                } else if (count >= 1) {
                    count -= 1;
                }

                if (TextUtils.isEmpty(userId) && count >= 0) {
                    userInfo.attention_count = "" + count;
                    focusCountText.setText(userInfo.attention_count);
                }
            }
        }
    }

    public void onFollowChanged(int type, Object cacher) {
        boolean isSelfFocues = false;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.is_attention)) {
            // applyStatus returns the boolean used below as the now-following flag.
            isSelfFocues = attentionButton.applyStatus(userInfo.is_attention);
        }

        // Type 1, on another user's profile with a known fans count, moves that count by one: "10"
        // becomes "11" after following and "9" after unfollowing, never dropping below 0. Type 0
        // only refreshes the button.
        if (type == 1 && !TextUtils.isEmpty(userId)
                && userInfo != null && !TextUtils.isEmpty(userInfo.fans_count)) {

            int count = -1;

            try {
                count = Integer.parseInt(userInfo.fans_count);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isSelfFocues) {
                if (count >= 0) {
                    count += 1;
                }
            } else {
                if (count >= 1) {
                    count -= 1;
                }
            }

            if (count >= 0) {
                userInfo.fans_count = "" + count;
                fansCountText.setText(userInfo.fans_count);
            }
        }

        // Cleared on every call, re-enabling the follow button.
        attentionBusy = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is reloaded on every resume, so counts and follow state reflect changes made
        // on other screens.
        presenter.loadUserInfo();
        MobclickAgent.onResume(getContext());
        if (bannerView != null) {
            bannerView.startFlipping();
        }
    }

    public void stopVideo() {
        if (videoHelper != null) {
            videoHelper.stopPlay();
        }
    }

    @Override
    public void onPause() {
        JavLogger.debug(logTag, "onPause");
        // The current adapter is marked invisible before the scroll is saved, pairing with
        // onCreate's setVisible(true).
        HeaderRecyclerAdapter adapter = getCurrentAdapter();
        if (adapter != null) {
            adapter.setVisible(false);
        }
        super.onPause();

        isResumed = false;

        // Saves the current tab's first visible position so returning, or rebuilding the adapter,
        // can scroll back to it.
        switch (currentTab) {
            case 1:
                shareScroll = getFirstVisiblePosition();
                break;
            case 2:
                columnScroll = getFirstVisiblePosition();
                break;
            case 3:
                praiseScroll = getFirstVisiblePosition();
                break;
            case 4:
                videoScroll = getFirstVisiblePosition();
                break;
            default:
                break;
        }
        MobclickAgent.onPause(getContext());
        if (bannerView != null) {
            bannerView.stopFlipping();
        }
    }

    private int getFirstVisiblePosition() {
        // Uses the first span's first visible item for staggered grids. Returns -1 when the layout
        // manager is neither kind or the lookup throws; restore code skips negative values.
        try {
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] result = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                return result[0];
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                return linearLayoutManager.findFirstVisibleItemPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onStop() {
        JavLogger.debug(logTag, "onStop");
        // Video playback follows the fragment's start and stop.
        if (videoHelper != null) {
            videoHelper.onStop();
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        JavLogger.debug(logTag, "onStart");
        super.onStart();
        if (videoHelper != null) {
            videoHelper.onStart();
        }
    }

    @Override
    public void onDestroy() {
        JavLogger.debug(logTag, "onDestroy");
        super.onDestroy();
        // Pairs with the registration in initData. The video helper is released and set to null so
        // later calls see it as gone.
        getActivity().unregisterReceiver(shareReceiver);

        if (videoHelper != null) {
            videoHelper.onDestroy();
            videoHelper = null;
        }
    }

    public void handleBack() {
        // Without an initial follow state from the caller, the praise status is returned;
        // otherwise the follow state is returned if it changed.
        if (initialAttention == null || initialAttention.equals("-1")) {
            setPraiseResult();
        } else {
            setAttentionResult();
        }
    }

    public void setAttentionResult() {
        // Nothing is returned when user data never loaded or the state is unchanged. For example,
        // an initial "0" and a current "1" send RESULT_OK with uid and attention_state (the uid is
        // empty on the user's own profile).
        String newAttention = "-1";
        if (userInfo != null) {
            newAttention = userInfo.is_attention;
        } else {
            return;
        }
        if (newAttention == null || newAttention.equals(initialAttention)) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("uid", userId);
        result.putExtra("attention_state", newAttention);
        getActivity().setResult(Activity.RESULT_OK, result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3423 reloads the current tab's first page by clearing loadMore so no cursor is
        // sent. Any other OK result carrying needRefresh re-requests with the current loadMore
        // value.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3423) {
                loadMore = false;
                loadMoreData();
            } else if (data != null && data.getBooleanExtra("needRefresh", false)) {
                loadMoreData();
            }
        }
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra("uid");
            data.getStringExtra("attention_state");
        }
        // Share request codes 10103 and 10104 are forwarded to the share helper when one exists.
        switch (requestCode) {
            case 10103:
            case 10104:
                if (this.shareHelper != null) {
                    this.shareHelper.onActivityResult(requestCode, resultCode, data, null);
                }
                break;
            default:
                break;
        }
    }

    public void shareBlog(SocialOwnerBlog blog, String title) {
        // Builds share channels from the blog's text, picture and url, then opens the share dialog
        // on the activity. post_type is parsed as an int.
        LiveShareInfo.ShareChannels channels = SocialUtils.buildShareInfo(false, blog.isForwardBlog(), title, blog.description, blog.major_pic, blog.share_url);
        shareHelper = new ShareDialogManager(getContext(), channels, 1);
        shareHelper.setPostType(Integer.parseInt(blog.post_type));
        shareHelper.handleResult("c_page_home");
        shareHelper.setPostId(blog.id);
        shareHelper.attach(getActivity());
    }

    /**
     * Both methods only toggle the spinner added in initView; the message argument is not
     * displayed.
     */
    public void hideLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        showLoadingWithMessage("");
    }

    public void showLoadingWithMessage(String message) {
        if (progressView != null && progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @NBSInstrumented
    public class TabClickListener implements View.OnClickListener {

        public int tabType;

        public TabClickListener(int tabs) {
            this.tabType = tabs;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Taps are ignored while a refresh is running or when the tab is already selected; the
            // instrumentation exit hooks still run.
            if (OwnerCenterFragment.this.refreshing) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (tabType == currentTab) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            try {
                int lastType = currentTab;
                currentTab = tabType;

                // Stays 0 for an unknown tab; each known tab replaces it with its saved position.
                int lastScroll = 0;

                // remember where the previous tab was scrolled to
                switch (lastType) {
                    case 1:
                        shareScroll = getFirstVisiblePosition();
                        break;
                    case 2:
                        columnScroll = getFirstVisiblePosition();
                        break;
                    case 3:
                        praiseScroll = getFirstVisiblePosition();
                        break;
                    case 4:
                        videoScroll = getFirstVisiblePosition();
                        break;
                    default:
                        break;
                }

                String tabName = "";
                switch (currentTab) {
                    case 1:
                        tabName = "";
                        setTabStyles(Color.parseColor(""), View.VISIBLE, Color.parseColor(""), View.INVISIBLE,
                                Color.parseColor(""), View.INVISIBLE, Color.parseColor(""), View.INVISIBLE);
                        lastScroll = shareScroll;
                        break;
                    case 2:
                        tabName = "";
                        setTabStyles(Color.parseColor(""), View.INVISIBLE, Color.parseColor(""), View.VISIBLE,
                                Color.parseColor(""), View.INVISIBLE, Color.parseColor(""), View.INVISIBLE);

                        lastScroll = columnScroll;
                        break;
                    case 3:
                        tabName = "";
                        setTabStyles(Color.parseColor(""), View.INVISIBLE, Color.parseColor(""), View.INVISIBLE,
                                Color.parseColor(""), View.VISIBLE, Color.parseColor(""), View.INVISIBLE);

                        lastScroll = praiseScroll;
                        break;
                    case 4:
                        tabName = "";
                        setTabStyles(Color.parseColor(""), View.INVISIBLE, Color.parseColor(""), View.INVISIBLE,
                                Color.parseColor(""), View.INVISIBLE, Color.parseColor(""), View.VISIBLE);

                        lastScroll = videoScroll;
                        break;
                    default:
                        break;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("tab_name", "" + tabName);
                Statistics.trackEvent("switch_tab", params, getContext());
                // Any playing video belongs to the old tab, so it is stopped before switching.
                stopVideo();
                // A tab without an adapter shows the spinner and requests its first page unless
                // one is already pending; the page then arrives through the handler and a load
                // method swaps it in.
                if (getCurrentAdapter() == null) {
                    showLoading();
                    if (!isLoadingType(currentTab)) {
                        loadMoreData();
                    }
                } else {

                    HeaderRecyclerAdapter adapter = getCurrentAdapter();
                    hideLoading();
                    // A cached adapter is swapped in directly, with the empty state recomputed for
                    // its data.
                    recyclerView.swapAdapter(adapter, false);
                    showEmptyState(currentTab);

                    // The saved position is clamped to the last item; for example, videoScroll 40
                    // with 25 items scrolls to 24. A saved -1 skips scrolling.
                    if (lastScroll >= 0) {
                        if (lastScroll > adapter.getItemCount() - 1) {
                            lastScroll = adapter.getItemCount() - 1;
                        }
                        recyclerView.getLayoutManager().scrollToPosition(lastScroll);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
