/*
 * A page of cards that fastjson fills from JSON. Each CardList is a DataEntity that carries its
 * type, styling, links and a list of Material entries. Material holds one item's image, title,
 * links and an optional Text list, and Text holds a title and subtitle with colours and a link.
 * CardList.getCategoryId pulls the category_id value out of the card's more string, and
 * Material.isNull reports a material whose core fields are all unset.
 */
package com.selrelor.list.shoppe.model;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class NavPage {

    @JSONField(name = "card_list")
    public List<CardList> cardLists = new ArrayList<>();

    /**
     * Extends DataEntity, so each card also carries the type field mapped from the type key.
     */
    public static class CardList extends DataEntity {
        @JSONField(name = "ab")
        public String ab;

        @JSONField(name = "card_bg_color")
        public String cardBgColor;

        @JSONField(name = "card_bg_img")
        public String cardBgImg;

        @JSONField(name = "id")
        public String id;
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "title")
        public String title;//卡片的标题
        @JMIMG
        @JSONField(name = "icon")
        public String icon;
        @JSONField(name = "bg_color")
        public String bgColor;//区块标题的背景色（卡片的标题背景色）
        @JSONField(name = "title_color")
        public String title_color;//区块标题的字体颜色
        @JSONField(name = "more")
        public String more;
        @JSONField(name = "call")
        public String call;
        @JSONField(name = "banner_height")
        public String banner_height;
        @JSONField(name = "columns")
        public String columns;
        @JSONField(name = "sort")
        public String sort;

        @JSONField(name = "material")
        public List<Material> materials;

        public NavTop navTop;
        public List<BrandItem> brandItems;

        /**
         * 从 more 中取出 category_id 的值
         */
        public String getCategoryId() {
            // The result is an empty string, never null, when no value is found.
            String categoryId = "";
            // The contains check only filters; the value itself must come from a piece that starts
            // with category_id.
            if (more == null || !more.contains("category_id"))
                return categoryId;

            // With &, every piece is checked and the last match wins. For example,
            // "a=1&category_id=42" splits into "a=1" and "category_id=42", and the second piece
            // yields "42".
            if (more.contains("&")) {
                String[] split = more.split("&");
                for (String s : split) {
                    // Matching is by prefix alone, so a piece such as category_ids=3 also matches.
                    if (s.startsWith("category_id")) {
                        String[] split1 = s.split("=");
                        // String.split drops trailing empty strings, so "category_id=" gives one
                        // element and categoryId stays empty, while "category_id=5=6" gives "5".
                        if (split1.length > 1) {
                            categoryId = split1[1];
                        }
                    }
                }
            } else {
                // Without &, the whole string must start with category_id, so "page?category_id=3"
                // gives an empty result.
                if (more.startsWith("category_id")) {
                    String[] split1 = more.split("=");
                    if (split1.length > 1) {
                        categoryId = split1[1];
                    }
                }
            }
            return categoryId;
        }

    }

    public static class Material {

        @JSONField(name = "id")
        public String id;
        @JSONField(name = "card_id")
        public String cardId;
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "name")
        public String name;
        @JMIMG
        @JSONField(name = "img")
        public String img;
        @JSONField(name = "style")
        public String style;
        @JSONField(name = "sort")
        public String sort;
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "title_color")
        public String title_color;//标题的颜色
        @JSONField(name = "url_content")
        public String urlContent;

        @JSONField(name = "words")
        public String words;

        @JSONField(name = "name_fontcolor")
        public String nameFontcolor;
        /**
         * An int, so it is 0 when roll_time is missing.
         */
        @JSONField(name = "roll_time")
        public int rollTime;//滚动文本的滚动时间

        @JSONField(name = "text")
        public List<Text> text;
        /**
         * 标题图片
         */
        @JSONField(name = "title_img")
        public String titleImg;

        /**
         * Empty strings count as set; the material counts as empty only when type, img, title and
         * urlContent are all null.
         */
        public boolean isNull() {
            return type == null && img == null && title == null && urlContent == null;
        }
    }

    public static class Text {

        @JSONField(name = "title")
        public String title;
        @JSONField(name = "sub_title")
        public String sub_title;
        @JSONField(name = "color")
        public String color;
        @JSONField(name = "sub_color")
        public String sub_color;
        @JSONField(name = "url")
        public String url;

    }
}
