/*
 * Reads the data block of a send-code response into public fields after the base class parse, then
 * logs three of them under TAG. When data is absent the fields keep their Java defaults: null
 * strings, 0 and false.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendCodeHandler extends BaseJsonData {
    
    public static final String TAG = SendCodeHandler.class.getCanonicalName();
    public static class Info {
        public String message;
    }
    
    public Context mContext;
    
    JSONArray objs;
    JSONObject obj;
    public String max_verify_code_length;
    /**
     * Converted with ToolsDefault.parseInt from the string form of show_not_recieve_time.
     */
    public int show_not_recieve_time;
    public boolean show_not_recieve;
    /**
     * Holds the data.action string, not a flag.
     */
    public String show_img_code;
    
    public Info info = null;
    
    public SendCodeHandler() {}
    
    public SendCodeHandler(Context context) {
        mContext = context;
    }
    
    @Override
    public void parse(JSONObject object) {
        // The base parse runs before the null check, so it also sees a null object.
        super.parse(object);
        if (object == null) {
            return;
        }
        if (object == null) {
            return;
        }

        obj = object.optJSONObject("data");
        if (obj != null) {
            show_img_code = obj.optString("action");
            max_verify_code_length = obj.optString("max_verify_code_length");
            show_not_recieve_time =
                    ToolsDefault.parseInt(obj.optString("show_not_recieve_time"));
            // True only when the value is exactly "1"; "true", "01" or a missing key all give
            // false.
            show_not_recieve = "1".equals(obj.optString("show_not_recieve"));

            LogManager.getInstance().logInfo(TAG, "max_verify_code_length : "
                    + max_verify_code_length);
            LogManager.getInstance().logInfo(TAG, "show_not_recieve_time : "
                    + show_not_recieve_time);
            LogManager.getInstance().logInfo(TAG, "show_not_recieve : "
                    + show_not_recieve);
        }
    }

}
