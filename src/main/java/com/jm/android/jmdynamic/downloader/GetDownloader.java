/*
 * Downloader that sends an uncached GET to the dynamic endpoint, whose URL joins
 * DynamicConfig.baseUrl and DynamicConfig.dynamicPath; the context and parameter map go to
 * BaseDownloader.
 */
package com.jm.android.jmdynamic.downloader;

import android.content.Context;

import com.android.volley.Request.Method;
import com.jm.android.jmdynamic.DynamicConfig;

import java.util.Map;

public class GetDownloader extends BaseDownloader implements Downloader {

    public GetDownloader(Context context, Map<String, String> paramsMap) {
        super(context, paramsMap);
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return DynamicConfig.baseUrl + DynamicConfig.dynamicPath;
    }

    @Override
    public boolean shouldCache() {
        // Returning false asks that this response not be cached.
        return false;
    }

    @Override
    public JsonDownloadRequest createRequest(int method, String url, DownloadListener listener){
        return null;
    }
}
