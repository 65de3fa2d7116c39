/*
 * Binds the name text and check image of one address row onto a SelectAddressAdapter.ViewHolder,
 * failing if either view is missing under the row view; unbind clears both fields and may run only
 * once.
 */
package com.selrelor.login.loginbiz.activities.selectaddress;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;

public class SelectAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectAddressAdapter.ViewHolder target;

  public SelectAddressAdapter$ViewHolder_ViewBinding(SelectAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'name'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.address_ok, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectAddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind hit the exception above.
    this.target = null;

    target.name = null;
    target.img = null;
  }
}
