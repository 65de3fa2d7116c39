/*
 * Network response whose parseData turns the data JSON object into a PostContentNewBean via
 * fastjson. It keeps the bean in a package-private field.
 */
package com.selrelor.girls.multcomment.data;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.NetResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class PostContentNew extends NetResponse {

    /**
     * Null until parseData has run.
     */
    PostContentNewBean bean;

    @Override
    public void parseData(JSONObject data) {

        // The object is first turned into JSON text, through the NBS instrumentation wrapper for
        // JSONObject values, and fastjson then maps that text onto the bean.
        bean = JSON.parseObject(!(data instanceof JSONObject) ? data.toString()
                : NBSJSONObjectInstrumentation.toString(data), PostContentNewBean.class);
    }
}
