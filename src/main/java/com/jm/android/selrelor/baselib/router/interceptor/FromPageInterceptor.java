/*
 * Prepares route extras before navigation. intercept stores the uri under "source_scheme" unless a
 * value is already there, copies a request code from the extras bundle or the uri query, and fills
 * each of the four source keys (fromPage, fromType, fromId, fromPageAttri) from its first
 * non-empty alias. intercept then returns false, and onIntercepted does nothing. fillFromParam is
 * public and static, so other code can normalise a bundle the same way.
 */
package com.jm.android.selrelor.baselib.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.util.ArrayUtils;
import com.lzh.nonview.router.c.a_2;
import com.lzh.nonview.router.extras.RouteBundleExtras;

public class FromPageInterceptor implements a_2 {
    static String fromPageKey = "frompage";
    static String fromTypeKey = "fromtype";
    static String fromIdKey = "fromid";
    static String fromPageAttriKey = "frompageattri";
    /**
     * Each group lists the camel-case name, a short form and the lowercase name, and fillFromParam
     * tries them in this order.
     */
    public static String[] fromPageAliases = {"fromPage", "fp", fromPageKey};
    public static String[] fromTypeAliases = {"fromType", "ft", fromTypeKey};
    public static String[] fromIdAliases = {"fromId", "fid", fromIdKey};
    public static String[] fromPageAttriAliases = {"fromPageAttri", "fpa", fromPageAttriKey};

    @Override
    public boolean intercept(Uri uri, RouteBundleExtras extraData, Context context) {
        Bundle bundle = extraData.g();
        if (bundle.get("source_scheme") == null) {
            bundle.putString("source_scheme", uri.toString());
        }
        fillRequestCode(uri, extraData);

        fillFromParam(bundle, "fromPage");
        fillFromParam(bundle, "fromType");
        fillFromParam(bundle, "fromId");
        fillFromParam(bundle, "fromPageAttri");


        return false;
    }

    private void fillRequestCode(Uri uri, RouteBundleExtras extraData) {
        // Runs only when extraData.c() is -1. The bundle value wins over the uri query parameter,
        // and either must parse as a decimal int, since Integer.valueOf throws on anything else. A
        // parsed 0 counts as no code, and nothing is set.
        if (extraData.c() == -1) {
            int requestCode = 0;
            if (!TextUtils.isEmpty(extraData.g().getString("X-Intent_Request_Code"))) {
                requestCode = Integer.valueOf(extraData.g().getString("X-Intent_Request_Code"));
            } else if (!TextUtils.isEmpty(uri.getQueryParameter("X-Intent_Request_Code"))) {
                requestCode = Integer.valueOf(uri.getQueryParameter("X-Intent_Request_Code"));
            }

            if (requestCode != 0)
                extraData.a(requestCode);
        }
    }

    @Override
    public void onIntercepted(Uri uri, RouteBundleExtras extraData, Context context) {

    }

    public static void fillFromParam(Bundle bundle, String key) {

        // Acts only when the key's own value is empty, so an existing value is never overwritten.
        // Example: for key "fromPage" with fp="home" and frompage="list" in the bundle, "fromPage"
        // is empty and "fp" is the first non-empty alias, so fromPage becomes "home". A key that
        // is in no alias group changes nothing.
        if (bundle != null && !TextUtils.isEmpty(key) && TextUtils.isEmpty(bundle.getString(key))) {

            String[] aliases = null;
            if (ArrayUtils.contains(fromPageAliases, key)) {
                aliases = fromPageAliases;
            } else if (ArrayUtils.contains(fromTypeAliases, key)) {
                aliases = fromTypeAliases;
            } else if (ArrayUtils.contains(fromIdAliases, key)) {
                aliases = fromIdAliases;
            } else if (ArrayUtils.contains(fromPageAttriAliases, key)) {
                aliases = fromPageAttriAliases;
            }

            if (aliases != null) {
                for (int i = 0; i < aliases.length; i++) {
                    String value = bundle.getString(aliases[i]);
                    if (!TextUtils.isEmpty(value)) {
                        bundle.putString(key, value);
                        break;
                    }
                }

            }
        }

    }


}
