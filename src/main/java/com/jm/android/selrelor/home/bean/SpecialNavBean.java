/*
 * Maps a navigation block from JSON through fastjson, with colours, title, icon, tracking values
 * and a list of Material tabs. Material carries display, link and tracking fields plus isSelect
 * and position, which have local defaults. SpecialRecommendAdapter builds its category statistic
 * from a Material's position and name. getPageFlag reads the pageflag query parameter from the
 * content link.
 */
package com.jm.android.selrelor.home.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 首页精选推荐导航块信息
 */
public class SpecialNavBean implements Serializable {
    @JSONField(name = "bg_color")
    public String bgColor;
    @JSONField(name = "bg_color_ab")
    public String bgColorAb;
    @JSONField(name = "title_color")
    public String titleColor;
    @JSONField(name = "title_color_ab")
    public String titleColorAb;
    @JSONField(name = "title")
    public String title;
    @JMIMG
    @JSONField(name = "icon")
    public String icon;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "sort")
    public String sort;
    @JSONField(name = "sellparams")
    public String sellparams;
    @JMIMG
    @JSONField(name = "land_banner_img")
    public String land_banner_img;
    @JSONField(name = "title_color_underline_ab")
    public String titleColorUnderline;
    @JSONField(name = "material")
    public List<Material> materials;
    @JSONField(name = "card_bg_color")
    public String cardBgColor;// 卡片背景色

    public static class Material implements Serializable {
        @JMIMG
        @JSONField(name = "img")
        public String img;
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "sort")
        public String sort;
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "words")
        public String words;
        @JSONField(name = "metro")
        public String metro;
        @JSONField(name = "bi_tag")
        public String biTag;
        @JSONField(name = "url_content")
        public String urlContent;//链接前缀
        @JSONField(name = "card_id")
        public String cardId;
        @JSONField(name = "exposure_link")
        public String exposureLink;//曝光
        @JSONField(name = "click_link")
        public String clickLink;//点击
        @JSONField(name = "nav_img_rate")//卖场图片比例
        public String navImgRate;

        @JSONField(name = "material_style")
        public String materialStyle;
        @JSONField(name = "buried_type")
        public String buriedType;
        @JSONField(name = "floatcard_location")
        public String floatcardLocation;//悬浮入口位置
        /**
         * 卖场标题颜色
         */
        @JSONField(name = "name_fontcolor")
        public String nameFontColor;


        public boolean isSelect = false;//是否选中
        /**
         * Used with name to build the category value in SpecialRecommendAdapter's tracking
         * parameters.
         */
        public int position = 0;//位置

        /**
         * Returns "" when content is empty, but null when content parses and lacks a pageflag
         * parameter; content must be a hierarchical URI, since Uri.getQueryParameter throws on
         * opaque ones.
         */
        public String getPageFlag(){
            String pageflag = "";
            if(!TextUtils.isEmpty(this.content)){
                Uri uri = Uri.parse(this.content);
                if (uri != null) {
                    pageflag = uri.getQueryParameter("pageflag");
                }
            }
            return pageflag;
        }
    }
}
