/*
 * Parses a response through the base class alone and adds no fields of its own.
 */
package com.selrelor.addcart.data;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class SubscribeHandler extends BaseJsonData {

    public SubscribeHandler(){
        super();
    }

    @Override
    public void parse(JSONObject js) {
        super.parse(js);
    }
}
