/*
 * Turns gesture callbacks into changes on a PhotoView's shared fields: its per-gesture flags, the
 * image, widget and bound rectangles, the animation matrix, the translation offsets and the
 * transform animator. A down event clears the flags and cancels any pending click, and a single
 * tap up posts that click 250 ms later, so a quick second touch suppresses it. Scrolls move
 * animMatrix directly and then apply it. Fling and double tap instead set up the transform
 * (rotation snap, fling, scale, translate reset) and start it as one animation.
 */
package com.jm.android.selrelor.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoViewGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  /**
   * Owning view; every callback reads and writes its fields directly, so this listener holds no
   * state of its own.
   */
  final PhotoView photoView;
  
  PhotoViewGestureListener(PhotoView photoView)
  {
    this.photoView = photoView;
  }
  
  @Override
  public boolean onDown(MotionEvent event)
  {
    this.photoView.hasOverTranslate = false;
    this.photoView.hasMultiTouch = false;
    this.photoView.hasRotate = false;
    // Removing the posted click here means a second touch within 250 ms of a tap cancels the
    // single-click action scheduled by onSingleTapUp.
    this.photoView.removeCallbacks(this.photoView.clickRunnable);
    return false;
  }
  
  @Override
  public boolean onFling(MotionEvent downEvent, MotionEvent event, float velocityX, float velocityY)
  {
    boolean result = false;
    // A fling is handled only for a single-finger gesture, on an image wider or taller than the
    // widget, while no transform animation is running.
    if ((!this.photoView.hasMultiTouch) && ((this.photoView.imgLargeWidth) || (this.photoView.imgLargeHeight)) && (!this.photoView.transform.isRunning))
    {
      // Each axis keeps its velocity only if the image overflows the widget on both sides of that
      // axis; otherwise that axis gets a zero fling.
      float flingX = (Math.round(this.photoView.imgRect.left) < this.photoView.widgetRect.left) && (Math.round(this.photoView.imgRect.right) > this.photoView.widgetRect.right) ? velocityX : 0.0F;
      float flingY = (Math.round(this.photoView.imgRect.top) < this.photoView.widgetRect.top) && (Math.round(this.photoView.imgRect.bottom) > this.photoView.widgetRect.bottom) ? velocityY : 0.0F;
      if ((this.photoView.hasRotate) || (this.photoView.degrees % 90.0F != 0.0F))
      {
        // snap the rotation to the nearest multiple of 90 degrees
        float targetDegrees = (int)(this.photoView.degrees / 90.0F) * 90;
        // Example: 130 degrees truncates to 90 with remainder 40 and stays at 90, while 140 has
        // remainder 50 and snaps to 180. For -140 the base is -90 and the remainder -50 snaps it
        // to -180.
        float remainder = this.photoView.degrees % 90.0F;
        if (remainder > 45.0F) {
          targetDegrees += 90.0F;
        } else if (remainder < -45.0F) {
          targetDegrees -= 90.0F;
        }
        this.photoView.transform.withRotate((int)this.photoView.degrees, (int)targetDegrees);
        // degrees takes the target value at once, while the transform animates from the old angle
        // to it.
        this.photoView.degrees = targetDegrees;
      }
      this.photoView.doTranslateReset(this.photoView.imgRect);
      this.photoView.transform.withFling(flingX, flingY);
      this.photoView.handleFling(event);
      this.photoView.transform.start();
      // SimpleOnGestureListener.onFling returns false, so this method still reports the fling as
      // unconsumed.
      result = super.onFling(downEvent, event, velocityX, velocityY);
    }
    return result;
  }
  
  @Override
  public void onLongPress(MotionEvent event)
  {
    super.onLongPress(event);
    // The view itself is passed to the optional long-click listener; nothing happens when none is
    // set.
    if (this.photoView.longClickListener != null) {
      this.photoView.longClickListener.onLongClick(this.photoView);
    }
  }
  
  @Override
  public boolean onScroll(MotionEvent downEvent, MotionEvent event, float distanceX, float distanceY)
  {
    // A running animation is stopped so the finger takes over the matrix from wherever the
    // animation left it.
    if (this.photoView.transform.isRunning) {
      this.photoView.transform.stop();
    }
    if (this.photoView.canScrollHorizontallySelf(distanceX))
    {
      // Dragging right past the left edge sets the distance to imgRect.left, so the translation of
      // -imgRect.left places the image's left edge at x 0.
      if ((distanceX < 0.0F) && (this.photoView.imgRect.left - distanceX > this.photoView.widgetRect.left)) {
        distanceX = this.photoView.imgRect.left;
      }
      if ((distanceX > 0.0F) && (this.photoView.imgRect.right - distanceX < this.photoView.widgetRect.right)) {
        // Dragging left past the right edge uses the gap between the two right edges: an image
        // right of 1100 and a widget right of 1080 give 20, which lines the edges up exactly.
        distanceX = this.photoView.imgRect.right - this.photoView.widgetRect.right;
      }
      this.photoView.animMatrix.postTranslate(-distanceX, 0.0F);
      // Each step is truncated to int, so fractional parts of each move are dropped from
      // translateX.
      this.photoView.translateX = ((int)(this.photoView.translateX - distanceX));
    }
    else if ((this.photoView.imgLargeWidth) || (this.photoView.hasMultiTouch) || (this.photoView.hasOverTranslate))
    {
      // This branch runs when the image is wider than the widget, a multi-touch gesture is active
      // or an over-translate has started. Single-finger drags past boundRect are damped by
      // resistanceScrollByX, using the current overshoot as input.
      this.photoView.executeTranslate();
      if (!this.photoView.hasMultiTouch)
      {
        if ((distanceX < 0.0F) && (this.photoView.imgRect.left - distanceX > this.photoView.boundRect.left)) {
          distanceX = this.photoView.resistanceScrollByX(this.photoView.imgRect.left - this.photoView.boundRect.left, distanceX);
        }
        if ((distanceX > 0.0F) && (this.photoView.imgRect.right - distanceX < this.photoView.boundRect.right)) {
          distanceX = this.photoView.resistanceScrollByX(this.photoView.imgRect.right - this.photoView.boundRect.right, distanceX);
        }
      }
      this.photoView.translateX = ((int)(this.photoView.translateX - distanceX));
      this.photoView.animMatrix.postTranslate(-distanceX, 0.0F);
      // Setting this flag keeps later scroll events of the same gesture in this branch until
      // onDown clears it.
      this.photoView.hasOverTranslate = true;
    }
    // The vertical axis mirrors the horizontal handling, using top and bottom edges and
    // resistanceScrollByY.
    if (this.photoView.canScrollVerticallySelf(distanceY))
    {
      if ((distanceY < 0.0F) && (this.photoView.imgRect.top - distanceY > this.photoView.widgetRect.top)) {
        distanceY = this.photoView.imgRect.top;
      }
      if ((distanceY > 0.0F) && (this.photoView.imgRect.bottom - distanceY < this.photoView.widgetRect.bottom)) {
        distanceY = this.photoView.imgRect.bottom - this.photoView.widgetRect.bottom;
      }
      this.photoView.animMatrix.postTranslate(0.0F, -distanceY);
      this.photoView.translateY = ((int)(this.photoView.translateY - distanceY));
    }
    else if ((this.photoView.imgLargeHeight) || (this.photoView.hasOverTranslate) || (this.photoView.hasMultiTouch))
    {
      this.photoView.executeTranslate();
      if (!this.photoView.hasMultiTouch)
      {
        if ((distanceY < 0.0F) && (this.photoView.imgRect.top - distanceY > this.photoView.boundRect.top)) {
          distanceY = this.photoView.resistanceScrollByY(this.photoView.imgRect.top - this.photoView.boundRect.top, distanceY);
        }
        if ((distanceY > 0.0F) && (this.photoView.imgRect.bottom - distanceY < this.photoView.boundRect.bottom)) {
          distanceY = this.photoView.resistanceScrollByY(this.photoView.imgRect.bottom - this.photoView.boundRect.bottom, distanceY);
        }
      }
      this.photoView.animMatrix.postTranslate(0.0F, -distanceY);
      this.photoView.translateY = ((int)(this.photoView.translateY - distanceY));
      this.photoView.hasOverTranslate = true;
    }
    // Applies the animMatrix changes from both axes in one step.
    this.photoView.executeTransform();
    return true;
  }
  
  @Override
  public boolean onSingleTapUp(MotionEvent event)
  {
    // The click runs 250 ms later unless the onDown of a following touch removes it first.
    this.photoView.postDelayed(this.photoView.clickRunnable, 250L);
    return false;
  }
  
  @Override
  public boolean onDoubleTap(MotionEvent event)
  {
    this.photoView.transform.stop();
    float centerX = this.photoView.imgRect.left + this.photoView.imgRect.width() / 2.0F;
    float centerY = this.photoView.imgRect.top + this.photoView.imgRect.height() / 2.0F;
    this.photoView.scaleCenter.set(centerX, centerY);
    this.photoView.rotateCenter.set(centerX, centerY);
    this.photoView.translateX = 0;
    this.photoView.translateY = 0;
    float fromScale;
    float toScale;
    // isZoomUp switches between scale 1 and 2.5. Zooming in scales around the tap point; zooming
    // out scales around the image centre computed above.
    if (this.photoView.isZoomUp)
    {
      fromScale = this.photoView.scale;
      toScale = 1.0F;
    }
    else
    {
      fromScale = this.photoView.scale;
      toScale = 2.5F;
      this.photoView.scaleCenter.set(event.getX(), event.getY());
    }
    // compute the image rect the view will have after the zoom
    this.photoView.tmpMatrix.reset();
    this.photoView.tmpMatrix.postTranslate(-this.photoView.baseRect.left, -this.photoView.baseRect.top);
    this.photoView.tmpMatrix.postTranslate(this.photoView.rotateCenter.x, this.photoView.rotateCenter.y);
    this.photoView.tmpMatrix.postTranslate(-this.photoView.baseHalfWidth, -this.photoView.baseHalfHeight);
    this.photoView.tmpMatrix.postRotate(this.photoView.degrees, this.photoView.rotateCenter.x, this.photoView.rotateCenter.y);
    this.photoView.tmpMatrix.postScale(toScale, toScale, this.photoView.scaleCenter.x, this.photoView.scaleCenter.y);
    this.photoView.tmpMatrix.postTranslate(this.photoView.translateX, this.photoView.translateY);
    this.photoView.tmpMatrix.mapRect(this.photoView.tmpRect, this.photoView.baseRect);
    // doTranslateReset gets the predicted post-zoom rect, so any correction is based on where the
    // image will end up rather than where it is now.
    this.photoView.doTranslateReset(this.photoView.tmpRect);
    // The flag flips before the animation starts, so the next double tap goes the other way.
    this.photoView.isZoomUp = !this.photoView.isZoomUp;
    this.photoView.transform.withScale(fromScale, toScale);
    this.photoView.transform.start();
    return false;
  }
}
