/*
 * Runs the red-envelope rain widget laid over the video list. Config from bindRedRainData sets
 * images, a confirm dialog and tip texts, and triggers a first progress request. Server counts go
 * through updateProgress, which fills a clipped bar, chooses a tip bubble, or plays a burst
 * animation that leads to a sliding grab banner. Callers set redRainEnded before calling
 * toggleGrabPanel to choose hide or show, and panelShown decides whether bubbles may open. A
 * Handler runs the delayed steps; release drops them and frees the sound player.
 */
package com.jm.component.shortvideo.activities.videolist.view.redenveloped;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.R2;
import com.jm.component.shortvideo.activities.videolist.VideoListFragment;
import com.jm.component.shortvideo.activities.videolist.model.RedEnvelopedClean;
import com.jm.component.shortvideo.activities.videolist.model.RedEnvelopedInfo;
import com.jm.component.shortvideo.util.SwipeDetector;
import com.jm.component.shortvideo.pojo.RedRainDataBean;

import java.util.HashMap;
import java.util.Map;

/**
 * One listener serves four views; onClick picks the action by view id.
 */
public class RedEnvelopedHolder implements View.OnClickListener {

    private static final String TAG = RedEnvelopedHolder.class.getCanonicalName();
    private VideoListFragment fragment;
    private Context context;
    @BindView(R2.id.sv_enveloped_frameLayout)
    FrameLayout sv_enveloped_frameLayout;
    @BindView(R2.id.sv_enveloped_img_progress)
    ImageView sv_enveloped_img_progress;
    @BindView(R2.id.sv_enveloped_img_close)
    ImageView sv_enveloped_img_close;
    @BindView(R2.id.sv_enveloped_text)
    TextView sv_enveloped_text;
    @BindView(R2.id.sv_enveloped_text_close)
    TextView sv_enveloped_text_close;
    @BindView(R2.id.sv_enveloped_linear_grab)
    View sv_enveloped_linear_grab;
    @BindView(R2.id.sv_enveloped_linear)
    View sv_enveloped_linear;

    @BindView(R2.id.sv_enveloped_img_red)
    CompactImageView sv_enveloped_img_red;
    @BindView(R2.id.sv_enveloped_img_grab)
    CompactImageView sv_enveloped_img_grab;
    @BindView(R2.id.sv_enveloped_img_gif)
    CompactImageView sv_enveloped_img_gif;

