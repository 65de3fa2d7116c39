package com.jm.android.selrelor.usercenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jm.android.selrelor.R;

public class ExtLoginItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExtLoginItemAdapter.ViewHolder target;

  public ExtLoginItemAdapter$ViewHolder_ViewBinding(final ExtLoginItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgExtLoginIcon = Utils.findRequiredViewAsType(source, R.id.ext_login_icon, "field 'imgExtLoginIcon'", ImageView.class);
    target.tvExtLogin = Utils.findRequiredViewAsType(source, R.id.ext_login_text, "field 'tvExtLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    ExtLoginItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgExtLoginIcon = null;
    target.tvExtLogin = null;
  }
}
