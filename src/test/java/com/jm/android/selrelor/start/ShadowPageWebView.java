package com.jm.android.selrelor.start;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start's WebView (a part of the start, not a test): Robolectric's, which loads no page and runs
 * no script, and which also keeps the scripts the app hands its pages ({@code javascript:…} loads
 * and evaluated scripts), so that the start can print what the app answers a page with. As
 * Chromium's WebView does for an app that targets API 18 or later, it refuses a call from another
 * thread than the main one (the bridge's thread included).
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    private static final List<String> SCRIPTS = new ArrayList<>();

    /** The scripts handed to any page since the last call. */
    static List<String> takeScripts() {
        synchronized (SCRIPTS) {
            List<String> scripts = new ArrayList<>(SCRIPTS);
            SCRIPTS.clear();
            return scripts;
        }
    }

    /** Both loadUrl forms end here (Robolectric's loadUrl(url) calls this one). */
    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        record(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        record(script.startsWith("javascript:") ? script : "javascript:" + script);
        super.evaluateJavascript(script, callback);
    }

    private static void record(String url) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException(new Throwable("A WebView method was called on thread '" + Thread.currentThread().getName()
                    + "'. All WebView methods must be called on the same thread."));
        }
        if (url != null && url.startsWith("javascript:")) {
            synchronized (SCRIPTS) {
                SCRIPTS.add(url);
            }
        }
    }
}
