/*
 * Throttles clicks app-wide: the first filter() call passes and disables the filter, and later
 * calls are reported as filtered until a Reset posted to the main handler re-enables it after TIME
 * milliseconds. The state is static, so it is shared across all screens.
 */
package com.selrelor.usercenter.lib.tools;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

/**
 * <p>用于过滤快速点击事件
 *
 */

public final class FastClickFilter {

    private static long TIME = 1000L;
    private static boolean enable = true;
    private static final Reset reset;

    private FastClickFilter() {
    }

    static {
        INSTANCE = new FastClickFilter();
        TIME = 1000L;
        enable = true;
        reset = new Reset();
    }

    public static final FastClickFilter INSTANCE;

    public final boolean getEnable() {
        return enable;
    }

    public final void setEnable(boolean enable) {
        FastClickFilter.enable = enable;
    }

    public final Reset getReset() {
        return reset;
    }

    @SuppressWarnings("ConstantConditions")
    public static final boolean filter() {
        boolean filtered;
        if(enable) {
            enable = false;
            filtered = false;
            // Removing any pending reset before posting keeps at most one queued. With calls at 0
            // ms and 400 ms, the first passes, the second is filtered, and clicks pass again from
            // 1000 ms.
            AppContextHolder.getMainHandler().removeCallbacks((Runnable)reset);
            AppContextHolder.getMainHandler().postDelayed((Runnable)reset, TIME);
        } else {
            filtered = true;
        }

        return filtered;
    }

    public static final class Reset implements Runnable {

        @Override
        public void run() {
            FastClickFilter.INSTANCE.setEnable(true);
        }
    }
}
