/*
 * Connects TransparentActivity's guide image to its field and click handler. The constructor finds
 * the required view, casts it into mIvLotteryGuide and installs a debouncing listener that calls
 * onViewClicked. unbind undoes all of this, and it may run only once per binding.
 */
package com.jm.android.selrelor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TransparentActivity_ViewBinding implements Unbinder {
  private TransparentActivity target;

  /**
   * The view is kept so unbind can detach its listener after the target field has been cleared.
   */
  private View lotteryGuideView;

  @UiThread
  public TransparentActivity_ViewBinding(final TransparentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_lottery_guide, "field 'mIvLotteryGuide' and method 'onViewClicked'");
    target.mIvLotteryGuide = Utils.castView(view, R.id.iv_lottery_guide, "field 'mIvLotteryGuide'", ImageView.class);
    lotteryGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransparentActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLotteryGuide = null;

    lotteryGuideView.setOnClickListener(null);
    lotteryGuideView = null;
  }
}
