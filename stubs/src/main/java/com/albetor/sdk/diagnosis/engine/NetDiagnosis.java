// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): shows the diagnosis result in the WebView; without the proxy engine that is the
// connection state and that the proxy is not running.
package com.albetor.sdk.diagnosis.engine;

import android.content.Context;
import android.webkit.WebView;

import com.albetor.sdk.proxy.Proxy;

public class NetDiagnosis {
    private final Context context;
    private final WebView webView;

    public NetDiagnosis(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /** {"network":true|false,"proxy":true|false}. */
    static String summary(Context context) {
        return "{\"network\":" + DiagnosisLauncher.isConnected(context) + ",\"proxy\":" + (Proxy.getAddress() != null) + "}";
    }

    public void start() {
        webView.loadData("<pre>" + summary(context) + "</pre>", "text/html", "UTF-8");
    }

    public void stop() {
        webView.stopLoading();
    }
}
