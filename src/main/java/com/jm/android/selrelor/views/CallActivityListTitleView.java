/*
 * Shows one anchor's header on an activity-list card: avatar, an optional VIP badge, nickname, a
 * signature line, and either a live indicator with online count or a follow button with an
 * "offline" tip. bindItem hands off to bindLive, which fills the views and sets click handlers. A
 * tap on the content opens the live room or the personal center. A tap on the button follows or
 * unfollows, or goes to login when logged out. Follow states live in a static map keyed by anchor
 * uid, shared by every instance. setFollowState writes that map and redraws only if the uid is
 * still the one bound. toggleFollow updates first and calls addFollow or removeFollow, whose
 * failure callbacks set the state back.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.LiveApis;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.widget.RoundIconImgV;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.handler.FollowAndRemoveHanlder;
import com.jm.android.selrelor.handler.FollowHandler;
import com.jm.android.selrelor.handler.entity.ActivityListLive;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.protocol.schema.LocalSchemaConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The static attentionStates map outlives any single view: a state learned while one recycled
 * instance shows an anchor is reused when any instance binds that uid again. A null value there
 * counts as a miss.
 */
public class CallActivityListTitleView extends LinearLayout {
    static final String TAG = CallActivityListTitleView.class.getSimpleName();
    /**
     * 用来缓存各个主播的关注状态.
     */
    private static Map<String, Integer> attentionStates = new HashMap<String, Integer>();
    /**
     * 当前关注状态 0是未关注状态，1是关注状态.
     */
    int followState = 0;
    /**
     * Set only when the hosting context is a SelreLorBaseActivity. It supplies the image factory,
     * the statistics context, request page params and the start point for routing.
     */
    SelreLorBaseActivity activity;
    /**
     * 内容布局.
     */
    private LinearLayout contentLayout;
    /**
     * 头像.
     */
    private RoundIconImgV portraitView;
    /**
     * VIP.
     */
    private View vipView = null;
    /**
     * 用户昵称.
     */
    private TextView nicknameView;
    /**
     * 用户签名.
     */
    private TextView signatureView;
    /**
     * 关注直播状态等.
     */
    private ImageView attentionView;
    /**
     * 直播在线人数.
     */
    private TextView tipView;

    /**
     * 用户数据.
     */
    ActivityListLive live;

    /**
     * Page flag passed to bindItem. Click handlers read this field at click time and send it as
     * pageflag in statistics.
     */
    private String currentValue;

    /**
     * While true, addFollow sends no second add request. It is cleared in every callback.
     */
    private boolean addingFollow;

    /**
     * While true, removeFollow sends no second remove request. It is cleared in every callback.
     */
    private boolean removingFollow;

    /**
     * Set when the follow button is tapped while logged out. A later status query that returns 0
     * for this anchor is then shown as followed. Content taps clear it.
     */
    private boolean pendingLoginFollow = false;

    /**
     * Kept from bindItem and written to the bind log.
     */
    private int holderPosition;

    /**
     * Built as "uId_" plus the anchor uid and sent as materialId in the eagle-eye click events.
     */
    private String materialId = "";

    private String cardId = "";

    /**
     * Uid of the anchor currently bound. Async callbacks compare against it so results for an
     * anchor this view no longer shows do not change the UI.
     */
    private String uid = "";
    private String activityLabel = "";
    /**
     * isLiveNow, onlineCount and liveLink are kept as fields so setFollowState can redraw the live
     * case without the entity.
     */
    private String isLiveNow = "";
    private String onlineCount = "";
    String liveLink = "";
    /**
     * True only when the bound anchor is offline and the user was logged in at bind time. Only
     * then is the follow status looked up, and queryFollowStatus re-queries only while it holds.
     */
    private boolean showAttention = false;

    /**
     * Allows one follow-status query in flight per view. Calls made while one is pending are
     * dropped.
     */
    private boolean followsLoading = false;

    /**
     * cardTab, cardType and activeState come from bindItem. The first two go into the eagle-eye
     * event strings.
     */
    private String cardTab = "";
    private String cardType = "";
    private String activeState = "";

    public void setVisibleGone() {
        this.setVisibility(View.GONE);
    }

