/*
 * Bridges two callback styles for loan requests. The BaseJsonData and NetError callbacks are
 * final: they wrap the response in a RequestResult, or copy the error code and message into a
 * JMNewError, and pass it on. The RequestResult and JMNewError callbacks they pass to do nothing
 * here, so subclasses override them. Inside those overrides, getRsp and getRsps unwrap the parsed
 * object or list from the result. The wrapping relies on two private classes: a RequestResult
 * whose request params carry the response, and a RequestParam that exposes nothing but that
 * response.
 */
package com.jm.android.selrelor.loanlib.faceplusplus.http;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestParam;
import com.jm.android.jumeisdk.newrequest.NewRequestListener;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.b.CookieProvider;
import com.jm.android.jumeisdk.request.task.RequestOrder;
import com.jm.android.jumeisdk.ActionHandler;

import java.util.List;
import java.util.Map;

public class LoanRequestListener implements ApiRequest.ApiWithParamListener, NewRequestListener {

    /**
     * Hook for subclasses to handle a successful response, normally by calling getRsp on the
     * result.
     */
    @Override
    public void onSuccess(RequestResult paramRequestResult) {
    }

    @Override
    public void onFailed(RequestResult paramRequestResult) {
    }

    @Override
    public void onError(JMNewError paramSelreLorError) {
    }

    /**
     * Returns the single object parsed by the FastJsonCommonHandler behind the result. Returns
     * null when the result is null or its default JSON data is another handler type. T is chosen
     * by the caller and the cast is unchecked, so it must match the response class passed to
     * ApiUtils.doPostLoan; for requestLivenessCallback that is LoanCallbackRsp.
     */
    public <T extends BaseRsp> T getRsp(RequestResult result) {
        T rsp = null;
        if (result != null) {
            BaseJsonData handle = result.getRequestParams().getDefaultJsonData();
            if (handle != null && handle instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler<T> h = (FastJsonCommonHandler<T>) handle;
                rsp = h.getData();
            }
        }
        return rsp;
    }

    /**
     * Uses the same lookup and the same null cases as getRsp, but returns the handler's list form
     * from getDatas.
     */
    public <T extends BaseRsp> List<T> getRsps(RequestResult result) {
        List<T> rsps = null;
        if (result != null) {
            BaseJsonData handle = result.getRequestParams().getDefaultJsonData();
            if (handle != null && handle instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler<T> h = (FastJsonCommonHandler<T>) handle;
                rsps = h.getDatas();
            }
        }
        return rsps;
    }

    /**
     * Final so the wrapping cannot be bypassed: every success from the request layer reaches the
     * overridable onSuccess(RequestResult), with the response readable through getRsp.
     */
    @Override
    public final void onSuccess(BaseJsonData response) {
        onSuccess(new JMNewResponseResultWrapper(response));
    }

    @Override
    public final void onFail(BaseJsonData response) {
        // Failure responses are wrapped the same way, so getRsp works inside onFailed just as it
        // does in onSuccess.
        JMNewResponseResultWrapper mWrapper = new JMNewResponseResultWrapper(response);
        onFailed(mWrapper);
    }

    @Override
    public final void onError(NetError error) {
        // Only the code and message carry over from the NetError; subclasses see nothing else
        // about the failure.
        JMNewError newError = new JMNewError();
        newError.setJMErrorCode(error.getCode());
        newError.setJMErrorMessage(error.getMessage());
        onError(newError);
    }

    /**
     * Minimal RequestParam holding just the response. getDefaultJsonData returns it, every other
     * getter returns null, false or 0, and every setter ignores its argument. Code reading a
     * wrapped result can therefore rely only on the default JSON data.
     */
    private static class JMJSONRequestParamsImpl implements RequestParam {

        private BaseJsonData response;

        public JMJSONRequestParamsImpl(BaseJsonData response) {
            this.response = response;
        }

        @Override
        public NewRequestListener getListener() {
            return null;
        }

        @Override
        public RequestParam setDefaultJsonData(BaseJsonData defaultJsonData) {
            return null;
        }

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
        public RequestParam setParams(Map<String, String> params) {
            return null;
        }

        @Override
        public void setCache(boolean useSd, boolean useMem, int sdCacheTime, int memCacheTime, List<BaseJsonData> cacheJsonList) {

        }

        public RequestParam setNoCache() {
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

        @Override
        public boolean isLIFO() {
            return false;
        }

        public void setLIFO(boolean isLIFO) {

        }

        @Override
        public void SetListener(NewRequestListener requestListener2) {

        }

        @Override
        public RequestOrder getReqeustOrder() {
            return null;
        }

        public void setReqeustOrder(RequestOrder order) {

        }

        @Override
        public ActionHandler getNetworkErrorCallback() {
            return null;
        }

        @Override
        public void setNetworkErrorCallback(ActionHandler errorCallback) {

        }

        @Override
        public boolean isHttps() {
            return false;
        }

        public int getIntentRequestCode() {
            return 0;
        }

        public void setIntentRequestCode(int requestCode) {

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

        public void setCookieManager(CookieProvider cookieManager) {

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

        public void setNeedMd5(boolean isNeedMd5) {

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

        @Override
        public Context getContext() {
            return null;
        }

        public RequestParam setContext(Context context) {
            return null;
        }

    }

    /**
     * Attaches the response, through JMJSONRequestParamsImpl, as the request params that getRsp
     * and getRsps read.
     */
    private static class JMNewResponseResultWrapper extends RequestResult {
        public JMNewResponseResultWrapper(BaseJsonData response) {
            super();
            this.setRequestParams(new JMJSONRequestParamsImpl(response));
        }
    }
}
