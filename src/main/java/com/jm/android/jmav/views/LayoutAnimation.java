/*
 * Floats heart icons up from the bottom center of this layout. Hearts come from two sources.
 * addHearts queues a bounded burst of handler messages. start and stop drive a self-rescheduling
 * message that adds one random heart every 250 to 349 ms while running is set. Each message
 * creates a child view and a 3000 ms animator. The animator's update listener moves, scales and
 * fades the heart along a randomized staged path, and its end listener removes the view and lowers
 * the heart count.
 */
package com.jm.android.jmav.views;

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
import com.selrelor.web.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LayoutAnimation extends RelativeLayout {
    private Context context;
    /**
     * Raised by addHearts when a burst is queued, before its views exist, and lowered by each
     * finished animation while above zero; addHearts caps it at maxCount.
     */
    private int activeCount;//当前爱心数
    /**
     * Hearts created and not yet ended; each is added before its animator starts and removed in
     * AnimationEndListener.
     */
    List<View> activeViews;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int duration = 3000;
    private final float maxScale = 1.2f;
    private final int maxCount = 20;
    private final int maxBatch = 5;


    private int iconSize;
    /**
     * Stage bounds are fractions of the progress, which runs 0 to 1; the trailing notes give the
     * matching animator value, which runs 1 to 0. Before stageOneEnd the heart grows, before
     * stageTwoEnd it shrinks back to 1, through stageFourEnd it drifts, and after that it fades.
     */
    private float stageOneEnd = 0.02f;//0.98-1  scale: 0-1.2
    private float stageTwoEnd = 0.12f; //0.88-0.98  scale:1.2-1
    private float stageThreeEnd = 0.5f;//0.5-0.88   scale:1
    private float stageFourEnd = 0.65f;//0.35-0.5  scale:1
    private Random random;
    private int heartIndex = 0;
    boolean running = false;

    private LeakSafeHandler messageHandler;

    private static final int[] heartIcons = new int[]{
            R.drawable.heart0,
            R.drawable.heart1,
            R.drawable.heart2,
            R.drawable.heart3,
            R.drawable.heart4,
            R.drawable.heart5,
            R.drawable.heart6,
            R.drawable.heart7,
            R.drawable.heart8,
            R.drawable.heart9,
            R.drawable.heart10,
            R.drawable.heart11,
            R.drawable.heart12,
            R.drawable.heart13,
            R.drawable.heart14,
            R.drawable.heart15,
            R.drawable.heart16,
            R.drawable.heart17,
            R.drawable.heart18,
            R.drawable.heart19,
            R.drawable.heart20,
            R.drawable.heart21,
            R.drawable.heart22,
            R.drawable.heart23,
            R.drawable.heart24,
    };

    private class AnimationEndListener implements Animator.AnimatorListener {
        private View view;

        public AnimationEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (view == null) {
                return;
            }
            activeViews.remove(view);

            view.setVisibility(GONE);
            view.setAnimation(null);
            // Listeners are removed before cancel, so cancel cannot call back into this listener.
            animation.removeAllListeners();
            animation.cancel();
            // Removing the child is deferred to a later handler turn instead of happening inside
            // the animator callback. Clearing view afterwards makes any later call return at the
            // null check.
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeView(view);
                    view = null;
                    postInvalidate();
                }
            });

            if (activeCount > 0)
                activeCount--;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Offsets are drawn once, when the listener is built, from the size known at that moment, so
     * each heart follows its own path.
     */
    private class HeartPathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private float offsetX1;
        private float offsetY1;
        private float offsetX2;
        private float offsetY2;
        private float offsetX3;
        private float offsetY3;
        private float offsetX4;
        private float offsetY4;
        private PointF basePoint = new PointF();
        private PointF midPoint = new PointF();
        private PointF endPoint = new PointF();

        private View view;

        public HeartPathUpdateListener(View view) {
            this.view = view;
            offsetX1 = randomOffsetX(1);
            offsetY1 = randomOffsetY(1);

            offsetX2 = randomOffsetX(2);
            offsetY2 = randomOffsetY(2);

            offsetX3 = randomOffsetX(3);
            offsetY3 = randomOffsetY(3);

            offsetX4 = randomOffsetX(4);
            offsetY4 = randomOffsetY(4);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Object value = animation.getAnimatedValue();
            // The animator runs 1 to 0, so process runs 0 to 1; a missing value counts as
            // finished.
            float process = 1;
            if (value != null)
                process = 1 - (float) value;


            if (process >= 0 && process < stageOneEnd) {
                // With stageOneEnd 0.02, process 0.01 gives scale 1.2 * 0.5 = 0.6, and the heart
                // has risen half of offsetY1.
                float currentScale = maxScale * (process / stageOneEnd);
                view.setScaleX(currentScale);
                view.setScaleY(currentScale);

                // The heart starts at the horizontal center, one icon height above the bottom, and
                // covers the same fraction of offsetX1 and offsetY1. basePoint keeps the last
                // position for later stages.
                basePoint.x = viewWidth / 2 + offsetX1 * (process / stageOneEnd);
                basePoint.y = viewHeight - offsetY1 * (process / stageOneEnd) - iconSize;
                view.setX(basePoint.x);
                view.setY(basePoint.y);

            } else if (process >= stageOneEnd && process < stageTwoEnd) {
                // Shrinks linearly from maxScale to 1 while the position holds. With stages 0.02
                // and 0.12, process 0.07 gives 1.2 - 0.5 * 0.2 = 1.1.
                float currentScale = maxScale - (process - stageOneEnd) / (stageTwoEnd - stageOneEnd) * (maxScale - 1);
                view.setScaleX(currentScale);
                view.setScaleY(currentScale);

            } else if (process >= stageTwoEnd && process < stageThreeEnd) {
                // Drifts from basePoint by the covered share of offsetX2 and rises by offsetY2;
                // midPoint keeps the last value for the next stage.
                midPoint.x = basePoint.x + offsetX2 * ((process - stageTwoEnd) / (stageThreeEnd - stageTwoEnd));
                midPoint.y = basePoint.y - offsetY2 * ((process - stageTwoEnd) / (stageThreeEnd - stageTwoEnd));

                view.setX(midPoint.x);
                view.setY(midPoint.y);
            } else if (process >= stageThreeEnd && process < stageFourEnd) {
                // offsetX3 is always 0, so this stage rises straight up by offsetY3, which is 40
                // px when the height is positive.
                endPoint.x = midPoint.x + offsetX3 * ((process - stageThreeEnd) / (stageFourEnd - stageThreeEnd));
                endPoint.y = midPoint.y - offsetY3 * ((process - stageThreeEnd) / (stageFourEnd - stageThreeEnd));

                view.setX(endPoint.x);
                view.setY(endPoint.y);
            } else {
                // Alpha falls linearly from 1 at stageFourEnd to 0 at the end, and Y shrinks by
                // the same factor toward the top edge. With stageFourEnd 0.65, process 0.825 gives
                // alpha 0.5 and half of endPoint.y.
                float alpha = 1 - (process - stageFourEnd) / (1 - stageFourEnd);
                view.setY(endPoint.y * alpha);
                view.setAlpha(alpha);
            }
        }
    }


    public LayoutAnimation(Context context) {
        this(context, null);
    }

    public LayoutAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activeViews = new ArrayList<>();
        messageHandler = new LeakSafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Burst heart from addHearts; heartIndex cycles through the icons in order.
                    case 998:
                        if (heartIndex > 100000) {
                            heartIndex = 0;
                        } else {
                            heartIndex++;
                        }
                        View view = createHeartView(heartIndex);
                        activeViews.add(view);
                        view.setVisibility(VISIBLE);
                        animateView(view);
                        break;
                    // Continuous heart with a random icon. The chain reschedules itself only while
                    // running is set.
                    case 9999:
                        View v = createHeartView(Math.abs(new Random().nextInt()));
                        activeViews.add(v);
                        v.setVisibility(VISIBLE);
                        animateView(v);
                        if (running) {
                            scheduleNext();
                        }
                        break;
                }
                return false;
            }
        });
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces the dip defaults from init. Hearts created later use the measured size for
        // their start point and offset ranges.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void start() {
        if (running) {
            return;
        }
        // Clearing pending messages first keeps a single delayed chain alive.
        messageHandler.removeMessages(9999);
        running = true;
        scheduleNext();
    }

    public void stop() {
        messageHandler.removeMessages(9999);
        running = false;
    }

    public void setIconSize(int size) {
        this.iconSize = size;
    }

    public void setStages(float oneStageEnd, float twoStageEnd, float threeStage, float fourStage) {
        // New values apply only when 0 < one < two < three < four < 1. Any other set is ignored
        // and the previous stages stay.
        if ((oneStageEnd > 0
                && oneStageEnd < twoStageEnd && twoStageEnd < threeStage && threeStage < fourStage) && fourStage < 1) {
            stageOneEnd = oneStageEnd;
            stageTwoEnd = twoStageEnd;
            stageThreeEnd = threeStage;
            stageFourEnd = fourStage;
        }
    }

    private void scheduleNext() {
        Message message = Message.obtain();
        message.what = 9999;
        // Math.random() * 100 lies in [0, 100), so the delay is 250 to 349 ms.
        int time = 250 + (int) (Math.random() * 100);
        messageHandler.sendMessageDelayed(message, time);
    }

    private void init(Context context) {
        this.context = context;
        iconSize = DisplayUtils.dipToPx(getContext(), 25);
        random = new Random();
        // Defaults of 80 by 360 dip are used until onMeasure runs.
        this.viewWidth = DisplayUtils.dipToPx(getContext(), 80);
        this.viewHeight = DisplayUtils.dipToPx(getContext(), 360);
    }

    /**
     * Adds the heart as a hidden, zero-scale square child of iconSize. The bottom-center rules
     * place it until the update listener starts setting X and Y directly. index is reduced modulo
     * the icon count.
     */
    View createHeartView(int index) {
        View view = new View(context);
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        view.setBackgroundResource(heartIcons[index % heartIcons.length]);
        view.setLayoutParams(layoutParams);
        view.setScaleX(0);
        view.setScaleY(0);
        addView(view);
        view.setVisibility(GONE);
        return view;
    }


    /**
     * Example: with activeCount at 18, a request for 8 is cut to 5 and then to 20 - 18 = 2.
     * activeCount becomes 20, and messages go out at 0 and 150 ms. At exactly 20 the count becomes
     * 0, so nothing is sent.
     */
    public void addHearts(int count) {
        if (activeCount > maxCount) {
            //已经到最大上限
            return;
        }
        //每次最多加5个
        if (count > maxBatch)
            count = maxBatch;
        if (activeCount + count > maxCount) {
            //确保总数量不超过最大值
            count = maxCount - activeCount;
        }
        activeCount += count;
        for (int i = 1; i <= count; i++) {
            Message message = new Message();
            message.what = 998;
            if (i == 1) {
                messageHandler.sendMessage(message);
            } else {
                messageHandler.sendMessageDelayed(message, (i - 1) * 150);
            }
        }
    }

    private void animateView(View view) {
        ValueAnimator objectAnimator = createAnimator(view);
        view.setTag(objectAnimator);
        objectAnimator.start();
    }

    private ValueAnimator createAnimator(View view) {
        // Without a target, the animator yields a plain value from 1 to 0 over duration. All
        // movement happens in HeartPathUpdateListener.
        ValueAnimator objectAnimator = ObjectAnimator.ofFloat(1, 0);
        objectAnimator.setDuration(duration);
        objectAnimator.addUpdateListener(new HeartPathUpdateListener(view));
        objectAnimator.addListener(new AnimationEndListener(view));
        return objectAnimator;
    }

    //各阶段的随机水平偏移
    private int randomOffsetX(int index) {
        // Without a size there is no range to draw from, so the offset is 0.
        if (viewWidth <= 0) {
            return 0;
        }
        switch (index) {
            case 1:
                // Spread of about a sixth of the width around zero; for width 240, nextInt(40) -
                // 20 gives -20 to 19.
                return (random.nextInt(viewWidth / 6) - viewWidth / 12);
            case 2:
                // Spread from -w/4 up to just under w/4.
                return (random.nextInt(viewWidth / 2) - viewWidth / 4);
            case 3:
                return 0;
            case 4:
                return (random.nextInt(viewWidth / 2) - viewWidth / 4);
        }
        return 0;
    }

    //各阶段的随机上升距离
    private int randomOffsetY(int index) {
        if (viewHeight <= 0)
            return 0;
        switch (index) {
            case 1:
                // Rise between an eighth and a quarter of the height; for height 360, 45 +
                // nextInt(45) gives 45 to 89.
                return viewHeight / 8 + random.nextInt(viewHeight / 4 - viewHeight / 8);
            case 2:
                // Rise between a fifth and a third; for height 360, 72 + nextInt(48) gives 72 to
                // 119.
                return viewHeight / 5 + random.nextInt(viewHeight / 3 - viewHeight / 5);
            case 3:
                return 40;
        }
        return 0;
    }
}
