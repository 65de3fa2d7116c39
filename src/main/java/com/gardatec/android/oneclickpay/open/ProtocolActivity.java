/*
 * Shows an agreement page in a WebView on a screen with no title bar. onCreate builds a cancelable
 * progress dialog, starts loading the fixed agreement address, shows the dialog and then attaches
 * ProtocolWebViewClient, which dismisses the dialog and clears progressDialog when a page
 * finishes. The hardware back key steps back through the WebView history and leaves the screen
 * only when there is none. The on-screen back button finishes at once through BackClickListener.
 */
package com.gardatec.android.oneclickpay.open;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.gardatec.android.oneclickpay.open.image.ResourceUtil;

/**
 * This activity is used for showing the payment service agreement.
 */

@Instrumented
@NBSInstrumented
public class ProtocolActivity extends Activity{
  
    final static String PROTOCOL_URL = "https://www.gardatec.com/v2/html5/basic/public/agreement/button_payment.html";
    WebView webView;
    private Context context;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        context = this;
        setContentView(ResourceUtil.getLayoutId(this,"com_gardatec_android_protocol"));

        // 创建加载框
        progressDialog = new ProgressDialog(this);
        if(progressDialog != null){
            progressDialog.setMessage("正在读取信息...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            // Cancelling the dialog, which is allowed, goes to a SingleItemCard listener built on
            // this activity.
            progressDialog.setOnCancelListener(new SingleItemCard(this));
        }


        // 创建webview
        this.webView =
                (WebView)findViewById(ResourceUtil.getViewId( this,"tenpay_webview") );
        
        
        WebView v = webView;
        if (!(v instanceof WebView)) {
            v.loadUrl(PROTOCOL_URL);
        } else {
            WebviewInstrumentation.loadUrl(v, PROTOCOL_URL);
        }
        SensorsDataAutoTrackHelper.loadUrl2(v, PROTOCOL_URL);

        // Shown after the load has started. It stays up until ProtocolWebViewClient.onPageFinished
        // dismisses it and sets the field to null.
        this.progressDialog.show();

        this.webView.getSettings().setBuiltInZoomControls(true);
        
        v = webView;

        ProtocolWebViewClient webClient = new ProtocolWebViewClient(this);
        if (!(v instanceof WebView)) {
            v.setWebViewClient(webClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(v, webClient);
        }

        // 返回按钮
        ImageButton btn;
        btn =
                (ImageButton)findViewById(ResourceUtil.getViewId(this,
                        "tenpay_protocol_back_btn"));
        btn.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the key goes back one page, and returning true keeps the
        // activity open. With no history the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
