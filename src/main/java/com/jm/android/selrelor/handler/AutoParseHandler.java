/*
 * Maps the data object of a reply onto a typed response with fastjson. The target type is taken
 * from the generic superclass of the runtime class.
 */
package com.jm.android.selrelor.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

@NBSInstrumented
public class AutoParseHandler<T> extends BaseJsonData {

    public T response;

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        if (jsonObj != null) {
            Object jsonData = jsonObj.optJSONObject("data");
            if (jsonData != null) {
                // The runtime class must be a subclass that fixes T, e.g. new
                // AutoParseHandler<Foo>(){}. A plain AutoParseHandler has a non-parameterized
                // superclass, so this cast throws before the try.
                Type clz = ((ParameterizedType) (this.getClass()
                        .getGenericSuperclass())).getActualTypeArguments()[0];
                try {
                    // jsonData always comes from optJSONObject, so the NBS helper turns it into
                    // text. A parse failure leaves response unchanged and only prints the stack
                    // trace.
                    response = JSON.parseObject(!(jsonData instanceof JSONObject) ? jsonData.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonData), clz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
