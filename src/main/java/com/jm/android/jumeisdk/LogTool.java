package com.jm.android.jumeisdk;

/**
 * Another name of SdkLogManager (LogManager's lines), kept for the callers that use it.
 */
public class LogTool extends SdkLogManager {

    private static final LogTool instance = new LogTool();

    public static LogTool getInstance() {
        return instance;
    }
}
