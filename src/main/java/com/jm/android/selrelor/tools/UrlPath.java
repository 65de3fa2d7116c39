/*
 * Holds the relative request paths of the app's JSON API as string constants, grouped roughly by
 * their first path segment.
 */
package com.jm.android.selrelor.tools;

public class UrlPath {
    /**
     * The subscription endpoints: confirm code, bind info, mobile binding (normal and forced) and
     * the list.
     */
    public static final String SUBSCRIPTION_SEND_CONFIRM_CODE = "subscription/send_confirm_code.json";

    public static final String SUBSCRIPTION_BIND_INFO = "subscription/bind_info.json";

    public static final String SUBSCRIPTION_BIND_MOBILE = "subscription/bind_mobile.json";

    public static final String SUBSCRIPTION_FORCE_BIND_MOBILE = "subscription/force_bind_mobile.json";

    public static final String SUBSCRIPTION_LIST = "subscription/list.json";

    /**
     * Paths under mall/, covering home pages, detail, categories, brands, products and functions.
     */
    public static final String MALL_HOME_V2 = "mall/home_v2.json";

    public static final String MALL_DETAIL = "mall/detail.json";

    public static final String CATEGORIES = "mall/categories.json";

    public static final String BRANDS = "mall/brands.json";

    public static final String PRODUCTS = "mall/products.json";

    public static final String HOME = "mall/home.json";

    public static final String FUNCTIONS = "mall/functions.json";

    /**
     * Address management covers adding, updating and removing an address, plus fetching one
     * address or the full list.
     */
    public static final String ADDRESS_REMOVE = "address/remove.json";

    public static final String ADDRESS_ADD = "address/add.json";

    public static final String ADDRESS_UPDATE = "address/update.json";

    public static final String ADDRESS_ADDRESSES = "address/addresses.json";

    public static final String ADDRESS_ADDRESS = "address/address.json";

    /**
     * Order endpoints. ORDER_CANCLE is spelled differently from its path "order/cancel.json", and
     * callers must use the name as written.
     */
    public static final String ORDER_ORDERS = "order/orders.json";

    public static final String ORDER_COMMENT_ORDER = "order/comment_order.json";

    public static final String ORDER_ORDER = "order/order.json";

    public static final String ORDER_CANCLE = "order/cancel.json";

    public static final String ORDER_LOGISTICS = "order/logistics.json";

    /**
     * Account endpoints, with HOME_DEALS under deal/ placed among them. The names ACCENT_INFO and
     * SAVE_DEVICE_TOCKEN differ in spelling from their paths, so look these constants up by name,
     * not by path.
     */
    public static final String PUSH_MESSAGE = "account/push_message.json";

    public static final String ACCENT_INFO = "account/account_info.json";

    public static final String GET_VERIFY_CODE = "account/get_verify_code.json";

    public static final String REGISTER = "account/register.json";

    public static final String CHECK_FOR_UPDATE = "account/check_for_update.json";

    public static final String RESET_PASSWORD = "account/reset_password.json";

    public static final String EXT_CONNECT = "account/ext_connect.json";

    public static final String HOME_DEALS = "deal/home_deals.json";

    public static final String EXT_CONNECT_BIND = "account/ext_connect_bind.json";

    public static final String EXT_CONNECT_UNBIND = "account/ext_connect_unbind.json";

    public static final String FRONT_COVER = "account/front_cover.json";

    public static final String LOGIN = "account/login.json";

    public static final String FEEDBACK = "account/feedback.json";

    public static final String HISTORY = "deal/history.json";

    public static final String SAVE_DEVICE_TOCKEN = "account/save_device_token.json";

    /**
     * Promo card paths: the full list, the list for the cart, and the products a card allows.
     */
    public static final String PROMO_CARDS_LIST = "promo_cards/list.json";

    public static final String PROMO_CARDS_LIST_FOR_CART = "promo_cards/list_for_cart.json";
    
    public static final String PROMO_CARDS_ALLOW_PRODUCT_LIST = "promo_cards/allow_product_list.json";
    
    /**
     * Deal paths for the luxury listing and deal detail. DETAIL is deal/detail.json, while
     * MALL_DETAIL points at mall/.
     */
    public static final String LUXURY = "deal/luxury.json";

    public static final String DETAIL = "deal/detail.json";

    /**
     * The product report endpoints, singular and plural.
     */
    public static final String PRODUCT_REPORT_REPORT = "product_report/report.json";

    public static final String PRODUCT_REPORT_REPORTS = "product_report/reports.json";
}
