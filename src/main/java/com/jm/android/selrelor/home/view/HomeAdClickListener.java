/*
 * Handles a click on a bottom ad image. It stamps the image with the current page and type "ad",
 * and passes it to the owning fragment, if any, with a bottom-section statistics key. It hides the
 * layout when it is the second bottom ad layout, and records a "click_ad" statistic with the ad id
 * and the view's position tag.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HomeAdClickListener implements View.OnClickListener {

    final HomeAdView adView;
    final JumpableImage image;
    final ViewGroup layout;

    HomeAdClickListener(HomeAdView owner, JumpableImage image, ViewGroup layout) {
        adView = owner;
        this.image = image;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The page and type are set before the fragment sees the image, so its click handling
        // reads the current values.
        image.crrent_page = adView.activity.eagleEyeCrrentPage;
        image.crrent_type = "ad";
        if (adView.fragment != null) {
            adView.fragment.onAdClick(image,
                    StatUtils.buildKey("今日团购", StatUtils.StatSection.BOTTOM));
        }
        // Only the layout with id bottm_ad_layout_2 is hidden after a click; any other layout
        // stays visible.
        if (layout.getId() == R.id.bottm_ad_layout_2) {
            layout.setVisibility(View.GONE);
        }
        StatUtils.sendTimedEvent2("click_ad", adView.activity.eagleEyeCrrentPage,
                System.currentTimeMillis(), "adId=" + image.ad_id, "pageflag=" + adView.positionTag);
        NBSEventTraceEngine.onClickEventExit();
    }
}
