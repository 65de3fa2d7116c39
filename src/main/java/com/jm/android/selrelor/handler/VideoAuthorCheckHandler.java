/*
 * Parses a list of author states. super.parse runs first on the whole object. The "data" array is
 * then turned back into JSON text and bound by fastjson into a list of
 * ShortVideoFollowHandler.AuthorState objects.
 */
package com.jm.android.selrelor.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class VideoAuthorCheckHandler extends BaseJsonData {

    public List<ShortVideoFollowHandler.AuthorState> authorStates;

    @Override
    public void parse(JSONObject jObjData) {
        super.parse(jObjData);

        if (jObjData != null) {
            JSONArray jsonArray = jObjData.optJSONArray("data");
            // Without a "data" array, authorStates keeps its previous value, which is null
            // initially.
            if (jsonArray != null) {
                authorStates = JSON.parseArray(NBSJSONArrayInstrumentation.toString(jsonArray),
                        ShortVideoFollowHandler.AuthorState.class);
            }
        }
    }
}
