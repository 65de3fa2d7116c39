/*
 * Configures BaseDownloader for a POST to DynamicConfig.baseUrl joined with dynamicConfPath,
 * rebuilt on each getUrl call. The class also declares Downloader. Loading settings and building
 * the request stay with the base class, because loadSettings only calls super and createRequest
 * returns null.
 */
package com.jm.android.jmdynamic.downloader;

import android.content.Context;

import com.android.volley.Request;
import com.jm.android.jmdynamic.DynamicConfig;

import java.util.Map;

public class SecondaryDownloader extends BaseDownloader implements Downloader {

    public SecondaryDownloader(Context context, Map<String, String> extraParams) {

        super(context, extraParams);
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
        //拼接动态配置的url
        return DynamicConfig.baseUrl + DynamicConfig.dynamicConfPath;
    }

    /**
     * Returning null makes BaseDownloader build the default DefaultDownloadRequest.
     */
    @Override
    public JsonDownloadRequest createRequest(int type, String url, DownloadListener callback) {
        return null;
    }
}
