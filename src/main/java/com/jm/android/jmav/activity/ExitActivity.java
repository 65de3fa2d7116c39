/*
 * Shows the end-of-stream screen for an anchor. It takes a MemberInfo from the launching intent,
 * asks the server for fresh anchor data, and fills the profile views and a follow button from the
 * merged result. Each accepted intent, including one delivered through onNewIntent, re-inflates
 * the layout, reads the caption, start-source and entered flags, and starts a new anchor request;
 * that request's success handler updates memberInfo before bindViewData reads it. When the answer
 * carries a forward link and the flags allow it, a countdown timer built with that link replaces
 * the caption, and pausing, stopping, going back or pressing exit cancels it.
 */
package com.jm.android.jmav.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.activity.base.AvBaseActivity;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.BlurTransformation;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.widget.countdownview.CountDownJumpTimer;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.tencent.TIMManager;

@NBSInstrumented
public class ExitActivity extends AvBaseActivity {

    private static final String TAG = ExitActivity.class.getSimpleName();


    /**
     * Copied from memberInfo in handleIntent and sent, with JavRoom.roomIndex, as the anchor
     * query; String.valueOf turns a null id into the text "null".
     */
    private String userId;


    private View authInfoLayout;

    private ImageView authIcon;
    private TextView infoText;
    private TextView signatureText;
    private TextView fansCountText;
    TextView hotCountText;
    private TextView audienceCountText;
    private TextView userName;
    private ImageButton exitButton;
    /**
     * Starts as an empty MemberInfo and is only ever replaced by a non-null intent object, so the
     * follow handlers and updateFansCount never see null; the anchor answer then fills it in
     * place.
     */
    MemberInfo memberInfo = new MemberInfo();
    AttentionButton attentionButton;
    private ImageView userIcon;
    private ImageView genderIcon;
    private ImageView bgImage;

    private RelativeLayout gradeLayout;
    private TextView gradeText;
    private ImageView gradeIcon;
    /**
     * Defaults to 1; the value 2 makes leaveRoom open the social index and keeps the countdown
     * from starting.
     */
    private int startSrc = 1;
    /**
     * Read from the intent with a default of false; the countdown can start only when this is
     * true.
     */
    boolean isEntered = false;
    TextView finishText;
    /**
     * Selects the caption in handleIntent; type 2 also keeps the countdown from starting.
     */
    int captionType;
    private String captionText;
    /**
     * Null until an anchor answer starts a countdown and not cleared afterwards, so later
     * cancelCountDown calls cancel and hide the same timer again.
     */
    CountDownJumpTimer countDownTimer = null;
    private TextView countTimerText;
    TextView tipText;
    LinearLayout countTimerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing hooks only bracket creation; handleIntent does all the real setup, so when
        // the member extra is missing none of this class's views are inflated or bound.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void handleIntent(Intent intent) {
        // A missing extra returns early and keeps the memberInfo already shown, which the follow
        // button and a pending anchor answer still use. This also happens when a later intent
        // arrives through onNewIntent.
        MemberInfo info = (MemberInfo) intent.getSerializableExtra("extra_member_info");
        if (info == null) {
            return;
        }
        memberInfo = info;

        // These flags are read only after a member extra is accepted, so a rejected intent also
        // leaves the earlier start source, entered flag and caption type in place.
        startSrc = intent.getIntExtra("extra_start_src", 1);
        isEntered = intent.getBooleanExtra("extra_is_entered", false);
        captionType = intent.getIntExtra("extra_caption_text", 0);

        // Example: type 1 picks the ended-plus-follow caption, while 7 falls to the default branch
        // and shows the same text as type 0.
        switch (captionType) {
            case 0:
                captionText = "直播结束了";
                break;

            case 1:
                captionText = "直播结束了，点个关注支持Ta哦";
                break;
            case 2:
                captionText = "点个关注支持Ta哦";
                break;
            default:
                captionText = "直播结束了";
        }

