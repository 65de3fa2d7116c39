package com.selrelor.girls.product;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the comment products call: the product cards of the comments asked for, in the
 * order of the data array. The list is the caller's to change.
 */
public class CommentProductHandler extends NetResponse {

    public List<GirlsCommentProduct> commentProductList = new ArrayList<>();

    @Override
    protected void parseData(JSONArray jsonArray) {
        super.parseData(jsonArray);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = NetParseHelper.getJSONObject(jsonArray, i);
            if (item != null) {
                commentProductList.add(NetParseHelper.parseBean(item, new GirlsCommentProduct()));
            }
        }
    }
}
