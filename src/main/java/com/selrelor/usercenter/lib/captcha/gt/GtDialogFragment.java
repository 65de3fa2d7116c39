/*
 * Shows a Geetest captcha web page inside a dialog fragment. newInstance packs the id, challenge,
 * offline flag and type into the arguments, and onCreate reads them back. onViewCreated then sizes
 * the WebView, adds a JavaScript bridge and loads a page URL built from those values. A loading
 * image is shown while the page loads, and a delayed handler message then resizes the dialog and
 * reveals the page; results from the page reach GtListener through GtCallback. Anti-hijack
 * checking starts in onCreate, is applied to each intercepted request, and stops in onDetach,
 * where the WebView is also destroyed.
 */
package com.selrelor.usercenter.lib.captcha.gt;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.h5.container.view.JMWebView;
import com.selrelor.usercenter.lib.R;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
@NBSInstrumented
public class GtDialogFragment extends DialogFragment {
    private static final String PARAM_ID = "id";
    private static final String PARAM_CHALLENGE = "challenge";
    private static final String PARAM_OFFLINE = "offline";
    private static final String PARAM_TYPE = "type";
    public NBSTraceUnit _nbs_trace;
    private WebView webView;

    /**
     * Only the base page; onViewCreated appends the gt, challenge, success, product, debug and
     * width query parameters.
     */
    private String baseURL = "https://static.geetest.com/static/appweb/app-index.html";
    private String gtId;
    private String challenge;
    private Boolean offline;
    private String product = "embed";//(embed；插件版，suspend：悬浮版)
    private Boolean debug = false;
    private GtListener gtListener;
    /**
     * Not used to build the page; it is only passed back to GtListener so the caller can tell
     * which request a result belongs to.
     */
    private int type;

    /**
     * What of the message that onPageFinished posts with a one second delay.
     */
    private static final int MSG_LOADING_FINISHED = 16;
    private ImageView mImgLoading;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * fragment, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOADING_FINISHED: {
                    //缩放
                    ViewGroup.LayoutParams params_webview = webView.getLayoutParams();
                    int width = params_webview.width;
                    int height = params_webview.height;
                    setDialogWidthAndHeight(width, height);
                    // Reverses what onPageStarted did, revealing the page only after the delay.
                    mImgLoading.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    };

