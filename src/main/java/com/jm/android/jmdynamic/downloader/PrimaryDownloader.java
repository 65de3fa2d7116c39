package com.jm.android.jmdynamic.downloader;

import android.content.Context;

import com.android.volley.Request;
import com.jm.android.jmdynamic.DynamicConfig;

import java.util.Map;

/**
 * Sends a GET to the nav top path with the params in the query string.
 */
public class PrimaryDownloader extends BaseDownloader {

    public PrimaryDownloader(Context context, Map<String, String> extraParams) {
        super(context, extraParams);
    }

    @Override
    public void fetchSettings() {
        super.fetchSettings();
    }

    @Override
    public int getType() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        //拼接动态配置的url
        return DynamicConfig.baseUrl + DynamicConfig.navTopPath;
    }

    /**
     * Returning null makes BaseDownloader build the default JsonRequest2.
     */
    @Override
    public BaseJsonRequest createRequest(int type, String url, DownloadCallback callback) {
        return null;
    }
}
