/*
 * Flies a circular copy of a product icon from its on-screen position toward a cart target, inside
 * an overlay layer that ActivityUtils adds to the activity's window. startAnimation stores the
 * activity and runs the whole setup synchronously, then hands the running animation set to
 * AddCartAnimListener. The target is chosen in order: the supplied view if it lives in this
 * activity's window, the JMTabBar container in a SelreLorBaseActivity, a view with the shopcar id,
 * and finally a fixed screen point. The listener later reads cartView, animContainer, activity and
 * callback from this object to clean up and shake the target.
 */
package com.jm.android.selrelor.buy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.ActivityUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.selrelor.tools.BitmapUtils2;
import com.jm.android.selrelor.tools.CircleBitmapUtils;
import com.jm.android.jumeisdk.SelrelorLogManager;

/**
 * Process-wide singleton that flies a circular copy of an icon toward the cart view. Setters
 * return this so calls chain, and the icon, cart view and activity persist between runs until
 * overwritten; a cart view outside the current activity's window is dropped at the next run.
 */
public class AddCartAnim {

    /**
     * Total length in ms of the scale; the translate starts 300 ms in and runs durationMs - 300,
     * so both finish together (1200 → 300 + 900).
     */
    private int durationMs = 1200;
    private ImageView cartIcon;
    /**
     * Resolved flight target for the current run; AddCartAnimListener shakes whatever is stored
     * here when the animation ends.
     */
    View cartView;
    Activity activity;
    /**
     * Overlay layer for the current run; the listener removes the flying view from it and nulls
     * the field at the end.
     */
    LinearLayout animContainer;

    /**
     * The holder class is initialized on the first call, so the instance is created lazily under
     * the JVM's class-initialization locking.
     */
    public static final AddCartAnim getInstance() {
        return AddCartAnimHolder.INSTANCE;
    }

    private AddCartAnim() {

    }

    public AddCartAnim setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AddCartAnim setCartIcon(ImageView cartIcon) {
        this.cartIcon = cartIcon;
        return this;
    }

    public AddCartAnim setCartView(View cartView) {
        this.cartView = cartView;
        return this;
    }

    /**
     * Invoked by AddCartAnimListener: onStart when the set starts, onEnd only if the activity is
     * still alive when it ends.
     */
    public static interface AddCartAnimCallback {

        public void onStart();

        public void onEnd();
    }

    /**
     * Cleared by clearCallback on several abort paths and at animation end, so it does not carry
     * over to a later run.
     */
    AddCartAnimCallback callback;

    /**
     * Synchronized on the singleton so setActivity and the setup of one run cannot interleave with
     * another; it returns once the animation is started, not when it finishes.
     */
    public synchronized void startAnimation(Activity activity) {
        setActivity(activity);
        runAnimation();
    }

    final void clearCallback() {
        callback = null;
    }

    private void runAnimation() {

        SelrelorLogManager.getInstance().info("AddCartAnim --> ", "showAddShopCarAnim() 方法执行");
        // A missing or finishing activity stops the run before any overlay layer is added.
        if (!isActivityAlive()) {
            return;
        }
        // Without a drawable there is nothing to render into the flying view.
        if (null == cartIcon || null == cartIcon.getDrawable()) {
            clearCallback();
            return;
        }
        final int imageLocation[] = new int[2];
        final int shopcarLocation[] = new int[2];
        try {
            // Any exception while adding the overlay ends the run; the stack trace is printed only
            // when debugging is enabled.
            animContainer = ActivityUtils.getInstance().addAnimLayer(activity);
        } catch (Exception e) {
            if (com.jm.android.jumeisdk.AppConfig.debugEnabled)
                e.printStackTrace();
            return;
        }
        if (animContainer == null) {
            clearCallback();
            return;
        }

        Animation rotate = new RotateAnimation(0.0f, 359.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(400);
        rotate.setStartOffset(300);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);

        // Shrinks from full size to zero around a pivot at 10% of width and height, near the
        // top-left corner, over the whole duration; fillAfter keeps it at zero afterwards.
        Animation scaleAnim = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF,
                0.1f);
        scaleAnim.setDuration(durationMs);
        scaleAnim.setFillAfter(true);

        // Window coordinates of the icon's top-left corner are the start point of the flight.
        this.cartIcon.getLocationInWindow(imageLocation);
        int startLocationLeft = imageLocation[0];
        int startLocationTop = imageLocation[1];

        // A cart view whose root is not this activity's decor view, such as one set for an earlier
        // activity, would report coordinates in another window, so it is discarded.
        if (cartView != null && cartView.getRootView() != activity.getWindow().getDecorView()) {
            cartView = null;
        }
        // shopcart在jmtab容器中，固这里指定一下
        if (cartView == null && activity instanceof SelreLorBaseActivity) {

            View tabBar = activity.findViewById(R.id.tab_bar);
            cartView = tabBar instanceof JMTabBar ? ((JMTabBar) tabBar).tabBarContainer : null;

        }
        // Used when the tab bar supplies no cart view, or the activity is not a SelreLorBaseActivity.
        if (cartView == null) {
            cartView = activity.findViewById(R.id.shopcar);
        }

