/*
 * Sends buy-flow API requests through ApiBuilder and routes each outcome to a typed ApiCallback,
 * tracking in-flight calls so they can be cancelled per screen. request() checks the Context and
 * can wrap the callback to manage a progress dialog. It then cancels any earlier call with the
 * same key, registers a PendingRequest in pendingRequests under the Context's key, and executes.
 * The network listener removes that entry and hands the reply to the PendingRequest, which fills
 * the caller's response object, picks success or failure, and calls back at most once.
 * cancelRequest and cancelAll cancel by tag and release entries, so late replies are dropped.
 */
package com.jm.android.selrelor.buyflow.network;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.JMEnvironmentManager.JMEnvironment;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选购流程页面数据请求
 */
public class BuyFlowApi {
    /**
     * Maps contextKey to the requests still in flight for that Context. request() adds entries;
     * the listener's finish(), cancelRequest and cancelAll remove them. The sets compare
     * PendingRequest instances by identity.
     */
    static Map<String, HashSet<PendingRequest>> pendingRequests;
    protected static String baseUrl = ApiConfig2.RELEASE_BASE_URL;
    protected static String altBaseUrl = ApiConfig2.RELEASE_ALT_BASE_URL;

    // switch env
    public static void setEnvironment(JMEnvironment env) {
        // A null env leaves both URLs unchanged. PUB and ST share one pair, and any value without
        // its own case falls back to the release pair.
        if (env != null) {
            switch (env) {
                case DEBUG:
                    baseUrl = ApiConfig2.DEBUG_BASE_URL;
                    altBaseUrl = ApiConfig2.DEBUG_ALT_BASE_URL;
                    break;
                case SIT:
                    baseUrl = ApiConfig2.SIT_BASE_URL;
                    altBaseUrl = ApiConfig2.SIT_ALT_BASE_URL;
                    break;
                case PUB:
                case ST:
                    baseUrl = ApiConfig2.PUB_BASE_URL;
                    altBaseUrl = ApiConfig2.PUB_ALT_BASE_URL;
                    break;
                default:
                    baseUrl = ApiConfig2.RELEASE_BASE_URL;
                    altBaseUrl = ApiConfig2.RELEASE_ALT_BASE_URL;
                    break;
            }
        }
    }

    /**
     * A null Context rejects the request, and a BuyFlowBaseActivity decides through
     * preCheckRequest(); any other Context passes.
     */
    private static boolean preCheck(Context context) {
        if (context != null) {
            return context instanceof BuyFlowBaseActivity ? ((BuyFlowBaseActivity) context).preCheckRequest() : true;
        }
        return false;
    }

    /**
     * Hands the parsed response to a BuyFlowBaseActivity through processResultCheck(); for any
     * other Context, or null, it returns true without inspecting anything.
     */
    private static <T extends BaseJsonData> boolean checkResult(Context context, T resp) {

        if (context != null && context instanceof BuyFlowBaseActivity) {
            return ((BuyFlowBaseActivity) context).processResultCheck(resp);
        }

        return true;
    }

