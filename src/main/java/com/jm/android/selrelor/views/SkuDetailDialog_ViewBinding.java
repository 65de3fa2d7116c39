/*
 * Binds the views of a SkuDetailDialog layout to the dialog's fields and sends clicks on eight of
 * them to the dialog's single onClick(View) method. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on target; clickable views are also kept in
 * private fields. unbind reverses this once: it nulls every target field and detaches every
 * listener, and a second call throws. Butter Knife's Utils lookups fail with IllegalStateException
 * when a required view is absent or has the wrong type, so the layout must contain every id used
 * here.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.addcart.skudialog.view.FenQiScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SkuDetailDialog_ViewBinding implements Unbinder {
  /**
   * Dialog that receives the bindings; unbind sets it to null, which marks the binding as cleared.
   */
  private SkuDetailDialog target;

  /**
   * This field and the seven below hold the clickable views so that unbind can remove their
   * listeners after the target's fields are cleared.
   */
  private View viewProductNumLower;

  private View viewProductEditNum;

  private View viewProductNumAdd;

  private View viewProductSkuConfirmBtn;

  private View viewClose;

  private View viewBlank;

  private View viewAddCart;

  private View viewDirectBuy;

  public SkuDetailDialog_ViewBinding(SkuDetailDialog target, View source) {
    this.target = target;

    View view;
    target.fl_dialog_sku = Utils.findRequiredViewAsType(source, R.id.fl_dialog_sku, "field 'fl_dialog_sku'", FrameLayout.class);
    target.rl_presell = Utils.findRequiredViewAsType(source, R.id.rl_presell, "field 'rl_presell'", RelativeLayout.class);
    target.sku_presell = Utils.findRequiredViewAsType(source, R.id.sku_presell, "field 'sku_presell'", TextView.class);
    target.sku_price2 = Utils.findRequiredViewAsType(source, R.id.sku_price2, "field 'sku_price2'", TextView.class);
    target.sku_price = Utils.findRequiredViewAsType(source, R.id.sku_price, "field 'sku_price'", TextView.class);
    target.sku_hint_left = Utils.findRequiredViewAsType(source, R.id.sku_hint_left, "field 'sku_hint_left'", TextView.class);
    target.sku_stock = Utils.findRequiredViewAsType(source, R.id.sku_stock, "field 'sku_stock'", TextView.class);
    target.ll_sku_group = Utils.findRequiredViewAsType(source, R.id.ll_sku_group, "field 'll_sku_group'", LinearLayout.class);
    target.tv_num_group_title = Utils.findRequiredViewAsType(source, R.id.tv_num_group_title, "field 'tv_num_group_title'", TextView.class);
    target.edit_sku_number_ll = Utils.findRequiredViewAsType(source, R.id.edit_sku_number_ll, "field 'edit_sku_number_ll'", RelativeLayout.class);
    // The view is fetched once, cast for the field, then given a click listener, and the other
    // clickable views below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.rl_product_num_lower, "field 'rl_product_num_lower' and method 'onClick'");
    target.rl_product_num_lower = Utils.castView(view, R.id.rl_product_num_lower, "field 'rl_product_num_lower'", RelativeLayout.class);
    viewProductNumLower = view;
    // The debouncing listener drops repeat clicks until it re-enables itself through a post to the
    // view; doClick brackets the dialog's handler with instrumentation enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // Every bound click goes to the same onClick, which has to tell the views apart by their
        // id.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.product_num_lower = Utils.findRequiredViewAsType(source, R.id.product_num_lower, "field 'product_num_lower'", ImageView.class);
    // The edit box also gets a click listener, so taps on the field reach onClick too.
    view = Utils.findRequiredView(source, R.id.product_edit_num, "field 'product_edit_num' and method 'onClick'");
    target.product_edit_num = Utils.castView(view, R.id.product_edit_num, "field 'product_edit_num'", EditText.class);
    viewProductEditNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_product_num_add, "field 'rl_product_num_add' and method 'onClick'");
    target.rl_product_num_add = Utils.castView(view, R.id.rl_product_num_add, "field 'rl_product_num_add'", RelativeLayout.class);
    viewProductNumAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.product_num_add = Utils.findRequiredViewAsType(source, R.id.product_num_add, "field 'product_num_add'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.product_sku_confirm_btn, "field 'product_sku_confirm_btn' and method 'onClick'");
    target.product_sku_confirm_btn = Utils.castView(view, R.id.product_sku_confirm_btn, "field 'product_sku_confirm_btn'", TextView.class);
    viewProductSkuConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rl_close' and method 'onClick'");
    target.rl_close = Utils.castView(view, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_blank, "field 'v_blank' and method 'onClick'");
    // Stored as a plain View, so no cast or type check is made.
    target.v_blank = view;
    viewBlank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rl_progress_bar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rl_progress_bar'", RelativeLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.llAddcartDirectPay = Utils.findRequiredViewAsType(source, R.id.ll_addcart_directpay, "field 'llAddcartDirectPay'", LinearLayout.class);
    // The id and the field name differ here; the quoted field name is used only in the failure
    // message.
    view = Utils.findRequiredView(source, R.id.tv_addcart, "field 'tvAddCart' and method 'onClick'");
    target.tvAddCart = Utils.castView(view, R.id.tv_addcart, "field 'tvAddCart'", TextView.class);
    viewAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_directbuy, "field 'tvDirectPay' and method 'onClick'");
    target.tvDirectPay = Utils.castView(view, R.id.tv_directbuy, "field 'tvDirectPay'", TextView.class);
    viewDirectBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.ll_fenqi_layout = Utils.findRequiredViewAsType(source, R.id.ll_fenqi_layout, "field 'll_fenqi_layout'", LinearLayout.class);
    // The view at this id must be a FenQiScrollView, or the cast fails.
    target.fenQiScrollView = Utils.findRequiredViewAsType(source, R.id.fenQiScrollView, "field 'fenQiScrollView'", FenQiScrollView.class);
    target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", ScrollView.class);
    target.tv_sell_out = Utils.findRequiredViewAsType(source, R.id.tv_sell_out, "field 'tv_sell_out'", TextView.class);
  }

  @Override
  public void unbind() {
    SkuDetailDialog target = this.target;
    // A second unbind throws, because the first call nulls target before clearing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the dialog's references to the views.
    target.fl_dialog_sku = null;
    target.rl_presell = null;
    target.sku_presell = null;
    target.sku_price2 = null;
    target.sku_price = null;
    target.sku_hint_left = null;
    target.sku_stock = null;
    target.ll_sku_group = null;
    target.tv_num_group_title = null;
    target.edit_sku_number_ll = null;
    target.rl_product_num_lower = null;
    target.product_num_lower = null;
    target.product_edit_num = null;
    target.rl_product_num_add = null;
    target.product_num_add = null;
    target.product_sku_confirm_btn = null;
    target.rl_close = null;
    target.v_blank = null;
    target.rl_progress_bar = null;
    target.progress_bar = null;
    target.llAddcartDirectPay = null;
    target.tvAddCart = null;
    target.tvDirectPay = null;
    target.ll_fenqi_layout = null;
    target.fenQiScrollView = null;
    target.sv_container = null;
    target.tv_sell_out = null;

    // Listeners are removed from the kept views so they no longer call into the dialog, and then
    // the references are released.
    viewProductNumLower.setOnClickListener(null);
    viewProductNumLower = null;
    viewProductEditNum.setOnClickListener(null);
    viewProductEditNum = null;
    viewProductNumAdd.setOnClickListener(null);
    viewProductNumAdd = null;
    viewProductSkuConfirmBtn.setOnClickListener(null);
    viewProductSkuConfirmBtn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBlank.setOnClickListener(null);
    viewBlank = null;
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewDirectBuy.setOnClickListener(null);
    viewDirectBuy = null;
  }
}
