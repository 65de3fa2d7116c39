/*
 * Lazily created single instance of a BaseDynamicManager that downloads through a
 * TertiaryDownloader, built from the manager's context and the map given to setParams.
 */
package com.jm.android.jmdynamic;

import com.jm.android.jmdynamic.downloader.Downloader;
import com.jm.android.jmdynamic.downloader.TertiaryDownloader;

import java.util.Map;

public class TopNavManager extends BaseDynamicManager {

    private static TopNavManager instance = null;
    private Map<String, String> params;

    private TopNavManager() {

    }

    public static TopNavManager getInstance() {
        if (instance == null) {
            synchronized (TopNavManager.class) {
                if (instance == null) {
                    instance = new TopNavManager();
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
        // Params are read when the downloader is made, so setParams has to be called before this
        // for the map to be passed on.
        return new TertiaryDownloader(getContext(), params);
    }

}
