/*
 * Weibo authorization listener that, whatever code and message arrive, makes the owning
 * ShareHelper call fetchSinaInfo. init does nothing.
 */
package com.jm.android.selrelor.tools;

import com.selrelor.share.listener.WeiboListener;

class WeiboAuthListener2 implements WeiboListener
{

    @Override
    public void onResult(String code, String message) {
        this.callback.clickListener.owner.fetchSinaInfo();
    }

    @Override
    public void init(boolean noAlert) {
    }

    final AvWeiboAuthCallback callback;

    WeiboAuthListener2(AvWeiboAuthCallback callback) {
        super();
        this.callback = callback;
    }
}
