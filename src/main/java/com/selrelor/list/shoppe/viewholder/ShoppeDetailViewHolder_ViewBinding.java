/*
 * Wires a ShoppeDetailViewHolder to its layout. The constructor looks up eight child views of the
 * given root by id and stores each one in the holder's matching field, and unbind later nulls
 * those same fields. The instance keeps the holder reference between the two calls, so unbind can
 * succeed at most once after construction.
 */
package com.selrelor.list.shoppe.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.list.R;

public class ShoppeDetailViewHolder_ViewBinding implements Unbinder {
  private ShoppeDetailViewHolder target;

  /**
   * Each lookup uses ButterKnife's required-view helper. It throws an exception naming the quoted
   * field if the id is absent from source or the view is not of the given class, so a layout
   * missing any of these ids cannot be bound.
   */
  public ShoppeDetailViewHolder_ViewBinding(ShoppeDetailViewHolder target, View source) {
    this.target = target;

    target._lsImageViewProductPic = Utils.findRequiredViewAsType(source, R.id.ls_imageViewProductPic, "field '_lsImageViewProductPic'", ImageView.class);
    target._lsTextViewProductName = Utils.findRequiredViewAsType(source, R.id.ls_textViewProductName, "field '_lsTextViewProductName'", TextView.class);
    target._lsTextViewProductRule = Utils.findRequiredViewAsType(source, R.id.ls_textViewProductRule, "field '_lsTextViewProductRule'", TextView.class);
    target._lsTextViewProductSalePrice = Utils.findRequiredViewAsType(source, R.id.ls_textViewProductSalePrice, "field '_lsTextViewProductSalePrice'", TextView.class);
    target._lsTextViewProductOriginPrice = Utils.findRequiredViewAsType(source, R.id.ls_textViewProductOriginPrice, "field '_lsTextViewProductOriginPrice'", TextView.class);
    target._lsTextViewProductComment = Utils.findRequiredViewAsType(source, R.id.ls_textViewProductComment, "field '_lsTextViewProductComment'", TextView.class);
    target._lsViewGroupProductTag = Utils.findRequiredViewAsType(source, R.id.ls_viewGroupProductTag, "field '_lsViewGroupProductTag'", LinearLayout.class);
    target._lsImageViewAddInPackage = Utils.findRequiredViewAsType(source, R.id.ls_imageViewAddInPackage, "field '_lsImageViewAddInPackage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShoppeDetailViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._lsImageViewProductPic = null;
    target._lsTextViewProductName = null;
    target._lsTextViewProductRule = null;
    target._lsTextViewProductSalePrice = null;
    target._lsTextViewProductOriginPrice = null;
    target._lsTextViewProductComment = null;
    target._lsViewGroupProductTag = null;
    target._lsImageViewAddInPackage = null;
  }
}
