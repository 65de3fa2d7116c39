/*
 * Binds the annotated view fields of DetailGoodsRelateDealView: the constructor looks up each id
 * in source and assigns it to the matching target field. unbind clears those fields and may run
 * only once.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.countdownview.CountdownView;

public class DetailGoodsRelateDealView_ViewBinding implements Unbinder {
    private DetailGoodsRelateDealView target;

    public DetailGoodsRelateDealView_ViewBinding(DetailGoodsRelateDealView target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or of another type, with the quoted field name
        // in the message.
        target.tvDealIconDate = Utils.findRequiredViewAsType(source, R.id.tv_deal_icon_date, "field 'tvDealIconDate'", TextView.class);
        target.tvDealIconName = Utils.findRequiredViewAsType(source, R.id.tv_deal_icon_name, "field 'tvDealIconName'", TextView.class);
        target.dealPrice = Utils.findRequiredViewAsType(source, R.id.deal_price, "field 'dealPrice'", TextView.class);
        target.dealPriceAfter = Utils.findRequiredViewAsType(source, R.id.deal_price_after, "field 'dealPriceAfter'", TextView.class);
        target.tvDealPromoSale = Utils.findRequiredViewAsType(source, R.id.tv_deal_promo_sale, "field 'tvDealPromoSale'", TextView.class);
        target.llDealAlarm = Utils.findRequiredViewAsType(source, R.id.ll_deal_alarm, "field 'llDealAlarm'", LinearLayout.class);
        target.countdownDeal = Utils.findRequiredViewAsType(source, R.id.countdown_deal, "field 'countdownDeal'", CountdownView.class);
        target.llRelateDealPrice = Utils.findRequiredViewAsType(source, R.id.ll_deal_price, "field 'llRelateDealPrice'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DetailGoodsRelateDealView target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDealIconDate = null;
        target.tvDealIconName = null;
        target.dealPrice = null;
        target.dealPriceAfter = null;
        target.tvDealPromoSale = null;
        target.llDealAlarm = null;
        target.countdownDeal = null;
        target.llRelateDealPrice = null;
    }
}
