/*
 * Connects the countdown holder to its layout: the constructor finds the background image, title
 * text, hour, minute and second boxes and both separators by id and stores them in the holder's
 * fields, and unbind sets every one of them back to null.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class QrqmCountdownCardViewHolder_ViewBinding implements Unbinder {
  private QrqmCountdownCardViewHolder target;

  public QrqmCountdownCardViewHolder_ViewBinding(QrqmCountdownCardViewHolder target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, and fails with the quoted field name in its
    // message when the id is missing or the class differs.
    target.iv_time_bg = Utils.findRequiredViewAsType(source, R.id.iv_time_bg, "field 'iv_time_bg'", ImageView.class);
    target.tv_act_text = Utils.findRequiredViewAsType(source, R.id.tv_act_text, "field 'tv_act_text'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_minute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tv_minute'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tv_split_1 = Utils.findRequiredViewAsType(source, R.id.tv_split_1, "field 'tv_split_1'", TextView.class);
    target.tv_split_2 = Utils.findRequiredViewAsType(source, R.id.tv_split_2, "field 'tv_split_2'", TextView.class);
  }

  @Override
  public void unbind() {
    QrqmCountdownCardViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind call throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_time_bg = null;
    target.tv_act_text = null;
    target.tv_hour = null;
    target.tv_minute = null;
    target.tv_second = null;
    target.tv_split_1 = null;
    target.tv_split_2 = null;
  }
}
