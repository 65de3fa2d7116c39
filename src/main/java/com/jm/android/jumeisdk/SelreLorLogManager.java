package com.jm.android.jumeisdk;

/**
 * Another name of SdkLogManager (LogManager's lines), kept for the callers that use it.
 */
public class SelreLorLogManager extends SdkLogManager {

    private static final SelreLorLogManager instance = new SelreLorLogManager();

    public static SelreLorLogManager getInstance() {
        return instance;
    }
}
