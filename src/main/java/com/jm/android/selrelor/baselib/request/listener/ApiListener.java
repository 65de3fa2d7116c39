/*
 * Callback with three data-free notifications: success, failure and error.
 */
package com.jm.android.selrelor.baselib.request.listener;

public interface ApiListener {
    void onSuccess();

    void onFail();

    void onError();
}
