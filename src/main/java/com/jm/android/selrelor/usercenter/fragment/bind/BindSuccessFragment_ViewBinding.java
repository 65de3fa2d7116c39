/*
 * Connects BindSuccessFragment to its inflated layout. The constructor stores the notice text view
 * in the fragment and wires the back and home buttons to backClicked and backToHome. unbind
 * reverses all of this and may run only once.
 */
package com.jm.android.selrelor.usercenter.fragment.bind;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class BindSuccessFragment_ViewBinding implements Unbinder {
  private BindSuccessFragment target;

  /**
   * The buttons are kept so unbind can detach their listeners.
   */
  private View btnBack;
  private View btnHome;

  public BindSuccessFragment_ViewBinding(final BindSuccessFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another type; the quoted text names the field in that
    // error.
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.bind_success_tv_notice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_success_btn_back, "method 'backClicked'");
    btnBack = view;
    // The debouncing listener ignores a second click that arrives before the first is reset, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_success_btn_home, "method 'backToHome'");
    btnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToHome();
      }
    });
  }

  @Override
  public void unbind() {
    BindSuccessFragment target = this.target;
    // A second unbind fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;

    // Clearing the listeners drops the views' references to the fragment through the anonymous
    // handlers.
    btnBack.setOnClickListener(null);
    btnBack = null;
    btnHome.setOnClickListener(null);
    btnHome = null;
  }
}
