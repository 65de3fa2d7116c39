/*
 * A bold TextView badge that either stands alone or overlays a target view. For a target it wraps
 * the target in a new FrameLayout and adds itself as a sibling, placed by gravity and margins.
 * Every constructor funnels into init, which sets the defaults: top-right position, 5dp offsets
 * and padding, a fixed background color and white text. init then either attaches the badge,
 * hidden, to the target, or calls show at once when there is no target. show lazily builds and
 * caches the background and recomputes the layout params. hide sets GONE, and both keep the shown
 * flag that isShown reports.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtil2;

/**
 * 标签
 *
 */
public class BadgeView extends TextView {

    /** 位置：左上 */
    public static final int POSITION_TOP_LEFT = 1;

    /** 位置：右上 */
    public static final int POSITION_TOP_RIGHT = 2;

    /** 位置：左下 */
    public static final int POSITION_BOTTOM_LEFT = 3;

    /** 位置：右下 */
    public static final int POSITION_BOTTOM_RIGHT = 4;

    /** 位置：中央 */
    public static final int POSITION_CENTER = 5;

    /** 默认自定义动画显隐的时间 */
    private static final int DEFAULT_ANIMATION_TIME = 200;

    /** 默认边距 */
    private static final int DEFAULT_MARGIN_DIP = 5;

    /** 默认圆角半径 */
    private static final int DEFAULT_CORNER_RADIUS_DIP = 8;

    /** 默认背景色 */
    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#fe4070");

    /** 默认字体颜色 */
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    /**
     * Static, so every badge's init replaces the instances shared by all badges.
     */
    private static Animation showAnimation;

    private static Animation hideAnimation;

    private Context context;

    private View target;

    private int badgeColor;

    private int position;

    private int offsetX;

    private int offsetY;

    /**
     * Index of the tab inside a TabWidget target; ignored for other targets.
     */
    private int targetIndex;

    private boolean shown;

    private Drawable backgroundDrawable;

    /**
     * Read only when show first builds the cached background. A badge made without a target is
     * already shown by init, so setting this afterwards has no effect on it.
     */
    private boolean oval = false;

    public void setOval(boolean oval) {
        this.oval = oval;
    }

