/*
 * Shows a web-page captcha inside a dialog: the constructor inflates the layout, finds the custom
 * WebView and at once loads the captcha page with the gt id, challenge and success flag in its
 * query string. The page answers through a JavaScript bridge registered as JSInterface, whose
 * callbacks dismiss the dialog and pass results, closes and readiness to the GtListener; the
 * WebView's own load result is also passed on as onReady. Since loading starts in the constructor,
 * a listener set afterwards with setGtListener sees only callbacks that arrive after it is set.
 * The WebView is destroyed when the dialog window detaches.
 */
package com.jm.android.jmav.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jm.android.jmav.views.GtWebView;
import com.jm.android.selrelor.R;
import com.selrelor.usercenter.lib.captcha.gt.DimenTool;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Instrumented
public class JavGtDialog extends AvBaseDialog {
    /**
     * WebView 回调的接口
     */
    GtListener listener;
    /**
     * 验证的Url
     */
    private String captchaUrl = "https://static.geetest.com/static/appweb/app-index.html";
    /**
     * WebView
     */
    private GtWebView webView;
    private Dialog dialog = this;
    /**
     * Set to true by show and to false by dismiss, so it mirrors whether this dialog is currently
     * shown.
     */
    public Boolean shown = false; //判断该dialog是否show了未dismiss
    private String gtId;
    private String challenge;
    private Boolean success;
    private Context context3;
    /**
     * success is unboxed when the URL is built, so it must not be null.
     */
    public JavGtDialog(Context context, String gt, String challenge, Boolean success) {
        super(context, R.style.dialog);
        this.context3 = context;
        this.setCanceledOnTouchOutside(false);
        this.gtId = gt;
        this.challenge = challenge;
        this.success = success;
        setContentView(R.layout.dialog_live_geetest);
        webView = (GtWebView) findViewById(R.id.gtwebview);
        loadCaptchaPage();//加载图片验证码
    }

    /**
     * 调用 WebView 加载图片验证码
     */
    private void loadCaptchaPage() {
        // Sizes the WebView from the screen: in landscape the width is capped at three quarters of
        // the height, then cut to four fifths and raised to about 290 dp if smaller. At 1080x1920
        // px and density 3, 1080*4/5 = 864 px is 288 dp, under 290, so the width becomes 868 px
        // and the page is sent width=290.
        int height = DimenTool.getHeightPx(getContext());
        int width = DimenTool.getWidthPx(getContext());
        float density = getContext().getResources().getDisplayMetrics().density;
        if (height < width) width = 3 * height / 4;
        width = width * 4 / 5;
        if ((int) (width / density + 0.5f) < 290) width = (int) (289.5f * density);

        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(params);

        // The page calls the bridge by the name JSInterface, and only methods marked
        // @JavascriptInterface are reachable from it, so renaming either breaks the callbacks.
        webView.addJavascriptInterface(new GtJsInterface(), "JSInterface");
        webView.setLoadListener(new GtWebView.LoadResultListener() {
            @Override
            public void onLoadResult(boolean result) {
                if (listener != null) {
                    listener.onReady(result);
                }
            }
        });
        // The width parameter is the pixel width converted back to dp, with 1.5 added before
        // truncation, so the page lays out to the WebView's width.
        String gt_mobile_req_url = captchaUrl +
                "?gt=" + gtId +
                "&challenge=" + challenge +
                "&success=" + (success ? 1 : 0) +
                "&mType=" + Build.MODEL +
                "&product=embed" +
                "&osType=android" +
                "&osVerInt=" + Build.VERSION.RELEASE +
                "&lang=" + "zh-cn" +
                "&debug=" + "false" +
                "&width=" + (int) (width / density + 1.5f);
        final GtWebView wv=webView;
        if (!(wv instanceof WebView)) {wv.loadUrl(gt_mobile_req_url);} else {
            WebviewInstrumentation.loadUrl((WebView) wv,gt_mobile_req_url);
        }
        SensorsDataAutoTrackHelper.loadUrl2(wv,gt_mobile_req_url);
        webView.buildLayer();
    }

    public void setGtListener(GtListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        shown = true;
        super.show();
    }

    @Override
    public void dismiss() {
        shown = false;
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroyWebView(webView);
    }

    /**
     * 销毁WebView
     */
    private void destroyWebView(WebView mWebView) {
        if (mWebView != null) {
            try {
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.clearCache(true);
                mWebView.clearHistory();
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onClose();
        }
        super.onBackPressed();
    }

    public class GtJsInterface {

        /**
         * These bridge methods run on the WebView's JavaScript thread, not the UI thread. result
         * must parse as an integer, and only 1 counts as a pass, which dismisses the dialog and
         * hands the token to onResult; any other number is ignored and a non-numeric one is only
         * logged, so a failed attempt produces no callback.
         */
        @JavascriptInterface
        public void gtCallBack(String result, String result_token, String
                err_msg) {
            try {
                int res = Integer.parseInt(result);
                if (res == 1) {
                    dismiss();
                    if (listener != null) {
                        listener.onResult(true, result_token);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void gtCloseWindow() {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        }

        @JavascriptInterface
        public void gtReady() {
            if (listener != null) {
                listener.onReady(true);
            }
        }
    }

    /**
     * onReady can arrive twice, once from the page's gtReady and once from the WebView load
     * result, and only the latter can report false.
     */
    public interface GtListener {
        public void onResult(boolean result, String result_token);

        public void onClose();

        public void onReady(Boolean isSuccess);
    }
}
