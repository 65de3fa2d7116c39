/*
 * Parses one page of a post list: a favourite summary, a paging flag and entries whose type
 * depends on data_type. The value "1" fills posts with Post, "2" fills postsNew with PostNew, and
 * any other value leaves both lists empty.
 */
package com.selrelor.girls.multcomment.data;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostContent extends NetResponse {
    public String fav_text;
    public String hasNext;
    public String data_type;
    public PostFav postFav = new PostFav();
    public List<Post> posts = new ArrayList<Post>();
    public List<PostNew> postsNew = new ArrayList<PostNew>();
    public boolean hasMore;

    @Override
    public void parseData(JSONObject jsonData) {
        fav_text = NetParseHelper.getString(jsonData, "fav_text");
        data_type = NetParseHelper.getString(jsonData, "data_type");
        hasNext = NetParseHelper.getString(jsonData, "has_next");
        // hasMore is true only for the exact string "1".
        if (hasNext.equals("1")) {
            hasMore = true;
        } else {
            hasMore = false;
        }

        // PostFav reads its keys from the top level of the same response, not from a nested
        // object.
        postFav.parse(jsonData);
        JSONArray list = NetParseHelper.getJSONArray(jsonData, "list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = NetParseHelper.getJSONObject(list, i);
                if (object != null) {
                    // data_type is read once above and applies to every entry in list.
                    if (data_type.equals("1")) {
                        Post javaBean = NetParseHelper.parseBean(object, new Post());
                        posts.add(javaBean);
                    } else if (data_type.equals("2")) {
                        PostNew javaBean = NetParseHelper.parseBean(object, new PostNew());
                        postsNew.add(javaBean);
                    }
                }
            }
        }

    }

}
