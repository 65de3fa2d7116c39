/*
 * Maps a response with two product sections: comment is a list of sections, and recommend is a
 * single section. Each section carries an icon, a title, an alias and a list of items.
 * RecommendListItem builds on OrderRecommendItemBean.ItemListBean, while CommentListItem declares
 * its own product fields. Both item types carry the same seven fields for add-to-cart and listing.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class RegularShoppingRsp extends BaseRsp{
    public List<Comment> comment;
    public Recommend recommend;

    public static class Header extends BaseRsp{
        public String icon;
        public String title;
    }

    public static class AddCartInfo{
        public String item_id;
        public String type;
        public String sell_type;
        public String sell_label;
    }

    public static class Comment{
        public static class CommentListItem extends BaseRsp{
            public static class TextInfo{
                public String font_size;
                public String color;
                public String text;
            }
            public static class SimilarInfo{
               public String url;
               public String text;
           }
           /**
            * ReduceInfo pairs a reduced price with its label, and each is styled separately
            * through TextInfo.
            */
           public static class ReduceInfo{
                public TextInfo reduce_price;
                public TextInfo reduce_text;
            }
            /**
             * isShowSimilar and isRestItem are camelCase among snake_case fields. Both default to
             * false when no JSON key sets them.
             */
            public boolean isShowSimilar;
            public AddCartInfo add_cart_info;
            public String product_flag;
            public String detail_url;
            public String hash_id;
            public String sku_no;
            public String product_id;
            public String status;
            public String image_url;
            /**
             * already_bought_info and selrelor_price are TextInfo blocks with font size, color and
             * text, not bare values.
             */
            public TextInfo already_bought_info;
            public TextInfo selrelor_price;
            public String short_name;
            public SimilarInfo similar_info;
            public String no_similar_toast;
            //共同字段
            public int index;
            public String categoty;
            public ReduceInfo reduce_info;

            public boolean isRestItem;
        }
        public String icon;
        public String alias;
        public String title;

        /**
         * list is null when the key is absent.
         */
        public List<CommentListItem> list;
    }

    public static class Recommend extends BaseRsp{
        /**
         * Inherits its product fields from OrderRecommendItemBean.ItemListBean and adds the seven
         * fields it shares with CommentListItem.
         */
        public static class RecommendListItem extends OrderRecommendItemBean.ItemListBean{
            public int index;
            public String categoty;
            public String hash_id;
            public String sku_no;
            public AddCartInfo add_cart_info;
            public String product_flag;

            public boolean isRestItem;
        }
        public String icon;
        public String title;
        public String alias;
        public List<RecommendListItem> list;
    }
}
