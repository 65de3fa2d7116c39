/*
 * Works out where one React module lives on disk from its config entry. The zip name is taken from
 * the module's URL, the folder is the module name under the shared cache root, and the bundle name
 * is the zip name with its last extension swapped for ".jsbundle". Each getter recomputes its
 * value on every call, and any getter returns an empty string when the module, URL or folder is
 * missing.
 */
package com.jm.android.selrelor.react.download;

import android.text.TextUtils;

import com.jm.android.selrelor.react.bean.ReactConfigBean;
import com.jm.android.selrelor.tools.DefaultTools;

import java.io.File;

/**
 * react 模版文件定位， 需要保证 a、b、c三者的统一性
 * a. 压缩包文件路径 eg: cacheRoot/moduleName/packageFile.zip
 * b. 解压文件路径 eg: cacheRoot/moduleName
 * c. jsBundle 文件路径 eg: cacheRoot/moduleName/packageFile.jsbundle
 */
public class ReactModuleFile implements ReactDownloadTask {

    private final ReactConfigBean.Module module;

    public ReactModuleFile(ReactConfigBean.Module module) {
        this.module = module;
    }

    /**
     * 解 压 后 的 JsBundle 文 件 名
     */
    public String getJsBundleFileName() {
        String fileName = getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            // Strip the last extension, e.g. "home.zip" becomes "home.jsbundle", while
            // "home.jsbundle.zip" keeps "home.jsbundle". The name must contain a dot: otherwise
            // lastIndexOf gives -1 and substring throws.
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
            if (!fileName.endsWith(".jsbundle")) {
                fileName = fileName + ".jsbundle";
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
                fileName = DefaultTools.getFileNameFromURL(url);
            }
        }
        return fileName;
    }

    @Override
    public String getModuleDir() {
        String floderPath = "";
        if (module != null) {
            floderPath = ReactModuleManager.cacheRoot + File.separator + module.moduleName;
        }
        return floderPath;
    }


    @Override
    public String getBundlePath() {
        String jsBundlePath = "";
        // Both parts must be non-empty, so a null module or an empty URL gives "".
        if (!TextUtils.isEmpty(getModuleDir()) && !TextUtils.isEmpty(getJsBundleFileName())) {
            jsBundlePath = getModuleDir() + File.separator + getJsBundleFileName();
        }
        return jsBundlePath;
    }


    /**
     * The zip unpacks into the module's folder.
     */
    @Override
    public String getUnzipPath() {
        return getModuleDir();
    }

    @Override
    public String getZipPath() {
        String zipPath = "";
        // The zip sits directly inside the module folder that it unpacks into.
        if (!TextUtils.isEmpty(getModuleDir()) && !TextUtils.isEmpty(getFileName())) {
            zipPath = getModuleDir() + File.separator + getFileName();
        }
        return zipPath;
    }


    @Override
    public ReactConfigBean.Module getModule() {
        return module;
    }

}
