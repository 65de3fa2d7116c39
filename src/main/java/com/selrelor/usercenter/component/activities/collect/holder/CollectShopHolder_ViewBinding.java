/*
 * Binds the view fields of a CollectShopHolder to child views of a shop item layout, and later
 * clears them. The constructor finds six required views by resource id inside the source view and
 * assigns them to the holder. unbind nulls the same six fields and can succeed only once per
 * binding.
 */
package com.selrelor.usercenter.component.activities.collect.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

public class CollectShopHolder_ViewBinding implements Unbinder {
  private CollectShopHolder target;

  public CollectShopHolder_ViewBinding(CollectShopHolder target, View source) {
    this.target = target;

    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", CompactImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemNotice = Utils.findRequiredViewAsType(source, R.id.item_notice, "field 'itemNotice'", TextView.class);
    // enterTip is looked up as an ImageView, unlike the text fields around it.
    target.enterTip = Utils.findRequiredViewAsType(source, R.id.enter_tip, "field 'enterTip'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    // The view with id item_icon_container must be a TextView or a subclass, or the required
    // lookup throws.
    target.iconContainer = Utils.findRequiredViewAsType(source, R.id.item_icon_container, "field 'iconContainer'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectShopHolder target = this.target;
    // A second call sees target already null and fails, rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIcon = null;
    target.itemTitle = null;
    target.itemNotice = null;
    target.enterTip = null;
    target.rootLayout = null;
    target.iconContainer = null;
  }
}
