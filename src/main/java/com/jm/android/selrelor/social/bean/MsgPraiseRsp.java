/*
 * Response for one page of praise messages: the paging token in max and the praise entries, which
 * MsgListBindData reads to fill MsgPraiseAdapter.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.component.shortvideo.pojo.VideoDetail;

import java.util.List;

public class MsgPraiseRsp extends BaseRsp {
    /**
     * Stored as the next paging token; a null praise list is treated as an empty page.
     */
    public String max;
    public List<PraiseEntity> praise;

    /**
     * One praise entry with sender details, the praised post's picture and type, and optional
     * video details.
     */
    public static class PraiseEntity {
        public String msg;
        public String grade;
        public String nickname;
        public String uid;
        public String show_id;
        public String send_date;
        @JMIMG
        public String avatar;
        @JMIMG
        public String major_pic;
        public String vip;
        @JMIMG
        public String vip_logo;

        public String post_type;

        public VideoDetail new_video_info;
    }
}
