/*
 * Binds and releases the recommendation view for RecommendAreaViewHolder. The constructor looks up
 * the ShoppeRecommendViewPage by id, throwing if the view is missing or of another type, and
 * unbind clears the field.
 */
package com.selrelor.list.shoppe.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.view.ShoppeRecommendViewPage;

public class RecommendAreaViewHolder_ViewBinding implements Unbinder {
  private RecommendAreaViewHolder target;

  public RecommendAreaViewHolder_ViewBinding(RecommendAreaViewHolder target, View source) {
    this.target = target;

    target.shoppe_tj_list = Utils.findRequiredViewAsType(source, R.id.shoppe_tj_list, "field 'shoppe_tj_list'", ShoppeRecommendViewPage.class);
  }

  @Override
  public void unbind() {
    RecommendAreaViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoppe_tj_list = null;
  }
}
