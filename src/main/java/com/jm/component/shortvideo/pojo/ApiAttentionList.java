package com.jm.component.shortvideo.pojo;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.tiezi.data.Tiezi;

import java.util.List;

import org.json.JSONObject;

/**
 * One page of the followed-users feed: videos, posts, the cursor for the next page and whether
 * there is one ("1").
 */
public class ApiAttentionList extends BaseJsonData {
    public List<VideoDetail> item_list;
    public List<Tiezi> tiezis;
    public String last_score;
    public String has_next;
    public String first_empty_notice;
    public int list_style;

    @Override
    public void parse(JSONObject jsonobj) {
        super.parse(jsonobj);
        JSONObject data = jsonobj == null ? null : jsonobj.optJSONObject("data");
        if (data == null) {
            return;
        }
        ApiAttentionList page = JSON.parseObject(data.toString(), ApiAttentionList.class);
        if (page != null) {
            item_list = page.item_list;
            tiezis = page.tiezis;
            last_score = page.last_score;
            has_next = page.has_next;
            first_empty_notice = page.first_empty_notice;
            list_style = page.list_style;
        }
    }
}
