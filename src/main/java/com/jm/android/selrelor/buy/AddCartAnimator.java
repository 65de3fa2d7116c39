/*
 * Plays a fly-to-cart animation from one process-wide instance: a round copy of the begin view's
 * image is placed on an overlay layer from ActivityHelper, then shrinks and moves toward the end
 * view, or toward a fallback point near the bottom of the screen. Callers chain setBeginView and
 * setEndView, then call startAnimation with the host activity. The fields outlive each run, so
 * release must drop them. When the animation ends, the copy is removed, a SelreLorBaseActivity
 * host shakes the end view, and the listener is cleared.
 */
package com.jm.android.selrelor.buy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.ActivityHelper;
import com.jm.android.selrelor.tools.BitmapUtils2;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.widget.RoundIconImgV;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;

public class AddCartAnimator {

    private Activity activity;
    private ImageView beginView;
    private View endView;
    private LinearLayout animLayout;
    /**
     * Total run time in ms; the move starts at 300 and lasts animDuration - 300, so the move and
     * the shrink end together.
     */
    private int animDuration = 1200;
    private AnimListener animListener;

    private AddCartAnimator() {
    }

    /**
     * Holder-class idiom: the JVM creates the single instance on first getInstance call, with
     * class initialisation making it thread-safe.
     */
    private static class Holder2 {
        private final static AddCartAnimator instance = new AddCartAnimator();
    }

    public static final AddCartAnimator getInstance() {
        return Holder2.instance;
    }

    public AddCartAnimator setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AddCartAnimator setBeginView(ImageView beginView) {
        this.beginView = beginView;
        return this;
    }

    public AddCartAnimator setEndView(View endView) {
        this.endView = endView;
        return this;
    }

    public interface AnimListener {
        void onAnimStart();

        void onAnimEnd();
    }

    /**
     * synchronized keeps two starts on the shared instance from interleaving; the given activity
     * replaces whichever one an earlier run stored.
     */
    public synchronized void startAnimation(Activity activity) {
        setActivity(activity);
        runAnimation();
    }

    private void clearListener() {
        animListener = null;
    }

