/*
 * Derives a module's local file names and paths from its config. The zip name comes from the
 * module url, and the bundle name is that zip name with its last extension replaced by .jsbundle.
 * Both paths sit in the module's folder under the react root directory. Each getter returns an
 * empty string when the module or a needed name is missing.
 */
package com.jm.android.selrelor.react.download;

import android.text.TextUtils;

import com.jm.android.selrelor.react.bean.ReactConfigBean;
import com.jm.android.jumeisdk.LoginHelper;

import java.io.File;

/**
 * 根据module的url得出zip文件名、bundle文件名及本地路径
 */
public class ModuleDownloadInfo implements DownloadInfo {

    private final ReactConfigBean.Module module;

    public ModuleDownloadInfo(final ReactConfigBean.Module module) {
        this.module = module;
    }

    public String getBundleFileName() {
        String fileName = getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            // Drops the last extension and then appends .jsbundle: main.zip becomes main and then
            // main.jsbundle, while x.jsbundle.zip becomes x.jsbundle and is kept as is.
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
            if (!fileName.endsWith(".jsbundle")) {
                fileName += ".jsbundle";
            }
        }
        return fileName;
    }

    @Override
    public String getFileName() {
        String fileName = "";
        if (module != null) {
            String url = module.url;
            if (!TextUtils.isEmpty(url)) {
                fileName = LoginHelper.getFileNameFromUrl(url);
            }
        }
        return fileName;
    }

    @Override
    public String getModuleDir() {
        return module != null ? (ReactBundleManager.rootDir + File.separator + module.moduleName) : "";
    }

    @Override
    public String getBundlePath() {
        return !TextUtils.isEmpty(getModuleDir()) && !TextUtils.isEmpty(getBundleFileName())
                ? (getModuleDir() + File.separator + getBundleFileName()) : "";
    }

    @Override
    public String getZipPath() {
        return !TextUtils.isEmpty(getModuleDir()) && !TextUtils.isEmpty(getFileName())
                ? getModuleDir() + File.separator + getFileName() : "";
    }

    @Override
    public ReactConfigBean.Module getModule() {
        return module;
    }
}
