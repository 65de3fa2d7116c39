/*
 * Hands the response to the BaseJsonData parse and reads nothing more itself.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AttentionHandler extends BaseJsonData{

    public AttentionHandler() {
        super();
    }

    @Override
    public void parse(JSONObject object){
        super.parse(object);

    }

}
