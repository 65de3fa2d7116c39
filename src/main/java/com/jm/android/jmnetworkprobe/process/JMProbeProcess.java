/*
 * Abstract base for one kind of network probe step: a subclass takes probe URL data, runs its
 * probing in process, uploads results for a tag, and can clear or stop its work. getMap is the
 * shared helper that flattens a result JSON object into the string map used for upload.
 */
package com.jm.android.jmnetworkprobe.process;

import com.jm.android.jmnetworkprobe.data.JMProbeUrlData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：Probe过程基类
 */
@NBSInstrumented
public abstract class JMProbeProcess {

    /**
     * 设置数据
     */
    public abstract void setData(JMProbeUrlData data);

    /**
     * 开始处理
     */
    public abstract void process();

    /**
     * 上传
     */
    public abstract void upload(String mTag);

    /**
     * 清空
     */
    public abstract void clear();

    /**
     * 停止等待
     */
    public abstract void stop();

    /**
     * 获取Map
     */
    public Map<String, String> getMap(JSONObject json){
        // A JSON object missing any of the three keys yields null rather than a map, so callers
        // must handle a null result.
        if(!json.has("case_id")
                || !json.has("type") || !json.has("data")){
            return null;
        }

        Map<String, String> map = new HashMap();
        try {
            map.put("case_id", json.getString("case_id"));
            map.put("type", json.getString("type"));
            // The "data" value may be either an array or an object; optJSONArray returns null for
            // a non-array value, which sends control to the object branch below.
            JSONArray jArray = json.optJSONArray("data");
            JSONObject jObject = json.optJSONObject("data");
            if(null == jArray){
                // In both branches the nested value is stored as its JSON text, so the map holds
                // only strings.
                map.put("data", (jObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jObject) : jObject.toString()));
            }else {
                map.put("data", ((jArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(jArray) : jArray.toString())));
            }
        } catch (JSONException e) {
            // A JSONException from getString is only printed, and the partly filled map is still
            // returned instead of null.
            e.printStackTrace();
        }

        return map;
    }
}
