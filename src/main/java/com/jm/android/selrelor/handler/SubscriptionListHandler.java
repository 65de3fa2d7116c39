/*
 * Parses one page of a subscription list: page details from data, and one Subscription for each
 * entry in data.item_list. Each item's plain fields are copied first. Then an image URL and colour
 * are chosen from image_url_set, using dx_image when it is a non-empty object. It falls back to
 * single when dx_image is empty or absent, or when no size matches.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriptionListHandler extends BaseJsonData {

    /**
     * 每页条数
     */
    public String item_per_page;

    /**
     * 允许预约数
     */
    public String allow_subscribe_number;

    /**
     * 优先购集合名称
     */
    public String privilege_group_name;

    /**
     * 当前分页号
     */
    public String page;

    /**
     * 商品总数
     */
    public String item_count;


    /**
     * Read from page_count.
     */
    public String pageCount;

    /**
     * Null until a parse finds a non-empty item_list; such a parse replaces it with a new list,
     * and any other parse keeps the old one.
     */
    public ArrayList<Subscription> subscriptionList;
    /**
     * One item of the list; every field is a string copied from the JSON, and optString gives ""
     * for a missing key.
     */
    public static class Subscription {
        /**
         * 类型
         */
        public String type;

        /**
         * 商品ID
         */
        public String itemId;

        /**
         * 状态
         */
        public String status;

        /**
         * 预约销售形式
         */
        public String sellingForms;

        /**
         * 预约结算形式
         */
        public String settlingAccountsForms;

        public String name;

        public String shortName;

        /**
         * 商品ID
         */
        public String productId;

        /**
         * 品牌ID
         */
        public String brandId;

        /**
         * 分类ID
         */
        public String categoryId;

        public String discount;

        /**
         * 聚美价
         */
        public String selrelorPrice;

        /**
         * 市场价
         */
        public String marketPrice;

        /**
         * 购买人数
         */
        public String buyerNumber;

        /**
         * 热度
         */
        public String popular;

        /**
         * "dx_image" or "single", depending on which object was chosen; it is "single" even when
         * single itself is missing.
         */
        public String imageType;//single dx_image
        /**
         * First set from the item's "img"; the image_url_set step overwrites it only when a
         * non-zero size index is found.
         */
        public String imageUrl;
        public String rgb;

        public String tag;
    }

    private JSONObject obj;
    private JSONArray array;
    /**
     * After parse it refers to the last item built in the loop.
     */
    public Subscription subscription;
    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        obj = json.optJSONObject("data");
        // Page details use optString, so missing keys give "".
        if (null != obj) {
            item_per_page = obj.optString("item_per_page");
            allow_subscribe_number = obj.optString("allow_subscribe_number");
            privilege_group_name = obj.optString("privilege_group_name");
            page = obj.optString("page");
            item_count = obj.optString("item_count");
            pageCount = obj.optString("page_count");
            array = obj.optJSONArray("item_list");
            if (array != null && array.length() > 0) {

                subscriptionList = new ArrayList<Subscription>();
                for (int i = 0; i < array.length(); i++) {
                    subscription = new Subscription();
                    subscription.type = array.optJSONObject(i).optString("type");
                    subscription.itemId = array.optJSONObject(i).optString("item_id");
                    subscription.status = array.optJSONObject(i).optString("status");
                    subscription.sellingForms = array.optJSONObject(i).optString("selling_forms");
                    subscription.settlingAccountsForms = array.optJSONObject(i).optString("settling_accounts_forms");
                    subscription.name = array.optJSONObject(i).optString("name");
                    subscription.imageUrl = array.optJSONObject(i).optString("img");
                    subscription.shortName = array.optJSONObject(i).optString("short_name");
                    subscription.productId = array.optJSONObject(i).optString("product_id");
                    subscription.brandId = array.optJSONObject(i).optString("brand_id");
                    subscription.categoryId = array.optJSONObject(i).optString("category_id");
                    subscription.discount = array.optJSONObject(i).optString("discount");
                    subscription.selrelorPrice = array.optJSONObject(i).optString("selrelor_price");
                    subscription.marketPrice = array.optJSONObject(i).optString("market_price");
                    subscription.buyerNumber = array.optJSONObject(i).optString("buyer_number");
                    subscription.popular = array.optJSONObject(i).optString("popular");
                    //图片部分
                    JSONObject image_url_set = array.optJSONObject(i).optJSONObject("image_url_set");
                    // If image_url_set, the chosen object or its url is missing, the
                    // NullPointerException is caught and printed. The item still keeps imageUrl
                    // from "img", leaves rgb unset and is added to the list.
                    try {
                        JSONObject card_object = image_url_set.optJSONObject("dx_image");
                        // dx_image is chosen only when it has at least one key; an empty object
                        // counts the same as a missing one.
                        if (null != card_object && card_object.length() > 0) {
                            subscription.imageType = "dx_image";
                        } else {
                            card_object = image_url_set.optJSONObject("single");
                            subscription.imageType = "single";
                        }
                        JSONObject urls = card_object.optJSONObject("url");
                        int index = BitmapUtils.findClosestSize(urls, DensityUtils.getScreenWidth());
                        // A size index of 0 is treated as no match. For example, if dx_image is
                        // chosen but gives 0, both rgb and imageUrl come from single, and imageUrl
                        // is set only when single's own index is non-zero.
                        if (index != 0) {
                            subscription.imageUrl = urls.optString(String.valueOf(index));
                            subscription.rgb = card_object.optString("rgb");
                        } else {
                            JSONObject single_object = image_url_set.optJSONObject("single");
                            JSONObject single_url = single_object.optJSONObject("url");
                            subscription.rgb = single_object.optString("rgb");
                            int index_single = BitmapUtils.findClosestSize(single_url, DensityUtils.getScreenWidth());
                            if (index_single != 0) {
                                subscription.imageUrl = single_url.optString(String.valueOf(index_single));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONObject tags = array.optJSONObject(i).optJSONObject("tag");
                    if (null != tags) {
                        // tag is an object keyed by size, and the entry for the screen width is
                        // kept as a single string.
                        subscription.tag = tags.optString(String.valueOf(BitmapUtils.findClosestSize(tags, DensityUtils.getScreenWidth())));
                    }
                    subscriptionList.add(subscription);
                }
            }
        }

    }

}
