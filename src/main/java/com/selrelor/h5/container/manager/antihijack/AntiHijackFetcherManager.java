/*
 * Downloads a single page resource over HTTP and hands its body to a caller-supplied listener.
 * fetchUrl builds a GET request through getRequestBuilder and sends it asynchronously on the
 * OkHttp client borrowed from the AntiHijackManager singleton. On every outcome it first records
 * success or an error message on the ResourcePage via handleResourcePage, then notifies the
 * listener. The listener receives the live body stream for a successful response and null
 * otherwise. The init, start and stop lifecycle methods do nothing here.
 */
package com.selrelor.h5.container.manager.antihijack;

import android.content.Context;
import android.text.TextUtils;

import com.selrelor.h5.container.bean.AntiHijackPage;
import com.selrelor.h5.container.util.L;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
public class AntiHijackFetcherManager implements IAntiHijackManager {

    /**
     * Fetched lazily on the first fetchUrl call and reused by later fetches.
     */
    private OkHttpClient downloadOkHttpClient;

    AntiHijackFetcherManager() {

    }

    public void fetchUrl(final AntiHijackPage.ResourcePage resourcePage, final AntiHijackResponseListener responseListener) {

        try {
            if (downloadOkHttpClient == null) {
                downloadOkHttpClient = AntiHijackManager.getInstance().getAntiHijackOkHttpClient();
            }

            Map<String, String> headMap = new HashMap<>();
            Map<String, String> requestDataMap = new HashMap<>();

            // Lowercase "get" never equals "POST" in getRequestBuilder, so the request always
            // takes the GET branch; with both maps empty the URL is used unchanged and no headers
            // are added.
            final String method = "get";
            Request request = getRequestBuilder(resourcePage.resourceUrl, method, headMap, requestDataMap);
            OkHttpClient client = downloadOkHttpClient;
            // calls go through the monitoring SDK's instrumented client
            (!(client instanceof OkHttpClient) ? client.newCall(request)
                    : OkHttp3Instrumentation.newCall(client, request)).enqueue(new Callback() {
                // Runs asynchronously on OkHttp's callback thread, not the thread that called
                // fetchUrl.
                @Override
                public void onFailure(Call call, IOException e) {
                    handleResourcePage(resourcePage, null, e);
                    responseListener.onResponse(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The page status is written before the listener runs, so the listener can
                    // already read isLoadSuccess and errorMsg.
                    handleResourcePage(resourcePage, response, null);
                    if (response != null && response.isSuccessful()) {

                        try {
                            ResponseBody bodyStream = response.body();
                            if (bodyStream != null && bodyStream.byteStream() != null) {
                                try {
                                    // The stream is only readable during this call, because the
                                    // finally block closes the body right after; the listener must
                                    // consume it synchronously.
                                    responseListener.onResponse(bodyStream.byteStream());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    bodyStream.close();
                                }
                                // Returning here skips the null notification below, so a
                                // successful read does not also deliver null.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached for a non-2xx code, a missing body or an exception while reading;
                    // the body is closed to release the connection before null is reported.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    responseListener.onResponse(null);
                }
            });

        } catch (Exception ex) {
            // Covers failures while building or enqueuing the request, for example a resourceUrl
            // the request builder rejects, so the listener still hears back with null.
            ex.printStackTrace();
            handleResourcePage(resourcePage, null, ex);
            responseListener.onResponse(null);
        }
    }

    /**
     * Maps the outcome onto the page: a response decides by its status, e.g. 404 gives
     * isLoadSuccess false and errorMsg "404"; otherwise the exception message is used, or "unkown"
     * when neither is given. On success errorMsg is left as it was.
     */
    private void handleResourcePage(AntiHijackPage.ResourcePage resourcePage, Response response, Exception e) {
        if (response != null) {
            if (response.isSuccessful()) {
                resourcePage.isLoadSuccess = true;
            } else {
                resourcePage.isLoadSuccess = false;
                resourcePage.errorMsg = response.code() + "";
            }
        } else if (e != null) {
            resourcePage.isLoadSuccess = false;
            resourcePage.errorMsg = e.getMessage();
        } else {
            resourcePage.isLoadSuccess = false;
            resourcePage.errorMsg = "unkown";
        }
    }

    private Request getRequestBuilder(final String originUrl, String method, Map<String, String> headMap, Map<String, String> requestDataMap) throws Exception {

        //可以省略,默认是GET请求
        Request.Builder requestBuilder = new Request.Builder()
                .headers(Headers.of(headMap));

        Request request;

        // The comparison is case-sensitive, so only the exact string "POST" sends a form body;
        // every other method, including null or empty, builds a GET.
        if (!TextUtils.isEmpty(method) && method.equals("POST")) {
            FormBody.Builder formBody = new FormBody.Builder();

            for (String key : requestDataMap.keySet()) {
                String value = requestDataMap.get(key);
                formBody.add(key, value);
                L.i("POST 参数是：(" + key + "," + value + ")");
            }

            request = requestBuilder.url(originUrl).post(formBody.build())
                    .build();

        } else {

            // Joins the map into a query string, e.g. {a=1, b=2} gives "a=1&b=2&" and the trailing
            // ampersand is then deleted; pair order follows HashMap iteration, not insertion.
            StringBuilder stringBuilder = new StringBuilder();
            for (String key : requestDataMap.keySet()) {
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(requestDataMap.get(key));
                stringBuilder.append("&");
            }

            int length = stringBuilder.length();
            if (length > 0) {
                stringBuilder.delete(length - 1, length);
            }

            String getParams = stringBuilder.toString();
            L.i("get 参数是： " + getParams);


            String url = originUrl;
            // An empty map leaves originUrl as it is, with no "?" added.
            if (!TextUtils.isEmpty(getParams)) {
                url = originUrl + "?" + getParams;
            }

            request = requestBuilder.url(url)
                    .get()
                    .build();
        }

        return request;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Result callback for fetchUrl: null on any failure, otherwise a stream that is valid only
     * until onResponse returns.
     */
    public interface AntiHijackResponseListener {
        void onResponse(InputStream inputStream);
    }
}
