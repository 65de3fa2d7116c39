/*
 * Models one page of product results: paging counters and an int flag sit beside a list of
 * ListBean items, and each accessor reads or writes its field directly with no checks or
 * conversions. ListBean extends SectionEntity, and its two argument constructors pass their
 * arguments straight to SectionEntity's constructors, so an item can be built from a header flag
 * and text or from a single object. Prices, counts and URLs are all held as strings, so any
 * parsing or formatting falls to the caller.
 */
package com.selrelor.list.model;

import com.selrelor.list.base.entity.SectionEntity;

import java.util.List;

public class ShoppeProductEntity {
    private int page_size;
    private int total_page;
    private int total;
    private int cur_page;
    /**
     * Held as an int rather than a boolean; this class never interprets it, so callers compare the
     * raw number.
     */
    private int is_last_page;
    /**
     * Null until setList is called; getList hands back the same reference that was stored, so
     * changes made through either side are seen by both.
     */
    private List<ListBean> list;

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCur_page() {
        return cur_page;
    }

    public void setCur_page(int cur_page) {
        this.cur_page = cur_page;
    }

    public int getIs_last_page() {
        return is_last_page;
    }

    public void setIs_last_page(int is_last_page) {
        this.is_last_page = is_last_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One list row: the fields declared here carry product data, while isHeader, t and header are
     * inherited from SectionEntity and only read here, in toString.
     */
    public static class ListBean extends SectionEntity {
        private String product_img;
        private String display_name;
        /**
         * Both prices are strings, so a value such as "99.00" is kept exactly as given and no
         * arithmetic or comparison happens in this class.
         */
        private String market_price;
        private String selrelor_price;
        private String comments_number;
        private String add_cart_url;
        private String detail_url;

        /**
         * Stored by reference and may be null, in which case toString prints null.
         */
        private List<String> pick_type;
        private List<String> tags;
        private String item_id;
        private String time_desc;

        /**
         * Delegates to SectionEntity with a header flag and header text.
         */
        public ListBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        /**
         * Delegates to SectionEntity with a single object argument.
         */
        public ListBean(Object o) {
            super(o);
        }

        /**
         * Leaves every field null and runs SectionEntity's no-argument constructor implicitly.
         */
        public ListBean() {
        }

        public String getTime_desc() {
            return time_desc;
        }

        public void setTime_desc(String time_desc) {
            this.time_desc = time_desc;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getProduct_img() {
            return product_img;
        }

        public void setProduct_img(String product_img) {
            this.product_img = product_img;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getSelrelor_price() {
            return selrelor_price;
        }

        public void setSelrelor_price(String selrelor_price) {
            this.selrelor_price = selrelor_price;
        }

        public String getComments_number() {
            return comments_number;
        }

        public void setComments_number(String comments_number) {
            this.comments_number = comments_number;
        }

        public String getAdd_cart_url() {
            return add_cart_url;
        }

        public void setAdd_cart_url(String add_cart_url) {
            this.add_cart_url = add_cart_url;
        }

        public List<String> getPick_type() {
            return pick_type;
        }

        public void setPick_type(List<String> pick_type) {
            this.pick_type = pick_type;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        /**
         * Prints every product field in declaration order, then the inherited isHeader, t and
         * header; string fields are wrapped in single quotes and lists use their own toString.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "product_img='" + product_img + '\'' +
                    ", display_name='" + display_name + '\'' +
                    ", market_price='" + market_price + '\'' +
                    ", selrelor_price='" + selrelor_price + '\'' +
                    ", comments_number='" + comments_number + '\'' +
                    ", add_cart_url='" + add_cart_url + '\'' +
                    ", detail_url='" + detail_url + '\'' +
                    ", pick_type=" + pick_type +
                    ", tags=" + tags +
                    ", item_id='" + item_id + '\'' +
                    ", time_desc='" + time_desc + '\'' +
                    ", isHeader=" + isHeader +
                    ", t=" + t +
                    ", header='" + header + '\'' +
                    '}';
        }
    }
}
