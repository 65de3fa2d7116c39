/*
 * Opens the comment input: marks the keyboard as shown, focuses the input field, shows the soft
 * keyboard, then scrolls down by mForScrollToComment's height.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.social.util.SocialUtils;

class SocialDetailActivity$52
  implements Runnable
{
  final SocialDetailActivity activity;

  SocialDetailActivity$52(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.isShowKeybord = true;
    // The height is read before the focus and keyboard changes, so the scroll uses the value
    // measured at that moment.
    int height = this.activity.mForScrollToComment.getHeight();
    this.activity.mInputEditText.requestFocus();
    SocialUtils.setSoftInputVisible(this.activity, this.activity.mInputEditText, true);
    // scrolling done here is not treated as a user scroll
    this.activity.isScrollByUser = false;
    this.activity.mScrollView.scrollBy(0, height);
    // Restored right after, so only this one scrollBy call runs with the flag false.
    this.activity.isScrollByUser = true;
  }
}
