/*
 * Router interceptor that never blocks a route but prepares its extras before launch. It records
 * the uri as source_scheme when none is set, fills in the request code from an
 * X-Intent_Request_Code value, and copies a from-page, type, id or attri value written under any
 * alias into the camel-case key. Each alias table lists the camel-case name, a short form and the
 * lowercase key. fillFromParam is public and static, so it also works on any Bundle outside
 * routing.
 */
package com.jm.android.selrelor.baselib.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.ArrayUtils;
import com.lzh.nonview.router.extras.RouteBundleExtras;

/**
 * From参数拦截器
 * <pre>
 *     1.为直接以startActivity跳转的url添加source_scheme字段
 *     2.为pageId等统计参数，需使用统一的字符串，兼容各种命名风格
 * </pre>
 */

public class FromParamsInterceptor implements com.lzh.nonview.router.c.a_2 {
    //这里使用统一的From参数命名
    static String fromPageKey = "frompage";
    static String fromTypeKey = "fromtype";
    static String fromIdKey = "fromid";
    static String fromPageAttriKey = "frompageattri";
    /**
     * The array order sets priority when several aliases hold values: camel-case first, then the
     * short form, then lowercase.
     */
    public static String[] fromPageAliases = {"fromPage", "fp", fromPageKey};
    public static String[] fromTypeAliases = {"fromType", "ft", fromTypeKey};
    public static String[] fromIdAliases = {"fromId", "fid", fromIdKey};
    public static String[] fromPageAttriAliases = {"fromPageAttri", "fpa", fromPageAttriKey};

    @Override
    public boolean intercept(Uri uri, RouteBundleExtras bundleExtras, Context context) {
        Bundle bundle = bundleExtras.g();
        // An existing source_scheme, such as the one RouteBuilder sets, is kept.
        if (bundle.get("source_scheme") == null) {
            bundle.putString("source_scheme", uri.toString());
        }

        fillRequestCode(uri, bundleExtras);

        fillFromParam(bundle, "fromPage");
        fillFromParam(bundle, "fromType");
        fillFromParam(bundle, "fromId");
        fillFromParam(bundle, "fromPageAttri");

        // Returning false lets routing continue after the extras have been changed.
        return false;
    }

    /**
     * Acts only while the request code is -1. Reads X-Intent_Request_Code from the extras first,
     * then from the uri query (whose parameters the router also puts in the extras). A value of 0,
     * no value or a non-numeric value leaves it unset.
     */
    private void fillRequestCode(Uri uri, RouteBundleExtras extras) {
        if (extras.c() == -1) {
            int code = 0;
            try {
                if (!TextUtils.isEmpty(extras.g().getString("X-Intent_Request_Code"))) {
                    // For example "12" gives 12, while "abc" throws NumberFormatException, which
                    // resets the code to 0.
                    code = Integer.valueOf(extras.g().getString("X-Intent_Request_Code"));
                } else if (!TextUtils.isEmpty(uri.getQueryParameter("X-Intent_Request_Code"))) {
                    code = Integer.valueOf(uri.getQueryParameter("X-Intent_Request_Code"));
                }
            } catch (NumberFormatException e) {
                code = 0;
            }
            if (code != 0) {
                extras.a(code);
            }
        }
    }

    @Override
    public void onIntercepted(Uri uri, RouteBundleExtras bundle, Context context) {

    }

    public static void fillFromParam(Bundle bundle, String key) {
        if (bundle == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Nothing changes when the key already holds a non-empty string.
        if (TextUtils.isEmpty(bundle.getString(key))) {
            String[] arr_params_keys = null;
            // key may be any alias, not only the camel-case name; passing "fp" fills fp from
            // fromPage.
            if (ArrayUtils.contains(fromPageAliases, key)) {
                //检查是否为fromPage
                arr_params_keys = fromPageAliases;
            } else if (ArrayUtils.contains(fromTypeAliases, key)) {
                //检查是否为fromType
                arr_params_keys = fromTypeAliases;
            } else if (ArrayUtils.contains(fromIdAliases, key)) {
                //检查是否为fromId
                arr_params_keys = fromIdAliases;
            } else if (ArrayUtils.contains(fromPageAttriAliases, key)) {
                //检查是否为fromPageAttri
                arr_params_keys = fromPageAttriAliases;
            }

            if (arr_params_keys == null) {
                return;
            }

            String reqVal = null;
            //从指定的为空的key遍历，检查同意参数的不同命名是否有同参数内容
            for (int i = 0; i < arr_params_keys.length; i++) {
                reqVal = bundle.getString(arr_params_keys[i]);
                if (!TextUtils.isEmpty(reqVal)) {//一旦发现不为空的请款
                    bundle.putString(key, reqVal);
                    reqVal = null;
                    break;
                }
            }
        }
    }
}
