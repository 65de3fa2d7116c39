/*
 * Runs a red-packet widget inside the video list fragment. It inflates its own layout into the
 * fragment's video container and routes icon and progress clicks to a page, sending signed-out
 * users to a login-style route first. Two self-rescheduling loops on one Handler do the timing.
 * Message 1 steps elapsedTime in 100 ms ticks up to 4600 and fires coin, ring, dot, progress and
 * bubble effects at fixed ticks. Message 2 steps coverElapsed until targetValue and then shows a
 * limit bubble over a cover frame. onPhysicalValueReceived stores the status values and chooses
 * which loop starts.
 */
package com.jm.component.shortvideo.activities.videolist.view.rednew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.videolist.VideoListFragment;
import com.jm.component.shortvideo.pojo.PhysicalValueTextData;

import java.util.HashMap;
import java.util.Map;

public class RedNewHolder {
    private static final String TAG = "RedNewHolder";
    private VideoListFragment fragment;

    RedNewAnimView redMoveView;
    SwapAnimImageView mSwapAnimImageView;
    RelativeLayout mainLayout;
    FrameLayout frameRedNew;
    RoundView roundView1;
    RoundView roundView2;
    RoundView roundView3;
    RoundView roundPoint1;
    RoundView roundPoint2;
    RoundView roundPoint3;
    TransTextView clipTextView;
    TransTextView clipTextView2;
    ClipProgressView progressClipView;
    RoundView roundPoint4;
    RoundView roundPoint5;
    RoundView roundPoint6;
    RoundView roundPoint7;
    LinearLayout coinFlyLayout; //平移金币层
    RelativeLayout wrapper;

    /**
     * Milliseconds into the message-1 run, always a multiple of 100 from 0 to 4600; every tick
     * check is an equality, so any other step size would skip effects.
     */
    private int elapsedTime = 0;
    /**
     * Milliseconds into the message-2 run, compared by equality with targetValue.
     */
    private int coverElapsed = 0;
    /**
     * Tick at which message 2 shows the limit bubble, set to 1900 or 800 by
     * onPhysicalValueReceived. It must be a multiple of 100, or coverElapsed never equals it and
     * the loop keeps rescheduling while coverEnabled is 1.
     */
    int targetValue = 1900;
    private PhysicalValueTextData physicalTextData;
    /**
     * 分两种情况，1.登陆用户 根据物理值状态不同显示不同状态的气泡
     *             2.未登录呢 显示登陆态
     */
    private int physicalStatus = 0;
    /**
     * Kept from the last update that was not the -1/-1 pair, and passed with physicalStatus and
     * totalValue to the progress animation at tick 1100.
     */
    private int strengthOldValue; //旧数值
    private int totalValue; //总数值
    // 控制显示一次，退出app再次进该app会重置显示
    private static int coverEnabled = 1;
    //控制显示一次，退出app再次进该app会重置显示
    private static int limitTipEnabled = 1;

    /**
     * Created on first use by getCoinFlyAnim, bound to coinFlyLayout.
     */
    private CoinFlyAnim coinFlyAnim;
    private Activity activity;

