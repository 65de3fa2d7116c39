/*
 * Builds and sends the probe's two HTTP calls through a shared OkHttp client: an asynchronous GET
 * for network configuration and an asynchronous form POST that uploads measurement data. One
 * process-wide instance holds the case id and project id, which should be set before uploadData
 * because they are copied into every upload form. URLs come from ProbeApi and the app version
 * comes from ProbeUtilManager. Upload replies are parsed as JSON with fastjson and reported to an
 * OnUpLoadDataListener, together with the request tag, so a caller can match each answer to the
 * data string it sent.
 */
package com.jm.android.jmnetworkprobe.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jm.android.jmconnection.v2.http.OkHttpClientFactory;
import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.data.JMPostNetworkInfoBean;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Instrumented
public class JMRequestManager {
    private static final String TAG = "JMRequestManager";

    /**
     * Case and project ids are set from outside and read only when an upload form is built, so a
     * change affects later uploads, not ones already enqueued.
     */
    private String caseId;
    private String projectId;


    private static final String MEDIA_TYPE_JSON = "application/json";
    /**
     * Only a reply whose code equals this string counts as success; any other code, including a
     * missing one, goes to onError.
     */
    private static final String SUCCESS_CODE_FLAG = "0";
    /**
     * Form field names that uploadData adds to every upload, overwriting any caller value stored
     * under the same key.
     */
    private static final String PLATFORM_FLAG = "platform";
    private static final String SITE_FLAG = "site";
    private static final String CLIENT_V_FLAG = "client_v";
    private static final String CASE_ID_FLAG = "case_id";
    private static final String PROJECT_FLAG = "project";
    private static JMRequestManager instance = null;

    private JMRequestManager() {
    }

