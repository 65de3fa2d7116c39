/*
 * Search result response mapped from JSON by field name: paging counters, the corrected and
 * original keyword, category and brand filter options, and the product list. No logic runs here;
 * callers read the fields directly.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class XingDianSearchDataRsp extends BaseRsp {

    public int item_count;
    public int item_per_page;
    public int page_count;
    public int page;

    public String correct_keyword;
    public String original_keyword;

    public ItemFilterBean item_filter;
    public List<ProductItem> item_list;

    /**
     * Category and brand options are separate nested classes; the brand option adds only an index
     * field.
     */
    public static class ItemFilterBean {

        public CategoryInfoBean category_info;
        public BrandInfoBean brand_info;

        public static class CategoryInfoBean {

            public String title;
            public List<OptionsBean> options;

            public static class OptionsBean {

                public String name;
                /**
                 * Plain flags with no logic here; both start false unless the JSON sets them.
                 */
                public boolean isSelected;
                public boolean isChecked;
                public String value;
            }
        }

        public static class BrandInfoBean {

            public String title;
            public List<OptionsBean> options;

            public static class OptionsBean {

                public String index;
                public String name;
                public boolean isSelected;
                public boolean isChecked;
                public String value;
            }
        }
    }

    /**
     * Prices, times and status are kept as strings; only buyer_number is numeric, and isAdded
     * starts false.
     */
    public static class ProductItem {

        /**
         * Image holder nested two levels deep; the url and rgb sit under single.
         */
        public ImageUrlSetBean image_url_set;
        public String item_id;
        public String product_id;
        public String name;
        public String short_name;
        public String start_time;
        public String end_time;
        public String selrelor_price;
        public String market_price;
        public String selling_forms;
        public String status;
        public String url_schema;
        public NameTagBean name_tag;
        public String type;
        public int buyer_number;
        public boolean isAdded;
        public String divideLabel;
        public String divideIcon;
        public String divideFlag;

        public static class ImageUrlSetBean {

            public SingleBean single;

            public static class SingleBean {

                public String url;
                public String rgb;
            }
        }

        public static class NameTagBean {

            public String pre_or_presale;
            public String authorization;
        }
    }
}
