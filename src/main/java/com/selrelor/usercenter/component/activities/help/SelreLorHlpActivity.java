/*
 * Shows one of several text pages, such as about-us, terms of service, common questions or a box
 * description, by fetching its HTML and loading it into a WebView. initPages works out a page type
 * from the "label" extra or the route URI, sets the title, blanks the WebView and starts the
 * request. The request's callbacks store a message and post SUCCESS or ERROR to handle, which
 * renders the page or shows an error dialog on the thread that built the activity. isExit, set in
 * onStart, onStop and onDestroy, lets the handler skip UI work once the screen is stopped. The
 * other lifecycle overrides wrap the base behaviour with tracing and analytics calls, and onCreate
 * also runs a UI delegate's onPreCreate before the base onCreate.
 */
package com.selrelor.usercenter.component.activities.help;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.protocol.schema.UCSchemas;
import com.selrelor.ui.app.SelreLorUIDelegate;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.HelpPageResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.annotation.Arg;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 说明页面 包括 关于我们 服务条款 帮助页面
 */
@Instrumented
@NBSInstrumented
public class SelreLorHlpActivity extends UserCenterBaseActivity {
    private TextView tv_version;
    private TextView test_version;
    /**
     * False from onStart until onStop or onDestroy; the handler reads it to drop results that
     * arrive while the screen is stopped.
     */
    boolean isExit;
    private Thread thread;
    Handler handle;
    WebView webView;
    /**
     * Passed to UCApis.getHelpPage; the callbacks and the SUCCESS branch then read result, message
     * and content from this same instance.
     */
    HelpPageResp helpPageResp = new HelpPageResp();
    private final String TAG = "SelreLorHelpActivity";
    /**
     * Written by a callback just before it posts a message, and shown by the ERROR branch as the
     * dialog text.
     */
    String m_sMessage;
    private static final int SUCCESS = 222;
    private static final int FAILURE = 333;
    private static final int ERROR = 444;
    /**
     * Set by SelreLorHlpActivityBundleInjector from the extra under this same key. It stays null when
     * the activity is started without a route URI.
     */
    @Arg(a = "_ROUTER_RAW_URI_KEY_")
    Uri rawUri;
    public NBSTraceUnit _nbs_trace;

