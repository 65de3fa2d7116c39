/*
 * Points OrderListActivity's view fields at views found under a root view, and routes clicks on
 * the shop-car frame to onClickShopcar; unbind() reverses both. The one-argument constructor uses
 * the window's decor view as that root. Every lookup is a required one, so a missing id or a view
 * of the wrong type fails while binding instead of leaving a null field. The binding keeps the
 * target and the shop-car view so that unbind can null the fields and detach the listener, and it
 * allows this only once.
 */
package com.selrelor.usercenter.component.activities.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.selrelor.ui.widget.SelreLorTabLayout;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.widget.MyOftenBuyView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  /**
   * Kept only so unbind() can remove the click listener; the activity's own flShopCar field is
   * cleared separately.
   */
  private View viewFlShopCar;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'mTabLayout'", SelreLorTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.coverLayer = Utils.findRequiredViewAsType(source, R.id.cover_layer, "field 'coverLayer'", RelativeLayout.class);
    target.mPhoneSearchOrder = Utils.findRequiredViewAsType(source, R.id.phone_search_order, "field 'mPhoneSearchOrder'", RelativeLayout.class);
    target.llMyOftenBuy = Utils.findRequiredViewAsType(source, R.id.ll_my_often_buy, "field 'llMyOftenBuy'", MyOftenBuyView.class);
    target.mEndViw = Utils.findRequiredView(source, R.id.end_view, "field 'mEndViw'");
    // One view serves as both the field and the click source, so it is looked up once and then
    // cast to FrameLayout for the field.
    view = Utils.findRequiredView(source, R.id.fl_shop_car, "field 'flShopCar' and method 'onClickShopcar'");
    target.flShopCar = Utils.castView(view, R.id.fl_shop_car, "field 'flShopCar'", FrameLayout.class);
    viewFlShopCar = view;
    // DebouncingOnClickListener ignores clicks that follow before it re-enables itself on the main
    // thread, so a fast double tap reaches onClickShopcar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls bracket the handler for click tracking; exit runs only if
        // onClickShopcar returns normally, since there is no finally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickShopcar();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.bvShopCar = Utils.findRequiredViewAsType(source, R.id.bv_shop_car, "field 'bvShopCar'", BadgeView.class);
    target.mRequestLimitationTv = Utils.findRequiredViewAsType(source, R.id.order_tv_request_limit_countdown, "field 'mRequestLimitationTv'", TextView.class);
    target.mFlRequestLimit = Utils.findRequiredViewAsType(source, R.id.order_fl_cover_limit, "field 'mFlRequestLimit'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // target is cleared before the fields, so a second unbind() throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.coverLayer = null;
    target.mPhoneSearchOrder = null;
    target.llMyOftenBuy = null;
    target.mEndViw = null;
    target.flShopCar = null;
    target.bvShopCar = null;
    target.mRequestLimitationTv = null;
    target.mFlRequestLimit = null;

    // Detaching the listener drops the view's hold on the anonymous class, which references the
    // activity.
    viewFlShopCar.setOnClickListener(null);
    viewFlShopCar = null;
  }
}
