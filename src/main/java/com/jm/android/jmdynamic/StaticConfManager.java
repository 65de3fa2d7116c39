/*
 * Lazily created single instance of a BaseDynamicManager that downloads through a
 * PrimaryDownloader, built from the manager's context and the map given to setParams.
 */
package com.jm.android.jmdynamic;

import com.jm.android.jmdynamic.downloader.Downloader;
import com.jm.android.jmdynamic.downloader.PrimaryDownloader;

import java.util.Map;

public class StaticConfManager extends BaseDynamicManager {
    private Map<String, String> params;
    private static StaticConfManager instance = null;

    private StaticConfManager() {

    }

    public static StaticConfManager getInstance() {
        if (instance == null) {
            synchronized (StaticConfManager.class) {
                if (instance == null) {
                    instance = new StaticConfManager();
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
        return new PrimaryDownloader(getContext(), params);
    }

}
