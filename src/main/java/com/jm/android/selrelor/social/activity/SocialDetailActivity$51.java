/*
 * Scrolls the detail page down by the height that mForScrollToComment has when the runnable runs.
 */
package com.jm.android.selrelor.social.activity;

class SocialDetailActivity$51
  implements Runnable
{
  final SocialDetailActivity activity;

  SocialDetailActivity$51(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.mScrollView.scrollBy(0, this.activity.mForScrollToComment.getHeight());
  }
}
