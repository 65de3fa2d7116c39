/*
 * Signing service contract: send an ApiRequest, or ask for a token signature through a listener.
 */
package com.jm.android.selrelor.baselib.jmtoken;

import com.jm.android.selrelor.baselib.request.ApiRequest;

import java.util.Map;

public interface ISelreLorSignApiNew extends Clearable {
    void sendRequest(ApiRequest request);

    void requestToken(Map<String, String> params, OnGetTokenListener listener);
}
