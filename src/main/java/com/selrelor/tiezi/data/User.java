/*
 * Maps a user JSON object onto public fields through NetParseHelper. Some fields have fallbacks:
 * nickname comes from "user_name" when that key is present, otherwise from "nickname". Avatar, VIP
 * logo and author logo are read from nested objects through their default key, and only the avatar
 * falls back to a plain string. The author flag becomes a boolean.
 */
package com.selrelor.tiezi.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import org.json.JSONObject;

public class User implements IParser {

    public String uid;
    public String avatar;
    public String vip;
    public String nickname;
    public String fans_count;
    public String fans_count_desc;
    public String grade;
    public String loginTime;
    public String signature;
    public String recommend_desc;
    public String user_scheme;
    public String vip_logo;
    public String auther_logo;
    public boolean isAuthor;

    @Override
    public void parse(JSONObject dataJsonObj) {
        uid = NetParseHelper.getString(dataJsonObj, "uid");
        vip = NetParseHelper.getString(dataJsonObj, "vip");
        nickname = NetParseHelper.getString(dataJsonObj, "nickname");
        // has() checks only that the key exists, so a present "user_name" replaces the "nickname"
        // value even when it is empty.
        if (dataJsonObj.has("user_name")) {
            nickname = NetParseHelper.getString(dataJsonObj, "user_name");
        }
        fans_count = NetParseHelper.getString(dataJsonObj, "fans_count");
        fans_count_desc = NetParseHelper.getString(dataJsonObj, "fans_count_desc");

        grade = NetParseHelper.getString(dataJsonObj, "grade");
        signature = NetParseHelper.getString(dataJsonObj, "signature");
        recommend_desc = NetParseHelper.getString(dataJsonObj, "recommend_desc");
        user_scheme = NetParseHelper.getString(dataJsonObj, "user_scheme");
        // The avatar may arrive either as a nested object or as a plain string. The nested form is
        // tried first, and the string is read only when that yields an empty value.
        JSONObject jsonObject = NetParseHelper.getJSONObject(dataJsonObj, "avatar");
        avatar = NetParseHelper.getStringByDefaultKey(jsonObject);
        if(TextUtils.isEmpty(avatar)){
            avatar = NetParseHelper.getString(dataJsonObj , "avatar");
        }
        JSONObject jsonObject1 = NetParseHelper.getJSONObject(dataJsonObj, "vip_logo");
        vip_logo = NetParseHelper.getStringByDefaultKey(jsonObject1);
        JSONObject jsonObject2 = NetParseHelper.getJSONObject(dataJsonObj, "auth_logo");
        auther_logo = NetParseHelper.getStringByDefaultKey(jsonObject2);

        // Only the exact string "1" marks an author; "0", a missing key or any other text gives
        // false.
        isAuthor = "1".equals(NetParseHelper.getString(dataJsonObj, "is_author"));
    }
}
