/*
 * Binder for NewGuideDialog: the constructor assigns the title, description and list views found
 * in source, throwing if any id is missing, and unbind sets them back to null.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class NewGuideDialog_ViewBinding implements Unbinder {
  private NewGuideDialog target;

  public NewGuideDialog_ViewBinding(NewGuideDialog target, View source) {
    this.target = target;

    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tvGuideTitle'", TextView.class);
    target.tvGuideDesc = Utils.findRequiredViewAsType(source, R.id.tv_guide_desc, "field 'tvGuideDesc'", TextView.class);
    target.lvDiscount = Utils.findRequiredViewAsType(source, R.id.lvDiscount, "field 'lvDiscount'", ListView.class);
  }

  @Override
  public void unbind() {
    NewGuideDialog target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuideTitle = null;
    target.tvGuideDesc = null;
    target.lvDiscount = null;
  }
}
