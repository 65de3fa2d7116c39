/*
 * Process-wide holder of the React Native configuration, used to resolve a module name to its
 * bundle path. The single instance is created on the first getInstance call. The public config
 * field stays null until it is assigned from outside, and bundle lookups return null while it is
 * unset.
 */
package com.jm.android.selrelor.react;

import android.text.TextUtils;

import com.jm.android.selrelor.react.bean.ReactConfigBean;
import com.jm.android.selrelor.react.download.ModuleDownloadInfo;

/**
 * rn 配置管理
 */

public class ReactConfigManager {

    private static ReactConfigManager instance = null;
    public ReactConfigBean config = null;

    public static ReactConfigManager getInstance() {
        if (instance == null) {
            synchronized (ReactConfigManager.class) {
                if (instance == null) {
                    instance = new ReactConfigManager();
                }
            }
        }
        return instance;
    }

    private ReactConfigManager() {
    }

    /**
     * 获取bundle包路径
     *
     * @param moduleName：模块名
     */
    public String getBundleUrl(String moduleName) {
        // Stays null for an empty or null module name, or when no config has been assigned.
        String moduleBundleUrl = null;
        if (!TextUtils.isEmpty(moduleName) && config != null) {
            ReactConfigBean.Module module = config.modules.get(moduleName);
            ModuleDownloadInfo info = new ModuleDownloadInfo(module);
            moduleBundleUrl = info.getBundlePath();
        }
        return moduleBundleUrl;
    }


}
