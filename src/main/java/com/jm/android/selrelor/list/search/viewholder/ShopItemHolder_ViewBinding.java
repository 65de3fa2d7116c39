/*
 * The ButterKnife binding for ShopItemHolder's four views. Its constructor looks up each view by
 * id with a required type check and assigns it to the holder's field, and unbind clears the
 * fields. ShopItemHolder's constructor triggers the binding through ButterKnife.bind.
 */
package com.jm.android.selrelor.list.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class ShopItemHolder_ViewBinding implements Unbinder {
  private ShopItemHolder target;

  public ShopItemHolder_ViewBinding(ShopItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong class, with the quoted
    // field name in the message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'icon'", CompactImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'name'", TextView.class);
    target.attention_count = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'attention_count'", TextView.class);
    target.product_count = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'product_count'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopItemHolder target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.attention_count = null;
    target.product_count = null;
  }
}
