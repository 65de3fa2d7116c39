package com.jm.android.selrelor.usercenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jm.android.selrelor.R;

public class CollectShopHolder_ViewBinding implements Unbinder {
  private CollectShopHolder target;

  public CollectShopHolder_ViewBinding(final CollectShopHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.enterTip = Utils.findRequiredViewAsType(source, R.id.enter_tip, "field 'enterTip'", ImageView.class);
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.iconContainer = Utils.findRequiredViewAsType(source, R.id.item_icon_container, "field 'iconContainer'", TextView.class);
    target.itemNotice = Utils.findRequiredViewAsType(source, R.id.item_notice, "field 'itemNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectShopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.enterTip = null;
    target.goodsIcon = null;
    target.itemTitle = null;
    target.iconContainer = null;
    target.itemNotice = null;
  }
}