    /**
     * Lazily creates the single shared instance, checking again inside the class lock so two
     * threads racing on first use do not each create one.
     */
    public static JMRequestManager getInstance() {

        if (instance == null) {
            synchronized (JMRequestManager.class) {
                if (instance == null) {
                    instance = new JMRequestManager();
                }
            }
        }
        return instance;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * The URL carries project and, when non-empty, createCase. The response is handed to the
     * caller's callback on an OkHttp worker thread. With a null callback nothing is sent and only
     * a log line is written.
     */
    public void requestNetworkConf(final Context context, String project, String createCase, Callback callback) {
        String requestUrl = ProbeApi.getNetworkConfUrl(context, project, createCase);
        OkHttpClient httpClient = OkHttpClientFactory.getInstance().getOkHttpClient(true);
        Request.Builder builder = new Request.Builder();
        Request request = builder.get().url(requestUrl).build();

        if (callback != null) {
            Call call;
            // When the client is an OkHttpClient, the call is created through
            // OkHttp3Instrumentation instead of directly, so the request passes through that
            // instrumentation wrapper.
            if (!(httpClient instanceof OkHttpClient)) {
                call = httpClient.newCall(request);
            } else {
                call = OkHttp3Instrumentation.newCall(
                        httpClient,
                        request);
            }
            call.enqueue(callback);
        } else {
            L.i("callback is missing!");
        }
    }

    /**
     * The caller's map is changed in place: the standard fields are added before it is sent as a
     * form body. The data string travels only as the request tag and comes back as the tag
     * argument of the listener callbacks. A null listener throws in debug mode and otherwise
     * returns without sending anything.
     */
    public void uploadData(Context context, Map<String, String> paramsMap, String data, final OnUpLoadDataListener onUpLoadDataListener) {

        //判断当前调用方是否传入callback
        if (onUpLoadDataListener == null) {
            if (JMProbeManager.getInstance().isDebug()) throw new RuntimeException("onUpLoadDataListener is null");
            return;
        }

        // Listener calls are skipped once this weak reference has been cleared.
        final WeakReference<OnUpLoadDataListener> wkListener = new WeakReference<OnUpLoadDataListener>(onUpLoadDataListener);


        final ProbeUtilManager probeUtilManager = ProbeUtilManager.getInstance();
        OkHttpClient httpClient = OkHttpClientFactory.getInstance().getOkHttpClient(true);

        String requestUrl = ProbeApi.getProbePostNetworkInfoPostUrl();
        L.i("当前请求的Url: " + requestUrl);
        if (paramsMap != null) {
            paramsMap.put(PLATFORM_FLAG, ProbeApi.PROBE_API_PLATFORM);
            paramsMap.put(SITE_FLAG, ProbeApi.PROBE_API_SITE);
            paramsMap.put(CLIENT_V_FLAG, probeUtilManager.getAppVersion(context));
            paramsMap.put(CASE_ID_FLAG, getCaseId());
            paramsMap.put(PROJECT_FLAG, getProjectId());

            StringBuilder debugMsg = new StringBuilder();
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            // Fields are added in the map's own iteration order, so a HashMap gives no fixed field
            // order.
            for (String key : paramsMap.keySet()) {

                String value = paramsMap.get(key);
                formBodyBuilder.add(key, value);

                debugMsg.append(key).append(" : ").append(value).append(", ");
            }
            L.i("paramsMap is:" + debugMsg.toString());

            RequestBody requestBody = formBodyBuilder.build();

            Request.Builder builder = new Request.Builder();
            builder.url(requestUrl);
            builder.post(requestBody);
            // The tag is never sent to the server; it lets the callbacks below recover which data
            // string this reply belongs to.
            if (data != null)
                builder.tag(data);

            Request request = builder.build();
            Call call;
            if (!(httpClient instanceof OkHttpClient)) {
                call = httpClient.newCall(request);
            } else {
                call = OkHttp3Instrumentation.newCall(
                        httpClient,
                        request);
            }

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    L.d("onFailure() called with: call = [" + call + "], e = [" + e + "]");

                    if (wkListener.get() != null) {
                        // String.valueOf turns the tag object back into text for the listener.
                        String tag = String.valueOf(call.request().tag());
                        wkListener.get().onError(tag, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String tag = String.valueOf(call.request().tag());
                    try {
                        if (response.isSuccessful()) {
                            // Reading the body as a string consumes it, so it can be read only
                            // once.
                            String responseStr = response.body().string();

                            L.i("onResponse: " + responseStr);

                            JMPostNetworkInfoBean infoBean = null;
                            try {
                                // A reply that is not valid JSON is caught here, leaves infoBean
                                // null, and so takes the error branch below.
                                infoBean = JSON.parseObject(responseStr, JMPostNetworkInfoBean.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Example: a reply of {"code":"1"} reaches onError;
                            // {"code":"0","result":[...]} reaches onSuccess with that result list.
                            if (infoBean == null || !SUCCESS_CODE_FLAG.equals(infoBean.getCode())) {
                                if (wkListener.get() != null) {
                                    onUpLoadDataListener.onError(tag, "JMPostNetworkInfoBean(返回结果) or onUpLoadDataListener is Null。");
                                }
                                return;
                            }

                            if (wkListener.get() != null) {
                                // result is preferred; data is used only when result is null, and
                                // if both are null onSuccess receives null.
                                if (infoBean.getResult() != null) {
                                    wkListener.get().onSuccess(tag, infoBean.getResult());
                                } else {
                                    wkListener.get().onSuccess(tag, infoBean.getData());
                                }
                            }
                        } else {
                            // The body is never read on this path, so it is closed explicitly to
                            // release the connection.
                            response.close();
                            if (wkListener.get() != null) {
                                onUpLoadDataListener.onError(tag, "response no successful");
                            }
                        }
                    } catch (Exception e) {
                        // Failures while reading the body, and exceptions thrown by the listener's
                        // own onSuccess, are all reported through onError.
                        e.printStackTrace();

                        if (wkListener.get() != null) {
                            onUpLoadDataListener.onError(tag, e.getMessage());
                        }
                    }
                }
            });
        } else {
            L.e("paramsMap is null!");
            // This path reports on the caller's own thread, unlike the network callbacks, and uses
            // data directly as the tag.
            if (wkListener.get() != null) {
                wkListener.get().onError(data, "paramsMap is null!");
            }
        }
    }

    /**
     * Uploads with no data string, so no tag is attached to the request.
     */
    public void uploadData(Context context, Map<String, String> paramsMap, OnUpLoadDataListener onUpLoadDataListener) {
        uploadData(context, paramsMap, null, onUpLoadDataListener);
    }

    /**
     * Except for the null-map case, both methods are called on an OkHttp worker thread, so any UI
     * work needs its own hand-off.
     */
    public interface OnUpLoadDataListener {
        void onSuccess(String tag, List<String> resultUrlsList);

        void onError(String tag, String errorMsg);
    }
}
