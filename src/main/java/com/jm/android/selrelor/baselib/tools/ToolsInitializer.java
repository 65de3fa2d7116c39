package com.jm.android.selrelor.baselib.tools;

import com.jm.android.selrelor.baselib.OnceApplication;

/**
 * 模块单独启动时初始化公共工具：工具类（ViewUtils、ScreenUtils 等）经 AppContextHolder 取应用上下文。
 */
public class ToolsInitializer {

    private ToolsInitializer() {
    }

    public static void init(OnceApplication application) {
        AppContextHolder.init(application.getApplicationContext());
    }
}
