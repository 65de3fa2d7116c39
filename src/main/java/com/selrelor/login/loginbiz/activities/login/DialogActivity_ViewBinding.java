/*
 * Finds the three views that DialogActivity declares with @BindView and assigns them to its
 * fields; Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. unbind
 * clears those fields and drops the target it holds.
 */
package com.selrelor.login.loginbiz.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  /**
   * Searches for the views under the window's decor view.
   */
  public DialogActivity_ViewBinding(DialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogActivity_ViewBinding(DialogActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.page_text, "field 'mContent'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    DialogActivity target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mConfirm = null;
  }
}
