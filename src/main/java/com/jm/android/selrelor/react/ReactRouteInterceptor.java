/*
 * Redirects router navigations whose URL is configured as a React Native page. intercept pulls the
 * URL from the route extras and asks RnRouteManager for a module name, storing both the URL and
 * the module in fields. onIntercepted then calls openRnPage, which reads those fields on a
 * background thread. Unless the URL contains "test", it first asks the server whether RN is
 * supported; a yes registers the module's bundle and opens the react page route, and a no opens
 * ImgURLActivity with support_react=false. Because state passes through fields, intercept (or
 * resolveModule) must run before onIntercepted on the same instance.
 */
package com.jm.android.selrelor.react;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.jm.rn.base.ReactNative;
import com.jm.android.jmconnection.v2.http.OkHttpClientFactory;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.react.config.ReactConfigHelper;
import com.jm.android.jumeisdk.SdkConstants;
import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 路由拦截器，将配置了RN模块的url转到RN页面
 */

@Instrumented
@NBSInstrumented
public class ReactRouteInterceptor implements com.lzh.nonview.router.c.a_2 {
    /**
     * URL being routed, set by intercept and resolveModule and read later by the background task
     * in openRnPage.
     */
    private String originUrl;
    /**
     * Module name from RnRouteManager; an empty value means no RN page is configured for
     * originUrl.
     */
    private String moduleName;

    /**
     * 在这里判断是否需要对请求进行拦截并处理
     */
    @Override
    public boolean intercept(Uri uri, RouteBundleExtras extras, Context context) {
        boolean result = false;
        // Looks up ImgURLActivity.KEY_URL first and falls back to the "url" key, so either extra
        // name can carry the target. Without usable extras the route is never intercepted.
        if (extras != null && extras.g() != null) {
            originUrl = extras.g().getString(ImgURLActivity.KEY_URL);
            if (TextUtils.isEmpty(originUrl)) {
                originUrl = extras.g().getString("url");
            }
            result = resolveModule(originUrl);
        }
        return result;
    }

    /**
     * 拦截后最终要执行的方法
     */
    @Override
    public void onIntercepted(Uri uri, RouteBundleExtras extras, Context context) {
        // Uses the originUrl and moduleName left by the intercept call that returned true for this
        // route.
        openRnPage(context, extras.g());
    }

    /**
     * Performs a blocking HTTP request, so it must not run on the main thread; openRnPage calls it
     * from an executor thread. Returns true only when the response is successful and its JSON has
     * is_rn_special equal to 1. An empty URL, a failed response, a null body or any exception all
     * yield false.
     */
    private boolean checkRnSupport(String url) {
        boolean needGoRn = false;
        try {
            if (!TextUtils.isEmpty(url)) {
                OkHttpClient client = OkHttpClientFactory.getInstance().getClient(true, 2000);
                String requestUrl = SdkConstants.API_BASE_URL + "activity/checkIsSupportRn?url="
                        + URLEncoder.encode(url, "UTF-8");
                Request request = new Request.Builder().url(requestUrl).build();
                Call call;
                // A non-null client is always an OkHttpClient here, so execution takes the
                // NBSOkHttp3Instrumentation branch.
                if (!(client instanceof OkHttpClient)) {
                    call = !(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall((OkHttpClient) client, request);
                } else {
                    call = NBSOkHttp3Instrumentation.newCall((OkHttpClient) client, request);
                }
                Response response = call.execute();
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String result = body.string();
                        // optInt defaults to 0, so a body without is_rn_special, such as {},
                        // counts as unsupported.
                        if (NBSJSONObjectInstrumentation.init(result).optInt("is_rn_special", 0) == 1) {
                            needGoRn = true;
                        } else {
                            needGoRn = false;
                        }
                    }
                } else if (response.body() != null) {
                    response.body().close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needGoRn;
    }

    /**
     * Sets moduleName and originUrl as a side effect and returns true when a non-empty module name
     * was resolved.
     */
    public boolean resolveModule(String url) {
        moduleName = RnRouteManager.resolveModuleName(url);
        originUrl = url;
        return !TextUtils.isEmpty(moduleName);
    }

    /**
     * Creates a new single-thread executor on each call. shutdown() right after submitting still
     * lets the queued task run to completion, after which the thread ends.
     */
    public void openRnPage(final Context context, final Bundle extras) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean needGoRn = true;
                boolean isTest = false;
                // A URL containing "test" skips the server check and goes to RN directly. A null
                // originUrl is passed to checkRnSupport, which returns false, so it falls back.
                if (null != originUrl) {
                    isTest = originUrl.contains("test");
                }
                if (!isTest) {
                    needGoRn = checkRnSupport(originUrl);
                }
                if (needGoRn) {
                    // Makes the resolved module the main component and registers its bundle path
                    // before the react page is opened; the path may be null when no config is
                    // loaded.
                    ReactNative.getInstance().getAppCache().setMainComponentName(moduleName);
                    String bundlePath = RnConfigManager.getInstance().getBundleFilePath(moduleName);
                    ReactConfigHelper.addJsBundlePath(moduleName, bundlePath);
                    ReactConfigHelper.setRemoteDebug(false);

                    Bundle reactPageExtra = new Bundle();
                    reactPageExtra.putString("origin_schema", originUrl);
                    // The react page receives only the original URL, under "origin_schema"; the
                    // caller's extras are not forwarded.
                    RouteBuilder.of("jumeimall://page/react").withExtras(reactPageExtra).start(context);
                } else {
                    Bundle reactPageExtra;
                    if (extras != null) {
                        // Reuses the caller's Bundle object, so putBoolean below also writes
                        // support_react=false into that same bundle.
                        reactPageExtra = extras;
                    } else {
                        reactPageExtra = new Bundle();
                    }
                    reactPageExtra.putBoolean("support_react", false);
                    Intent intent = new Intent(context, ImgURLActivity.class);
                    intent.putExtras(reactPageExtra);
                    context.startActivity(intent);
                }
            }
        });
        executor.shutdown();
    }
}