    public CallActivityListTitleView(Context context) {
        // Chains to the attribute constructor, so both paths run initViews.
        this(context, null);
    }

    public CallActivityListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化.
     *
     * @param context 上下文
     */
    private void initViews(Context context) {
        // Child views are only inflated when hosted by a SelreLorBaseActivity. Otherwise every view
        // field stays null, so binding requires such a host.
        if (context instanceof SelreLorBaseActivity) {
            activity = (SelreLorBaseActivity) context;
        } else {
            return;
        }

        // Inflated without a parent, so the layout's root params are not applied. The MATCH_PARENT
        // width and WRAP_CONTENT height passed to addView take their place.
        View rootView = LayoutInflater.from(context).inflate(R.layout.card_callactivitylist_title_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, params);

        // findViewById searches this view's own subtree, which now holds the inflated layout. If
        // initViews returned early, every one of these fields stays null.
        contentLayout = (LinearLayout) findViewById(R.id.call_activity_list_title_content);
        portraitView = (RoundIconImgV) findViewById(R.id.call_activity_list_title_portrait);
        nicknameView = (TextView) findViewById(R.id.call_activity_list_title_nickname);
        signatureView = (TextView) findViewById(R.id.call_activity_list_title_signature);
        attentionView = (ImageView) findViewById(R.id.call_activity_list_title_attention);
        tipView = (TextView) findViewById(R.id.call_activity_list_title_tip);
    }

    /**
     * Stores the card-level values, maps isCallActive to "call_active" or "active", then binds
     * entity.live with entity.label as the activity label. Must be called only on an instance
     * hosted by a SelreLorBaseActivity, because bindLive uses the inflated views and activity.
     */
    public void bindItem(ActivityListHandler.MixItem entity, boolean showDivider, String cardId,
                         String currentValue, int holderPosition, boolean isCallActive, String cardType) {
        this.cardTab = entity.pre_show_tag;
        this.cardType = cardType;
        if (isCallActive) {
            activeState = "call_active";
        } else {
            activeState = "active";
        }
        // showDivider is passed through; bindLive itself does not read it.
        bindLive(entity.live, showDivider, cardId, entity.label, currentValue, holderPosition);
    }

