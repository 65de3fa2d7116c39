/*
 * Router interceptor that never blocks a route. intercept records the source URI under
 * source_scheme, picks a request code from the extras or the URI query when none is set, then
 * fills each of four from-parameters from its first non-empty alias. fillFromParam is public and
 * static, so other code can apply the same alias lookup to any Bundle.
 */
package com.jm.android.selrelor.baselib.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.ArrayUtils;
import com.lzh.nonview.router.extras.RouteBundleExtras;

/**
 * FromPageInterceptor  from****参数拦截器
 */
public class FromPageInterceptor implements com.lzh.nonview.router.c.a_2 {

    static String pageKey = "frompage";
    static String typeKey = "fromtype";
    static String idKey = "fromid";
    static String pageAttriKey = "frompageattri";

    /**
     * Each group lists the camelCase key first and the lowercase key last. fillFromParam searches
     * a group in this order, so an earlier alias wins.
     */
    public static String[] pageAliases = new String[]{"fromPage", "fp", pageKey,};
    public static String[] typeAliases = new String[]{"fromType", "ft", typeKey};
    public static String[] idAliases = new String[]{"fromId", "fid", idKey};
    public static String[] pageAttriAliases = new String[]{"fromPageAttri", "fpa", pageAttriKey,};

    /**
     * 对url进行拦截 filter
     * 设置请求值requestCode等参数
     * 匹配页面的参数对应的多种key设置
     */
    @Override
    public boolean intercept(Uri uri, RouteBundleExtras bundleExtras, Context context) {

        Bundle bundle = bundleExtras.g();
        // Only an absent key is filled, so an earlier source_scheme, such as one Router.buildRoute
        // stored, is kept.
        if (bundle.get("source_scheme") == null) {
            bundle.putString("source_scheme", uri.toString());
        }
        //设置请求值
        applyRequestCode(uri, bundleExtras);

        //匹配对应的key值 设置给Extras
        fillFromParam(bundle, "fromPage");
        fillFromParam(bundle, "fromType");
        fillFromParam(bundle, "fromId");
        fillFromParam(bundle, "fromPageAttri");
        // Returning false lets routing continue; onIntercepted below is empty.
        return false;
    }

    /**
     * 设置请求值
     */
    private void applyRequestCode(Uri uri, RouteBundleExtras bundleExtras) {
        // This runs only while c() reports -1. The extras value takes priority over the query
        // parameter, and whichever is used must parse as an int.
        if (bundleExtras.c() == -1) {
            int requestCode = 0;
            String bunCode = bundleExtras.g().getString("X-Intent_Request_Code");
            if (!TextUtils.isEmpty(bunCode)) {
                requestCode = Integer.valueOf(bundleExtras.g().getString("X-Intent_Request_Code"));
            } else {
                String queryCode = uri.getQueryParameter("X-Intent_Request_Code");
                if (!TextUtils.isEmpty(queryCode)) {
                    requestCode = Integer.valueOf(uri.getQueryParameter("X-Intent_Request_Code"));
                }
            }
            // A code of 0, whether parsed or left at its default, counts as none and is not passed
            // to a(...).
            if (requestCode != 0) {
                bundleExtras.a(requestCode);
            }
        }
    }

    @Override
    public void onIntercepted(Uri uri, RouteBundleExtras bundleExtras, Context context) {

    }

    public static void fillFromParam(Bundle bundle, String overwriteKey) {
        if (bundle == null) {
            return;
        }

        if (TextUtils.isEmpty(overwriteKey)) {
            return;
        }

        // A non-empty value already under the target key is kept as it is.
        String value = bundle.getString(overwriteKey);
        if (!TextUtils.isEmpty(value)) {
            return;
        }

        String[] arr_params_keys = null;
        if (ArrayUtils.contains(pageAliases, overwriteKey)) {
            arr_params_keys = pageAliases;
        } else if (ArrayUtils.contains(typeAliases, overwriteKey)) {
            arr_params_keys = typeAliases;
        } else if (ArrayUtils.contains(idAliases, overwriteKey)) {
            arr_params_keys = idAliases;
        } else if (ArrayUtils.contains(pageAttriAliases, overwriteKey)) {
            arr_params_keys = pageAttriAliases;
        } else {
            return;
        }

        // Example: with fp="home" and no fromPage, the loop skips the empty fromPage, finds "home"
        // under fp and copies it to fromPage. If every alias is empty, the bundle is left
        // unchanged.
        for (int i = 0; i < arr_params_keys.length; i++) {
            value = bundle.getString(arr_params_keys[i]);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            bundle.putString(overwriteKey, value);
            return;
        }
    }

}
