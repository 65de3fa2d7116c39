/*
 * Provides one shared preferences store named "shortvideo", created lazily under the class lock;
 * the context given on the first call is used, and contexts passed later are ignored.
 */
package com.jm.component.shortvideo.util;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;

/**
 * 短视频相关缓存
 */
public class ShortVideoManager extends SharedPrefsManager {

    private static ShortVideoManager instance = null;



    public static ShortVideoManager getInstance2(Context context) {

        synchronized (ShortVideoManager.class) {
            if (instance == null) {
                instance = new ShortVideoManager(context);
            }
        }
        return instance;
    }

    /**
     * 基类初始化方法
     *
     * @param context 上下文类
     */
    protected ShortVideoManager(Context context) {
        super();
        init(context, "shortvideo");
    }
}
