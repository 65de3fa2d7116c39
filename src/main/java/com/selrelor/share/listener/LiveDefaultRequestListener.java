/*
 * Adapts callbacks from the newer request API (ApiResponse2 and ApiRequest.JMError) to the older
 * ResponseCallback hooks, so subclasses override only onSuccess(ApiResponse), onFailed and
 * onError(RequestError). On success or failure, the new response is wrapped in an ApiResponse
 * whose request params return it from getDefaultJsonData. getRsp and getRsps then unwrap the
 * parsed entity or list from there. The final bridge methods fix the order: wrap or convert first,
 * then call the overridable legacy hook, which does nothing in this class.
 */
package com.selrelor.share.listener;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.g.cookie.HeaderSource;
import com.jm.android.jumeisdk.g.dispatch.Priority;
import com.jm.android.jumeisdk.GratuityRewardCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestParams;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ResponseCallback;

import java.util.List;
import java.util.Map;

/**
 * The three final overloads are the entry points for the new API. Subclasses can only change the
 * non-final legacy hooks they call.
 */
public class LiveDefaultRequestListener implements
		ApiRequest.ApiWithParamListener, ResponseCallback {
	private final static String TAG = LiveDefaultRequestListener.class.getSimpleName();

	/**
	 * Returns the single parsed entity only when the response's default JSON data is a
	 * FastJsonCommonHandler, as it is for wrapped responses; a null response or any other handler
	 * type gives null. T is chosen by the caller, so a mismatched type fails with
	 * ClassCastException where the result is assigned.
	 */
	public <T extends BaseRsp> T getRsp(ApiResponse response) {
        BaseRsp entity =null;
        if (response == null) {
			entity =  null;
        } else {
			// Relies on getRequestParams() being non-null, which the wrapper guarantees by setting
			// it in its constructor.
			ApiResponse2 json = response.getRequestParams().getDefaultJsonData();
			if (!(json instanceof FastJsonCommonHandler)) {
				entity =  null;
            } else {
                entity =((FastJsonCommonHandler<T>) json).getData();
            }
        }
        return (T) entity;
    }

    /**
     * Same lookup as getRsp, but reads the handler's list of entities through getDatas instead of
     * the single entity.
     */
    public <T extends BaseRsp> List<T> getRsps(ApiResponse response) {
        List<T> entities = null;
        if (response == null) {
            return null;
        } else {
            ApiResponse2 json = response.getRequestParams().getDefaultJsonData();
            if (!(json instanceof FastJsonCommonHandler)) {
                entities = null;
            } else {
                entities = ((FastJsonCommonHandler<T>) json).getDatas();
            }
        }
        return entities;
    }

	/**
	 * Default legacy success hook; it receives the wrapper built in onSuccess(ApiResponse2).
	 */
	@Override
	public void onSuccess(ApiResponse response) {

	}

	@Override
	public void onError(RequestError error) {

	}

	@Override
	public void onFailed(ApiResponse response) {

	}

	@Override
	public final void onSuccess(ApiResponse2 response) {
        ApiResponse2.RequestInfo info = response.getRequestInfo();
        if (info != null) {
            String path = info.getPath();
            if (path != null) {
                path = path.replace("/", ".");
            }
        }

        // Wrapping makes the new response reachable through
        // getRequestParams().getDefaultJsonData(), which is where getRsp and getRsps look.
        JMNewResponseResultWrapper wrapper = new JMNewResponseResultWrapper(response);

        onSuccess(wrapper);
	}

	@Override
	public final void onFail(ApiResponse2 response) {
        // Failures are wrapped the same way, so a subclass's onFailed can also call getRsp on the
        // response it receives.
        JMNewResponseResultWrapper wrapper = new JMNewResponseResultWrapper(response);

        onFailed(wrapper);
	}

	@Override
	public final void onError(ApiRequest.JMError e) {
		// Only the code and the message carry over into the legacy error object.
		RequestError p = new RequestError();
		p.setCode(e.getCode());
		p.setMessage(e.getMessage());
		onError(p);
	}

    // 把新接口的响应包装成旧接口的响应
    private static class JMNewResponseResultWrapper extends ApiResponse {
        /**
         * The request params are the only state the wrapper sets, and they are the only route from
         * the wrapper back to the new response.
         */
        public JMNewResponseResultWrapper(ApiResponse2 response) {
            setRequestParams(new JMJSONRequestParamsImpl(response));
        }
    }

    // 只提供默认数据的请求参数实现
    private static class JMJSONRequestParamsImpl implements RequestParams {
        /**
         * The sole real data this class holds; every other member ignores its inputs and returns a
         * fixed default.
         */
        private ApiResponse2 response;

        public JMJSONRequestParamsImpl(ApiResponse2 response) {
            this.response = response;
        }

        /**
         * The listener is not stored, so getListener always reports null.
         */
        @Override
        public void SetListener(ResponseCallback responseCallback) {

        }

        @Override
        public ResponseCallback getListener() {
            return null;
        }

        @Override
        public Context getContext() {
            return null;
        }

        public RequestParams setContext(Context context) {
            return null;
        }

        /**
         * Leaves the stored response unchanged and returns null rather than this instance.
         */
        @Override
        public RequestParams setDefaultJsonData(ApiResponse2 apiResponse2) {
            return null;
        }

        @Override
        public ApiResponse2 getDefaultJsonData() {
            return response;
        }

        @Override
        public List<ApiResponse2> getJsonDataList() {
            return null;
        }

        public RequestParams setJsonDataList(List<ApiResponse2> list) {
            return null;
        }

        @Override
        public String getPrix() {
            return null;
        }

        public RequestParams setPrix(String s) {
            return null;
        }

        @Override
        public String getPath() {
            return null;
        }

        public RequestParams setPath(String s) {
            return null;
        }

        @Override
        public String getUrl() {
            return null;
        }

        @Override
        public Map<String, String> getParams() {
            return null;
        }

        @Override
        public RequestParams setParams(Map<String, String> map) {
            return null;
        }

        /**
         * All arguments are discarded. The cache queries below always report false, and their
         * times report 0.
         */
        @Override
        public void setCache(boolean b, boolean b1, int i, int i1, List<ApiResponse2> list) {

        }

        public RequestParams setNoCache() {
            return null;
        }

        @Override
        public boolean isCacheByMem() {
            return false;
        }

        @Override
        public boolean isCacheBySd() {
            return false;
        }

        @Override
        public int getSdCacheTime() {
            return 0;
        }

        @Override
        public int getMemCacheTime() {
            return 0;
        }

        @Override
        public String getCacheKey() {
            return null;
        }

        public boolean isLIFO() {
            return false;
        }

        public void setLIFO(boolean b) {

        }

        public Priority getReqeustOrder() {
            return null;
        }

        public void setReqeustOrder(Priority priority) {

        }

        @Override
        public GratuityRewardCallback getNetworkErrorCallback() {
            return null;
        }

        @Override
        public void setNetworkErrorCallback(GratuityRewardCallback gratuityRewardCallback) {

        }

        @Override
        public boolean isHttps() {
            return false;
        }

		public int getIntentRequestCode() {
			return 0;
		}

		public void setIntentRequestCode(int i) {

		}

		/**
		 * Returns 0 regardless of the HTTP method the original request used.
		 */
		@Override
        public int getMethod() {
            return 0;
        }

        @Override
        public boolean shouldCacheResponseBySd() {
            return false;
        }

        public void setCacheResponseBySd(boolean b) {

        }


        @Override
        public boolean shouldCacheResponseByMem() {
            return false;
        }

        public void setCacheResponseByMem(boolean b) {

        }

        public void setCookieManager(HeaderSource headerSource) {

        }

        public HeaderSource getCookieManager() {
            return null;
        }

        @Override
        public boolean getShouldResponseIfFinish() {
            return false;
        }

        /**
         * The raw JSON text is not kept; only the parsed handler is available, through
         * getDefaultJsonData.
         */
        @Override
        public String getJsonString() {
            return null;
        }

        @Override
        public void setJsonString(String s) {

        }

        @Override
        public void setUsedMemCache(boolean b) {

        }

        @Override
        public void setUsedSdCache(boolean b) {

        }

        @Override
        public boolean usedMemCache() {
            return false;
        }

        @Override
        public boolean usedSdCache() {
            return false;
        }

        public void setNeedMd5(boolean b) {

        }

        @Override
        public boolean needMd5() {
            return false;
        }

        public void setDelayTime(long delayTime) {
        }

        /**
         * Always 0, because setDelayTime stores nothing.
         */
        @Override
        public long getDelayTime() {
            return 0;
        }

        }
}
