/*
 * A TextView that draws a small badge over another view. Given a plain target, it takes the
 * target's slot in its parent with a new FrameLayout that holds the target and the hidden badge.
 * Given a TabWidget, it adds such a FrameLayout inside the tab child at tabIndex. Given no target,
 * it shows itself at once. Each show installs a background only while the view has none, then
 * rebuilds the FrameLayout params from position and margins, so the position and margin setters
 * take effect at the next show.
 */
package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;
import android.content.res.Resources;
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

import com.jm.android.selrelor.baselib.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class BadgeView extends TextView {
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#fe4070");
    private Context context;
    private View target;
    private int position;
    private int horizontalMargin;
    private int verticalMargin;
    private int badgeColor;
    private int tabIndex;
    private static Animation fadeInAnimation, fadeOutAnimation;
    /**
     * Set by show and cleared by hide; isShown returns it in place of the view's own visibility
     * check.
     */
    private boolean visible;
    /**
     * Cached background, built by the first show that needs one or by setBadgeBackgroundColor;
     * once set, show reuses it instead of choosing by round.
     */
    private Drawable badgeDrawable;
    private boolean round = false;

    /**
     * Read only when show installs the first background, so it must be called before that show; a
     * badge built without a target has already shown itself in its constructor.
     */
    public void setIsRound(boolean isRound) {
        round = isRound;
    }


    public BadgeView(Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }



    /**
     * Attaches the badge to the given view.
     *
     * @param context
     * @param target
     */
    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    /**
     * Attaches the badge to the tab at the given index.
     *
     * @param context
     * @param tabWidget
     * @param index
     */
    public BadgeView(Context context, TabWidget tabWidget, int index) {
        this(context, null, android.R.attr.textViewStyle, tabWidget, index);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    /**
     * Attaches the badge to the target, or shows it directly when there is no target.
     *
     * @param context
     * @param attrs
     * @param defStyle
     * @param target
     * @param tabIndex
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        init(context, target, tabIndex);
    }

    private void init(Context context, View target, int tabIndex) {

        this.context = context;
        this.target = target;
        this.tabIndex = tabIndex;

        // apply defaults; position 2 is top right
        position = 2;
        // Margins default to 5 dip on both axes, converted once here; at density 2.0 that is 10
        // px.
        horizontalMargin = dipToPx(5);
        verticalMargin = horizontalMargin;
        badgeColor = DEFAULT_BADGE_COLOR;

        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dipToPx(5);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);

        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(200);

        visible = false;

        // With a target the badge stays GONE inside its container until show is called; without
        // one it becomes visible and gets its background during construction.
        if (this.target != null) {
            attachToTarget(this.target);
        } else {
            show();
        }
    }

    /**
     * Wraps the target in a FrameLayout that also holds the hidden badge.
     */
    private void attachToTarget(View target) {
        ViewGroup container;
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();

        FrameLayout badgeContainer = new FrameLayout(context);

        // A TabWidget target is swapped for its tab child at tabIndex, which must be a ViewGroup;
        // the container is added inside that tab, filling it, and the tab itself is not moved.
        if (target instanceof TabWidget) {

            // set target to the relevant tab child container
            target = ((TabWidget) target).getChildTabViewAt(tabIndex);
            this.target = target;

            ((ViewGroup) target).addView(badgeContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            this.setVisibility(View.GONE);
            badgeContainer.addView(this);

        } else {

            // Any other target must already sit in a ViewGroup parent, because the parent is cast
            // and its child list edited.
            container = (ViewGroup) parent;

            // replace the target with the badgeContainer
            int index = container.indexOfChild(target);
            container.removeView(target);
            container.addView(badgeContainer, index, lp);
            badgeContainer.addView(target);

            this.setVisibility(View.GONE);
            badgeContainer.addView(this);
            container.invalidate();
        }
    }

    /**
     * Make the Badge visible without animation.
     */
    public void show() {
        show(false, null);
    }

    /**
     * Make the Badge non visible without animation.
     */
    public void hide() {
        hide(false, null);
    }




    /**
     * Make the badge visible in the UI.
     *
     * @param animate flag to apply the given animation
     */
    private void show(boolean animate, Animation anim) {

        // A background is installed only while none is set. A color passed to
        // setBadgeBackgroundColor after the first show installs its new drawable directly.
        if (getBackground() == null) {
            // An existing badgeDrawable is reused, including one made by setBadgeBackgroundColor,
            // which is a rounded rectangle even when round is set.
            if (badgeDrawable == null) {
                if (!round) {
                    badgeDrawable = createBackgroundDrawable();
                } else {
                    badgeDrawable = getResources().getDrawable(R.drawable.badget_oval);
                    // The round form is a fixed square with equal width and height, no padding and
                    // centered text, replacing the 5 dip side padding set in init.
                    setHeight(ScreenUtils.dpToPx(15.0F));
                    setWidth(ScreenUtils.dpToPx(15.0F));
                    setGravity(Gravity.CENTER);
                    setPadding(0, 0, 0, 0);
                }
            }
            setBackgroundDrawable(badgeDrawable);
        }

        // Layout params are rebuilt on every show, which is why setBadgePosition and
        // setBadgeMargin apply only from the next show.
        applyLayoutParams();

        if (animate) {
            this.startAnimation(anim);
        }
        setGravity(Gravity.CENTER);
        this.setVisibility(View.VISIBLE);
        visible = true;
    }

    /**
     * Make the badge non visible in the UI.
     *
     * @param animate flag to apply the given animation
     */
    private void hide(boolean animate, Animation anim) {
        this.setVisibility(View.GONE);
        if (animate) {
            this.startAnimation(anim);
        }
        visible = false;
    }

    private ShapeDrawable createBackgroundDrawable() {
        // RoundRect
        int radius = dipToPx(8);
        // RoundRectShape takes an x and y radius for each of the four corners, so eight equal
        // values round every corner by 8 dip; null inset and inner radii give a filled shape.
        float[] radiusArray = new float[8];
        for (int i = 0; i < 8; i++) {
            radiusArray[i] = radius;
        }
        RoundRectShape roundRect = new RoundRectShape(radiusArray, null,
                null);
        ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
        bgDrawable.getPaint().setColor(badgeColor);
        return bgDrawable;
    }

    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Values 1 to 5 pick a corner or the centre, and the margins apply only on the edges
        // touching that corner; any other value keeps the default gravity and no margins.
        switch (position) {
            case 1: // top left
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
                break;
            case 2: // top right
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, verticalMargin, horizontalMargin, 0);
                break;
            case 3: // bottom left
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(horizontalMargin, 0, 0, verticalMargin);
                break;
            case 4: // bottom right
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, horizontalMargin, verticalMargin);
                break;
            case 5: // center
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
        return visible;
    }

    public void setBadgePosition(int layoutPosition) {
        this.position = layoutPosition;
    }

    public void setBadgeMargin(int badgeMargin) {
        this.horizontalMargin = badgeMargin;
        this.verticalMargin = badgeMargin;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
    }

    /**
     * Always builds a rounded rectangle in the new color; it replaces the background now only if
     * one is already installed, otherwise it waits for the next show.
     */
    public void setBadgeBackgroundColor(int badgeColor) {
        this.badgeColor = badgeColor;
        badgeDrawable = createBackgroundDrawable();
        if (getBackground() != null) {
            setBackgroundDrawable(badgeDrawable);
        }
    }

    /**
     * TypedValue scales dip by display density and the cast truncates, e.g. 5 dip at density 1.5
     * gives 7.5, stored as 7.
     */
    private int dipToPx(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());

        return (int) px;
    }
}
