/*
 * Reads a user profile from JSON, including avatar and badge images, and an author flag.
 */
package com.selrelor.girls.multcomment.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import org.json.JSONObject;

public class User implements IParser {
    public String uid;
    public String vip;
    public String nickname;
    public String grade;//等级
    public String avatar;
    public String signature;
    public String user_scheme;
    public String vip_logo;
    public String auth_logo;//认证logo
    public boolean isAuthor;//是否是导购达人

    @Override
    public void parse(JSONObject object) {
        uid = NetParseHelper.getString(object, "uid");
        vip = NetParseHelper.getString(object, "vip");
        nickname = NetParseHelper.getString(object, "nickname");
        grade = NetParseHelper.getString(object, "grade");
        signature = NetParseHelper.getString(object, "signature");
        user_scheme = NetParseHelper.getString(object, "user_scheme");
        JSONObject avatarObj = NetParseHelper.getJSONObject(object, "avatar");
        // The avatar may arrive either as an object of image variants or as a plain string. The
        // default-key lookup is tried first, and the plain "avatar" string is used only when that
        // gives an empty result.
        avatar = NetParseHelper.getStringByDefaultKey(avatarObj);
        if (TextUtils.isEmpty(avatar)) {
            avatar = NetParseHelper.getString(object, "avatar");
        }
        JSONObject logoObj = NetParseHelper.getJSONObject(object, "vip_logo");
        // Both logos are read only in the object form, with no plain-string fallback like the
        // avatar has.
        vip_logo = NetParseHelper.getStringByDefaultKey(logoObj);

        JSONObject authLogoObj = NetParseHelper.getJSONObject(object, "auth_logo");
        auth_logo = NetParseHelper.getStringByDefaultKey(authLogoObj);

        // true only when "is_author" is exactly "1".
        isAuthor = "1".equals(NetParseHelper.getString(object, "is_author"));
    }

}
