/*
 * Switches the load-more footer to its loading text, first scrolling up by the footer's height
 * when no load is running and the footer still shows the failure text.
 */
package com.jm.android.selrelor.social.activity;

import android.text.TextUtils;

class SocialDetailActivity$50
  implements Runnable
{
  final SocialDetailActivity activity;

  SocialDetailActivity$50(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // Example: with a 120 px footer, all three flags false and the failure text shown, the view
    // scrolls by -120 before the text changes.
    if ((!this.activity.isLoadMoreCommenting) && (!this.activity.isLoadMoreForwarding) && (!this.activity.isLoadMorePraiseing) && (TextUtils.equals("加载失败,点击重试", this.activity.mLoadMoreView.getText().toString()))) {
      this.activity.mScrollView.scrollBy(0, -this.activity.mLoadMoreView.getHeight());
    }
    this.activity.mLoadMoreView.setText("加载中...");
  }
}
