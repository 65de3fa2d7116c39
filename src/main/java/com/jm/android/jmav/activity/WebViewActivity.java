/*
 * Shows a web page for the URL passed in the "key_web_url" intent extra, with close handling on
 * two views. onCreate binds the layout, reads the URL, attaches click listeners built around this
 * activity and then hands the WebView to setupWebView, which configures and loads it.
 */
package com.jm.android.jmav.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jm.android.jmav.activity.base.AvBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.Logger;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
public class WebViewActivity extends AvBaseActivity {
    private String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        this.webView = (WebView) findViewById(R.id.h5_page);
        // Null when the extra is absent.
        this.url = getIntent().getStringExtra("key_web_url");
        findViewById(R.id.quit_root).setOnClickListener(new QuitRootClickListener(this));
        findViewById(R.id.quit_btn).setOnClickListener(new QuitButtonClickListener(this));
        setupWebView(this.webView);
    }

    public void setupWebView(WebView view) {
        // A null or empty URL skips all configuration and loading, so the WebView stays blank.
        if (!TextUtils.isEmpty(this.url)) {
            Logger.getInstance().log("SocialJsActivity", this.url);
            // Turns JavaScript on, lays content out in one column and hides zoom controls and both
            // scrollbars before the page loads.
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setBuiltInZoomControls(false);
            view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            view.getSettings().setDisplayZoomControls(false);
            view.setHorizontalScrollBarEnabled(false);
            view.setVerticalScrollBarEnabled(false);
            String str = this.url;
            if ((view instanceof WebView)) {
                // Loading goes through the instrumentation helper rather than calling loadUrl on
                // the view directly.
                WebviewInstrumentation.loadUrl(view, str);
            } else {
                view.loadUrl(str);
            }
        }
    }
}
