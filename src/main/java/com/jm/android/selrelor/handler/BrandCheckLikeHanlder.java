/*
 * Parses the reply to a brand-favourite check. code and message go into public fields and into a
 * ResultData, and the data object supplies the brand id, the favourite count and the is_fav flag.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.response.ResultData;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * 检查品牌是否已经收藏
 */
public class BrandCheckLikeHanlder extends BaseJsonData {
    public boolean is_fav;
    public String fav_number;
    public String nNet;
    public String code;
    public String message;
    public String brand_id;
    public String server_current_time;
    public ResultData resultData;

    @Override
    public void parse(JSONObject jobj) {
        super.parse(jobj);
        if (jobj == null) {
            return;
        }

        // code becomes the ResultData result and message its message; both are "" when missing.
        code = jobj.optString("code");
        message = jobj.optString("message");
        resultData = new ResultData();
        resultData.setMessage(message);
        resultData.setResult(code);
        JSONObject json_data = jobj.optJSONObject("data");
        if (json_data != null) {
            try {
                brand_id = json_data.optString("brand_id");
                fav_number = json_data.optString("fav_number");
                // optBoolean gives true for a JSON true or the string "true", and false otherwise.
                is_fav = json_data.optBoolean("is_fav");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // nNet becomes "1" only when a data object was present; without one it keeps its
            // earlier value, null on a fresh handler.
            nNet = "1";
        }
    }
}
