/*
 * Product detail panel that hosts a SelreLorWebView showing one of the product's pages, picked by
 * type. The constructor gives the panel a fixed 500dp height, inflates the layout and sets up the
 * web view with the detail clients and back-key listener. It then loads the URL at once unless
 * auto-load is off, in which case startLoadWebContent does one deferred load.
 * DetailProgressChromeClient later sets pageLoaded and replaces layoutParams with wrap-content
 * once progress reaches 90. release destroys the web view.
 */
package com.jm.android.selrelor.views;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.jumeisdk.dns.DnsResolver;
import com.jm.android.owl.core.web.WebHttpHooker;
import com.selrelor.web.SelreLorWebView;

public class ProductDetailView extends LinearLayout {
    /**
     * 上下文
     */
    private SelreLorBaseActivity activity;
    /**
     * 产品对象
     */
    private ProductInfo2 product;

    /**
     * Starts as the fixed-height params and is replaced by DetailProgressChromeClient with fill
     * width and wrap-content height at 90 percent progress.
     */
    LinearLayout.LayoutParams layoutParams;

    /**
     * 内容
     */
    private View contentView;
    /**
     * Layout填充
     */
    private LayoutInflater inflater;
    /**
     * 详细描述
     */
    SelreLorWebView webView;
    /**
     * 详细描述URL
     */
    private String detailUrl = null;
    /**
     * 是否自动加载
     */
    private boolean autoLoad = true;
    /**
     * 页面加载进度是否已达到90
     */
    boolean pageLoaded = false;
    public ProductDetailView(SelreLorBaseActivity act, ProductInfo2 product, String type, Boolean... isAutoLoad) {
        super(act);
        this.activity = act;
        this.product = product;
        // Only the first vararg counts. No argument, a null array or a null first element keeps
        // auto-load on.
        if (null != isAutoLoad && isAutoLoad.length > 0 && null != isAutoLoad[0]) {
            this.autoLoad = isAutoLoad[0];
        }

        // Height is 500dp scaled by the display density and truncated, so density 2.625 gives
        // 1312px, and it stays so until the page reaches 90 percent.
        this.layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, (int) (activity.metrics.density * 500)
        );
        this.setLayoutParams(layoutParams);

        inflater = LayoutInflater.from(activity);
        // Inflated without a parent, then added with fill-parent params so it fills this panel.
        contentView = inflater.inflate(R.layout.goods_detail_first_layout, null);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        contentView.setLayoutParams(lp);
        addView(contentView);

        // Type picks the page: detail, shoot or usage, and any other or null type falls back to
        // the detail URL. A null product leaves detailUrl null, so nothing loads.
        if (product != null) {
            if ("detail".equals(type)) {
                detailUrl = product.getDetailUrl();
            } else if ("shoot".equals(type)) {
                detailUrl = product.getPicturesUrl();
            } else if ("usage".equals(type)) {
                detailUrl = product.getGLUsageUrl();
            } else {
                detailUrl = product.getDetailUrl();
            }
        }
        webView = (SelreLorWebView) contentView.findViewById(R.id.goods_detail);
        webView.setFocusable(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new DetailChromeClient(this));
        webView.setWebViewClient(new DetailWebViewClient(this,act));
        webView.setOnKeyListener(new BackKeyListener(this));
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The web view keeps this chrome client. Its progress callback sets pageLoaded and resizes
        // this panel.
        webView.setWebChromeClient(new DetailProgressChromeClient(this,act));
        // Headers are attached before the URL goes to DnsResolver for loading; a null or empty URL
        // skips the load.
        if (autoLoad && !TextUtils.isEmpty(detailUrl)) {
            WebHttpHooker.addHeaders(webView);
            Log.e("WebHttpHooker","loadUrl autoLoad");
            DnsResolver.loadUrl(getContext(), webView, detailUrl);
        }
    }

    /**
     * 当不是自动加载页面是调用
     */
    public void startLoadWebContent() {
        Log.e("WebHttpHooker","startLoadWebContent");
        // Loads at most once. It only runs when auto-load was off, and setting autoLoad to true
        // makes later calls do nothing; a view built with auto-load on does nothing here.
        if (!autoLoad && webView != null && !TextUtils.isEmpty(detailUrl)) {
            WebHttpHooker.addHeaders(webView);
            DnsResolver.loadUrl(getContext(), webView, detailUrl);
            autoLoad = true;
        }
    }

    /**
     * Frees the web view when the detail screen goes away.
     */
    public void release() {
        if (webView != null) {
            // Call this once the panel is no longer shown, since a destroyed WebView cannot load
            // or navigate again.
            webView.destroy();
        }
    }

}