    /**
     * Mirrors the switch passed to setRedRainVisible and is only read back through
     * isRedRainVisible.
     */
    private boolean redRainVisible = false;//是否显示红包雨
    /**
     * Level of the progress image's clip, from 0 to 10000. It stays null if that image's drawable
     * is not a ClipDrawable, and then updateProgress does nothing.
     */
    private ClipDrawable progressDrawable;
    /**
     * Clip level per collected item, recomputed as 10000 / all_num in updateProgress, so the
     * starting 1000 is replaced before it is used there.
     */
    private int progressStep = 1000;
    /**
     * Built in bindRedRainData; while null, a swipe clears progress directly instead of asking
     * first.
     */
    private RedEnvelopedDialog redEnvelopedDialog;
    private MediaPlayer mediaPlayer;
    /**
     * Tells toggleGrabPanel which way to go: true hides the grab banner and brings the bar back,
     * false slides the banner in.
     */
    private boolean redRainEnded = false;
    /**
     * True while the banner is out, and set as soon as the burst animation starts; while true,
     * showTips never opens the bubble and a full bar does not replay the burst.
     */
    private boolean panelShown = false;//已经播放脉冲按钮了
    /**
     * Tip codes used here: 1 finished, 2 last hour, 3 half way, 4 new wave, 6 general, 7 not
     * logged in, 0 none. The bubble reopens only when the code changes.
     */
    private int lastTipType = 0;//记录上次tip类型，如果相同则不显示了
    /**
     * Held per holder only, unlike the general tip, whose muting is saved in prefs.
     */
    private boolean showNoLoginTips = true;//关闭未登录气泡后不再显示
    /**
     * Lets the first bind show the login tip or fetch progress once, however often the config is
     * bound again.
     */
    private boolean firstShow = true;//是否首次显示，刚开始直接请求红包雨进度相关的信息
    private RedRainDataBean redRainData;
    /**
     * Bound to the looper of the thread that builds the holder; it touches views, so that thread
     * must be the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Posted by playGifAnimation 2 s after the burst starts: it brings back the bar
            // images, hides the animation view and, because redRainEnded is false, slides the
            // banner in.
            if (msg.what == 220) {
                redRainEnded = false;
                sv_enveloped_img_red.setVisibility(View.VISIBLE);
                sv_enveloped_img_progress.setVisibility(View.VISIBLE);
                sv_enveloped_img_gif.setVisibility(View.GONE);
                toggleGrabPanel();
            }
            // Posted 3 s after the half-way tip so that the bubble folds away on its own.
            if (msg.what == 110) {
                sv_enveloped_linear.setVisibility(View.GONE);
            }
        }
    };

    public boolean isRedRainVisible() {
        return redRainVisible;
    }

    /**
     * 设置红包雨接口开关,
     * 如果为true,则说明开启了红包雨, 需要显示红包
     */
    public void setRedRainVisible(boolean redRainSwitch) {
        this.redRainVisible = redRainSwitch;
        // The fragment's frame holds the inflated layout, so this shows or hides the whole widget.
        if (fragment != null && fragment.getRedEnvelopedFrame() != null) {
            if (redRainSwitch) {
                fragment.getRedEnvelopedFrame().setVisibility(View.VISIBLE);
            } else {
                fragment.getRedEnvelopedFrame().setVisibility(View.GONE);
            }
        }

    }

    /**
     * 传入请求红包雨配置接口请求到的数据
     */
    public void bindRedRainData(RedRainDataBean redRainDataBean) {
        // Tip texts and the banner URL are read from here later by updateProgress,
        // requestRedRainInfo and onClick.
        this.redRainData = redRainDataBean;
        if (redRainDataBean != null) {
            if (!TextUtils.isEmpty(redRainDataBean.redRainJoinImage)) {
                ImageLoader2.getInstance().displayImage(redRainDataBean.redRainJoinImage, sv_enveloped_img_grab);
            }
            if (!TextUtils.isEmpty(redRainDataBean.progressRedBagImage)) {
                ImageLoader2.getInstance().displayImage(redRainDataBean.progressRedBagImage, sv_enveloped_img_red);
            }

            // Each bind builds a new dialog. Cancelling it clears server progress through
            // requestCleanRedRain, the same path a swipe takes when the dialog is turned off.
            redEnvelopedDialog = new RedEnvelopedDialog(context, redRainDataBean.activityUrl, redRainDataBean.missDialogData, new RedEnvelopedDialog.CleanRedProgressCallback() {
                @Override
                public void onCancel() {
                    requestCleanRedRain();
                }
            });
            // Only the first bind does this: logged-out users get tip 7, logged-in users get a
            // progress request.
            if (firstShow) {
                firstShow = false;
                if (!UserUtil.isLogin(context)) {
                    //未登录显示的泡泡文案
                    if (showNoLoginTips) {
                        showTips(7, redRainDataBean.noLoginTips);
                    }
                } else {
                    requestRedRainInfo();
                }
            }
        }

    }

