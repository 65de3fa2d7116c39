/*
 * Bridges the ApiRequest callback style to NewRequestListener. Each response object is wrapped in
 * a RequestResult whose RequestParam carries only that object, and a NetError is copied into a
 * JMNewError. The three NewRequestListener callbacks are empty, so events a subclass does not
 * override are dropped. getRsp and getRsps read the parsed body back out of a result, but only
 * when the response object is a FastJsonCommonHandler. All other RequestParam members of the
 * wrapper return null, false or 0, and its void setters do nothing, so code handed such a result
 * can rely on getDefaultJsonData alone.
 */
package com.selrelor.list.listhome.listener;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestParam;
import com.jm.android.jumeisdk.newrequest.NewRequestListener;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.request.b.CookieProvider;
import com.jm.android.jumeisdk.request.task.RequestOrder;
import com.jm.android.jumeisdk.ActionHandler;

import java.util.List;
import java.util.Map;

/**
 * Adapts ApiRequest callbacks to NewRequestListener callbacks. The ApiRequest entry points are final
 * and only wrap their argument. Subclasses override onSuccess(RequestResult), onFailed and
 * onError(JMNewError).
 */
public class LiveDefaultRequestListener implements ApiRequest.ApiWithParamListener, NewRequestListener {

    private static final String TAG = LiveDefaultRequestListener.class.getSimpleName();

    @Override
    public void onError(JMNewError jmNewError) {
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
    }

    @Override
    public void onFailed(RequestResult requestResult) {
    }

    /**
     * Returns the single parsed body held by the result's FastJsonCommonHandler. A null result, or
     * a response object of any other type, gives null. The cast to T is unchecked, so a wrong T
     * only fails where the caller assigns the result.
     */
    public <T extends BaseRsp> T getRsp(RequestResult o) {
        BaseRsp rsp = null;
        if (o != null) {
            // getRequestParams must be non-null here; results built by this class always have it
            // set.
            BaseJsonData jsonData = o.getRequestParams().getDefaultJsonData();
            if (jsonData instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler jsonHandler = (FastJsonCommonHandler) jsonData;
                rsp = jsonHandler.getData();
            }
        }

        return (T) rsp;
    }

    /**
     * The same lookup as getRsp, but for the list form from getDatas. It is null when the handler
     * is absent or of another type, and the cast is again unchecked.
     */
    public <T extends BaseRsp> List<T> getRsps(RequestResult o) {
        List<BaseRsp> rsps = null;
        if (o != null) {
            BaseJsonData jsonData = o.getRequestParams().getDefaultJsonData();
            if (jsonData instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler jsonHandler = (FastJsonCommonHandler) jsonData;
                rsps = jsonHandler.getDatas();
            }
        }
        return (List<T>) rsps;
    }

    @Override
    public final void onSuccess(BaseJsonData responseData) {
        JMNewResponseResultWrapper newWrapper = new JMNewResponseResultWrapper(responseData);
        onSuccess(newWrapper);
    }

    @Override
    public final void onFail(BaseJsonData responseData) {
        JMNewResponseResultWrapper newWrapper = new JMNewResponseResultWrapper(responseData);
        onFailed(newWrapper);
    }

    @Override
    public final void onError(NetError error) {
        JMNewError jmNewError = new JMNewError();
        jmNewError.setJMErrorCode(error.getCode());
        jmNewError.setJMErrorMessage(error.getMessage());
        onError(jmNewError);
    }

    /**
     * A RequestResult whose only state set here is the request params that point at the response
     * body.
     */
    private static class JMNewResponseResultWrapper extends RequestResult {
        public JMNewResponseResultWrapper(BaseJsonData responseData) {
            setRequestParams(new JMJSONRequestParamsImpl(responseData));
        }
    }

    /**
     * The body is fixed at construction. Setters that return RequestParam give null rather than
     * this instance, so calls on them can't be chained.
     */
    private static class JMJSONRequestParamsImpl implements RequestParam {

        private BaseJsonData response;

        public JMJSONRequestParamsImpl(BaseJsonData responseData) {
            response = responseData;
        }

        @Override
        public NewRequestListener getListener() {
            return null;
        }

        @Override
        public void SetListener(NewRequestListener listener) {

        }

        @Override
        public Context getContext() {
            return null;
        }

        public RequestParam setContext(Context context) {
            return null;
        }

        @Override
        public RequestParam setDefaultJsonData(BaseJsonData defaultJsonData) {
            return null;
        }

        /**
         * The one getter with real content; getRsp and getRsps read the body from here.
         */
        @Override
        public BaseJsonData getDefaultJsonData() {
            return response;
        }

        @Override
        public List<BaseJsonData> getJsonDataList() {
            return null;
        }

        public RequestParam setJsonDataList(List<BaseJsonData> jsonDataList) {
            return null;
        }

        @Override
        public String getPrix() {
            return null;
        }

        public RequestParam setPrix(String prix) {
            return null;
        }

        @Override
        public String getPath() {
            return null;
        }

        public RequestParam setPath(String path) {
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
        public RequestParam setParams(Map<String, String> p) {
            return null;
        }

        @Override
        public void setCache(boolean cacheByMem, boolean cacheBySd, int cacheMemTime, int cacheSdTime, List<BaseJsonData> baseJsonDataList) {

        }

        public RequestParam setNoCache() {
            return null;
        }

        /**
         * Together with the other cache getters and getCacheKey, reports a request with no memory
         * or SD caching and no cache times.
         */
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

        @Override
        public boolean isLIFO() {
            return false;
        }

        public void setLIFO(boolean isLIFO) {

        }

        @Override
        public RequestOrder getReqeustOrder() {
            return null;
        }

        public void setReqeustOrder(RequestOrder reqeustOrder) {

        }

        @Override
        public ActionHandler getNetworkErrorCallback() {
            return null;
        }

        @Override
        public void setNetworkErrorCallback(ActionHandler netWorkErrorCallback) {

        }

        @Override
        public boolean isHttps() {
            return false;
        }

        public int getIntentRequestCode() {
            return 0;
        }

        public void setIntentRequestCode(int n) {

        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public boolean shouldCacheResponseBySd() {
            return false;
        }

        public void setCacheResponseBySd(boolean cacheResponseBySd) {

        }

        @Override
        public boolean shouldCacheResponseByMem() {
            return false;
        }

        public void setCacheResponseByMem(boolean cacheResponseByMem) {

        }

        public void setCookieManager(CookieProvider cookieProvider) {

        }

        public CookieProvider getCookieManager() {
            return null;
        }

        @Override
        public boolean getShouldResponseIfFinish() {
            return false;
        }

        @Override
        public String getJsonString() {
            return null;
        }

        @Override
        public void setJsonString(String jsonString) {

        }

        @Override
        public void setUsedMemCache(boolean usedMemCache) {

        }

        @Override
        public void setUsedSdCache(boolean usedSdCache) {

        }

        @Override
        public boolean usedMemCache() {
            return false;
        }

        @Override
        public boolean usedSdCache() {
            return false;
        }

        public void setNeedMd5(boolean needMd5) {

        }

        @Override
        public boolean needMd5() {
            return false;
        }

        public void setDelayTime(long delayTime) {

        }

        @Override
        public long getDelayTime() {
            return 0;
        }
    }
}
