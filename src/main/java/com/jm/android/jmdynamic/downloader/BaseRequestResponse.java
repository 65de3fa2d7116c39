/*
 * A response object that carries the BaseRequest it was created for.
 */
package com.jm.android.jmdynamic.downloader;

import com.jm.android.jumeisdk.api.ApiResponse;

class BaseRequestResponse extends ApiResponse {
    final BaseRequest baseRequest;

    BaseRequestResponse(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }
}
