/*
 * Lazily creates one shared RnConfigManager that holds the React Native configuration in the
 * public config field. Until config is assigned, getBundleFilePath returns null. RnRouteManager
 * reads the same field to decide which URLs map to RN modules.
 */
package com.jm.android.selrelor.react;

import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jm.android.selrelor.react.bean.ReactConfigBean;
import com.jm.android.selrelor.react.download.ReactModuleFile;

/**
 * RN 配置管理
 */

public class RnConfigManager {

    private static RnConfigManager instance = null;
    public ReactConfigBean config = null;

    // singleton class
    private RnConfigManager() {

    }

    public static RnConfigManager getInstance() {
        if (instance == null) {
            synchronized (RnConfigManager.class) {
                if (instance == null) {
                    instance = new RnConfigManager();
                }
            }
        }
        return instance;
    }

    @CheckResult
    @Nullable
    public String getBundleFilePath(String module) {
        String result = null;
        // Returns null for an empty module name or an unset config. Otherwise it wraps the module
        // entry from config.modules in a ReactModuleFile and returns that file's bundle path.
        if (!TextUtils.isEmpty(module) && config != null) {
            ReactConfigBean.Module id = config.modules.get(module);
            ReactModuleFile file = new ReactModuleFile(id);
            result = file.getBundlePath();
        }
        return result;
    }
}
