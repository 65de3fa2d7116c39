/*
 * Shows a customer-service answer page: a bundled HTML page in a WebView is filled with a question
 * title, answer text and phone number fetched from the server, and offers chat or a phone call.
 * initPages reads the category id from the intent, builds the dialogs and chat entrance, loads the
 * page and starts the request. The page load and the request can finish in either order, so
 * refreshHtmlIfNeeded runs on both events and does nothing until mRsp is set. Page JavaScript
 * calls back through LocalJavaScriptInterface to open a chat or the dialer, and the chat handler
 * is registered only while the activity is resumed.
 */
package com.jm.android.selrelor.social.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.DeviceRom;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.customerservice.utils.JmCSEntrance;
import com.jm.android.selrelor.social.dialog.CustomerServiceAnswerDialog;
import com.jm.android.selrelor.social.dialog.CustomerServiceBusyDialog;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.usercenter.component.activities.customerservice.CustomerServiceActivityManager;
import com.selrelor.usercenter.component.pojo.CustomerServiceAnswerRsp;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategory;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@Instrumented
@NBSInstrumented
public class CustomerServiceAnswerActivity extends SelreLorBaseActivity {

    /**
     * Category used to open a chat when no id came in the intent or the server returned no
     * categories.
     */
    final static String DEFAULT_CATEGORY_ID = "118";
    /**
     * Scheme URL opened by startActivity, with service_id and title appended as query parameters.
     */
    public static final String MallCustomerServiceAnswer = "jumeimall://page/customer_service_center/answer";
    /**
     * Bundled page; refreshHtmlIfNeeded calls its script functions modifyQ, modifyA and
     * modifyNumber.
     */
    final static String DEFAULT_URL = "file:///android_asset/customer/customer.html";

    public NBSTraceUnit _nbs_trace;
    WebView mWebView;
    CustomerServiceAnswerDialog mCustomerOnlineDialog;
    JmCSEntrance mJmCSEntrance;
    CustomerServiceBusyDialog mServiceBusyDialog;
    /**
     * Category id from the intent extra; when empty, no answer request is sent and showDialog goes
     * straight to the default category.
     */
    String mId;
    /**
     * Server response, null until a request succeeds; refreshHtmlIfNeeded returns early while it
     * is null.
     */
    CustomerServiceAnswerRsp mRsp;
    /**
     * Number dialed by makeCall until the response supplies a non-empty show_phone.
     */
    String mPhoneNumber = "4000000000";
    View mBackView;

    /**
     * Contact categories from the response; stays null until then, which showOnLineDialog treats
     * like an empty list.
     */
    List<CustomerServiceCategory> mCategoryList;
    final static String TAG = "CustomerService";

    @Override
    public void initPages() {
        CustomerServiceActivityManager.getInstance().addActivity(this);
        mId = getIntent().getStringExtra("customer_service_category_id");
        mCustomerOnlineDialog = new CustomerServiceAnswerDialog(this);
        mServiceBusyDialog = new CustomerServiceBusyDialog(this);
        mJmCSEntrance = new JmCSEntrance(this);
        // initUi must run before requestData because it creates mWebView, which the request
        // callbacks write into through refreshHtmlIfNeeded.
        initUi();
        requestData();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    void initUi() {
        setContentView(R.layout.activity_customer_service_answer);
        mWebView = (WebView) findViewById(R.id.web_view);
        mBackView = findViewById(R.id.icon_left_finish);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // JavaScript is needed both for the page's own functions and for reaching
        // LocalJavaScriptInterface under the name local_obj.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.addJavascriptInterface(new LocalJavaScriptInterface(), "local_obj");
        WebView webView=mWebView;
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebviewInstrumentation.loadUrl(view, url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // One of the two triggers for injecting data; if the response arrived before the
                // page finished loading, the values are pushed here.
                refreshHtmlIfNeeded();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        };
        // The client is installed before the first load so that onPageFinished fires for the asset
        // page.
        NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        WebviewInstrumentation.loadUrl(webView, DEFAULT_URL);
        SensorsDataAutoTrackHelper.loadUrl2(webView, DEFAULT_URL);
        // Used only when the dialog lists several categories; each tap opens a chat for the chosen
        // id, and rapid repeated taps are ignored.
        mCustomerOnlineDialog.setOnCategoryClickListener(new CustomerServiceAnswerDialog.OnCategoryClickListener() {
            @Override
            public void onClick(String id) {
                if (SocialUtils.isRapidClick()) {
                    return;
                }
                mJmCSEntrance.enterCSConversation(id);
            }
        });
    }

    /**
     * Chooses the chat entry by category count: null or empty opens the default category, exactly
     * one opens that category's id, and two or more show the picker dialog, e.g. a list of three
     * categories shows the dialog.
     */
    void showOnLineDialog() {
        if (mCategoryList == null) {
            mJmCSEntrance.enterCSConversation(DEFAULT_CATEGORY_ID);
        } else if (mCategoryList.size() == 0) {
            mJmCSEntrance.enterCSConversation(DEFAULT_CATEGORY_ID);
        } else if (mCategoryList.size() == 1) {
            String category_id = mCategoryList.get(0).id;
            mJmCSEntrance.enterCSConversation(category_id);
        } else {
            mCustomerOnlineDialog.setCategories(mCategoryList);
            mCustomerOnlineDialog.show();
        }
    }

    // Pushes the answer's title, content and phone number into the loaded page.
    void refreshHtmlIfNeeded() {
        // Can run before the response or before the page has loaded; with mRsp null it does
        // nothing, and whichever trigger comes later performs the injection.
        if (mRsp == null) {
            if (ServerUrls.flagCh) {
                JavLogger.info(TAG, "refreshHtmlIfNeededn mRsp null");
            }
            return;
        }
        // Fields that are missing leave title and content empty, which only affects the debug log
        // below.
        String title = "", content = "";
        if (!TextUtils.isEmpty(mRsp.title)) {
            title = mRsp.title;
            // Each value is escaped before it is spliced into a single-quoted JavaScript string
            // inside a javascript: URL.
            String script = "javascript:modifyQ('" + escapeJsString(title) + "');";
            WebviewInstrumentation.loadUrl(mWebView, script);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, script);
        }
        if (!TextUtils.isEmpty(mRsp.content)) {
            content = mRsp.content;
            if (DeviceRom.removeCrlf) {
                content = content.replaceAll("\r\n", "");
            }
            String script = "javascript:modifyA('" + escapeJsString(content) + "');";
            WebviewInstrumentation.loadUrl(mWebView, script);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, script);
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            if (ServerUrls.flagCh) {
                JavLogger.debug(TAG, "title: " + title + "\ncontent: " + content);
            }
        }

