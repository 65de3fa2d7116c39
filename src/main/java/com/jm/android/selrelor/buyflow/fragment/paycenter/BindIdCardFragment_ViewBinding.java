/*
 * Binds the ID-card fragment's two input fields and attaches click listeners to its cancel and
 * submit views, each listener built from this binding and the fragment. The fields are required
 * views, so a layout without et_name or et_id_number fails at bind time. unbind clears the fields
 * and detaches both listeners, and a second call throws.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class BindIdCardFragment_ViewBinding implements Unbinder {
  private BindIdCardFragment target;

  private View cancelView;
  private View submitView;

  public BindIdCardFragment_ViewBinding(BindIdCardFragment target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    target.mIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mIdNumber'", EditText.class);
    // The cancel and submit views have no fields on the fragment; only the binding keeps them, so
    // unbind can detach them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(BindIdCardFragment_ViewBinding.this, target));
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new SubmitClickListener(BindIdCardFragment_ViewBinding.this, target));
  }

  @Override
  public void unbind() {
    BindIdCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mIdNumber = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
