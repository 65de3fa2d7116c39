/*
 * Sends buy-flow API calls through the base request library and hands typed results to a
 * ResponseListener. A RequestBuilder fills one RequestParams. On send, the code checks readiness
 * and connectivity and cancels any pending request with the same tag from the same context. It
 * then creates a RequestHandler, which registers itself in the static listenersByKey map and
 * receives the library callbacks. The handler parses the raw JSON into the caller's response
 * object, decides between success and failure, notifies the listener once, and then unregisters
 * and releases its copy of the params. Cancelling releases handlers early, so their later
 * callbacks deliver nothing.
 */
package com.jm.android.buyflow.network;

import android.content.Context;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.selrelor.baselib.config.EnvironmentConfig;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.callback.NetErrorCallback;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class BuyFlowNetwork {

    /**
     * Pending handlers grouped by String.valueOf(context), one set per key. Handlers add
     * themselves when created and leave on finish or cancel. This map is shared by every request
     * in the process.
     */
    private static Map<String, HashSet<RequestHandler>> listenersByKey = new HashMap<String, HashSet<RequestHandler>>();

    private static <T extends ApiResponseData> void sendRequest(final RequestParams<T> params) {
        // When a check callback exists and isReady returns false, the request is dropped: no
        // handler is created and the listener is never called.
        if (params.checkCallback == null || params.checkCallback.isReady()) {
            // Runs first, so a new request replaces a pending one with the same tag from the same
            // context. The old handler is released and its late callbacks are ignored. This also
            // keeps each set to at most one handler per tag.
            cancelExisting(params);

            // When offline, the listener gets ErrorInfo code 50004 with a fixed message, and no
            // handler is registered, so there is nothing to clean up.
            if (NetworkUtils2.isNetworkAvailable(params.context) == false) {
                if (params.listener != null) {
                    params.listener.onError(new ResponseListener.ErrorInfo(50004,
                            "小美提示:网络无法连接，请检查您的网络."));
                }
                return;
            }

            // Only GET changes the default, so POST and HTTPS both go out as POST.
            ApiTool.MethodType method = ApiTool.MethodType.POST;
            switch (params.method) {
                case GET:
                    method = ApiTool.MethodType.GET;
                    break;
            }

            final WeakReference<Context> contextRef = new WeakReference<>(params.context);
            // Creating the handler registers it and may show loading, so this happens before the
            // request is built.
            final RequestHandler<T> internalListener = new RequestHandler<>(params);
            // Cache and the default error toast are off, and the tag matches the handler's tag.
            // InternalApiResponseData is the response type whose raw JSON the handler later
            // parses. Each library callback goes to exactly one handler method.
            ApiBuilder apiBuilder = new ApiBuilder(params.rootUrl, params.apiUrl)
                    .setMethodType(method).setParams(params.params).setUseCache(false).
                            setDefaultErrorToast(false).setTag(buildRequestTag(params.context, params.rootUrl, params.apiUrl))
                    .setNetResponse(new InternalApiResponseData()).setParamListener(new ApiRequest.ApiWithParamListener() {
                        @Override
                        public void onSuccess(BaseJsonData response) {
                            internalListener.handleResponse(response);
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            internalListener.handleFailure(response);
                        }

                        @Override
                        public void onError(NetError error) {
                            internalListener.handleError(error);
                        }
                    });

            if (params.delayRequest) {
                apiBuilder.randomizeDelay(true);
            }
            // signRequest is the only call made on the built request; results come back through
            // the listener set above.
            ApiRequest apiRequest = apiBuilder.build();
            apiRequest.signRequest();
        }
    }

    /**
     * Built from the context's class name, not the instance. For a context of class Foo, root R
     * and api /api/x, the tag is Foo_R/api/x. Lookups are first narrowed by the instance's
     * listener key.
     */
    private static String buildRequestTag(Context context, String rootUrl, String apiUrl) {
        return context.getClass().getName() + "_" + rootUrl + apiUrl;
    }

    /**
     * Uses the context's toString, so every handler and cancel for the same context object yields
     * the same key.
     */
    private static String buildListenerKey(Context context) {
        return String.valueOf(context);
    }

    /**
     * Releases the handler in this context's set whose tag matches these params. The match is
     * removed after the loop because removing inside the for-each would break the iteration. Null
     * params, a null context or a missing set do nothing.
     */
    private static void cancelExisting(RequestParams params) {
        if (params != null && params.context != null) {
            String listenerKey = buildListenerKey(params.context);
            HashSet<RequestHandler> listenerSet = listenersByKey.get(listenerKey);
            if (listenerSet != null) {
                try {
                    String requestTag = buildRequestTag(params.context, params.rootUrl, params.apiUrl);
                    RequestHandler tempListener = null;
                    for (RequestHandler listener : listenerSet) {
                        if (requestTag.equals(listener.getRequestTag())) {
                            ApiRequest.setLogTag(requestTag);
                            listener.release();
                            tempListener = listener;
                            break;
                        }
                    }
                    if (tempListener != null) {
                        listenerSet.remove(tempListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Releases every handler of this context, whatever its tag, and drops the whole set.
     */
    private static void cancelAllForContext(RequestParams params) {
        if (params != null && params.context != null) {
            String listenerKey = buildListenerKey(params.context);
            HashSet<RequestHandler> listenerSet = listenersByKey.get(listenerKey);
            if (listenerSet != null) {
                try {
                    for (RequestHandler listener : listenerSet) {
                        ApiRequest.setLogTag(listener.getRequestTag());
                        listener.release();
                    }
                    listenersByKey.remove(listenerKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps the raw JSONObject unparsed. parseResponse casts each response back to this type.
     */
    private static class InternalApiResponseData extends BaseJsonData {

        public JSONObject jsonObject;

        @Override
        public void parse(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }
    }

    /**
     * One instance per builder; each handler keeps its own copy. Release clears context,
     * listener and callback in that copy. Defaults are the cart root URL and POST.
     */
    static class RequestParams<T extends ApiResponseData> {

        public Context context;
        public String rootUrl = EnvironmentConfig.cartApiUrl;
        public String apiUrl;
        public T responseData;
        public HttpMethodType method = HttpMethodType.POST;
        public Map<String, String> params;
        public ResponseListener<T> listener;
        public boolean delayRequest;
        public CheckCallback<T> checkCallback;
        public boolean showProgress;
    }

    /**
     * Connects one library request to one ResponseListener and delivers at most one result. Once
     * released, params is null, so isActive is false and any further callback only runs cleanup.
     */
    private static class RequestHandler<T extends ApiResponseData> {

        private RequestParams<T> params;
        private String requestTag;
        private String listenerKey;
        private boolean hasCodeField;

        public RequestHandler(RequestParams<T> params) {
            // Shallow copy: later builder changes don't reach this request, and release clears
            // only the copy. The params map and the response object are still shared with the
            // caller.
            this.params = copyParams(params);
            requestTag = buildRequestTag(params.context, params.rootUrl, params.apiUrl);
            listenerKey = buildListenerKey(params.context);
            HashSet<RequestHandler> listenerSet = listenersByKey.get(listenerKey);
            if (listenerSet == null) {
                listenerSet = new HashSet<RequestHandler>();
                listenersByKey.put(listenerKey, listenerSet);
            }
            listenerSet.add(this);

            // hideLoading checks the same conditions, so loading is only ever hidden where it
            // could have been shown.
            if (params.showProgress && params.checkCallback != null && !params.checkCallback.isFinishing()) {
                params.checkCallback.showLoading();
            }
        }

        @SuppressWarnings("unchecked")
        public void handleResponse(BaseJsonData jsonData) {
            // Runs before the active check, so loading is hidden even when there is no listener to
            // notify.
            hideLoading();

            if (isActive()) {
                params.responseData = parseResponse(jsonData);
                if (params.responseData != null) {
                    boolean result;
                    // A JSON body with a code field succeeds only on code 0, so {"code":0}
                    // succeeds and {"code":3} fails. Without a code field, result must equal 1.
                    if (hasCodeField) {
                        result = params.responseData.getCode() == 0;
                    } else {
                        result = params.responseData.result == 1;
                    }

                    if (result) {
                        params.listener.onSuccess(params.responseData);
                    } else {
                        params.listener.onFail(params.responseData);
                    }
                } else {
                    // A missing JSON body or response object sends onFail a null.
                    params.listener.onFail(params.responseData);
                }
            }

            // Always runs, so the handler leaves the map and drops its references even when
            // nothing was delivered.
            finishRequest();
        }

        @SuppressWarnings("unchecked")
        public void handleFailure(BaseJsonData jsonData) {
            hideLoading();

            if (isActive()) {
                T errorData = parseResponse(jsonData);
                params.listener.onFail(errorData);
            }

            finishRequest();
        }

        public void handleError(NetError error) {
            hideLoading();

            if (isActive()) {
                String msg = error.getMessage();
                if (params.context != null) {
                    // The listener's message comes from JmHttpClient.getErrorMessage for the error
                    // code instead of the NetError's own message.
                    msg = JmHttpClient.getErrorMessage(error.getCode(),
                            new NetErrorCallback(params.context, error.getCode(), params.apiUrl));
                }
                params.listener.onError(new ResponseListener.ErrorInfo(error.getCode(), msg));
            }

            finishRequest();
        }

        private boolean isActive() {
            return params != null && params.context != null && params.listener != null;
        }

        private static <T extends ApiResponseData> RequestParams<T> copyParams(RequestParams<T> source) {
            RequestParams<T> copy = new RequestParams<>();
            copy.context = source.context;
            copy.rootUrl = source.rootUrl;
            copy.apiUrl = source.apiUrl;
            copy.responseData = source.responseData;
            copy.method = source.method;
            copy.params = source.params;
            copy.listener = source.listener;
            copy.delayRequest = source.delayRequest;
            copy.checkCallback = source.checkCallback;
            copy.showProgress = source.showProgress;
            return copy;
        }

        /**
         * Parses into the caller's response object in place and returns that same object. Returns
         * null when either the JSON or the response object is missing. Records whether the raw
         * JSON has a code field, then lets the check callback validate unless it is finishing.
         */
        private T parseResponse(BaseJsonData jsonData) {
            T responseData = null;
            if (jsonData != null && params.responseData != null) {
                InternalApiResponseData internalData = (InternalApiResponseData) jsonData;
                hasCodeField = internalData.jsonObject.has("code");
                params.responseData.parse(internalData.jsonObject);
                if (params.checkCallback != null && !params.checkCallback.isFinishing()) {
                    params.checkCallback.validate(params.responseData);
                }
                responseData = params.responseData;
            }
            return responseData;
        }

        private void hideLoading() {
            if (params != null && params.showProgress && params.checkCallback != null && !params.checkCallback.isFinishing()) {
                params.checkCallback.hideLoading();
            }
        }

        public String getRequestTag() {
            return requestTag;
        }

        private void finishRequest() {
            // listenerKey is null after a cancel, so an already-released handler skips removal
            // here.
            if (listenersByKey.get(listenerKey) != null) {
                listenersByKey.get(listenerKey).remove(this);
            }
            release();
        }

        /**
         * Clears this handler's copy of the params, so it no longer holds the context or
         * listener.
         */
        public void release() {
            // A second call only nulls fields that are already null.
            requestTag = null;
            listenerKey = null;
            if (params != null) {
                params.context = null;
                params.listener = null;
                params.checkCallback = null;
            }
            params = null;
        }
    }

    public enum HttpMethodType {
        GET, POST, HTTPS
    }

    /**
     * Collects settings into one RequestParams. cancel targets the tag these settings produce for
     * this context object, whichever builder sent that request.
     */
    public static class RequestBuilder<T extends ApiResponseData> {

        private RequestParams<T> params;

        public RequestBuilder(Context context) {
            params = new RequestParams<>();
            params.context = context;
            // A context that implements CheckCallback becomes the check callback until
            // setCheckCallback replaces it.
            if (context instanceof CheckCallback) {
                setCheckCallback((CheckCallback) context);
            }
        }

        public RequestBuilder setRootUrl(String rootUrl) {
            params.rootUrl = rootUrl;
            return this;
        }

        public RequestBuilder setApiUrl(String apiUrl) {
            params.apiUrl = apiUrl;
            return this;
        }

        public RequestBuilder setResponseData(T data) {
            params.responseData = data;
            return this;
        }

        public RequestBuilder setMethod(HttpMethodType method) {
            params.method = method;
            return this;
        }

        public RequestBuilder setParams(Map<String, String> params) {
            this.params.params = params;
            return this;
        }

        public RequestBuilder setListener(ResponseListener<T> listener) {
            params.listener = listener;
            return this;
        }

        /**
         * Takes a ResultListener: its error reports carry the same code and message as an
         * ErrorInfo.
         */
        public RequestBuilder setListener(final ResultListener<T> listener) {
            // A null ResultListener leaves the listener null, so the handler stays inactive and
            // delivers no result.
            params.listener = listener == null ? null : new ResponseListener<T>() {
                @Override
                public void onSuccess(T data) {
                    listener.onSuccess(data);
                }

                @Override
                public void onFail(T data) {
                    listener.onFail(data);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    listener.onError(new ResultListener.ApiError(errorInfo.getErrorCode(), errorInfo.getErrorMessage()));
                }
            };
            return this;
        }

        public RequestBuilder setDelayRequest(boolean delayRequest) {
            params.delayRequest = delayRequest;
            return this;
        }

        public RequestBuilder setCheckCallback(CheckCallback<T> checkCallback) {
            params.checkCallback = checkCallback;
            return this;
        }

        public RequestBuilder setShowProgress(boolean showProgress) {
            params.showProgress = showProgress;
            return this;
        }

        /**
         * The builder can send again: each send copies the params into a new handler that replaces
         * the pending one with the same tag.
         */
        public void send() {
            BuyFlowNetwork.sendRequest(params);
        }

        public void cancel() {
            BuyFlowNetwork.cancelExisting(params);
        }

        public void cancelAll() {
            BuyFlowNetwork.cancelAllForContext(params);
        }
    }
}
