/*
 * Hides an ad container on click and records the image's flag in the static dismissedAds map on
 * AdsLinearLayout, under the listener's ad key. Each key collects a list of flags for the ads
 * dismissed under it. Event-trace enter and exit calls wrap the handler.
 */
package com.jm.android.selrelor.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

class AdsDismissListener implements View.OnClickListener{
    final AdsLinearLayout adsLayout;
    final RelativeLayout container;
    final String adsKey;
    final JumpableImage jumpableImage;

    AdsDismissListener(AdsLinearLayout adsLayout, RelativeLayout container, String adsKey, JumpableImage jumpableImage) {
        this.adsLayout = adsLayout;
        this.container = container;
        this.adsKey = adsKey;
        this.jumpableImage = jumpableImage;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        container.setVisibility(View.GONE);
        // The list for a key is created on the first dismissal. Later clicks append to it, so
        // clicking again adds the same flag a second time.
        if(AdsLinearLayout.dismissedAds.get(adsKey) == null){
            ArrayList<String> list = new ArrayList<String>();
            AdsLinearLayout.dismissedAds.put(adsKey, list);
        }
        AdsLinearLayout.dismissedAds.get(adsKey).add(jumpableImage.getFlag());
        NBSEventTraceEngine.onClickEventExit();
    }
}
