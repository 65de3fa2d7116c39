/*
 * Keeps one CustomRnHost per module name and creates it on first request, using the application
 * from the BizConfig. It can also swap in a fresh host for a module already cached.
 */
package com.android.jm.rn.base;

import android.text.TextUtils;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

public class RnHostManager {
    private static volatile RnHostManager instance;
    private Map<String, CustomRnHost> mRnHostMap;

    private RnHostManager() {
        mRnHostMap = MapBuilder.newHashMap();
    }

    public static RnHostManager getInstance() {
        if (instance == null) {
            synchronized (RnHostManager.class) {
                if (instance == null) {
                    instance = new RnHostManager();
                }
            }
        }
        return instance;
    }

    public CustomRnHost getReactNativeHost(String moduleName) {
        // HashMap accepts a null key, so a null module name is cached and served like any other
        // name.
        CustomRnHost host = mRnHostMap.get(moduleName);
        if (host == null) {
            host = createHost(moduleName);
            mRnHostMap.put(moduleName, host);
        }
        return host;
    }

    private CustomRnHost createHost(String moduleName) {
        return new CustomRnHost(ReactNative.getInstance().getBizConfig().getApplication(), moduleName);
    }

    /**
     * 为已存在的模块重新创建host，并清空图片内存缓存
     * @param moduleName
     */
    public void updateNativeHost(String moduleName) {
        // Names never requested are ignored, so this never creates a first host. The put below
        // replaces the cached entry, and the image memory cache is cleared only when a host was
        // replaced.
        if (!TextUtils.isEmpty(moduleName) && mRnHostMap.containsKey(moduleName)) {
            CustomRnHost host = mRnHostMap.get(moduleName);
            mRnHostMap.remove(host);
            host = createHost(moduleName);
            mRnHostMap.put(moduleName,host);
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
    }
}
