/*
 * Handler for the ad view that reacts only to message 208 by showing the bottom ads; every other
 * message, including 209 and 210, is ignored.
 */
package com.jm.android.selrelor.home.view;

import android.os.Handler;
import android.os.Message;

class HomeAdHandler extends Handler {

    final HomeAdView adView;

    HomeAdHandler(HomeAdView owner) {
        this.adView = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 208:
                adView.showBottomAds();
                break;
            default:
                break;
        }
    }
}
