/*
 * Weibo listener used for re-authorization after expiry. Any result, whatever its code or message,
 * makes the owning ShareHelper call fetchSinaInfo, and init does nothing.
 */
package com.jm.android.selrelor.tools;

import com.selrelor.share.listener.WeiboListener;

class WeiboAuthRetryListener implements WeiboListener
{

    @Override
    public void onResult(String code, String message) {
        this.callback.clickListener.owner.fetchSinaInfo();
    }

    @Override
    public void init(boolean noAlert) {
    }

    final AvWeiboAuthCallback callback;

    WeiboAuthRetryListener(AvWeiboAuthCallback callback) {
        super();
        this.callback = callback;
    }
}
