/*
 * Binds the developer-options activity's container field to the R.id.container view as a
 * SetAreaLayout, and clears that field again on unbind.
 */
package com.selrelor.login.loginbiz.activities.developer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.widget.SetAreaLayout;

public class DeveloperOptionsActivity_ViewBinding implements Unbinder {
  private DeveloperOptionsActivity target;

  public DeveloperOptionsActivity_ViewBinding(DeveloperOptionsActivity target) {
    // The window's decor view is the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeveloperOptionsActivity_ViewBinding(DeveloperOptionsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a SetAreaLayout; the string
    // names the field in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", SetAreaLayout.class);
  }

  @Override
  public void unbind() {
    DeveloperOptionsActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
