/*
 * Reports a view_material event for an ad card when run, then reports an exposure link if one
 * exists for the card's type. It reads the holder's adBean, card, context and link fields at run
 * time, so it uses whatever the holder is bound to when it executes.
 */
package com.jm.android.selrelor.home.view.holder;

import android.text.TextUtils;

import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.ImageItemCard;
import com.jm.android.selrelor.home.material.StatisticLinkHelper;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class AdMaterialReportRunnable implements Runnable {

    final AdViewHolder viewHolder;

    AdMaterialReportRunnable(AdViewHolder avh) {
        viewHolder = avh;
    }

    @Override
    public void run() {
        if (viewHolder.adBean != null) {
            final HomeCard homeCard = viewHolder.card;
            // Both checks must pass: the card must be an ImageItemCard, and the holder's context
            // reference must still return non-null; otherwise nothing is reported.
            if (homeCard instanceof ImageItemCard && viewHolder.context.get() != null) {
                ImageItemCard imageItemCard = (ImageItemCard) homeCard;
                StatUtils.trackMaterial("view_material", TrackParamsBuilder.imageItemParams(homeCard, imageItemCard.resolveCardType(), viewHolder.link), viewHolder.context.get());
                String link = StatisticLinkHelper.getExposureLink(imageItemCard.resolveCardType());
                // A null or empty link skips only this extra report; the material event above has
                // already been sent.
                if (!TextUtils.isEmpty(link)) {
                    StatUtils.reportDefault(link);
                }
            }
        }
    }
}
