/*
 * An AcsLogger whose log and logException methods discard everything.
 */
package com.jm.android.selrelor;

import com.jm.android.acs.util.AcsLogger;

/**
 * 未启动调试模式关闭日志输出
 */
final class SilentLogWriter extends AcsLogger {
    @Override
    public void log(String msg) {
    }

    @Override
    public void logException(Throwable e) {
    }
}
