/*
 * Click handler for a jumpable image on the product details screen. It tags the image as an ad
 * from the current page, passes it to the activity's image click dispatch with the detail page
 * key, and then tracks the ad click.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JumpableImageClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity ;
    final JumpableImage image ;

    JumpableImageClickListener(ProductDetailsActivity activity,JumpableImage image){
        this.activity = activity ;
        this.image = image ;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The image is changed in place before dispatch, so the dispatch and the tracking call
        // both see the filled-in page and type.
        image.crrent_page = activity.intentParams.getEagleEyeCrrentPage();
        image.crrent_type = "ad";
        activity.dispatchJumpableImageClickEvent(image,
                StatUtils.buildKey("详情页", StatUtils.StatSection.OTHER));
        activity.trackAdClick(image);
        NBSEventTraceEngine.onClickEventExit();
    }
}
