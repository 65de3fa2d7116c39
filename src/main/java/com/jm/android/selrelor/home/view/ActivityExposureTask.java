/*
 * Reports exposure of one activity-list item when run. It reads item, wishState, planType,
 * activityTag and homeActivity from the owning CallActivityListATitleView at run time, not at
 * construction, so it sees whatever the view holds then. It sends a view_material event for the
 * item, a second one for the item's live entry when there is one, and then reports the item's
 * exposure link if it has one.
 */
package com.jm.android.selrelor.home.view;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.entity.ActivityListLive;
import com.jm.android.selrelor.home.bean.MixItemCardD;
import com.jm.android.selrelor.home.material.StatisticLinkHelper;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class ActivityExposureTask implements Runnable {
    final CallActivityListATitleView view;

    ActivityExposureTask(CallActivityListATitleView owner) {
        this.view = owner;
    }

    @Override
    public void run() {
        // Nothing is reported unless both item and wishState are set, so a view not yet bound to
        // data is skipped without error.
        if (this.view.item != null && this.view.wishState != null) {
            String str = "";
            // planType is sent only for states that are not MixItemCardD; for MixItemCardD the
            // empty string goes in instead.
            if (!(this.view.wishState instanceof MixItemCardD)) {
                str = this.view.planType;
            }
            StatUtils.trackMaterialExposure("view_material", TrackParamsBuilder.mixItemParams(this.view.item, this.view.wishState, this.view.activityTag, str), this.view.homeActivity);
            ActivityListLive live = this.view.item.live;
            // The live exposure needs a live entry and a non-null card, and is skipped for
            // MixItemCardD states; the null check on getCard() also keeps getId() from being
            // called on null.
            if (!(live == null || this.view.wishState.getCard() == null || (this.view.wishState instanceof MixItemCardD))) {
                StatUtils.trackMaterialExposure("view_material", TrackParamsBuilder.liveListParams(live, this.view.wishState.getCard().getId(), this.view.activityTag), this.view.homeActivity);
            }
            // The link comes from the item itself, so it is reported for MixItemCardD states too.
            String exposureLink = StatisticLinkHelper.getExposureLink(this.view.item);
            if (!TextUtils.isEmpty(exposureLink)) {
                StatUtils.reportDefault(exposureLink);
            }
        }
    }
}
