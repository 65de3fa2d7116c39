/*
 * Router interceptor that blocks any navigation whose uri carries a webview_url or url query
 * parameter beginning with file:, ignoring case, and logs an error when it does so.
 */
package com.jm.android.selrelor.baselib.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.jumeisdk.SelreLorLogManager;
import com.lzh.nonview.router.extras.RouteBundleExtras;

public class FileUrlInterceptor implements com.lzh.nonview.router.c.a_2 {
    private static String webViewUrlParam = "webview_url";
    private static String urlParam = "url";

    @Override
    public boolean intercept(Uri uri, RouteBundleExtras bundle, Context context) {
        boolean isIntercept = false;
        if (uri != null) {
            // getQueryParameter throws on a non-hierarchical uri; that exception is swallowed and
            // the route is not blocked.
            try {
                String webViewUrl = uri.getQueryParameter(webViewUrlParam);
                String url = uri.getQueryParameter(urlParam);
                if (isFileUrl(webViewUrl) || isFileUrl(url)) {
                    isIntercept = true;
                }
            } catch (Exception e) {

            }
        }
        return isIntercept;
    }

    private boolean isFileUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.regionMatches(true, 0, "file:", 0, 5)) {
            return true;
        }
        return false;
    }

    @Override
    public void onIntercepted(Uri uri, RouteBundleExtras bundle, Context context) {
        SelreLorLogManager.getInstance().logError("WebViewInterceptor", "The url contains 'file:', so intercepted...");
    }
}
