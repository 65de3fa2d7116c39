/*
 * Shows an embedded web page inside a given container, or hides the container when the url is
 * empty or the height is empty or "0". initHotWindow builds a new custom web view, configures it
 * through setJMWebViewAttribute, appends the screen width parameter to the url and loads it.
 * getJMWebView then returns that view, or null before any load.
 */
package com.selrelor.list.active.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.web.SelreLorCustomWebView;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
public class H5HotWindowHolder {

    private LinearLayout ll_jmwapview_hotwindow;
    private Context context;
    private SelreLorCustomWebView mJMWebView;

    public H5HotWindowHolder(LinearLayout ll_jmwapview_hotwindow) {
        this.ll_jmwapview_hotwindow = ll_jmwapview_hotwindow;
        // The container starts visible; initHotWindow decides its final state.
        this.ll_jmwapview_hotwindow.setVisibility(View.VISIBLE);
        this.context = ll_jmwapview_hotwindow.getContext();
    }

    public void initHotWindow(String shopwindow_url,String shopwindow_height){

        if (TextUtils.isEmpty(shopwindow_height) || shopwindow_height.equals("0") || TextUtils.isEmpty(shopwindow_url)) {
            ll_jmwapview_hotwindow.setVisibility(View.GONE);
        } else {
            ll_jmwapview_hotwindow.setVisibility(View.VISIBLE);

            mJMWebView = new SelreLorCustomWebView(context, new Handler(), shopwindow_url);
            mJMWebView.hideProgress();//隐藏进度条
            setJMWebViewAttribute(mJMWebView, ll_jmwapview_hotwindow);

            String width = NetworkUtils2.getWidthParam(context);

            if (!TextUtils.isEmpty(width)) {
                // Joined with "&", so the url must already carry a query: "...?a=1" with width
                // "1080" becomes "...?a=1&width=1080".
                shopwindow_url += ("&width=" + width);
            }
            // When the view is a WebView, loading goes through WebviewInstrumentation; otherwise
            // the view's own loadUrl is used.
            if((Object) mJMWebView instanceof WebView){
                WebviewInstrumentation.loadUrl((WebView) (Object) mJMWebView,shopwindow_url);
            }else {
                mJMWebView.loadUrl(shopwindow_url);
            }
        }
    }

    public SelreLorCustomWebView getJMWebView(){
        return mJMWebView;
    }

    private void setJMWebViewAttribute(SelreLorCustomWebView jmWebview, final LinearLayout jmwapviewlinearlay) {
        // Casts the container's context to Activity, so the container must live in an Activity or
        // this throws ClassCastException.
        jmWebview.initWebView((Activity) context, "hotwindow", jmwapviewlinearlay, null);
        jmWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Past 90 percent progress, the container's existing layout params are set to full
                // width and content height.
                if (newProgress > 90) {
                    ViewGroup.LayoutParams params = jmwapviewlinearlay.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Devices whose model name contains this string get software rendering for the web view.
        if(Build.MODEL.contains("PLK-TL00"))
            jmWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
