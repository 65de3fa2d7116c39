/*
 * Search response model that extends BaseRsp with public fields for the query keywords, paging
 * counters, a page of items, sort choices, filter groups and recommendation slots.
 * ItemFilterEntity holds four filter groups, and each group declares its own option type.
 * ItemListEntity and RecommendDataBean, with all their nested types, implement Serializable. The
 * filter and sorter types do not.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class SearchDataRsp extends BaseRsp {

    public String original_keyword;
    public String correct_keyword;
    public List<ItemListEntity> item_list;
    public List<ItemSorterEntity> item_sorter;
    public ItemFilterEntity item_filter;
    public int auto_corrected;
    /**
     * The paging counters are primitive ints, so any that the response does not set stay at 0
     * rather than null.
     */
    public int page_count;
    public int page;
    public int item_count;
    public String server_version;
    public int item_per_page;
    public List<RecommendDataBean> recommend_data;


    /**
     * Holds four filter groups, each a title plus an option list. Each group declares its own
     * OptionsEntity, so the four option types are distinct and cannot be mixed in one list, even
     * where their fields match.
     */
    public static class ItemFilterEntity {

        public FunctionInfoEntity function_info;
        public CategoryInfoEntity category_info;
        public BrandInfoEntity brand_info;
        public PriceInfoEntity price_info;


        public static class FunctionInfoEntity {
            public String title;
            public List<OptionsEntity> options;

            public static class OptionsEntity {
                public String value;
                public String name;

            }
        }

        public static class CategoryInfoEntity {
            public String title;
            public List<OptionsEntity> options;

            public static class OptionsEntity {
                public String value;
                public String name;


            }
        }

        /**
         * Unlike the other three option types, the brand option also carries an index string.
         */
        public static class BrandInfoEntity {
            public String title;
            public List<OptionsEntity> options;

            public static class OptionsEntity {
                public String value;
                public String index;
                public String name;


            }
        }

        public static class PriceInfoEntity {

            public String title;
            public List<OptionsEntity> options;

            public static class OptionsEntity {

                public String value;
                public String name;
            }
        }
    }

    /**
     * Default Java serialization of an item needs every non-null field to be serializable, which
     * is why ImageUrlSetEntity, SingleEntity and PriceDetailEntity also implement Serializable.
     */
    public static class ItemListEntity implements Serializable {

        public String is_combination;
        public String item_id;
        public String product_id;
        public String type;
        public String name;
        public String short_name;
        public String brand_id;
        public String product_desc;
        public String category_id;
        public String selling_forms;
        /**
         * All price, discount and time fields are strings, so any arithmetic or comparison must
         * parse them first.
         */
        public String selrelor_price;
        public String selrelor_price_foreign;
        public String market_price;
        public String start_time;
        public String end_time;
        public String abroad_price;
        public String discount;
        public String status;
        public String area_name;
        public String area_currency_symbol;

        /**
         * These primitive flags and counters default to false or 0 when not set.
         */
        public boolean is_dm;
        public boolean stocks_alarm;
        public int isPress;
        public String settling_accounts_forms;
        public String foreign_language_name;
        public String status_global_mall;
        public int buyer_number;
        public String abroad_price_foreign;
        public int popular;
        public ImageUrlSetEntity image_url_set;
        public PriceDetailEntity price_detail;
        public List<Integer> function_ids;
        public String qrshare_product_name;
        public String divideFlag;
        public String divideIcon;
        public String divideLabel;
        public String area_currency_symbol_location;
        @JMIMG
        public String area_icon;


        public static class ImageUrlSetEntity implements Serializable {

            public SingleEntity single;

            public static class SingleEntity implements Serializable {

                public String url;
                public String rgb;

            }
        }

        public static class PriceDetailEntity implements Serializable {

            /**
             * Typed as Object, so callers must check the runtime type before casting. Serializing
             * the item also needs whatever these hold to be Serializable.
             */
            public Object title;
            public Object desp;
            public String is_show;

        }
    }

    /**
     * One sort choice. is_default is a string, not a boolean, so callers compare its text.
     */
    public static class ItemSorterEntity {

        public String title;
        public String field;
        public String order;
        public String is_default;
    }

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the class stays
     * compatible, even if a recompile changes the computed default.
     */
    public static class RecommendDataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        public int position;
        public List<RecommendBean> recommendList;

        public static class RecommendBean implements Serializable {
            /**
             * The nested bean pins its own serialVersionUID separately from its container.
             */
            private static final long serialVersionUID = 1L;

            public String id;
            public String type;
            public String name;

        }
    }
}
