/*
 * Holds recommended products: each item_list entry carries names, prices, brand names, promo
 * names, tip texts, a url_schema and an image under image_url_set.single.url. Most fields are
 * Strings, including prices and flags such as is_deal and has_short_video; stocks_alarm is the one
 * boolean.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class OrderRecommendItemBean extends BaseRsp {

    public List<ItemListBean> item_list;

    public static class ItemListBean {

        public ImageUrlSetBean image_url_set;
        public NameTagBean name_tag;
        public String product_desc;
        public String url_schema;
        public String status;
        public String display_name_highlight;
        public String has_short_video;
        public boolean stocks_alarm;
        public List<PromoBean> promo;
        
        public String display_price;
        
        public String time_desc;
        public String product_id;
        public String brand_english_name;
        public String authorization;
        public String brand_chinese_name;
        public String is_deal;
        public String discount;
        public String market_price;
        public String short_name;
        public List<String> tip_desc;
        public String selrelor_price;

        public static class ImageUrlSetBean {

            public SingleBean single;

            public static class SingleBean {

                public UrlBean url;

                public static class UrlBean {

                    /**
                     * JSONField maps the JSON key 480 to value480, since a bare number is not a
                     * valid Java field name. Reaching it takes image_url_set.single.url.value480,
                     * and any step on that path may be null.
                     */
                    @JSONField(name = "480")
                    public String value480;
                }
            }
        }

        public static class NameTagBean {

            public String authorization;
            public String pre_or_presale;
        }

        public static class PromoBean {

            public String simple_name;
        }
    }
}
