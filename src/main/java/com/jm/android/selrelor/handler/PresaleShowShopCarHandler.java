/*
 * Parses a presale cart answer into two independent CartData sections and exposes them through
 * accessors that pick a section by a boolean flag. parse reads result, message and error, stops
 * unless result is 1, then hands the data.selrelor and data.global objects to each section's
 * parse2. parse2 builds CartObj items (plain items, or combined items with CartGroupObj
 * sub-items), gift tabs and explain messages. The price helpers all work from the first cart item
 * of a section, and getTotalPrice combines getPresalePrice, getPresaleTotal and getTotalQuantity.
 * Both sections live as long as the handler and are overwritten in place by each parse.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.PromoSaleEntity;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.jumeisdk.request.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds two cart sections, parsed from data.selrelor and data.global. In every accessor taking a
 * boolean, true reads globalCart and false reads selrelorCart.
 */
public class PresaleShowShopCarHandler implements JsonParser {

    /**
     * Created once and reused: each parse overwrites this section's fields in place, and a section
     * missing from the answer keeps the values from the previous parse.
     */
    private CartData selrelorCart = new CartData();

    private CartData globalCart = new CartData();

    /**
     * Shared by both sections: CartData.parse2 writes this outer field, so it holds the cart_key
     * of whichever section was last parsed with a cart array.
     */
    public String cartKey = "";

    public boolean enabled = false;

    public int result;

    public String message;

    public String error;

    /**
     * Sum over both sections, e.g. 2 in selrelor plus 3 in global gives 5.
     */
    public int getTotalQuantity() {
        return getTotalQuantity(true) + getTotalQuantity(false);
    }

