/*
 * Holds the data of a shoppe detail page as a tree of plain beans. A top-level object carries one
 * info bean, one search bean, the shoppe id and four lists of nested beans: promo cards, promo
 * sales, buttons and products. No member does work beyond storing and returning a value, and
 * getters hand back the same object or list reference that was set, so a change made through a
 * returned list is seen by every later reader. Unset object and list fields are null, and unset
 * int fields are 0.
 */
package com.selrelor.list.shoppe.model;

import com.selrelor.list.base.entity.SectionEntity;

import java.util.List;

/**
 * 名师堂详情页model
 */
public class ShoppeDetail {


    /**
     * The single nested bean for the shop's own data. It is null until setShoppe_info is called,
     * so readers must check it before calling its getters.
     */
    private ShoppeInfoBean shoppe_info;

    /**
     * Kept apart from ShoppeInfoBean.shoppe_id, and nothing in this class copies one into the
     * other, so the two ids can differ if they are set from different sources.
     */
    private String shoppe_id;

    private SearchBean search;

    /**
     * Each list field below stays null, not empty, until its setter is called, and it holds the
     * caller's own list reference rather than a copy.
     */
    private List<PromoCardListBean> promo_card_list;

    private List<PromoSaleBean> promo_sale;

    private List<ShoppeButtonInfoBean> shoppe_button_info;

    /**
     * Entries are ShoppeProductInfoBean objects, which extend SectionEntity. An entry can come
     * from either the no-argument constructor or the isHeader/header constructor that forwards to
     * SectionEntity.
     */
    private List<ShoppeProductInfoBean> shoppe_product_info;

    public ShoppeInfoBean getShoppe_info() {
        return shoppe_info;
    }

    public void setShoppe_info(ShoppeInfoBean shoppe_info) {
        this.shoppe_info = shoppe_info;
    }

    public String getShoppe_id() {
        return shoppe_id;
    }

    public void setShoppe_id(String shoppe_id) {
        this.shoppe_id = shoppe_id;
    }

    public SearchBean getSearch() {
        return search;
    }

    public void setSearch(SearchBean search) {
        this.search = search;
    }

    /**
     * Returns the stored list itself, so setting buttonStatus on an element reached through it
     * changes what every other holder of this list sees.
     */
    public List<PromoCardListBean> getPromo_card_list() {
        return promo_card_list;
    }

    public void setPromo_card_list(List<PromoCardListBean> promo_card_list) {
        this.promo_card_list = promo_card_list;
    }

    public List<PromoSaleBean> getPromo_sale() {
        return promo_sale;
    }

    public void setPromo_sale(List<PromoSaleBean> promo_sale) {
        this.promo_sale = promo_sale;
    }

    public List<ShoppeButtonInfoBean> getShoppe_button_info() {
        return shoppe_button_info;
    }

    public void setShoppe_button_info(List<ShoppeButtonInfoBean> shoppe_button_info) {
        this.shoppe_button_info = shoppe_button_info;
    }

    public List<ShoppeProductInfoBean> getShoppe_product_info() {
        return shoppe_product_info;
    }

    public void setShoppe_product_info(List<ShoppeProductInfoBean> shoppe_product_info) {
        this.shoppe_product_info = shoppe_product_info;
    }

    /**
     * Shop header data: address, id, name, website link, an int is_distance value and a follow
     * text. The follow labels and the is_fav flag sit one level deeper, in UserFavInfoBean.
     */
    public static class ShoppeInfoBean {
        /**
         * shoppe_address : 进口化妆品实体店
         * shoppe_id : 100005
         * is_distance : 0
         * user_fav_desc : 已关注
         * user_fav_info :
         */

        private String shoppe_address;

        private String shoppe_id;

        /**
         * Stored as a raw int with no range check. The sample above shows 0, and nothing here
         * gives other values a meaning.
         */
        private int is_distance;

        private String offical_website_url;

        private String user_fav_desc;

        /**
         * Null when no follow info was set, because the getter creates no default. Callers must
         * null-check it before reading the follow texts.
         */
        private UserFavInfoBean user_fav_info;

        public UserFavInfoBean getUser_fav_info() {
            return user_fav_info;
        }

        public void setUser_fav_info(UserFavInfoBean user_fav_info) {
            this.user_fav_info = user_fav_info;
        }

        private String name;

        public String getShoppe_address() {
            return shoppe_address;
        }

        public void setShoppe_address(String shoppe_address) {
            this.shoppe_address = shoppe_address;
        }

        public String getShoppe_id() {
            return shoppe_id;
        }

        public void setShoppe_id(String shoppe_id) {
            this.shoppe_id = shoppe_id;
        }

        public int getIs_distance() {
            return is_distance;
        }

        public void setIs_distance(int is_distance) {
            this.is_distance = is_distance;
        }

        public String getOffical_website_url() {
            return offical_website_url;
        }

        public void setOffical_website_url(String offical_website_url) {
            this.offical_website_url = offical_website_url;
        }

        public String getUser_fav_desc() {
            return user_fav_desc;
        }

