/*
 * Sends every touch to the activity's gesture detector.
 */
package com.jm.android.selrelor;

import android.view.MotionEvent;
import android.view.View;

class PopLargeGalleryActivity$5
  implements View.OnTouchListener
{
  final PopLargeGalleryActivity activity;
  
  PopLargeGalleryActivity$5(PopLargeGalleryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent motionEvent)
  {
    activity.gestureDetector.onTouchEvent(motionEvent);
    // Returning false leaves the event unconsumed, so the view still handles it itself.
    return false;
  }
}
