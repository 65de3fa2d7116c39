/*
 * Bridges ApiRequest callbacks into NewRequestListener: BaseJsonData results are wrapped in a
 * RequestResult whose request params expose only that data, and NetError is copied into a
 * JMNewError. The NewRequestListener methods do nothing here; subclasses override the ones they
 * need. getRsp and getRsps then read the parsed entity or list back out of the RequestResult when
 * its default json data is a FastJsonCommonHandler. Each bridged callback builds a new wrapper,
 * and nothing is stored between calls.
 */
package com.jm.android.jmav.social;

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
import com.jm.android.jumeisdk.request.task.RequestOrder;
import com.jm.android.jumeisdk.ActionHandler;

import java.util.List;
import java.util.Map;

/**
 * Adapts ApiRequest callbacks to NewRequestListener. The final BaseJsonData and NetError overloads
 * rewrap their input, so subclasses override only the NewRequestListener methods.
 */
public class RspRequestListener implements ApiRequest.ApiWithParamListener, NewRequestListener {

    private static final String TAG = RspRequestListener.class.getSimpleName();

    /**
     * Empty default; subclasses override this to receive both native and wrapped results.
     */
    @Override
    public void onSuccess(RequestResult data) {

    }

    @Override
    public void onFailed(RequestResult data) {

    }

    @Override
    public void onError(JMNewError error) {

    }

    /**
     * Returns null when the response is null or its data is not a FastJsonCommonHandler; the cast
     * is unchecked, so asking for the wrong T fails only where the caller uses the result.
     */
    public <T extends BaseRsp> T getRsp(RequestResult response) {
        BaseRsp rsp = null;
        if (response != null) {
            // For a wrapped result, getRequestParams is the adapter below, so this returns the
            // BaseJsonData passed to the bridged callback.
            BaseJsonData data = response.getRequestParams().getDefaultJsonData();
            if (data instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler handler = (FastJsonCommonHandler) data;
                rsp = handler.getData();
            }
        }
        return (T) rsp;
    }

    /**
     * Same lookup as getRsp but returns the handler's raw list; null under the same conditions.
     */
    public <T extends BaseRsp> List<T> getRsps(RequestResult response) {
        List rsps = null;
        if (response != null) {
            BaseJsonData data = response.getRequestParams().getDefaultJsonData();
            if (data instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler handler = (FastJsonCommonHandler) data;
                rsps = handler.getDatas();
            }
        }
        return rsps;
    }

    // Wraps raw json data so it can be delivered through the RequestResult callbacks
    private static class WrappedResponse extends RequestResult {
        public WrappedResponse(BaseJsonData response) {
            // Only the json data is carried over; the request's context, URL and params are not
            // available from a wrapped result.
            setRequestParams(new RequestParamsAdapter(response));
        }
    }

    /**
     * Only getDefaultJsonData returns real data; every other getter returns null, false or 0, and
     * the setters discard their argument and return null.
     */
    private static class RequestParamsAdapter implements RequestParam {
        private BaseJsonData jsonData;

        public RequestParamsAdapter(BaseJsonData jsonData) {
            this.jsonData = jsonData;
        }

        @Override
        public Context getContext() {
            // Code that reads the context from a wrapped result gets null.
            return null;
        }

        @Override
        public RequestParam setDefaultJsonData(BaseJsonData jsonEntityBase) {
            return null;
        }

        @Override
        public BaseJsonData getDefaultJsonData() {
            return jsonData;
        }

        @Override
        public List<BaseJsonData> getJsonDataList() {
            return null;
        }

        @Override
        public String getPrix() {
            return null;
        }

        @Override
        public String getPath() {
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
        public void setCache(boolean b, boolean b1, int i, int i1, List<BaseJsonData> list) {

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

        @Override
        public RequestOrder getReqeustOrder() {
            return null;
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

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public boolean shouldCacheResponseBySd() {
            return false;
        }

        @Override
        public boolean shouldCacheResponseByMem() {
            return false;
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
        public void setJsonString(String t) {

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

        @Override
        public boolean needMd5() {
            return false;
        }

        @Override
        public long getDelayTime() {
            return 0;
        }

        @Override
        public NewRequestListener getListener() {
            return null;
        }

        @Override
        public void SetListener(NewRequestListener ijmNewRequestListener) {

        }
    }

    /**
     * Final, so subclasses cannot skip the wrapping; passing a RequestResult selects
     * onSuccess(RequestResult), not this overload, so there is no recursion.
     */
    @Override
    public final void onSuccess(BaseJsonData data) {
        WrappedResponse mWrapper = new WrappedResponse(data);
        onSuccess(mWrapper);
    }

    /**
     * ApiRequest's onFail is routed to NewRequestListener's onFailed.
     */
    @Override
    public final void onFail(BaseJsonData data) {
        WrappedResponse mWrapper = new WrappedResponse(data);
        onFailed(mWrapper);
    }

    @Override
    public final void onError(NetError error) {
        // Only the code and message are copied from NetError.
        JMNewError mError = new JMNewError();
        mError.setJMErrorCode(error.getCode());
        mError.setJMErrorMessage(error.getMessage());
        // The JMNewError argument selects onError(JMNewError), so this overload does not call
        // itself.
        onError(mError);
    }

}
