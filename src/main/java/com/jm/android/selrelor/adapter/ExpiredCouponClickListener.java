/*
 * When the user confirms deleting an expired coupon, its card number is saved in shared
 * preferences as a numbered hidden entry. The expired list is then filtered again, the empty
 * callback is told a card was deleted, and a toast is shown.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.StatUtils;

class ExpiredCouponClickListener
  implements SelreLorDialog.OnClickListener
{
  final PromoCardAdapter.ExpiredCardDeleteListener holder;

  ExpiredCouponClickListener(PromoCardAdapter.ExpiredCardDeleteListener paramExpiredCardDeleteListener)
  {
    this.holder = paramExpiredCardDeleteListener;
  }

  public void onClick()
  {
    int i = 0;
    StatUtils.trackWithValue(this.holder.adapter.activity, "现金券/红包查看", "删除过期现金券");
    // j is the slot for the new entry. With a stored count of 2, entries sit at keys 1 and 2, the
    // loop checks those keys, and j becomes 3.
    int j = 1 + this.holder.adapter.prefs.getInt("unshow_promo_count", 0);
    // already hidden locally: nothing to do
    for (; i < j - 1; i++)
    {
      String str = this.holder.adapter.prefs.getString("unshow_promo_" + (i + 1), "");
      if (this.holder.card.cardno.equals(str))
        return;
    }
    // The new count is committed before the entry under that number is written.
    this.holder.adapter.prefs.edit().putInt("unshow_promo_count", j).commit();
    this.holder.adapter.prefs.edit().putString("unshow_promo_" + j, this.holder.card.cardno).commit();
    PromoCardAdapter.filterCards(this.holder.adapter, "expired");
    this.holder.adapter.emptyCallback.onCardDeleted();
    ((PromoCardActivity)this.holder.adapter.activity).showToastMsg("已删除过期现金券的本地记录");
  }
}