        int endLocationLeft = 0;
        int endLocationTop = 0;
        int size = 0;
        if (cartView != null) {
            cartView.getLocationInWindow(shopcarLocation);
            // Half the target width is added to the horizontal distance later, so the flight aims
            // at the target's horizontal middle.
            size = cartView.getWidth() / 2;
            endLocationLeft = shopcarLocation[0];
            endLocationTop = shopcarLocation[1];
        } else {
            // No target view: fall back to 3/5 of the screen width and 50 dp above the bottom;
            // integer division runs first, so a 1080 px screen gives 1080 / 5 * 3 = 648.
            endLocationLeft = BaseToolsHelper2.getScreenWidth() / 5 * 3;
            endLocationTop = BaseToolsHelper2.getScreenHeight() - BaseToolsHelper2.dipToPx(50.0f);
        }
        // A target reporting y <= 0 also gets the fallback point, but size keeps half that
        // target's width.
        if (endLocationTop <= 0) {
            endLocationLeft = BaseToolsHelper2.getScreenWidth() / 5 * 3;
            endLocationTop = BaseToolsHelper2.getScreenHeight() - BaseToolsHelper2.dipToPx(50.0f);
        }
        SelrelorLogManager.getInstance().info("AddCartAnim --> ", "endX = " + endLocationLeft +
                "  endY = " + endLocationTop +
                "   ScreenWidth = " + BaseToolsHelper2.getScreenWidth());
        final ImageView view = new ImageView(activity);
        int imageWidth = this.cartIcon.getWidth();
        int imageHeight = this.cartIcon.getHeight();

        if (imageWidth == 0 || imageHeight == 0) {
            // not measured yet, fall back to the layout params
            imageWidth = this.cartIcon.getLayoutParams().width;
            imageHeight = this.cartIcon.getLayoutParams().height;
        }

        // Layout params can hold MATCH_PARENT or WRAP_CONTENT, which are negative, so these and
        // zero sizes end the run.
        if (imageWidth <= 0 || imageHeight <= 0) {
            clearCallback();
            return;
        }

        Bitmap bit = BitmapUtils2.drawableToBitmap(
                this.cartIcon.getDrawable(), imageWidth, imageHeight);

        // If the drawable cannot be rendered to a bitmap, a bundled placeholder drawable is used
        // instead.
        if (null == bit) {
            Drawable default_code = activity.getResources().getDrawable(
                    R.drawable.jm_friendly_icon);
            bit = BitmapUtils2.drawableToBitmap(default_code);
        }

        int halfIconWidth = this.cartIcon.getWidth() / 2;
        int halfIconHeight = this.cartIcon.getHeight() / 2;
        // Square side is the height when the half-width exceeds the half-height, otherwise the
        // width; e.g. 300x200 gives 200, and an unmeasured icon giving 0 is replaced by 200 px.
        int shopcarWidth = halfIconWidth > halfIconHeight ? this.cartIcon.getHeight() : this.cartIcon.getWidth();
        if (shopcarWidth == 0) shopcarWidth = 200;
        int halfShopcarWidth = shopcarWidth / 2;

        // 设定圆形图片,并设置宽度
        view.setImageBitmap(CircleBitmapUtils.toCircle(bit));
        // Clears views from earlier runs still in the overlay before adding this one.
        this.animContainer.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(shopcarWidth, shopcarWidth);
        // Margins center the square over the icon: an icon at x=100, width 300 with a 200 square
        // gives 100 + 150 - 100 = 150.
        lp.leftMargin = startLocationLeft + halfIconWidth - halfShopcarWidth;
        lp.topMargin = startLocationTop + halfIconHeight - halfShopcarWidth;

        this.animContainer.addView(view, lp);

        // Distance from the square's left edge to the target's middle, less 10 dp; with start 150,
        // target x 600, width 120 and density 3: 600 - 150 + 60 - 30 = 480 px.
        float widthPx = endLocationLeft - (startLocationLeft + halfIconWidth - halfShopcarWidth) + size - 10.0f * BaseToolsHelper2.getDensity();
        // Vertical distance from the square's top edge to the target's top edge.
        float heightPx = endLocationTop - (startLocationTop + halfIconHeight - halfShopcarWidth);

        TranslateAnimation translateAnim = new TranslateAnimation(0, widthPx, 0, heightPx);
        translateAnim.setStartOffset(300);
        translateAnim.setDuration(durationMs - 300);

        // false lets each child keep its own interpolator; fillAfter on the set leaves the view at
        // the end point, shrunk to zero.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);
        set.addAnimation(scaleAnim);
        set.addAnimation(translateAnim);
        set.setAnimationListener(new AddCartAnimListener(this, view));

        // Rechecked just before starting, since the bitmap work above takes time.
        if (!isActivityAlive()) {
            clearCallback();
            return;
        }

        view.startAnimation(set);
    }

    /**
     * Also called by AddCartAnimListener when the animation ends.
     */
    final boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    private static class AddCartAnimHolder {

        private static final AddCartAnim INSTANCE = new AddCartAnim();

    }
}