    /**
     * The no-argument Handler uses the looper of the thread that builds the holder. Each case
     * re-posts its own message after 100 ms, so one chain per message number forms a timer.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){

                // Timeline in time order: 400, 600 and 800 swipe the dot groups, 700 starts coins
                // and ring 1, 900 ring 2, 1000 ring 3, 1100 progress, 1900 bubble, 4600 stop.
                // Ticks 0 to 4600 make 47 handled messages.
                case 1:
                    // stop() before start() restarts the coin animation even if a previous run is
                    // still playing.
                    if (elapsedTime == 700) {
                        getCoinFlyAnim().stop();
                        getCoinFlyAnim().start();
                    }
                    if (elapsedTime == 700) {
                        roundView1.animateRadius(10, 30);
                    }
                    if (elapsedTime == 900) {
                        roundView2.animateRadius(8, 20);
                    }
                    if (elapsedTime == 1000) {
                        roundView3.animateRadius(5, 20);
                    }
                    if (elapsedTime == 400) {
                        swipeFirstPoints();
                    }
                    if (elapsedTime == 600) {
                        swipeMiddlePoints();
                    }
                    if (elapsedTime == 800) {
                        swipeLastPoints();
                    }
                    // Bubble choice: signed out shows the login prompt. Signed in with texts:
                    // status 4 shows the once-only limit tip with the first text as subtitle, and
                    // any other non-zero status shows the first text. Either case removes that
                    // text, so the next run shows the next entry. Signed in with no texts shows
                    // only the plain limit tip for status 4. Status 0 with texts shows nothing and
                    // keeps the list.
                    if (elapsedTime == 1900){
                        if (!UserUtil.isLogin(activity)){
                            clipTextView.showBubble("快去登录领红包吧~",
                                    TransTextView.DEFAULT_SUB_TEXT);
                        } else if (physicalTextData != null && physicalTextData.list != null && physicalTextData.list.size() > 0){
                            String physicalText = physicalTextData.list.get(0).text;
                            if (physicalStatus == 4 && limitTipEnabled == 1){
                                clipTextView.showBubble("快到达红包上限了哦~",
                                        physicalText);
                                // Static, so the limit tip appears once per process, whichever of
                                // the two limit branches shows it.
                                limitTipEnabled = 0;
                                physicalTextData.list.remove(0);
                                trackBubbleComingSoon();
                                trackBubbleAddition();
                            }else if (physicalStatus != 0){
                                clipTextView.showBubble(physicalText, TransTextView.DEFAULT_SUB_TEXT);
                                physicalTextData.list.remove(0);
                                trackBubbleAddition();
                            }
                        } else if (physicalStatus == 4 && limitTipEnabled == 1){
                            clipTextView.showSingleBubble("快到达红包上限了哦~");
                            limitTipEnabled = 0;
                            trackBubbleComingSoon();
                        }
                    }
                    // Login state is read again at this tick, so a user who signs out mid-run gets
                    // no progress animation.
                    if (elapsedTime == 1100 && UserUtil.isLogin(activity)){
                        updateClipProgress(strengthOldValue, physicalStatus, totalValue);
                    }

                    // Ends the run and resets the clock so startCountdown can begin from 0. Every
                    // other tick re-posts message 1.
                    if (elapsedTime == 4600) {
                        handler.removeMessages(1);
                        elapsedTime = 0;
                    } else {
                        elapsedTime += 100;
                        handler.sendEmptyMessageDelayed(1, 100);
                    }
                    break;
                case 2:
                    // With targetValue 800, the bubble shows on the ninth message (coverElapsed 0,
                    // 100, …, 800), about 800 ms after start. Once coverEnabled is 0, neither
                    // branch runs and the chain simply stops.
                    if (coverElapsed == targetValue && coverEnabled == 1) {
                        // Shown for 5000 ms. Its dismissal clears the static coverEnabled and
                        // hides the fragment's cover frame, so neither the cover nor this bubble
                        // returns until the process restarts.
                        clipTextView.showTimedBubble("已达上限，分享可赚更多",
                                TransTextView.LIMIT_SUB_TEXT,
                                5000,
                                new TransTextView.OnBubbleDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        LogManager.getInstance().logInfo(TAG,
                                                "点击了气泡,消失");
                                        clipTextView.dismissBubble();
                                        coverEnabled = 0;
                                        fragment.getMengCengFrame().setVisibility(View.GONE);
                                    }
                                });
                        trackBubbleEnd();
                        // Reset so a later showCoverGuide starts counting from 0.
                        coverElapsed = 0 ;
                        handler.removeMessages(2);
                    } else if (coverEnabled == 1) {
                        coverElapsed += 100;
                        handler.sendEmptyMessageDelayed(2,100);
                    }
                    break;
            }
        }
    };

    /**
     * Needs the fragment attached, since its activity is stored once here and used for inflation
     * and login checks. All existing children of the video container are removed, so this widget
     * becomes its only content. initViews must run before initAnimViews and setListeners, which
     * use the found views.
     */
    public RedNewHolder(VideoListFragment videoListFragment) {
        this.fragment = videoListFragment;
        this.activity = videoListFragment.getActivity();

        FrameLayout layout1 = videoListFragment.getVideoContainer();
        View view =  LayoutInflater.from(activity).inflate(R.layout.sv_layout_red_new, null);
        initViews(view);
        layout1.removeAllViews();
        layout1.addView(view);
        initAnimViews();
        setListeners();
    }

