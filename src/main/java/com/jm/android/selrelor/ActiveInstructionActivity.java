/*
 * Shows an activity description page: an HTML fragment passed in the intent extra "content_top" is
 * loaded into a WebView under a title taken from "active_instruct_title". The base activity drives
 * the page through setLayoutId, setModelId and initPages, and routes clicks to onClickListener.
 * While the page loads, a progress dialog is shown and then removed by the WebView client
 * callbacks. If the HTML extra is missing or empty, an error alert is shown instead through the
 * handler. The lifecycle overrides wrap the base calls with performance tracing and pair
 * MobclickAgent.onResume with onPause.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.web.IWebViewNotify;
import com.selrelor.web.WebViewClientDelegete;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 活动说明页
 */
@Instrumented
@NBSInstrumented
public class ActiveInstructionActivity extends SelreLorBaseActivity{
    private WebView wv_content;
    private TextView prdback, title;
    private String content_top;
    /**
     * Built on the thread that creates the activity, so its messages run on that thread's looper
     * after the current call returns. Only what 6 is handled; other codes are ignored.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what){

                case 6:
                    String msg1 = "活动数据请求失败，请稍后重试";
                    // Passes true as the second argument of the base class's alertDialog.
                    alertDialog(msg1, true);
                    break;
            }
        };
    };

    @Override
    public int setLayoutId() {
        return R.layout.active_instruction_layout;
    }

    @Override
    public int setModelId() {
        // -1 marks a missing extra; both a missing extra and an explicit -1 fall back to the index
        // module id.
        int ID = getIntent().getIntExtra("modelId",-1);
        if(-1 == ID){
            ID = R.id.index;
        }
        return ID;
    }

    @Override
    protected void onClickListener(int btId) {
        switch (btId) {
            // The back control, registered in initPages, closes the page.
            case R.id.prdback:
                finish();
                break;
        }
    }

    @Override
    public void initPages() {
        // Records a visit path built from the shared upload path plus "activity-info".
        TrackManager.getInstance().track(ServerUrls.imageUploadPath + "activity-info");
        content_top = getIntent().getStringExtra("content_top");
        String titleString = getIntent().getStringExtra("active_instruct_title");
        // A null or empty title extra falls back to the default title.
        if(TextUtils.isEmpty(titleString)) {
            titleString = "活动说明";
        }
        wv_content = (WebView) findViewById(R.id.web_content);
        prdback = (TextView) findViewById(R.id.prdback);
        prdback.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(titleString);
        // Only a non-null, non-empty string is loaded; a string of spaces still counts as content.
        if(content_top != null &&!"".equals(content_top)){
            final String encodedHtml = content_top;
            WebView webView = wv_content;
            if (!(webView instanceof WebView)) {
                webView.loadDataWithBaseURL(null, encodedHtml, "text/html", "utf-8", null);
            } else {
                // The fragment is loaded as UTF-8 HTML with a null base URL, straight from the
                // intent extra.
                WebviewInstrumentation.loadDataWithBaseURL(webView, null, encodedHtml, "text/html", "utf-8", null);
            }
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, encodedHtml, "text/html", "utf-8", null);
            WebSettings settings = wv_content.getSettings();
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setBuiltInZoomControls(true);
            // JavaScript in the fragment runs and may open windows on its own.
            settings.setJavaScriptEnabled(true);//设置网页可用JavaScript
            settings.setLoadWithOverviewMode(true);//缩放至屏幕大小
            wv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            WebViewClientDelegete delegete = new WebViewClientDelegete(this, null, new IWebViewNotify() {
                @Override
                public boolean doLoadStart() {
                    // The progress dialog is shown when loading starts and cancelled when it
                    // finishes; the boolean results go back to WebViewClientDelegete.
                    showProgressDialog();
                    return false;
                }

                @Override
                public boolean doLoadFinish() {
                    cancelProgressDialog();
                    return true;
                }
            }, "");
            if (!(wv_content instanceof WebView)) {
                wv_content.setWebViewClient(delegete);
            } else {
                NBSWebLoadInstrument.setWebViewClient(wv_content, delegete);
            }
        }else{
            // Posting rather than calling alertDialog directly defers the alert until initPages
            // has returned.
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's setup is included in the
        // timing.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