    public BadgeView(Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    public BadgeView(Context context, View targetView) {
        this(context, null, android.R.attr.textViewStyle, targetView, 0);
    }

    public BadgeView(Context context, TabWidget target, int targetIndex) {
        this(context, null, android.R.attr.textViewStyle, target, targetIndex);
    }

    /**
     * targetView null means a standalone badge; tabIndex matters only for TabWidget targets.
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle, View targetView, int tabIndex) {
        super(context, attrs, defStyle);

        init(context, targetView, tabIndex);
    }

    private void init(Context context, View targetView, int tabIndex) {
        this.context = context;

        this.target = targetView;
        this.targetIndex = tabIndex;

        position = POSITION_TOP_RIGHT;

        offsetX = dpToPx(DEFAULT_MARGIN_DIP);
        offsetY = offsetX;

        badgeColor = DEFAULT_BACKGROUND_COLOR;

        setTypeface(Typeface.DEFAULT_BOLD);

        // 默认的padding为5dp
        int paddingPixels = dpToPx(DEFAULT_MARGIN_DIP);
        setPadding(paddingPixels, 0, paddingPixels, 0);

        setTextColor(DEFAULT_TEXT_COLOR);

        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setDuration(DEFAULT_ANIMATION_TIME);

        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(DEFAULT_ANIMATION_TIME);

        // 初始化之后，自动为隐藏状态
        shown = false;

        // With a target the badge starts GONE, and the caller must call show to reveal it.
        if (this.target != null) {
            attachToTarget(this.target);
        } else {
            show();
        }
    }

    /**
     * 将自己作为一个子View添加到目标位置
     *
     * @param target 目标View
     */
    private void attachToTarget(View target) {
        // The target's params and parent are read before restructuring, so the wrapper can take
        // over the target's exact slot and sizing.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(context);

        // The container fills the tab child at targetIndex, which must be a ViewGroup. this.target
        // is switched to that tab view.
        if (target instanceof TabWidget) {
            // 特殊的TabWidget处理方式
            target = ((TabWidget) target).getChildTabViewAt(targetIndex);
            this.target = target;

            ((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setVisibility(GONE);
            container.addView(this);
        } else {
            // 普通情况，通过去除父容器再添加到原位置的方式
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);

            // A view can have only one parent, so the target is removed before re-parenting. The
            // wrapper reuses the same index, keeping sibling order. Adding the target first and
            // the badge second makes the badge draw above it.
            group.removeView(target);
            group.addView(container, index, lp);

            container.addView(target);

            // 默认隐藏
            setVisibility(GONE);
            container.addView(this);

            group.invalidate();
        }
    }

    /**
     * 显示一个本标签
     */
    public void show() {
        show(false, null);
    }

    /**
     * 隐藏一个标签
     */
    public void hide() {
        hide(false, null);
    }

    /**
     * 显示一个标签，动画
     *
     * @param animate 是否显示动画
     * @param anim 显示时的动画定义
     */
    private void show(boolean animate, Animation anim) {
        // A background set by the caller is kept. Otherwise the drawable is built once and cached,
        // so later show calls reuse it.
        if (getBackground() == null) {
            if (backgroundDrawable == null) {
                if (!oval) {
                    backgroundDrawable = createRoundBackground();
                } else {
                    backgroundDrawable = getResources().getDrawable(R.drawable.badget_oval);
                    // The oval form is a fixed 15dp square with centered text and no padding.
                    setHeight(DensityUtil2.dpToPx(15.0F));
                    setWidth(DensityUtil2.dpToPx(15.0F));
                    setGravity(Gravity.CENTER);
                    setPadding(0, 0, 0, 0);
                }
            }
            setBackgroundDrawable(backgroundDrawable);
        }

        // Params are rebuilt on each show, so setPosition and setOffset only take effect at the
        // next show.
        updateLayoutParams();
        if (animate) {
            this.startAnimation(anim);
        }

        setGravity(Gravity.CENTER);
        setVisibility(View.VISIBLE);
        shown = true;
    }

    /**
     * 隐藏一个标签，动画
     *
     * @param animate 是否隐藏动画
     * @param anim 隐藏时的动画
     */
    private void hide(boolean animate, Animation anim) {
        setVisibility(View.GONE);
        if (animate) {
            this.startAnimation(anim);
        }
        shown = false;
    }

    private ShapeDrawable createRoundBackground() {
        // Eight values give an x and y radius per corner; for example, 8dp at density 2.0 gives
        // 16px on every corner. The null inset makes the shape solid.
        int radius = dpToPx(DEFAULT_CORNER_RADIUS_DIP);
        float[] radiusArray = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
        RoundRectShape roundRect = new RoundRectShape(radiusArray, null, null);

        ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
        bgDrawable.getPaint().setColor(badgeColor);

        return bgDrawable;
    }

    private void updateLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Example: TOP_RIGHT with 10px offsets gives gravity top|right and margins (0, 10, 10, 0).
        // An unknown position keeps the params' unspecified gravity and zero margins.
        switch (position) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                lp.setMargins(offsetX, offsetY, 0, 0);
                break;

            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                lp.setMargins(0, offsetY, offsetX, 0);
                break;

            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                lp.setMargins(offsetX, 0, 0, offsetY);
                break;

            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                lp.setMargins(0, 0, offsetX, offsetY);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
            default:
                break;
        }

        setLayoutParams(lp);
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * 设置标签的位置，比如POSITION_TOP_LEFT等
     *
     * @param position 标签的位置
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Values are raw pixels, unlike the dp-based defaults set in init.
     */
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * 设置标签的颜色
     *
     * @param badgeColor 标签颜色
     */
    public void setBadgeColor(int badgeColor) {
        // Always builds the rounded-rectangle shape, even when oval is set. It replaces the
        // background only if one is already set; otherwise the new drawable is used at the next
        // show.
        this.badgeColor = badgeColor;
        backgroundDrawable = createRoundBackground();
        if (getBackground() != null) {
            setBackgroundDrawable(backgroundDrawable);
        }
    }

    private int dpToPx(int dp) {
        // Example: 5dp at density 3.0 gives 15px; the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
