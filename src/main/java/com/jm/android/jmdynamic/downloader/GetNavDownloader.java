/*
 * Requests the static configuration with a GET to DynamicConfig.baseUrl plus staticConfPath.
 * Because createRequest returns null and caching is off, BaseDownloader builds the default request
 * and puts the buildParams map into a sorted, encoded query string.
 */
package com.jm.android.jmdynamic.downloader;

import android.content.Context;

import com.android.volley.Request;
import com.jm.android.jmdynamic.DynamicConfig;

import java.util.Map;

public class GetNavDownloader extends BaseDownloader implements Downloader {

    public GetNavDownloader(Context mContext, Map<String, String> paramsMap) {
        super(mContext, paramsMap);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        return DynamicConfig.baseUrl + DynamicConfig.staticConfPath;
    }


    @Override
    public JsonDownloadRequest createRequest(int method, String url, DownloadListener listener) {
        return null;
    }

    @Override
    public boolean shouldCache() {
        return false;
    }
}
