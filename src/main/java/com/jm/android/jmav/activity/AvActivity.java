/*
 * Runs the live room screen: the chat list, like taps, barrage, reward and red-envelope flows, the
 * recommended-product strip, the special-activity banner and the host settings panel, all around
 * the video view inherited from JavActivity. Most branches depend on whether the local member
 * (VideoMemberRegistry.selfMemberInfo) is the same user as the peer member, and on permission bits
 * tested with hasJavPermission. Outgoing IM messages go through sendImMsg and are sampled by
 * shouldSendByRate using rates from hostConfig. Messages built while hostConfig is still null wait
 * in blockingQueue. Timed steps (like batching, guide popups, the follow prompt, the queue flush)
 * run as numbered messages on handler2. Room state lives in static JavRoom and VideoMemberRegistry
 * fields that this class both reads and writes.
 */
package com.jm.android.jmav.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jm.android.jmav.adapter.ChatMessageAdapter;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.core.im.MessageBuilder;
import com.jm.android.jmav.core.im.msg.IMAttentionMsg;
import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMHeartBeatMsg;
import com.jm.android.jmav.core.im.msg.IMJoinRoomMsg;
import com.jm.android.jmav.core.im.msg.IMPraiseMsg;
import com.jm.android.jmav.core.im.msg.IMRecommentCommodityMsg;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.core.im.msg.IMShareMsg;
import com.jm.android.jmav.core.im.msg.IMTextMsg;
import com.jm.android.jmav.danmu.DanmakuController;
import com.jm.android.jmav.danmu.DanmuRenderer;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmav.dialog.FollowHostDialog;
import com.jm.android.jmav.dialog.LiveRecommendDialog;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.jm.android.jmav.dialog.RedEnvelopeDialog;
import com.jm.android.jmav.dialog.RewardDialog;
import com.jm.android.jmav.dialog.SearchDialog;
import com.jm.android.jmav.dialog.SwitchCameraDialog;
import com.jm.android.jmav.entity.AvImBlockingMsg;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.GetUserBaseInfoRsp;
import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.jmav.entity.HotValueResponse;
import com.jm.android.jmav.entity.ListRecommendReq;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.entity.LiveConfigEntity;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jmav.entity.RoomInfoRsp;
import com.jm.android.jmav.entity.TotalTip;
import com.jm.android.jmav.entity.UserBalanceRsp;
import com.jm.android.jmav.reward2.RewardCache;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmav.avroom.AvRoomOverlay;
import com.jm.android.jmav.livecard.LiveLocationHelper;
import com.jm.android.jmav.livecard.LiveMemberCard;
import com.jm.android.jmav.social.ActivityResultHandler;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmav.util.DeviceRom;
import com.jm.android.jmav.util.RoundedCornerTransformation;
import com.jm.android.jmav.util.SystemPermissionChecker;
import com.jm.android.jmav.views.JavMultiSeekBar;
import com.jm.android.jmav.views.LayoutAnimation;
import com.jm.android.jmav.views.ScrollerLayout;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.ActivityResultDispatcher;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.MaskLayerView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ShareDialogManager;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.request.NumberUtils;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click and checked-change listener itself, so one onClick and one onCheckedChanged,
 * branching on view id, serve most controls registered in initViews and initAnimations.
 */
