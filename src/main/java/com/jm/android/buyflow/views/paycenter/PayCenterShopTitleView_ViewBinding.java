/*
 * Binds the seven header views of PayCenterShopTitleView to their layout ids and releases them
 * again. The constructor fills the fields from source, and unbind nulls them, after which this
 * binding cannot be reused.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;

public class PayCenterShopTitleView_ViewBinding implements Unbinder {
  private PayCenterShopTitleView bindingTarget;

  public PayCenterShopTitleView_ViewBinding(PayCenterShopTitleView target, View source) {
    this.bindingTarget = target;
    target.pco_orderId = Utils.findRequiredViewAsType(source, R.id.pco_orderId, "field 'pco_orderId'", TextView.class);
    target.zhuangui = Utils.findRequiredViewAsType(source, R.id.zhuangui, "field 'zhuangui'", TextView.class);
    target.sellerIconView = Utils.findRequiredViewAsType(source, R.id.seller_icon, "field 'sellerIconView'", CompactImageView.class);
    target.zitiTitle = Utils.findRequiredViewAsType(source, R.id.ziti_title, "field 'zitiTitle'", TextView.class);
    target.zitiInfoLayout = Utils.findRequiredViewAsType(source, R.id.ziti_info, "field 'zitiInfoLayout'", LinearLayout.class);
    target.zitiAddress = Utils.findRequiredViewAsType(source, R.id.ziti_address, "field 'zitiAddress'", TextView.class);
    target.zitiTime = Utils.findRequiredViewAsType(source, R.id.ziti_time, "field 'zitiTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCenterShopTitleView target = this.bindingTarget;
    // bindingTarget is cleared on the first unbind, so a second call throws. No listeners are set
    // for this view, so only the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.bindingTarget = null;
    target.pco_orderId = null;
    target.zhuangui = null;
    target.sellerIconView = null;
    target.zitiTitle = null;
    target.zitiInfoLayout = null;
    target.zitiAddress = null;
    target.zitiTime = null;

  }
}
