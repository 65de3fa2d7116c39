/*
 * Links the scroll position of MineActivity to its header and title bar. The header background
 * follows the scroll while the scroll stays within the header's height. The title bar gets a
 * fraction from 0 to 1 that reaches 1 when the header has scrolled up to the title bar's bottom
 * edge.
 */
package com.selrelor.usercenter.component.activities.mine;

import com.selrelor.usercenter.component.listener.ScrollViewListener;
import com.selrelor.usercenter.component.widget.ObservableScrollView;

class MineHeaderScrollListener implements ScrollViewListener {
  final MineActivity mineActivity;

  MineHeaderScrollListener(MineActivity mineActivity) {
    this.mineActivity = mineActivity;
  }

  @Override
  public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
    // Outside this range the background keeps its last position.
    if (y >= 0 && y <= mineActivity.mHeaderLayout.getHeight()) {
      mineActivity.mHeaderBgControl.scrollTo(mineActivity.mHeaderLayout.getScrollX(), y);
    }

    // Example: with a header of 600 and a title bar of 150, maxAlphaY is 450, so y = 225 sends
    // 0.5.
    int maxAlphaY = mineActivity.mHeaderLayout.getHeight() - mineActivity.mTitleBar.getHeight();
    if (y >= 0 && y <= maxAlphaY) {
      // The check avoids dividing by zero when the header and the title bar are the same height.
      if (maxAlphaY != 0) mineActivity.mTitleBar.scrollUpdate(y / (float) maxAlphaY);
      // Exact end positions snap the title bar to its fully shown or fully hidden state.
      if (y == 0) {
        mineActivity.mTitleBar.resetMinState();
      } else if (y == maxAlphaY) {
        mineActivity.mTitleBar.resetMaxState();
      }
    }
  }
}