    /**
     * Returns 0 when total_quantity is null (before any parse), empty, the text "null" or not a
     * whole number, since parseInt's exception is caught; "4" gives 4.
     */
    public int getTotalQuantity(boolean isjumeiCart) {
        String quantity;
        if (isjumeiCart)
            quantity = globalCart.totalQuantity;
        else
            quantity = selrelorCart.totalQuantity;
        int tq = 0;
        try {
            if (!TextUtils.isEmpty(quantity) && !"null".equals(quantity))
                tq = Integer.parseInt(quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tq;
    }

    /**
     * Null until a parse has seen this section with a cart array.
     */
    public String getCartTips(boolean isjumeicart) {
        if (isjumeicart) {
            return globalCart.cartTips;
        } else {
            return selrelorCart.cartTips;
        }
    }

    /**
     * Returns "" once this section has been parsed with a cart array, since parse2 leaves postage
     * empty; before that it returns null.
     */
    public String getPostage(boolean isjumeicart) {
        if (isjumeicart) {
            return globalCart.postage;
        } else {
            return selrelorCart.postage;
        }
    }

    public String getServerCurrentTime(boolean isjumei) {
        return isjumei ? globalCart.serverCurrentTime : selrelorCart.serverCurrentTime;
    }

    /**
     * Null when the section's cart array was empty or the section was never parsed with one;
     * otherwise the list built by parse2, returned as is rather than copied.
     */
    public List<CartObj> getCartObjs(boolean isjumeicart) {
        if (isjumeicart) {
            return globalCart.cartObjs;
        } else {
            return selrelorCart.cartObjs;
        }
    }

    /**
     * True only when both sections have a null or empty item list.
     */
    public boolean isCartEmpty() {
        return (globalCart.cartObjs == null || globalCart.cartObjs.isEmpty()) && (selrelorCart.cartObjs == null || selrelorCart.cartObjs.isEmpty());
    }

    /**
     * Works from the section's first item, with PriceUtils parsing the strings as numbers. For a
     * combined item (isCb "1") the presale price is divided by the sub-item quantity total and
     * scaled by total quantity: presale 50, base quantities 1 and 1 (total 2), quantity 3 gives 50
     * / 2 * 3 = "75.0". Otherwise it is presale price times total quantity: 20 * 2 gives "40.0".
     * With no items the result is "0"; if anything throws it stays "0.0".
     */
    public String getTotalPrice(boolean isjumeicart) {
        String price = "0.0";
        try {
            CartObj cartObj = this.getFirstCartObj(isjumeicart);
            price = cartObj != null ? (cartObj.isCb.equals("1") ? String.valueOf(PriceUtils.parseFloat(getPresalePrice(isjumeicart)).floatValue() / PriceUtils.parseInt(getPresaleTotal(isjumeicart)) * getTotalQuantity(isjumeicart))
                    : String.valueOf(PriceUtils.parseFloat(getPresalePrice(isjumeicart)).floatValue() * getTotalQuantity(isjumeicart)))
                    : "0";
        } catch (Exception e) {
        }
        return price;
    }

    /**
     * Null when the section had no gift_items; tab i here matches title i of getGiftTabTitles.
     */
    public ArrayList<GiftItemsTabContent> getGiftItemsTabs(boolean isjumeicart) {
        return isjumeicart ? globalCart.giftItemsTabs : selrelorCart.giftItemsTabs;
    }

    public ArrayList<String> getGiftTabTitles(boolean isjumeicart) {
        return isjumeicart ? globalCart.giftTabTitles : selrelorCart.giftTabTitles;
    }

    /**
     * Never null: the list is created with the section and parse2 only clears and refills it.
     */
    public ArrayList<String> getExplainMessages(boolean isjumeicart) {
        return isjumeicart ? globalCart.explainMessages : selrelorCart.explainMessages;
    }

    public String getBalanceRemindText(boolean isjumeicart) {
        return isjumeicart ? globalCart.balanceRemindText : selrelorCart.balanceRemindText;
    }

    /**
     * Reads the first item's field; "0.0" when the section has no items, and "" when the item
     * lacked the key.
     */
    public String getItemBalancePrice(boolean isjumeicart) {
        return getFirstCartObj(isjumeicart) == null ? "0.0" : getFirstCartObj(isjumeicart).itemBalancePrice;
    }

    /**
     * Same rule as getItemBalancePrice, for presale_price; getTotalPrice starts from this value.
     */
    public String getPresalePrice(boolean isjumeicart) {
        return getFirstCartObj(isjumeicart) == null ? "0.0" : getFirstCartObj(isjumeicart).presalePrice;
    }

    /**
     * Returns "0.0" with no items. Otherwise it adds the base_quantity of the first two sub-items,
     * e.g. "1" and "2" give "3"; if reading them throws, for example when the first item has no
     * sub-item list or fewer than two sub-items, the result stays "1", so getTotalPrice divides by
     * 1.
     */
    public String getPresaleTotal(boolean isjumeicart) {
        String price = "0.0";
        if (getFirstCartObj(isjumeicart) != null) {
            price = "1";
            try {
                int deposit = PriceUtils.parseInt(getFirstCartObj(isjumeicart).subItems.get(0).baseQuantity);
                int balance = PriceUtils.parseInt(getFirstCartObj(isjumeicart).subItems.get(1).baseQuantity);
                price = String.valueOf(deposit + balance);
            } catch (Exception e) {
            }
        }

        return price;
    }

    public CartObj getFirstCartObj(boolean isjumeicart) {
        return isjumeicart ? globalCart.getFirstCartObj() : selrelorCart.getFirstCartObj();
    }

    /**
     * One cart section's parsed state; parse2 writes it and the outer accessors read it.
     */
    private class CartData {

        /**
         * Scratch references used while parse2 walks the cart array.
         */
        private JSONArray cartJsonArray;

        private JSONObject currentItemJson;

        private String activityContent;

        private String postage;

        private String cartTips;

        private String totalQuantity;

        private String serverCurrentTime;

        private String totalItemsAmount;

        private List<CartObj> cartObjs;

        private ArrayList<GiftItemsTabContent> giftItemsTabs;

        private ArrayList<String> giftTabTitles;

        private boolean showSingleGlobalLayer = false;

        private String showSingleGlobalLayerMessage = "";

        public String groupKey = "";

        public String paymentStartTime = "";

        public String balanceRemindText = "";

        private ArrayList<String> explainMessages = new ArrayList<String>();

        /**
         * Null when the list is null or empty; every price helper of the outer class goes through
         * this.
         */
        public CartObj getFirstCartObj() {
            return cartObjs != null && cartObjs.size() > 0 ? cartObjs.get(0) : null;
        }

        /**
         * Does nothing for a null section. total_items_amount and total_quantity are reset to "0"
         * first, but every other field is overwritten only when the section has a cart array, so a
         * section without one keeps its earlier items, tips and gift tabs. An exception not caught
         * inside is printed and ends parsing of this section where it happened, leaving the fields
         * assigned so far in place.
         */
        public void parse2(JSONObject selrelorCart) {
            if (selrelorCart != null) {
                try {
                    cartJsonArray = selrelorCart.optJSONArray("cart");
                    totalItemsAmount = "0";
                    totalQuantity = "0";
                    if (cartJsonArray != null) {
                        // optString renders a JSON boolean true as "true", so both true and the
                        // string "true" turn the layer on.
                        showSingleGlobalLayer = "true".equals(selrelorCart.optString("show_single_global_layer"));
                        showSingleGlobalLayerMessage = selrelorCart.optString("show_single_global_layer_message");
                        totalItemsAmount = selrelorCart.optString("total_items_amount");
                        totalQuantity = selrelorCart.optString("total_quantity");
                        activityContent = selrelorCart.optString("activity_content");
                        serverCurrentTime = selrelorCart.optString("server_current_time");
                        cartTips = selrelorCart.optString("cart_tips");
                        cartKey = selrelorCart.optString("cart_key");
                        // groupKey must be read before the items loop, which copies it into every
                        // CartObj.
                        groupKey = selrelorCart.optString("group_key");
                        paymentStartTime = selrelorCart.optString("payment_start_time");
                        balanceRemindText = selrelorCart.optString("balance_remind_text");

                        postage = "";
                        // postageArr is read again below; each entry is converted with toString,
                        // so non-string values also become text lines.
                        JSONArray postageArr = selrelorCart.optJSONArray("postage");
                        if (null != postageArr && postageArr.length() > 0) {
                            for (int i = 0; i < postageArr.length(); i++) {
                                String str = postageArr.get(i).toString();
                                if (!TextUtils.isEmpty(str)) {
                                    if (!TextUtils.isEmpty(postage))
                                        postage += "   " + str;
                                    else
                                        postage = str;
                                }
                            }
                        }
                        // postage lines end up in explainMessages below
                        postage = "";
                        // Own try block: a failure while building explain messages leaves the list
                        // as filled so far, and item parsing still goes on.
                        try {
                            JSONArray explainMsgs = selrelorCart.optJSONArray("explain_messages");
                            // Cleared each time so messages from an earlier parse are not kept.
                            explainMessages.clear();

                            if (null != explainMsgs && explainMsgs.length() > 0) {
                                int len = explainMsgs.length();
                                for (int i = 0; i < len; i++) {
                                    String item = explainMsgs.optString(i);
                                    if (!TextUtils.isEmpty(item))
                                        explainMessages.add(item);
                                }
                            }
                            // Postage lines are appended after the explain messages and empty
                            // strings are skipped, e.g. explain_messages ["a"] and postage ["b",
                            // ""] give ["a", "b"].
                            if (null != postageArr && postageArr.length() > 0) {
                                for (int i = 0; i < postageArr.length(); i++) {
                                    String str = postageArr.get(i).toString();
                                    if (!TextUtils.isEmpty(str)) {
                                        if (!TextUtils.isEmpty(str))
                                            explainMessages.add(str);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        if (cartJsonArray != null && cartJsonArray.length() > 0) {
                            // A fresh list per parse; a cart array with no entries instead sets
                            // cartObjs to null below.
                            cartObjs = new ArrayList<CartObj>();
                            for (int childIndex = 0; childIndex < cartJsonArray.length(); childIndex++) {
                                CartObj cartObj = new CartObj();
                                // optJSONObject yields null for an entry that is not an object,
                                // which throws on the next line and ends parsing of this section
                                // through the outer catch.
                                currentItemJson = cartJsonArray.optJSONObject(childIndex);
                                cartObj.groupId = currentItemJson.optString("group_id");
                                cartObj.isCb = currentItemJson.optString("is_cb");
                                cartObj.createStatus = ("true".equals(currentItemJson.optString("create_status"))) ? true : false;

                                // is_cb "true" is normalised to "1", so a combined item is
                                // recognised by either form; any other value keeps its raw text
                                // and the item is treated as a plain one.
                                if (currentItemJson.optString("is_cb").equals("true")) {
                                    cartObj.isCb = "1";
                                }
                                cartObj.quantity = currentItemJson.optString("quantity");
                                cartObj.type = currentItemJson.optString("type");
                                cartObj.groupKey = groupKey;
                                // A combined item is added only when sub_items is a non-empty
                                // array; otherwise it is left out of cartObjs.
                                if (cartObj.isCb != null && cartObj.isCb.equals("1")) {
                                    JSONArray subItemJsons = currentItemJson.optJSONArray("sub_items");
                                    if (subItemJsons != null && subItemJsons.length() > 0) {
                                        // Status and prices come from the group level; the
                                        // per-product fields live on each sub-item instead.
                                        cartObj.groupStatus = currentItemJson.optString("status");
                                        cartObj.groupItemPrice = currentItemJson.optString("item_price");
                                        cartObj.groupItemPricePre = currentItemJson.optString("item_price_pre");
                                        cartObj.itemKey = currentItemJson.optString("item_key");
                                        cartObj.presalePrice = currentItemJson.optString("presale_price");
                                        cartObj.itemBalancePrice = currentItemJson.optString("item_balance_price");
                                        cartObj.subItems = new ArrayList<CartGroupObj>();
                                        cartObj.hasSubItems = true;
                                        for (int subIndex = 0; subIndex < subItemJsons.length(); subIndex++) {
                                            CartGroupObj cartGroupObj = new CartGroupObj();
                                            JSONObject aSubItem = subItemJsons.optJSONObject(subIndex);
                                            cartGroupObj.orderId = aSubItem.optString("order_id");
                                            cartGroupObj.skuNo = aSubItem.optString("sku_no");
                                            cartGroupObj.dealHashId = aSubItem.optString("deal_hash_id");
                                            cartGroupObj.productId = aSubItem.optString("product_id");
                                            cartGroupObj.itemPrice = aSubItem.optString("item_price");
                                            cartGroupObj.quantity = aSubItem.optString("quantity");
                                            cartGroupObj.itemShortName = aSubItem.optString("item_short_name");
                                            cartGroupObj.itemCategory = aSubItem.optString("item_category");
                                            cartGroupObj.attribute = aSubItem.optString("attribute");
                                            cartGroupObj.itemDeliveryFee = aSubItem.optString("item_delivery_fee");
                                            cartGroupObj.shippingSystemId = aSubItem.optString("shipping_system_id");
                                            cartGroupObj.shippingSystemType = aSubItem.optString("shipping_system_type");
                                            cartGroupObj.specialDealGroupName = aSubItem.optString("special_deal_group_name");
                                            cartGroupObj.itemTotalAmount = aSubItem.optString("item_total_amount");
                                            cartGroupObj.userPurchaseLimit = aSubItem.optString("user_purchase_limit");
                                            cartGroupObj.site = aSubItem.optString("site");
                                            cartGroupObj.isFreeShipping = aSubItem.optString("is_free_shipping");
                                            cartGroupObj.redeemLowestTotalPrice = aSubItem.optString("redeem_lowest_total_price");
                                            cartGroupObj.itemKey = aSubItem.optString("item_key");
                                            cartGroupObj.image = aSubItem.optString("image");
                                            cartGroupObj.endTime = aSubItem.optString("end_time");
                                            cartGroupObj.originalPrice = aSubItem.optString("original_price");
                                            cartGroupObj.setType(aSubItem.optString("type"));
                                            cartGroupObj.setItemId(aSubItem.optString("item_id"));
                                            // The base_quantity of the first two sub-items is what
                                            // getPresaleTotal sums.
                                            cartGroupObj.baseQuantity = aSubItem.optString("base_quantity");
                                            cartObj.subItems.add(cartGroupObj);
                                        }
                                        cartObjs.add(cartObj);
                                    }
                                } else {
                                    // Plain item: fields are read from the item itself and
                                    // subItems stays null.
                                    cartObj.hasSubItems = false;
                                    cartObj.orderId = currentItemJson.optString("order_id");
                                    cartObj.skuNo = currentItemJson.optString("sku_no");
                                    cartObj.dealHashId = currentItemJson.optString("deal_hash_id");
                                    cartObj.productId = currentItemJson.optString("product_id");
                                    cartObj.itemPrice = currentItemJson.optString("item_price");
                                    cartObj.quantity = currentItemJson.optString("quantity");
                                    cartObj.itemShortName = currentItemJson.optString("item_short_name");
                                    cartObj.itemCategory = currentItemJson.optString("item_category");
                                    cartObj.attribute = currentItemJson.optString("attribute");
                                    cartObj.itemDeliveryFee = currentItemJson.optString("item_delivery_fee");
                                    cartObj.shippingSystemId = currentItemJson.optString("shipping_system_id");
                                    cartObj.shippingSystemType = currentItemJson.optString("shipping_system_type");
                                    cartObj.specialDealGroupName = currentItemJson.optString("special_deal_group_name");
                                    cartObj.itemTotalAmount = currentItemJson.optString("item_total_amount");
                                    cartObj.userPurchaseLimit = currentItemJson.optString("user_purchase_limit");
                                    cartObj.site = currentItemJson.optString("site");
                                    cartObj.isFreeShipping = currentItemJson.optString("is_free_shipping");
                                    cartObj.redeemLowestTotalPrice = currentItemJson.optString("redeem_lowest_total_price");
                                    cartObj.itemKey = currentItemJson.optString("item_key");
                                    cartObj.image = currentItemJson.optString("image");
                                    cartObj.endTime = currentItemJson.optString("end_time");
                                    cartObj.originalPrice = currentItemJson.optString("original_price");
                                    cartObj.setType(currentItemJson.optString("type"));
                                    cartObj.setItemId(currentItemJson.optString("item_id"));
                                    String globalTag = currentItemJson.optString("global");
                                    cartObj.presalePrice = currentItemJson.optString("presale_price");
                                    cartObj.itemBalancePrice = currentItemJson.optString("item_balance_price");
                                    // Only the exact string "1" in global marks the item as
                                    // global.
                                    cartObj.setGlobal("1".equals(globalTag));
                                    // Promotions are collected in this fixed key order, not the
                                    // order in the answer, and promoSales is an empty list when
                                    // promo_sale is absent. A listed key whose value is not an
                                    // array of objects throws inside parsePromoSales, ending this
                                    // section's parse.
                                    ArrayList<PromoSaleEntity> promo_sales = new ArrayList<PromoSaleEntity>();
                                    JSONObject promo_sales_json = currentItemJson.optJSONObject("promo_sale");
                                    if (promo_sales_json != null) {
                                        if (promo_sales_json.has("reduce")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("reduce");
                                            parsePromoSales(promoSales, promo_sales);
                                        }
                                        if (promo_sales_json.has("reduce_num")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("reduce_num");
                                            parsePromoSales(promoSales, promo_sales);
                                        }
                                        if (promo_sales_json.has("reduce_price")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("reduce_price");
                                            parsePromoSales(promoSales, promo_sales);
                                        }
                                        if (promo_sales_json.has("gift")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("gift");
                                            parsePromoSales(promoSales, promo_sales);
                                        }
                                        if (promo_sales_json.has("card")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("card");
                                            parsePromoSales(promoSales, promo_sales);
                                        }
                                        if (promo_sales_json.has("discount_for_Nth")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("discount_for_Nth");
                                            parsePromoSales(promoSales, promo_sales);
                                        }
                                        if (promo_sales_json.has("buy_x_free_y")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("buy_x_free_y");
                                            parsePromoSales(promoSales, promo_sales);
                                        }
                                        if (promo_sales_json.has("reduce_no_cap")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("reduce_no_cap");
                                            parsePromoSales(promoSales, promo_sales);
                                        }
                                        if (promo_sales_json.has("card_no_cap")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("card_no_cap");
                                            parsePromoSales(promoSales, promo_sales);
                                        }
                                        if (promo_sales_json.has("virtual_product")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("virtual_product");
                                            parsePromoSales(promoSales, promo_sales);
                                        }
                                        if (promo_sales_json.has("yiqituan")) {
                                            JSONArray promoSales = promo_sales_json.optJSONArray("yiqituan");
                                            parsePromoSales(promoSales, promo_sales);
                                        }}
                                    cartObj.promoSales = promo_sales;
                                    cartObjs.add(cartObj);
                                }
                            }
                        } else {
                            cartObjs = null;
                        }
                        // Each gift_items entry becomes one tab, and its title is also added to
                        // giftTabTitles so both lists stay index-aligned. getJSONArray throws when
                        // deals is missing, ending this section's parse with the tabs built so
                        // far.
                        JSONArray giftItemsJsons = selrelorCart.optJSONArray("gift_items");
                        if (giftItemsJsons != null && giftItemsJsons.length() > 0) {
                            giftItemsTabs = new ArrayList<GiftItemsTabContent>();
                            giftTabTitles = new ArrayList<String>();
                            for (int childIndex = 0; childIndex < giftItemsJsons.length(); childIndex++) {
                                GiftItemsTabContent giftItemsTabContent = new GiftItemsTabContent();
                                JSONObject obj = giftItemsJsons.optJSONObject(childIndex);

                                giftItemsTabContent.title = obj.optString("title");

                                giftTabTitles.add(giftItemsTabContent.title);
                                JSONArray array = obj.getJSONArray("deals");

                                giftItemsTabContent.giftItems = new ArrayList<GiftItems>();
                                for (int childIndex1 = 0; childIndex1 < array.length(); childIndex1++) {
                                    JSONObject deal = array.optJSONObject(childIndex1);
                                    GiftItems giftItem = new GiftItems();
                                    giftItem.content = deal.optString("content");
                                    giftItem.img = deal.optString("img");
                                    giftItem.link = deal.optString("link");
                                    giftItem.type = deal.optString("type");
                                    giftItem.hashId = deal.optString("hash_id");
                                    giftItem.originalPrice = deal.optString("original_price");
                                    giftItem.discountedPrice = deal.optString("discounted_price");
                                    giftItem.skuNo = deal.optString("sku_no");
                                    giftItem.soldOut = deal.optString("sold_out");
                                    giftItem.shortName = deal.optString("short_name");

                                    giftItemsTabContent.giftItems.add(giftItem);
                                }

                                giftItemsTabs.add(giftItemsTabContent);
                            }

                        } else {
                            // A missing or empty gift_items sets both lists to null.
                            giftItemsTabs = null;
                            giftTabTitles = null;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends one PromoSaleEntity per entry of promoSales to promo_sales; promoSales must not be
     * null and each entry must be an object.
     */
    private void parsePromoSales(JSONArray promoSales, ArrayList<PromoSaleEntity> promo_sales) {
        for (int i = 0; i < promoSales.length(); i++) {
            PromoSaleEntity promo = new PromoSaleEntity();
            promo.type = promoSales.optJSONObject(i).optString("type");
            promo.type_name = promoSales.optJSONObject(i).optString("type_name");
            promo.show_name = promoSales.optJSONObject(i).optString("show_name");
            promo.image = promoSales.optJSONObject(i).optString("image");
            promo.salable = promoSales.optJSONObject(i).optString("salable");
            promo.sale_id = promoSales.optJSONObject(i).optString("sale_id");
            promo_sales.add(promo);
        }
    }

    /**
     * One cart line: either a plain item, or a combined item (isCb "1", hasSubItems true) whose
     * products are in subItems.
     */
    public static class CartObj implements Serializable {

        public String attribute;

        public String orderId;

        public String skuNo;

        public String dealHashId;

        public String productId;

        /**
         * After parse2, "1" marks a combined item; other values are kept as sent.
         */
        public String isCb;

        public String itemPrice;

        public String quantity;

        public String itemShortName;

        public String itemCategory;

        public String shippingSystemType;

        public String shippingSystemId;

        public String itemDeliveryFee;

        public String specialDealGroupName;

        public String itemTotalAmount;


        public String userPurchaseLimit;

    public String site;


    public String isFreeShipping;


    public String redeemLowestTotalPrice;

    public String itemKey;

    public String image;


    public String endTime;

    public String originalPrice;

    public String presalePrice;

    public String itemBalancePrice;

    public String groupId;

    private String itemId;

    /**
     * Not set by parsing; starts false.
     */
    public boolean selected = false;

    /**
     * Filled only for combined items; null on plain items.
     */
    public List<CartGroupObj> subItems;

    public boolean hasSubItems = false;

    /**
     * groupItemPrice, groupItemPricePre and groupStatus are filled only for combined items.
     */
    public String groupItemPrice;

    public String groupItemPricePre;

    public String groupStatus;

    /**
     * Copied from the section's group_key during parsing.
     */
    public String groupKey = "";

    public boolean createStatus = false;


    public ArrayList<PromoSaleEntity> promoSales;

    private boolean global = false;


    private String type;

        /**
         * Two items are equal when their item_key values match and every other field is ignored,
         * so list lookups such as contains and remove match by key.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CartObj))
                return false;
            return ((CartObj) o).itemKey.equals(itemKey);
        }

        public void setGlobal(boolean b) {
            this.global = b;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One product inside a combined CartObj, with the same per-product fields plus baseQuantity.
     */
    public static class CartGroupObj implements Serializable {

        public boolean selected = false;

        public String orderId;

        public String skuNo;

        public String dealHashId;

        public String productId;

        public String itemPrice;

        public String quantity;

        public String itemShortName;

        public String itemCategory;

        public String attribute;

        public String shippingSystemType;

        public String shippingSystemId;

        public String itemDeliveryFee;

        public String specialDealGroupName;

        public String itemTotalAmount;


        public String userPurchaseLimit;

        public String site;


        public String redeemLowestTotalPrice;

        public String itemKey;

        public String image;

        public String isFreeShipping;


        public String endTime;

        public String originalPrice;


    private String itemId;

    public String baseQuantity;

    private String type;

        /**
         * Equality by item_key alone, as in CartObj.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CartGroupObj))
                return false;
            return ((CartGroupObj) o).itemKey.equals(itemKey);
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One gift tab: its title and the deals listed under it.
     */
    public static class GiftItemsTabContent implements Serializable {

        public String title;

        public List<GiftItems> giftItems;
    }

    public static class GiftItems implements Serializable {
        public String content;

        public String img;

        public String link;

        public String type;

        public String hashId;

        public String originalPrice;

        public String discountedPrice;

        public String skuNo;

        public String soldOut;

        public String shortName;
    }

    /**
     * jsonObject must not be null. A non-1 result or a missing data object leaves both sections as
     * the previous parse left them, while result, message and error are always updated.
     */
    @Override
    public void parse(JSONObject jsonObject) {
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");

        if (result != 1) {
            return;
        }

        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            // Order matters: selrelor is parsed before global, so global's cart_key overwrites
            // cartKey.
            selrelorCart.parse2(data.optJSONObject("selrelor"));
            globalCart.parse2(data.optJSONObject("global"));
        }
    }

    /**
     * Array answers are ignored.
     */
    @Override
    public void parse(JSONArray jsonArray) {
        
    }
}
