/*
 * Parses the reply to a third-party account bind or connect request by hand with org.json, after
 * the base class has parsed it. code and message come from the top level, and the other fields
 * from the nested "data" object. When "data" is absent those fields keep their initial values.
 * isNewRegister reads loginType to tell whether the bind also registered a new account.
 */
package com.selrelor.login.loginbiz.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class NewExtConnectInfoHandler extends BaseJsonData {
    public static final String TAG = "ExtConnectInfoHandler";

    /**
     * These four start as "" so callers see an empty string rather than null before parse; the
     * others start null.
     */
    public String message = "";
    public String code = "";
    @JSONField(name = "uid")
    public String uid = "";
    @JSONField(name = "need_set_nick_name")
    public String need_set_nick_name = "";
    @JSONField(name = "nickname")
    public String nickname;
    @JSONField(name = "title_desc")
    public String titleDesc;
    @JSONField(name = "page_url")
    public String pageUrl;
    @JSONField(name = "page_text")
    public String pageText;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "login_type")
    public String loginType;

    /**
     * 是否是第一次绑定并且注册的用户
     */
    public boolean isNewRegister() {
        // TextUtils.equals treats a null loginType as not equal, so it returns false before parse.
        return TextUtils.equals(loginType, "bind_register");
    }

    @Override
    public void parse(JSONObject rspObj) {
        super.parse(rspObj);
        try {
            if (null != rspObj) {
                // optString yields "" for a missing key, so a reply without "code" leaves code
                // empty, not null.
                code = rspObj.optString("code");
                message = rspObj.optString("message");
                JSONObject resultObj = rspObj.optJSONObject("data");
                if (null != resultObj) {
                	uid = resultObj.optString("uid");
                	need_set_nick_name = resultObj.optString("need_set_nick_name");
                    nickname = resultObj.optString("nickname");
                    titleDesc = resultObj.optString("title_desc");
                    pageUrl = resultObj.optString("page_url", "");
                    pageText  = resultObj.optString("page_text", "");
                    text  = resultObj.optString("text", "");
                    loginType  = resultObj.optString("login_type", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logInfo(TAG, "返回的绑定用户的数据出错");
        }
    }
}
