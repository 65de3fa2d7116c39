package com.android.jm.rn.base.config;

import android.app.Activity;

/**
 * 加载错误的回调
 */
public interface ILoaderCallback {
    // 加载错误处理回调
    void onLoaderError(String protocolModuleName, Activity context, String orgSchema);
}
