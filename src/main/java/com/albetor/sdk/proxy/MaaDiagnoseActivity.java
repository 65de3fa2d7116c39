/*
 * Full-screen Activity that hosts a network diagnosis. It builds a WebView that fills the window
 * and hands it to a NetDiagnosis, which is started in onCreate and stopped in onDestroy.
 */
package com.albetor.sdk.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.albetor.sdk.diagnosis.engine.NetDiagnosis;

public class MaaDiagnoseActivity extends Activity {
    private static final String TAG = "MaaDiagnoseActivity";
    private NetDiagnosis diagnosis;
    private WebView webView;

    private void setupWebView() {
        // The WebView is built on the application context, not on the Activity.
        webView = new WebView(getApplicationContext());
        webView.setId(100);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        setContentView(webView);
        webView.requestFocusFromTouch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the webview that shows the diagnosis
        setupWebView();

        diagnosis = new NetDiagnosis(this, webView);
        diagnosis.start();
    }

    @Override
    public void onDestroy() {
        // diagnosis is only set once onCreate reaches it, so the null check guards an early
        // teardown.
        if (diagnosis != null) {
            diagnosis.stop();
        }

        super.onDestroy();
    }
}
