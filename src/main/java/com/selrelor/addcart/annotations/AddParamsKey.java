/*
 * Names the string keys under which add-to-cart parameters travel; AddParams maps the item keys
 * onto its single item and several others onto its own fields, and keeps any remaining key in a
 * plain map.
 */
package com.selrelor.addcart.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AddParamsKey {


    /**
     * 商品id
     */
    String ITEM_ID = "item_id";

    /**
     * 商品sku
     */
    String SKU = "sku";

    /**
     * 商品类型
     */
    String PRODUCT_TYPE = "product_type";

    /**
     * 数量
     */
    String QUANTITY = "quantity";

    /**
     * 商品状态
     */
    String STATUS = "status";

    /**
     * 商品状态
     */
    String PRO_STARUS = "pro_status";

    /**
     * 商品表的类型
     */
    String TYPE = "type";

    /**
     * 商品详情scheme
     */
    String PRODUCE_SCHEME = "product_scheme";
    /**
     * 商品开抢的倒计时时间戳
     */
    String START_TIME = "start_time";
    String FROM = "from";
    String TOKEN = "token";
    String ITEMS = "items";
    String ADD_EXTRA = "add_extra";
    String EVENT_ATTRS = "event_attribute";
    String PAGE_ATTRS = "page_attribute";
    String EVENT_ID = "event_id";
    String SELL_TYPE = "sell_type";
    String SELL_LABEL = "sell_label";
    String SELL_PARAMS = "sell_params";
    /**
     * sellparams fills sellParams only while it is empty, so a non-empty sell_params value wins
     * whichever arrives first.
     */
    String SELLPARAMS = "sellparams";
    String EVENT_PAGE = "event_page";
    String IS_DIRECT_PAY = "is_directpay";
    /**
     * AddParams stores counter_id as pick_type and product_id as ppid in its request map.
     */
    String COUNTER_ID = "counter_id";
    String TAG_ID = "tag_id";
    String PRODUCT_ID = "product_id";

    /**
     * AddParams.getSellParams appends delivery_mode and product_type as key:value pairs when the
     * sell params lack them.
     */
    String DELIVERY_MODE = "delivery_mode";
    String ACTION_SCHEME = "url_scheme";
    String DEFAULT_SKU = "default_sku";
    String DEL_ITEM_KEY = "del_item_key";
}
