/*
 * Handles the close button of the first bottom ad. The ad tagged on the first layout is marked in
 * the view's clickedAds map, and the layout is hidden. The flag "hasClickBottomAd" is stored in
 * user settings. A "click_to_cancel" statistic is sent when an ad was tagged.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HomeAdFirstCloseListener implements View.OnClickListener {

    final HomeAdView adView;

    HomeAdFirstCloseListener(HomeAdView owner) {
       adView = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        JumpableImage image = (JumpableImage) adView.adLayout1.getTag();
        if (image != null) {
            // The key is content, img, link and type joined with no separator, so two ads that
            // share all four values share one entry.
            String key = image.content + image.img + image.link + image.getType();
            adView.clickedAds.put(key, true);
        }
        adView.adLayout1.setVisibility(View.GONE);
        // The settings write happens even when no ad was tagged, unlike the map entry and the
        // statistic.
        SettingsManager sm = new SettingsManager(adView.activity);
        sm.useType(SettingsRegistry.SettingType.USER)
                .put("hasClickBottomAd", true);
        if (image != null) {
            StatUtils.sendTimedEvent2("click_to_cancel", adView.activity.eagleEyeCrrentPage,
                    System.currentTimeMillis(), "adId=" + image.ad_id, "");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
