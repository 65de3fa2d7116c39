/*
 * When run, records a view_material event for a deal card, or skips it if the holder has no card
 * item or deal. A TitleItem card item selects the dealLegacyParams builder and any other item uses
 * dealOrderParams. Both builders take the deal, card and page flag, and the event goes out with
 * the holder's context12.
 */
package com.jm.android.selrelor.home.view.holder;

import com.jm.android.selrelor.home.bean.TitleItem;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class ViewMaterialRunnable implements Runnable {

    final DealCardHolder holder;

    ViewMaterialRunnable(DealCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if(this.holder.cardItem == null || this.holder.deal == null) return;

        StatUtils.trackEvent("view_material",
                this.holder.cardItem instanceof TitleItem ? TrackParamsBuilder.dealLegacyParams(this.holder.deal, this.holder.card, this.holder.pageFlag) :
                        TrackParamsBuilder.dealOrderParams(this.holder.deal, this.holder.card, this.holder.pageFlag),
                this.holder.context12
        );
    }
}
