/*
 * Hosts a WebView whose page resources can be answered from locally stored hybrid data instead of
 * the network. Each constructor enables JavaScript and blocks file-URL cross access. Attaching to
 * a window clears the container's memory cache, sets its version and starts an update download,
 * while detaching turns match mode off. JMWebViewClient sends every request through an anti-hijack
 * check and then a local lookup, and any null result lets the WebView fetch the URL online.
 * JMWebviewChromeClient passes each page's load progress to the same anti-hijack manager.
 */
package com.selrelor.h5.container.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selrelor.h5.container.bean.CacheInfoBean;
import com.selrelor.h5.container.manager.JMH5ContainerManager;
import com.selrelor.h5.container.manager.ResponseManager;
import com.selrelor.h5.container.manager.StateManager;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.h5.container.service.ServiceCtrl;
import com.selrelor.h5.container.util.L;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JMWebView extends WebView {

    public static String TAG = "JMWebView";
    /**
     * Stores the application context rather than the given one, so this field does not keep an
     * Activity reachable; it stays null when a null context is passed.
     */
    private Context context;

    public JMWebView(Context context) {
        super(context);

        initWebView(context);
    }

    public JMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebView(context);
    }

    public JMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initWebView(context);
    }

    /**
     * All three constructors end here, so every instance gets the same settings.
     */
    private void initWebView(Context context) {

        if (context != null) {
            this.context = context.getApplicationContext();
        }

        initDefaultWebSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initDefaultWebSettings() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // These two setters exist only from API 16, so older devices keep the platform defaults.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            Log.i("robin", "setAllowFileAccessFromFileURLs()...false");
        }
    }

    //监听View被添加到window上时触发的事件
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        L.i("H5_界面_onAttachedToWindow_清除内存中的缓存 并且 检测更新");
        // Uses getContext() here, while the download service below gets the stored application
        // context, which may be null.
        JMH5ContainerManager jmh5ContainerManager = JMH5ContainerManager.getInstance(getContext());
        jmh5ContainerManager.cleanCache();
        jmh5ContainerManager.setVersion();

        //检测数据更新
        ServiceCtrl.startDownloadService(context, null, 8);
    }

    //View从window中移除时触发的事件
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.i("H5_界面_onDetachedFromWindow");
        // Resets the same flag the client constructor resets, so a new page does not start in
        // match mode.
        StateManager.getInstance().setMatchMode(false);
    }

    @NBSInstrumented
    public static class JMWebViewClient extends NBSWebViewClient {

        /**
         * Loaded lazily on the first http(s) request while hybrid is on, then reused for the life
         * of this client and never reloaded here.
         */
        private CacheInfoBean dataBean = null;    //缓存的数据
        private Context context;

        public JMWebViewClient(Context context) {
            this.context = context;
            // A new client always starts with match mode off.
            StateManager.getInstance().setMatchMode(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            L.i("onPageFinished()...---->"+new Date());
            L.i("onPageFinished()...---->"+System.currentTimeMillis());
            L.i("onPageFinished()..."+StateManager.getInstance().isUsedHybrid());
            L.i("onPageFinished()...url:"+url);

            Log.d(JMWebView.TAG, "onPageFinished url:"+url+","+Thread.currentThread().getId());

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            L.i("onPageStarted()...---->"+new Date());
            L.i("onPageStarted()...---->"+System.currentTimeMillis());
            L.i("onPageStarted()..."+StateManager.getInstance().isUsedHybrid());
            L.i("onPageStarted()...url:"+url);

            Log.d(JMWebView.TAG, "onPageStarted url:"+url+","+Thread.currentThread().getId());

        }

        /**
         * Used from API 21; it does the same work as the String overload below.
         */
        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            Log.d(JMWebView.TAG, "shouldInterceptRequest "+request.getUrl().toString()+","+Thread.currentThread().getId());

            // The anti-hijack check runs for every request, even when hybrid is closed and no
            // local lookup follows.
            AntiHijackManager.getInstance().handleAntiHijackResource(request.getUrl().toString());

            return handlerInterceptRequest(request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            Log.d(JMWebView.TAG, "shouldInterceptRequest "+url+","+Thread.currentThread().getId());

            AntiHijackManager.getInstance().handleAntiHijackResource(url);

            return handlerInterceptRequest(url);
        }

        /**
         * 从本地获取 Hybrid
         */
        private WebResourceResponse handlerInterceptRequest(String url) {
            WebResourceResponse webResourceResponse = null;

            // Global switch: returns null before any parsing, so the WebView loads every resource
            // from the network.
            if (StateManager.getInstance().isCloseAllHybrid()) {
                return webResourceResponse;
            }

            //交给本地Hybrid去匹配此 Url，一切匹配不上或者异常 其实都是走线上的Url，所以不会出现无法访问的情况
            try {

                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();

                //Hybrid 是否可以开启
                boolean hybridState = StateManager.getInstance().isUsedHybrid();

                if (!TextUtils.isEmpty(scheme) && scheme.contains("http") && hybridState) {

                    L.i("URL:-> 原始URL是:" + url);

                    // If getDataBean() returns null, dataBean stays null and the load is tried
                    // again on the next request, while getWebResourceFEModel returns null this
                    // time.
                    if (dataBean == null) {
                        L.i("dataBean 为空，从本地获取相关的数据");
                        JMH5ContainerManager jmh5ContainerManager = JMH5ContainerManager.getInstance(context);
                        dataBean = jmh5ContainerManager.getDataBean();
                    }

                    //匹配本地的FE 数据
                    webResourceResponse = getWebResourceFEModel(url);
                } else {
                    L.i("匹配当前 Url 的scheme 失败，Hybrid 开关关闭" +
                            " Hybrid=" + hybridState + " (0关闭状态，1开启状态)，或者scheme 中不包含 http, 不是正常的链接。 原Url地址【直接走线上地址】是：" + url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.d("从本地 hybrid 获取 出现异常："+url);
            }

            // Has an effect only on local responses, because it returns at once on null.
            setWebResourceResponseHeader(webResourceResponse);

            //返回H5需要的资源
            return webResourceResponse;
        }

        /**
         * 获取之前fresco 的缓存
         */
        private WebResourceResponse getFrescoWebResourceResponse(String url, WebResourceResponse webResourceResponse) {
            if (webResourceResponse == null) {
                if (url.contains(".jpg") || url.contains(".png")) {
                    ResponseManager rm = ResponseManager.getInstance();
                    String localUrl = rm.getUrlString(context, url);
                    webResourceResponse = rm.getWebResourceResponse(url, localUrl, url);
                    if (webResourceResponse == null) {
                        L.e("【fresco 获取图片失败！！！】请求的图片地址："+url);
                        L.e("让 webview 从网络直接获取。请求的地址："+url);
                    } else {
                        L.d("【fresco 获取图片成功 】请求的图片地址："+url);
                    }
                } else {
                    L.e("请求的 webResourceResponse == null, 并且该 url 后缀不是 .jpg/.png, 需要交给 webview 从网络获取。请求的地址：" + url);
                }
            } else {
                L.d("已经 从本地 hybrid 获取数据成功："+url);
            }
            return webResourceResponse;
        }

        /**
         * 匹配FE 的数据
         */
        private WebResourceResponse getWebResourceFEModel(String url) {
            WebResourceResponse webResourceResponse = null;
            // Without match data there is nothing to compare against, so the request goes to the
            // network.
            if(dataBean == null) {
                return webResourceResponse;
            }
            ResponseManager rm = ResponseManager.getInstance();
            webResourceResponse = rm.getWebResourceFEModel(context, url, dataBean);
            return webResourceResponse;
        }

        /**
         * 修改Webview请求资源的 报头，给资源添加 可跨域标签
         */
        private void setWebResourceResponseHeader(WebResourceResponse webResourceResponse) {

            if (webResourceResponse == null) {
                return ;
            }

            // getResponseHeaders and setResponseHeaders exist only from API 21, so on older
            // versions the response is returned without the header.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> responseHeaders = webResourceResponse.getResponseHeaders();
                if (responseHeaders == null) {
                    // A response built without headers returns null here, so a new map is made to
                    // hold the CORS entry.
                    responseHeaders = new HashMap<>();
                }
                // "*" lets pages of any origin read the locally served resource through CORS.
                responseHeaders.put("Access-Control-Allow-Origin", "*");
                webResourceResponse.setResponseHeaders(responseHeaders);
            }
        }

    }

    /**
     * Sends load progress to the anti-hijack manager before the default handling runs.
     */
    public static class JMWebviewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            Log.d(JMWebView.TAG, "onProgressChanged progress:"+progress+","+Thread.currentThread().getId());
            // view.getUrl() gives the page currently loading, paired with its progress value.
            AntiHijackManager.getInstance().onProgressChanged(view.getUrl(), progress);

            super.onProgressChanged(view, progress);
        }
    }
}
