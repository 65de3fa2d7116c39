/*
 * Runs after a failed comment page load: clears the comment loading flag and shows the
 * tap-to-retry failure text.
 */
package com.jm.android.selrelor.social.activity;

class SocialDetailActivity$47
  implements Runnable
{
  final SocialDetailActivity activity;

  SocialDetailActivity$47(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // Clearing this flag lets the retry check in the loading-text runnable pass again.
    this.activity.isLoadMoreCommenting = false;
    this.activity.mLoadMoreView.setText("加载失败,点击重试");
  }
}
