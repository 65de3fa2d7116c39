/*
 * Lazily created single manager whose downloads use PostNavDownloader, built from the application
 * context and the parameters last given to setParams.
 */
package com.jm.android.jmdynamic;

import com.jm.android.jmdynamic.downloader.Downloader;
import com.jm.android.jmdynamic.downloader.PostNavDownloader;

import java.util.Map;

/**
 * 动态数据管理
 */

public class DynamicManager extends BaseDynamicManager {

    private static DynamicManager instance = null;
    private Map<String, String> params;

    private DynamicManager() {
    }

    public static DynamicManager getInstance() {

        if (instance == null) {

            synchronized (DynamicManager.class) {
                if (instance == null) {
                    DynamicManager temp = new DynamicManager();
                    instance = temp;
                }
            }

        }


        return instance;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Downloader createDownloader() {
        // params is read at each load, so setParams must come first; if it was never called, null
        // is passed.
        return new PostNavDownloader(getContext(), params);
    }

}
