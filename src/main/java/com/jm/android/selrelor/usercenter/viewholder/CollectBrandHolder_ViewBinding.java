package com.jm.android.selrelor.usercenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jm.android.selrelor.R;

public class CollectBrandHolder_ViewBinding implements Unbinder {
  private CollectBrandHolder target;

  public CollectBrandHolder_ViewBinding(final CollectBrandHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.cancelCollect = Utils.findRequiredViewAsType(source, R.id.cancel_collect, "field 'cancelCollect'", TextView.class);
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemNotice = Utils.findRequiredViewAsType(source, R.id.item_notice, "field 'itemNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectBrandHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.cancelCollect = null;
    target.goodsIcon = null;
    target.itemTitle = null;
    target.itemNotice = null;
  }
}
