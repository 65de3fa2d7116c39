/*
 * Shows a help page in a WebView for one of two topics, magic-box help or scan help, chosen first
 * by the "type_magic_sauma" extra and then by taps on the two tab layouts. Each selection sets
 * helpTypeCode, restyles both tabs and calls loadHelpPage, which requests the page through
 * OtherApi.getHelpPage and reports back to handler as message 222 with the HTML or 444 with the
 * error text left in m_sMessage. The handler runs on the main thread, dismits the progress dialog,
 * and changes the screen only while stopped is false. onStart clears that flag and onStop and
 * onDestroy set it. The other lifecycle overrides forward events to tracing and analytics agents.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.selrelor.usercenter.api.OtherApi;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.pojo.HelpPageResp;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

@Instrumented
@NBSInstrumented
public class SelreLorMagicHlpActivity extends SelreLorBaseActivity {

    /**
     * Tag for the handler's log lines.
     */
    private final String TAG = "SelreLorHelpActivity";
    private RelativeLayout magicHelpLayout;//魔盒帮助
    private RelativeLayout scanHelpLayout;//扫码帮助
    private TextView leftButton;
    public WebView webView;
    /**
     * Value of the "type_magic_sauma" extra: 1 selects the magic-box tab and 2 the scan tab. Any
     * other value highlights neither tab and leaves helpTypeCode null when the first request is
     * sent.
     */
    private int magicSaumaType;
    private TextView magicHelpText;
    private TextView scanHelpText;
    /**
     * Read by handler to drop results that arrive while the activity is stopped or destroyed.
     */
    public boolean stopped;

    /**
     * Response object of the latest request. Each request gets its own object, and results of
     * requests that are no longer the latest are dropped.
     */
    private HelpPageResp helpPage = new HelpPageResp();
    /**
     * Code sent to getHelpPage. It is "android_mohehelp" or "android_saomahelp" once a tab has
     * been selected.
     */
    private String helpTypeCode;

    @Override
    public int setLayoutId() {
        return R.layout.selrelor_magic_help;
    }


    @Override
    public int setModelId() {
        return R.id.more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the trace covers the base
        // class's creation work.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initPages() {

        // Records a visit to this screen under the ServerUrls.uiActivity prefix.
        TrackManager.getInstance().track(ServerUrls.uiActivity + "jumeihelpActivity");

        leftButton = (TextView) findViewById(R.id.left_bt);
        leftButton.setOnClickListener(this);
        magicHelpLayout = (RelativeLayout) findViewById(R.id.magic_help);
        magicHelpLayout.setOnClickListener(this);
        scanHelpLayout = (RelativeLayout) findViewById(R.id.scan_help);
        scanHelpLayout.setOnClickListener(this);

        magicHelpText = findTextView(R.id.magic_help_text);
        scanHelpText = findTextView(R.id.scan_help_text);
        // The activity must be started with extras. A missing "type_magic_sauma" key reads as 0,
        // which matches neither case below.
        Bundle bundle = getIntent().getExtras();
        magicSaumaType = bundle.getInt("type_magic_sauma");
        webView = (WebView) findViewById(R.id.jumeihelpwebView);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Blanks the page with an empty HTML document until the request answers. The same load
        // goes through both the instrumentation wrapper and the tracking helper.
        WebView webView2 = webView;
        if (!(webView2 instanceof WebView)) {
            webView2.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
        } else {
            WebviewInstrumentation.loadDataWithBaseURL(webView2, null, "", "text/html", "UTF-8", "");
        }
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView2, null, "", "text/html", "UTF-8", "");

        // Only the starting tab gets the selected background. The other tab keeps its layout
        // default, and only its text colour is set.
        switch (magicSaumaType) {
            case 1:
                helpTypeCode = "android_mohehelp";
                magicHelpLayout.setBackgroundResource(R.drawable.shape_promocard_selected);
                magicHelpText.setTextColor(getResources().getColor(R.color.white));
                scanHelpText.setTextColor(getResources().getColor(R.color.jumeifen));
                break;

            case 2:
                helpTypeCode = "android_saomahelp";
                scanHelpLayout.setBackgroundResource(R.drawable.shape_promocard_selected);
                magicHelpText.setTextColor(getResources().getColor(R.color.jumeifen));
                scanHelpText.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        loadHelpPage();

    }

    @Override
    protected void onClickListener(int view_id) {
        if (view_id == R.id.left_bt) {
            finish();
        } else if (view_id == R.id.magic_help) {
            helpTypeCode = "android_mohehelp";
            magicHelpLayout.setBackgroundResource(R.drawable.shape_promocard_selected);
            scanHelpLayout.setBackgroundResource(R.drawable.shape_promocard_normal);
            magicHelpText.setTextColor(getResources().getColor(R.color.white));
            scanHelpText.setTextColor(getResources().getColor(R.color.jumeifen));
            loadHelpPage();
            switch (magicSaumaType) {
                case 1:

                    break;

                case 2:

                    break;
            }
        } else if (view_id == R.id.scan_help) {
            helpTypeCode = "android_saomahelp";
            magicHelpLayout.setBackgroundResource(R.drawable.shape_promocard_normal);
            scanHelpLayout.setBackgroundResource(R.drawable.shape_promocard_selected);
            magicHelpText.setTextColor(getResources().getColor(R.color.jumeifen));
            scanHelpText.setTextColor(getResources().getColor(R.color.white));
            loadHelpPage();
            switch (magicSaumaType) {
                case 1:

                    break;

                case 2:

                    break;
            }
        }
    }

    private void loadHelpPage() {
        // Without a network a notice is shown, but the dialog and the request still go ahead.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.notifyNoNetwork(this, false);
        }

        showProgressDialog("正在加载，请稍候...");
        // A new response object is made and stored in helpPage before sending. For example, tap
        // magic, then scan before the first reply arrives: helpPage now holds the second object,
        // so the first reply fails resp == helpPage. The progress dialog then stays up until the
        // second reply's message reaches the handler.
        final HelpPageResp resp = new HelpPageResp();
        helpPage = resp;
        OtherApi.getHelpPage(helpTypeCode, resp, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData data) {
                if (resp == helpPage && null != SelreLorMagicHlpActivity.this && !SelreLorMagicHlpActivity.this.isFinishing()) {
                    // A result of 1 means success, and the HTML content travels as the message
                    // object. Any other result sends 444 with the server's message.
                    if (1 == resp.result) {
                        m_sMessage = resp.message;
                        handler.sendMessage(handler.obtainMessage(222, resp.content));
                    } else {
                        m_sMessage = resp.message;
                        handler.sendMessage(handler.obtainMessage(444));
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData data) {
                // A stale failure is ignored. Otherwise the response's message becomes the text of
                // the handler's alert.
                if (resp != helpPage) {
                    return;
                }
                m_sMessage = resp.message;
                handler.sendMessage(handler.obtainMessage(444));
            }

            @Override
            public void onError(NetError error) {
                if (resp != helpPage) {
                    return;
                }
                // For transport errors the alert text comes from the NetError, not from the
                // response.
                m_sMessage = error.getMessage();
                handler.sendMessage(handler.obtainMessage(444));
            }
        });
    }

    /**
     * Created with no looper argument while the activity is built, so it is bound to the main
     * thread and the callbacks above may post from anywhere. The dialog is cancelled before the
     * stopped check, so a discarded result still dismisses it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            if (!stopped) {
                switch (msg.what) {
                    case 222:
                        LogManager.getInstance().logInfo(TAG, "返回显示请求成功");
                        webView = (WebView) findViewById(R.id.jumeihelpwebView);
                        webView.getSettings().setDefaultTextEncodingName("UTF-8");
                        // 此处设置内容
                        WebView webView2 = webView;
                        // The HTML string attached to message 222 in onSuccess.
                        String content = (String) msg.obj;
                        if (!(webView2 instanceof WebView)) {
                            webView2.loadDataWithBaseURL(null, content, "text/html", "UTF-8", "");
                        } else {
                            WebviewInstrumentation.loadDataWithBaseURL(webView2, null, content, "text/html", "UTF-8", "");
                        }
                        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView2, null, content, "text/html", "UTF-8", "");
                        break;

                    case 333:
                        LogManager.getInstance().logInfo(TAG, "返回显示请求失败");
                        break;

                    case 444:
                        LogManager.getInstance().logError(TAG, "网络异常错误");
                        // m_sMessage was set by the callback just before it sent 444.
                        alertDialog(m_sMessage);
                        break;

                    default:
                        break;
                }
            }
        }

    };

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Cleared on every start so that results arriving after a return from the background are
        // shown again.
        stopped = false;
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also set here so that messages queued before destruction do not touch the views.
        stopped = true;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass()
                .getName());
        super.onResume();
        // Resumes the analytics session, which onPause closes.
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // Reports the key press to the tracing agent, then defers to the default handling.
        NBSActionInstrumentation.onKeyDownAction(key, this.getClass().getName());
        return super.onKeyDown(key, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
