/*
 * Connects PayCenterActivity to its layout by looking up twelve views by id and assigning them to
 * the activity's fields, with each view checked against its expected widget type. The submit
 * button and the auth protocol text both pass clicks to clickSubmit along with the clicked view.
 * unbind() clears every field and both listeners, and it throws if called a second time.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflow.views.paycenter.PayCenterFloatingTextView;
import com.jm.android.buyflowbiz.R;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PayCenterActivity_ViewBinding implements Unbinder {
  private PayCenterActivity target;

  /**
   * The two click sources are kept so that unbind can remove their listeners.
   */
  private View submitOrderView;

  private View authProtocalView;

  public PayCenterActivity_ViewBinding(final PayCenterActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves as both the field and the click source. castView then checks the type and
    // throws if the view in the layout is not an UnableQuickClickTextView.
    view = Utils.findRequiredView(source, R.id.gosubmit_order, "field 'gosubmit_order' and method 'clickSubmit'");
    target.gosubmit_order = Utils.castView(view, R.id.gosubmit_order, "field 'gosubmit_order'", UnableQuickClickTextView.class);
    submitOrderView = view;
    // The debouncing listener drops rapid repeated taps, which keeps a double tap from calling
    // clickSubmit twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickSubmit(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_PayTotoalPrice = Utils.findRequiredViewAsType(source, R.id.tv_PayTotoalPrice, "field 'tv_PayTotoalPrice'", TextView.class);
    target.tvSaleTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_total_price, "field 'tvSaleTotalPrice'", TextView.class);
    target.mProducts_count = Utils.findRequiredViewAsType(source, R.id.products_count, "field 'mProducts_count'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'recyclerView'", RecyclerView.class);
    target.submitOrderLayout = Utils.findRequiredViewAsType(source, R.id.laybuttom, "field 'submitOrderLayout'", RelativeLayout.class);
    // disableMask and authAgreeLayout are stored as plain Views, so no widget type is checked for
    // them.
    target.disableMask = Utils.findRequiredView(source, R.id.disable_mask, "field 'disableMask'");
    target.authAgreeLayout = Utils.findRequiredView(source, R.id.cb_auth_layout, "field 'authAgreeLayout'");
    target.authAgreeCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_auth_agree, "field 'authAgreeCheckBox'", CheckBox.class);
    target.authAgreeWord = Utils.findRequiredViewAsType(source, R.id.tv_auth_word, "field 'authAgreeWord'", TextView.class);
    // The protocol link goes to clickSubmit too, not to a separate handler.
    view = Utils.findRequiredView(source, R.id.tv_auth_protocal, "field 'authAgreeProtocal' and method 'clickSubmit'");
    target.authAgreeProtocal = Utils.castView(view, R.id.tv_auth_protocal, "field 'authAgreeProtocal'", TextView.class);
    authProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickSubmit(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.floatingBarAddress = Utils.findRequiredViewAsType(source, R.id.tv_floating_bar_address, "field 'floatingBarAddress'", PayCenterFloatingTextView.class);
  }

  @Override
  public void unbind() {
    PayCenterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gosubmit_order = null;
    target.tv_PayTotoalPrice = null;
    target.tvSaleTotalPrice = null;
    target.mProducts_count = null;
    target.recyclerView = null;
    target.submitOrderLayout = null;
    target.disableMask = null;
    target.authAgreeLayout = null;
    target.authAgreeCheckBox = null;
    target.authAgreeWord = null;
    target.authAgreeProtocal = null;
    target.floatingBarAddress = null;

    // The listeners are removed after the fields are cleared; the stored click sources stay valid
    // because they are separate from the activity's fields.
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
    authProtocalView.setOnClickListener(null);
    authProtocalView = null;
  }
}
