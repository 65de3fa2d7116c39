/*
 * Connects CollectProductFragment's view fields and click handlers to views found by id in the
 * source view. Each clickable view is also kept in a field here, so unbind can remove its listener
 * later. Debounced listeners forward clicks to onDeleteClick, onSaleClicked, onDailyClicked,
 * onCutClicked, onPromotionClicked and clickShopCart. Because every lookup is a required one, a
 * missing id makes the constructor throw instead of leaving a field null. Unbind nulls the
 * target's fields and detaches the listeners, and it can run only once.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class CollectProductFragment_ViewBinding implements Unbinder {
  private CollectProductFragment target;

  /**
   * The views that got click listeners are held separately, because unbind needs them after the
   * target's fields are gone.
   */
  private View bottomBtnView;
  private View onSaleBtnView;
  private View dailyBtnView;
  private View cutBtnView;
  private View promotionBtnView;
  private View cartBtnView;

  public CollectProductFragment_ViewBinding(final CollectProductFragment target, View source) {
    this.target = target;

    View view;
    // bottom_btn is both the bottomBtn field and the trigger for onDeleteClick, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onDeleteClick'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    bottomBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers the delete
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    target.mFlBottomDelete = Utils.findRequiredViewAsType(source, R.id.fav_product_fl_bottom_delete, "field 'mFlBottomDelete'", FrameLayout.class);
    target.mFlFloatingCart = Utils.findRequiredViewAsType(source, R.id.fav_product_fl_fab, "field 'mFlFloatingCart'", FrameLayout.class);
    // The four header buttons (on-sale, daily, cut, promotion) follow the same pattern: field,
    // saved view, then a debounced listener.
    view = Utils.findRequiredView(source, R.id.header_btn_onsale, "field 'mBtnOnSale' and method 'onSaleClicked'");
    target.mBtnOnSale = Utils.castView(view, R.id.header_btn_onsale, "field 'mBtnOnSale'", Button.class);
    onSaleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_btn_daily, "field 'mBtnDaily' and method 'onDailyClicked'");
    target.mBtnDaily = Utils.castView(view, R.id.header_btn_daily, "field 'mBtnDaily'", Button.class);
    dailyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDailyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_btn_cut, "field 'mBtnCut' and method 'onCutClicked'");
    target.mBtnCut = Utils.castView(view, R.id.header_btn_cut, "field 'mBtnCut'", Button.class);
    cutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_btn_promotion, "field 'mBtnPromotion' and method 'onPromotionClicked'");
    target.mBtnPromotion = Utils.castView(view, R.id.header_btn_promotion, "field 'mBtnPromotion'", Button.class);
    promotionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromotionClicked();
      }
    });
    target.mLlFilterHeader = Utils.findRequiredViewAsType(source, R.id.collect_product_ll_header, "field 'mLlFilterHeader'", LinearLayout.class);
    target.mTvCartNo = Utils.findRequiredViewAsType(source, R.id.fav_product_tv_cart_count, "field 'mTvCartNo'", TextView.class);
    target.vgStickyHeader = Utils.findRequiredViewAsType(source, R.id.uc_fav_product_sticky_header, "field 'vgStickyHeader'", ViewGroup.class);
    // The sticky header text uses the plain id textView, so it must be unique within the
    // fragment's layout.
    target.tvStickyHeader = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tvStickyHeader'", TextView.class);
    // shopCarEndView is bound as a plain View, with no cast.
    target.shopCarEndView = Utils.findRequiredView(source, R.id.shopcar_end_view, "field 'shopCarEndView'");
    target.frameEmptyStub = Utils.findRequiredViewAsType(source, R.id.uc_fav_fl_empty_stub, "field 'frameEmptyStub'", FrameLayout.class);
    // The cart button has no field on the target. It is bound only for its click, so cartBtnView
    // is the only reference to it.
    view = Utils.findRequiredView(source, R.id.fav_product_fab_cart, "method 'clickShopCart'");
    cartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShopCart();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so a second unbind throws instead of touching the
    // fragment again.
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

    // Listeners are removed through the saved views. This works even though the target's matching
    // fields were just set to null.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    onSaleBtnView.setOnClickListener(null);
    onSaleBtnView = null;
    dailyBtnView.setOnClickListener(null);
    dailyBtnView = null;
    cutBtnView.setOnClickListener(null);
    cutBtnView = null;
    promotionBtnView.setOnClickListener(null);
    promotionBtnView = null;
    cartBtnView.setOnClickListener(null);
    cartBtnView = null;
  }
}