    private void runAnimation() {
        LogManager.getInstance().logInfo("AddCartAnim --> ", "showAddShopCarAnim() 方法执行");

        if (!isActivityAlive()) {
            return;
        }

        // With no drawable there is nothing to copy, so the run stops and drops the listener.
        if (beginView == null || beginView.getDrawable() == null) {
            clearListener();
            return;
        }

        int[] startLocation = new int[2];
        int[] endLocation = new int[2];


        // A failure to add the overlay layer is printed only in debug builds and ends the run.
        try {
            animLayout = ActivityHelper.getInstance().addAnimLayer(activity);
        } catch (Exception e) {
            if (ServerUrls.isDebug) {
                e.printStackTrace();
            }
            return;
        }

        if (animLayout == null) {
            clearListener();
            return;
        }

        Animation mRotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(400);
        mRotateAnimation.setStartOffset(300);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setFillAfter(true);

        // Shrinks from full size to nothing around a pivot at 10% of the width and height, near
        // the top-left corner.
        Animation mScaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
        mScaleAnimation.setDuration(animDuration);
        mScaleAnimation.setFillAfter(true);

        // Begin and end positions are both read in window coordinates, so the two views must sit
        // in the same window for the offsets to line up.
        beginView.getLocationInWindow(startLocation);
        int startX = startLocation[0];
        int startY = startLocation[1];

        int endX = 0;
        int endY = 0;
        int mShopCarTabLayoutHalfWidth = 0;


        // Falls back to the activity's R.id.shopcar view; once found, it stays in the field for
        // later runs until release clears it.
        if (endView == null) {
            endView = activity.findViewById(R.id.shopcar);
        }
        int mScreenWidth = DensityUtils.getScreenWidth(activity);

        if (endView != null) {
            endView.getLocationInWindow(endLocation);
            mShopCarTabLayoutHalfWidth = endView.getWidth() / 2;
            endX = endLocation[0];
            endY = endLocation[1];
        } else {
            // Fallback target: x at three-fifths of the screen width (1080 px gives 216 * 3 =
            // 648), y 50 dp above the bottom of the screen.
            endX = (mScreenWidth / 5) * 3;
            endY = DensityUtils.getScreenHeight() - DensityUtils.dpToPx(50.0F);
        }

        // An end view that is not laid out or is above the window reports y <= 0, so the same
        // fallback point is used; its half width from above still applies.
        if (endY <= 0) {
            endX = (mScreenWidth / 5) * 3;
            endY = DensityUtils.getScreenHeight() - DensityUtils.dpToPx(50.0F);
        }
        LogManager.getInstance().logInfo("AddCartAnim --> ", "endX = " + endX + "  endY = " + endY + "   ScreenWidth = " + mScreenWidth);
        final ImageView imageView = new ImageView(activity);
        int width = beginView.getWidth();
        int height = beginView.getHeight();

        // An unmeasured view reports 0, so the declared layout size is tried; MATCH_PARENT and
        // WRAP_CONTENT are negative and are rejected just below.
        if (width == 0 || height == 0) {
            width = beginView.getLayoutParams().width;
            height = beginView.getLayoutParams().height;
        }

        if (width <= 0 || height <= 0) {
            clearListener();
            return;
        }

        Bitmap bitmap = BitmapUtils2.drawableToBitmap(beginView.getDrawable(), width, height);
        if (bitmap == null) //转换失败时使用默认的本地图标
            bitmap = BitmapUtils2.drawableToBitmap(activity.getResources().getDrawable(R.drawable.jm_friendly_icon));

        int diameters = 0;
        int halfX = beginView.getWidth() / 2;
        int halfY = beginView.getHeight() / 2;

        // The copy's diameter is the smaller side: a 300x200 view gives halfX 150 > halfY 100, so
        // diameter 200; an unmeasured view falls back to 200 px.
        if (halfX > halfY) {
            diameters = beginView.getHeight();
        } else {
            diameters = beginView.getWidth();
        }
        if (diameters == 0) {
            diameters = 200;
        }
        Bitmap bitmapRound = RoundIconImgV.toRoundBitmap(bitmap);

        int newheadview = diameters / 2;
        imageView.setImageBitmap(bitmapRound);
        animLayout.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(diameters, diameters);
        // Centres the diameter-sized square on the begin view's centre: startX 100, halfX 150 and
        // radius 100 give leftMargin 150.
        lp.leftMargin = startX + halfX - newheadview;
        lp.topMargin = startY + halfY - newheadview;


        animLayout.addView(imageView, lp);
        // The x shift runs from the copy's left edge to the end view's centre, less 10 px per
        // density unit: endX 600, left edge 150, half width 60 and density 3 give 600 - 150 + 60 -
        // 30 = 480.
        Animation mTranslateAnimation = new TranslateAnimation(0, endX - (startX + halfX - newheadview) + mShopCarTabLayoutHalfWidth - 10 * DensityUtils.getDensity(), 0, endY - (startY + halfY - newheadview));
        mTranslateAnimation.setStartOffset(300);
        mTranslateAnimation.setDuration(animDuration - 300);


        // false lets each child keep its own interpolator; fillAfter holds the shrunken copy at
        // the target until it is removed.
        final AnimationSet mAnimationSet = new AnimationSet(false);
        mAnimationSet.setFillAfter(true);
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.addAnimation(mTranslateAnimation);

        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (animListener != null) {
                    animListener.onAnimStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the activity has finished by the end, cleanup and the shake are skipped and
                // only the listener is dropped.
                if (!isActivityAlive()) {
                    clearListener();
                    return;
                }

                if (animListener != null) {
                    animListener.onAnimEnd();
                }

                // The field is nulled so the next run asks ActivityHelper for a fresh layer
                // instead of reusing this one.
                if (animLayout != null) {
                    animLayout.removeView(imageView);
                    animLayout = null;
                }

                ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
                parent.removeView(animLayout);

                // Only SelreLorBaseActivity hosts get the cart shake.
                if (activity instanceof SelreLorBaseActivity) {
                    Animation addShopcarAnim = AnimationUtils.loadAnimation(activity, R.anim.shopcar_tab_shake_anim);
                    if (endView != null)
                        endView.startAnimation(addShopcarAnim);
                }
                clearListener();
            }
        });
        // Liveness is checked again just before starting, since the layout work above can span a
        // finishing activity.
        if (!isActivityAlive()) {
            clearListener();
            return;
        }
        imageView.startAnimation(mAnimationSet);
    }

    /**
     * Drops every reference to the activity and its views, so the long-lived instance does not
     * hold them after the screen goes away.
     */
    public void release() {
        activity = null;
        beginView = null;
        endView = null;
        animListener = null;
        animLayout = null;
    }

    /**
     * Alive means present and not finishing; destroyed-state is not checked here.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }


}
