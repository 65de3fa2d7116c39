/*
 * Displays an add-to-cart control: a start view is shown first and a cart image later replaces it,
 * and taps on either are reported to a BoolCallback. On the first success, playAddCartAnimation
 * fades out the start view, reveals the cart image and shakes. On later successes it only shakes.
 * The cart image is loaded by URL through ImageLoader2.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.callback.BoolCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class QstAnswerAddCartView extends FrameLayout implements View.OnClickListener{

    private CompactImageView cartImage;
    View startView;
    private BoolCallback listener;
    private LayoutInflater inflater;
    private Activity activity;

    public QstAnswerAddCartView(Context context) {
        this(context, null);
    }

    public QstAnswerAddCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QstAnswerAddCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast to Activity, so creating this view with any other Context type
        // throws ClassCastException.
        activity = (Activity) context;
        initView();
    }

    private void initView(){
        inflater = LayoutInflater.from(activity);
        // Inflates with this view as the parent, so the layout's children are attached here and
        // findViewById in bindViews can reach them.
        inflater.inflate(R.layout.qstanswer_addcart_view, this);
        bindViews();
    }

    private void bindViews(){
        startView = findViewById(R.id.v_addcart_start);
        cartImage = (CompactImageView) findViewById(R.id.civ_addcart);
        startView.setOnClickListener(this);
        cartImage.setOnClickListener(this);
    }

    public void loadImage(String url){
        // A null or empty URL leaves the current image untouched.
        if (!TextUtils.isEmpty(url)){
            ImageLoader2.getInstance().displayImage(url, cartImage);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()){
            // The start view reports true and the cart image reports false; with no listener set,
            // taps are ignored.
            case R.id.v_addcart_start:
                if (null != listener){
                    listener.onToggle(true);
                }
                break;
            case R.id.civ_addcart:
                if (null != listener){
                    listener.onToggle(false);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     *
     * @param first 是否首次添加成功
     */
    public void playAddCartAnimation(boolean first){
        if (first){
            // 隐藏startview 展现addcart 并且执行抖动动画
            fadeOutStartView();
        }else {
            //执行抖动动画
            shakeCartIcon();
        }
    }

    /**
     * startView渐隐，结束后展示购物车图标并执行抖动动画
     */
    private void fadeOutStartView(){
        // Alpha goes from 1 to 0 over 100 ms. The visibility swap waits for the end callback, so
        // the start view vanishes before the cart image appears.
        Animator alphaAnim = ObjectAnimator.ofFloat(startView, "alpha", 1f, 0f);
        alphaAnim.setDuration(100);
        alphaAnim.setInterpolator(new android.support.v4.view.animation.FastOutLinearInInterpolator());
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                startView.setVisibility(GONE);
                cartImage.setVisibility(VISIBLE);
                // The shake is chained here, so on a first add it starts only after the 100 ms
                // fade ends.
                shakeCartIcon();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        alphaAnim.start();
    }

    /**
     * 抖动动画
     */
    private void shakeCartIcon(){
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.qstanswer_addcart_shake);
        // The 200 ms duration and the interpolator set here override those from the animation
        // resource. startAnimation runs the shake on this whole FrameLayout, not just on the cart
        // image.
        animation.setDuration(200);
        animation.setInterpolator(new android.support.v4.view.animation.FastOutLinearInInterpolator());
        startAnimation(animation);
    }


    /**
     * Passing null is allowed; clicks then do nothing.
     */
    public void setListener(BoolCallback listener) {
        this.listener = listener;
    }
}
