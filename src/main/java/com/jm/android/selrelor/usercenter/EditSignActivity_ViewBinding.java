/*
 * Binds the sign text input and the count label of an EditSignActivity from its window's view
 * tree, and nulls both on unbind. The count view must be the app's ExTextView type, and a missing
 * or mistyped view fails when the binding is built.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.ExTextView;

public class EditSignActivity_ViewBinding implements Unbinder {
  private EditSignActivity target;

  public EditSignActivity_ViewBinding(EditSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditSignActivity_ViewBinding(EditSignActivity target, View source) {
    this.target = target;

    target.mSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSign'", EditText.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", ExTextView.class);
  }

  @Override
  public void unbind() {
    EditSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSign = null;
    target.mCount = null;
  }
}
