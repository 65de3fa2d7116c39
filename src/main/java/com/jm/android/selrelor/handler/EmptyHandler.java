/*
 * Runs only the base parse and prints the stack trace of any exception it throws, so a failed
 * parse does not reach the caller.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class EmptyHandler extends BaseJsonData{

    @Override
    public void parse(JSONObject object) {
        try {
            super.parse(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