    public RedEnvelopedHolder(VideoListFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        inflate();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Sound that plays with the burst. MediaPlayer.create returns null on failure, which
        // playGifAnimation checks for.
        mediaPlayer = MediaPlayer.create(context, R.raw.audio);
        // The cast fails if the layout gives the bar image another drawable type; the field then
        // stays null.
        try {
            progressDrawable = ((ClipDrawable) sv_enveloped_img_progress.getDrawable());
        } catch (Exception e) {
        }
        sv_enveloped_linear.setOnClickListener(this);
        sv_enveloped_frameLayout.setOnClickListener(this);
        sv_enveloped_img_grab.setOnClickListener(this);

        new SwipeDetector()
                .bind(sv_enveloped_img_grab, new SwipeDetector.SwipeLeftListener() {

                    @Override
                    public void onSwipeLeft() {
                        // The preference defaults to true, so the confirm dialog shows unless it
                        // was set to false. Otherwise the banner closes and progress is cleared at
                        // once.
                        boolean aBoolean = PrefsChangeDispatcher.getInstance(context).getPrefs().getBoolean(RedEnvelopedDialog.openDialogKey, true);
                        if (aBoolean && redEnvelopedDialog != null) {
                            redEnvelopedDialog.show();
                        } else {
                            requestCleanRedRain();
                        }
                        //左滑关闭浮窗统计
                        trackSwipeClose();
                    }
                }
                );

        sv_enveloped_img_close.setOnClickListener(this);
    }

    private void inflate() {
        FrameLayout redEnvelopedFrameLayout = fragment.getRedEnvelopedFrame();
        // addView is called on the fragment's frame without a check, so the frame must already
        // exist when the holder is built.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.sv_red_enveloped, null);
        redEnvelopedFrameLayout.addView(view);
        // Binding has to come before initViews, which uses the bound fields.
        ButterKnife.bind(this, view);

        initViews();
    }


    /**
     * Swaps the bar for a one-shot frame animation with sound; after 2 s, message 220 brings the
     * grab banner in.
     */
    private void playGifAnimation() {
        try {

            sv_enveloped_linear.setVisibility(View.GONE);
            sv_enveloped_img_red.setVisibility(View.GONE);
            sv_enveloped_img_progress.setVisibility(View.GONE);
            sv_enveloped_img_gif.setVisibility(View.VISIBLE);

            sv_enveloped_img_gif.setBackgroundDrawable(null);
            sv_enveloped_img_gif.setBackgroundResource(R.drawable.red_enveloped_fram);
            // The cast assumes the resource is a frame animation; a failure here is caught and
            // only logged.
            AnimationDrawable animationDrawable = (AnimationDrawable) sv_enveloped_img_gif.getBackground();
            animationDrawable.setOneShot(true);
            // panelShown is set before the burst runs, so a second full-count response during the
            // 2 s wait does not replay it.
            handler.sendEmptyMessageDelayed(220, 2000);
            //标记animation显示过
            panelShown = true;
            animationDrawable.start();
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            FileLogger.debug(TAG, "红包雨动画显示失败");
        }

    }

