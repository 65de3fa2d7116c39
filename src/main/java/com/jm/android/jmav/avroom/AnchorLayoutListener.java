/*
 * Places a guide overlay around the recommendation view after layout has run. On the first global
 * layout it reads that view's screen location and natural size, and moves the guide mask's hole
 * and an image relative to it. It then unregisters itself, so the work runs only once. The
 * overlay's recommendation and activity fields must be set before layout fires.
 */
package com.jm.android.jmav.avroom;

import android.os.Build;
import android.view.View.MeasureSpec;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.jm.android.jmav.util.JmAvBaseHelper;

class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AvRoomOverlay callback;
    final ImageView imageView;
    final ViewTreeObserver observer;

    AnchorLayoutListener(AvRoomOverlay overlay, ImageView selrelorImage, ViewTreeObserver layoutObserver) {
        this.callback = overlay;
        this.imageView = selrelorImage;
        this.observer = layoutObserver;
    }

    @Override
    public void onGlobalLayout() {
        int[] location = new int[2];
        this.callback.recommendation.getLocationOnScreen(location);
        // Measuring with UNSPECIFIED takes the view's natural size, not the bounds it was laid out
        // with.
        this.callback.recommendation.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int height = this.callback.recommendation.getMeasuredHeight();
        int width = this.callback.recommendation.getMeasuredWidth();
        int xPos = location[0];
        int yPos = location[1];
        // The hole sits at the view's left edge, half its height down: location (100, 800) with
        // height 60 puts the hole at (100, 830).
        this.callback.activity.guideMaskView.setHolePosition(xPos, yPos + (height / 2));
        this.imageView.setX(xPos + width / 2);
        // The image goes one view height plus 30dp above the view's top, and starts half the
        // view's width to the right of its left edge.
        this.imageView.setY(yPos - height - JmAvBaseHelper.dip2px(this.callback.activity, 30.0f));
        // removeOnGlobalLayoutListener exists only from API 16, so older versions call the older
        // method name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.observer.removeOnGlobalLayoutListener(this);
        } else {
            this.observer.removeGlobalOnLayoutListener(this);
        }
    }
}
