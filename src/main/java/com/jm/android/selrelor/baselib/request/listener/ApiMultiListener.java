/*
 * Callback contract for a request outcome: success and failure each receive the parsed
 * BaseJsonData, and a transport error receives a NetError.
 */
package com.jm.android.selrelor.baselib.request.listener;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public interface ApiMultiListener {

    void onSuccess(BaseJsonData data);

    void onFail(BaseJsonData data);

    void onError(NetError netError);
}
