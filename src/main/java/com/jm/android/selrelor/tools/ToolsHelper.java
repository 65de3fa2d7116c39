package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.FileLogger;

/**
 * FileLogger under this name; d is its debug.
 */
public class ToolsHelper extends FileLogger {

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }
}
