/*
 * Wraps a request's RequestParams so response callbacks can reach the parsed data and the cache
 * flags through one object. Both cache queries ask those params and report false while none are
 * set.
 */
package com.jm.android.jumeisdk.http;

public class ApiResponse {

    protected RequestParams requestParams;

    public RequestParams getRequestParams() {
        return this.requestParams;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * 是否使用内存缓存
     *
     * @return 为true，表示使用了缓存
     */
    public boolean usedMemCache() {
        if (this.requestParams != null) {
            return this.requestParams.usedMemCache();
        }
        return false;
    }

    /**
     * 是否使用sd卡缓存
     *
     * @return 为true，表示使用了缓存
     */
    public boolean usedSdCache() {
        if (this.requestParams != null) {
            return this.getRequestParams().usedSdCache();
        }
        return false;
    }
}
