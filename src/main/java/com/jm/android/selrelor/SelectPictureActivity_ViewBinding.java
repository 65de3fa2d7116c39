/*
 * Binds SelectPictureActivity's grid, loading layout and back text from a source view through
 * butterknife's required-view lookup, which fails when an id is missing or has another type.
 * unbind clears these fields and the target.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectPictureActivity_ViewBinding implements Unbinder {
  private SelectPictureActivity target;

  public SelectPictureActivity_ViewBinding(SelectPictureActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadView'", LinearLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPictureActivity target = this.target;
    // A second unbind throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.loadView = null;
    target.mBack = null;
  }
}
