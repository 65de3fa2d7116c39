/*
 * A process-wide singleton. It holds the BizConfig that hosts and the activity delegate read, plus
 * a lazily created AppCache that can be cleared and rebuilt.
 */
package com.android.jm.rn.base;

import android.app.Application;

import com.android.jm.rn.base.config.BizConfig;

public class ReactNative {
    private AppCache appCache;
    private BizConfig mBizConfig;
    private static volatile ReactNative instance;
    private ReactNative(){

    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static ReactNative getInstance() {
        if (instance == null) {
            synchronized (ReactNative.class){
                if(instance == null){
                    instance = new ReactNative();
                }
            }
        }
        return instance;
    }

    public void init(Application application){
        mBizConfig = new BizConfig.Build().setApplication(application).build();
    }

    /**
     * Unlike setBizConfig, this rejects null. getBizConfig returns null until one of the init
     * methods or setBizConfig has run.
     */
    public void init(BizConfig config){
        if(config == null){
            throw new RuntimeException("RN biz config can not be null,and you mast set Application");
        }
        mBizConfig = config;
    }

    public BizConfig getBizConfig(){
        return mBizConfig;
    }

    public void setBizConfig(BizConfig config){
        this.mBizConfig = config;
    }

    public synchronized AppCache getAppCache() {
        if(appCache == null){
            appCache = new AppCache();
        }
        return appCache;
    }

    /**
     * Clears the cache and drops it, so the next getAppCache call builds a new instance.
     */
    public synchronized void clearAppCache() {
        if(appCache != null){
            appCache.clear();
            appCache = null;
        }
    }
}
