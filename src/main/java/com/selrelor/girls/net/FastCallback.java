/*
 * Turns a JSON response into a typed payload of the subclass's type argument and routes the
 * outcome to three abstract callbacks. The constructor finds that type by reflection, and parse
 * deserializes the "data" object into the data field. onSuccess then reads that field, so a
 * response without a data object reaches callFail(null) rather than callSucc.
 */
package com.selrelor.girls.net;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

@NBSInstrumented
public abstract class FastCallback<C> extends ApiResponse2 implements ApiRequest.ApiWithParamListener {
    private Type dataType;
    private C data;

    public FastCallback() {
        try {
            // Reads C from the generic superclass, which works for a direct subclass with a
            // concrete argument such as new FastCallback<Order>(){}; any other shape throws and
            // falls back to ApiResponse2.class.
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            dataType = pt.getActualTypeArguments()[0];
        } catch (Throwable e) {
            dataType = ApiResponse2.class;
        }
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        // 反序列化
        JSONObject dataJO = object.optJSONObject("data");
        if (dataJO != null) {
            String dataStr = !(dataJO instanceof JSONObject) ? dataJO.toString() : NBSJSONObjectInstrumentation.toString(dataJO);
            data = JSON.parseObject(dataStr, dataType);
            // A payload implementing IParser also gets the whole response object, so it can read
            // fields outside data.
            if (data instanceof IParser) {
                ((IParser) data).parse(object);
            }
        } else {
            data = null;
        }
    }

    @Override
    public void onSuccess(BaseJsonData apiResponse) {
        if (data != null) {
            callSucc(data);
        } else {
            callFail(null);
        }
    }

    @Override
    public void onFail(BaseJsonData apiResponse) {
        callFail(apiResponse);
    }

    @Override
    public void onError(NetError jmError) {
        callError(jmError);
    }

    public abstract void callFail(BaseJsonData entity);

    public abstract void callError(NetError e);

    public abstract void callSucc(C data);
}
