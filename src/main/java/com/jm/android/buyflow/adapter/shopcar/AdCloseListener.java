/*
 * Closes one cart image ad: it hides that ad view and saves its key as the pre-closed ad, which
 * makes AdCartHolder skip the ad on a later bind while the key still matches.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.jumeisdk.AppPreferences;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AdCloseListener
        implements View.OnClickListener {
    final AdCartHolder holder;
    final RelativeLayout adView;
    final String adKey;

    AdCloseListener(AdCartHolder adCartHolder, RelativeLayout relativeLayout, String string) {
        this.holder = adCartHolder;
        this.adView = relativeLayout;
        this.adKey = string;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.adView.setVisibility(View.GONE);
        // Only the view passed in is hidden; the holder's container and adBean stay as they are.
        AppPreferences.getInstance(this.holder.contextRef.get()).setShopcarPreCloseAd(this.adKey);
        NBSEventTraceEngine.onClickEventExit();
    }
}
