/*
 * Top navigation block that fastjson fills from JSON, holding its own title, icon, colours and
 * type plus a list of Material entries. Each Material describes one navigation item with its text,
 * image, style and link fields. It also has an isSelect flag kept only in memory, and getPageFlag,
 * which reads the pageflag query parameter from its content URI.
 */
package com.selrelor.list.shoppe.model;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class NavTop {
    /**
     * These map to the nested NavTop.Material class below, not to NavPage.Material.
     */
    @JSONField(name = "material")
    public List<Material> materials;

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "title")
    public String title;

    @JMIMG
    @JSONField(name = "icon")
    public String icon;

    @JSONField(name = "sort")
    public String sort;

    @JSONField(name = "bg_color")
    public String bgColor;

    @JSONField(name = "title_color")
    public String titleColor;

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "title_color_ab")
    public String titleColorAb;

    @JSONField(name = "title_color_underline_ab")
    public String titleColorUnderline;

    @JSONField(name = "bg_color_ab")
    public String bgColorAb;

    @JSONField(name = "card_bg_color_ab")
    public String cardBgColorAb;


    public static class Material {

        @JSONField(name = "id")
        public String id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "words")
        public String words;//文字
        @JMIMG
        @JSONField(name = "img")
        public String img;//图片
        @JSONField(name = "type")
        public String type;//card view的类型
        @JSONField(name = "sort")
        public String sort;
        @JSONField(name = "url_content")
        public String urlContent;
        @JSONField(name = "material_style")
        public String materialStyle;    //交互类型
        @JSONField(name = "nav_img_rate")
        public String navImgRate;    //图片宽高比
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "buried_type")
        public String buriedType;
        @JSONField(name = "metro")
        public String metro;    //楼层楼梯跳转
        @JSONField(name = "card_id")
        public String cardId;
        @JSONField(name = "floatcard_location")
        public String floatcardLocation;    //悬浮窗位置 0：左下 1：右下
        @JSONField(name = "name_fontcolor")
        public String nameFontColor;//字体颜色
        @JSONField(name = "click_link")
        public String clickLink; //点击按钮链接
        @JSONField(name = "exposure_link")
        public String exposureLink;
        @JSONField(name = "bi_tag")
        public String biTag; //bi统计

        /**
         * 仅用于判断是否选中
         */
        public boolean isSelect = false;

        public String getPageFlag() {

            // Returns an empty string when content is null or empty; otherwise it returns whatever
            // getQueryParameter gives, which is null when the URI has no pageflag parameter.
            String pageFlag = "";
            if (TextUtils.isEmpty(content)) return pageFlag;

            Uri uri = Uri.parse(content);
            if (uri != null) {
                pageFlag = uri.getQueryParameter("pageflag");
            }
            return pageFlag;
        }


    }
}
