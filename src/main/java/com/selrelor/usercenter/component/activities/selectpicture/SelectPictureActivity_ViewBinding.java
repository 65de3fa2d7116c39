/*
 * Connects SelectPictureActivity's grid, loading layout and back text view to their layout IDs,
 * and clears them again on unbind.
 */
package com.selrelor.usercenter.component.activities.selectpicture;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class SelectPictureActivity_ViewBinding implements Unbinder {
  private SelectPictureActivity target;

  /**
   * With no root given, views are looked up under the window's decor view, so the activity's
   * content must already be set.
   */
  public SelectPictureActivity_ViewBinding(SelectPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPictureActivity_ViewBinding(SelectPictureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, and the field name is
    // put in the error message.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadView'", LinearLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPictureActivity target = this.target;
    // Calling unbind twice throws; target is cleared first so the binding keeps no reference to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.loadView = null;
    target.mBack = null;
  }
}
