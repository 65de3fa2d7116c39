/*
 * Fills the public string fields from a JSON response, reading code and message at the top level
 * and the other fields from the nested data object. The superclass parse runs first, and fields
 * are overwritten only when the JSON is non-null; any exception while reading is logged and leaves
 * the fields already set in place.
 */
package com.selrelor.share;

import com.jm.android.jumeisdk.AppLogger;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * Description: 第三方登录后的绑定信息解析
 */
public class ExtConnectInfoHandler extends BaseJsonData {
    public static final String TAG = "ExtConnectInfoHandler";

    public String result = "";
    public String message = "";
    public String code = "";
    public String uid = "";
    public String ext_user_id = "";
    public String need_bind = "";
    public String name = "";
    public String avatar = "";
    public String title = "";
    public String desc = "";

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (null != jsonObject) {
            try {
                code = jsonObject.optString("code");
                message = jsonObject.optString("message");
                JSONObject dataJson = jsonObject.optJSONObject("data");
                if (null != dataJson) {
                    // result becomes "1" only when a data object exists; otherwise it keeps its
                    // earlier value, "" on a new instance.
                    result = "1";
                    JSONObject userInfoJson = dataJson.optJSONObject("userInfo");
                    // uid prefers data.userInfo.uid and falls back to data.uid; e.g.
                    // {"data":{"userInfo":{"uid":"42"}}} gives uid "42", while missing keys read
                    // as "" through optString.
                    if (null != userInfoJson) {
                        uid = userInfoJson.optString("uid");
                    } else {
                        uid = dataJson.optString("uid");
                    }

                    ext_user_id = dataJson.optString("ext_user_id");
                    need_bind = dataJson.optString("need_bind");
                    name = dataJson.optString("name");
                    avatar = dataJson.optString("avatar");

                    title = dataJson.optString("title");
                    desc = dataJson.optString("desc");
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.getInstance().debug(TAG, "返回的绑定用户的数据出错");
            }
        }
    }
}
