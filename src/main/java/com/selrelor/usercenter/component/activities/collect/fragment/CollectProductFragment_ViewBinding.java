/*
 * Binds the product-favorites fragment's views onto its fields under the given root. These are the
 * bottom delete button, four filter header buttons, the floating cart, the cart count, the sticky
 * header and the empty-state container. It wires six click listeners, and each one forwards to a
 * method on the fragment between instrumentation enter and exit calls. unbind reverses this once:
 * it nulls every field, removes each listener and drops the fragment reference, so a second call
 * throws.
 */
package com.selrelor.usercenter.component.activities.collect.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CollectProductFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and its being null is how a repeated unbind is detected.
   */
  private CollectProductFragment target;

  /**
   * Each of these six view references is kept only so unbind can detach the listener set on it.
   */
  private View viewBottomBtn;

  private View viewOnSale;

  private View viewDaily;

  private View viewCut;

  private View viewPromotion;

  private View viewShopCart;

  public CollectProductFragment_ViewBinding(final CollectProductFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves two purposes, the field and the click method; the description names both
    // so a missing id reports everything that depends on it.
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onDeleteClick'");
    // castView checks that the found view is a TextView and throws with the field name if it is
    // not.
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    viewBottomBtn = view;
    // The debounced listener ignores repeat taps that land before its posted re-enable runs, so a
    // double tap sends one onDeleteClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onDeleteClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These containers are only assigned, with no click handling, so unbind just nulls them.
    target.mFlBottomDelete = Utils.findRequiredViewAsType(source, R.id.fav_product_fl_bottom_delete, "field 'mFlBottomDelete'", FrameLayout.class);
    target.mFlFloatingCart = Utils.findRequiredViewAsType(source, R.id.fav_product_fl_fab, "field 'mFlFloatingCart'", FrameLayout.class);
    // The on-sale, daily, cut and promotion buttons are bound the same way, each to its own click
    // method on the fragment.
    view = Utils.findRequiredView(source, R.id.header_btn_onsale, "field 'mBtnOnSale' and method 'onSaleClicked'");
    target.mBtnOnSale = Utils.castView(view, R.id.header_btn_onsale, "field 'mBtnOnSale'", Button.class);
    viewOnSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSaleClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_btn_daily, "field 'mBtnDaily' and method 'onDailyClicked'");
    target.mBtnDaily = Utils.castView(view, R.id.header_btn_daily, "field 'mBtnDaily'", Button.class);
    viewDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onDailyClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_btn_cut, "field 'mBtnCut' and method 'onCutClicked'");
    target.mBtnCut = Utils.castView(view, R.id.header_btn_cut, "field 'mBtnCut'", Button.class);
    viewCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onCutClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_btn_promotion, "field 'mBtnPromotion' and method 'onPromotionClicked'");
    target.mBtnPromotion = Utils.castView(view, R.id.header_btn_promotion, "field 'mBtnPromotion'", Button.class);
    viewPromotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onPromotionClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These remaining views are required as well, so a layout missing any of them makes the
    // constructor throw.
    target.mLlFilterHeader = Utils.findRequiredViewAsType(source, R.id.collect_product_ll_header, "field 'mLlFilterHeader'", LinearLayout.class);
    target.mTvCartNo = Utils.findRequiredViewAsType(source, R.id.fav_product_tv_cart_count, "field 'mTvCartNo'", TextView.class);
    target.vgStickyHeader = Utils.findRequiredViewAsType(source, R.id.uc_fav_product_sticky_header, "field 'vgStickyHeader'", ViewGroup.class);
    target.tvStickyHeader = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tvStickyHeader'", TextView.class);
    target.shopCarEndView = Utils.findRequiredView(source, R.id.shopcar_end_view, "field 'shopCarEndView'");
    target.frameEmptyStub = Utils.findRequiredViewAsType(source, R.id.uc_fav_fl_empty_stub, "field 'frameEmptyStub'", FrameLayout.class);
    // The cart button gets a click handler but no field on the fragment, so unbind only detaches
    // its listener.
    view = Utils.findRequiredView(source, R.id.fav_product_fab_cart, "method 'clickShopCart'");
    viewShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickShopCart();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Fields are cleared before the listeners, and both must go so that no view keeps the fragment
   * reachable through a captured reference.
   */
  @Override
  public void unbind() {
    CollectProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBtn = null;
    target.mFlBottomDelete = null;
    target.mFlFloatingCart = null;
    target.mBtnOnSale = null;
    target.mBtnDaily = null;
    target.mBtnCut = null;
    target.mBtnPromotion = null;
    target.mLlFilterHeader = null;
    target.mTvCartNo = null;
    target.vgStickyHeader = null;
    target.tvStickyHeader = null;
    target.shopCarEndView = null;
    target.frameEmptyStub = null;

    // Each anonymous listener captured the fragment, so removing it releases that reference from
    // the view.
    viewBottomBtn.setOnClickListener(null);
    viewBottomBtn = null;
    viewOnSale.setOnClickListener(null);
    viewOnSale = null;
    viewDaily.setOnClickListener(null);
    viewDaily = null;
    viewCut.setOnClickListener(null);
    viewCut = null;
    viewPromotion.setOnClickListener(null);
    viewPromotion = null;
    viewShopCart.setOnClickListener(null);
    viewShopCart = null;
  }
}
