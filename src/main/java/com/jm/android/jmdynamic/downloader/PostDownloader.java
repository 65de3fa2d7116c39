/*
 * Downloader that sends an uncached POST to the same dynamic endpoint as GetDownloader, built from
 * DynamicConfig.baseUrl plus DynamicConfig.dynamicPath; the context and parameter map go to
 * BaseDownloader.
 */
package com.jm.android.jmdynamic.downloader;

import android.content.Context;

import com.android.volley.Request.Method;
import com.jm.android.jmdynamic.DynamicConfig;

import java.util.Map;

public class PostDownloader extends BaseDownloader implements Downloader {

    public PostDownloader(Context context, Map<String, String> paramsMap) {
        super(context, paramsMap);
    }

    @Override
    public void loadSettings() {
        // Adds nothing to the inherited settings loading, so it behaves the same as
        // BaseDownloader.
        super.loadSettings();
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public String getUrl() {
        return DynamicConfig.baseUrl + DynamicConfig.dynamicPath;
    }

    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    public JsonDownloadRequest createRequest(int method, String url, DownloadListener listener) {
        return null;
    }


}
