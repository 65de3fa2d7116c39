/*
 * Maps a label's detail page: its info, the users who used it, a user count and a share URL.
 * onParsed copies the string counsel_count into the int counselCount so callers can use it as a
 * number.
 */
package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 标签实体类
 */
public class SocialLabelDetailRsp extends BaseRsp {

    public String share_url;

    public List<UsersEntity> users;
    public LabelInfoEntity label_info;
    public String user_count;

    public static class UsersEntity {
        public String uid;
        @JMIMG
        public String avatar;
        public String grade;
        @JMIMG
        public String vip_logo;
        public String vip;
    }

    public static class LabelInfoEntity implements Serializable{
        public String name;
        public String black_list;
        public String id;
        @JMIMG
        public String pic;
        public String use_count;
        public String praise_count;
        public String attention_count;
        public String type;
        public String description;
        public String is_attention;
        public String total_count;
        public String hot_count;
        public String share_url;
        public String counsel_count;
        public int counselCount;
    }


    @Override
    public void onParsed() {
        super.onParsed();
        // counselCount stays 0 when label_info or counsel_count is missing; for example, "12"
        // becomes 12, and text that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException.
        if(label_info != null && !TextUtils.isEmpty(label_info.counsel_count)){
            label_info.counselCount = Integer.valueOf(label_info.counsel_count);
        }

    }
}