    /**
     * Fills every view from listLive. It picks the live or offline branch from isLiveNow. In the
     * offline branch it uses the cached follow state if present, otherwise it queries. Listeners
     * created here capture this bind's listLive, cardid, activitylabel and links.
     */
    private void bindLive(final ActivityListLive listLive, boolean showDivider, final String cardid,
                          final String activitylabel, String pageFlag, int holderPosition) {
        LogManager.getInstance().logInfo(TAG, "boundView方法调用了:holderPosition=" + holderPosition);
        // A null entity or empty uid hides the whole view and returns before any field is
        // overwritten, so the previous anchor's values stay in the fields.
        if (listLive == null || TextUtils.isEmpty(listLive.getUid())) {
            setVisibility(View.GONE);
            return;
        }
        live = listLive;
        // For example, uid "42" gives materialId "uId_42".
        materialId = "uId_" + live.getUid();
        cardId = cardid;
        activityLabel = activitylabel;
        currentValue = pageFlag;
        this.holderPosition = holderPosition;

        // Depends on activity having been set in initViews.
        portraitView.setImageUrl(listLive.getAvatar_small(), activity.getImageFactory(), false);
        String vipLogo = listLive.getVipLogo();
        if (!TextUtils.isEmpty(vipLogo)) {
            ViewStub stub = null;
            // A ViewStub can be inflated only once and leaves the hierarchy afterwards. The
            // inflated badge is therefore kept in vipView, and later binds only toggle its
            // visibility.
            if (vipView == null) {
                stub = (ViewStub) findViewById(R.id.call_activity_list_title_vip_stub);
                vipView = stub.inflate();
            } else {
                vipView.setVisibility(View.VISIBLE);
            }

            // This local shadows the field and refers to the image inside the inflated badge
            // layout.
            UrlImageView vipView = (UrlImageView) this.vipView.findViewById(R.id.call_activity_list_title_vip);
            vipView.setImageUrl(listLive.getVipLogo(), activity.getImageFactory(), false);
        } else if (vipView != null) {
            vipView.setVisibility(View.GONE);
        }
        LogManager.getInstance().logInfo("TAG", "currentUid=" + uid + ",targetUid=" + listLive.getUid());
        uid = listLive.getUid();
        nicknameView.setText(listLive.getNickName());

        // The auth description wins over the signature. If both are empty, the line is hidden.
        String authDescription = listLive.getAuthDescription();
        String signature = listLive.getSignature();
        if (!TextUtils.isEmpty(authDescription)) {
            signatureView.setVisibility(View.VISIBLE);
            signatureView.setText(authDescription);
        } else if (!TextUtils.isEmpty(signature)) {
            signatureView.setVisibility(View.VISIBLE);
            signatureView.setText(signature);
        } else {
            signatureView.setVisibility(View.GONE);
        }

        // Captured as finals for this bind's listeners and also copied to fields at 213–215 for
        // setFollowState.
        final String isLiveNow = listLive.getIsLiveNow();
        final String onLineCount = listLive.getOnlineCount();
        final String liveLink = listLive.getLiveLink();
        final String personalCenterLink = listLive.getPersonalCenterLink();

        this.isLiveNow = isLiveNow;
        this.onlineCount = onLineCount;
        this.liveLink = liveLink;

        // Only the exact string "1" counts as live. null or any other value takes the offline
        // branch.
        if ("1".equals(isLiveNow)) {
            // 正在直播
            showAttention = false;
            //关注直播状态等.
            attentionView.setImageResource(R.drawable.live_living);
            // Removes any follow listener from an earlier offline bind, so the live icon does
            // nothing when tapped.
            attentionView.setOnClickListener(null);
            //直播在线人数.
            if (TextUtils.isEmpty(onLineCount)) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(onLineCount);
            }

            // currentValue, cardType and cardTab here are fields read at click time. cardid,
            // activitylabel and listLive are fixed at bind time.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Statistics.onEvent(activity, "今日团购", "【直播中】点击进直播间的总点击次数", currentValue);
                    Statistics.onEvent(activity, "今日团购", "【直播中】单个专场点击进直播间的次数", activitylabel);
                    Statistics.onEagleEyeEvent("click_material", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                            "cardType=" + cardType + "&cardId=" + cardid + "&cardTab=" + cardTab +
                                    "&materialId=" + materialId + "&actionType=liveroom", "pageflag=" + currentValue);
                    if (activity != null) {
                        Map<String, String> params = HomeStatisticsParams.buildLiveListParams(listLive, cardid, currentValue, null);
                        Statistics.trackEvent("click_material", params, activity);
                    }

                    pendingLoginFollow = false;
                    if (!TextUtils.isEmpty(liveLink)) {
                        pendingLoginFollow = false;
                        URLSchemeEngine.openScheme(activity, liveLink + "&act_label=" + activitylabel);
                    }
                }
            });
        } else {
            // 未播放
            if (SelreLorBaseActivity.isLogin(activity)) {
                // followState is reset to 0 and the unfollowed icon is shown until the cached or
                // queried state is applied at 322–326.
                showAttention = true;
                followState = 0;
                attentionView.setVisibility(View.VISIBLE);
                attentionView.setImageResource(R.drawable.live_attention);
                attentionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Statistics are sent only for a tap that will follow. Unfollow taps log
                        // nothing.
                        if (followState == 0) {
                            Statistics.onEvent(activity, "今日团购", "【非直播中】关注按钮的总点击次数", currentValue);
                            Statistics.onEvent(activity, "今日团购", "【非直播中】单个专场点击关注主播的次数", activitylabel);
                            Statistics.onEagleEyeEvent("click_material", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                                    "cardType=" + cardType + "&cardId=" + cardid + "&cardTab=" + cardTab +
                                            "&materialId=" + materialId + "&actionType=attention", "pageflag=" + currentValue);
                        }

                        toggleFollow();
                    }
                });
            } else {
                // 未登录要跳转登陆页
                showAttention = false;
                // Logged out: showAttention is false, so no status query runs and the plain
                // unfollowed icon stays.
                attentionView.setVisibility(View.VISIBLE);
                attentionView.setImageResource(R.drawable.live_attention);

                attentionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statistics.onEvent(activity, "今日团购", "【非直播中】关注按钮的总点击次数", currentValue);
                        Statistics.onEvent(activity, "今日团购", "【非直播中】单个专场点击关注主播的次数", activitylabel);
                        Statistics.onEagleEyeEvent("click_material", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                                "cardType=" + cardType + "&cardId=" + cardid + "&cardTab=" + cardTab +
                                        "&materialId=" + materialId + "&actionType=attention", "pageflag=" + currentValue);
                        // Login is checked again at click time because the user may have logged in
                        // since the bind. In that case the tap only sends statistics.
                        if (!SelreLorBaseActivity.isLogin(activity)) {
                            pendingLoginFollow = true;
                            // The target page is wrapped by the login checker, and the anchor uid
                            // travels as an Intent extra bundle.
                            Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/home/live/add"))
                                    .withExtras(new Intent()
                                            .putExtra("uid", uid).getExtras())
                                    .start(activity);
                        }
                    }
                });
            }

            //直播在线人数.
            tipView.setVisibility(View.VISIBLE);
            // Offline anchors always show this fixed tip instead of a count.
            tipView.setText("主播离线");

            // Offline content taps go to the personal center; an empty link sends only statistics.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Statistics.onEvent(activity, "今日团购", "【非直播中】点击进主播个人中心的总次数 ", currentValue);
                    Statistics.onEvent(activity, "今日团购", "【非直播中】单个专场点击进主播个人中心的次数 ", activitylabel);
                    Statistics.onEagleEyeEvent("click_material", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                            "cardType=" + cardType + "&cardId=" + cardid + "&cardTab=" + cardTab +
                                    "&materialId=" + materialId + "&actionType=personal_center", "pageflag=" + currentValue);
                    if (activity != null) {
                        Map<String, String> params = HomeStatisticsParams.buildLiveListParams(listLive, cardid, currentValue, null);
                        Statistics.trackEvent("click_material", params, activity);
                    }
                    if (!TextUtils.isEmpty(personalCenterLink)) {
                        pendingLoginFollow = false;
                        URLSchemeEngine.openScheme(activity, personalCenterLink);
                    }
                }
            });

            // 查询当前的关注状态。
            if (showAttention) {
                // A cache hit applies the state at once; a miss starts a request. Example: the
                // first bind of uid "7" misses and queries. After success the map holds 0 or 1, so
                // the next bind of "7" on any instance hits.
                Integer state = attentionStates.get(uid);
                if (state != null) {
                    setFollowState(uid, state);
                } else {
                    queryFollowStatus(uid);
                }
            }
        }
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the follows endpoint for one anchor's state and hands the handler's map to
     * applyAttentionMap if the view still shows that anchor.
     */
    private void queryFollowStatus(final String uId) {
        if (!followsLoading) {
            followsLoading = true;
            HashMap<String, String> param = ApiTool.getPageParams(activity);
            // Base page params plus anchor_uids carrying just this one uid.
            param.put("anchor_uids", uId);
            final FollowHandler followHandler = new FollowHandler();
            LiveApis.request(param, new ApiListener() {
                @Override
                public void onSuccess() {
                    followsLoading = false;
                    HashMap<String, String> attentionMap = followHandler.mAttMap;
                    // Covers rebinding during a request. Bind A starts a query. A rebind to B
                    // skips its own query because followsLoading is true. When A's result arrives,
                    // uid is B, so A's result is dropped, not cached, and B is queried.
                    if (TextUtils.equals(uId, uid)) {
                        applyAttentionMap(attentionMap, uId);
                    } else if (showAttention) {
                        queryFollowStatus(uid);
                    }
                }

                @Override
                public void onFail() {
                    // Failure leaves the cache untouched, so a later bind of this anchor queries
                    // again.
                    followsLoading = false;
                    LogManager.getInstance().logInfo(TAG, "Live/Follows is fail");
                }

                @Override
                public void onError() {
                    followsLoading = false;
                    LogManager.getInstance().logInfo(TAG, "Live/Follows is error");
                }
            }, LiveApis.LiveType.FOLLOWS, followHandler, false);
        }
    }

    /**
     * A null or empty map changes nothing. A missing or non-numeric entry makes parseInt throw,
     * and the catch stores null. Values other than 0 and 1 are ignored.
     */
    private void applyAttentionMap(HashMap<String, String> attentionMap, String uId) {
        if (attentionMap != null && attentionMap.size() != 0) {
            String stateStr = attentionMap.get(uId);
            try {
                Integer state = Integer.parseInt(stateStr);
                if (1 == state) {
                    setFollowState(uId, 1);
                } else if (state == 0) {
                    // uid equals uId here because the only caller checks that first. The pending
                    // flag is consumed once.
                    if (pendingLoginFollow) {
                        // 由于未登录点击了关注按钮，导致需要将点击的主播进行关注
                        setFollowState(uid, 1);
                        pendingLoginFollow = false;
                    } else {
                        setFollowState(uId, 0);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Stores null, which get() treats as a miss, so the next bind queries again.
                attentionStates.put(uId, null);
            }

        }
    }

    /**
     * Only 0 and 1 are written to the cache. For an anchor other than the bound one, only the
     * cache changes. This lets late callbacks from recycled views keep the shared map current
     * without touching this view's UI.
     */
    public void setFollowState(String uId, Integer state) {
        if (1 == state || state == 0) {
            attentionStates.put(uId, state);
        }

        if (!TextUtils.equals(uId, uid)) {
            return;
        }
        followState = state;

        // Live case: redraws the indicator and makes content taps open liveLink as stored, without
        // act_label, sending statistics only when the link is non-empty.
        if ("1".equals(isLiveNow)) {
            // 正在直播
            //关注直播状态等.
            attentionView.setImageResource(R.drawable.live_living);
            //直播在线人数.
            if (TextUtils.isEmpty(onlineCount)) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(onlineCount);
            }
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingLoginFollow = false;
                    if (!TextUtils.isEmpty(liveLink)) {
                        Statistics.onEvent(activity, "今日团购", "【直播中】点击进直播间的总点击次数", currentValue);
                        Statistics.onEvent(activity, "今日团购", "【直播中】单个专场点击进直播间的次数", activityLabel);
                        Statistics.onEagleEyeEvent("click_material", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                                "cardType=" + cardType + "&cardId=" + cardId + "&cardTab=" + cardTab +
                                        "&materialId=" + materialId + "&actionType=liveroom", "pageflag=" + currentValue);
                        if (activity != null) {
                            Map<String, String> params = HomeStatisticsParams.buildLiveListParams(live, cardId, currentValue, null);
                            Statistics.trackEvent("click_material", params, activity);
                        }
                        pendingLoginFollow = false;
                        URLSchemeEngine.openScheme(activity, liveLink);
                    }
                }
            });
        } else if (1 == state) {
            // Followed: a tap unfollows through toggleFollow when logged in, otherwise marks a
            // pending follow and routes to login.
            attentionView.setImageResource(R.drawable.live_attentioned);
            attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SelreLorBaseActivity.isLogin(activity)) {
                        pendingLoginFollow = true;
                        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/home/live/add"))
                                .withExtras(new Intent()
                                        .putExtra("uid", uid).getExtras())
                                .start(activity);
                    } else {
                        toggleFollow();
                    }

                }
            });
        } else if (state == 0) {
            // Unfollowed: a logged-in tap sends follow statistics then toggles. A logged-out tap
            // routes to login with the pending flag set.
            attentionView.setImageResource(R.drawable.live_attention);
            attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SelreLorBaseActivity.isLogin(activity)) {
                        pendingLoginFollow = true;
                        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/home/live/add"))
                                .withExtras(new Intent()
                                        .putExtra("uid", uid).getExtras())
                                .start(activity);
                    } else {
                        if (followState == 0) {
                            Statistics.onEvent(activity, "今日团购", "【非直播中】关注按钮的总点击次数", currentValue);
                            Statistics.onEvent(activity, "今日团购", "【非直播中】单个专场点击关注主播的次数", activityLabel);
                            Statistics.onEagleEyeEvent("click_material", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                                    "cardType=" + cardType + "&cardId=" + cardId + "&cardTab=" + cardTab +
                                            "&materialId=" + materialId + "&actionType=attention", "pageflag=" + currentValue);
                        }

                        toggleFollow();
                    }

                }
            });
        }
    }

    /**
     * Sends the add request unless one is already in flight from this view. The attention-changed
     * notice goes out on every successful response, before the status is checked.
     */
    private void addFollow(final String uId) {
        if (!addingFollow) {
            addingFollow = true;

            HashMap<String, String> param = ApiTool.getPageParams(activity);
            param.put("anchor_uid", uId);
            final FollowAndRemoveHanlder addHandler = new FollowAndRemoveHanlder();

            LiveApis.request(param, new ApiListener() {
                @Override
                public void onSuccess() {
                    CardBaseActivity.sendAttentionChanged(activity, uId);
                    addingFollow = false;
                    String status = addHandler.status;
                    // Only status "1" confirms. Any other status shows a toast and leaves the
                    // state that toggleFollow already set.
                    if ("1".equals(status)) {
                        setFollowState(uId, 1);
                    } else {
                        ToastUtil.makeToast(activity, "添加关注失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail() {
                    addingFollow = false;
                    LogManager.getInstance().logInfo(TAG, "Live/Add接口,onExFailed");
                    ToastUtil.makeToast(activity, "添加关注失败", Toast.LENGTH_SHORT).show();
                    // Sets the state back to unfollowed, undoing the early update made by
                    // toggleFollow.
                    setFollowState(uId, 0);
                }

                @Override
                public void onError() {
                    addingFollow = false;
                    LogManager.getInstance().logInfo(TAG, "Live/Add接口,onExError");
                    ToastUtil.makeToast(activity, "添加关注失败", Toast.LENGTH_SHORT).show();
                    setFollowState(uId, 0);
                }
            }, LiveApis.LiveType.ADD, addHandler, false);
        }
    }

    /**
     * Mirror of addFollow for unfollowing. The guard flag is cleared before the notice is sent.
     */
    private void removeFollow(final String uId) {
        if (!removingFollow) {
            removingFollow = true;

            HashMap<String, String> param = ApiTool.getPageParams(activity);
            param.put("anchor_uid", uId);
            final FollowAndRemoveHanlder removeHandler = new FollowAndRemoveHanlder();

            LiveApis.request(param, new ApiListener() {
                @Override
                public void onSuccess() {
                    removingFollow = false;
                    CardBaseActivity.sendAttentionChanged(activity, uId);
                    String status = removeHandler.status;
                    // Only status "1" confirms. Otherwise a toast is shown and the state is
                    // unchanged.
                    if ("1".equals(status)) {
                        setFollowState(uId, 0);
                    } else {
                        ToastUtil.makeToast(activity, "取消关注失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail() {
                    removingFollow = false;
                    LogManager.getInstance().logInfo(TAG, "Live/Del接口,onExFailed");
                    ToastUtil.makeToast(activity, "取消关注失败", Toast.LENGTH_SHORT).show();
                    // Sets the state back to followed, undoing the early update made by
                    // toggleFollow.
                    setFollowState(uId, 1);
                }

                @Override
                public void onError() {
                    removingFollow = false;
                    LogManager.getInstance().logInfo(TAG, "Live/Del接口,onExError");
                    ToastUtil.makeToast(activity, "取消关注失败", Toast.LENGTH_SHORT).show();
                    setFollowState(uId, 1);
                }
            }, LiveApis.LiveType.REMOVE, removeHandler, false);
        }
    }

    /**
     * Updates cache and icon before the request so the tap shows at once, and failure callbacks
     * set it back. The two guards are separate: a second tap during a pending add flips to 0 and
     * sends a remove, and the order of the responses decides the final state.
     */
    void toggleFollow() {
        if (followState == 1) {
            setFollowState(uid, 0);
            removeFollow(uid);
        } else {
            setFollowState(uid, 1);
            addFollow(uid);
        }
    }

    /**
     * Empties the shared map for every instance, so the next offline bind of any anchor queries
     * again.
     */
    public static void clearStateCache() {
        attentionStates.clear();
    }
}
