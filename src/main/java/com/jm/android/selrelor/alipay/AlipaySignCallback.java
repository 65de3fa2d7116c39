package com.jm.android.selrelor.alipay;

import com.jm.android.selrelor.handler.AlipaySignHandler;

/**
 * Outcome of an AlipaySignTask: signed (result 1), refused by the server, or the request failed.
 */
public interface AlipaySignCallback {
    void onSucc(AlipaySignHandler handler);

    void onFail(AlipaySignHandler handler);

    void onError(AlipaySignHandler handler);
}
