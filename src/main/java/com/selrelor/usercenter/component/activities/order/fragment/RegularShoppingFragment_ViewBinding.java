package com.selrelor.usercenter.component.activities.order.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.lib.widget.EmptyView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Fills RegularShoppingFragment's annotated view fields from a source view and sends clicks on the
 * cart frame to onClickShopcar. The constructor does every lookup at once. unbind clears the
 * fields and the click listener, and may run only once.
 */
public class RegularShoppingFragment_ViewBinding implements Unbinder {
  private RegularShoppingFragment target;

  private View shopCarView;

  public RegularShoppingFragment_ViewBinding(final RegularShoppingFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails if the id is missing from the source view or has the wrong
    // type, and names the field in its message.
    target.mRefreshGroup = Utils.findRequiredViewAsType(source, R.id.refresh_group, "field 'mRefreshGroup'", JmRefreshRecycleView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyView'", EmptyView.class);
    target.mEndViw = Utils.findRequiredView(source, R.id.end_view, "field 'mEndViw'");
    // The cart frame is both a field and a click target, so it is found once as a plain view, cast
    // for the field and kept in shopCarView for unbind.
    view = Utils.findRequiredView(source, R.id.fl_shop_car, "field 'flShopCar' and method 'onClickShopcar'");
    target.flShopCar = Utils.castView(view, R.id.fl_shop_car, "field 'flShopCar'", FrameLayout.class);
    shopCarView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to
    // onClickShopcar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickShopcar();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.bvShopCar = Utils.findRequiredViewAsType(source, R.id.bv_shop_car, "field 'bvShopCar'", BadgeView.class);
  }

  @Override
  public void unbind() {
    RegularShoppingFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshGroup = null;
    target.mEmptyView = null;
    target.mEndViw = null;
    target.flShopCar = null;
    target.bvShopCar = null;

    // Removing the listener stops the view from holding a reference back to the fragment.
    shopCarView.setOnClickListener(null);
    shopCarView = null;
  }
}
