/*
 * Animation listener for the filter bottom panel. When an animation ends, it removes itself from
 * that view's animator and clears the view's animation; start and cancel do nothing.
 */
package com.selrelor.videorelease.activity;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class FilterPanelAnimatorListener
  implements ViewPropertyAnimatorListener
{
  final NewVideoEditActivity activity;
  
  FilterPanelAnimatorListener(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void onAnimationCancel(View view) {}
  
  public void onAnimationEnd(View view)
  {
    // Detaching the listener keeps later animations of the same view from calling this one.
    ViewCompat.animate(this.activity.mFilterBottomView).setListener(null);
    this.activity.mFilterBottomView.clearAnimation();
  }
  
  public void onAnimationStart(View view) {}
}
