/*
 * Maps a paged list of show posts: max plus shows, where each Shows entry carries post text, image
 * and video fields, a poster UserInfo, a list of nine-grid picture entries and a list of attached
 * Products. Counts, sizes, durations and flags are all kept as strings, so callers parse them
 * where numbers are needed.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class SocialClothesRsp extends BaseRsp {
    public String max;
    public List<Shows> shows;

    public static class Shows {
        /**
         * 推荐属性 1直接推荐 2前端展开
         */
        public String post_property;
        public String create_time;
        public String description;
        @JMIMG
        public String major_pic;
        public List<MajorPicJgg> major_pic_jgg;
        public String title;
        public String aspect_ratio;
        public String id;
        @JMIMG
        public String url;
        public String is_attention;
        public UserInfo user_info;
        public String time_des;
        public String duration;
        public String video_time;
        public String video_url;
        public String video_h;
        public String video_w;
        public String post_type;
        public List<Products> products;

        public static class MajorPicJgg {
            /**
             * The url field is typed with SocialDetailRsp.MajorPicJgg.UrlBean, so it has the same
             * small_img and large_img shape as the detail response.
             */
            public SocialDetailRsp.MajorPicJgg.UrlBean url;

            public static class UrlBean implements Serializable {
                public String small_img;
                public String large_img;
            }
        }

        public static class UserInfo {
            @JMIMG
            public String avatar;
            public String live_level;
            public String uid;
            public String vip;
            public String nickname;
            public String grade;
            @JMIMG
            public String vip_logo;
        }


        /**
         * A product attached to a post; prices and sale flags stay as strings as sent, with no
         * numeric parsing in this class.
         */
        public static class Products {
            public String showCategory;
            public String cartType;
            public String sellable;
            public String name;
            public String jm_mall;
            public String itemId;
            public String saleType;
            public String marketPrice;
            public String price;
            @JMIMG
            public String image;
            public String hashId;
            public String productId;
        }

    }


}
