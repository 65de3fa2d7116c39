/*
 * Parses a JSON response whose data object carries is_baby_user and user_tag_id, after first
 * running the base class parse. It keeps is_baby_user on the handler. A non-empty user_tag_id is
 * written straight into SettingsManager under userTagId, which is why the constructor takes a
 * Context.
 */
package com.selrelor.login.loginbiz.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.SettingsManager;

import org.json.JSONObject;

/**
 * 是否是宝贝用户处理类
 */

public class ExtraSettingInfoHandler extends BaseJsonData {


    public Context mContext = null;
    public String code = "";
    public String message = "";
    public String is_baby_user = "";

    public ExtraSettingInfoHandler(Context context) {
        this.mContext = context;
    }


    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        // Without a data object, is_baby_user keeps its empty-string default and no setting is
        // written.
        if (null != response && null != response.optJSONObject("data")) {
            JSONObject jsonObject = response.optJSONObject("data");
            if (jsonObject != null) {
                this.is_baby_user = jsonObject.optString("is_baby_user");

                String userTagIdTemp = jsonObject.optString("user_tag_id");
                // An empty tag id, or a handler built with a null Context, leaves the stored
                // userTagId as it was.
                if (!TextUtils.isEmpty(userTagIdTemp) && mContext != null) {
                    SettingsManager settingsManager = new SettingsManager(mContext);
                    settingsManager.put("userTagId", userTagIdTemp);
                }
            }
        }
    }
}
