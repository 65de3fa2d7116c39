/*
 * After a send-code request, this records in SelreLorPreference whether the server asked for an
 * image code. The flag is true only when data.action equals "show_img_code" and false in every
 * other case, so each parse overwrites the previous value.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.SelreLorPreference;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewSendCodeHandler extends BaseJsonData {
    
    /**
     * Holds the response's data object from the last parse.
     */
    JSONObject obj;
    JSONArray objs;
    public Context mContext;

    /**
     * parse needs this context to reach SelreLorPreference.
     */
    public NewSendCodeHandler(Context context) {
        this.mContext = context;
    }

    /**
     * Leaves mContext null. It can be assigned through the public field before parse uses it.
     */
    public NewSendCodeHandler() {}

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        this.obj = obj.optJSONObject("data");
        if (this.obj != null && "show_img_code".equals(this.obj.optString("action"))) {
            SelreLorPreference.getInstance(mContext).setSmsShowImgCodeHandler(true);
        } else {
            SelreLorPreference.getInstance(mContext).setSmsShowImgCodeHandler(false);
        }
    }

    public static class Info {
        public String message;
    }

}