        // Inflating here rather than once in onCreate replaces the whole view tree on every
        // accepted intent, so the fields below and those in bindViewData must be looked up again
        // each time.
        setContentView(R.layout.exit_activity);
        genderIcon = (ImageView) findViewById(R.id.img_user_sex);
        exitButton = (ImageButton) findViewById(R.id.exit_btn);
        countTimerText = (TextView) findViewById(R.id.tv_countTimer);
        tipText = (TextView) findViewById(com.selrelor.girls.R.id.tv_tip);
        countTimerLayout = (LinearLayout) findViewById(R.id.ll_countTimer);
        finishText = (TextView) findViewById(R.id.finish_text);

        // Exit cancels any countdown first, and leaveRoom runs before finish so that start source
        // 2 still opens the social index.
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                cancelCountDown();
                leaveRoom();
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The anchor request uses the id from the member info just accepted; its answer arrives
        // later and drives bindViewData.
        userId = memberInfo.getUserId();
        loadMemberInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Called from the anchor request's success handler once memberInfo is merged with the answer;
     * it looks every view up again because handleIntent may have re-inflated the layout.
     */
    void bindViewData() {
        if (memberInfo == null) {
            JavLogger.warn(TAG, "setViewData()... memberInfo is null");
            return;
        }
        finishText.setText(captionText);

        bgImage = (ImageView) findViewById(R.id.bg_image);
        userIcon = (ImageView) findViewById(R.id.user_icon);
        //设置用户头像
        if (!TextUtils.isEmpty(memberInfo.getAvatar())) {
            Picasso.with(getApplicationContext()).load(memberInfo.getAvatar()).transform(new CircleTransform()).into(userIcon);
        }
        // bg_image
        if (!TextUtils.isEmpty(JavRoom.pullUrl)) {
            Picasso.with(getApplicationContext()).load(JavRoom.pullUrl).transform(new BlurTransformation(getApplicationContext(), 0x00ffffff, 10)).into(bgImage);
        } else {
            if (!TextUtils.isEmpty(memberInfo.getAvatar())) {
                Picasso.with(getApplicationContext()).load(memberInfo.getAvatar()).transform(new BlurTransformation(getApplicationContext(), 0x00ffffff, 10)).into(bgImage);
            }
        }
        userName = (TextView) findViewById(R.id.user_name);
        userName.setText(memberInfo.getNickName());
        gradeLayout = (RelativeLayout) findViewById(R.id.re_grade);
        gradeText = (TextView) findViewById(R.id.iv_grade);
        gradeIcon = (ImageView) findViewById(R.id.img_grade);

        // Gender "1" and "2" choose an icon; "0", any other value or null leaves the current icon
        // unchanged.
        if (memberInfo != null && memberInfo.getGender() != null) {
            switch (memberInfo.getGender()) {
                case "1":
                    genderIcon.setImageResource(com.selrelor.web.R.drawable.man);
                    break;
                case "2":
                    genderIcon.setImageResource(com.selrelor.web.R.drawable.woman);
                    break;
                case "0":
                    break;

            }
        }

        //设置用户等级
        if (TextUtils.isEmpty(
                memberInfo.getLiveGrade())) {
            gradeLayout.setVisibility(View.GONE);
        } else {
            gradeLayout.setVisibility(View.VISIBLE);
            gradeText.setText(memberInfo.getLiveGrade());

            // The grade block shows only when both the grade text and its icon URL are non-empty;
            // the text is set before the icon check even when the block ends up hidden.
            if (TextUtils.isEmpty(memberInfo.getLiveGradeIcon())) {
                gradeLayout.setVisibility(View.GONE);
            } else {
                Picasso.with(this).load(memberInfo.getLiveGradeIcon()).into(gradeIcon);
            }
        }
        authInfoLayout = findViewById(R.id.auth_info_layout);
        authIcon = (ImageView) findViewById(R.id.auth_icon);
        infoText = (TextView) findViewById(R.id.infomation);

        // This layout is only ever made visible here, never hidden, so an empty description leaves
        // it in whatever state it already had.
        if (!TextUtils.isEmpty(memberInfo.getRecommendDesc())) {
            authInfoLayout.setVisibility(View.VISIBLE);
            infoText.setText(memberInfo.getRecommendDesc());
        }

        signatureText = (TextView) findViewById(R.id.signature);
        signatureText.setText(memberInfo.getSignature());
        ImageView vipLogo = (ImageView) findViewById(com.selrelor.list.R.id.vip_logo);

        if (!TextUtils.isEmpty(memberInfo.getVip_logo())) {
            Picasso.with(getApplicationContext()).load(memberInfo.getVip_logo()).into(vipLogo);
        }
        // Counts are set as strings straight from memberInfo; updateFansCount later parses the
        // fans value back to an int.
        fansCountText = (TextView) findViewById(R.id.fans_num);
        fansCountText.setText(memberInfo.getFansCount());
        hotCountText = (TextView) findViewById(R.id.hot_num);
        hotCountText.setText(memberInfo.getTotalHot());
        audienceCountText = (TextView) findViewById(R.id.total_audience_num);
        audienceCountText.setText(memberInfo.getTotalOnlineCount());
        attentionButton = (AttentionButton) findViewById(R.id.btn_add_focus);
        // Each bind installs a fresh listener in place of the previous one. The branch follows the
        // attention flag at click time: "0" runs fetchFollowStatus, and any other value, including
        // null, runs removeFollowRelation.
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if ("0".equals(memberInfo.getIsAttention())) {
                    FriendshipManager.getInstance(ExitActivity.this).fetchFollowStatus(memberInfo.getUserId(), memberInfo, new FriendshipManager.ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleFollowResult((FollowResponse) data);
                        }

                        // A failed call leaves the flag, button and counts untouched.
                        @Override
                        public void onFailed(Object errMsg) {

                        }

                        // Only the first hots entry is used, and an empty or missing list changes
                        // nothing; its flag goes to updateFansCount, so "0" decrements and any
                        // other value increments.
                        public void handleFollowResult(FollowResponse responses) {
                            if (responses.hots != null && responses.hots.size() > 0) {
                                memberInfo.setIsAttention(responses.hots.get(0).isAttention);
                                attentionButton.applyStatus(responses.hots.get(0).isAttention);
                                hotCountText.setText(responses.hots.get(0).totalHot);
                                updateFansCount(responses.hots.get(0).isAttention);
                            }
                        }
                    });

                } else {
                    FriendshipManager.getInstance(ExitActivity.this).removeFollowRelation(memberInfo.getUserId(), memberInfo, new FriendshipManager.ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleUnfollowResult((Void) data);
                        }

                        @Override
                        public void onFailed(Object errMsg) {

                        }

                        // The flag is forced to "0" locally without reading the response, and the
                        // fan count goes down by one.
                        public void handleUnfollowResult(Void responses) {
                            memberInfo.setIsAttention("0");
                            attentionButton.applyStatus("0");
                            updateFansCount("0");
                        }

                    });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The button takes the merged attention flag and is made visible only after its listener
        // is set.
        attentionButton.applyStatus(memberInfo.getIsAttention());
        attentionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        cancelCountDown();
        leaveRoom();
        super.onBackPressed();
    }

    /**
     * Only start source 2 opens the social index; for other sources the caller just finishes. The
     * exit button and back both call this before the activity goes away.
     */
    void leaveRoom() {
        if (startSrc == 2) {
            LiveEntrance.newInstance().openSocialIndex(this);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        LogManager.getInstance().logDebug(TAG, "onResume ");
        // The messaging manager is initialised on every resume, not just once at creation.
        TIMManager.getInstance().init(getApplicationContext());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void loadMemberInfo() {
        LogManager.getInstance().logInfo("refreshData", "refreshData");
        // Errors and failures are only logged, so bindViewData never runs: neither the caption nor
        // the profile is filled, and no countdown starts.
        SocialLiveApi.getAnchorInfo(new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                LogManager.getInstance().logInfo("getMemberInfo", "onError" + error.getJMErrorMessage());
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                LogManager.getInstance().logInfo("getMemberInfo", "onFailed" + data.getRequestParams().getDefaultJsonData().getMessage());
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                AnchorInfoRsp mInfoRsp = (AnchorInfoRsp) getRsp(data);
                if (mInfoRsp != null) {

                    // The countdown needs all of these: a start source other than 2, the entered
                    // flag, a forward link with a non-empty URL, and a caption type other than 2;
                    // otherwise the caption is shown.
                    if (startSrc != 2 && isEntered && mInfoRsp.forwardLiveInfo != null && !TextUtils.isEmpty(mInfoRsp.forwardLiveInfo.forwardUrl) && captionType != 2) {

                        try {
                            finishText.setVisibility(View.GONE);
                            countTimerLayout.setVisibility(View.VISIBLE);
                            // Milliseconds are the server's seconds plus two seconds: "5" gives 5
                            // * 1000 + 2000 = 7000. A non-numeric or null value throws, and the
                            // catch brings the caption back.
                            long tickTime = Long.parseLong(mInfoRsp.forwardLiveInfo.count_down_seconds) * 1000 + 2000;
                            countDownTimer = new CountDownJumpTimer(ExitActivity.this, tickTime, countTimerText, mInfoRsp.forwardLiveInfo.forwardUrl);
                            countDownTimer.start();
                            tipText.setText(mInfoRsp.forwardLiveInfo.count_down_text);
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishText.setVisibility(View.VISIBLE);
                            countTimerLayout.setVisibility(View.GONE);
                        }
                    } else {
                        finishText.setVisibility(View.VISIBLE);
                        countTimerLayout.setVisibility(View.GONE);
                    }
                    // The answer's fields overwrite memberInfo in place before binding; the three
                    // user_info fields keep their earlier values when that block is missing.
                    memberInfo.setNickName(mInfoRsp.nickname);
                    memberInfo.setAvatar(mInfoRsp.avatar);
                    memberInfo.setSignature(mInfoRsp.signature);

                    if (mInfoRsp.user_info != null) {
                        memberInfo.setAuthLogo(mInfoRsp.user_info.auth_logo);
                        memberInfo.setRecommendDesc(mInfoRsp.user_info.recommend_desc_new);
                        memberInfo.setVip_logo(mInfoRsp.user_info.vip_logo);
                    }
                    memberInfo.setFansCount(mInfoRsp.fans_count);
                    memberInfo.setTotalHot(mInfoRsp.totalHot);
                    memberInfo.setGender(mInfoRsp.gender);
                    memberInfo.setTotalOnlineCount(mInfoRsp.totalOnlineCount);
                    memberInfo.setLiveGrade(mInfoRsp.liveGrade);
                    memberInfo.setLiveGradeIcon(mInfoRsp.liveGradeIcon);
                    memberInfo.setIsAttention(mInfoRsp.is_attention);
                    memberInfo.setCity(mInfoRsp.city);
                    memberInfo.setGag(mInfoRsp.not_allow_speak);
                    memberInfo.setGagSwitch(mInfoRsp.no_speak_switch);
                    memberInfo.setUserAge(mInfoRsp.user_age);
                    memberInfo.setDistance(mInfoRsp.distance);
                    memberInfo.setIsAdmin(mInfoRsp.is_admin);
                    memberInfo.setReportSwitch(mInfoRsp.not_allow_report);
                    bindViewData();
                }
            }
        }, String.valueOf(this.userId), String.valueOf(JavRoom.roomIndex));
    }

    /**
     * Status "0" lowers the count by one but not below zero, and any other status raises it: "12"
     * with "1" becomes 13, and "0" with "0" stays 0. A fans value that does not parse as an int
     * throws, and the empty catch leaves the stored count and the text unchanged.
     */
    void updateFansCount(String status) {
        try {
            int count = Integer.parseInt(memberInfo.getFansCount());
            if ("0".equals(status)) {
                count = count > 0 ? count - 1 : count;
            } else {
                count = count + 1;
            }
            memberInfo.setFansCount(count + "");
            fansCountText.setText(memberInfo.getFansCount());
        } catch (Exception e) {

        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause as well as on stop halts the countdown once the screen leaves the
        // foreground; nothing restarts it on resume.
        cancelCountDown();
    }


    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ExitActivity.this.getClass().getName());
        super.onStop();
        cancelCountDown();
    }

    /**
     * Does nothing until a countdown exists. After that it cancels the timer and hides its layout,
     * and the caption stays hidden because it was hidden when the countdown started.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countTimerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The key is recorded and then passed on unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ExitActivity.this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ExitActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
