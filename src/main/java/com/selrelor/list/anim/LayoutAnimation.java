/*
 * Floats heart icons up through a relative layout. add(count) queues icon-creation messages on a
 * handler, 150 ms apart, capped per call and by a total for icons on screen; beginForever instead
 * posts one icon every 250 to 349 ms until stopForever. Each icon is a plain View added to the
 * layout and driven by a 3000 ms animator whose update listener walks five stages (pop in, settle,
 * rise, rise, fade) along random offsets drawn per icon. When its animation ends the icon is
 * removed, and mViewCount is lowered for icons that came from add().
 */
package com.selrelor.list.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.list.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LayoutAnimation extends RelativeLayout {

    /**
     * Stops beginForever from starting a second chain, and is checked after each forever icon to
     * decide whether to post the next.
     */
    private boolean mIsForever = false;
    private static final int CREATE_VIEW_MSG = 998;
    private static final int CREATE_FOREVER_VIEW_MSG = 9999;
    /**
     * Picked by index modulo 25, the array length, so successive records cycle through the
     * drawables.
     */
    private static final int[] ICONS = {R.drawable.heart0, R.drawable.heart1, R.drawable.heart2, R.drawable.heart3, R.drawable.heart4, R.drawable.heart5, R.drawable.heart6, R.drawable.heart7,
            R.drawable.heart8, R.drawable.heart9, R.drawable.heart10, R.drawable.heart11, R.drawable.heart12, R.drawable.heart13, R.drawable.heart14, R.drawable.heart15,
            R.drawable.heart16, R.drawable.heart17, R.drawable.heart18, R.drawable.heart19, R.drawable.heart20, R.drawable.heart21, R.drawable.heart22, R.drawable.heart23,
            R.drawable.heart24};

    /**
     * Holds each icon from creation until its animation ends, for both add() and forever icons.
     */
    private List<View> mIconViews = new ArrayList<>();
    /**
     * Only icons from add(), so the end listener can tell which finished icons lower mViewCount.
     */
    private List<View> mCountedViews = new ArrayList<>();

    private Random mRandom;
    private Context mContext;

    //根据需求修改的值-------------
    private int mIconSize; //图标大小
    /**
     * Peak scale reached at the end of the first stage before settling to 1.
     */
    private final float mIconSizeRate = 1.2f; //图标放大倍率
    private final int mMaxTotalHeart = 15; //屏幕上图标最大数量
    private final int mMaxAddHeart = 5; //一次最大点赞手势数
    private float mFirstStage = 0.02f; //放大到 1.2 倍并定位
    private float mSecondStage = 0.12f; //从 1.2 倍缩回 1 倍
    private float mThirdStage = 0.5f; //上升
    private float mFourthStage = 0.65f; //继续上升, 之后淡出
    /**
     * Icons from add() that are queued or animating; add() keeps it at or below mMaxTotalHeart.
     */
    private int mViewCount;
    /**
     * Raised once per add() icon and reset to 0 after passing 100000; it only selects the
     * drawable.
     */
    private int mViewRecord = 0;
    /**
     * Defaults come from initData and are replaced by the measured size; each icon's offsets use
     * the values current when its listener is built.
     */
    private int mLayoutWidth = 0;
    private int mLayoutHeight = 0;
    private int mDuration = 3000;

    public LayoutAnimation(Context context) {
        this(context, null);

    }

    public LayoutAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored so icon paths use the layout's real size rather than the defaults.
        mLayoutWidth = getMeasuredWidth();
        mLayoutHeight = getMeasuredHeight();
    }

    //开始无限点赞
    public void beginForever() {
        if (!mIsForever) {
            // Clears any leftover forever message before starting, so only one chain is pending.
            mHandler.removeMessages(CREATE_FOREVER_VIEW_MSG);
            mIsForever = true;
            forever();
        }
    }

    //设置表情大小
    public void setIconSize(int px) {
        this.mIconSize = px;
    }

    //设置分阶段执行 必须满足 0< first < second < third < fourth < 1
    public void setStages(float first, float second, float third, float fourth) {
        // Sets out of order are ignored and the old stages kept; the strict order also keeps every
        // stage width in the update listener above zero.
        if (first > 0 && first < second && second < third && third < fourth && fourth < 1) {
            mFirstStage = first;
            mSecondStage = second;
            mThirdStage = third;
            mFourthStage = fourth;
        }
    }

    //停止无限点赞
    public void stopForever() {
        mHandler.removeMessages(CREATE_FOREVER_VIEW_MSG);
        mIsForever = false;

    }

    private void forever() {
        Message message = Message.obtain();
        message.what = CREATE_FOREVER_VIEW_MSG;
        int min = 250;             //时间区间[250,350)
        // Math.random() is in [0,1), so the delay is an int from 250 to 349 ms.
        int time = (int) (Math.random() * 100 + min);
        mHandler.sendMessageDelayed(message, time);
    }

    private LeakSafeHandler mHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CREATE_VIEW_MSG:
                    // The counter stays bounded; the modulo on ICONS keeps any value a valid
                    // index.
                    if (mViewRecord > 100000) {
                        mViewRecord = 0;
                    } else {
                        mViewRecord++;
                    }
                    // createView adds the icon hidden and at scale 0; it is shown here just before
                    // its animation starts.
                    View newView = createView(mViewRecord);
                    mCountedViews.add(newView);
                    mIconViews.add(newView);
                    newView.setVisibility(View.VISIBLE);
                    startAnim(newView);
                    break;
                case CREATE_FOREVER_VIEW_MSG:
                    // Forever icons get a random drawable and skip mCountedViews, so they never
                    // touch mViewCount or the add() cap.
                    View foreverView = createView(Math.abs((new Random()).nextInt()));
                    mIconViews.add(foreverView);
                    foreverView.setVisibility(View.VISIBLE);
                    startAnim(foreverView);
                    // Checked after the icon is started, so stopForever ends the chain even if
                    // this message was already being handled.
                    if (mIsForever) {
                        forever();
                    }
                    break;
            }
            return false;
        }
    });


    private void initData(Context context) {
        mContext = context;
        // Icons default to 25 dp, and the layout is taken as 80 by 360 dp until onMeasure runs.
        mIconSize = DisplayUtils.dipToPx(getContext(), 25);
        mRandom = new Random();
        mLayoutWidth = DisplayUtils.dipToPx(getContext(), 80f);
        mLayoutHeight = DisplayUtils.dipToPx(getContext(), 360f);
    }

    private View createView(int viewRecord) {
        View newView = new View(mContext);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mIconSize, mIconSize);
        // The icon starts at bottom centre until setX and setY take
        // over.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // Icon shape comes from the record number, so add() icons follow ICONS in order.
        newView.setBackgroundResource(ICONS[viewRecord % ICONS.length]);
        newView.setLayoutParams(lp);
        // Scale 0 keeps the icon invisible until the first update frame sets its scale.
        newView.setScaleX(0);
        newView.setScaleY(0);

        LayoutAnimation.this.addView(newView);
        newView.setVisibility(View.GONE);
        return newView;
    }

    /**
     * With mViewCount 12 and count 8, count is cut to 5 and then to 15 minus 12, so 3; three
     * messages go out at 0, 150 and 300 ms and mViewCount becomes 15 at once, before any icon
     * appears. At exactly 15, count becomes 0 and nothing is queued.
     */
    public void add(int count) {
        if (mViewCount <= mMaxTotalHeart) {
            if (count > mMaxAddHeart) {
                count = mMaxAddHeart;
            }
            if (mViewCount + count > mMaxTotalHeart) {
                count = mMaxTotalHeart - mViewCount;
            }
            mViewCount += count;
            for (int i = 1; i <= count; i++) {
                Message message = new Message();
                message.what = CREATE_VIEW_MSG;
                if (i == 1) {
                    mHandler.sendMessage(message);
                } else {
                    //每个间隔150ms
                    mHandler.sendMessageDelayed(message, (i - 1) * (150));
                }

            }
        }
    }

    private void startAnim(View view) {
        ValueAnimator valueAnimator = getAnimator(view);

        view.setTag(valueAnimator);
        valueAnimator.start();
    }

    private ValueAnimator getAnimator(View view) {
        // This resolves to ValueAnimator's static ofFloat, a plain animator from 1 to 0 with no
        // target; only the listeners use its value.
        ValueAnimator objectAnimator = ObjectAnimator.ofFloat(1f, 0f);

        objectAnimator.setDuration(this.mDuration);
        objectAnimator.addUpdateListener(new PraiseAnimatorUpdateListener(view));
        objectAnimator.addListener(new PraiseAnimationListener(view));
        return objectAnimator;
    }

    /**
     * Maps elapsed fraction to scale, position and alpha for one icon, each stage starting from
     * the point the previous stage stored. Its offsets are drawn once here, so each icon keeps one
     * path for its whole animation.
     */
    private class PraiseAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View mView;

        /**
         * End points of stages 1, 2 and 3, each the start of the next stage.
         */
        private PointF mLocation1 = new PointF();
        private PointF mLocation2 = new PointF();
        private PointF mLocation3 = new PointF();

        private float mOffsetX1;
        private float mOffsetY1;
        private float mOffsetX2;
        private float mOffsetY2;
        private float mOffsetX3;
        private float mOffsetY3;
        private float mOffsetX4;
        private float mOffsetY4;

        public PraiseAnimatorUpdateListener(View view) {
            this.mView = view;

            // Offsets read the layout size as it stands when the icon's animator is built.
            mOffsetX1 = getXOffset(1);
            mOffsetY1 = getYOffset(1);
            mOffsetX2 = getXOffset(2);
            mOffsetY2 = getYOffset(2);
            mOffsetX3 = getXOffset(3);
            mOffsetY3 = getYOffset(3);
            mOffsetX4 = getXOffset(4);
            mOffsetY4 = getYOffset(4);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Object obj = animation.getAnimatedValue();
            float rate = 1;
            if (obj != null) {
                // 动画值从 1 到 0, 转为从 0 到 1
                rate = 1f - (Float) obj;
            }

            //完全不透明
            if (rate >= 0 && rate < mFirstStage) {
                // With the first stage at 0.02, rate 0.01 gives position 0.5 and scale 0.6, and
                // the icon is halfway from (width/2, height - iconSize) toward its first offset.
                float position = rate / mFirstStage;
                float scale = mIconSizeRate * position;
                this.mView.setScaleX(scale);
                this.mView.setScaleY(scale);
                mLocation1.x = mLayoutWidth / 2 + mOffsetX1 * (rate / mFirstStage);
                mLocation1.y = mLayoutHeight - mOffsetY1 * (rate / mFirstStage) - mIconSize;

                this.mView.setX(this.mLocation1.x);
                this.mView.setY(this.mLocation1.y);
                //缩放效果
            } else if (rate >= mFirstStage && rate < mSecondStage) {
                // Position stays put; scale falls linearly from 1.2 to 1, e.g. rate 0.07 with
                // defaults gives 1.1.
                float position = (rate - mFirstStage) / (mSecondStage - mFirstStage);
                float scale = mIconSizeRate - position * (mIconSizeRate - 1);
                this.mView.setScaleX(scale);
                this.mView.setScaleY(scale);
                //上升
            } else if (rate >= mSecondStage && rate < mThirdStage) {
                // Moves linearly from the first point by the stage-2 offsets; positive y offsets
                // are subtracted, so the icon rises.
                mLocation2.x = mLocation1.x + mOffsetX2 * ((rate - mSecondStage) / (mThirdStage - mSecondStage));
                mLocation2.y = mLocation1.y - mOffsetY2 * ((rate - mSecondStage) / (mThirdStage - mSecondStage));

                this.mView.setX(this.mLocation2.x);
                this.mView.setY(this.mLocation2.y);
            } else if (rate >= mThirdStage && rate < mFourthStage) {
                // The stage-3 x offset is 0 and the y offset 40 px, so this stretch goes straight
                // up.
                mLocation3.x = mLocation2.x + mOffsetX3 * ((rate - mThirdStage) / (mFourthStage - mThirdStage));
                mLocation3.y = mLocation2.y - mOffsetY3 * ((rate - mThirdStage) / (mFourthStage - mThirdStage));

                this.mView.setX(this.mLocation3.x);
                this.mView.setY(this.mLocation3.y);
            } else {
                // y shrinks toward 0, the layout's top, while alpha falls; with the fourth stage
                // at 0.65, rate 0.825 gives position 0.5, half the y and alpha 0.5. A null value
                // leaves rate at 1, the final frame.
                float position = (rate - mFourthStage) / (1f - mFourthStage);
                this.mView.setY(this.mLocation3.y * (1 - position));
                this.mView.setAlpha(1 - position);
            }
        }
    }

    private class PraiseAnimationListener implements Animator.AnimatorListener {

        private View mView;

        public PraiseAnimationListener(View view) {
            this.mView = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (mView != null) {
                // Hidden and dropped from the active list at once; detaching it from the layout
                // waits for a later handler turn, outside this animator callback.
                mIconViews.remove(mView);
                mView.setVisibility(View.GONE);
                mView.setAnimation(null);
                // Listeners are cleared first so the cancel below calls none of them.
                animation.removeAllListeners();
                animation.cancel();
                // The posted runnable runs after this method returns, so mView is still set when
                // mCountedViews is checked below.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LayoutAnimation.this.removeView(mView);
                        mView = null;
                        LayoutAnimation.this.postInvalidate();
                    }
                });
                // The guard keeps the count from going below zero. Only icons started through add()
                // lower it.
                if (mCountedViews.remove(mView) && mViewCount > 0) {
                    mViewCount--;
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

    }

    /**
     * Random pixel shift per stage: stage 1 within [-w/12, w/12), stages 2 and 4 within [-w/4,
     * w/4), stage 3 none. For w 240, stage 1 is nextInt(40) - 20, so -20 to 19. A width of zero or
     * less returns 0 before nextInt is reached.
     */
    private int getXOffset(int stage) {
        int result = 0;
        if (mLayoutWidth <= 0) {
            return result;
        }

        switch (stage) {
            case 1:
                result = mRandom.nextInt(mLayoutWidth / 6) - mLayoutWidth / 12;
                break;
            case 2:
                result = mRandom.nextInt(mLayoutWidth / 2) - mLayoutWidth / 4;
                break;
            case 3:
                result = 0;
                break;
            case 4:
                result = mRandom.nextInt(mLayoutWidth / 2) - mLayoutWidth / 4;
                break;
        }
        return result;
    }

    /**
     * Upward pixel shift per stage: stage 1 from h/8 up to h/4, stage 2 from h/5 up to h/3, stage
     * 3 a fixed 40, other stages 0. For h 720, stage 1 is 90 + nextInt(90), so 90 to 179, and
     * stage 2 is 144 + nextInt(96), so 144 to 239.
     */
    private int getYOffset(int stage) {
        int result = 0;
        if (mLayoutHeight <= 0) {
            return result;
        }

        switch (stage) {
            case 1:
                int min = mLayoutHeight / 8;
                int max = mLayoutHeight / 4;
                result = min + mRandom.nextInt(max - min);
                break;
            case 2:
                min = mLayoutHeight / 5;
                max = mLayoutHeight / 3;
                result = min + mRandom.nextInt(max - min);
                break;
            case 3:
                result = 40;
                break;
        }
        return result;
    }

}