    /**
     * When preCheck fails the method returns at once and no callback fires. originalResp is the
     * object the reply is parsed into and then passed to the callback.
     */
    public static <T extends ApiResponseData> void request(final Context context, String module, String action, RequestMethod method, T originalResp, Map<String, String> params, ApiCallback<T> callback, boolean showCache, boolean autoShowProgress) {
        if (preCheck(context)) {

            // The progress dialog is shown only for a BuyFlowBaseActivity with autoShowProgress
            // set. The callback is then wrapped in ProgressCallback, so the wrapper receives results
            // instead of the caller's callback.
            if (autoShowProgress && context != null && context instanceof BuyFlowBaseActivity) {
                ((BuyFlowBaseActivity)context).showProgressDialog();
                callback = new ProgressCallback<T>((BuyFlowBaseActivity) context, callback);
            }

        } else {
            return;
        }

        // An earlier call with the same context, module and action is cancelled before this
        // one is registered, so a repeated call replaces it instead of duplicating it. This
        // happens even when the network check below then fails.
        cancelRequest(context, module, action);

        // With no network, the callback gets error 50004 and nothing is registered or sent. If the
        // callback is a ProgressCallback, that error also closes the dialog opened above.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(new ApiCallback.ApiError(50004, "小美提示:网络无法连接，请检查您的网络."));
            return;
        } else {

            // Only GET changes the method, so POST and HTTPS both go out as POST.
            ApiTool.MethodType requestMethod = ApiTool.MethodType.POST;
            switch (method) {
                case GET:
                    requestMethod = ApiTool.MethodType.GET;
                    break;
                default:
                    break;
            }


            // Registration happens before execute(), so cancelRequest and cancelAll can reach the
            // call while it is in flight.
            String contextKey = contextKey(context);
            final PendingRequest<T> pending =
                    new PendingRequest<T>(context, requestKey(context, module, action), originalResp, callback);
            WeakReference<Context> ref = new WeakReference<Context>(context);

            HashSet<PendingRequest> set = pendingRequests.get(contextKey);
            if (set == null) {
                set = new HashSet<PendingRequest>();
                pendingRequests.put(contextKey, set);
            }

            set.add(pending);


            final String setKey = contextKey;
            // The tag equals the PendingRequest's key, which is what cancelRequest and cancelAll
            // pass to ApiRequest.cancelByTag. The library's loading view and error toast are off;
            // progress and errors go through the callback instead. InternalApiResponseData keeps
            // the raw JSON for parseResponse.
            ApiBuilder builder = new ApiBuilder(module, action).setMethod(requestMethod).setParams(params).setShowLoading(false)
                    .setDefaultErrorToast(false).setTag(requestKey(context, module, action))
                    .setNetResponse(new InternalApiResponseData())
                    .setParamListener(new ApiRequest.ApiWithParamListener() {
                        @Override
                        public void onSuccess(BaseJsonData response) {
                            // Each listener method removes the entry before dispatching. The
                            // PendingRequest then releases itself.
                            finish();
                            pending.onResponse(response);
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            finish();
                            pending.onFailure(response);
                        }

                        @Override
                        public void onError(NetError error) {
                            finish();
                            pending.onError(new ApiCallback.ApiError(error.getCode(), error.getMessage()));
                        }

                        // A finished request leaves its context's pending set.
                        private void finish() {
                            HashSet<PendingRequest> set = pendingRequests.get(setKey);
                            if (set != null) {
                                set.remove(pending);
                            }
                        }
                    });

            // setUseCache is only ever turned on here, so showCache false keeps the builder's
            // default.
            if (showCache) {
                builder.setUseCache(true);
            }

            builder.build().execute();
        }

    }

    /**
     * Same as the full form, with the cache and the automatic progress dialog both off.
     */
    public static <T extends ApiResponseData> void request(final Context context, String module, String action, RequestMethod method, T originalResp, Map<String, String> params, ApiCallback<T> callback) {
        request(context, module, action, method, originalResp, params, callback, false, false);
    }

    /**
     * contextKey, "_", module and action are joined, the last two with no separator:
     * "com.x.CartActivity@1f" + "_" + "cart" + "add" gives "com.x.CartActivity@1f_cartadd". Each
     * Context instance has its own keys.
     */
    private static String requestKey(Context context, String module, String action) {
        StringBuilder sb = new StringBuilder();
        sb.append(contextKey(context));
        sb.append("_");
        sb.append(module);
        sb.append(action);
        return sb.toString();
    }

    /**
     * Tells Context instances apart by their toString; requestKey starts with it too.
     */
    private static String contextKey(Context context) {
        return String.valueOf(context);
    }

    /**
     * Only the first entry with a matching key is cancelled; the loop breaks before the set is
     * changed, so the set is never modified while being iterated. A failing cancelByTag is printed
     * and ignored, and release() still runs, so isActive() drops any reply that still arrives.
     */
    public static void cancelRequest(Context context, String module, String action) {
        if (context != null) {
            String contextKey = contextKey(context);
            HashSet<PendingRequest> list = pendingRequests.get(contextKey);
            if (list != null) {
                String requestKey = requestKey(context, module, action);
                PendingRequest found = null;
                for (PendingRequest request : list) {
                    if (requestKey.equals(request.getRequestKey())) {

                        try {
                            ApiRequest.cancelByTag(requestKey);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        request.release();
                        found = request;
                        break;
                    }
                }
                if (found != null) {
                    list.remove(found);
                }
            }
        }
    }

    /**
     * Cancels and releases every entry for this Context, then drops its whole set. A null Context,
     * or one with no set, does nothing.
     */
    public static void cancelAll(Context context) {
        if (context != null) {
            String contextKey = contextKey(context);
            HashSet<PendingRequest> list = pendingRequests.get(contextKey);
            if (list != null) {
                for (PendingRequest req : list) {
                    try {
                        ApiRequest.cancelByTag(req.getRequestKey());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    req.release();
                }

                pendingRequests.remove(contextKey);
            }
        }
    }

    /**
     * Stores the JSONObject as given. parseResponse casts every reply to this type.
     */
    private static class InternalApiResponseData extends BaseJsonData {
        public JSONObject jsonObject;

        @Override
        public void parse(JSONObject object) {
            jsonObject = object;
        }
    }

    static {
        pendingRequests = new HashMap<String, HashSet<PendingRequest>>();
    }


    /**
     * One in-flight call. It holds the Context weakly and owns the response object that
     * parseResponse fills and hands to the callback.
     */
    private static class PendingRequest<T extends ApiResponseData> {
        private String requestKey;
        private WeakReference<Context> contextRef;
        private T response;
        private ApiCallback callback;
        /**
         * Set by parseResponse from whether the reply JSON has a "code" key; onResponse reads it
         * to choose the success rule.
         */
        private boolean hasCodeField;

        public PendingRequest(Context context, String requestKey, T response, ApiCallback<T> callback) {
            super();
            this.requestKey = requestKey;
            this.contextRef = new WeakReference<Context>(context);
            this.response = response;
            this.callback = callback;
        }

        public String getRequestKey() {
            return requestKey;
        }


        /**
         * Clears every reference. Afterwards isActive() is false, so the three outcome methods
         * only release again and never call back.
         */
        public void release() {
            if (contextRef != null) {
                contextRef.clear();
                contextRef = null;
            }
            response = null;
            callback = null;
            requestKey = null;
        }

        /**
         * Success needs a parsed response and, when the JSON has "code", getCode() == 0; otherwise
         * it needs result == 1. So {"code":0} succeeds, {"code":2} fails, and a reply without code
         * succeeds only with result 1. A null parse result goes to onFail as null.
         */
        public void onResponse(final BaseJsonData apiResponseData) {
            if (isActive()) {
                response = parseResponse(apiResponseData);
                boolean result = false;
                if (response != null) {
                    if (hasCodeField) {
                        result = (response.getCode() == 0);
                    } else {
                        result = (response.result == 1);
                    }
                }

                if (response != null && result) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response);
                }
            }
            release();
        }


        /**
         * The body of a failed reply is still parsed, so onFail may receive a filled response or
         * null.
         */
        public void onFailure(final BaseJsonData apiResponseData) {
            if (isActive()) {
                callback.onFail(parseResponse(apiResponseData));
            }
            release();
        }

        public void onError(final ApiCallback.ApiError error) {
            if(isActive()) {
                callback.onError(error);
            }
            release();
        }

        /**
         * Becomes false once the request is released or the Context has been collected.
         */
        private boolean isActive() {
            return (contextRef != null && contextRef.get() != null && callback != null);
        }


        /**
         * Returns null when the reply or the target object is missing. Otherwise it fills the
         * object passed to request() and returns that same object. The cast relies on request()
         * setting InternalApiResponseData as the net response.
         */
        private T parseResponse(BaseJsonData apiResponseData) {
            T res = null;
            if (apiResponseData != null && response != null) {
                InternalApiResponseData resp = (InternalApiResponseData) apiResponseData;
                hasCodeField = resp.jsonObject.has("code");
                response.parse(resp.jsonObject);
                res = response;

                // check and process the result
                checkResult(contextRef.get(), res);
            }

            return res;
        }

    }

    /**
     * Closes the progress dialog that request() opened, then hands the outcome on.
     */
    private static class ProgressCallback<T extends ApiResponseData> implements ApiCallback<T> {
        private final WeakReference<BuyFlowBaseActivity> activityRef;
        private final ApiCallback<T> callback;

        ProgressCallback(BuyFlowBaseActivity activity, ApiCallback<T> callback) {
            this.activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        /**
         * A collected activity is skipped, but the outcome is still forwarded.
         */
        private void dismiss() {
            BuyFlowBaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissProgressDialog();
            }
        }

        @Override
        public void onSuccess(T data) {
            dismiss();
            callback.onSuccess(data);
        }

        @Override
        public void onFail(T data) {
            dismiss();
            callback.onFail(data);
        }

        @Override
        public void onError(ApiError error) {
            dismiss();
            callback.onError(error);
        }
    }

    public static enum RequestMethod {
        GET, POST, HTTPS
    }

}
