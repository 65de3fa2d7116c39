/*
 * Butterknife binding for BindIdCardFragment. The constructor fills the two EditText fields from
 * the source view and sends clicks on the back and confirm buttons to target.onClick. unbind
 * reverses all of this exactly once.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;

public class BindIdCardFragment_ViewBinding implements Unbinder {
  private BindIdCardFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners after the target
   * reference is dropped.
   */
  private View backView;

  private View confirmView;

  @UiThread
  public BindIdCardFragment_ViewBinding(final BindIdCardFragment target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_name, "field 'mName'", EditText.class);
    target.mIdNumber = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_id_number, "field 'mIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.btn_back, "method 'onClick'");
    backView = view;
    // Butterknife's debouncing listener drops a repeat click that arrives before the previous one
    // has been posted. This keeps a double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindIdCardFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mIdNumber = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
