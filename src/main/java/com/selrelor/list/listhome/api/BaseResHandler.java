/*
 * Decodes the "data" field of an API response into the type that a subclass fixes for T, then
 * hands that object to the subclass. The constructor finds T by reflection once. parse stores the
 * raw response text, the data string and the decoded bean. onSuccess later passes the stored bean
 * to onResponse.
 */
package com.selrelor.list.listhome.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

@NBSInstrumented
public abstract class BaseResHandler<T extends Object> extends BaseJsonData implements ApiRequest.ApiWithParamListener {
    private T resultBean;
    private String mSource;
    private String mData;
    private Type clz;

    public BaseResHandler() {
        super();
        try{
            // Reads T from the direct superclass of the runtime class. If that superclass is not a
            // parameterized type, as with a raw subclass, the cast throws, clz stays null and
            // parse never decodes.
            Type parameterizedType = getClass().getGenericSuperclass();
            clz = (((ParameterizedType) parameterizedType)
                    .getActualTypeArguments())[0];
        }catch (Throwable e){
            clz = null;
        }
    }


    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        if(null == response){
            return;
        }
        mSource = response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString();
        String dataString = response.optString("data");
        mData = dataString;
        FileLogger.error("lll", "-------BaseResHandler---------parse" + dataString);
        // Empty or placeholder data such as [], {} or [""] is not decoded, and resultBean keeps
        // whatever it held before, which is null on first use.
        if(TextUtils.isEmpty(dataString) || clz == null ||
                dataString.equals("[]") ||
                dataString.equals("{}")||
                dataString.equals("[\"\"]")){
            return;
        }
        resultBean = JSON.parseObject(dataString, clz);
    }

    public abstract void onResponse(T result);

    @Override
    public void onSuccess(BaseJsonData response) {
        onResponse(resultBean);
    }

    public T getResultBean(){
        return resultBean;
    }

    public final String getSource(){
        return mSource;
    }

    protected final String getDataString(){
        return mData;
    }
}
