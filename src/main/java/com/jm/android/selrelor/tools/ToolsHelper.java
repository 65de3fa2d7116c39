package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.FileLogger;

/**
 * Adds no members; behaves exactly as FileLogger under this name.
 */
public class ToolsHelper extends FileLogger {
}
