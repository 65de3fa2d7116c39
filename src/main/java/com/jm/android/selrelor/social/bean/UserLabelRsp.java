/*
 * Holds a list of labels, each with its name, picture, attention and use counts, and a nested list
 * of shows tied to that label. A separate top-level max value is also kept as a string.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class UserLabelRsp extends BaseRsp {

    /**
     * Kept as a string, so any numeric limit it carries must be parsed before use.
     */
    public String max;

    public List<LabelsEntity> labels;

    public static class LabelsEntity {
        public String id;
        public String name;
        @com.alibaba.fastjson.annotation.JMIMG
        public String pic;
        public String attention_count;
        public String use_count;

        /**
         * The show entries linked to this label, each with its own post type, id and major
         * picture.
         */
        public List<ShowsEntity> shows;


        public static class ShowsEntity {
            public String post_type;
            public String id;
            @com.alibaba.fastjson.annotation.JMIMG
            public String major_pic;
        }
    }
}
