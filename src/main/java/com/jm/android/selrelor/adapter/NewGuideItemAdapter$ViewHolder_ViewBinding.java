/*
 * Attaches the four views of a new-guide promotion row to a NewGuideItemAdapter.ViewHolder, and
 * clears them again in unbind, which may run only once per instance.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class NewGuideItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewGuideItemAdapter.ViewHolder holder;

  /**
   * Each lookup throws if its id is missing under source or its view has another type.
   */
  public NewGuideItemAdapter$ViewHolder_ViewBinding(NewGuideItemAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    holder.tvDisDesc = Utils.findRequiredViewAsType(source, R.id.tvDisDesc, "field 'tvDisDesc'", TextView.class);
    holder.tvPromoDesc = Utils.findRequiredViewAsType(source, R.id.tvPromoDesc, "field 'tvPromoDesc'", TextView.class);
    holder.llItemRoot = Utils.findRequiredViewAsType(source, R.id.llItemRoot, "field 'llItemRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewGuideItemAdapter.ViewHolder holder = this.holder;
    // A repeated unbind throws rather than being ignored.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvDiscount = null;
    holder.tvDisDesc = null;
    holder.tvPromoDesc = null;
    holder.llItemRoot = null;
  }
}
