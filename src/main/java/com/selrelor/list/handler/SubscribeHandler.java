/*
 * Relies wholly on BaseJsonData's parsing and reads no fields of its own.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class SubscribeHandler extends BaseJsonData {

    @Override
    public void parse(JSONObject object) {
        super.parse(object);

    }
}
