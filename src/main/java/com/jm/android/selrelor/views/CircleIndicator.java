/*
 * Draws one small View per page of a ViewPager's adapter in a horizontal or vertical row, giving
 * the current page the selected background and the rest the unselected one. readAttributes takes
 * sizes, margin, animator and drawable ids from XML, then initDefaults fills every value still
 * unset and inflates four animators: an in and an out animator, plus zero-duration copies of each
 * used when the dots are rebuilt. setViewPager must run after the pager has an adapter; it hooks a
 * data observer and a page listener, both built with a reference to this view, rebuilds the dots
 * and reports the current page once.
 */
package com.jm.android.selrelor.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ResourceIds;

public class CircleIndicator extends LinearLayout {

    /**
     * Pixel sizes; -1 means not given in XML and is replaced by 6dp in initDefaults.
     */
    private int indicatorMargin = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;
    Animator animatorOut;
    Animator animatorIn;
    /**
     * Zero-duration copies of the in and out animators, so dots created by rebuildIndicators show
     * their end state at once.
     */
    private Animator immediateOut;
    private Animator immediateIn;

    /**
     * 0 means no separate out animator; loadUnselectedAnimator then plays the in animator
     * backwards.
     */
    private int animatorOutResId = 0;
    private int animatorInResId = R.animator.scale_with_alpha;
    int selectedDrawableResId = R.drawable.gray_d1_radius;
    int unselectedDrawableResId = R.drawable.gray_d1_radius;
    ViewPager viewPager;
    /**
     * -1 means no page recorded yet; setViewPager resets it to -1 before each rebuild.
     */
    int selectedPosition = -1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new CirclePageChangeListener(this);

    private DataSetObserver dataSetObserver = new CircleIndicatorDataObserver(this);

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Attributes must be read first, since initDefaults only fills values still unset and inflates
     * animators from the resolved ids.
     */
    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        initDefaults(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // The indices 0 to 8 read below are positions in this requested attribute array.
            TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.CellInputStyleable.ATTRS_CIRCLE_INDICATOR);
            indicatorWidth = attributes.getDimensionPixelSize(0, -1);
            indicatorHeight = attributes.getDimensionPixelSize(1, -1);
            indicatorMargin = attributes.getDimensionPixelSize(2, -1);

            animatorInResId = attributes.getResourceId(3, R.animator.scale_with_alpha);
            animatorOutResId = attributes.getResourceId(4, 0);
            selectedDrawableResId = attributes.getResourceId(5, R.drawable.gray_d1_radius);
            // Defaults to the selected drawable just resolved, so one drawable serves both states
            // unless both are set.
            unselectedDrawableResId = attributes.getResourceId(6, selectedDrawableResId);

            int orientation = attributes.getInt(7, -1);
            // Any value other than VERTICAL, including the -1 default, gives a horizontal row.
            setOrientation(orientation == LinearLayout.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

            int gravity = attributes.getInt(8, -1);
            // A negative value means the attribute was absent, so CENTER is used.
            gravity = gravity >= 0 ? gravity : Gravity.CENTER;
            setGravity(gravity);

            attributes.recycle();
        }
    }

    private void initDefaults(Context context) {
        // Example: at density 2.0, dpToPx(6) = (int)(12 + 0.5) = 12 px.
        indicatorWidth = (indicatorWidth < 0) ? dpToPx(6) : indicatorWidth;
        indicatorHeight = (indicatorHeight < 0) ? dpToPx(6) : indicatorHeight;
        indicatorMargin = (indicatorMargin < 0) ? dpToPx(6) : indicatorMargin;

        animatorInResId = (animatorInResId == 0) ? R.animator.scale_with_alpha : animatorInResId;

        animatorIn = loadSelectedAnimator(context);
        immediateIn = loadSelectedAnimator(context);
        immediateIn.setDuration(0);

        animatorOut = loadUnselectedAnimator(context);
        immediateOut = loadUnselectedAnimator(context);
        immediateOut.setDuration(0);

        selectedDrawableResId = (selectedDrawableResId == 0) ? R.drawable.gray_d1_radius : selectedDrawableResId;
        unselectedDrawableResId = (unselectedDrawableResId == 0) ? selectedDrawableResId : unselectedDrawableResId;
    }

    /**
     * 加载选中View的显示动画
     */
    private Animator loadSelectedAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorInResId);
    }

    /**
     * 加载非选中View的显示动画
     */
    private Animator loadUnselectedAnimator(Context context) {
        Animator unselectedAnimator;
        if (animatorOutResId == 0) {
            // With no out animator, the in animator is reused with ReverseInterpolator, so it runs
            // from its end values back to its start.
            unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorInResId);
            unselectedAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorOutResId);
        }
        return unselectedAnimator;
    }

    /**
     * Does nothing when the pager or its adapter is null. Unregistering first keeps a repeated
     * call from adding the observer twice; Observable throws IllegalStateException when the
     * observer was never registered.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if ((null != this.viewPager) && (null != this.viewPager.getAdapter())) {
            this.selectedPosition = -1;
            try {
                this.viewPager.getAdapter().unregisterDataSetObserver(dataSetObserver);
            } catch (IllegalStateException ignored) {
                // Not registered with this adapter yet.
            }
            this.viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
            rebuildIndicators();
            this.viewPager.setOnPageChangeListener(pageChangeListener);
            // Reports the current item by hand, since setting a listener does not fire for the
            // page already shown.
            pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    /*区分现实两种状态View.*/
    final void rebuildIndicators() {
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            if (currentItem == i) {
                // The same immediate animator is retargeted and restarted for each dot.
                addIndicator(selectedDrawableResId, immediateIn);
            } else {
                addIndicator(unselectedDrawableResId, immediateOut);
            }
        }
    }

    private void addIndicator(int backgroundDrawableId, Animator animator) {
        // end() moves the previous target to its final values before the animator is retargeted to
        // the new dot.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundDrawableId);
        addView(Indicator, indicatorWidth, indicatorHeight);
        // addView with a width and height creates LinearLayout params, so this cast holds; only
        // horizontal margins are set.
        LayoutParams params = (LayoutParams) Indicator.getLayoutParams();
        params.leftMargin = indicatorMargin;
        params.rightMargin = indicatorMargin;
        Indicator.setLayoutParams(params);
        animator.setTarget(Indicator);
        animator.start();
    }

    public int dpToPx(float dps) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 6dp at density 0.75 gives
        // 4.5 + 0.5, so 5 px.
        return (int) (dps * scale + 0.5f);
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Maps 0 to 1, 0.5 to 0.5 and 1 to 0, reversing the animation's progress.
            return Math.abs(1.0f - input);
        }
    }
}
