package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.util.FileLogger;

/**
 * Adds nothing beyond FileLogger.
 */
public class ToolsBaseHelper extends FileLogger {

}