    /**
     * These values travel in the arguments Bundle, but the listener is a plain field that
     * setGtListener has to set separately.
     */
    public static GtDialogFragment newInstance(String id, String challenge, boolean offline, int type) {
        GtDialogFragment gtDialogFragment = new GtDialogFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_CHALLENGE, challenge);
        args.putString(PARAM_ID, id);
        args.putBoolean(PARAM_OFFLINE, offline);
        args.putInt(PARAM_TYPE, type);
        gtDialogFragment.setArguments(args);
        return gtDialogFragment;
    }

    public void setGtListener(GtListener gtListener) {
        this.gtListener = gtListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the no-title style to apply.
        setStyle(STYLE_NO_TITLE, 0);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: null strings, a null offline and type
        // 0.
        if (args != null) {
            gtId = args.getString(PARAM_ID);
            challenge = args.getString(PARAM_CHALLENGE);
            offline = args.getBoolean(PARAM_OFFLINE, false);
            type = args.getInt(PARAM_TYPE, 0);
        }
        //开启防劫持
        AntiHijackManager.getInstance().start();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //关闭防劫持
        AntiHijackManager.getInstance().stop();
        releaseWebViewSafely(webView);
    }

    /**
     * Does nothing on null. It removes the view from its parent before it clears and destroys it,
     * and any exception is printed and swallowed so detaching still completes.
     */
    private void releaseWebViewSafely(WebView webView) {
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.removeAllViews();
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selrelor.usercenter.lib.captcha.gt.GtDialogFragment", container);
        View view = inflater.inflate(R.layout.uc_dialog_geetest_verify, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.selrelor.usercenter.lib.captcha.gt.GtDialogFragment");
        return view;
    }


    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.webview);
        mImgLoading = (ImageView) view.findViewById(R.id.loading);

        // Example: a portrait screen of 1080x1920 px at density 3 gives min 1080 and width 864 px,
        // which is 288 dp, below 290, so the width becomes 289.5*3 = 868 px. In landscape,
        // 1920x1080 gives min 1080*3/4 = 810 and width 648 px, which is also raised to 868.
        ViewGroup.LayoutParams params_webview = webView.getLayoutParams();
        int heightPx = DimenTool.getHeightPx(getActivity());
        int widthPx = DimenTool.getWidthPx(getActivity());

        final float scale = getActivity().getResources().getDisplayMetrics().density;
        int min = heightPx < widthPx ? (heightPx * 3 / 4) : widthPx;//横屏时取高度的3/4
        int width_webview = (min) * 4 / 5;

        int dp = (int) (width_webview / scale + 0.5f);
        if (dp < 290) {
            width_webview = (int) (289.5f * scale);
        }
        params_webview.width = width_webview;//初始宽度的4/5，且不小于290dp
        params_webview.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(params_webview);

        // Sets a provisional dialog size of half the screen height until the page has finished
        // loading.
        setDialogWidthAndHeight(width_webview, (int) (heightPx * 0.5));

        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        //必须，否则极验客户端不能执行js代码
        settings.setJavaScriptEnabled(true);

        //js交互回调监听
        GeetestJSInterface jsInterface = new GeetestJSInterface();
        // GtCallback receives the page's result and close calls from the bridge.
        jsInterface.setCallback(new GtCallback());

        // The page script reaches the bridge under the name JSInterface.
        webView.addJavascriptInterface(jsInterface, "JSInterface");


        JMWebViewClient webViewClient = new JMWebViewClient();
        // webView is declared as WebView, so any non-null value passes instanceof and the client
        // is set through the instrumentation helper.
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }

        webView.setWebChromeClient(new JMWebView.JMWebviewChromeClient());

        // The success parameter is the negated offline flag, and width is the WebView width in dp
        // with the same rounding: 868 px at density 3 gives 289.
        String gt_mobile_req_url = baseURL + "?gt=" + gtId + "&challenge=" + challenge + "&success=" + (!offline)
                + "&product=" + product + "&debug=" + debug + "&width=" + (int) (width_webview / scale + 0.5f);
        if (!(webView instanceof WebView)) {
            webView.loadUrl(gt_mobile_req_url);
        } else {
            WebviewInstrumentation.loadUrl(webView, gt_mobile_req_url);
        }
        SensorsDataAutoTrackHelper.loadUrl2(webView, gt_mobile_req_url);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The dialog window is 50 px wider than the WebView; the call does nothing if the dialog does
     * not exist yet.
     */
    private void setDialogWidthAndHeight(int width_webview, int height) {
        int width_dialog = width_webview + 50;
        if (getDialog() != null) {
            android.view.Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width_dialog;
            lp.height = height;
            window.setAttributes(lp);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * The monitoring session calls here and in onResume and onStart surround the super calls and
     * do not change the dialog's behaviour.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selrelor.usercenter.lib.captcha.gt.GtDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selrelor.usercenter.lib.captcha.gt.GtDialogFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selrelor.usercenter.lib.captcha.gt.GtDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.usercenter.lib.captcha.gt.GtDialogFragment");
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Receives the outcome: gtResult carries the verdict, the page's result string and the stored
     * type, and closeGt reports that the user closed the page.
     */
    public interface GtListener {
        //type类型的状态, success验证结果, msg验证消息
        void gtResult(boolean success, String msg, int type);

        void closeGt();
    }

    /**
     * An inner class, so it can reach dismiss, gtListener and type of the enclosing fragment.
     */
    public class GtCallback implements GeetestCallback {

        @Override
        public void gtCallBack(String code, String result, String message) {
            try {
                // A code of "1" dismisses the dialog and then reports true, and any other number
                // reports false with the dialog left open. A code that is not a number is only
                // printed, and the listener is never called.
                int ires = Integer.parseInt(code);
                if (ires == 1) {
                    dismiss();
                    if (gtListener != null) {

                        gtListener.gtResult(true, result, type);
                    }
                } else {
                    if (gtListener != null) {
                        gtListener.gtResult(false, result, type);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void gtCloseWindow() {
            // Dismisses first and then notifies, so the listener sees the dialog already closing.
            dismiss();
            if (gtListener != null) {
                gtListener.closeGt();
            }
        }
    }

    @NBSInstrumented
    private class JMWebViewClient extends NBSWebViewClient {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Hides the page and shows the loading image each time a page starts loading.
            mImgLoading.setVisibility(View.VISIBLE);
            GtDialogFragment.this.webView.setVisibility(View.GONE);
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // The one second delay lets the page lay itself out before the handler resizes the
            // dialog and reveals it.
            mHandler.sendEmptyMessageDelayed(MSG_LOADING_FINISHED, 1000);
            super.onPageFinished(webView, s);
        }

        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // Each resource URL is passed to the anti-hijack manager, and the response still comes
            // from the superclass; this overload serves API 21 and above, the string overload
            // below it.
            AntiHijackManager.getInstance().handleAntiHijackResource(webResourceRequest.getUrl().toString());
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            AntiHijackManager.getInstance().handleAntiHijackResource(s);
            return super.shouldInterceptRequest(webView, s);
        }
    }
}