    public SelreLorHlpActivity() {
        // Created in the constructor, so the no-argument Handler attaches to the looper of the
        // thread that instantiates the activity, and messages posted from request callbacks are
        // handled there.
        handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is dismissed for every message, even when isExit makes the
                // rest of the handling skip.
                dismissProgressDialog();
                if (!isExit) {
                    switch (msg.what) {
                        case ERROR:
                            LogManager.getInstance().logError(TAG, "网络异常错误");
                            // For a network error the text is the NetError's message; otherwise it
                            // is helpPageResp.message.
                            showJMDialog(AppConstants.tipTitle, m_sMessage, null, null, null, null);
                            break;
                        case SUCCESS:
                            LogManager.getInstance().logInfo(TAG, "返回显示请求成功");
                            // Looks up the same view that initPages blanked and loads the fetched
                            // HTML content into it with no base URL.
                            webView = (WebView) findViewById(R.id.jumeihelpwebView);
                            webView.getSettings().setDefaultTextEncodingName("UTF-8");
                            WebView v = webView;
                            String data = helpPageResp.content;
                            if (!(v instanceof WebView)) {
                                v.loadDataWithBaseURL(null, data, "text/html", "UTF-8", "");
                            } else {
                                WebviewInstrumentation.loadDataWithBaseURL(v, null, data, "text/html", "UTF-8", "");
                            }
                            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(v, null, data, "text/html", "UTF-8", "");
                            break;
                        case FAILURE:
                            LogManager.getInstance().logInfo(TAG, "返回显示请求失败");
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        SelreLorUIDelegate selreLorUIDelegate = new SelreLorUIDelegate(this);
        selreLorUIDelegate.onPreCreate();
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initPages() {
        tv_version = (TextView) findViewById(R.id.tv_version);
        test_version = (TextView) findViewById(R.id.test_version);
        // A missing "label" extra becomes the empty string, which matches none of the known types
        // below, leaves the title unchanged and is still sent as the request type.
        String type = getIntent().getStringExtra("label");
        if (type == null) {
            type = "";
        }
        // A route URI overrides the label. The service schema is checked before the about schema,
        // so a URI containing both yields the terms page, and a URI matching neither keeps the
        // label's value.
        if (rawUri != null && !TextUtils.isEmpty(rawUri.toString())) {
            String url = rawUri.toString();
            if (url.contains(UCSchemas.UC_ABOUT_SERVICE)){
                type = "mobile_app_user_terms";
            }else if (url.contains(UCSchemas.UC_ABOUT_ABOUT)){
                type = "mobile_app_about_us";
            }
        }
        // Loads an empty HTML document first; the real content arrives later through the SUCCESS
        // branch of handle.
        webView = (WebView) findViewById(R.id.jumeihelpwebView);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        WebView blankView = webView;
        if (!(blankView instanceof WebView)) {
            blankView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
        } else {
            WebviewInstrumentation.loadDataWithBaseURL(blankView, null, "", "text/html", "UTF-8", "");
        }
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(blankView, null, "", "text/html", "UTF-8", "");
        // Titles match case-insensitively while the type is sent unchanged: a label of
        // "MOBILE_APP_QUESTIONS" sets the title 常见问题 and requests "MOBILE_APP_QUESTIONS".
        if (type != null && type.toLowerCase().equals("mobile_app_about_us")) {
            setNavigationTitle("关于示例商城");
        } else if (type != null && type.toLowerCase().equals("mobile_app_user_terms")) {
            setNavigationTitle("服务条款");
        } else if (type != null && type.toLowerCase().equals("mobile_app_questions")) {
            setNavigationTitle("常见问题");
        } else if (type != null && type.toLowerCase().equals("mohe_help")) {
            setNavigationTitle("魔盒说明");
        }
        // Only the about-us page fills in the version texts from ServerUrls fields; each branch
        // here leaves both views GONE.
        if (type != null && type.toLowerCase().equals("mobile_app_about_us")) {

            if (ServerUrls.flagCh) {
             test_version.setText("当前测试版本为："+ServerUrls.androidVersionTag + "(来源:" + ServerUrls.defaultSourceAndroid + ")");
                test_version.setVisibility(View.GONE);
            } else {
                test_version.setVisibility(View.GONE);
            }
            tv_version.setText(ServerUrls.androidVersionTagCopy + "(来源:" + ServerUrls.defaultSourceAndroid + ")");
            tv_version.setVisibility(View.GONE);
        } else {
            test_version.setVisibility(View.GONE);
            tv_version.setVisibility(View.GONE);
        }
        getSelrelorHelpInfo(type);
    }

    /**
     * The title is set only when the base activity provides a navigation bar; otherwise the call
     * does nothing.
     */
    public void setNavigationTitle(CharSequence title) {
        if (getNavigationBar() != null) {
            getNavigationBar().setTitle(title);
        }
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    private void getSelrelorHelpInfo(String type) {
        // With no network a dialog is shown, but the progress dialog and the request still follow.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkDialog(this, false);
        }
        showProgressDialog();
        UCApis.getHelpPage(type, helpPageResp, new ApiRequest.ApiWithParamListener() {

            @Override
            public void onSuccess(BaseJsonData response) {
                // Only this callback checks isContextAvailiable before posting; onFail and onError
                // always post ERROR and rely on the handler's isExit check.
                if (isContextAvailiable()){

                    // A result of 1 posts SUCCESS; any other value, such as 0, posts ERROR and the
                    // dialog shows helpPageResp.message.
                    if (1 == helpPageResp.result) {
                        m_sMessage = helpPageResp.message;
                        handle.sendMessage(handle.obtainMessage(SUCCESS));
                    } else {
                        m_sMessage = helpPageResp.message;
                        handle.sendMessage(handle.obtainMessage(ERROR));
                    }
                }

            }
            @Override
            public void onFail(BaseJsonData response) {
                m_sMessage = helpPageResp.message;
                handle.sendMessage(handle.obtainMessage(ERROR));
            }

            @Override
            public void onError(NetError error) {
                m_sMessage = error.getMessage();
                handle.sendMessage(handle.obtainMessage(ERROR));
            }
        });
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Cleared after super.onStart so results delivered from now on are rendered again.
        isExit = false;
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // From here until the next onStart the handler only dismisses the progress dialog.
        isExit = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isExit = true;
    }

    @Override
    public int setLayoutId() {
        // The layout must contain tv_version, test_version and jumeihelpwebView, which initPages
        // and the handler look up by id.
        return R.layout.uc_jumeihelp;
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for session tracking.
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
        // Only records the key press for instrumentation; handling is left to the base activity.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
