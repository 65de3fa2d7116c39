package com.jm.android.selrelor.usercenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jm.android.selrelor.R;

public class MemberHistoryHolder_ViewBinding implements Unbinder {
  private MemberHistoryHolder target;

  public MemberHistoryHolder_ViewBinding(final MemberHistoryHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_history_time, "field 'tvTime'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'imgLevel'", ImageView.class);
    target.tvWhy = Utils.findRequiredViewAsType(source, R.id.tv_history_why, "field 'tvWhy'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_history_status, "field 'tvStatus'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_history_level, "field 'tvLevel'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemberHistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.imgLevel = null;
    target.tvWhy = null;
    target.tvStatus = null;
    target.tvLevel = null;
    target.layout = null;
  }
}
