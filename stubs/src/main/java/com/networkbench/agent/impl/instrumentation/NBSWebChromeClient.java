// Stand-in for Tingyun APM (com.networkbench): page-load monitoring is not recorded.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class NBSWebChromeClient extends WebChromeClient {
    public static void initJSMonitor(WebView view, int newProgress) {
    }
}
