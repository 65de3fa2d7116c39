/*
 * Maps a paged short-video card from JSON through fastjson: @JSONField names bind snake_case keys
 * to these fields, and unannotated fields such as page bind under their own names. Each ShortVideo
 * in item_list nests an Author, a Product and a BaseParams title, and Author reuses BaseParams for
 * its name and follow values.
 */
package com.jm.android.selrelor.pojo;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.home.bean.HomeCard;

import java.util.List;

public class ShortVideoCardBean {


    @JSONField(name = "ab_test")
    public String abTest;
    @JSONField(name = "card_id")
    public String cardId;

    @JSONField(name = "pagination_cache_key")
    public String paginationCacheKey;

    /**
     * Paging counts arrive and stay as strings, so callers must parse them before doing
     * arithmetic.
     */
    @JSONField(name = "item_count")
    public String itemCount;

    @JSONField(name = "item_per_page")
    public String itemPerPage;

    @JSONField(name = "page_count")
    public String pageCount;

    public String page;


    @JSONField(name = "page_key")
    public String pageKey;

    @JSONField(name = "item_list")
    public List<ShortVideo> shortVideos;


    /**
     * Shared text block with its own background color and font color strings.
     */
    public static class BaseParams {
        public String desc;

        @JSONField(name = "background_color")
        public String backgroundColor;

        @JSONField(name = "font_color")
        public String fontColor;

        public String type;
    }

    public static class ShortVideo extends HomeCard{

        public Author author;

        /**
         * Image height and width stay strings, taken from img_h and img_w.
         */
        @JSONField(name = "img_h")
        public String height;

        @JMIMG
        public String icon;

        @JMIMG
        public String img;

        public Product product;

        public String scheme;

        public BaseParams title;

        public String type;

        @JSONField(name = "video_id")
        public String videoId;

        @JSONField(name = "img_w")
        public String width;
    }

    public static class Author {
        @JSONField(name = "author_id")
        public String authorId;

        public BaseParams follow;
        public String icon;

        public BaseParams name;

        public String scheme;
    }

    public static class Product {
        @JSONField(name = "item_id")
        public String itemId;

        public String status;

        public String type;
    }
}
