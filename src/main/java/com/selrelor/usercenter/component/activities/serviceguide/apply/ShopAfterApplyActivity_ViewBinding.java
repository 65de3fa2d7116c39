/*
 * Wires ShopAfterApplyActivity's close image and menu text to their click handlers and detaches
 * them on unbind. Each handler is debounced and wrapped in NBS click enter and exit calls.
 */
package com.selrelor.usercenter.component.activities.serviceguide.apply;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ShopAfterApplyActivity_ViewBinding implements Unbinder {
  private ShopAfterApplyActivity target;

  /**
   * The bound views are kept so unbind can remove their listeners.
   */
  private View imgFinishView;
  private View textMenuView;

  public ShopAfterApplyActivity_ViewBinding(ShopAfterApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopAfterApplyActivity_ViewBinding(final ShopAfterApplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgFinish, "method 'onImgFinishClicked'");
    imgFinishView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        // Enter and exit bracket the handler so the agent times the click; if the handler throws,
        // exit is skipped.
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onImgFinishClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.textMenu, "method 'onTextMenuClicked'");
    textMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onTextMenuClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
    textMenuView.setOnClickListener(null);
    textMenuView = null;
  }
}
