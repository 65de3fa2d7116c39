/*
 * Handles the close button of the second bottom ad. The ad tagged on the second layout is recorded
 * in clickedAds under the same content-img-link-type key as the first close listener, and the
 * layout is hidden. A "click_to_cancel" statistic is sent when an ad was tagged. No user setting
 * is written.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HomeAdSecondCloseListener implements View.OnClickListener {

    final HomeAdView adView;

    HomeAdSecondCloseListener(HomeAdView owner) {
       adView = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        JumpableImage mJumpAbleImg = (JumpableImage) adView.adLayout2.getTag();
        if (mJumpAbleImg != null) {
            String key = mJumpAbleImg.content + mJumpAbleImg.img + mJumpAbleImg.link + mJumpAbleImg.getType();
            adView.clickedAds.put(key, true);
        }
        // The layout is hidden whether or not a tag was present.
        adView.adLayout2.setVisibility(View.GONE);
        if (mJumpAbleImg != null) {
            StatUtils.sendTimedEvent2("click_to_cancel", adView.activity.eagleEyeCrrentPage,
                    System.currentTimeMillis(), "adId=" + mJumpAbleImg.ad_id, "");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
