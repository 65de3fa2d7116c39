/*
 * Shared page settings that fastjson fills from JSON, with each field mapped from the key named in
 * its @JSONField annotation. They include recommendation materials, a brand list with its styling,
 * floor entries with their selected style, a default city, a follow switch and a title, and
 * IShoppeView.updateCommon accepts the result. Nested static classes hold the grouped style data,
 * so each nested JSON object must match the shape of its class.
 */
package com.selrelor.list.shoppe.model;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CountersCommon {


    /**
     * Reuses NavPage.Material here and BrandItem below, so these entries carry the same fields as
     * in those models.
     */
    @JSONField(name = "shoppe_recommend")
    public List<NavPage.Material> shoppeRecommends;


    @JSONField(name = "brand_info")
    public List<BrandItem> brandInfos;

    @JSONField(name = "brand_style")
    public BrandStyle brandStyle;

    @JSONField(name = "floor_info")
    public List<FloorInfo> floorInfos;


    @JSONField(name = "floor_select_style")
    public FloorSelectStyle floorSelectStyle;

    @JSONField(name = "default_city")
    public String defaultCity;
    /**
     * Stored as an int, so JSON without shoppe_fav_onoff leaves it at 0.
     */
    @JSONField(name = "shoppe_fav_onoff")
    public int isOpenFollow;
    @JSONField(name = "shoppe_title")
    public String shoppeTitle;


    public static class BrandStyle {

        @JSONField(name = "brand_title")
        public String brandTitle;//品牌墙“已选品牌字样”

        @JSONField(name = "brand_color_select")
        public String brandSelectColor;//选择品牌色

        /**
         * An int field, so it is 0 when select_max_num is absent.
         */
        @JSONField(name = "select_max_num")
        public int selectMaxNum;//品牌限制数

        @JSONField(name = "select_brand_bg")
        public SelectStyle selectStyle;


        @JMIMG
        @JSONField(name = "more_brand_img")
        public String moreBrandImg;//更多品牌图片

        public static class SelectStyle {

            @JSONField(name = "font_color")
            public String selectFontColor;// 已选品牌字体

            /**
             * Held as a double, unlike FloorSelectStyle.fontSize, which is an int, so fractional
             * sizes are kept.
             */
            @JSONField(name = "font_size")
            public double selectFontSize;
        }

    }

    public static class FloorInfo {
        @JMIMG
        @JSONField(name = "img")
        public String img;
        @JSONField(name = "page_label")
        public String pageLabel;//楼层名
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "url_content")
        public String urlContent;
        @JSONField(name = "category_id")
        public String categoryId;
    }

    public static class FloorSelectStyle {

        @JSONField(name = "font_size")
        public int fontSize;

        @JSONField(name = "font_color")
        public String fontColor;

        @JSONField(name = "bg_color")
        public String bgColor;

        @JSONField(name = "font_desc")
        public String fontDesc;
    }
}
