/*
 * Holds a list of promotion rules and a message for the empty case, each private field reached
 * through final getters and setters. Each PromotionRule describes one promotion and may list
 * GiftsBean.GiftItemsBean entries. EmptyMessage holds the text and image for when there are no
 * rules. Accessor names keep the underscores, so the bean properties are named like the fields,
 * for example empty_desc. Getters return the stored objects themselves, so changes a caller makes
 * show up in the bean.
 */
package com.jm.android.buyflow.bean.shopcar;

import java.util.ArrayList;

public final class PromotionBean {

    /**
     * Stays null until setRules is called.
     */
    private ArrayList<PromotionRule> rules;
    private PromotionBean.EmptyMessage empty_desc;

    /**
     * Returns the stored list itself, not a copy.
     */
    public final ArrayList<PromotionRule> getRules() {
        return this.rules;
    }

    public final void setRules(ArrayList<PromotionRule> rules) {
        this.rules = rules;
    }

    public final PromotionBean.EmptyMessage getEmpty_desc() {
        return this.empty_desc;
    }

    public final void setEmpty_desc(PromotionBean.EmptyMessage empty_desc) {
        this.empty_desc = empty_desc;
    }


    /**
     * One promotion. Ids, the amount and the link text are kept as strings, and end_time,
     * cross_order and show_coudan are ints; nothing here parses or checks them.
     */
    public static final class PromotionRule {
        private String type;
        private String show_name;
        private String sale_id;
        private String url;
        private String rule_item_id;
        private String condition_amount;
        private int end_time;
        private int cross_order;
        private int show_coudan;
        private String type_name;
        private String link_word;
        /**
         * Uses the same element type as GiftsBean.items, so the same gift data can fill both.
         */
        private ArrayList<GiftsBean.GiftItemsBean> items;

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final String getShow_name() {
            return this.show_name;
        }

        public final void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public final String getSale_id() {
            return this.sale_id;
        }

        public final void setSale_id(String sale_id) {
            this.sale_id = sale_id;
        }

        public final String getUrl() {
            return this.url;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        public final String getRule_item_id() {
            return this.rule_item_id;
        }

        public final void setRule_item_id(String rule_item_id) {
            this.rule_item_id = rule_item_id;
        }

        public final String getCondition_amount() {
            return this.condition_amount;
        }

        public final void setCondition_amount(String condition_amount) {
            this.condition_amount = condition_amount;
        }

        public final int getEnd_time() {
            return this.end_time;
        }

        public final void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public final int getCross_order() {
            return this.cross_order;
        }

        public final void setCross_order(int cross_order) {
            this.cross_order = cross_order;
        }

        public final int getShow_coudan() {
            return this.show_coudan;
        }

        public final void setShow_coudan(int show_coudan) {
            this.show_coudan = show_coudan;
        }

        public final String getType_name() {
            return this.type_name;
        }

        public final void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public final String getLink_word() {
            return this.link_word;
        }

        public final void setLink_word(String link_word) {
            this.link_word = link_word;
        }

        /**
         * Returns the stored list itself, which may be null.
         */
        public final ArrayList<GiftsBean.GiftItemsBean> getItems() {
            return this.items;
        }

        /**
         * Keeps the reference it is given, so later changes to that list are seen here.
         */
        public final void setItems(ArrayList<GiftsBean.GiftItemsBean> items) {
            this.items = items;
        }
    }

    /**
     * Message and image for the empty case, held as plain strings.
     */
    public static final class EmptyMessage {
        private String msg;
        private String img;

        public final String getMsg() {
            return this.msg;
        }

        public final void setMsg(String msg) {
            this.msg = msg;
        }

        public final String getImg() {
            return this.img;
        }

        public final void setImg(String img) {
            this.img = img;
        }
    }
}