        // Each level is null-checked; only a non-empty show_phone replaces mPhoneNumber, otherwise
        // makeCall keeps using the previous number.
        if (mRsp.custom_service != null) {
            if (mRsp.custom_service.phone != null) {
                if (!TextUtils.isEmpty(mRsp.custom_service.phone.show_phone)) {
                    mPhoneNumber = mRsp.custom_service.phone.show_phone;
                    String script = "javascript:modifyNumber('" + escapeJsString(mPhoneNumber) + "');";
                    WebviewInstrumentation.loadUrl(mWebView, script);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, script);
                }
            }
        }
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '%' || c == '&' || c == '\u2028' || c == '\u2029' || c == 0x7f) {
                // Four lowercase hex digits cover every possible value, since a Java char is 16
                // bits.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    void requestData() {
        // Every outcome ends in onAfter, which cancels the progress dialog and, on failure, shows
        // the busy dialog with the request-error message.
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                onAfter(false);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                onAfter(false);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // A success whose parsed response is null is handled as a failure.
                mRsp = (CustomerServiceAnswerRsp) getRsp(data);
                if (mRsp != null) {
                    if (mRsp.custom_service != null) {
                        if (mRsp.custom_service.contact != null) {
                            if (mRsp.custom_service.contact.contact_list != null) {
                                if (mRsp.custom_service.contact.contact_list.list != null) {
                                    // mCategoryList is replaced only when the whole chain is
                                    // non-null; otherwise it keeps its previous value, and
                                    // showOnLineDialog falls back to the default category while it
                                    // is null.
                                    mCategoryList = mRsp.custom_service.contact.contact_list.list;
                                }
                            }
                        }
                    }
                    refreshHtmlIfNeeded();
                    onAfter(true);
                } else {
                    onAfter(false);
                }
            }


            void onAfter(boolean requestSuccess) {
                cancelProgressDialog();
                if (!requestSuccess) {
                    mServiceBusyDialog.displayMessage(mContext.getString(R.string.customer_service_request_error), false);
                }
            }
        };
        // A request is sent only when an id came in the intent.
        if (!TextUtils.isEmpty(mId)) {
            SocialUserRequests.loadCustomerAnswers(mId, listener);
        }
        showProgressDialog("正在加载.....");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back first walks the WebView's history and only finishes the activity once there is no
        // page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The chat handler is registered here and removed in onPause, so it is active only while
        // the activity is in the foreground; the two calls must stay paired.
        mJmCSEntrance.registerCSHandler();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJmCSEntrance.unregisterCSHandler();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Opens the answer page through the URL scheme; categoryId and title are concatenated into the
     * query exactly as given.
     */
    public static void startActivity(Context context, String categoryId, String title) {
        URLSchemeEngine.openScheme(context, MallCustomerServiceAnswer+"?service_id="+categoryId+"&title="+title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call with monitoring hooks, a begin call before
        // super and an end call after it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * Its methods are called from page JavaScript as local_obj.showDialog() and
     * local_obj.makeCall(), on a WebView thread rather than the UI thread.
     */
    class LocalJavaScriptInterface {
        @JavascriptInterface
        public void showDialog() {
            // Rapid repeated taps are dropped before the statistics event is tracked.
            if (SocialUtils.isRapidClick()) {
                return;
            }
            Statistics.trackEvent("app_customerservicecenter_home_im", null, mContext);

            // Without an id, the default category is opened directly and the category choice is
            // skipped.
            if (TextUtils.isEmpty(mId)) {
                mJmCSEntrance.enterCSConversation(DEFAULT_CATEGORY_ID);
            } else {
                showOnLineDialog();
            }
        }

        @JavascriptInterface
        public void makeCall() {
            Statistics.trackEvent("app_customerservicecenter_home_customer_phone", null, mContext);
            // ACTION_DIAL only opens the dialer with the number filled in; the number is either
            // the initial value or show_phone from the response.
            Intent intent = new Intent("android.intent.action.DIAL",
                    Uri
                            .parse("tel:" + mPhoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
