/*
 * A vertical list layout manager whose vertical scrolling can be turned off, passed through the
 * two-argument constructor.
 */
package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * des:自定义recycleView的布局管理器
 */

public class CanScrollVerticallyLinearManager extends LinearLayoutManager {
  private boolean canVerticalSrcoll = true;

  public CanScrollVerticallyLinearManager(Context context) {
    super(context);
  }

  public CanScrollVerticallyLinearManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public CanScrollVerticallyLinearManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Only this constructor can turn scrolling off; every other constructor keeps the flag true.
   */
  public CanScrollVerticallyLinearManager(Context context, boolean canVerticalSrcoll) {
    super(context);
    this.canVerticalSrcoll = canVerticalSrcoll;
  }


  @Override
  public boolean canScrollVertically() {
    // Scrolls only if the flag allows it and the base manager, for example in vertical
    // orientation, can also scroll.
    return canVerticalSrcoll && super.canScrollVertically();
  }
}
