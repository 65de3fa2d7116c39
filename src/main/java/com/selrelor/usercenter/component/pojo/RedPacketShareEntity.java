/*
 * Maps a share response made of four parts: a header that shows an image, a video or a URL; a
 * promo line; a list of styled rule lines; and share info. Header.type is limited by the
 * HeaderType string annotation to three constants. Lint can check this where the field is
 * assigned, but fastjson does not enforce it when parsing.
 */
package com.selrelor.usercenter.component.pojo;

import android.support.annotation.StringDef;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class RedPacketShareEntity extends BaseRsp {

    public Header header;
    public PromoInfo promo_info;
    public List<Rule> rule;
    public ShareInfo share_info;

    public static final class Header {
        @StringDef({TYPE_IMG, TYPE_VIDEO, TYPE_URL})
        public @interface HeaderType {
        }

        public static final String TYPE_IMG = "img";
        public static final String TYPE_VIDEO = "video";
        public static final String TYPE_URL = "url";

        @JSONField(name = "img")
        public String img;
        @HeaderType
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "video_play_icon")
        public String videoPlayIcon;
    }

    public static final class PromoInfo {
        /**
         * color : #73C41C
         * font_size : 15px
         * txt : 注册成功，获得20元优惠券
         */
        public String color;
        /**
         * font_size is a String that includes its unit, as in the 15px sample. It must be parsed
         * before it can be used as a size.
         */
        public String font_size;
        public String txt;
    }

    public static final class Rule {
        /**
         * color : #555555
         * font_size : 6px
         * txt :
         */
        public String color;
        public String font_size;
        public String txt;
    }

    public static final class ShareInfo {

        public String desc;
        public String h5;
        public String img;
        public String timeline_qrcode_url;
        public String title;
        public String wxapp_path;
        public String wxapp_user;

    }
}
