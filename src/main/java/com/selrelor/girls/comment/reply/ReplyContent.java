/*
 * Parses the server response to a posted reply into three fields: the poster as a User, the new
 * comment's id and its add date string. The superclass does its own parsing first.
 */
package com.selrelor.girls.comment.reply;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;
import com.selrelor.girls.multcomment.data.User;

import org.json.JSONObject;

public class ReplyContent extends NetResponse {
    public User user;
    public String id;
    public String add_date;

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        JSONObject user_info = NetParseHelper.getJSONObject(data,"user_info");
        // The User is filled from the nested user_info object, using a fresh User instance on each
        // parse.
        user = NetParseHelper.parseBean(user_info,new User());
        id = NetParseHelper.getString(data,"id");
        add_date = NetParseHelper.getString(data,"add_date");
    }
}
