/*
 * Turns the outcome of the ad API request into messages on the ad view's refresh handler. A
 * success whose ad handler reports result 1 sends 208; any other success sends 209; a failure or
 * error sends 210.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.baselib.request.ApiTool;

class HomeAdApiListener implements ApiTool.ApiListener {

    final HomeAdView adView;

    HomeAdApiListener(HomeAdView owner) {
        this.adView = owner;
    }

    @Override
    public void onSuccess() {
        if (adView.adHandler != null && 1 == adView.adHandler.result) {
            adView.refreshHandler.sendEmptyMessage(208);
        } else {
            adView.refreshHandler.sendEmptyMessage(209);
        }
    }

    @Override
    public void onFail() {
        adView.refreshHandler.sendEmptyMessage(210);
    }

    @Override
    public void onError() {
        adView.refreshHandler.sendEmptyMessage(210);
    }
}
