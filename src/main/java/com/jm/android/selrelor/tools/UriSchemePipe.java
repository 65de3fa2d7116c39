/*
 * Opens app-scheme uris from the activity on top of the stack, choosing one of three paths. The
 * home page uri goes to the main screen's home tab through Router. A uri carrying the dispatch
 * marker shows a VersionUpdateDialog. Anything else goes to URLSchemeEngine, with its route flags
 * folded into the url and its String extras passed as a map. markDispatched adds that marker.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.social.dialog.VersionUpdateDialog;
import com.selrelor.protocol.pipe.SchemaWarpperPipe;
import com.lzh.nonview.router.b_2;
import com.lzh.nonview.router.extras.RouteBundleExtras;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UriSchemePipe implements SchemaWarpperPipe {

    @Override
    public void open(Uri uri) {

        Activity curActivity = ActivityStack.getTopActivity();
        // With no top activity the uri is dropped silently.
        if (curActivity != null) {
            if (isHomepageUri(uri)) {// 特殊处理首页, 跳转到主页面的首页tab
                openMainHome(curActivity);
            } else if (isDispatched(uri)) {
                VersionUpdateDialog dialog = new VersionUpdateDialog(ActivityStack.getTopActivity());
                dialog.show();
            } else {
                // The bundle and flags come from the RouteBundleExtras returned for this uri.
                RouteBundleExtras extras = b_2.f().a(uri);
                Bundle bundle = extras.g();
                int flags = extras.f();
                String url = appendFlags(uri, flags);

                // 特殊处理CardBaseActivity中adcommon页面的跳转
                if (curActivity instanceof CardBaseActivity && url.contains("jumeimall://page/adcommon")) {
                    curActivity = ActivityStack.getBottomActivity();
                }
                URLSchemeEngine.openUrl(curActivity, url, bundleToMap(bundle));
            }
        }
    }

    private void openMainHome(Activity activity) {
        String url = "jumeimall://page/app-main?type=home";

        // Started from the application context, not the activity.
        Router.create(url).start(activity.getApplicationContext());
    }

    private boolean isHomepageUri(Uri uri) {
        // Whole-string match, so the same path with a query or a trailing slash goes down the
        // other branches.
        return "jumeimall://page/homepage".equals(uri.toString());
    }

    /**
     * Only String values survive; extras of any other type are dropped from the map.
     */
    private Map<String, String> bundleToMap(Bundle bundle) {
        Map<String, String> paramMap = new HashMap<String, String>();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Object object = bundle.get(key);
            if (object instanceof String) {
                paramMap.put(key, (String) object);
            }
        }
        return paramMap;
    }

    private String appendFlags(Uri uri, int flags) {
        String urlString;
        // Example: flags 4 turns page?id=1 into page?id=1&x-flags=4. Zero or negative flags leave
        // the uri as it is.
        if (flags <= 0) {
            urlString = uri.toString();
        } else {
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("x-flags", String.valueOf(flags));
            urlString = builder.toString();
        }
        return urlString;
    }

    private static boolean isDispatched(Uri uri) {
        return !TextUtils.isEmpty(uri.getQueryParameter("JMRouterDispatchedURLSchemeEngine"));
    }

    /**
     * Adds the marker only once, so an already marked uri comes back unchanged.
     */
    public static Uri markDispatched(Uri uri) {
        if (!isDispatched(uri)) {
            return uri.buildUpon().appendQueryParameter("JMRouterDispatchedURLSchemeEngine", "true").build();
        } else {
            return uri;
        }
    }
}
