/*
 * Connects BindIdCardPopActivity to its layout. It looks up the five label and input views by id
 * and assigns them to the activity's fields, and it routes clicks on the cancel and submit views
 * to the activity's onClick, which tells them apart by view id. unbind() undoes both steps and may
 * be called only once.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BindIdCardPopActivity_ViewBinding implements Unbinder {
  private BindIdCardPopActivity target;

  /**
   * The click sources are kept so that unbind can detach their listeners.
   */
  private View cancelView;

  private View submitView;

  /**
   * findRequiredView throws if an id is missing from source, so the layout must contain all seven
   * ids.
   */
  public BindIdCardPopActivity_ViewBinding(final BindIdCardPopActivity target, View source) {
    this.target = target;

    View view;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEt'", EditText.class);
    target.mIdNumTv = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'mIdNumTv'", TextView.class);
    target.mIdNumberEt = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mIdNumberEt'", EditText.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, which limits duplicate cancels
    // or submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    BindIdCardPopActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mNameEt = null;
    target.mIdNumTv = null;
    target.mIdNumberEt = null;
    target.mNotice = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
