package com.jm.android.jumeisdk;

/** A raw response body kept in the SD cache under its cache key. */
public class HttpResponseInfo {
    private final String key;
    private final String responseData;

    public HttpResponseInfo(String key, String responseData) {
        this.key = key;
        this.responseData = responseData;
    }

    public String getKey() {
        return key;
    }

    public String getResponseData() {
        return responseData;
    }
}
