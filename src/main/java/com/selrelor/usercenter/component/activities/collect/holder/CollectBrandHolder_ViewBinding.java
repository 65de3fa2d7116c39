/*
 * Binds the view fields of a CollectBrandHolder to child views of an item layout, and later clears
 * them. The constructor finds each required view by resource id inside the source view and assigns
 * it to the holder. unbind nulls the same fields and works only once.
 */
package com.selrelor.usercenter.component.activities.collect.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

public class CollectBrandHolder_ViewBinding implements Unbinder {
  private CollectBrandHolder target;

  public CollectBrandHolder_ViewBinding(CollectBrandHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so every one of these
    // ids must exist in the layout.
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", CompactImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemNotice = Utils.findRequiredViewAsType(source, R.id.item_notice, "field 'itemNotice'", TextView.class);
    target.cancelCollect = Utils.findRequiredViewAsType(source, R.id.cancel_collect, "field 'cancelCollect'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectBrandHolder target = this.target;
    // A repeated unbind finds target already null and throws, so the fields are released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIcon = null;
    target.itemTitle = null;
    target.itemNotice = null;
    target.cancelCollect = null;
    target.rootLayout = null;
  }
}
