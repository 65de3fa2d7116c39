/*
 * Callback pair for a failed request: a failure carrying response data, or a NetError.
 */
package com.jm.android.selrelor.baselib.request.listener;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/**
 * 网络请求失败回调
 */
public interface NetFailCallback {
    void handleNetFailure( BaseJsonData data);
    void handleNetError(NetError error);
}
