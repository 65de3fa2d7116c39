// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): prepares a WebView for the proxy; there is no proxy, so nothing to prepare.
package com.albetor.sdk.instrumentation;

public class InstrumentationUtils {
    public static void prepareWebview() {
    }
}
