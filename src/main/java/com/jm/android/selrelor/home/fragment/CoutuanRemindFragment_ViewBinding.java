/*
 * Binds the views of a CoutuanRemindFragment from its inflated layout into the fragment's fields
 * and sends clicks on the invite and close buttons to its onViewClicked. unbind undoes all of
 * this. The constructor runs once against the layout root, and unbind may then run only once,
 * because a second call finds the target cleared and throws.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.WrapContentHeightViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CoutuanRemindFragment_ViewBinding implements Unbinder {
  private CoutuanRemindFragment target;

  /**
   * Kept so unbind can detach the click listeners; the invite button is also stored in a target
   * field, the close button only here.
   */
  private View inviteView;
  private View closeView;

  public CoutuanRemindFragment_ViewBinding(final CoutuanRemindFragment target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.ctr_viewpager, "field 'viewpager'", WrapContentHeightViewPager.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.ctr_indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ctr_invite, "field 'btnCtrInvite' and method 'onViewClicked'");
    target.btnCtrInvite = Utils.castView(view, R.id.btn_ctr_invite, "field 'btnCtrInvite'", Button.class);
    inviteView = view;
    // Both buttons share one handler, so onViewClicked must tell them apart by the clicked view's
    // id; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ctr_dialog_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    CoutuanRemindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call fails with the message above rather than on
    // a null view.
    this.target = null;

    target.viewpager = null;
    target.indicatorLayout = null;
    target.btnCtrInvite = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
