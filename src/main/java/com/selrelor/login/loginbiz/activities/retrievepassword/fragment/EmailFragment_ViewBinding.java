/*
 * Finds two TextViews in a source view and assigns them to an EmailFragment's userName and
 * foundProblem fields. unbind nulls both fields and throws if called again.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;

public class EmailFragment_ViewBinding implements Unbinder {
  private EmailFragment target;

  public EmailFragment_ViewBinding(EmailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view is not a TextView, and
    // the quoted text names the field in that message.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.foundProblem = Utils.findRequiredViewAsType(source, R.id.found_problem, "field 'foundProblem'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.foundProblem = null;
  }
}
