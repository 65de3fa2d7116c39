/*
 * Parses a social-platform connect response into public string fields. BaseJsonData.parse handles
 * the object first, then code and message are copied from the top level and the user and binding
 * details from the data object. Fields start as empty strings and keep that value when a key or
 * the data object is absent.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class ExtConnectInfoHandler extends BaseJsonData {
    public static final String TAG = "ExtConnectInfoHandler";
    //有data时为1
    public String result = "";

    //提示信息
    public String message = "";

    public String code = "";

    public String uid = "";

    //第三方社交平台user_id
    public String ext_user_id = "";

    //是否需要绑定
    public String need_bind = "";

    public String name = "";
    public String avatar = "";

    public String title = "";
    public String desc="";

    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            try {
                code = object.optString("code");
                message = object.optString("message");

                //设置数据
                JSONObject resultObj = object.optJSONObject("data");
                if (resultObj != null) {
                    // result is set to 1 only here, so it stays empty for a response that has no
                    // data object.
                    result = "1";
                    //获取uid
                    JSONObject userInfoObj = resultObj.optJSONObject("userInfo");
                    // uid prefers data.userInfo.uid and falls back to data.uid when userInfo is
                    // not an object.
                    if (userInfoObj != null) {
                        uid = userInfoObj.optString("uid");
                    } else {
                        uid = resultObj.optString("uid");
                    }

                    ext_user_id = resultObj.optString("ext_user_id");
                    need_bind = resultObj.optString("need_bind");
                    name = resultObj.optString("name");
                    avatar = resultObj.optString("avatar");
                    title = resultObj.optString("title");
                    desc=resultObj.optString("desc");
                }

            } catch (Exception e) {
                // Any exception is printed and logged; fields read before it keep their new values
                // and the rest keep their old ones.
                e.printStackTrace();
                LogManager.getInstance().logInfo(TAG,"返回的绑定用户的数据出错");
            }
        }
    }
}
