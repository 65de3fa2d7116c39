/*
 * Lazily created single instance of a BaseDynamicManager whose downloads go through a
 * SecondaryDownloader built from the manager's context and its params map. getInstance checks for
 * the instance twice, the second time while holding the class lock.
 */
package com.jm.android.jmdynamic;

import com.jm.android.jmdynamic.downloader.Downloader;
import com.jm.android.jmdynamic.downloader.SecondaryDownloader;

import java.util.Map;

public class DynamicConfManager extends BaseDynamicManager {

    private static DynamicConfManager instance = null;
    private Map<String, String> params;

    private DynamicConfManager() {

    }

    public static DynamicConfManager getInstance() {
        if (instance == null) {
            synchronized (DynamicConfManager.class) {
                if (instance == null) {
                    instance = new DynamicConfManager();
                }
            }
        }
        return instance;
    }

    @Override
    public Downloader createDownloader() {
        return new SecondaryDownloader(getContext(), params);
    }

}
