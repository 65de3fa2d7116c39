/*
 * Handles a tap on an ad image on the product details screen. It stamps the image with the current
 * tracking page and the type "ad", passes it to the activity's image click dispatch with the
 * detail page key, and then records the ad click.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AdImageClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity;

    final JumpableImage image ;

    AdImageClickListener(ProductDetailsActivity activity, JumpableImage image){
        this.activity = activity;
        this.image = image ;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // These fields are set on the image object itself before the dispatch and tracking calls
        // below, so both calls receive the image with page and type already filled in.
        image.crrent_page = activity.intentParams.getEagleEyeCrrentPage();
        image.crrent_type = "ad";
        activity.dispatchJumpableImageClickEvent(image,
                StatUtils.buildKey("详情页", StatUtils.StatSection.OTHER));
        activity.trackAdClick(image);
        NBSEventTraceEngine.onClickEventExit();
    }
}
