package com.jm.android.selrelor.baselib.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;
import com.lzh.nonview.router.extras.RouteBundleExtras;

/**
 * Blocks routes whose "webview_url" or "url" parameter points to a local file.
 */
public class WebViewInterceptor implements com.lzh.nonview.router.c.a_2 {

    /**
     * Query keys checked by intercept; a route is blocked if either one carries a "file:" value.
     */
    private static String webViewUrlKey = "webview_url";
    private static String urlKey = "url";

    @Override
    public boolean intercept(Uri uri, RouteBundleExtras extras, Context context) {
        // Stays false unless a check below succeeds, so a null uri or any exception lets the route
        // through.
        boolean isIntercept = false;
        if (uri != null) {
            try {

                // getQueryParameter throws on opaque URIs such as "mailto:x"; the catch turns that
                // into "not intercepted".
                String webViewUrl = uri.getQueryParameter(webViewUrlKey);
                String url = uri.getQueryParameter(urlKey);
                // Both keys are tested; a "file:" value under either key blocks the route.
                if (isFileUrl(webViewUrl) || isFileUrl(url)){
                    isIntercept = true;
                }
            } catch (Exception e) {
                // Do nothing.
            }
        }
        return isIntercept;
    }

    private boolean isFileUrl(String url){
        // Null and "" are never file URLs. Only values that begin with "file:", in any letter case, match.
        return !TextUtils.isEmpty(url) && url.regionMatches(true, 0, "file:", 0, 5);
    }

    @Override
    public void onIntercepted(Uri uri, RouteBundleExtras extras, Context context) {
        // Logs a fixed message only; the blocked uri and its parameters are not recorded.
        LogManager.getInstance().logError("WebViewInterceptor", "The url contains 'file:', so intercepted...");
    }

}
