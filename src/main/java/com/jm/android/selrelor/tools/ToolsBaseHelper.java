package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.util.FileLogger;

/**
 * FileLogger under this name; log is its debug.
 */
public class ToolsBaseHelper extends FileLogger {

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }
}
