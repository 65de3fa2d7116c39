/*
 * Relays a Sina Weibo request's result to the share activity's uiHandler. Any completed response
 * counts as success (223) without being read. An exception stores its message in pendingText and
 * then sends failure (224).
 */
package com.jm.android.selrelor;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboShareBasicListener implements RequestListener {
    final ShareGoodsInfoActivity activity;

    WeiboShareBasicListener(ShareGoodsInfoActivity activity) {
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
