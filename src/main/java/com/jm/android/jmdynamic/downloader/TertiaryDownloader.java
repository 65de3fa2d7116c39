package com.jm.android.jmdynamic.downloader;

import android.content.Context;

import com.android.volley.Request;
import com.jm.android.jmdynamic.DynamicConfig;

import java.util.Map;

/**
 * Sends a GET to the static conf path and relies on the inherited loadSettings.
 */
public class TertiaryDownloader extends BaseDownloader implements Downloader {

    public TertiaryDownloader(Context context, Map<String, String> extraParams) {
        super(context, extraParams);
    }
    
    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        //拼接动态配置的url
        return DynamicConfig.baseUrl + DynamicConfig.staticConfPath;
    }

    /**
     * Returning null makes BaseDownloader build the default DefaultDownloadRequest.
     */
    @Override
    public JsonDownloadRequest createRequest(int type, String url, DownloadListener callback) {
        return null;
    }
}
