/*
 * Runnable that records a "view_material" statistic for a cash-coupon holder. It runs only when
 * the holder's context reference still yields a context and the holder has a card; otherwise it
 * does nothing.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;

import com.jm.android.selrelor.statistics.StatUtils;

class CashCouponViewTracker implements Runnable {

    final HomeCashCouponView.CashCouponViewHolder holder;

    CashCouponViewTracker(HomeCashCouponView.CashCouponViewHolder holder) {
        this.holder = holder;
    }

	@Override
	public void run() {
		Context contxt = (Context) holder.contextRef.get();
		if (contxt != null && holder.card != null) {
			StatUtils.sendMapParams("view_material",
					HomeCashCouponView.StatHelper.buildCardParams(holder.card),
					contxt);
		}
	}

}
