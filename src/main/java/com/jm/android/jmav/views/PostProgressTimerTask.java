/*
 * Runs on the Timer's thread and hands a ProgressCheckRunnable to the web view's handler for the
 * check.
 */
package com.jm.android.jmav.views;

import java.util.TimerTask;

class PostProgressTimerTask extends TimerTask {
    final GtWebView.GtWebViewClient outer;

    PostProgressTimerTask(GtWebView.GtWebViewClient outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.webView.handler.post(new ProgressCheckRunnable(this));
    }
}
