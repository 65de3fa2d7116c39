/*
 * Runs an OAuth login inside a WebView and records the callback result. initPages reads the "from"
 * and "bind" extras, configures the WebView, shows a progress dialog, attaches OAuthWebViewClient
 * and then starts OAuthLoginTask on a background thread. The client checks each URL as a page
 * starts loading. A URL with oauth_verifier under bind type "qq" hands off to OAuthVerifierTask on
 * another thread. A selrelor.com URL with oauth_vericode saves the verifier and the request token
 * in the "weibo" preferences, then finishes the screen with result 0. The static instance field
 * refers to this activity from onCreate until its onDestroy.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.selrelor.tools.QQConnectOAuthSigner;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class OAuthActivity extends SelreLorBaseActivity {
    // ----------------------控件begin--------------------//
    // WebView控件
    public WebView webView;
    // 返回控件
    private TextView backButton;
    // ----------------------控件end--------------------//

    // 微博api_url
    public static String WEIBO_API_BASE_URL = "https://api.weibo.com/2/";

    // QQ空间url
    public static String QZONE_REQUEST_TOKEN_URL = "http://openapi.qzone.qq.com/oauth/qzoneoauth_request_token";
    public static String QZONE_AUTHORIZE_URL = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authorize";
    public static String QZONE_ACCESS_TOKEN_URL = "http://openapi.qzone.qq.com/oauth/qzoneoauth_token";
    public static String QZONE_AUTHENTICATE_URL = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authenticate";

    // 从哪个页面过来
    private String from;
    // 哪种类型的登录
    String bindType;
    String authUrl;

    /**
     * Points at the live activity. Another activity's onDestroy clears it only if it still points
     * at that activity, so a newer screen's reference survives an older screen being destroyed.
     */
    public static OAuthActivity instance;

    Handler handler = new OAuthHandler(this);

    // 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the reference already exists while the base class creates
        // the screen.
        instance = this;
        super.onCreate(savedInstanceState);
    }

    // 初始化控件
    @Override
    public void initPages() {
        webView = (WebView) findViewById(R.id.webView);

        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        from = getIntent().getStringExtra("from");
        bindType = getIntent().getStringExtra("bind");

        // A RuntimeException from these settings is only printed, so the progress dialog, the
        // client and the auth thread are still set up.
        try {
            webView.clearCache(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.setHorizontalScrollBarEnabled(false);// 设置水平不显示
            webView.setHorizontalScrollbarOverlay(true); // 滚动条有叠加样式
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setBuiltInZoomControls(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Dismissed again in the client's onPageFinished.
        showProgressDialog();
        WebView view1 = webView;
        OAuthWebViewClient obj0 = new OAuthWebViewClient();
        if (!(view1 instanceof WebView)) {
            view1.setWebViewClient(obj0);
        } else {
            // The client is attached through the instrumentation helper rather than directly.
            NBSWebLoadInstrument.setWebViewClient(view1, obj0);
        }
        // Started last, so the WebView client is already attached before the task runs.
        startAuthThread();
    }

    // 开启认证线程
    private void startAuthThread() {
        Thread oauthThread = new Thread(new OAuthLoginTask(this));
        oauthThread.start();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onClickListener(int clickId) {
        if (clickId == R.id.back) {
            finish();
        }
    }

    @Override
    public int setModelId() {
        return 0;
    }

    @Override
    public int setLayoutId() {
        return R.layout.oauth_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.l.a.b_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.l.a.b_2.a(this);
    }

    /**
     * Inner, non-static class, so it calls the activity's getSharedPreferences, setResult, finish
     * and cancelProgressDialog directly.
     */
    @Instrumented
    @NBSInstrumented
    class OAuthWebViewClient extends NBSWebViewClient {
        /** The screen whose handler the verifier task reports to. */
        final OAuthActivity activity = OAuthActivity.this;
        /**
         * Stays 0 until a callback URL is acted on. Every branch requires 0, so after the first
         * match later callback URLs in this view are ignored.
         */
        private int stage = 0;
        /**
         * Reset to true at each page start. A branch sets it false to stop the load, and it
         * returns to true once stopLoading has run.
         */
        boolean shouldLoad = true;
        boolean finishWithResult = false;

        /**
         * Loads every link in this same WebView and returns true, so no URL is handed to another
         * app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!(view instanceof WebView)) {
                view.loadUrl(url);
            } else {
                WebviewInstrumentation.loadUrl(view, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
            try {
                shouldLoad = true;
                super.onPageStarted(webview, url, bitmap);
                // Opened on every page start; the QQ task and the vericode branch both use this
                // "weibo" file.
                SharedPreferences settings = getSharedPreferences("weibo", Context.MODE_APPEND);
                // 不记录查询参数，避免授权凭证写入日志
                SelrelorLogManager.getInstance().info("TAG", "--url:" + Uri.parse(url).buildUpon().clearQuery().build());

                // The sinatest callback only advances the stage; the page keeps loading.
                if (url.contains("sinatest://OAuthActivity") && stage == 0) {
                    stage++;
                } else if (url.contains("oauth_verifier") && stage == 0) {
                    // For "qq" the load is stopped and the verifier exchange runs off the UI
                    // thread, getting this client, the URL and the preferences.
                    if ("qq".equals(bindType)) { // QQ
                        stage++;
                        shouldLoad = false;
                        new Thread(new OAuthVerifierTask(this, url, settings)).start();
                    } else {
                        Uri.parse(url).getQueryParameter("oauth_verifier");
                    }
                } else if (url.contains("selrelor.com") && url.contains("oauth_vericode") && stage == 0) {
                    stage++;
                    try {
                        Uri uri = Uri.parse(url);
                        uri.getQueryParameter("oauth_token");
                        uri.getQueryParameter("openid");
                        uri.getQueryParameter("oauth_signature");
                        String oauth_vericode = uri.getQueryParameter("oauth_vericode");
                        uri.getQueryParameter("timestamp");

                        // Saves the verifier with the request token and secret from QQConnectOAuthSigner,
                        // blanks the access-token fields and marks success. commit writes
                        // synchronously, so the values are stored before finish.
                        final SharedPreferences.Editor editor = settings.edit();
                        editor.putString("qqconnect_oauth_verifier", oauth_vericode);

                        editor.putString("qqconnect_request_token_secret",
                                QQConnectOAuthSigner.getInstance().getTokenSecret());
                        editor.putString("qqconnect_requesttoken", QQConnectOAuthSigner.getInstance().getToken());
                        editor.putString("qqconnect_access_token_secret", "");
                        editor.putString("qqconnect_accesstoken", "");
                        editor.putString("qqconnect_username", "");
                        editor.putString("qqconnect_auth_succ", "true");
                        editor.commit();
                        
                        // Stops the WebView from rendering the callback page.
                        shouldLoad = false;

                        finishWithResult = true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checked outside the try, so a stop requested before an exception still takes effect.
            if (!shouldLoad) {
                webview.stopLoading();
                shouldLoad = true;
            }
            if (finishWithResult) {
                // 0 is the value of Activity.RESULT_CANCELED.
                setResult(0);
                finish();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs at the end of each page load and dismisses the dialog shown in initPages.
            cancelProgressDialog();
            super.onPageFinished(view, url);
        }
    }
}
