/*
 * Keeps one process-wide IUcLocalStorage. getUcLocalStorage runs checkSafeReturn first, which
 * calls init with the application context when the field is still null, so callers get an instance
 * even if init never ran.
 */
package com.selrelor.usercenter.component.data.storage;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.log.JmLog;

public class SelrelorLocalStorage {

    /** UC模块存放用户相关缓存数据的存储对象 */
    private static IUcLocalStorage sUcLocalStorage;

    public static void init(Context context) {
        // Each call replaces the stored object; references taken earlier still point to the old
        // one.
        sUcLocalStorage = new UcLocalStorage(context);
    }

    public static IUcLocalStorage getUcLocalStorage() {
        checkSafeReturn(sUcLocalStorage);
        return sUcLocalStorage;
    }

    /**
     * 检查目标存储对象是否已经被初始化，若未初始化则强制初始化
     *
     * @param storageObj 目标存储对象
     */
    private static void checkSafeReturn(BaseLocalStorage storageObj) {
        if (storageObj == null) {
            JmLog.info("Target storage object becomes null, force call init()!");
            init(AppContextHolder.getApplicationContext());
        }
    }
}
