/*
 * Lazily created single manager whose downloads use GetNavDownloader, built from the application
 * context and the parameters last given to setParams.
 */
package com.jm.android.jmdynamic;

import com.jm.android.jmdynamic.downloader.Downloader;
import com.jm.android.jmdynamic.downloader.GetNavDownloader;

import java.util.Map;

/**
 * 静态远程配置管理
 */

public class StaticManager extends BaseDynamicManager {

    private static StaticManager instance = null;
    private Map<String, String> params;

    private StaticManager() {
    }

    public static StaticManager getInstance() {

        if (instance == null) {

            synchronized (StaticManager.class) {
                if (instance == null) {
                    StaticManager temp = new StaticManager();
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
        return new GetNavDownloader(getContext(), params);
    }
}
