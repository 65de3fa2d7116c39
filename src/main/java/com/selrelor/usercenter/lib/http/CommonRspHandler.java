/*
 * Parses an API JSON response into a bean of the subclass's type argument T and hands it to a
 * subclass callback. The constructor resolves T once, and parse stores the full response text and
 * the raw "data" field. It then converts "data" into T with fastjson unless the field is empty or
 * trivial. onSuccess passes the stored bean to onResponse, so parse must run first or onResponse
 * receives null. SimpleCallback adds failure handling that turns the response code and message
 * into a NetError for onError.
 */
package com.selrelor.usercenter.lib.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

@NBSInstrumented
public abstract class CommonRspHandler<T> extends BaseJsonData implements ApiRequest.ApiWithParamListener {
    private String mData;
    private Type clz;
    private T resultBean;
    private String mSource;

    /**
     * T is read from the generic superclass, so this only works for a subclass with a concrete
     * argument: new CommonRspHandler<UserBean>(){...} yields UserBean. If the superclass is not
     * parameterized, the cast throws, clz stays null, and parsing is skipped.
     */
    public CommonRspHandler() {
        super();
        try {
            Type baseClz = getClass().getGenericSuperclass();
            clz = ((ParameterizedType) (baseClz)).getActualTypeArguments()[0];
        } catch (Throwable e) {
            clz = null;
        }
    }

    @Override
    public void parse(JSONObject oData) {
        super.parse(oData);
        if (null != oData) {
            // mSource keeps the whole response text for getSource, even when no bean is built.
            mSource = oData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(oData) : oData.toString();
            // optString returns "" for a missing key and the JSON text for a nested object or
            // array.
            String data = oData.optString("data");
            mData = data;
            // For "", "[]", "{}" or [""], no parse happens and resultBean keeps its current value,
            // which is null on a fresh handler.
            if (!TextUtils.isEmpty(data) && null != clz && !data.equals("[]") && !data.equals("{}") && !data.equals("[\"\"]"))
                resultBean = JSON.parseObject(data, clz);
        }
    }

    public T getResultBean() {
        return resultBean;
    }

    public final String getSource() {
        return mSource;
    }

    protected final  String getDataString() {
        return mData;
    }

    public abstract void onResponse(T resultBean);

    @Override
    public void onSuccess(BaseJsonData data) {
        // resultBean may be null here when "data" was empty or T could not be resolved.
        onResponse(resultBean);
    }

    public static abstract class SimpleCallback<T> extends CommonRspHandler<T> {

        @Override
        public void onFail(BaseJsonData data) {
            // Uses the code and message of the failed response passed in.
            onError(new NetError(data.getCode(), data.getMessage()));
        }
    }
}
