/*
 * Describes a paged topic feed that fastjson maps from snake_case JSON keys onto public fields. It
 * carries a label header with an optional billboard and the feed's posts; hasMore turns the string
 * flag into a boolean for paging.
 */
package com.jm.android.selrelor.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.tiezi.data.Tiezi;

import java.util.ArrayList;
import java.util.List;

public class TopicBean {
    @JSONField(name ="has_next")
    public String hasNext;

    @JSONField(name = "label_info")
    public LabelInfo labelInfo;
    @JSONField(name = "last_score")
    public String  lastScore;

    /**
     * Starts as an empty list, so callers can iterate it without a null check unless something
     * assigns null.
     */
    public List<Tiezi> tiezis = new ArrayList<>();
    /**
     * True only when has_next is exactly "1"; a null, missing, "0" or any other string gives
     * false.
     */
    public boolean hasMore(){
        return "1".equals(hasNext);
    }

    /**
     * Header data for the topic label; counts and descriptions are kept as raw strings, not
     * numbers.
     */
    public static class LabelInfo {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "pic")
        public String pic;
        @JSONField(name = "origin_name")
        public String origin_name;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "discuss_num")
        public String discuss_num;
        @JSONField(name = "discuss_desc")
        public String discuss_desc;
        @JSONField(name = "view_num")
        public String view_num;
        @JSONField(name = "view_desc")
        public String view_desc;
        /**
         * Has no JSONField key and starts as an empty list.
         */
        public List<ShareInfo> shareInfos = new ArrayList<ShareInfo>();
        @JSONField(name = "billboard_cfg")
        public Billboard_cfg billboard_cfg;

        @JSONField(name = "gather_list_url")
        public String gather_list_url;

    }


    /**
     * Optional billboard entry under label_info; may stay null when the key is absent.
     */
    public static class Billboard_cfg {
        @JSONField(name = "icon")
        public String icon;
        @JSONField(name = "h5_url")
        public String h5_url;
    }

}
