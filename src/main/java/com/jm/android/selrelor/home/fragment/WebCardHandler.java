package com.jm.android.selrelor.home.fragment;

import android.os.Handler;

/**
 * Handler tied to the web card fragment that adds no message handling of its own.
 */
class WebCardHandler extends Handler {
    final HomeWebCardFragment fragment;

    WebCardHandler(HomeWebCardFragment fragment) {
        this.fragment = fragment;
    }
}
