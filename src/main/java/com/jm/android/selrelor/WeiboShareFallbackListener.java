/*
 * Relays a Sina Weibo request's result to the share activity. Completion sends 223 without reading
 * the response. An exception stores its message in pendingText, which ShareResultHandler puts into
 * the failure event, and then sends 224.
 */
package com.jm.android.selrelor;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboShareFallbackListener implements RequestListener {
    final ShareGoodsInfoActivity activity;

    WeiboShareFallbackListener(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(223));
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.pendingText = e.getMessage();
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(224));
    }
}
