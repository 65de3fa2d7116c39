/*
 * Response model for sharing a red packet, extending BaseRsp. It holds styled promo text, a head
 * image in five width variants, a list of styled rule lines, and share info with description,
 * image, h5, wxapp_path, wxapp_user and title.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class RedPacketShareEntity extends BaseRsp {


    public PromoInfo promo_info;
    public HeadImg head_img;
    public List<Rule> rule;
    public ShareInfo share_info;

    public static final class PromoInfo {
        public String txt;
        public String font_size;
        public String color;
    }

    public static final class HeadImg {
        public String img_480;
        public String img_640;
        public String img_750;
        public String img_1080;
        public String img_1200;
    }

    public static final class Rule {
        public String font_size;
        public String txt;
        public String color;
    }

    public static final class ShareInfo {
        public String desc;
        public String img;
        public String h5;
        public String wxapp_path;
        public String wxapp_user;
        public String title;
    }


}
