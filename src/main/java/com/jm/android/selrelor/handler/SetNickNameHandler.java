/*
 * Delegates parsing wholly to BaseJsonData and adds no fields of its own.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class SetNickNameHandler extends BaseJsonData {

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
    }
}
