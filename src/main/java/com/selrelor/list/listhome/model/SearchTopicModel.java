/*
 * Model of one search result post: its type, content, scheme links, small and large image, praise
 * state, author and an optional video. The three constants give string values for image, video and
 * product kinds. Images carry integer pixel sizes, while the video's sizes are strings.
 */
package com.selrelor.list.listhome.model;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class SearchTopicModel extends BaseRsp {
    public static final String TEXT_POST = "image";
    public static final String VIDEO_POST = "video";
    public static final String PRODUCT = "product";




    public String app_owen_data;
    public String content;
    public String creat_time;
    public String detail_comment_scheme;
    public String detail_scheme;
    public String item_id;
    public Img large_img;
    public Praise mutual;
    public Img small_img;
    public String type;
    public UsersEntity user_info;

    public VideoEntity video;

    /**
     * is_praise and praise_count are kept as strings, as received.
     */
    public static class Praise extends BaseRsp {
        public String is_praise;
        public String praise_count;
    }

    /**
     * img is marked JMIMG with UnitPx false; width and height stay 0 when absent.
     */
    public static class Img extends BaseRsp {
        public int height;
        @JMIMG(UnitPx = false)
        public String img;
        public int width;

    }

    /**
     * Every field is a string, so width and height must be parsed before any arithmetic.
     */
    public static class VideoEntity extends BaseRsp {

        /**
         * cover_url
         */
        @JMIMG(UnitPx = false)
        public String cover_url;

        /**
         * height
         */
        public String height;

        /**
         * is_auto_play
         */
        public String is_auto_play;

        /**
         * schema
         */
        public String schema;

        /**
         * video_url
         */
        public String video_url;

        /**
         * width
         */
        public String width;
    }

    /**
     * Author of the post; avatar and vip_logo carry JMIMG with its default settings, unlike the
     * UnitPx false images above.
     */
    public static class UsersEntity extends BaseRsp {
        @JMIMG
        public String avatar;

        public String auth_logo;

        public String uid;

        public String user_name;


        public String user_scheme;

        @JMIMG
        public String vip_logo;

    }

}
