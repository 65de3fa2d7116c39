/*
 * Shows queued gratuity items one at a time, each as an inflated card that scales and fades in,
 * pulses, then fades out. pendingGratuities is the queue, and its head is the card on screen. When
 * a show ends, it schedules message 699 after the head's stay time and starts an endlessly
 * repeating pulse. Message 699 cancels the pulse, the cancel callback starts the hide, and when
 * the hide ends the card is removed, the head is dropped and the next item shows. While more items
 * wait, 699 is sent after 1500 ms so cards rotate faster.
 */
package com.jm.android.jmav.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class RedHeartAnimationView extends LinearLayout {
    private Context context;
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    private LayoutInflater inflater;
    private int showDuration = 500;
    private int hideDuration = 500;

    /**
     * Card on screen, or null after its hide ends; heartContainer belongs to it and is the view
     * the pulse scales.
     */
    private View currentView;
    private FrameLayout heartContainer;
    private ObjectAnimator pulseAnimator;
    private ArrayList<RedGratuityInfo> pendingGratuities;

    private final float pulseMinScale = 0.8f;//缩放比例范围设置
    private final float pulseSplit = 0.75f;//最小缩放比例到原比例的时间设置
    /**
     * Added to showDuration, this gives the 1500 ms after which a card yields to waiting items.
     */
    private final int delayMillis = 1000;//多个礼物停留时间
    private final int displayMillis = 1000;


    LeakSafeHandler messageHandler;

    public static class RedGratuityInfo implements Serializable {
        public String mMoney;
        public String mUserName;
        public int mAnimationDuration;
        public String picUrl;
        public String des;
    }

    private class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public ScaleUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each 1000 ms cycle maps progress 0 to 0.75 onto scale 1 to 0.8, and 0.75 to 1 back
            // onto 0.8 to 1. Progress 0.375 and 0.875 both give 0.9.
            float process = (float) animation.getAnimatedValue();
            if (process >= 0 && process < pulseSplit) {
                float currentScale = 1f - process / pulseSplit * (1f - pulseMinScale);
                view.setScaleX(currentScale);
                view.setScaleY(currentScale);
            } else {
                float currentScale = pulseMinScale + (process - pulseSplit) / (1 - pulseSplit) * (1f - pulseMinScale);
                view.setScaleX(currentScale);
                view.setScaleY(currentScale);
            }
        }
    }

    private class PulseAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // The pulse repeats forever and never ends by itself, so its cancellation is what
            // starts the hide.
            fadeOutCurrent();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    private class ShowAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            int duration = 0;
            //动画显示完成后，开启停留定时
            synchronized (pendingGratuities) {
                if (pendingGratuities.size() > 0) {
                    //取出当前的礼物停留时长
                    RedGratuityInfo info = pendingGratuities.get(0);
                    // The stay time comes from the queue head, which is the card just shown. An
                    // empty queue or a parsed 0 falls back to 6000 ms.
                    duration = info.mAnimationDuration;
                }
            }

            if (duration == 0) {
                //默认6秒
                duration = 6000;
            }
            messageHandler.sendEmptyMessageDelayed(699, duration);

            startPulse();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private class HideAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (currentView != null) {
                removeView(currentView);
                currentView = null;
            }
            synchronized (pendingGratuities) {
                if (pendingGratuities.size() > 0) {
                    // The head is removed only now, after its card is gone, so get(0) matches the
                    // card on screen for its whole life.
                    pendingGratuities.remove(0);
                }
                //如果还有礼物，不需要延迟，直接出队列显示
                if (pendingGratuities.size() > 0) {
                    // The next card starts at once, inside the queue lock.
                    showNext();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public RedHeartAnimationView(Context context) {
        this(context, null);
    }

    public RedHeartAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedHeartAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageHandler = new LeakSafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 699:
                        // Dropping other pending 699 messages makes one timeout end one card; the
                        // next card schedules its own.
                        messageHandler.removeMessages(699);
                        cancelPulse();
                        break;
                }
                return false;
            }
        });
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        pendingGratuities = new ArrayList<>();
        initAnimations();
    }

    private void initAnimations() {
        //显示动画
        showAnimation = new AnimationSet(true);

        AlphaAnimation alphaAnimationShow = new AlphaAnimation(0.0f, 1.0f);

        // Both parts share the set's interpolator and 500 ms duration and scale about the view
        // center. Fill-after keeps the card opaque at full size once shown.
        ScaleAnimation scaleAnimationShow = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        showAnimation.addAnimation(alphaAnimationShow);
        showAnimation.addAnimation(scaleAnimationShow);
        showAnimation.setDuration(showDuration);
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new ShowAnimationListener());

        //隐藏动画
        hideAnimation = new AnimationSet(true);
        AlphaAnimation alphaAnimationClose = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnimationHide = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Only the alpha part is added, so the card fades out without shrinking.
        hideAnimation.addAnimation(alphaAnimationClose);
        hideAnimation.setDuration(hideDuration);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new HideAnimationListener());
    }

    /**
     * 爱心入队列
     */
    private void enqueueGratuity(String money, String duration, String name, String picUrl, String des) {
        RedGratuityInfo redGratuityInfo = new RedGratuityInfo();
        redGratuityInfo.mMoney = money;
        redGratuityInfo.picUrl = picUrl;
        try {
            // duration is in seconds, so "3" becomes 3000 ms; text that is not an integer falls
            // back to 5000 ms.
            redGratuityInfo.mAnimationDuration = Integer.parseInt(duration) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            redGratuityInfo.mAnimationDuration = 5000;
        }
        redGratuityInfo.mUserName = name;
        redGratuityInfo.des = des;
        synchronized (pendingGratuities) {
            pendingGratuities.add(redGratuityInfo);
        }
    }

    /**
     * 外部调用，显示爱心
     */
    public void showGratuity(String money, String duration, String name, String picUrl, String des) {
        //先入队列，然后再从队列中取
        enqueueGratuity(money, duration, name, picUrl, des);
        // With no card on screen, the new item shows at once. Otherwise the current card leaves
        // after 1500 ms, and the new one follows when that hide ends.
        if (getChildCount() == 0) {
            showNext();
        } else {
            messageHandler.sendEmptyMessageDelayed(699, showDuration + delayMillis);
        }
    }


    private void showNext() {
        if (pendingGratuities.size() == 0)
            return;
        RedGratuityInfo info = pendingGratuities.get(0);
        bindView(info);
        addView(currentView);
        currentView.startAnimation(showAnimation);
        //开启多条延迟爱心滚动
        //有下一条的时候
        if (pendingGratuities.size() > 1) {
            messageHandler.sendEmptyMessageDelayed(699, showDuration + delayMillis);
        }

    }


    /**
     * 爱心缩放动画
     */
    private void startPulse() {
        createPulse();
        pulseAnimator.start();
    }

    /**
     * 取消爱心动画
     */
    void cancelPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    private void fadeOutCurrent() {
        if (currentView != null) {
            currentView.startAnimation(hideAnimation);
        }

    }

    private void bindView(RedGratuityInfo gratuityInfo) {
        // A fresh card is inflated for each item and replaces currentView and heartContainer.
        // Picasso loads the image from picUrl, and the user line shows des.
        currentView = inflater.inflate(R.layout.red_heart_view, null);
        heartContainer = (FrameLayout) currentView.findViewById(R.id.fl_red_heart);
        ImageView ivHeart = (ImageView) currentView.findViewById(R.id.iv_redheart);
        Picasso.with(getContext()).load(gratuityInfo.picUrl).into(ivHeart);
        TextView tvMoney = (TextView) currentView.findViewById(R.id.tv_readheart_money);

        TextView tvUserName = (TextView) currentView.findViewById(R.id.tv_redheart_user);
        tvUserName.setText(gratuityInfo.des);
    }

    private void createPulse() {
        if (heartContainer != null) {

            // The animator only produces progress from 0 to 1 each second. ScaleUpdateListener
            // applies the scale to heartContainer on every frame.
            pulseAnimator = ObjectAnimator.ofFloat(heartContainer, "pulse", 0, 1);
            pulseAnimator.setDuration(1000);
            pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
            //无限次
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.addUpdateListener(new ScaleUpdateListener(heartContainer));
            pulseAnimator.addListener(new PulseAnimatorListener());
        }
    }

}
