/*
 * Parses one entry of a post list when the list's data_type is "1": ids, author name, icon and
 * face, text, product name, praise count and status, two schemes and an optional image. Every
 * field except image is assigned on each parse.
 */
package com.selrelor.girls.multcomment.data;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.selrelor.girls.comment.data.CommentImage;

import org.json.JSONObject;

public class Post implements IParser {
    public String comment_id;
    public String product_id;
    public String user_id;
    public String content;
    public CommentImage image;
    public String user_name;
    public String user_icon;
    public String user_face;
    public String praise_count;
    public String praise_status;
    public String scheme;
    public String user_scheme;
    public String product_name;

    @Override
    public void parse(JSONObject Object) {
        comment_id = NetParseHelper.getString(Object, "comment_id");
        product_id = NetParseHelper.getString(Object, "product_id");
        user_id = NetParseHelper.getString(Object, "user_id");
        user_name = NetParseHelper.getString(Object, "user_name");
        user_icon = NetParseHelper.getString(Object, "user_icon");
        // The response key is face, not user_face.
        user_face = NetParseHelper.getString(Object, "face");
        content = NetParseHelper.getString(Object, "content");
        product_name = NetParseHelper.getString(Object, "product_name");
        praise_count = NetParseHelper.getString(Object, "praise_count");
        praise_status = NetParseHelper.getString(Object, "praise_status");
        scheme = NetParseHelper.getString(Object, "scheme");
        user_scheme = NetParseHelper.getString(Object, "user_scheme");
        JSONObject imageJson = NetParseHelper.getJSONObject(Object, "image");
        if (imageJson != null) {
            // image is set only when an image object is present, so otherwise it stays null on a
            // fresh object and keeps any earlier value on a reused one.
            image = NetParseHelper.parseBean(imageJson, new CommentImage());
        }

    }

}
