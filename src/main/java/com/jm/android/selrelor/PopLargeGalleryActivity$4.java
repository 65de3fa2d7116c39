package com.jm.android.selrelor;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PopLargeGalleryActivity$4
  extends GestureDetector.SimpleOnGestureListener
{
  final PopLargeGalleryActivity activity;
  
  PopLargeGalleryActivity$4(PopLargeGalleryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onDoubleTap(MotionEvent e)
  {
    // A double tap closes the gallery, and returning true consumes it.
    activity.finish();
    return true;
  }
  
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // A fling to the right acts as a left key press, a fling to the left as a right key press.
    if (e2.getX() > e1.getX()) {
      activity.gallery.onKeyDown(21, null);
    } else if (e2.getX() < e1.getX()) {
      activity.gallery.onKeyDown(22, null);
    }
    // If the start and end X are equal, nothing moves, but the fling is still consumed.
    return true;
  }
}
