/*
 * Requests the dynamic configuration with a POST to DynamicConfig.baseUrl plus dynamicConfPath.
 * Because createRequest returns null, BaseDownloader builds the default request and sends the
 * buildParams map as the body. Caching stays off, and loadSettings only delegates to the base
 * method.
 */
package com.jm.android.jmdynamic.downloader;

import android.content.Context;

import com.android.volley.Request;
import com.jm.android.jmdynamic.DynamicConfig;

import java.util.Map;

public class PostNavDownloader extends BaseDownloader implements Downloader {

    public PostNavDownloader(Context mContext, Map<String, String> paramsMap) {
        super(mContext, paramsMap);
    }

    @Override
    public void loadSettings() {
        super.loadSettings();
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        return DynamicConfig.baseUrl + DynamicConfig.dynamicConfPath;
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
