/*
 * Response for a follow action. It can be filled by fastjson through its fields, or by hand
 * through parse(JSONObject), which covers fewer fields.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class FollowResponse extends BaseRsp implements IParser,Serializable{

    public String is_attention;

    public String user_info_complete;
    public String uid;
    /**
     * Under fastjson, live_level_text is also accepted as an alternate key.
     */
    @JSONField(alternateNames = "live_level_text")
    public String liveGrade;
    public List<HotsEntity> hots;

    public static class HotsEntity{
        public String anchorId;
        public String hot;
        public String totalHot;
        public String isAttention;
    }

    /**
     * Reads only is_attention, uid and live_level_text. user_info_complete and hots are left
     * untouched on this path.
     */
    @Override
    public void parse(JSONObject json) {
        this.is_attention = NetParseHelper.getString(json, "is_attention");
        this.uid = NetParseHelper.getString(json, "uid");
        this.liveGrade = NetParseHelper.getString(json, "live_level_text");
    }
}