    /**
     * Clears the rain progress when a response carries no rain info, so the previous counts are
     * not left on screen.
     */
    public void resetRainInfo() {
        // Setting lastTipType back to 0 lets the next tip of any type open the bubble again.
        if (progressDrawable != null) {
            progressDrawable.setLevel(0);
        }
        lastTipType = 0;
        if (sv_enveloped_linear != null) {
            sv_enveloped_linear.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新红包雨进度
     */
    public void updateProgress(int isLastHour, int look_num, int all_num, int all_wave, int wave_num) {
        // The checks run in a fixed order: finished, full bar, last hour, half way, new wave, then
        // the general tip, so each response picks one branch. Exceptions are swallowed, so an
        // update can stop partway.
        try {
            if (sv_enveloped_img_close != null && sv_enveloped_text != null && progressDrawable != null) {
                // Finished means nothing is left to collect and the last wave has been reached,
                // for example all_num 0, look_num 0 and wave_num 3 of all_wave 3. The banner is
                // hidden and the bar drawn full.
                if (all_num == 0 && look_num == 0 && wave_num == all_wave) {
                    //已结束
                    redRainEnded = true;
                    toggleGrabPanel();
                    progressDrawable.setLevel(10000);
                    showTips(1, redRainData.finishTips);
                } else if (all_num > 0 && (progressDrawable.getLevel() <= 10000)) {
                    //大于0的时候才表示数据有效
                    progressStep = 10000 / all_num;
                    progressDrawable.setLevel(progressStep * look_num);
                    sv_enveloped_img_close.setVisibility(View.VISIBLE);
                    // At a full count the bubble is hidden and lastTipType is reset. The burst
                    // plays only if the banner is not out already.
                    if (look_num == all_num) {
                        // 满进度
                        lastTipType = 0;
                        sv_enveloped_linear.setVisibility(View.GONE);
                        if (!panelShown) {
                            playGifAnimation();
                        }
                    } else if (isLastHour == 1) {
                        //最后一小时
                        if (panelShown) {
                            // In every branch below the full one, an open banner is pulled back
                            // first so that the bar and its bubble can show.
                            redRainEnded = true;
                            toggleGrabPanel();
                        }

                        showTips(2, redRainData.lastHourTips);
                    } else if (look_num > 0 && look_num == (all_num / 2)) {
                        //进度过半，3秒后收起气泡
                        if (panelShown) {
                            redRainEnded = true;
                            toggleGrabPanel();
                        }

                        // Half way uses integer halving, so all_num 5 matches look_num 2. This tip
                        // shows the text close button instead of the icon and hides itself after 3
                        // s.
                        sv_enveloped_img_close.setVisibility(View.GONE);
                        handler.sendEmptyMessageDelayed(110, 3000);
                        showTips(3, redRainData.halfTips);
                    } else if (wave_num > 1) {
                        //开始新的一波
                        if (panelShown) {
                            redRainEnded = true;
                            toggleGrabPanel();
                        }

                        // A wave_num above 1 means a later wave has begun.
                        showTips(4, redRainData.newWaveTips);
                    } else {
                        if (panelShown) {
                            redRainEnded = true;
                            toggleGrabPanel();
                        }

                        // The general tip shows unless the user closed it once before; closing it
                        // saves show_bubble_text as false.
                        boolean aBoolean = PrefsChangeDispatcher.getInstance(context).getPrefs().getBoolean("show_bubble_text", true);
                        if (aBoolean) {
                            showTips(6, redRainData.redRainTips);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Empty content does nothing. Otherwise the close control is set, the bubble may open, and the
     * text and type are always updated.
     */
    private void showTips(int type, String content) {
        //content为空无法显示,且type相同也不再显示
        if (!TextUtils.isEmpty(content)) {
            // The icon is the default close control; type 3 uses the text close instead.
            sv_enveloped_img_close.setVisibility(View.VISIBLE);
            sv_enveloped_text_close.setVisibility(View.GONE);
            if (type == 3) {
                sv_enveloped_img_close.setVisibility(View.GONE);
                sv_enveloped_text_close.setVisibility(View.VISIBLE);
            }
            //type 0代表无效，不显示tips; 当grabPanel已显示或者type无效或者与上次相同不用重新设置显示文字
            if (!panelShown && type > 0 && type != lastTipType) {
                sv_enveloped_linear.setVisibility(View.VISIBLE);
            }
            // The text is replaced even when the bubble stays shut, so an open bubble always shows
            // the newest text. A repeat of the same type leaves a closed bubble closed.
            lastTipType = type;
            sv_enveloped_text.setText(content);
            // Exposure is logged whenever the bubble is open, which includes repeats of the same
            // type while it stays open.
            if (!panelShown && sv_enveloped_linear.getVisibility() == View.VISIBLE) {
                //显示气泡统计
                trackBubbleView();
            }
        }

    }

    /**
     * 开启或者关闭抓取红包窗口
     */
    public void toggleGrabPanel() {
        //抓红包的时候停掉抖动和自动过期
        handler.removeMessages(220);
        // Removing 220 stops a pending post-burst reopen from undoing an explicit close; the
        // banner's shake is stopped too.
        handler.removeMessages(230);
        sv_enveloped_img_grab.clearAnimation();
        // Hide: the bar frame comes back, and the banner moves over its width and is made
        // invisible when the move ends. panelShown false lets bubbles open again.
        if (redRainEnded) {//关闭抓红包面板
            panelShown = false;
            sv_enveloped_frameLayout.setVisibility(View.VISIBLE);
            sv_enveloped_linear_grab.clearAnimation();
            // getWidth is 0 before the first layout pass, and then the move has no distance.
            ObjectAnimator oaTranHide = ObjectAnimator.ofFloat(sv_enveloped_linear_grab, "translationX", sv_enveloped_linear_grab.getWidth(), 0);
            oaTranHide.setDuration(500);
            oaTranHide.setInterpolator(new DecelerateInterpolator());
            oaTranHide.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    sv_enveloped_linear_grab.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            oaTranHide.start();
        } else {//显示抓红包面板
            // Show: the bar and bubble are hidden, exposure is logged, and the banner moves over
            // 500 ms and then shakes.
            panelShown = true;
            sv_enveloped_frameLayout.setVisibility(View.GONE);
            sv_enveloped_linear.setVisibility(View.GONE);
            sv_enveloped_linear_grab.clearAnimation();
            sv_enveloped_linear_grab.setVisibility(View.VISIBLE);
            trackEntranceView();
            ObjectAnimator oaTranShow = ObjectAnimator.ofFloat(sv_enveloped_linear_grab, "translationX", 0, sv_enveloped_linear_grab.getWidth());
            oaTranShow.setDuration(500);
            oaTranShow.setInterpolator(new AccelerateDecelerateInterpolator());
            oaTranShow.start();
            oaTranShow.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    shakeGrabView();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });


        }

    }

    /**
     * Reloaded on each call. toggleGrabPanel clears this animation before it moves the banner.
     */
    public void shakeGrabView() {
        //抓红包入口抖动效果
        Animation mShake = AnimationUtils.loadAnimation(context, R.anim.del_ios_shake);
        sv_enveloped_img_grab.startAnimation(mShake);
    }

    /**
     * 红包雨进度刷新
     */
    public void requestRedRainInfo() {
        // A GET is sent only for logged-in users, and its result goes to updateProgress. Failures
        // and errors are ignored, so the widget keeps its last state.
        if (UserUtil.isLogin(context)) {
            new NetRequester(ServerUrls.socialDefaultUrl, "/show/api/show/get_red_rain_info")
                    .setEntityCallback(new RedEnvelopedInfo(), new NetCallback<RedEnvelopedInfo>() {
                        @Override
                        public void callSucc(RedEnvelopedInfo redEnvelopedInfo) {
                            handleInfo(redEnvelopedInfo);
                        }

                        public void handleInfo(RedEnvelopedInfo response) {
                            if (response != null) {
                                updateProgress(response.isLastHour, response.look_num, response.all_num, response.all_wave, response.wave_num);
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                        }

                        @Override
                        public void callError(NetError error) {

                        }
                    }).get();
        } else {
            // Logged out: an open banner is pulled back and tip 7 is shown, unless the user closed
            // it earlier; the text comes from redRainData.
            if (panelShown) {
                sv_enveloped_linear.setVisibility(View.GONE);
                redRainEnded = true;
                toggleGrabPanel();
            }
            //未登录显示的泡泡文案
            if (showNoLoginTips) {
                showTips(7, redRainData.noLoginTips);
            }
        }
    }

    /**
     * 左滑抓红包之后下发请求,服务器端清除数据
     */
    private void requestCleanRedRain() {
        //关闭抓红包面板
        redRainEnded = true;
        // The banner closes before the request, so the screen does not wait on the network. The
        // reply's counts, with isLastHour forced to 0, then redraw the bar.
        toggleGrabPanel();

        new NetRequester(ServerUrls.socialDefaultUrl, "/show/api/show/clean_red_rain_info")
                .setEntityCallback(new RedEnvelopedClean(), new NetCallback<RedEnvelopedClean>() {
                    @Override
                    public void callSucc(RedEnvelopedClean redEnvelopedClean) {
                        handleClean(redEnvelopedClean);
                    }

                    public void handleClean(RedEnvelopedClean response) {
                        if (response != null) {
                            updateProgress(0, response.look_num, response.all_num, response.all_wave, response.wave_num);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                    }

                    @Override
                    public void callError(NetError error) {

                    }
                }).get();


    }


    /**
     * Drops pending 220 and 110 posts so that no delayed step touches views after teardown, and
     * frees the sound player.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sv_enveloped_frameLayout) {
            //点击进度条跳转登录
            if (!UserUtil.isLogin(context)) {
                // Taps on the bar and on the bubble only act for logged-out users, who are sent to
                // login.
                Router.create("jumeimall://page/login").start(context);
                //进度条点击统计
                trackProgressClick();
            }

        } else if (id == R.id.sv_enveloped_linear) {
            //点击进度条气泡，跳转登录
            if (!UserUtil.isLogin(context)) {
                Router.create("jumeimall://page/login").start(context);
                trackLoginClick();
            }
        } else if (id == R.id.sv_enveloped_img_grab) {
            //点击横幅，跳转抓红包
            if (redRainData != null && !TextUtils.isEmpty(redRainData.activityUrl)) {
                // A banner tap does nothing without a bound config that has a non-empty
                // activityUrl.
                Router.create(redRainData.activityUrl).start(context);
                trackEntranceClick();
            }
        } else if (id == R.id.sv_enveloped_img_close) {
            //关闭气泡
            sv_enveloped_linear.setVisibility(View.GONE);
            // What the close affects depends on lastTipType: type 6 is muted for good through
            // prefs, type 7 only for this holder, and other types reopen at the next different
            // tip.
            if (lastTipType == 6) {
                //关闭气泡不再显示文字
                PrefsChangeDispatcher.getInstance(context).getPrefs().edit().putBoolean("show_bubble_text", false).commit();
            } else if (lastTipType == 7) {
                //不再显示登录 气泡
                showNoLoginTips = false;
            }
            trackBubbleClose();
        }
    }

    //进度条点击统计
    private void trackProgressClick() {
        // Each tracker sends one sensors event with fixed material fields for the recommend page.
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "红包雨进度条点击");
        paramsForSA.put("material_id", "progress_bar");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, context);
    }

    //气泡曝光统计
    private void trackBubbleView() {
        // Called from showTips each time the bubble is open after new text is set.
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "气泡曝光");
        paramsForSA.put("material_id", "bubble");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, context);
    }

    //气泡登录点击统计
    private void trackLoginClick() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "气泡登录");
        paramsForSA.put("material_id", "to_login");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, context);
    }

    //气泡关闭统计
    private void trackBubbleClose() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "关闭气泡");
        paramsForSA.put("material_id", "close_bubble");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, context);
    }

    //抓红包入口点击统计
    private void trackEntranceClick() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "点击浮窗");
        paramsForSA.put("material_id", "the_entrance");
        paramsForSA.put("params", "to_jointhegame");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, context);
    }

    //抓红包入口曝光统计
    private void trackEntranceView() {
        // Called from toggleGrabPanel each time the banner is shown.
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "浮窗曝光");
        paramsForSA.put("material_id", "the_entrance");
        paramsForSA.put("params", "network_normal");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, context);
    }

    //左滑关闭浮窗统计
    private void trackSwipeClose() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "左滑关闭浮窗");
        paramsForSA.put("material_id", "the_entrance");
        paramsForSA.put("params", "close_thewindows");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, context);
    }
}
