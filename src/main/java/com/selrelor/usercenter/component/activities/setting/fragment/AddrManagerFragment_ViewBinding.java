/*
 * Butter Knife binding for AddrManagerFragment: the constructor looks up each required view in the
 * given root, assigns it to the fragment's fields and wires the add button to addAddressClick. A
 * missing required id makes the lookup throw. unbind clears the fields and the listener and may
 * run only once.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.views.AutoMeasureHeightListView;
import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AddrManagerFragment_ViewBinding implements Unbinder {
  private AddrManagerFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View bottomBtnView;

  public AddrManagerFragment_ViewBinding(final AddrManagerFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", AutoMeasureHeightListView.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'addAddressClick'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    bottomBtnView = view;
    // The debouncing listener ignores a second tap that arrives before it re-enables on the next
    // main-loop pass, so rapid taps call addAddressClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView,this);
        target.addAddressClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.countTip = Utils.findRequiredViewAsType(source, R.id.count_tip, "field 'countTip'", TextView.class);
    target.tipLayout = Utils.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
  }

  @Override
  public void unbind() {
    AddrManagerFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.bottomBtn = null;
    target.bottomLayout = null;
    target.countTip = null;
    target.tipLayout = null;

    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
