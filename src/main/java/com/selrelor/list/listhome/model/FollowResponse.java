/*
 * Response model with two ways to fill it. parse reads is_attention, uid and liveGrade from a
 * JSONObject through NetParseHelper. fastjson binding can fill every public field and accepts
 * live_level_text as an alternate name for liveGrade. parse does not set user_info_complete or
 * hots.
 */
package com.selrelor.list.listhome.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class FollowResponse extends BaseRsp implements IParser, Serializable{

    public String is_attention;

    @JSONField(alternateNames = "live_level_text")
    public String liveGrade;

    public String uid;

    public String user_info_complete;

    public List<HotsEntity> hots;

    @Override
    public void parse(JSONObject response) {

        is_attention = NetParseHelper.getString(response, "is_attention");

        uid = NetParseHelper.getString(response, "uid");

        // Reads the same key that the JSONField alternate name maps, so both fill paths agree on
        // liveGrade.
        liveGrade = NetParseHelper.getString(response, "live_level_text");
    }

    public static class HotsEntity {

        public String anchorId;

        public String hot;

        public String isAttention;

        public String totalHot;
    }
}
