/*
 * Shows MineActivity's refresh progress view while the pull-down scroll view is in the
 * PULL_REFRESHING state, and hides it in any other state.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.view.View;

import com.selrelor.usercenter.component.widget.PullDownScrollView;

class MineRefreshStateListener implements PullDownScrollView.OnHeaderViewStateChangeListener {
  final MineActivity mineActivity;

  MineRefreshStateListener(MineActivity mineActivity) {
    this.mineActivity = mineActivity;
  }

  @Override
  public void onStateChange(View v, PullDownScrollView.EPullStatus pullStatus) {
    // Every state change sets the visibility, so the progress view never stays visible after
    // refreshing ends.
    if (pullStatus == PullDownScrollView.EPullStatus.PULL_REFRESHING)
      mineActivity.mRefreshProgress.setVisibility(View.VISIBLE);
    else
      mineActivity.mRefreshProgress.setVisibility(View.GONE);
  }
}
