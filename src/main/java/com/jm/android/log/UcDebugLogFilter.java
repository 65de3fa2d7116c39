/*
 * Log filter whose result depends only on AppConfig.debugEnabled: it returns true whenever
 * debugging is off and false whenever it is on.
 */
package com.jm.android.log;

import com.jm.android.jumeisdk.AppConfig;

import org.b.a.b_2;
import org.b.a.e_2;

/**
 * 过滤UI调试日志的过滤器
 */
final class UcDebugLogFilter implements e_2 {

    @Override
    public boolean a(int level, String file, b_2 logItem, String text) {
        return (logItem != null && (!AppConfig.debugEnabled && logItem.a().equals("UIDebug")))
                || !AppConfig.debugEnabled;
    }

}
