/*
 * Confirm action of the send-coupon dialog. It logs a statistics event and then has the adapter
 * send the held card to customer service.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.StatUtils;

class ShareCouponClickListener
  implements SelreLorDialog.OnClickListener
{
  final PromoCardAdapter.PromoCardSendListener holder;

  ShareCouponClickListener(PromoCardAdapter.PromoCardSendListener paramPromoCardSendListener)
  {
    this.holder = paramPromoCardSendListener;
  }

  public void onClick()
  {
    // Tracking runs first, so the click is recorded even if sending the card fails.
    StatUtils.trackWithValue(this.holder.adapter.activity, "超级客服会话页", "发送现金券按钮点击量");
    PromoCardAdapter.sendCardToService(this.holder.adapter, this.holder.card);
  }
}
