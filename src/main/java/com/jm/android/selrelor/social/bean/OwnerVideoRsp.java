/*
 * Response for one page of a user's videos: a paging token in max and per-video details such as
 * counts, labels, duration, video address and aspect ratio.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;

public class OwnerVideoRsp extends BaseRsp {

    public String max;
    /**
     * Counts and flags in each entry are kept as strings, as the JSON provides them.
     */
    public ArrayList<OwnerVideoInfo> shows;

    public static class OwnerVideoInfo {
        public String id;
        public String user_id;
        public String nickname;
        public String comment_count;
        public String praise_count;
        public String share_count;
        public String is_praise;
        public String share_url;
        public String description;
        public ArrayList<SocialLabel> labels;
        public String duration;
        public String video_url;
        @JMIMG
        public String major_pic;
        public String aspect_ratio;

    }
}
