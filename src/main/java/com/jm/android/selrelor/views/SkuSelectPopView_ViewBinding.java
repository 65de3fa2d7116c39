/*
 * Connects a SkuSelectPopView's annotated fields to the views under a source view by id. It also
 * routes clicks on the top area, the close button and the confirm button to the target's onClick.
 * The constructor does all the lookups and listener setup, and unbind reverses them. unbind may be
 * called only once.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SkuSelectPopView_ViewBinding implements Unbinder {
  private SkuSelectPopView target;

  /**
   * Kept so that unbind can remove the click listener later.
   */
  private View viewTopLayout;

  private View viewConfirmBtn;

  private View viewCloseBtn;

  /**
   * Each lookup throws, with the given description, when the id is missing or the view has the
   * wrong type. The layout must therefore contain all eight views.
   */
  public SkuSelectPopView_ViewBinding(final SkuSelectPopView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout' and method 'onClick'");
    target.topLayout = view;
    viewTopLayout = view;
    // The debouncing listener suppresses clicks that arrive in quick succession after a first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Forwards to the target's single onClick, which tells the views apart by id.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.productSkuPrice = Utils.findRequiredViewAsType(source, R.id.product_sku_price, "field 'productSkuPrice'", TextView.class);
    target.productSkuName = Utils.findRequiredViewAsType(source, R.id.product_sku_name, "field 'productSkuName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_sku_close_btn, "field 'productSkuCloseBtn' and method 'onClick'");
    target.productSkuCloseBtn = Utils.castView(view, R.id.product_sku_close_btn, "field 'productSkuCloseBtn'", TextView.class);
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.productSkuChoiceFlowlayout = Utils.findRequiredViewAsType(source, R.id.product_sku_choice_flowlayout, "field 'productSkuChoiceFlowlayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.product_sku_confirm_btn, "field 'productSkuConfirmBtn' and method 'onClick'");
    target.productSkuConfirmBtn = Utils.castView(view, R.id.product_sku_confirm_btn, "field 'productSkuConfirmBtn'", TextView.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.productSkuPic = Utils.findRequiredViewAsType(source, R.id.product_sku_pic, "field 'productSkuPic'", CompactImageView.class);
    target.guideAndChoiceSkuLayout = Utils.findRequiredViewAsType(source, R.id.guide_and_choice_sku_layout, "field 'guideAndChoiceSkuLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SkuSelectPopView target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.productSkuPrice = null;
    target.productSkuName = null;
    target.productSkuCloseBtn = null;
    target.productSkuChoiceFlowlayout = null;
    target.productSkuConfirmBtn = null;
    target.productSkuPic = null;
    target.guideAndChoiceSkuLayout = null;

    // Removing the listeners drops their captured references to the target, so these views no
    // longer keep it reachable.
    viewTopLayout.setOnClickListener(null);
    viewTopLayout = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
