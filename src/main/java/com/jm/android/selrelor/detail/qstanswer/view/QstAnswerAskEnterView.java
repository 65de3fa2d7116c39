/*
 * Shows an ask entry with two buttons and can slide a tip into view. Taps on the ask-others and
 * tip buttons are reported to an IntCallback as 1 and 2. openTip moves the whole view left by 177
 * dp over 200 ms, swaps which button is visible and posts closeTip for 3000 ms later; closeTip
 * slides the view back and swaps the buttons again. The tipOpened and animating flags are shared
 * by both animators' listeners and decide which of these calls has any effect. resetTip switches
 * back to the closed buttons without animating.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.callback.IntCallback;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QstAnswerAskEnterView extends FrameLayout {
    private Activity       activity;
    private int            tipWidth;
    private int            tipOffset;
    /**
     * tipOpened records the logical state and flips as soon as an animation is started. animating
     * is true from an animator's start callback to its end callback, and while it is set both
     * openTip and closeTip do nothing.
     */
    private boolean        tipOpened = false;
    boolean        animating = false;
    private LayoutInflater inflater;

    View askForOthersButton;
    View askTipButton;

    private int tipState = 0;

    private ObjectAnimator openAnimator;
    private ObjectAnimator closeAnimator;

    // Bound to the Looper of the thread that creates this view.
    private final Handler closeHandler = new Handler();
    /**
     * Posted by openTip for an automatic close after 3000 ms. If the tip is already closed or an
     * animation is running at that moment, closeTip ignores it.
     */
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeTip();
        }
    };

    /**
     * Receives 1 for the ask-others button and 2 for the tip button. It may stay null, in which
     * case clicks are only tracked.
     */
    IntCallback clickListener;

    public QstAnswerAskEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException during construction.
        activity = (Activity) context;
        setupView();
    }

    public QstAnswerAskEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QstAnswerAskEnterView(Context context) {
        this(context, null);
    }

    private void setupView() {
        inflater = LayoutInflater.from(activity);
        // Inflates into this FrameLayout, so both buttons looked up in bindListeners are
        // descendants of this view.
        inflater.inflate(R.layout.ask_enter_view, this);

        // The slide distance is 177 dp in pixels. tipOffset holds its negative, so opening adds it
        // to x to move left and closing subtracts it to move right by the same amount.
        tipWidth = DensityUtils.dpToPx(177.0F);
        tipOffset = -tipWidth;

        bindListeners();
    }

    private void bindListeners() {
        askForOthersButton = findViewById(R.id.btn_askfor_others);
        askTipButton = findViewById(R.id.btn_askfor_tip);
        askForOthersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handler, and the Sensors
                // Data track call runs last, after the callback has returned.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onIndexChanged(1);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        askTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onIndexChanged(2);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void openTip() {
        if (!tipOpened && !animating) {
            if (openAnimator == null) {
                // Built only on the first open. The start and end x are taken from getX() at that
                // moment and reused by every later open: with tipOffset at -531 px and x at 900,
                // the view always runs from 900 to 369.
                openAnimator = ObjectAnimator.ofFloat(this, "x", getX() + 0, getX() + tipOffset);
                openAnimator.setDuration(200);
                openAnimator.setInterpolator(new AccelerateInterpolator());
                openAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The buttons are swapped when motion begins rather than when it ends, so
                        // the tip button is already visible while it slides in.
                        askTipButton.setVisibility(View.VISIBLE);
                        askForOthersButton.setVisibility(GONE);
                        animating = true;
                        Log.i("QstAnswerAskEnterView", "tipOpen:start " + askTipButton.getTranslationX() + " w :" + askTipButton.getWidth());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        Log.i("QstAnswerAskEnterView", "tipOpen:end " + askTipButton.getTranslationX() + " w :" + askTipButton.getWidth());
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            // Set before start(), so a repeated openTip call is rejected even before the start
            // callback has set animating.
            tipOpened = true;
            openAnimator.start();

            // Any close still pending from an earlier open is removed, so each open gets its own
            // three seconds.
            closeHandler.removeCallbacks(closeRunnable);
            closeHandler.postDelayed(closeRunnable, 3000);
        }
    }

    public void closeTip() {
        if (tipOpened && !animating) {
            if (closeAnimator == null) {
                // Mirrors the open animator: it moves from the current x back by -tipOffset, for
                // example 369 to 900. It is also fixed at first use.
                closeAnimator = ObjectAnimator.ofFloat(this, "x", getX(), getX() - tipOffset);
                closeAnimator.setDuration(200);
                closeAnimator.setInterpolator(new AccelerateInterpolator());
                closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Log.i("QstAnswerAskEnterView", "tipClose:value " + animation.getAnimatedValue());

                    }
                });
                closeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        askTipButton.setVisibility(View.GONE);
                        askForOthersButton.setVisibility(VISIBLE);
                        animating = true;
                        Log.i("QstAnswerAskEnterView", "tipClose:start " + askTipButton.getTranslationX() + " w :" + askTipButton.getWidth());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        Log.i("QstAnswerAskEnterView", "tipClose:end " + askTipButton.getTranslationX() + " w :" + askTipButton.getWidth());
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            tipOpened = false;
            closeAnimator.start();
        }
    }

    /**
     * Restores the closed button state without animating or moving x. Any pending closeRunnable
     * then finds tipOpened false and does nothing.
     */
    public void resetTip() {
        if (tipOpened) {
            askForOthersButton.setVisibility(View.VISIBLE);
            askTipButton.setVisibility(View.GONE);
            tipOpened = false;
        }
    }

    public void setClickListener(IntCallback clickListener) {
        this.clickListener = clickListener;
    }

}
