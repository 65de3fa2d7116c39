/*
 * Relays a Sina Weibo request's result like the basic listener, but sorts exceptions by the
 * error_code text inside the message. 10024 is sent as 110024 and 20019 as 120019, and
 * ShareResultHandler shows both as an already-shared alert. Anything else is sent as 224.
 */
package com.jm.android.selrelor;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboShareErrorListener implements RequestListener {
    final ShareGoodsInfoActivity activity;

    WeiboShareErrorListener(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(223));
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.pendingText = e.getMessage();
        // Matching is on the raw text, so the code must appear exactly as "error_code":10024 with
        // no space. pendingText must be non-null when it reaches these checks.
        if (activity.pendingText.contains("\"error_code\":10024")) {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(110024));
        } else if (activity.pendingText.contains("\"error_code\":20019")) {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(120019));
        } else {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(224));
        }
    }
}
