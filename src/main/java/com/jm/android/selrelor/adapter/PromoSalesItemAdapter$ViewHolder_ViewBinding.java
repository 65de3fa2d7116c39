/*
 * Attaches the text, image, salable label and root layout of a gift row to a
 * PromoSalesItemAdapter.ViewHolder. unbind releases them again and may be called only once per
 * instance.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.UrlImageView;

public class PromoSalesItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromoSalesItemAdapter.ViewHolder holder;

  /**
   * Each lookup throws if its id is absent under source or its view is of another type, so the row
   * layout must hold all four.
   */
  public PromoSalesItemAdapter$ViewHolder_ViewBinding(PromoSalesItemAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    holder.good_iv = Utils.findRequiredViewAsType(source, R.id.good_iv, "field 'good_iv'", UrlImageView.class);
    holder.tv_salable = Utils.findRequiredViewAsType(source, R.id.tv_salable, "field 'tv_salable'", TextView.class);
    holder.ll_root_view = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'll_root_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PromoSalesItemAdapter.ViewHolder holder = this.holder;
    // Guards against a second unbind.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.text_content = null;
    holder.good_iv = null;
    holder.tv_salable = null;
    holder.ll_root_view = null;
  }
}