    private void setListeners() {
        mSwapAnimImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRedPacketPage();
                trackIconClick();
            }
        });
        progressClipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRedPacketPage();
                trackAnnexClick();
            }
        });
    }


    /**
     * Signed in: opens the homeTabCode route directly. Signed out: opens the shareUrl route, and
     * only if the user is signed in when that route returns a result is homeTabCode opened.
     */
    private void openRedPacketPage(){
        if (!UserUtil.isLogin(activity)) {
            Router router = Router.create(AppConfig.shareUrl);
            router.withParcelCallback(new ActivityResultParceler() {
                @Override
                public void onResult(int i, Intent intent) {
                    if (UserUtil.isLogin(activity)) {
                        Router.create(AppConfig.homeTabCode).start(activity);
                    }
                }
            }).start(activity);
        } else {
            Router.create(AppConfig.homeTabCode).start(activity);
        }

    }

    /**
     * Pairs the moving view with the static icon and the bubble view with its second text view and
     * the wrapper.
     */
    private void initAnimViews() {
        redMoveView.setAnimViewReal(mSwapAnimImageView);
        clipTextView.setView(clipTextView2, wrapper);
    }

    /**
     *
     * @param data 物理值文案
     */
    public void setPhysicalValue(PhysicalValueTextData data) {
        this.physicalTextData = data;
    }

    /**
     *
     * @param status 物理值的状态
     * @param strengthOldValue 旧数值
     * @param totalValue 总数值
     * @param isReceivedAward 是否领取了红包
     */
    public void onPhysicalValueReceived(int status, int strengthOldValue, int totalValue, boolean isReceivedAward) {
        // Only the pair status == -1 and totalValue == -1 counts as "no new values" and keeps the
        // stored state. Any other combination overwrites all three fields.
        if (status != -1 || totalValue != -1) {
            physicalStatus = status;
            this.strengthOldValue = strengthOldValue;
            this.totalValue = totalValue;
        }
        // setClipProgressVisible(true) hides the view, so the progress bar is hidden when signed
        // out and shown when signed in.
        if (!UserUtil.isLogin(activity)) {
            setClipProgressVisible(true);
        } else {
            setClipProgressVisible(false);
        }
        // Examples: status 0 with old value 1 gives target 1900, the cover guide, and the
        // countdown if the award was received. Status 2, or the -1/-1 pair, shows the icon in
        // colour, plus the countdown if received. Status 0 with old value 5, or status -1 with
        // total 10, gives target 800 and the cover guide only. targetValue is set before
        // showCoverGuide because message 2 reads it on every tick.
        if (status == 0 && strengthOldValue == 1 || status > 0 || status == -1 && totalValue == -1) {
            if (status == 0 && strengthOldValue == 1){
                targetValue = 1900;
                showCoverGuide(isReceivedAward);
            } else {
                setRedNewGrey2(false);
            }
            if (isReceivedAward) {
                startCountdown();
            }
        } else {
            targetValue = 800;
            showCoverGuide(isReceivedAward);
        }
    }

    /**
     * Always greys the icon and applies the 68 dp margin. The cover loop and cover frame start
     * only when the award was received and the cover has not yet been dismissed this process.
     * removeMessages comes first so a pending chain is not doubled, which would advance
     * coverElapsed 200 ms per 100 ms.
     */
    private void showCoverGuide(boolean isReceivedAward) {
        LogManager.getInstance().logInfo(TAG, "RedNewHolder onReceivePhysicalValue setRedNewGrey(true);");
        setRedNewGrey2(true);
        setWrapperMargin(false);
        if (isReceivedAward && coverEnabled == 1) {
            handler.removeMessages(2);
            coverElapsed = 0;
            clipTextView.dismissBubble();
            handler.sendEmptyMessage(2);
            fragment.getMengCengFrame().setVisibility(View.VISIBLE);
            // Tapping the cover has the same effect as dismissing the bubble, hiding both for the
            // rest of the process.
            fragment.getMengCengFrame().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogManager.getInstance().logInfo(TAG,
                            "点击了蒙层,消失");
                    clipTextView.dismissBubble();
                    coverEnabled = 0;
                    fragment.getMengCengFrame().setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Clamps the position into [0, limit] before updating the angle: 1200 with limit 1000 becomes
     * 1000, and -5 becomes 0. Does nothing before the icon view is found.
     */
    public void updateCountdown(long curPosLong, long redPackageLimitTIme) {
        if (mSwapAnimImageView != null){
            if (curPosLong < 0){
                curPosLong = 0;
            }
            if (curPosLong > redPackageLimitTIme) {
                curPosLong = redPackageLimitTIme;
            }
            mSwapAnimImageView.updateAngle(curPosLong, redPackageLimitTIme);
        }
    }

    public void setRedNewGrey2(boolean b) {
        if (mSwapAnimImageView != null){
            mSwapAnimImageView.setImageGrey(b);
        }
    }

    /**
     * Forwards old value, new value and total unchanged. Message 1 passes physicalStatus as the
     * new value.
     */
    public void updateClipProgress(int oldProgressLeft, int newProgressLeft, int totalSize) {
        progressClipView.setClipProgressAnimView(oldProgressLeft, newProgressLeft, totalSize);
    }

    // true hides the progress view
    public void setClipProgressVisible(boolean b) {
        if (progressClipView != null){
            if (b) {
                progressClipView.setVisibility(View.INVISIBLE);
            } else {
                progressClipView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies the 75 dp margin and starts the moving icon. removeMessages comes before the reset
     * so only one message-1 chain runs and each tick is visited once. Any bubble still showing
     * from an earlier run is dismissed first.
     */
    public void startCountdown() {
        setWrapperMargin(true);
        redMoveView.startAnim();
        clipTextView.dismissBubble();
        handler.removeMessages(1);
        elapsedTime = 0;
        handler.sendEmptyMessage(1);
    }

    /**
     * Each dot group is swiped with its own offsets and 1500 as the duration argument. The groups
     * start at 400, 600 and 800 ms, so the swipes overlap.
     */
    private void swipeFirstPoints() {
        roundPoint1.animateSwipe(-150,0,1500);
        roundPoint2.animateSwipe(-200,60,1500);
    }

    private void swipeMiddlePoints() {
        roundPoint3.animateSwipe(200,-100,1500);
        roundPoint4.animateSwipe(200,-100,1500);
    }

    private void swipeLastPoints() {
        roundPoint5.animateSwipe(0,-150,1500);
        roundPoint6.animateSwipe(-500,-150,1500);
        roundPoint7.animateSwipe(-150,100,1500);
    }

    /**
     * true gives a 75 dp bottom margin (countdown running); false gives 68 dp (cover guide).
     */
    private void setWrapperMargin(boolean payStrengthFinishRelaxing) {
        if (payStrengthFinishRelaxing) {
            setBottomMargin(75);
        } else {
            setBottomMargin(68);
        }
    }

    /**
     * Assumes the wrapper sits in a RelativeLayout, since the cast to RelativeLayout.LayoutParams
     * throws otherwise. Setting the params again makes the new margin take effect.
     */
    private void setBottomMargin(int baseMarginBottom) {
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) wrapper.getLayoutParams();
        lp.bottomMargin = ScreenUtils.dpToPx(baseMarginBottom);
        wrapper.setLayoutParams(lp);
    }

    private CoinFlyAnim getCoinFlyAnim() {
        if (coinFlyAnim == null) {
            coinFlyAnim = new CoinFlyAnim();
            coinFlyAnim.setFlyLayout(coinFlyLayout);
        }
        return coinFlyAnim;
    }


    /**
     * Login state is read at click time, after openRedPacketPage has started navigation, so the id
     * reflects the state before any login completes.
     */
    private void trackIconClick() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "红包icon");
        if (UserUtil.isLogin(activity)){
            paramsForSA.put("material_id", "redenvelope_countdown_button");
        } else {
            paramsForSA.put("material_id", "redenvelope_countdown_notlogged");
        }
        AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, activity);
    }

    /**
     * Same as the icon event, with the annex material name and ids for the progress view.
     */
    private void trackAnnexClick() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "圆角矩形icon");
        if (UserUtil.isLogin(activity)){
            paramsForSA.put("material_id", "redenvelope_annex_button");
        } else {
            paramsForSA.put("material_id", "redenvelope_annex_notlogged");
        }
        AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, activity);
    }

    /**
     * View event, logged each time the limit tip is shown from message 1.
     */
    private void trackBubbleComingSoon() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "气泡");
        paramsForSA.put("material_id", "redenveiope_bubble_comingsoon_show");
        AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, activity);
    }

    /**
     * View event, logged when message 2 shows the limit bubble.
     */
    private void trackBubbleEnd() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "气泡");
        paramsForSA.put("material_id", "redenveiope_bubble_end_show");
        AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, activity);
    }

    /**
     * View event, logged each time a text from physicalTextData is consumed into a bubble.
     */
    private void trackBubbleAddition() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "气泡");
        paramsForSA.put("material_id", "redenveiope_bubble_addition_show");
        AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, activity);
    }

    /**
     * Each cast assumes the matching id in sv_layout_red_new has that view type. A wrong type
     * throws ClassCastException during construction.
     */
    private void initViews(View view) {
        mSwapAnimImageView = (SwapAnimImageView) view.findViewById(R.id.iv_red_origin);
        redMoveView = (RedNewAnimView) view.findViewById(R.id.iv_red_move);
        mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        frameRedNew = (FrameLayout) view.findViewById(R.id.frame_red_new);
        roundView1 = (RoundView) view.findViewById(R.id.round_view);
        roundView2 = (RoundView) view.findViewById(R.id.round_view_2);
        roundView3 = (RoundView) view.findViewById(R.id.round_view_3);
        roundPoint1 = (RoundView) view.findViewById(R.id.iv_round_point_1);
        roundPoint2 = (RoundView) view.findViewById(R.id.iv_round_point_2);
        roundPoint3 = (RoundView) view.findViewById(R.id.iv_round_point_3);
        clipTextView = (TransTextView) view.findViewById(R.id.iv_clip_view);
        clipTextView2 = (TransTextView) view.findViewById(R.id.iv_clip_view_2);
        progressClipView = (ClipProgressView) view.findViewById(R.id.iv_progress_clip_view);
        roundPoint4 = (RoundView) view.findViewById(R.id.iv_round_point_4);

        roundPoint5 = (RoundView) view.findViewById(R.id.iv_round_point_5);
        roundPoint6 = (RoundView) view.findViewById(R.id.iv_round_point_6);
        roundPoint7 = (RoundView) view.findViewById(R.id.iv_round_point_7);

        coinFlyLayout = (LinearLayout) view.findViewById(R.id.ll_coin_fly);
        wrapper = (RelativeLayout) view.findViewById(R.id.wrapper);
    }
}