        public void setUser_fav_desc(String user_fav_desc) {
            this.user_fav_desc = user_fav_desc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Holds both label texts and the is_fav value side by side. Nothing in this class picks a
         * label from is_fav, so the caller must read is_fav and choose.
         */
        public static class UserFavInfoBean {
            /**
             * follow_tips : 关注
             * unfollow_tips : 取消关注
             * is_fav : 0
             */

            private String follow_tips;

            private String unfollow_tips;

            /**
             * A plain int with no bounds check; an unset bean reads 0.
             */
            private int is_fav;

            public String getFollow_tips() {
                return follow_tips;
            }

            public void setFollow_tips(String follow_tips) {
                this.follow_tips = follow_tips;
            }

            public String getUnfollow_tips() {
                return unfollow_tips;
            }

            public void setUnfollow_tips(String unfollow_tips) {
                this.unfollow_tips = unfollow_tips;
            }

            public int getIs_fav() {
                return is_fav;
            }

            public void setIs_fav(int is_fav) {
                this.is_fav = is_fav;
            }
        }
    }

    /**
     * Search box data: a url and a default_value text. Both are null until set.
     */
    public static class SearchBean {
        /**
         * url :
         * default_value : 搜索本店商品，如：面膜
         */

        private String url;

        private String default_value;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDefault_value() {
            return default_value;
        }

        public void setDefault_value(String default_value) {
            this.default_value = default_value;
        }
    }

    /**
     * One promo card entry whose fields are independent values. Nothing in this class links status
     * to the three status_title_* texts, so choosing a text from status is left to the caller.
     */
    public static class PromoCardListBean {
        private int status;

        private String status_title_already_received;

        private String minimal_order_amount_desc;

        private String pool_id;

        private String status_title_wait_receive;

        private String retrieval_source;

        private String scope_name;

        private String scope_id;

        private String effect_params_desc;

        private String status_title_soldout;

        /**
         * plan_id is an int while pool_id and scope_id are Strings, so an unset plan_id reads 0
         * but the unset ids read null.
         */
        private int plan_id;
        /**
         * 非接口下发，默认0未被选中，1被选中
         */
        private String buttonStatus;


        /**
         * buttonStatus is a String, not an int, so comparisons against the 0/1 states named in the
         * comment above must use string values.
         */
        public String getButtonStatus() {
            return buttonStatus;
        }

        public void setButtonStatus(String buttonStatus) {
            this.buttonStatus = buttonStatus;
        }

        public String getStatus_title_soldout() {
            return status_title_soldout;
        }

        public void setStatus_title_soldout(String status_title_soldout) {
            this.status_title_soldout = status_title_soldout;
        }

        public String getPool_id() {
            return pool_id;
        }

        public void setPool_id(String pool_id) {
            this.pool_id = pool_id;
        }

        public String getMinimal_order_amount_desc() {
            return minimal_order_amount_desc;
        }

        public void setMinimal_order_amount_desc(String minimal_order_amount_desc) {
            this.minimal_order_amount_desc = minimal_order_amount_desc;
        }

        public String getRetrieval_source() {
            return retrieval_source;
        }

        public void setRetrieval_source(String retrieval_source) {
            this.retrieval_source = retrieval_source;
        }

        public String getStatus_title_already_received() {
            return status_title_already_received;
        }

        public void setStatus_title_already_received(String status_title_already_received) {
            this.status_title_already_received = status_title_already_received;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getScope_name() {
            return scope_name;
        }

        public void setScope_name(String scope_name) {
            this.scope_name = scope_name;
        }

        public String getScope_id() {
            return scope_id;
        }

        public void setScope_id(String scope_id) {
            this.scope_id = scope_id;
        }

        public String getStatus_title_wait_receive() {
            return status_title_wait_receive;
        }

        public void setStatus_title_wait_receive(String status_title_wait_receive) {
            this.status_title_wait_receive = status_title_wait_receive;
        }

        public String getEffect_params_desc() {
            return effect_params_desc;
        }

        public void setEffect_params_desc(String effect_params_desc) {
            this.effect_params_desc = effect_params_desc;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }


    }

    /**
     * A type/desc string pair. ShoppeItem.parse reads the same two keys from its promo array, but
     * it stores them as String[] rather than as this bean.
     */
    public static class PromoSaleBean {
        /**
         * type
         * string desc
         */

        private String type;

        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * A button made of a title and a scheme string. The bean does no checks, so an empty or null
     * scheme is stored as given.
     */
    public static class ShoppeButtonInfoBean {
        /**
         * title : 关注有礼
         */


        private String scheme;

        private String title;

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    public static class ShoppeProductInfoBean extends SectionEntity {
        /**
         * type
         * string product_url
         * string title Integer
         * is_selected 表示当前是否被选中，0未选中，1选中
         */
        private String type;

        private String product_url;

        private String title;

        /**
         * The setter stores any int without checking it against the 0/1 values in the comment
         * above.
         */
        private int is_selected;

        /**
         * Java drops the implicit default constructor once the two-argument one is declared, so
         * this one has to be written out. It runs SectionEntity's no-argument constructor and
         * leaves every field here at its default.
         */
        public ShoppeProductInfoBean() {
        }

        /**
         * Passes isHeader and header straight to SectionEntity. It leaves type, product_url and
         * title null and is_selected at 0.
         */
        public ShoppeProductInfoBean(boolean isHeader, String header) {
            super(isHeader, header);
        }


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProduct_url() {
            return product_url;
        }

        public void setProduct_url(String product_url) {
            this.product_url = product_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

    }
}
