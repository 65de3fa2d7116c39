/*
 * All parsing is left to BaseJsonData; this class adds no fields or steps.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class SubscribeHandler extends BaseJsonData {
    @Override
    public void parse(JSONObject json) {
        super.parse(json);
    }

}