@NBSInstrumented
public class AvActivity extends JavActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Chat history shared across activity instances and keyed by host user id; initMsgList copies
     * it back only for the same host and wipes the whole map when the host differs.
     */
    public static Map<String, List<IM>> msgCache = new HashMap<>();
    /**
     * Set to true once overlay permission is granted for the floating window, and reset to false
     * in every onStart.
     */
    public static boolean floatingRequested = false;
    public LinearLayout whiteLayout;
    public LinearLayout volumeLayout;
    public RelativeLayout specialLayout;
    public ImageView specialViewAllIcon;
    public ImageView specialBanner;
    public ImageView specialCloseIcon;
    public JavMultiSeekBar seekBars;
    public SwitchCameraDialog switchCameraDialog;
    public ScrollerLayout scrollerLayout;
    /**
     * Backing list of messageAdapter; appendMessage adds to it and trims the oldest entry once it
     * passes 1000 items while the user is scrolled to the bottom.
     */
    public List<IM> messageList;
    public ChatMessageAdapter messageAdapter;
    /**
     * Rate configuration for outgoing IM messages. While it is null, text and like messages are
     * parked in blockingQueue and shouldSendByRate returns false; its online_count_real also feeds
     * getMsgIntervalMs.
     */
    public IMHeartBeatMsg hostConfig;
    public IMRedEnvelopeMsg redEnvelopeMsg;
    /**
     * Room hot ranking filled by fetchRewardRankList. Order matters: getRedEnvelopeRank returns
     * the 1-based position here, and being in this list exempts a user from the 8-second text
     * throttle.
     */
    public List<IMRedEnvelopeMsg.RedEnvelopeListEntity> hotList;
    public DanmakuController danmuManager;
    public MaskLayerView guideMaskView;
    /**
     * Reward settings from loadGratuitySettings. They stay null until the first parsed response,
     * and while they are null a viewer's reward tap only fetches them.
     */
    public GratuitySettingsRsp gratuitySettings;
    /**
     * Reward top list from fetchRewardTops, attached to outgoing red-envelope messages when it is
     * not null.
     */
    List<IMRedEnvelopeMsg.RedEnvelopeListEntity> rewardList;
    private ImageView vipLogoView;
    private TextView hostNameText;
    /**
     * Balance handed to RewardActivity ("0" when null); the fan red-envelope dialog's callback
     * writes the remaining balance back here.
     */
    UserBalanceRsp userBalance;
    private Toast toast;
    private RedEnvelopeDialog redEnvelopeFansDialog;
    public ActivityResultHandler shareTool;
    private LiveLocationHelper locationHelper;
    private String starShopId;
    private String starShopName;
    private float specialRadius;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    Animation fadeInAnim;
    private Animation fadeOutAnim;
    private RelativeLayout screenLayout;
    private Button sendButton;
    private TextView memberCountText;
    private ImageView functionKey;
    private LinearLayout productLookLayout = null;
    private boolean hasRecommendProducts = false;
    public ListView msgListView;
    public EditText msgInput;
    public TextView praiseText;
    public TextView cityText;
    public ImageView hostHeadImage;
    public LayoutAnimation heartAnimLayout;
    public ImageButton floatingCloseButton;
    public ImageView loadingBgImage;
    public ImageView loadingHeadImage;
    public TextView enterTipText;
    /**
     * The search or recommend dialog currently open. While it is showing, showSpecialBanner leaves
     * the banner hidden, and the recommend click shrinks the video around it.
     */
    public Dialog liveDialog;
    public Dialog secondaryDialog;
    /**
     * viewerCountText appears in the member count label and in the exit confirmation; totalHot is
     * pushed to the card by refreshMemberCount when it is not empty.
     */
    public int totalMemberCount = 0;
    public String viewerCountText = " ";
    public String totalHot = "";
    /**
     * 点赞变量
     */
    public int praiseCount = 0;
    public LiveMemberCard livePanel;
    public AvRoomOverlay bottomBar;
    public LinearLayout hostSettingLayout, vcSettingLayout;
    public CheckBox vcCheckBox;
    public LinearLayout beautyLayout;
    public CheckBox beautyCheckBox;
    public LinearLayout animationLayout;
    public CheckBox animationCheckBox;
    public LinearLayout mirrorLayout;
    public CheckBox mirrorCheckBox;
    public View cameraSettingView;
    /**
     * The same listener is handed to the member card, the member info dialogs and the follow
     * dialog, so a follow made from any of them reaches sendAttentionMsg with the new heat value
     * and the followed member.
     */
    public LiveMemberCard.FollowListener followListener = new LiveMemberCard.FollowListener() {
        @Override
        public void onFollowChanged(String hot, MemberInfo host) {
            sendAttentionMsg(hot, host);
        }
    };
    /**
     * lastSendTime and recentSendCount drive the text throttle in sendTextMessage.
     * lastLikeSendTime starts at 0, so the first like batch is always shown locally.
     */
    long lastSendTime = 0L;
    int recentSendCount = 0;
    long lastLikeSendTime = 0L;
    /**
     * FIFO of IM messages built before hostConfig arrived; flushBlockingMsgs drains it when
     * handler2 gets message 261.
     */
    Queue<AvImBlockingMsg> blockingQueue = new LinkedList<>();
    LinearLayout toastLayout = null;
    /**
     * Actions waiting for loadUserBaseInfo; runPendingActions runs each one once and then clears
     * the list.
     */
    public List<LiveReadyCallback> pendingActions = new LinkedList<>();
    /**
     * Like taps counted since the last batch; reset to 0 after each batch goes out.
     */
    int pendingLikeCount = 0;
    private LiveConfigEntity liveConfig = new LiveConfigEntity();
    /**
     * Retry budget for one red-envelope IM send; sendRedEnvelope resets it for every new envelope.
     */
    private int redEnvelopeRetryCount = 0;
    private boolean shareReceiverRegistered = false;
    /**
     * Both arrays are indexed by the channel number from the share_succeed broadcast. Slot 0 is
     * empty because the receiver ignores 0. For example, 2 gives the key "webchat" and its
     * matching label.
     */
    private String[] shareLabels = {"", "微信朋友圈", "微信好友", "新浪微博", "qq空间", "qq好友"};
    private String[] shareKeys = {"", "moments", "webchat", "sina", "qqspace", "qq"};
    private TextView toastText = null;
    /**
     * Mirrors onWindowFocusChanged, so the timed follow prompt only appears in a focused window.
     */
    public boolean hasWindowFocus = false;
    /**
     * Tapping a name in the barrage opens that user's info dialog unless the activity is already
     * finishing.
     */
    DanmuRenderer.OnUserClickListener danmuClickListener = new DanmuRenderer.OnUserClickListener() {
        @Override
        public void onUserClick(String userID) {
            if (!AvActivity.this.isFinishing()) {
                MemberInfoDialog mMemberInfoDialog = new MemberInfoDialog(AvActivity.this, userID, followListener);
                mMemberInfoDialog.show();
            }
        }
    };
    /**
     * Handles the two local broadcasts registered in registerShareReceiver: a completed share and
     * a request to open a picture-in-picture screen.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            JavLogger.debug("AvActivity", "onReceive action = " + action);
            if (action.equals("share_succeed")) {
                // Channel 0 means no channel and is skipped. Any other number must be a valid key
                // in the room's share channel map and in shareKeys.
                int shareWhich = intent.getIntExtra("extra_which_share_succeed", 0);
                if (shareWhich != 0) {
                    fetchShareHotValue(shareWhich);
                }

            } else if (action.equals("action.display.pip")) {
                // Members holding permission bit 2L get a toast instead of the floating screen.
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                    Toast.makeText(AvActivity.this, "亲，你正在直播，不能开启画中画模式哦", Toast.LENGTH_LONG).show();
                } else {
                    // The broadcast intent itself is reused. Its action is cleared and its
                    // component is set to the class named in start_activity_action inside this
                    // app's package, then it is started only after checkPermissionAndShow
                    // confirms.
                    final String activityAction = intent.getStringExtra("start_activity_action");
                    intent.setAction("");
                    ComponentName componentName =
                        new ComponentName(AvActivity.this.getPackageName(), activityAction);
                    intent.setComponent(componentName);
                    checkPermissionAndShow(true, new JavActivity.Callback2() {
                        @Override
                        public void onConfirm() {
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    };
    /**
     * RewardDialog opened when redenvCategory is "0". loadGratuitySettings refreshes its settings,
     * and finish dismisses it.
     */
    private RewardDialog redEnvelopeConfirmDialog = null;
    /**
     * 是否正在获取用户信息
     */
    boolean userInfoLoading = false;
    /**
     * Handles the screen's timed and cross-component steps by msg.what. livePanel and bottomBar
     * receive this handler in onCreate, so they can post these steps too.
     */
    public Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 1 and 2 are posted by sendTextMessage's error callback for IM errors 85
                // and 6011.
                case 1:
                    showToast("消息太长，发送失败", Toast.LENGTH_SHORT);
                    break;
                case 2:
                    showToast("对方账号不存在或未登陆过！", Toast.LENGTH_SHORT);
                    break;
                // All taps counted in the window go out as one LIKE. If more than 20 minutes
                // (1,200,000 ms) have passed since the last shown batch, the time is stamped and
                // show=1 adds a local chat line; otherwise show=0. For example, 7 taps become
                // sendLike(7, 1) on the first batch and sendLike(7, 0) on the next one within 20
                // minutes.
                case 258:
                    // 合并发送点赞
                    if (pendingLikeCount >= 1) {
                        if (System.currentTimeMillis() - lastLikeSendTime > 20 * 60 * 1000) {
                            lastLikeSendTime = System.currentTimeMillis();
                            sendLike(pendingLikeCount, 1);
                        } else {
                            sendLike(pendingLikeCount, 0);
                        }
                        pendingLikeCount = 0;
                    }
                    break;
                // msg.obj carries the chosen fan-envelope prize. Its duration string becomes an
                // int with a floor of 1 and a fallback of 5 when it is not a number: "0" gives 1,
                // "abc" gives 5, "8" gives 8. The int sets the chat display time and the raw
                // string goes on as the animation duration. Together they start the chain
                // fetchGratuityHotValue, fetchRewardTops, fetchRewardRankList, fetchTotalGratuity,
                // which ends in sendRedEnvelope.
                case 259: {
                    if (msg.obj != null) {
                        GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity prize
                            = (GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity) msg.obj;
                        int duration = 5;
                        try {
                            duration = Integer.parseInt(prize.duration);
                            if (duration < 1) {
                                duration = 1;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        fetchGratuityHotValue(
                            String.valueOf(JavRoom.roomIndex), prize.amount,
                            VideoMemberRegistry.peerMemberInfo.getUserId(),
                            duration, prize.duration);
                    }
                    break;
                }
                // Copies the current balance string into the shared RewardCache.
                case 260:
                    RewardCache.getInstance(AvActivity.this).setUserBalance(userBalance.balance);
                    break;
                // Sends the messages queued before hostConfig arrived, each still subject to its
                // rate.
                case 261:
                    flushBlockingMsgs();
                    break;
                // First guide step: hide the reward guide, and end the sequence here when arg1 is
                // 1. If the host is not followed yet, the follow popup shows and step 401 follows
                // in 3 s. If the host is already followed, the recommendation guide shows and step
                // 402 hides it 3 s later. The delayed follow-ups are empty messages with arg1 0,
                // so only a message built with arg1 1 stops the chain.
                case 400: {
                    bottomBar.rewardGuide.setVisibility(View.GONE);
                    if (msg.arg1 == 1) {
                        break;
                    }
                    if (!livePanel.isLiked()) {
                        livePanel.showTopPopup(livePanel.followButton);
                        AvActivity.this.handler2.sendEmptyMessageDelayed(401, 3000L);
                    } else {
                        bottomBar.recommendationGuide.setVisibility(View.VISIBLE);
                        AvActivity.this.handler2.sendEmptyMessageDelayed(402, 3000L);
                    }
                    break;
                }
                // Closes the follow popup, then continues to the recommendation guide unless arg1
                // is 1.
                case 401: {
                    livePanel.dismissTopPopup(livePanel.topPopupWindow);
                    if (msg.arg1 == 1) {
                        break;
                    }
                    bottomBar.recommendationGuide.setVisibility(View.VISIBLE);
                    AvActivity.this.handler2.sendEmptyMessageDelayed(402, 3000L);
                    break;
                }
                case 402: {
                    bottomBar.recommendationGuide.setVisibility(View.GONE);
                    break;
                }
                case 403: {
                    guideMaskView.setVisibility(View.GONE);
                    break;
                }
                // Runs the follow prompt scheduled by scheduleFollowGuide. It shows only when the
                // peer is not followed ("0"), this member has not yet seen a follow dialog, the
                // activity is not finishing, the window has focus and the bottom bar is not in
                // text input. Otherwise it is dropped, not rescheduled.
                case 8192: {
                    // 引导关注主播
                    if (ServerUrls.flagCh) {
                        JavLogger.debug("AvActivity", "HOST_FOLLOW_GUIDE");
                    }

                    if (TextUtils.equals("0", VideoMemberRegistry.peerMemberInfo.getIsAttention())
                        && !VideoMemberRegistry.selfMemberInfo.hasShowFollowDialog
                        && !AvActivity.this.isFinishing()
                        && hasWindowFocus
                        && !bottomBar.isInputMode()) {
                        FollowHostDialog followHostDialog = new FollowHostDialog(AvActivity.this);
                        followHostDialog.bindMember(VideoMemberRegistry.peerMemberInfo, joinRsp);
                        followHostDialog.show();
                        if (ServerUrls.flagCh) {
                            JavLogger.debug("AvActivity", "HOST_FOLLOW_GUIDE, show follow host dialog");
                        }
                    }
                    break;
                }

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Asks the server for the heat value earned by sharing through channel shareWhich, then builds
     * a SHARE message with it. Errors and failures still produce the message, with an empty heat
     * value. A success whose parsed response is null produces nothing.
     */
    private void fetchShareHotValue(final int shareWhich) {
        final FastJsonCommonHandler<HotValueResponse> handler
            = new FastJsonCommonHandler<>(HotValueResponse.class);
        SocialLiveApi.getShareLiveHot(handler, new RspRequestListener() {

            @Override
            public void onError(JMNewError newError) {
                super.onError(newError);
                JavLogger.debug("AvActivity", "getShareVideoHotValue onError: " + newError.getMessage());
                sendShareMsg("", shareWhich);
            }

            @Override
            public void onFailed(RequestResult requestResult) {
                super.onFailed(requestResult);
                JavLogger.debug("AvActivity", "getShareVideoHotValue onFailed");
                sendShareMsg("", shareWhich);
            }

            @Override
            public void onSuccess(RequestResult requestResult) {
                super.onSuccess(requestResult);
                if (getRsp(requestResult) != null) {
                    JavLogger.debug("AvActivity",
                        "getShareVideoHotValue onSuccess: " + handler.getData().hot);
                    sendShareMsg(handler.getData().hot, shareWhich);
                }
            }
        }, String.valueOf(JavRoom.roomIndex), VideoMemberRegistry.peerMemberInfo.getUserId(),
            JavRoom.shareInfo.channels.shareChannelMap.get(shareWhich).url, shareKeys[shareWhich]);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Opens ExitActivity with the peer member, the exit type, the start source, and whether any
     * room time has elapsed (getElapsedTime() > 0). stopLive calls it for members who are not the
     * peer, after finish().
     */
    public void startExitActivity(int exitType) {
        Intent exitIntent = new Intent(AvActivity.this, ExitActivity.class);
        exitIntent.putExtra("extra_member_info", VideoMemberRegistry.peerMemberInfo);
        exitIntent.putExtra("extra_caption_text", exitType);
        exitIntent.putExtra("extra_start_src", liveParam.startSrc);
        exitIntent.putExtra("extra_is_entered", JavRoom.getElapsedTime() > 0L);
        startActivity(exitIntent);
    }

    /**
     * Order matters here. The receiver is registered first. livePanel and bottomBar are created
     * before initViews because initViews installs listeners on bottomBar. The reward listener is
     * attached only after initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        registerShareReceiver();
        danmuManager = new DanmakuController(this);
        DanmuRenderer.getInstance().setup(this, danmuClickListener);

        JavLogger.debug("AvActivity",
            "onCreate mHostIdentifier" + VideoMemberRegistry.peerMemberInfo.getUserId());
        livePanel = new LiveMemberCard(AvActivity.this, handler2);
        livePanel.setFollowListener(followListener);
        bottomBar = new AvRoomOverlay(AvActivity.this, handler2);
        bottomBar.setShareClickListener(new AvRoomOverlay.OnShareClickListener() {
            @Override
            public void onShareClick() {
                // loadUserBaseInfo only fetches while the live grade is empty. A fresh share tool
                // is built on each click and kept in shareTool, so onActivityResult can forward
                // results to it.
                loadUserBaseInfo();
                shareTool = createShareTool(false);
                if (shareTool != null) {
                    shareTool.attach(AvActivity.this);
                } else {
                    JavLogger.error("AvActivity", "shareTool is null");
                }
            }
        });
        locationHelper = new LiveLocationHelper(this);
        // Location starts here. onJoinResponse releases it after showing the host location, and
        // onDestroy releases it again.
        locationHelper.startLocation();
        initViews();

        // Reward button. Rapid repeats and gagged members are turned away. For a member who is not
        // the peer: with no settings yet it only fetches them, so a second tap is needed; an
        // isOpen other than "0" does nothing; redenvCategory "1" opens RewardActivity directly;
        // "0" wraps the same intent in a RewardDialog and refreshes the settings. When self is the
        // peer, the fan red-envelope dialog shows instead. Each early return makes its own
        // instrumentation exit calls.
        bottomBar.setRewardClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DialogNetworkUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (VideoMemberRegistry.selfMemberInfo.isGag()) {
                    Toast.makeText(AvActivity.this, "您已被禁言,不能进行此操作", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A member with no balance loaded yet is sent "0".
                String balance = userBalance == null ? "0" : userBalance.balance;
                Intent rewardIntent = new Intent(AvActivity.this, RewardActivity.class);
                rewardIntent.putExtra("roomid", JavRoom.roomIndex);
                rewardIntent.putExtra("payee", VideoMemberRegistry.peerMemberInfo.getUserId());
                rewardIntent.putExtra("rewardSetHandler", gratuitySettings);
                rewardIntent.putExtra("user_balance", balance);
                if (!VideoMemberRegistry.selfMemberInfo.getUserId()
                    .equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                    if (gratuitySettings == null) {
                        loadGratuitySettings(JavRoom.roomIndex, VideoMemberRegistry.peerMemberInfo.getUserId(),
                            false);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (!"0".equalsIgnoreCase(gratuitySettings.isOpen)) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if ("1".equals(gratuitySettings.redenvCategory)) {
                        startActivity(rewardIntent);
                    } else if ("0".equals(gratuitySettings.redenvCategory)) {
                        redEnvelopeConfirmDialog = new RewardDialog(AvActivity.this, rewardIntent);
                        redEnvelopeConfirmDialog.show();
                        loadGratuitySettings(JavRoom.roomIndex, VideoMemberRegistry.peerMemberInfo.getUserId(),
                            false);
                    }
                } else {
                    showRedEnvelopeDialog();
                    loadGratuitySettings(JavRoom.roomIndex, VideoMemberRegistry.peerMemberInfo.getUserId(),
                        false);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Logs a page event that differs by whether self is the peer.
        if (VideoMemberRegistry.selfMemberInfo.getUserId()
            .equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            MobclickAgent.onEvent(this, "cm_page_live_anchor");
        } else {
            MobclickAgent.onEvent(this, "cm_page_live_viewer");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Expands the message list only while another member (otherMemberInfo) has a user id.
        bottomBar.expandMsgList(
            !TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getUserId()));
        floatingRequested = false;
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The video view applies the new orientation 200 ms later through handler2, while a
        // showing recommend dialog resizes at once.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                avView.applyOrientation(newConfig.orientation);
            }
        }, 200L);

        if (liveDialog != null && liveDialog.isShowing()
            && liveDialog instanceof LiveRecommendDialog) {
            ((LiveRecommendDialog) liveDialog).adjustWindowSize();
        }
        bottomBar.expandMsgList(
            !TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getUserId()));
    }

    /**
     * Shows the fan red-envelope dialog only when the settings hold a non-empty fan list, isOpen
     * is not "1", and no such dialog is already showing.
     */
    private void showRedEnvelopeDialog() {
        if (isFinishing()) {
            return;
        }

        if (gratuitySettings == null
            || gratuitySettings.redEnvelopeFansSetting == null
            || gratuitySettings.redEnvelopeFansSetting.list == null
            || (gratuitySettings.redEnvelopeFansSetting.list.size() == 0)) {
            return;
        }

        if ("1".equalsIgnoreCase(gratuitySettings.isOpen)) {
            return;
        }

        if (redEnvelopeFansDialog == null || !redEnvelopeFansDialog.isShowing()) {
            redEnvelopeFansDialog = new RedEnvelopeDialog(this, gratuitySettings.redEnvelopeFansSetting,
                new RedEnvelopeDialog.SendCallback() {
                    @Override
                    public void onSendFinished(int code, float balance) {
                        if (userBalance == null) {
                            userBalance = new UserBalanceRsp();
                        }
                        userBalance.balance = String.valueOf(balance);
                    }
                });

            // The product id comes from the first list entry with type 1. When there is none, the
            // new dialog is kept but not shown, and the next call builds a fresh one.
            String productId = "";
            for (GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity entry :
                gratuitySettings.redEnvelopeFansSetting.list) {
                if (entry.type == 1) {
                    productId = entry.productId;
                    break;
                }
            }
            if (TextUtils.isEmpty(productId)) {
                JavLogger.error("AvActivity", "showLuZhuanRedEnvelopeDialog()"
                    + "...can not find redEnvelope id");
                return;
            }
            redEnvelopeFansDialog.setRoomInfo(String.valueOf(JavRoom.roomIndex), productId);
            redEnvelopeFansDialog.show();
        }
    }

    /**
     * Returns null when the room has no share channels, so callers must check. The tag passed to
     * handleResult depends on role: the peer gets the create or the live tag according to isAuto,
     * and everyone else gets the audience tag.
     */
    public ActivityResultHandler createShareTool(boolean isAuto) {
        ActivityResultHandler shareTool = null;
        if (JavRoom.shareInfo != null && JavRoom.shareInfo.channels != null) {
            shareTool = new ShareDialogManager(
                AvActivity.this, JavRoom.shareInfo.channels, 2);
            if (VideoMemberRegistry.selfMemberInfo.getUserId()
                .equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                if (isAuto) {
                    shareTool.handleResult("c_page_anchor_create_live");
                } else {
                    shareTool.handleResult("c_page_anchor_live");
                }
            } else {
                shareTool.handleResult("c_page_audience_live");
            }
        }
        return shareTool;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the dispatcher first, then to the current share tool together with
        // handler2. Before any share click shareTool is null and is skipped.
        final ActivityResultDispatcher r = new ActivityResultDispatcher(this);
        r.dispatch(requestCode, resultCode, data);
        if (shareTool != null) {
            shareTool.onActivityResult(requestCode, resultCode, data, handler2);
        }
    }

    @Override
    public void finish() {
        // Both reward dialogs are dismissed before finishing, so neither dialog window outlives
        // the activity.
        if (redEnvelopeConfirmDialog != null && redEnvelopeConfirmDialog.isShowing()) {
            redEnvelopeConfirmDialog.dismiss();
        }
        if (redEnvelopeFansDialog != null && redEnvelopeFansDialog.isShowing()) {
            redEnvelopeFansDialog.dismiss();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        livePanel.unregisterEvents();
        bottomBar.releaseAnimation();
        // Drops a pending follow prompt so it cannot fire after destruction. The flag makes sure
        // the receiver is unregistered only once, and only if it was registered.
        handler2.removeMessages(8192);
        if (shareReceiver != null && shareReceiverRegistered) {
            unregisterReceiver(shareReceiver);
            shareReceiverRegistered = false;
        }
        if (locationHelper != null) {
            locationHelper.release();
        }
        JavLogger.debug("AvActivity", "WL_DEBUG onDestroy");
    }

    /**
     * Registers for share_succeed and action.display.pip, and sets the flag that onDestroy checks.
     */
    private void registerShareReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("share_succeed");
        filter.addAction("action.display.pip");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // before Android 13: only a sender holding the app's signature permission (the app itself) reaches it
            registerReceiver(shareReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        shareReceiverRegistered = true;
    }

    /**
     * Finds views and installs listeners. Many listeners call into bottomBar, livePanel and avView
     * when events arrive. initMsgList needs msgListView, and initAnimations runs last because it
     * uses the special banner views.
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        screenLayout = (RelativeLayout) findViewById(R.id.av_screen_layout);
        floatingCloseButton = (ImageButton) findViewById(R.id.iv_floating_close);
        floatingCloseButton.setOnClickListener(this);
        loadingBgImage = (ImageView) findViewById(R.id.iv_live_loading_bg);
        loadingHeadImage = (ImageView) findViewById(R.id.iv_live_loading_head);
        enterTipText = (TextView) findViewById(R.id.tv_enter_tip);
        hostHeadImage = (ImageView) findViewById(R.id.host_head);
        vipLogoView = (ImageView) findViewById(com.selrelor.list.R.id.vip_logo);
        hostNameText = (TextView) findViewById(R.id.host_name);
        msgListView = (ListView) findViewById(R.id.im_msg_items);
        msgInput = (EditText) findViewById(R.id.qav_bottombar_msg_input);
        heartAnimLayout = (LayoutAnimation) findViewById(R.id.anim_layout);
        sendButton = (Button) findViewById(R.id.qav_bottombar_send_msg);
        praiseText = (TextView) findViewById(R.id.text_view_live_praise);
        memberCountText = (TextView) findViewById(R.id.online_audience_num);
        cityText = (TextView) findViewById(com.selrelor.girls.R.id.tv_city);
        scrollerLayout = (ScrollerLayout) findViewById(R.id.av_video_ui_layer_scroller);
        msgInput.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.live_close_video).setOnClickListener(this);
        findViewById(R.id.function_layout).setOnClickListener(this);
        // A press that starts inside the video-chat area stops the scroller from taking the
        // gesture, and any other press re-enables it. Returning false leaves the event to normal
        // handling.
        scrollerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (avView.isInVCArea(event.getRawX(), event.getRawY())) {
                            scrollerLayout.setStopTouch(true);
                        } else {
                            scrollerLayout.setStopTouch(false);
                        }

                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // The video-chat layer runs only while its page is the selected one; moving to another
        // page pauses it.
        scrollerLayout.setPageChangeListener(new ScrollerLayout.PageChangeListener() {

            @Override
            public void onPageChanged(int pageIdx) {
                if (scrollerLayout.getSelectedIndex() == pageIdx) {
                    avView.resumeVCLayer();
                } else {
                    avView.pauseVCLayer();
                }
            }
        });

        // 初始化主播设置view
        productLookLayout = (LinearLayout) findViewById(R.id.layout_product_look);
        hostSettingLayout = (LinearLayout) findViewById(R.id.ll_host_setting);
        guideMaskView = (MaskLayerView) findViewById(R.id.host_guide_view);
        vcSettingLayout = (LinearLayout) hostSettingLayout.findViewById(R.id.host_setting_vc_layout);
        vcCheckBox = (CheckBox) hostSettingLayout.findViewById(R.id.host_vc_setting);
        beautyLayout = (LinearLayout) hostSettingLayout.findViewById(R.id.host_setting_beauty_layout);
        beautyCheckBox = (CheckBox) hostSettingLayout.findViewById(R.id.host_beauty_setting);
        animationLayout = (LinearLayout) hostSettingLayout.findViewById(R.id.host_setting_animation_layout);
        animationCheckBox = (CheckBox) hostSettingLayout.findViewById(R.id.host_animation_setting);
        mirrorLayout = (LinearLayout) hostSettingLayout.findViewById(R.id.host_mirror_setting_layout);
        mirrorCheckBox = (CheckBox) hostSettingLayout.findViewById(R.id.host_mirror_setting);
        cameraSettingView = hostSettingLayout.findViewById(R.id.host_camera_setting);
        whiteLayout = (LinearLayout) hostSettingLayout.findViewById(R.id.host_setting_white_layout);
        volumeLayout = (LinearLayout) hostSettingLayout.findViewById(R.id.host_setting_volume_layout);
        seekBars = (JavMultiSeekBar) findViewById(R.id.host_setting_seekbars);
        switchCameraDialog = new SwitchCameraDialog(this, R.style.SwitchCameraDialog);
        specialLayout = (RelativeLayout) findViewById(R.id.layout_live_special);
        specialViewAllIcon = (ImageView) findViewById(R.id.icon_special_view_all);
        specialBanner = (ImageView) findViewById(R.id.special_banner);
        specialCloseIcon = (ImageView) findViewById(R.id.icon_special_close);
        // The video-chat checkbox is null-checked here, while the other three checkboxes are used
        // directly.
        if (vcCheckBox != null) {
            vcCheckBox.setOnCheckedChangeListener(this);
        }
        beautyCheckBox.setOnCheckedChangeListener(this);
        animationCheckBox.setOnCheckedChangeListener(this);
        mirrorCheckBox.setOnCheckedChangeListener(this);

        cameraSettingView.setOnClickListener(this);
        volumeLayout.setOnClickListener(this);
        whiteLayout.setOnClickListener(this);
        beautyLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
        functionKey = (ImageView) findViewById(R.id.user_function_key);
        functionKey.setOnClickListener(this);
        // The toast layout is inflated once with no parent, and showToast reuses it for every
        // custom toast.
        toastLayout =
            (LinearLayout) LayoutInflater.from(AvActivity.this).inflate(R.layout.toast, null);
        toastText = (TextView) toastLayout.findViewById(R.id.toast_text);
        initMsgList();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // 画面的点击事件统一在此处理
        findViewById(R.id.qav_bottom_bar).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the bottom-bar area outside text input counts as one like when
                // permission bit 131072L is held. It also closes the settings panel and the seek
                // bar. Input mode is always left afterwards, and returning false lets the view's
                // own touch handling run.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!bottomBar.isInputMode()) {
                        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(131072L)) {
                            pendingLikeCount++;
                            praiseCount++;
                            praiseText.setText(String.valueOf(praiseCount));
                            heartAnimLayout.addHearts(1);

                            // Only one batch waits at a time. The first tap schedules 258 after
                            // getMsgIntervalMs(), and later taps only add to the counts. For
                            // example, with a 5000 ms interval, 12 taps in that window go out as a
                            // single like of 12.
                            if (!handler2.hasMessages(258)) {
                                handler2.sendEmptyMessageDelayed(258, getMsgIntervalMs());
                            }
                        }
                        if (hostSettingLayout.getVisibility() == View.VISIBLE) {
                            hostSettingLayout.setVisibility(View.GONE);
                        }
                        if (seekBars.getVisibility() == View.VISIBLE) {
                            seekBars.hideSeekBar();
                        }
                    }
                    bottomBar.exitInputMode();
                }
                return false;
            }
        });
        // A press on the chat list closes text input; returning false keeps scrolling working.
        msgListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bottomBar.exitInputMode();
                }
                return false;
            }
        });
        msgListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bottomBar.exitInputMode();
                }
                return false;
            }
        });
        // Hides or shows the overlay, the host card and the barrage layer together, as one unit.
        bottomBar.setHideClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                bottomBar.toggleOverlay();
                livePanel.toggleHostVisibility();
                danmuManager.toggleVisibility();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        bottomBar.setRecommendClickListener(new AvRoomOverlay.OnRecommendClickListener() {

            @Override
            public void onRecommendClick() {
                // Runs 600 ms after the click. By then liveDialog refers to the dialog created
                // below, and overlays are hidden and the video shrunk only if that dialog is
                // showing.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (liveDialog != null && liveDialog.isShowing()) {
                            bottomBar.hideRecommendPopup();
                            livePanel.hideHost(false);
                            danmuManager.hide();

                            // The main video shrinks to one third of each screen side, centred at
                            // the top. Portrait and landscape rects are computed by swapping width
                            // and height. For example, with w=1080 and h=1920, portrait is
                            // Rect(360,0,720,640) and landscape is Rect(640,0,1280,360).
                            Rect portrait = null;
                            Rect landscape = null;
                            int w = DisplayUtils.getScreenWidth(AvActivity.this);
                            int h = DisplayUtils.getScreenHeight(AvActivity.this);
                            if (w < h) {
                                int vw = w / 3;
                                int vh = h / 3;
                                int x = (w - vw) / 2;
                                portrait = new Rect(x, 0, x + vw, vh);

                                vw = h / 3;
                                vh = w / 3;
                                x = (h - vw) / 2;
                                landscape = new Rect(x, 0, x + vw, vh);
                            } else {
                                int vw = h / 3;
                                int vh = w / 3;
                                int x = (h - vw) / 2;
                                portrait = new Rect(x, 0, x + vw, vh);

                                vw = w / 3;
                                vh = h / 3;
                                x = (w - vw) / 2;
                                landscape = new Rect(x, 0, x + vw, vh);
                            }
                            avView.setSpecifiedMainGLViewSize(portrait, landscape);
                            avView.setVCLayerViewVisibility(View.INVISIBLE);

                            // The video-chat view is squeezed into a 10×10 px box in the
                            // bottom-right corner and hidden. The dismiss listener later passes
                            // null rects to restore the default sizes.
                            Rect vcRect = new Rect(w - 10, h - 10, w, h);
                            avView.setSpecifiedVCGLViewSize(vcRect, vcRect);
                            avView.setGLViewVisibility(
                                VideoMemberRegistry.otherMemberInfo.getLiveClientId(), View.INVISIBLE);
                            avView.updateGLViewSize();
                        }
                    }
                }, 600L);
                // Any earlier dialog is dismissed first. The new dialog is a SearchDialog with
                // permission bit 256L, or else a LiveRecommendDialog with 512L. With neither bit
                // the click ends here, and the delayed resize above finds no dialog and does
                // nothing.
                if (liveDialog != null) {
                    liveDialog.dismiss();
                    liveDialog = null;
                }
                //打开搜索页
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(256L)) {
                    liveDialog = new SearchDialog(AvActivity.this,
                        VideoMemberRegistry.peerMemberInfo.getUserId(), String.valueOf(JavRoom.roomIndex));
                } else if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(512L)) {
                    liveDialog = new LiveRecommendDialog(AvActivity.this,
                        VideoMemberRegistry.peerMemberInfo.getUserId(), String.valueOf(JavRoom.roomIndex),
                        VideoMemberRegistry.selfMemberInfo.getShopCarNum());
                } else {
                    return;
                }

                // The banner is hidden while the dialog is up; a failure to show the dialog is
                // only logged.
                try {
                    specialLayout.setVisibility(View.GONE);
                    liveDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On dismiss, the banner returns only when both page title and URL are set and
                // neither is the "-1" reset marker. The dialog is unregistered from EventBus, and
                // overlays, barrage and default video sizes are restored.
                liveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!TextUtils.isEmpty(JavRoom.pageTitle) && !TextUtils.isEmpty(JavRoom.pageUrl)
                            && !TextUtils.equals(JavRoom.pageTitle, "-1")
                            && !TextUtils.equals(JavRoom.pageUrl, "-1")) {
                            showSpecialBanner();
                        }
                        EventBus.getDefault().unregister(liveDialog);
                        bottomBar.showOverlay();
                        livePanel.showHost();
                        danmuManager.show();
                        avView.setSpecifiedMainGLViewSize(null, null);
                        avView.setSpecifiedVCGLViewSize(null, null);
                        avView.setVCLayerViewVisibility(View.VISIBLE);
                        avView.setGLViewVisibility(
                            VideoMemberRegistry.otherMemberInfo.getLiveClientId(), View.VISIBLE);
                        avView.updateGLViewSize();
                    }
                });
            }
        });

        // Opens the reward ranking for this room and peer.
        findViewById(R.id.total_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(AvActivity.this, RewardRankActivity.class);
                intent.putExtra("roomId", String.valueOf(JavRoom.roomIndex));
                intent.putExtra("identifier", VideoMemberRegistry.peerMemberInfo.getUserId());
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        msgInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button colour shows whether the trimmed input has content, so spaces
                // alone count as empty.
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    sendButton
                        .setTextColor(AvActivity.this.getResources().getColor(R.color.has_content));
                } else {
                    sendButton
                        .setTextColor(AvActivity.this.getResources().getColor(R.color.no_content));
                }
            }
        });

        // Members who are not the peer start with permission bit 64L; loadGratuitySettings may
        // remove it again when isP2Pdial is "0".
        if (!VideoMemberRegistry.selfMemberInfo.getUserId()
            .equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            VideoMemberRegistry.selfMemberInfo.addJavPermission(64L);
        }
        // Runs last because it relies on the special banner views found above.
        initAnimations();
    }

    /**
     * Applies the room join answer; onReconnectResponse also calls it. It refreshes the member
     * card, shows the location or city, and sets up the function key and host panel from
     * permission bits. For members without bit 2L it reads live config, share info, the banner,
     * host info and counts from joinRsp, then starts the reward list chain with no payment. Reward
     * settings are always fetched again with setBeauty true.
     */
    @Override
    public void onJoinResponse(Object eventObj) {
        super.onJoinResponse(eventObj);
        livePanel.refreshMemberInfo();
        // The reward entry on the card follows permission bit 1048576L.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(1048576L)) {
            livePanel.setRewardVisibility(View.VISIBLE);
        } else {
            livePanel.setRewardVisibility(View.INVISIBLE);
        }

        // The helper shows the host location and the bottom address and is then released. If it
        // reports that location info was shown, the city label is hidden further down.
        boolean showedLocationInfo = false;
        if (locationHelper != null) {
            showedLocationInfo =
                locationHelper.showHostLocation(VideoMemberRegistry.selfMemberInfo
                    .getCoordinate(), VideoMemberRegistry.peerMemberInfo.getCity());
            locationHelper.showHostLocationBottom(
                VideoMemberRegistry.selfMemberInfo.getCoordinate(),
                VideoMemberRegistry.selfMemberInfo.getAddress());
            locationHelper.release();
        }

        // Permission bit 4096L makes the function key the settings-panel button, and each panel
        // row is shown only with its own bit. The mirror row also needs isShowMirror() to be "1".
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4096L)) {
            functionKey.setImageResource(com.selrelor.web.R.drawable.live_host_setting);
            if (!TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.isShowMirror()) &&
                VideoMemberRegistry.selfMemberInfo.isShowMirror().equals("1")
                && VideoMemberRegistry.selfMemberInfo.hasJavPermission(33554432L)) {
                mirrorLayout.setVisibility(View.VISIBLE);
            } else {
                mirrorLayout.setVisibility(View.GONE);
            }
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2097152L)) {
                cameraSettingView.setVisibility(View.VISIBLE);
            } else {
                cameraSettingView.setVisibility(View.GONE);
            }
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4194304L)) {
                beautyLayout.setVisibility(View.VISIBLE);
            } else {
                beautyLayout.setVisibility(View.GONE);
            }
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(8388608L)) {
                whiteLayout.setVisibility(View.VISIBLE);
            } else {
                whiteLayout.setVisibility(View.GONE);
            }
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(16777216L)) {
                volumeLayout.setVisibility(View.VISIBLE);
            } else {
                volumeLayout.setVisibility(View.GONE);
            }
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(67108864L)) {
                vcSettingLayout.setVisibility(View.VISIBLE);
            } else {
                vcSettingLayout.setVisibility(View.GONE);
            }
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(134217728L)) {
                animationLayout.setVisibility(View.VISIBLE);
            } else {
                animationLayout.setVisibility(View.GONE);
            }

            // 设置seekbar变化实时监听
            seekBars.setProgressChangedListener(new JavMultiSeekBar.ProgressListener2() {
                @Override
                public void onValueChanged(String type, float realValue) {
                    // Seek bar type "1" drives beauty, "2" whitening and "3" mic gain (as an int);
                    // any other type is ignored. The same keys are used by showSeekBar and
                    // setDefaultProgress in this class.
                    switch (type) {
                        case "1": {
                            avView.setBeautyParam(realValue);
                        }
                        break;
                        case "2": {
                            avView.setWhiteningParam(realValue);
                        }
                        break;
                        case "3": {
                            avView.setMicVolumeGain((int) realValue);
                        }
                        break;
                        default:
                            break;
                    }
                }
            });
        } else if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(8192L)) {
            // With bit 8192L the key becomes the floating-window button and the city label is
            // hidden.
            functionKey.setImageResource(com.selrelor.web.R.drawable.live_btn_float);
            cityText.setVisibility(View.GONE);
            praiseText.setText(String.valueOf(praiseCount));
        } else {
            // With neither bit the key is disabled, and only its icon depends on bit 2L.
            functionKey.setEnabled(false);
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                functionKey.setImageResource(com.selrelor.web.R.drawable.live_host_setting);
            } else {
                functionKey.setImageResource(com.selrelor.web.R.drawable.live_btn_float);
            }
        }

        // Room state 2 triggers auto-rotate here as well as in fadeOutCurtain.
        if (JavRoom.getRoomState() == 2) {
            applyAutoRotate();
        }
        livePanel.clearSuggestHosts();
        // Members with bit 2L reload their live grade and quality strategy. All others take the
        // remaining data from joinRsp, and none of it is applied when joinRsp is null.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
            refreshLiveGrade();
            if (livePanel != null) {
                livePanel.refreshQualityStrategy();
            }
        } else {
            if (joinRsp != null) {
                loadLiveConfig();
                JavRoom.shareInfo = joinRsp.share;
                // A banner already set on JavRoom takes precedence over joinRsp. "-1" in either
                // field is the reset marker, so resetSpecialBanner keeps the banner hidden.
                if (!TextUtils.isEmpty(JavRoom.pageUrl) && !TextUtils.isEmpty(JavRoom.pageTitle)) {
                    if (TextUtils.equals(JavRoom.pageTitle, "-1") || TextUtils.equals(JavRoom.pageUrl, "-1")) {
                        resetSpecialBanner();
                    } else {
                        showSpecialBanner();
                    }
                } else {
                    // A banner is built from joinRsp.specialInfo only when the image, the dynamic
                    // link and the always-H5 link are all present.
                    if (joinRsp.specialInfo != null
                        && !TextUtils.isEmpty(joinRsp.specialInfo.liveImage)
                        && joinRsp.specialInfo.link != null
                        && !TextUtils.isEmpty(joinRsp.specialInfo.link.hrefDynamic)
                        && !TextUtils.isEmpty(joinRsp.specialInfo.link.hrefAlwaysH5)) {
                        // The link depends on the android version the server sends. Above 8.791
                        // the always-H5 link is used, otherwise the dynamic one. A missing version
                        // counts as 0.0, and a version that does not parse falls back to
                        // always-H5. For example, "9.0" picks hrefAlwaysH5 and "8.5" picks
                        // hrefDynamic.
                        try {
                            float version = 0.0F;
                            if (joinRsp.specialInfo.version != null
                                && !TextUtils.isEmpty(joinRsp.specialInfo.version.android)) {
                                version = Float.valueOf(joinRsp.specialInfo.version.android);
                            }
                            if (version > Float.valueOf("8.791")) {
                                JavRoom.pageUrl = joinRsp.specialInfo.link.hrefAlwaysH5;
                            } else {
                                JavRoom.pageUrl = joinRsp.specialInfo.link.hrefDynamic;
                            }
                        } catch (Exception e) {
                            JavRoom.pageUrl = joinRsp.specialInfo.link.hrefAlwaysH5;
                        }
                        // pageTitle holds the banner image URL that showSpecialBanner loads.
                        // pageDesc holds the special id that is logged as activity_id when the
                        // banner is clicked.
                        JavRoom.pageTitle = joinRsp.specialInfo.liveImage;
                        JavRoom.pageDesc = joinRsp.specialInfo.specialId;
                        showSpecialBanner();
                    } else {
                        resetSpecialBanner();
                    }
                }
                refreshHostInfo();
                // Counts arrive as strings, and NumberUtils parses them for the member total and
                // the like counter. fetchRewardTops with an empty payment refreshes the top list,
                // the hot list and the total without sending a red envelope.
                viewerCountText = joinRsp.viewer_count;
                totalMemberCount = NumberUtils.parseInt(joinRsp.play_count);
                praiseCount = NumberUtils.parseInt(joinRsp.like_count);
                praiseText.setText(String.valueOf(praiseCount));
                refreshMemberCount();
                fetchRewardTops("", 0, "", "0");
            }
        }

        // The city label is hidden when location info was shown or when the peer has no city.
        if (showedLocationInfo) {
            cityText.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getCity())) {
                cityText.setVisibility(View.GONE);
            } else {
                cityText.setVisibility(View.VISIBLE);
                cityText.setText(VideoMemberRegistry.peerMemberInfo.getCity());
            }
        }

        // setBeauty true makes applyBeautySettings run once the settings arrive, provided the room
        // is in state 2.
        loadGratuitySettings(JavRoom.roomIndex, VideoMemberRegistry.peerMemberInfo.getUserId(), true);
        bottomBar.expandMsgList(!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getUserId()));
    }

    /**
     * Builds a fresh message list. Cached history for the same host id is copied in, while a cache
     * keyed by another host is cleared entirely. A null peer uses "" as the key.
     */
    private void initMsgList() {
        messageList = new ArrayList<>();
        if (msgCache != null && msgCache.size() > 0) {
            String hostId = VideoMemberRegistry.peerMemberInfo != null
                ? VideoMemberRegistry.peerMemberInfo.getUserId() : "";
            if (msgCache.containsKey(hostId)) {
                messageList.addAll(
                    msgCache.get(hostId));
            } else {
                msgCache.clear();
            }
        }

        messageAdapter = new ChatMessageAdapter(AvActivity.this, messageList);
        msgListView.setAdapter(messageAdapter);
    }

    public String getHostUserId() {
        return VideoMemberRegistry.peerMemberInfo != null
            ? VideoMemberRegistry.peerMemberInfo.getUserId() : "";
    }

    /**
     * <p>
     * 消息列表收到新消息时调用
     * </p>
     *
     * @param im 收到的消息
     */
    public void appendMessage(IM im) {
        // im must be an IMHeader. The local user's messages get the current head image whenever
        // one is known.
        IMHeader msg = (IMHeader) im;

        final String userId = msg.user_id;
        final String headImageUrl = VideoMemberRegistry.selfMemberInfo.getHeadImageUrl();
        if (userId.equals(VideoMemberRegistry.selfMemberInfo.getUserId())
            && !TextUtils.isEmpty(headImageUrl)) {
            msg.head_url = headImageUrl;
        }
        // The list is trimmed only while the user is at the bottom (the last visible row is the
        // last item), so rows do not shift under someone reading older messages. For example, at
        // 1001 items and scrolled to the end, the oldest item is removed to keep 1000; scrolled
        // up, the list keeps growing.
        boolean needRemove = false;
        int vLastPos = msgListView.getLastVisiblePosition();
        if (vLastPos == messageAdapter.getCount() - 1) {
            needRemove = true;
        }
        messageList.add(im);
        if (needRemove && messageList.size() > 1000) {
            messageList.remove(0);
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * True when userId appears in hotList; false for an empty id or an empty or missing list.
     */
    public boolean isRedEnvelopeUser(String userId) {
        if (TextUtils.isEmpty(userId) || hotList == null || hotList.isEmpty()) {
            return false;
        }
        for (IMRedEnvelopeMsg.RedEnvelopeListEntity entity : hotList) {
            if (userId.equals(entity.user_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the 1-based rank in hotList, or 0 when the user is absent; an entry in third place
     * gives 3. sendTextMessage puts this rank into barrage messages as list_no.
     */
    public int getRedEnvelopeRank(String userId) {
        if (TextUtils.isEmpty(userId) || hotList == null || hotList.isEmpty()) {
            return 0;
        }
        for (IMRedEnvelopeMsg.RedEnvelopeListEntity entity : hotList) {
            if (userId.equals(entity.user_id)) {
                return hotList.indexOf(entity) + 1;
            }
        }
        return 0;
    }

    /**
     * Replaces any pending prompt. Only members without bit 2L who entered less than 60 s ago get
     * one, and the delay is what remains of the minute: elapsed 15,000 ms fires after 45,000 ms.
     * Past one minute nothing is scheduled.
     */
    public void scheduleFollowGuide() {
        handler2.removeMessages(8192);

        if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)
            && (JavRoom.getElapsedTime() < 60000L)) {
            // 进入直播60秒后触发提示关注主播

            handler2.sendEmptyMessageDelayed(8192, 60000L - JavRoom.getElapsedTime());
        }
    }

    /**
     * Runs when the loading curtain fades. It schedules the follow prompt, loads products with the
     * bubble view, applies auto-rotate, shows guides and a mobile-data toast, and sets the default
     * volume seek progress to getMicVolumeGain() minus 60 (a gain of 100 gives 40).
     */
    @Override
    public void fadeOutCurtain(Object eventObj) {
        super.fadeOutCurtain(eventObj);

        scheduleFollowGuide();
        loadRecommendProducts(true);
        applyAutoRotate();
        boolean isAnchor = VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L);
        // Permission guide 27 goes only to holders of bit 2L. It shows on devices with
        // DeviceRom.isMeizu while the is_meitu_first_enter_av preference is still empty, and
        // otherwise whenever that permission is not granted.
        if (TextUtils.isEmpty(
            AvRoomOverlay.getPreference(AvActivity.this, "is_meitu_first_enter_av"))
            && DeviceRom.isMeizu && isAnchor) {
            SystemPermissionChecker.showPermissionGuide(this, 27, null, null);
        } else if (!SystemPermissionChecker.isPermissionGranted(this, 27) && isAnchor) {
            SystemPermissionChecker.showPermissionGuide(this, 27, null, null);
        }


        // Bit 2L picks the host guide and the create-without-wifi text; others get the reward
        // guide and the enter-without-wifi text. The text appears as a toast only while a mobile
        // network is active.
        String noWifiTxt;
        if (isAnchor) {
            bottomBar.showHostGuideOnce();
            noWifiTxt = getString(R.string.jav_create_with_no_wifi);
        } else {
            bottomBar.showRewardGuideOnce();
            noWifiTxt = getString(R.string.jav_enter_with_no_wifi);
        }
        bottomBar.cancelAnimation();
        if (NetworkUtils3.isMobileActive(AvActivity.this)) {
            Toast.makeText(this, noWifiTxt, Toast.LENGTH_LONG).show();
        }
        //设置音量
        seekBars.setDefaultProgress("3", avView.getMicVolumeGain() - 60);
    }

    /**
     * Repeats the join steps after a reconnect, but loads products without the bubble view.
     */
    public void onReconnectResponse(Object eventObj) {
        scheduleFollowGuide();
        loadRecommendProducts(false);
        onJoinResponse(eventObj);
    }

    public void showHostLeftHint() {
        enterTipText.setText("当前主播可能离开了,请换个房间试试");
    }

    /**
     * Handles the views registered in initViews and initAnimations, branching on view id. Every
     * path ends with the instrumentation exit pair, and early returns make those calls themselves.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Close and floating-close follow the same rule as the back key. Rapid repeats are
        // ignored. With bit 2L, state 2 asks for confirmation, states below 2 refuse with a toast,
        // and any higher state stops at once. Everyone else stops with exit type 2.
        if (v.getId() == R.id.live_close_video || v.getId() == R.id.iv_floating_close) {
            if (DialogNetworkUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                if (JavRoom.getRoomState() == 2) {
                    confirmExitRoom();
                } else if (JavRoom.getRoomState() < 2) {
                    Toast.makeText(AvActivity.this, "创建直播间的途中不能退出直播哦,请耐心等待下", Toast.LENGTH_LONG).show();
                } else {
                    stopLive(0, false);
                }
            } else {
                stopLive(2, true);
            }
        } else if (v.getId() == R.id.qav_bottombar_send_msg) {
            // Sending needs an available network; without one the error is shown and the input is
            // left untouched.
            if (!NetworkUtils2.isNetworkAvailable(AvActivity.this)) {
                NetworkUtils2.showNetworkError(AvActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            onSendClick();
        } else if (!SocialUtils.isRapidClick()
            && (v.getId() == R.id.function_layout || R.id.user_function_key == v.getId())) {
            // Bit 4096L toggles the host settings panel. Bit 8192L instead asks for overlay
            // permission and, on grant, sets floatingRequested and opens the floating view through
            // checkPermissionAndShow.
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4096L)) {
                if (hostSettingLayout.getVisibility() == View.VISIBLE) {
                    hostSettingLayout.setVisibility(View.GONE);
                } else {
                    hostSettingLayout.setVisibility(View.VISIBLE);
                }
            } else if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(8192L)) {
                MobclickAgent.onEvent(this, "cm_click_pip_swith");
                // 直播浮窗权限检查
                AndPermission.with(SelreLorApplication.appContext)
                    .overlay()
                    .onGranted(new Action<Void>() {
                        @Override
                        public void onAction(Void data) {
                            floatingRequested = true;
                            checkPermissionAndShow(false, null);
                        }
                    })
                    .onDenied(new Action<Void>() {
                        @Override
                        public void onAction(Void data) {
                            ToastUtils.show2("悬浮窗权限被拒绝，请进入权限管理打开悬浮窗权限");
                        }
                    })
                    .start();
            }

        } else if (v.getId() == R.id.host_camera_setting) {
            // Opens the camera dialog with empty loading text, closes the panel, and asks the
            // video view for its stream state.
            switchCameraDialog.setLoadingText("");
            switchCameraDialog.show();
            hostSettingLayout.setVisibility(View.GONE);
            avView.getStreamState();
        } else if (v.getId() == R.id.av_screen_layout) {

            // A tap on the screen layout closes the settings panel, and closes the open quality
            // choices by clicking their entrance.
            if (hostSettingLayout.getVisibility() == View.VISIBLE) {
                hostSettingLayout.setVisibility(View.GONE);
            }

            if (livePanel.qualityGroup.getVisibility() == View.VISIBLE) {
                livePanel.qualityEntrance.performClick();
            }

        } else if (v.getId() == R.id.host_setting_volume_layout) {
            // The volume, beauty and whitening rows close the panel and toggle the shared seek bar
            // with their type key. Beauty opens the bar only when its checkbox is checked and the
            // bar is hidden; in every other case it hides the bar.
            hostSettingLayout.setVisibility(View.GONE);
            if (seekBars.getVisibility() != View.VISIBLE) {
                seekBars.showSeekBar("3");
            } else {
                seekBars.hideSeekBar();
            }
        } else if (v.getId() == R.id.host_setting_beauty_layout) {
            hostSettingLayout.setVisibility(View.GONE);

            if (!beautyCheckBox.isChecked() || seekBars.getVisibility() == View.VISIBLE) {
                seekBars.hideSeekBar();
            } else {
                seekBars.showSeekBar("1");
            }
        } else if (v.getId() == R.id.host_setting_white_layout) {
            hostSettingLayout.setVisibility(View.GONE);
            if (seekBars.getVisibility() != View.VISIBLE) {
                seekBars.showSeekBar("2");
            } else {
                seekBars.hideSeekBar();
            }
        } else if (v.getId() == R.id.icon_special_view_all && !SocialUtils.isRapidClick()) {
            // Expands the banner: it slides in while the view-all icon fades out. The icon is
            // disabled during this, and the end of slideInAnim shows the close icon and re-enables
            // the banner.
            specialViewAllIcon.setVisibility(View.GONE);
            specialBanner.startAnimation(slideInAnim);
            specialBanner.setVisibility(View.VISIBLE);
            specialViewAllIcon.setEnabled(false);
            specialViewAllIcon.startAnimation(fadeOutAnim);
        } else if (v.getId() == R.id.icon_special_close && !SocialUtils.isRapidClick()) {
            // Collapses the banner: it is disabled and slides out. When the slide ends it is
            // hidden and the view-all icon fades back in.
            specialCloseIcon.setVisibility(View.GONE);
            specialBanner.setEnabled(false);
            specialBanner.startAnimation(slideOutAnim);
        } else if (v.getId() == R.id.special_banner && !SocialUtils.isRapidClick()
            && !TextUtils.isEmpty(JavRoom.pageUrl) && !TextUtils.equals(JavRoom.pageUrl, "-1")) {
            // A banner click needs a real page URL (not empty and not "-1"). After
            // checkPermissionAndShow confirms, an event with the activity, room and peer ids is
            // logged and the URL is opened as a scheme.
            checkPermissionAndShow(true, new JavActivity.Callback2() {
                @Override
                public void onConfirm() {
                    Statistics.sendEagleEyeEvent("c_event_click_activity",
                        "c_page_live",
                        System.currentTimeMillis(), "activity_id=" + JavRoom.pageDesc + "&room_id=" + JavRoom.roomIndex
                            + "&uid=" + VideoMemberRegistry.peerMemberInfo.getUserId(),
                        "pageflag=live");
                    URLSchemeEngine.openScheme(AvActivity.this, JavRoom.pageUrl);

                }
            });
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Without a live grade the send waits for loadUserBaseInfo. Success and failure both send, so
     * the wait only lets the grade arrive first.
     */
    private void onSendClick() {
        if (TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getLiveGrade())) {
            loadUserBaseInfo();
            pendingActions.add(new LiveReadyCallback() {
                @Override
                public void onReady() {
                    sendTextMessage();
                }

                @Override
                public void onCancel() {
                    sendTextMessage();
                }
            });
        } else {
            sendTextMessage();
        }
    }

    /**
     * Reads and clears the input, then takes one of three paths: a burst warning, a local-only
     * echo under the 8-second throttle, or a real send with optional barrage.
     */
    void sendTextMessage() {
        String msg = msgInput.getText().toString().trim();
        if (msg.length() == 0) {
            return;
        }
        msgInput.setText("");
        // After three local echoes, the next send shows a warning, resets the count and drops the
        // text, which was already cleared from the input. Trace: sends at 0 s (sent), then 3 s, 6
        // s and 9 s (echoes, count 1 to 3), then 12 s (warning). Grade type "2" and hotList
        // members skip the echo path.
        if (recentSendCount >= 3) {
            showToast("您回复太频繁,等几秒再试", Toast.LENGTH_LONG);
            recentSendCount = 0;
        } else if (!"2".equals(VideoMemberRegistry.selfMemberInfo.getGradeType())
            && !isRedEnvelopeUser(VideoMemberRegistry.selfMemberInfo.getUserId())
            && System.currentTimeMillis() - lastSendTime <= 8 * 1000) {
            // 发送过于频繁时只在本地显示
            lastSendTime = System.currentTimeMillis();
            // The count feeds the three-strike warning above. The echo uses the same normalised
            // text as a real send.
            recentSendCount++;
            MessageBuilder builder = new MessageBuilder("TEXT");
            IMTextMsg body = (IMTextMsg) builder.buildBody();
            IMHeader header = builder.getHeader();
            header.msg_type = 1;
            // Newlines become spaces and runs of spaces collapse to one, so "hi\n\n  there"
            // becomes "hi there".
            body.text = msg.replace("\n", " ").replaceAll(" +", " ");
            appendMessage(header);
        } else {
            // A real send stamps lastSendTime but leaves recentSendCount unchanged. Without a
            // video view nothing more happens after the input is cleared.
            lastSendTime = System.currentTimeMillis();
            if (msg.length() == 0) {
                return;
            }
            if (avView == null) {
                return;
            }
            MessageBuilder builder = new MessageBuilder("TEXT");
            IMHeader header = builder.getHeader();
            IMTextMsg body = (IMTextMsg) builder.buildBody();
            header.msg_type = 1;
            body.text = msg.replace("\n", " ").replaceAll(" +", " ");

            // The sender sees the text in the list before the IM send, whatever the outcome of the
            // send.
            appendMessage(header);
            boolean scheduled = false;

            // Barrage is used by hotList members in a NORMAL room, or by grade type "2", and only
            // when settings are loaded and barrage is not "0". The local barrage copy carries the
            // user's rank as list_no (third place gives "3"), and a BARRAGE IM message is sent as
            // well.
            if (((isRedEnvelopeUser((VideoMemberRegistry.selfMemberInfo.getUserId()))) && JavRoom.roomType == JavRoom.JavRoomType.NORMAL ||
                (!TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getGradeType())
                    && "2".equals(VideoMemberRegistry.selfMemberInfo.getGradeType())))
                && (gratuitySettings != null) && (!"0".equalsIgnoreCase(gratuitySettings.barrage))) {

                // 播放弹幕
                int rnk = getRedEnvelopeRank(VideoMemberRegistry.selfMemberInfo.getUserId());
                MessageBuilder bulder = new MessageBuilder("BARRAGE");
                IMBarrageMsg body1 = (IMBarrageMsg) bulder.buildBody();
                body1.list_no = String.valueOf(rnk);
                body1.text = msg;
                danmuManager.addMessage(bulder.getHeader());
                sendBarrage(msg, String.valueOf(rnk));
                scheduled = true;
            }

            // 发送IM消息
            if (hostConfig == null) {
                // Before hostConfig arrives, the text is queued and flushBlockingMsgs applies the
                // rate later. After that, it goes out when a barrage was sent or the TEXT rate
                // allows it; otherwise only the local echo remains.
                blockingQueue.offer(new AvImBlockingMsg("TEXT", builder.getHeader()));
            } else if (scheduled
                || shouldSendByRate("TEXT")) {
                sendImMsg(builder.getHeader(), new IJmIM.IMCallBack<IM>() {
                    @Override
                    public void onError(int i, String s, IM im) {
                        // IM errors 85 and 6011 become handler2 messages 1 and 2, which show the
                        // matching toasts.
                        if (i == 85) {
                            handler2.sendEmptyMessage(1);
                        } else if (i == 6011) {
                            handler2.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onSuccess(IM im) {
                        // Each successful text raises the per-live counter. The follow dialog
                        // appears exactly when the counter equals the server's mMsgCount, so at
                        // most once, and only for members without bit 2L who have not liked the
                        // host. A count of 0, or no join data, disables it.
                        VideoMemberRegistry.selfMemberInfo.sendMsgNumInLive++;
                        int maxMsgNum = joinRsp == null || joinRsp.guide_attention_info == null ? 0
                            : joinRsp.guide_attention_info.mMsgCount;
                        if (ServerUrls.flagCh) {
                            JavLogger.debug("AvActivity", "maxMsgNum = " + maxMsgNum);
                        }
                        if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)
                            && maxMsgNum > 0
                            && !livePanel.isLiked() && !isFinishing()
                            && VideoMemberRegistry.selfMemberInfo.sendMsgNumInLive == maxMsgNum) {
                            showFollowDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * Stored for the follow prompt, which requires a focused window.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hasWindowFocus = hasFocus;
    }

    /**
     * Marks the follow dialog as shown first, so the timed follow prompt will not open a second
     * one. The text comes from joinRsp's tip when available, else a built-in line. Text input is
     * closed, and the dialog shows 500 ms later unless the activity is finishing by then.
     */
    void showFollowDialog() {
        //发消息弹框
        VideoMemberRegistry.selfMemberInfo.hasShowFollowDialog = true;
        final CustomDialog dialog = new CustomDialog(AvActivity.this);
        String text = "喜欢跟ta聊天,关注一下呗";
        if (joinRsp != null && joinRsp.guide_attention_info != null) {
            text = joinRsp.guide_attention_info.message_count_attention_tip;
        }
        dialog.setContentText(text)
            .setNegativeButton("取消", null)
            .setPositiveButton("关注", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Confirming calls fetchFollowStatus for the peer. On success the first hot
                    // value (or "" when hots is null) goes to followListener, and the member card
                    // refreshes on both outcomes.
                    FriendshipManager.getInstance(AvActivity.this)
                        .fetchFollowStatus(VideoMemberRegistry.peerMemberInfo.getUserId(),
                            VideoMemberRegistry.peerMemberInfo, new FriendshipManager.ResultCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    FollowResponse response = (FollowResponse) obj;
                                    if (response.hots == null || response.hots.get(0) == null) {
                                        followListener.onFollowChanged("",
                                            VideoMemberRegistry.peerMemberInfo);
                                    } else {
                                        followListener.onFollowChanged(response.hots.get(0).hot,
                                            VideoMemberRegistry.peerMemberInfo);
                                    }
                                    livePanel.refreshMemberInfo();
                                }

                                @Override
                                public void onFailed(Object obj) {
                                    livePanel.refreshMemberInfo();
                                }
                            });

                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })
            .setCanceledOnTouchOutside(true);
        bottomBar.exitInputMode();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        }, 500L);
    }

    /**
     * Builds a BARRAGE message with the text and rank and sends it with no callback attached.
     */
    private void sendBarrage(String text, String barrageIndex) {
        MessageBuilder builder = new MessageBuilder("BARRAGE");
        IMBarrageMsg body = (IMBarrageMsg) builder.buildBody();
        body.text = text;
        body.list_no = barrageIndex;

        sendImMsg(builder.getHeader(), null);
    }

    /**
     * Samples outgoing messages at random, by type. It draws a number from 0 to 9999; 0 always
     * refuses, and any other draw passes when it is at most the type's rate. For example, a
     * text_rate of "3000" passes draws 1 to 3000, about 30 %. No hostConfig, an unknown type, or a
     * rate that is not a number gives false.
     */
    private boolean shouldSendByRate(String msgType) {
        boolean result = false;
        if (hostConfig != null) {
            Random rd = new Random();
            int ran = rd.nextInt(10000);
            JavLogger.info("AvActivity", "random number : " + ran);
            if (ran == 0) {
                return result;
            }
            try {
                int test = -1;
                // The type is first mapped to an index, then the index selects which rate field to
                // compare against.
                switch (msgType) {
                    case "ATTENTION":
                        test = 3;
                        break;
                    case "JOINROOM":
                        test = 0;
                        break;
                    case "LIKE":
                        test = 1;
                        break;
                    case "TEXT":
                        test = 2;
                        break;
                    case "SHARE":
                        test = 4;
                        break;
                    default:
                        break;
                }
                switch (test) {
                    case 0: {
                        result = ran <= Integer.parseInt(hostConfig.join_rate);
                        break;
                    }

                    case 1: {
                        result = ran <= Integer.parseInt(hostConfig.like_rate);
                        break;
                    }

                    case 2: {
                        result = ran <= Integer.parseInt(hostConfig.text_rate);
                        break;
                    }

                    case 3: {
                        result = ran <= Integer.parseInt(hostConfig.attention_rate);
                        break;
                    }

                    case 4: {
                        result = ran <= Integer.parseInt(hostConfig.share_rate);
                        break;
                    }

                    default:
                        break;
                }

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Fills an ATTENTION message body with the heat value and the member's nick name, id, avatar
     * and VIP logo.
     */
    public void sendAttentionMsg(String currentHot, MemberInfo info) {
        MessageBuilder builder = new MessageBuilder("ATTENTION");
        IMAttentionMsg body = (IMAttentionMsg) builder.buildBody();
        body.heat_degree = currentHot;
        body.nick_name = info.getNickName();
        body.user_id = info.getUserId();
        body.head_url = info.getAvatar();
        body.vip_logo = info.getVip_logo();
    }

    /**
     * Shows a SHARE line locally with the channel label at index which, then sends it only if the
     * SHARE rate allows. With no hostConfig yet the rate check is false, and the message is not
     * queued.
     */
    private void sendShareMsg(String hot, int which) {
        MessageBuilder builder = new MessageBuilder("SHARE");
        IMShareMsg shareMsg = (IMShareMsg) builder.buildBody();
        shareMsg.heat_degree = hot;
        shareMsg.share_name = shareLabels[which];
        appendMessage(builder.getHeader());
        if (shouldSendByRate("SHARE")) {
            sendImMsg(builder.getHeader(), null);
        }

    }

    /**
     * Same wait-for-grade pattern as onSendClick: the like goes out after loadUserBaseInfo whether
     * it succeeds or fails.
     */
    void sendLike(final int priseCount, final int show) {
        if (TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getLiveGrade())) {
            loadUserBaseInfo();
            pendingActions.add(new LiveReadyCallback() {
                @Override
                public void onReady() {
                    sendLikeNow(priseCount, show);
                }

                @Override
                public void onCancel() {
                    sendLikeNow(priseCount, show);
                }
            });
        } else {
            sendLikeNow(priseCount, show);
        }
    }

    /**
     * show 1 adds a local like line, and show is also sent as likemessageshow. Before hostConfig
     * the message is queued; after that the LIKE rate decides whether it is sent.
     */
    private void sendLikeNow(int priseCount, int show) {
        MessageBuilder builder = new MessageBuilder("LIKE");
        IMPraiseMsg body = (IMPraiseMsg) builder.buildBody();
        body.like_count = "" + priseCount;
        body.likemessageshow = "" + show;
        if (show == 1) {
            appendMessage(builder.getHeader());
        }
        if (hostConfig == null || shouldSendByRate("LIKE")) {
            if (hostConfig == null) {
                blockingQueue.offer(new AvImBlockingMsg("LIKE", builder.getHeader()));
            } else {
                sendImMsg(builder.getHeader(), null);
            }

        }
    }

    /**
     * Shows the envelope locally first, then sends a REDENVELOPENEW message with wording, amount,
     * total, heat, display time and animation duration, plus the reward and hot lists when
     * present. rank fills redEnvelope_roommoney; the callers in this class pass "".
     */
    void sendRedEnvelope(String wording, String reward, String totalMoney, String rank,
        int duration, String hot,
        String animation_duration) {
        // Debug-only notice when the server does its own broadcast; the send goes ahead anyway.
        if (gratuitySettings != null && "1".equals(gratuitySettings.isBroadcastOnServer)
            && ServerUrls.flagCh) {
            Toast.makeText(this, "后台不允许终端发送红包，因为后台想发！",
                Toast.LENGTH_LONG).show();
        }
        // Reset for each envelope, so every envelope gets its own retry budget.
        redEnvelopeRetryCount = 0;
        showRedEnvelopeAnim(reward, wording, duration, hot, animation_duration);
        final MessageBuilder builder = new MessageBuilder("REDENVELOPENEW");
        final IMRedEnvelopeMsg body = (IMRedEnvelopeMsg) builder.buildBody();
        body.redEnvelope_des = wording;
        body.redEnvelope_money = reward;
        body.heat_degree = hot;
        body.redEnvelope_totalreward = totalMoney;
        body.redEnvelope_roommoney = rank;
        body.redEnvelope_messageshowTime = String.valueOf(duration);
        body.redEnvelope_animationduration = animation_duration;
        if (rewardList != null) {
            body.redEnvelope_list = rewardList;
        }
        if (hotList != null) {
            body.hot_list = hotList;
        }
        sendImMsg(builder.getHeader(), new IJmIM.IMCallBack<IM>() {
            @Override
            public void onError(int i, String s, IM im) {
                // 失败时最多重试3次
                if (redEnvelopeRetryCount++ < 3) {
                    // Because of the post-increment, retries happen while the counter reads 0, 1
                    // and 2: the first send plus up to three retries, four sends at most. Each
                    // retry reuses this same callback.
                    sendImMsg(builder.getHeader(), this);
                }
            }

            @Override
            public void onSuccess(IM im) {

            }
        });
    }

    /**
     * Builds a local-only envelope with the sender's own nick name, avatar and id and adds it to
     * the chat list. Then, on handler2, it shows the envelope in the gratuity area, and plays the
     * animation when the body has an animation image URL.
     */
    private void showRedEnvelopeAnim(String money, String wording, int duration, String heat_degree,
        String animationdduration) {
        final MessageBuilder builder = new MessageBuilder("REDENVELOPENEW");
        final IMRedEnvelopeMsg body = (IMRedEnvelopeMsg) builder.buildBody();
        body.redEnvelope_money = money;
        body.heat_degree = heat_degree;
        body.redEnvelope_messageshowTime = String.valueOf(duration);
        body.redEnvelope_animationduration = animationdduration;
        body.redEnvelope_des = wording;
        body.nick_name = VideoMemberRegistry.selfMemberInfo.getNickName();
        body.redEnvelope_money = money;
        body.head_url = VideoMemberRegistry.selfMemberInfo.getAvatar();
        body.user_id = VideoMemberRegistry.selfMemberInfo.getUserId();
        appendMessage(builder.getHeader());
        handler2.post(new Runnable() {
            @Override
            public void run() {
                bottomBar.showGratuity(builder.getHeader());
                if (!TextUtils.isEmpty(body.animation_img_url)) {
                    bottomBar.playRedEnvelopeAnimation(body);
                }
            }
        });
    }

    /**
     * Returns at once when already finishing, so repeated exits tear down only once. After the
     * base teardown it leaves input mode, releases barrage and finishes. For members who are not
     * the peer, it then opens ExitActivity when exitType is 1 or when they stayed over a minute
     * without liking the host; otherwise it returns to the social index when the start source is
     * 2.
     */
    @Override
    public void stopLive(int exitType, boolean releaseByUser) {
        if (isFinishing()) {
            return;
        }
        super.stopLive(exitType, releaseByUser);
        if (bottomBar.isInputMode()) {
            bottomBar.exitInputMode();
        }
        // A pending like batch is discarded instead of being sent.
        handler2.removeMessages(258);
        danmuManager.release();
        finish();
        if (!VideoMemberRegistry.selfMemberInfo.getUserId()
            .equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            if (exitType == 1
                || (JavRoom.getElapsedTime() > 60 * 1000 && !livePanel.isLiked())) {
                startExitActivity(exitType);
            } else {
                if (liveParam.startSrc == 2) {
                    LiveEntrance.newInstance().openSocialIndex(this);
                }
            }
        }
    }

    /**
     * Confirmation before ending the live. Past 10 minutes the text includes viewerCountText;
     * before that an encouragement line is shown. Confirming calls stopLive(0, true).
     */
    private void confirmExitRoom() {

        final CustomDialog exitDialog = new CustomDialog(AvActivity.this);
        String content;
        //大于10分钟
        if (JavRoom.getElapsedTime() > 10 * 60 * 1000) {
            content = String.format("有%s位观众正在观看你的直播\n确定结束直播?", viewerCountText);
        } else {
            content = "听说直播超过10分钟,会涨粉哦\n确定结束直播?";
        }

        exitDialog.setTitleVisibility(View.GONE)
            .setContentText(content)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    exitDialog.dismiss();
                    stopLive(0, true);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        exitDialog.show();
    }

    /**
     * Back follows the close-button rules, except that in room state 2 an open seek bar is closed
     * first instead of asking to exit. Back is always reported as handled, even when ignored as a
     * rapid repeat; every other key is reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (!DialogNetworkUtil.isFastClick()) {
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                        if (JavRoom.getRoomState() == 2) {
                            if (seekBars.getVisibility() == View.VISIBLE) {
                                seekBars.hideSeekBar();
                            } else {
                                confirmExitRoom();
                            }
                        } else if (JavRoom.getRoomState() < 2) {
                            Toast.makeText(AvActivity.this, "创建直播间的途中不能退出直播哦,请耐心等待下", Toast.LENGTH_LONG).show();
                        } else {
                            stopLive(0, false);
                        }
                    } else {
                        stopLive(2, true);
                    }
                }
                break;
            }

            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Shows viewerCountText in the "当前%s人" format and pushes totalHot to the card when it is set;
     * totalMemberCount is only logged.
     */
    public void refreshMemberCount() {
        JavLogger.info("AvActivity",
            "refreshMemberCount, mAllMemberCount:" + totalMemberCount);

        memberCountText.setText(String.format("当前%s人", viewerCountText));
        if (!TextUtils.isEmpty(totalHot)) {
            livePanel.setGratuity(totalHot);
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Interval between like batches, taken from the live config's viewer-count thresholds. Entries
     * are scanned in order, and the first whose mViewerCount exceeds the real online count wins;
     * beyond every threshold the last entry applies. With entries (100, 3) and (1000, 5): 50
     * online gives 3000 ms, and 250 or 5000 online give 5000 ms. Missing config or count gives
     * 5000 ms, and a count that does not parse counts as 0.
     */
    int getMsgIntervalMs() {
        if (liveConfig.mIntervals == null || hostConfig == null
            || TextUtils.isEmpty(hostConfig.online_count_real)
            || liveConfig.mIntervals.size() == 0) {
            return 5 * 1000;
        }
        int size = NumberUtils.parseIntOrDefault(hostConfig.online_count_real, 0);
        for (int i = 0; liveConfig.mIntervals != null && i < liveConfig.mIntervals.size(); i++) {
            if (size < liveConfig.mIntervals.get(i).mViewerCount) {
                return liveConfig.mIntervals.get(i).mInterval * 1000;
            }
        }
        return liveConfig.mIntervals.get(liveConfig.mIntervals.size() - 1).mInterval * 1000;
    }

    /**
     * Last step of the reward chain. On success it stores and shows totalHot and, when a payment
     * was given, sends the envelope with the server's total. On error or failure the envelope
     * still goes out with redEnvelopeMsg's total, but only if redEnvelopeMsg exists.
     */
    private void fetchTotalGratuity(final String payMoney, final int duration,
        final String hot,
        final String animation_duration) {
        JavLogger.debug("AvActivity", "getTotalGratuity: payMoney " + payMoney);
        final FastJsonCommonHandler<TotalTip> handler = new FastJsonCommonHandler<>(TotalTip.class);
        SocialLiveApi.getTotalTip(handler, new RspRequestListener() {

            @Override
            public void onError(JMNewError newError) {
                super.onError(newError);
                JavLogger.debug("AvActivity", "getTotalGratuity onError: " + newError.getMessage());
                if (!TextUtils.isEmpty(payMoney) && redEnvelopeMsg != null) {
                    sendRedEnvelope("发了一个" + payMoney + "元的红包", payMoney,
                        redEnvelopeMsg.redEnvelope_totalreward, "", duration, hot, animation_duration);
                }

            }

            @Override
            public void onFailed(RequestResult requestResult) {
                super.onFailed(requestResult);
                JavLogger.debug("AvActivity", "getTotalGratuity onFailed");
                if (!TextUtils.isEmpty(payMoney) && redEnvelopeMsg != null) {
                    sendRedEnvelope("发了一个" + payMoney + "元的红包", payMoney,
                        redEnvelopeMsg.redEnvelope_totalreward, "", duration, hot, animation_duration);
                }
            }

            @Override
            public void onSuccess(RequestResult requestResult) {
                super.onSuccess(requestResult);
                TotalTip total = (TotalTip) getRsp(requestResult);
                if (total != null) {
                    JavLogger.debug("AvActivity", handler.getData().toString());

                    if (!TextUtils.isEmpty(payMoney)) {
                        sendRedEnvelope("发了一个" + payMoney + "元的红包", payMoney, total.tipTotalAmount, "",
                            duration, hot, animation_duration);
                    }
                    totalHot = total.totalHot;
                    livePanel.setGratuity(total.totalHot);

                }

            }
        }, VideoMemberRegistry.peerMemberInfo.getUserId(), String.valueOf(JavRoom.roomIndex));
    }

    /**
     * For members who are not the peer, builds a JOINROOM body with the join response's heat
     * value, or "0" when there is none.
     */
    public void sayHello() {
        JavLogger.debug("AvActivity", "sayHello");
        if (!VideoMemberRegistry.selfMemberInfo.getUserId()
            .equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            MessageBuilder builder = new MessageBuilder("JOINROOM");
            IMJoinRoomMsg body = (IMJoinRoomMsg) builder.buildBody();
            body.heat_degree = joinRsp == null ? "0" : joinRsp.hotValue;
        }
    }

    /**
     * Loads the peer's avatar as a circle, the nick name and the VIP logo (hidden when empty), and
     * sets the follow button from the peer's attention status. Nothing is done for a null peer.
     */
    public void refreshHostInfo() {
        if (VideoMemberRegistry.peerMemberInfo != null
            && !TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getAvatar())) {
            Picasso.with(getApplicationContext()).load(VideoMemberRegistry.peerMemberInfo.getAvatar())
                .transform(new CircleTransform())
                .into(hostHeadImage);
        }

        if (VideoMemberRegistry.peerMemberInfo != null) {
            hostNameText.setText(VideoMemberRegistry.peerMemberInfo.getNickName());

            if (TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getVip_logo())) {
                vipLogoView.setVisibility(View.GONE);
            } else {
                vipLogoView.setVisibility(View.VISIBLE);
                Picasso.with(this).load(VideoMemberRegistry.peerMemberInfo.getVip_logo())
                    .into(vipLogoView);
            }
            livePanel.followButton.applyStatus(VideoMemberRegistry.peerMemberInfo.getIsAttention());
        }
    }

    /**
     * Fills the live grade and icon from cached preferences at once, then overwrites them from the
     * room info response and refreshes the host header. On error or failure the cached values
     * stay.
     */
    public void refreshLiveGrade() {
        SharedPreferences pref = getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        VideoMemberRegistry.selfMemberInfo
            .setLiveGrade(pref.getString("live_grade", ""));
        VideoMemberRegistry.selfMemberInfo.setLiveGradeIcon(pref.getString("live_grade_url", ""));

        SocialLiveApi.getRoomInfo(new RspRequestListener() {
            @Override
            public void onError(JMNewError newError) {
                JavLogger.debug("LiveApi_roominf", "onError");
                super.onError(newError);
            }

            @Override
            public void onFailed(RequestResult requestResult) {
                super.onFailed(requestResult);
                JavLogger.debug("LiveApi_roominf", "onFailed");
            }

            @Override
            public void onSuccess(RequestResult requestResult) {
                super.onSuccess(requestResult);
                JavLogger.debug("LiveApi_roominf", "onSuccess");
                RoomInfoRsp rsp = (RoomInfoRsp) getRsp(requestResult);
                if (rsp != null) {
                    VideoMemberRegistry.selfMemberInfo.setLiveGrade(rsp.liveGrade);
                    VideoMemberRegistry.selfMemberInfo.setLiveGradeIcon(rsp.liveGradeIcon);
                    refreshHostInfo();
                }
            }
        }, String.valueOf(JavRoom.roomIndex));
    }

    /**
     * Fetches the room's recommended items. On success it stores the shop id and name (used as
     * extras when items are opened), rebuilds the product strip and updates the unread badge. With
     * showBubbleView it may also pop up the newest product.
     */
    public void loadRecommendProducts(final boolean showBubbleView) {
        ListRecommendReq reqData = new ListRecommendReq();
        reqData.roomId = String.valueOf(JavRoom.roomIndex);
        reqData.anchorId = VideoMemberRegistry.peerMemberInfo.getUserId();
        reqData.sellParams = getSellParams();
        reqData.sellLabel = getSellLabel();
        reqData.sellType = "live";

        SocialLiveApi.listRecommend(new RspRequestListener() {
            @Override
            public void onError(JMNewError newError) {
                super.onError(newError);
            }

            @Override
            public void onFailed(RequestResult requestResult) {
                super.onFailed(requestResult);
            }

            @Override
            public void onSuccess(RequestResult requestResult) {
                super.onSuccess(requestResult);
                ListRecommendRsp rspData = (ListRecommendRsp) getRsp(requestResult);
                if (rspData != null) {
                    starShopId = rspData.starShopId;
                    starShopName = rspData.starShopName;
                    showRecommendProducts(rspData.topProducts);
                    List<ListRecommendRsp.ListItem> list = rspData.list;
                    if (list != null) {
                        if (showBubbleView) {
                            ListRecommendRsp.ListItem item = findNewestProduct(list);
                            boolean isCreateAvGuideshowed = bottomBar.recommendationGuide.getVisibility()
                                == View.VISIBLE;
                            boolean isRewardAvGuideshowed = bottomBar.rewardGuide.getVisibility()
                                == View.VISIBLE;
                            // The bubble appears only when a product was found and neither the
                            // reward guide nor the recommendation guide is visible.
                            if (item != null && !isRewardAvGuideshowed && !isCreateAvGuideshowed) {
                                IMRecommentCommodityMsg recommendMsg = new IMRecommentCommodityMsg();
                                recommendMsg.image = item.image;
                                recommendMsg.name = item.name;
                                recommendMsg.price = item.price;
                                bottomBar.showRecommendCommodity(recommendMsg);
                            }
                        }
                        // The unread count is the list size minus the anchor recommend number when
                        // that number is positive; 7 items with 2 gives 5.
                        int count = list.size();
                        if (VideoMemberRegistry.peerMemberInfo.getAnchorRecommendNum() > 0) {
                            count -= VideoMemberRegistry.peerMemberInfo.getAnchorRecommendNum();
                        }

                        bottomBar.clearUnread();
                        bottomBar.updateUnreadCount(count);
                    }
                }
            }
        }, reqData);
    }

    public boolean hasRecommendShown() {
        return hasRecommendProducts;
    }

    public LinearLayout getProductLookLayout() {
        return productLookLayout;
    }

    /**
     * Rebuilds the product strip from scratch. It is hidden for the peer. For other members with
     * items, it shows image tiles with a "look more" tile, padded to five tiles.
     */
    private void showRecommendProducts(final List<ListRecommendRsp.ListItem> items) {
        productLookLayout.setVisibility(View.GONE);
        productLookLayout.removeAllViews();
        if (VideoMemberRegistry.selfMemberInfo
            .getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            productLookLayout.setVisibility(View.GONE);
            hasRecommendProducts = false;
        } else if (items != null && items.size() > 0) {
            productLookLayout.setVisibility(View.VISIBLE);
            hasRecommendProducts = true;

            LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(50.0F),
                ScreenUtils.dpToPx(50.0F));
            LinearLayout.LayoutParams layoutParamsView = new LinearLayout.LayoutParams(0, ScreenUtils.dpToPx(50.0F));

            int size;
            final ListRecommendRsp.ListItem itemLookMore = new ListRecommendRsp.ListItem();

            itemLookMore.image = "look_more";
            // Appends sentinel entries to the caller's list: "look_more" marks the more tile and
            // "item_null" marks empty slots. For example, 2 items plus the more tile make 3, so 2
            // empty slots bring it to 5; 6 items plus the more tile make 7, with no padding.
            items.add(itemLookMore);
            size = items.size();
            // 不足5个时用空位补齐
            if (size < 5) {
                for (int i = 0; i < (5 - size); i++) {
                    ListRecommendRsp.ListItem itemNull = new ListRecommendRsp.ListItem();
                    itemNull.image = "item_null";
                    items.add(itemNull);
                }
            }

            // Children alternate spacer and image: spacer i goes to index 2i and image i to 2i+1,
            // with one final spacer after the loop, so 5 tiles give 11 children. All spacers share
            // one LayoutParams with weight 1, which spreads the gaps evenly around the fixed 50 dp
            // images.
            for (int i = 0; i < items.size(); i++) {
                View v = new View(AvActivity.this);
                layoutParamsView.weight = 1.0F;
                v.setLayoutParams(layoutParamsView);
                productLookLayout.addView(v, i * 2);

                final RoundedImageView iv = new RoundedImageView(AvActivity.this);
                iv.setCornerRadius(ScreenUtils.dpToPx(5.0F));
                iv.setLayoutParams(layoutParamsImg);

                if ("look_more".equals(items.get(i).image)) {
                    iv.setImageResource(R.drawable.img_look_more);
                } else if (!"item_null".equals(items.get(i).image)) {
                    Glide.with(this).load(items.get(i).image).into(iv);
                }
                productLookLayout.addView(iv, i * 2 + 1);

                // The tag holds the tile's index into items, so a click finds the same entry. The
                // more tile logs an event and opens the recommendation panel through bottomBar's
                // click handler, empty slots do nothing, and real items go to openRecommendItem.
                iv.setTag(i);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View arg0) {
                        NBSActionInstrumentation.onClickEventEnter(arg0, this);
                        if ("look_more".equals(items.get((Integer) iv.getTag()).image)) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("card_type", "live_shortcut_product_more");
                            Statistics.trackWithParams("click_material", params, AvActivity.this);

                            bottomBar.onClick(findViewById(R.id.star_recommendation));
                        } else if (!"item_null".equals(items.get((Integer) iv.getTag()).image)) {
                            openRecommendItem(items.get(((Integer) iv.getTag())));
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
            }
            View v = new View(AvActivity.this);
            layoutParamsView.weight = 1.0F;
            v.setLayoutParams(layoutParamsView);
            productLookLayout.addView(v);

            bottomBar.cancelAnimation();
        } else {
            productLookLayout.setVisibility(View.GONE);
            hasRecommendProducts = false;
        }
    }

    /**
     * Three routes. An app scheme URL opens with sell-tracking extras. Any other URL opens a web
     * page once checkPermissionAndShow confirms. No URL at all builds a product-detail intent from
     * the item's id and cart type.
     */
    private void openRecommendItem(final ListRecommendRsp.ListItem item) {
        if (!TextUtils.isEmpty(item.url)) {
            ToolsHelper.d("url", item.url);
            if (URLSchemeEngine.isSchemeUrl(item.url)) {
                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("selltype", "live");
                extraMap.put("selllabel", getSellLabel());
                extraMap.put("sellparams", getSellParams());
                extraMap.put("star_shop_id", starShopId);
                extraMap.put("star_shop_name", starShopName);
                URLSchemeEngine.openUrl(AvActivity.this, item.url, extraMap);
            } else {
                checkPermissionAndShow(true, new JavActivity.Callback2() {

                    @Override
                    public void onConfirm() {
                        Intent urlIntent = new Intent(AvActivity.this, ImgURLActivity.class);
                        urlIntent.putExtra(ImgURLActivity.urlExtraKey, item.url);
                        startActivity(urlIntent);
                    }
                });
            }
        } else {
            JmSchemeProductDetailsIntent productDetailIntent = buildProductIntent(item);
            productDetailIntent.openScheme(AvActivity.this);
        }

    }

    /**
     * Puts one-element id and type lists on the intent, plus fixed entry flags and the same sell
     * and shop extras as the scheme route.
     */
    private JmSchemeProductDetailsIntent buildProductIntent(ListRecommendRsp.ListItem item) {
        final JmSchemeProductDetailsIntent productDetailIntent = new JmSchemeProductDetailsIntent(
            AvActivity.this);

        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        ids.add(item.itemId);
        types.add(item.cartType);
        productDetailIntent.putTypeAndId(types, ids);

        productDetailIntent.putExtra("point", String.valueOf(0));
        productDetailIntent.putExtra("INTENT_WHICH_TAB", 0);
        productDetailIntent.putExtra("isFromVideo", true);
        productDetailIntent.putExtra("selltype", "live");
        productDetailIntent.putExtra("selllabel", getSellLabel());
        productDetailIntent.putExtra("sellparams", getSellParams());
        productDetailIntent.putExtra("star_shop_id", starShopId);
        productDetailIntent.putExtra("star_shop_name", starShopName);
        return productDetailIntent;
    }

    /**
     * Picks the "product" entry with the highest numeric idx and skips other types. Because the
     * best value starts at 0, entries with idx 0 or below are never chosen, and with no products
     * the result is null. For idx 5, 12 and 9, the entry with 12 wins.
     */
    private ListRecommendRsp.ListItem findNewestProduct(List<ListRecommendRsp.ListItem> list) {
        ListRecommendRsp.ListItem newest = null;
        long lasttime = 0L;
        for (final ListRecommendRsp.ListItem item : list) {
            if ("product".equalsIgnoreCase(item.type)) {
                long idx = Long.parseLong(item.idx);
                if (idx > lasttime) {
                    newest = item;
                    lasttime = idx;
                }
            }
        }
        return newest;
    }

    /**
     * Parses the cached live config JSON from preferences into liveConfig, which supplies the like
     * batch intervals. An empty value is logged, and a malformed one only prints the exception.
     */
    public void loadLiveConfig() {
        SharedPreferences preferences = getSharedPreferences("live_config",
            Context.MODE_PRIVATE);
        String jason = preferences.getString("live", "");
        if (TextUtils.isEmpty(jason)) {
            JavLogger.error("AvActivity", "getLiveConfig()"
                + "...SharedPreferences attr live is empty!!!");
        } else {
            try {
                JSONObject obj = new JSONObject(jason);
                liveConfig.parse(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches reward settings for this room and payee, then applies them: the video-chat
     * permission and button for non-peers, the dialog settings, optional beauty, barrage duration
     * and visibility, and the reward button. Error and failure only show a toast. A response that
     * does not parse sets gratuitySettings to null.
     */
    public void loadGratuitySettings(final int roomId, final String payee, final boolean setBeauty) {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError newError) {
                super.onError(newError);
                Toast.makeText(AvActivity.this, "获取打赏配置错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(RequestResult requestResult) {

                Toast.makeText(AvActivity.this, "获取打赏配置失败", Toast.LENGTH_SHORT).show();
                super.onFailed(requestResult);
            }

            @Override
            public void onSuccess(RequestResult requestResult) {
                super.onSuccess(requestResult);
                gratuitySettings = (GratuitySettingsRsp) getRsp(requestResult);
                if (gratuitySettings == null) {
                    Toast.makeText(AvActivity.this, "fastJson解析打赏失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (!VideoMemberRegistry.selfMemberInfo.getUserId()
                        .equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                        // isP2Pdial "0" removes permission bit 64L and hides the video-chat
                        // button; any other value grants the bit and shows the button.
                        if ("0".equalsIgnoreCase(gratuitySettings.isP2Pdial)) {
                            VideoMemberRegistry.selfMemberInfo.removeJavPermission(64L);
                            avView.setVCButton(View.GONE);
                        } else {
                            VideoMemberRegistry.selfMemberInfo.addJavPermission(64L);
                            avView.setVCButton(View.VISIBLE);
                        }
                    }
                    if (redEnvelopeConfirmDialog != null) {
                        redEnvelopeConfirmDialog.setSettings(gratuitySettings);
                    }
                    if (redEnvelopeFansDialog != null) {
                        redEnvelopeFansDialog.setSettings(gratuitySettings);
                    }

                    if (setBeauty) {
                        if (JavRoom.getRoomState() == 2) {
                            applyBeautySettings();
                        }
                    }

                    //设置弹幕
                    int duration = 6;
                    // Barrage animation seconds are barrage + 5, or 6 when barrage is not a
                    // number, doubled on low-end devices. For example, "3" gives 8 s, so 8000 ms,
                    // or 16000 ms on a low-end device.
                    try {
                        duration = Integer.parseInt(gratuitySettings.barrage) + 5;
                    } catch (Exception e) {
                        e.printStackTrace();
                        JavLogger.error("AvActivity", "getSettings()...解析动画时长失败");
                    }
                    if (DeviceRom.isLowEndDevice) {
                        duration *= 2;
                    }
                    danmuManager.setAnimationDuration((duration) * 1000);
                    // barrageSwitch "0" hides the barrage layer; any other value shows it.
                    if (gratuitySettings.barrageSwitch.equals("0")) {
                        danmuManager.hide();
                    } else {
                        danmuManager.show();
                    }
                    if (bottomBar != null) {
                        bottomBar.refreshRewardButton();
                    }
                }
            }
        };

        SocialLiveApi.getGratuitySettings(new FastJsonCommonHandler<GratuitySettingsRsp>(GratuitySettingsRsp.class), listener,
            "" + roomId, payee);
    }

    /**
     * The peer uses beautify and white, everyone else wired_beautify and wired_white. Each value
     * is parsed as a float, falling back to 3 (beauty) or 1 (white) when it does not parse or lies
     * outside 0 to 9. It is then set on the video view and on the seek bar as ten times the value:
     * "4.5" gives progress 45, and "12" becomes 3, giving 30.
     */
    public void applyBeautySettings() {
        if (gratuitySettings != null) {
            String value = VideoMemberRegistry.selfMemberInfo.getUserId()
                .equals(VideoMemberRegistry.peerMemberInfo.getUserId())
                ? gratuitySettings.beautify : gratuitySettings.wired_beautify;
            float beauty = 3.0F;
            try {
                beauty = Float.parseFloat(value);
            } catch (Exception e) {
                JavLogger.error("AvActivity", "getSettings()...解析美白参数失败");
            }
            if (beauty < 0.0F || beauty > 9.0F) {
                beauty = 3.0F;
            }
            seekBars.setDefaultProgress("1", (int) (beauty * 10.0F));
            avView.setBeautyParam(beauty);
            value = VideoMemberRegistry.selfMemberInfo.getUserId()
                .equals(VideoMemberRegistry.peerMemberInfo.getUserId())
                ? gratuitySettings.white : gratuitySettings.wired_white;
            float white = 1.0F;
            try {
                white = Float.parseFloat(value);
            } catch (Exception e) {
                JavLogger.error("AvActivity", "getSettings()...解析白参数失败");
            }
            if (white < 0.0F || white > 9.0F) {
                white = 1.0F;
            }
            seekBars.setDefaultProgress("2", (int) (white * 10.0F));
            avView.setWhiteningParam(white);
        }

    }

    /**
     * First network step after a prize is chosen: asks for the heat value of paying coinPay to
     * payee, then always continues to fetchRewardTops. Only a parsed success passes the heat value
     * and the animation duration on; otherwise heat is "" and the animation duration is "0".
     */
    public void fetchGratuityHotValue(String roomId, final String coinPay, String payee,
        final int duration,
        final String cartoon_duration) {
        final FastJsonCommonHandler<HotValueResponse> handler
            = new FastJsonCommonHandler<>(HotValueResponse.class);
        SocialLiveApi.getGratuityHotValue(handler, new RspRequestListener() {

            @Override
            public void onError(JMNewError newError) {
                super.onError(newError);
                JavLogger.debug("AvActivity", "getGrautityHotValue onError: " + newError.getMessage());
                fetchRewardTops(coinPay, duration, "", "0");

            }

            @Override
            public void onFailed(RequestResult requestResult) {
                super.onFailed(requestResult);
                JavLogger.debug("AvActivity", "getGrautityHotValue onFailed");
                fetchRewardTops(coinPay, duration, "", "0");
            }

            @Override
            public void onSuccess(RequestResult requestResult) {
                super.onSuccess(requestResult);
                if (getRsp(requestResult) == null) {
                    fetchRewardTops(coinPay, duration, "", "0");

                } else {
                    JavLogger.debug("AvActivity",
                        "getGrautityHotValue onSuccess: " + handler.getData().hotValue);
                    fetchRewardTops(coinPay, duration, handler.getData().hotValue,
                        cartoon_duration);
                }
            }
        }, roomId, payee, coinPay);
    }

    /**
     * Second step: loads the room reward top list. The next step starts first, whatever the
     * outcome. A response with a list then replaces rewardList; otherwise the old list stays.
     */
    public void fetchRewardTops(final String coinPay, final int duration, final String hot, final String cartoon_duration) {
        SocialLiveApi.getRoomGratuityRank(new RspRequestListener() {
            @Override
            public void onError(JMNewError newError) {
                super.onError(newError);
                fetchRewardRankList(coinPay, duration, hot, cartoon_duration);

            }

            @Override
            public void onFailed(RequestResult requestResult) {
                super.onFailed(requestResult);
                fetchRewardRankList(coinPay, duration, hot, cartoon_duration);

            }

            @Override
            public void onSuccess(RequestResult requestResult) {
                super.onSuccess(requestResult);
                fetchRewardRankList(coinPay, duration, hot, cartoon_duration);
                RewardEntity rewardEntity = (RewardEntity) getRsp(requestResult);
                if (rewardEntity != null && rewardEntity.tops != null && rewardEntity.tops.list != null) {
                    rewardList = new ArrayList<>();
                    for (RewardEntity.TopsEntity.ListEntity item : rewardEntity.tops.list) {
                        rewardList.add(new IMRedEnvelopeMsg.RedEnvelopeListEntityAdapter(item));
                    }
                }
            }
        }, String.valueOf(JavRoom.roomIndex), 100, 1, true, RewardEntity.class);
    }

    /**
     * Third step: loads the room hot ranking into hotList, adds each entry's VIP logo from the
     * cached level-to-logo JSON using its vipLevel, and shows the list on the card. Like the
     * previous step, it starts fetchTotalGratuity before parsing.
     */
    private void fetchRewardRankList(final String coinPay, final int duration, final String hot, final String cartoon_duration) {
        SocialLiveApi.getRoomHotRank(new RspRequestListener() {
            @Override
            public void onError(JMNewError newError) {
                super.onError(newError);
                fetchTotalGratuity(coinPay, duration, hot, cartoon_duration);
            }

            @Override
            public void onFailed(RequestResult requestResult) {
                super.onFailed(requestResult);
                fetchTotalGratuity(coinPay, duration, hot, cartoon_duration);
            }

            @Override
            public void onSuccess(RequestResult requestResult) {
                super.onSuccess(requestResult);
                fetchTotalGratuity(coinPay, duration, hot, cartoon_duration);
                RewardEntity rewardEntity = (RewardEntity) getRsp(requestResult);
                if (rewardEntity != null && rewardEntity.tops != null && rewardEntity.tops.list != null) {
                    String vipLogoArray = AvActivity.this.getSharedPreferences("social_reward_file", Context.MODE_PRIVATE)
                        .getString("social_s_vip_logo", "");
                    hotList = new ArrayList<>();
                    for (RewardEntity.TopsEntity.ListEntity item : rewardEntity.tops.list) {
                        IMRedEnvelopeMsg.RedEnvelopeListEntityAdapter listEntity = new IMRedEnvelopeMsg.RedEnvelopeListEntityAdapter(item);
                        if (!TextUtils.isEmpty(vipLogoArray)) {
                            try {
                                JSONObject vipLevelObj = new JSONObject(vipLogoArray);
                                // A malformed logo cache only leaves the logo off that entry.
                                listEntity.vip_logo = BaseRsp.parseImageJson(vipLevelObj.optString(item.vipLevel));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        hotList.add(listEntity);
                    }
                    livePanel.showRedEnvelopes(hotList);
                }
            }
        }, String.valueOf(JavRoom.roomIndex), 100, 1, true, RewardEntity.class);
    }

    /**
     * Cancels the previous toast so only the newest is on screen; every toast shares the one
     * inflated layout. Empty wording shows nothing.
     */
    public void showToast(String wording, int duration) {
        if (!TextUtils.isEmpty(wording)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = new Toast(AvActivity.this);
            toast.setView(toastLayout);
            toast.setDuration(duration);
            toastText.setText(wording);
            toast.show();
        }
    }

    /**
     * Drains the queue in order and sends each message only if its type passes shouldSendByRate at
     * that moment; the rest are dropped, not requeued.
     */
    void flushBlockingMsgs() {
        if (!blockingQueue.isEmpty()) {
            while (!blockingQueue.isEmpty()) {
                AvImBlockingMsg it = blockingQueue.poll();
                if ((it != null) && (it.mDesc != null) && (it.mTim != null)
                    && shouldSendByRate(it.mDesc)) {
                    sendImMsg(it.mTim, null);
                }
            }
        }
    }

    /**
     * Host panel switches. VC toggles video chat and closes the panel. The beauty checkbox drives
     * avView.setLocalMute. Animation shows or hides both heart layers. Mirror stores "1" or "0" on
     * the member and confirms with a toast.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();

        if (viewId == R.id.host_vc_setting) {
            avView.setVCEnabled(isChecked);
            hostSettingLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.host_beauty_setting) {
            avView.setLocalMute(isChecked);
        } else if (viewId == R.id.host_animation_setting) {
            if (isChecked) {
                heartAnimLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.view_red_heart_anim)
                    .setVisibility(View.VISIBLE);
            } else {
                heartAnimLayout.setVisibility(View.GONE);
                findViewById(R.id.view_red_heart_anim)
                    .setVisibility(View.GONE);
            }
        } else if (viewId == R.id.host_mirror_setting) {
            String msgTxt;
            if (isChecked) {
                VideoMemberRegistry.selfMemberInfo.setMirror("1");
                msgTxt = "观众已切换至镜像画面";
            } else {
                VideoMemberRegistry.selfMemberInfo.setMirror("0");
                msgTxt = "观众已切换至非镜像画面";
            }
            Toast.makeText(this, msgTxt, Toast.LENGTH_LONG).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Sends only when there is a video view and the member is not gagged; otherwise the callback
     * is not invoked. Each call also triggers loadUserBaseInfo, which fetches only while the grade
     * is missing.
     */
    private void sendImMsg(IM im, IJmIM.IMCallBack<IM> cb) {
        if ((avView != null) && !VideoMemberRegistry.selfMemberInfo.isGag()) {
            avView.sendMsg(im, cb);
        }
        loadUserBaseInfo();
    }

    /**
     * Runs each waiting callback once, onReady on success and onCancel otherwise, then empties the
     * list.
     */
    void runPendingActions(boolean success) {
        for (LiveReadyCallback callback : pendingActions) {
            if (success) {
                callback.onReady();
            } else {
                callback.onCancel();
            }
        }
        pendingActions.clear();
    }

    /**
     * Fetches only while the live grade is empty and userInfoLoading shows no fetch in progress. A
     * call made during a fetch just returns, and its queued actions run when that fetch ends.
     * Success stores head image, grade and icon if the response parsed, then runs pending actions
     * as ready; error or failure runs them as cancelled.
     */
    public void loadUserBaseInfo() {
        if (TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getLiveGrade()) && !userInfoLoading) {
            userInfoLoading = true;
            JavLogger.debug("AvActivity", "getUserBaseInfo");
            SocialLiveApi.getUserBaseInfo(new RspRequestListener() {
                @Override
                public void onSuccess(RequestResult requestResult) {
                    super.onSuccess(requestResult);
                    GetUserBaseInfoRsp rsp = (GetUserBaseInfoRsp) getRsp(requestResult);
                    if (rsp != null) {
                        VideoMemberRegistry.selfMemberInfo.setHeadImageUrl(rsp.headImageUrl);
                        VideoMemberRegistry.selfMemberInfo.setLiveGrade(rsp.liveGrade);
                        VideoMemberRegistry.selfMemberInfo.setLiveGradeIcon(rsp.liveGradeIcon);
                    }
                    userInfoLoading = false;
                    runPendingActions(true);
                }

                @Override
                public void onError(JMNewError newError) {
                    super.onError(newError);
                    userInfoLoading = false;
                    runPendingActions(false);
                }

                @Override
                public void onFailed(RequestResult requestResult) {
                    super.onFailed(requestResult);
                    userInfoLoading = false;
                    runPendingActions(false);
                }
            });
        }
    }

    /**
     * The gag state changes only when both the user id and the room index match this member and
     * this room.
     */
    public void onUserGagged(String roomId, String identifier) {
        if (TextUtils.equals(VideoMemberRegistry.selfMemberInfo.getUserId(), identifier)
            && TextUtils.equals(roomId, String.valueOf(JavRoom.roomIndex))) {
            VideoMemberRegistry.selfMemberInfo.setGag("1");
        }
    }

    public void onUserUngagged(String roomId, String identifier) {
        if (TextUtils.equals(VideoMemberRegistry.selfMemberInfo.getUserId(), identifier)
            && TextUtils.equals(roomId, String.valueOf(JavRoom.roomIndex))) {
            VideoMemberRegistry.selfMemberInfo.setGag("0");
        }
    }

    /**
     * Writes the "-1" reset marker into all three page fields and hides every part of the banner;
     * the other checks in this class treat "-1" like empty.
     */
    public void resetSpecialBanner() {
        JavRoom.pageUrl = "-1";
        JavRoom.pageTitle = "-1";
        JavRoom.pageDesc = "-1";
        specialLayout.setVisibility(View.GONE);
        specialViewAllIcon.setVisibility(View.GONE);
        specialBanner.setVisibility(View.GONE);
        specialCloseIcon.setVisibility(View.GONE);
    }

    /**
     * Loads the pageTitle image with rounded corners, using a default image while loading and on
     * error. While a dialog in liveDialog is showing, visibility is left alone. Otherwise the
     * layout appears, and the banner with its close icon shows unless the user collapsed it to the
     * view-all icon.
     */
    public void showSpecialBanner() {
        if (!TextUtils.isEmpty(JavRoom.pageTitle) && !TextUtils.equals(JavRoom.pageTitle, "-1")) {
            Picasso.with(this).load(JavRoom.pageTitle)
                .error(com.selrelor.web.R.drawable.default_live_special)
                .placeholder(com.selrelor.web.R.drawable.default_live_special)
                .transform(new RoundedCornerTransformation((int) specialRadius))
                .into(specialBanner);
        }
        if (liveDialog == null || !liveDialog.isShowing()) {
            specialLayout.setVisibility(View.VISIBLE);
            if (specialViewAllIcon.getVisibility() != View.VISIBLE) {
                specialBanner.setVisibility(View.VISIBLE);
                specialCloseIcon.setVisibility(View.VISIBLE);
                specialViewAllIcon.setVisibility(View.GONE);
            }
        }
    }

    private void initAnimations() {
        // specialRadius is read before showSpecialBanner below, which uses it for the corner
        // rounding.
        specialRadius = getResources().getDimensionPixelSize(R.dimen.live_special_radius);
        specialViewAllIcon.setOnClickListener(this);
        specialBanner.setOnClickListener(this);
        specialCloseIcon.setOnClickListener(this);
        if (!TextUtils.isEmpty(JavRoom.pageTitle) && !TextUtils.isEmpty(JavRoom.pageUrl)
            && !TextUtils.equals(JavRoom.pageTitle, "-1") && !TextUtils.equals(JavRoom.pageUrl, "-1")) {
            showSpecialBanner();
        }
        // Slides the banner in from one full width to the left over 200 ms; when it ends, the
        // close icon shows and the banner becomes clickable again.
        slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF,
            0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        slideInAnim.setDuration(200L);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                specialCloseIcon.setVisibility(View.VISIBLE);
                specialBanner.setEnabled(true);
            }
        });
        // Reverse slide. When it ends the banner is hidden and the view-all icon fades in,
        // becoming clickable once fadeInAnim ends.
        slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
            -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        slideOutAnim.setDuration(200L);
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                specialBanner.setVisibility(View.GONE);
                specialViewAllIcon.startAnimation(fadeInAnim);
                specialViewAllIcon.setVisibility(View.VISIBLE);
            }
        });
        fadeInAnim = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnim.setDuration(200L);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                specialViewAllIcon.setEnabled(true);
            }
        });
        // Fades the view-all icon out and hides it at the end.
        fadeOutAnim = new AlphaAnimation(1.0F, 0.0F);
        fadeOutAnim.setDuration(200L);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                specialViewAllIcon.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * An action waiting for loadUserBaseInfo: onReady runs after a completed request, onCancel
     * after an error or failure.
     */
    public interface LiveReadyCallback {
        void onReady();

        void onCancel();
    }
}
