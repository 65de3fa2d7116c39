/*
 * Resolves module names to JavaScript bundle paths using maps from the business config.
 */
package com.android.jm.rn.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.jm.rn.base.ReactNative;

import java.io.File;

/**
 * @description 获取js文件路径类
 */
public class RnFileUtils {

    /**
     * 获取module对应的js文件路径，文件不存在时返回空串
     */
    public static String getModuleBundlePath(String moduleName) {
        // Returns the mapped path only if it is non-empty and a file exists there; an empty name,
        // a missing map entry or a missing file all give an empty string.
        String path = "";
        if (TextUtils.isEmpty(moduleName)) {
            return path;
        }
        ArrayMap<String, String> map = ReactNative.getInstance().getBizConfig().getJsBundleMap();
        if (map != null && !map.isEmpty()) {
            path = map.get(moduleName);
        }
        if (!TextUtils.isEmpty(path) && isFileExists(path)) {
            return path;
        }
        path = "";
        return path;
    }

    public static String getDebugModuleName(String moduleName) {
        String path = "";
        if (TextUtils.isEmpty(moduleName)) {
            return path;
        }
        ArrayMap<String, String> map = ReactNative.getInstance().getBizConfig().getJsModuleMap();
        if (map != null && !map.isEmpty()) {
            path = map.get(moduleName);
        }
        // Unlike getModuleBundlePath, the value is not checked on disk and is null when the map
        // lacks the key.
        return path;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExists(String filePath) {
        boolean flag = false;
        // Any exception, including the one new File throws for a null path, is swallowed and
        // reported as false.
        try {
            File file = new File(filePath);
            flag = file.exists();
        } catch (Exception e) {
        }
        return flag;
    }
}
