/*
 * Turns the shopping cart answer into two CartData sections (normal and global) and the item types
 * the cart page reads. parse checks the result and fills the normal section through
 * CartData.parseCart. parseCart rebuilds that section's totals, notices, postage text,
 * recommendation and popular lists, dispatch groups with their items, and gift tabs. Items become
 * CartObj, each linked back to its DispatchGoods group; combo items carry CartGroupObj parts and
 * VCB items carry ChildInfo. Most getters take isGlobal and read from globalCart or normalCart, so
 * a getter only sees what the last parseCart left in the chosen section.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.PromoSaleEntity;
import com.jm.android.selrelor.tools.FeatureSwitch;
import com.jm.android.jumeisdk.request.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车数据解析
 */
public class ShowShopCarHandler implements JsonParser {
    /**
     * Value of result in the last answer; only 1 lets parse go on to the cart data, so any other
     * value means the cart sections still hold what an earlier parse left.
     */
    public int resultCode;

    /** 聚美优品的数据 */
    private CartData normalCart = new CartData();

    /** 全球购的数据 */
    private CartData globalCart = new CartData();

    /**
     * One cart line as the cart page shows it, built by parseCart either as a combo item
     * (hasSubItems, parts in groupObjs, price in subItemPrice) or as a plain item with order, SKU,
     * price and shipping fields; fields only the other kind reads stay at their defaults.
     */
    public static class CartObj implements Serializable {

        /**
         * Back link to the group the item was parsed under; every item of one group shares the
         * same DispatchGoods object.
         */
        public DispatchGoods dispatchGoods;
        private String itemId;
        public String orderId;
        public String skuNo;
        public String dealHashId;
        public String productId;
        public String itemPrice; // 最终显示的单价
        public String originalPrice; // 最终显示的原始价格
        public String quantity; // 优品数量
        public String itemShortName;
        public String itemCategory;
        public String attribute;
        public String itemDeliveryFee;
        public String shippingSystemId;
        public String shippingSystemType;
        public String specialDealGroupName;
        public String itemTotalAmount;
        public String userPurchaseLimit;
        public String site;

        public String groupId;
        /**
         * Combo flag as text; parseCart turns a raw "true" into "1", and only "1" takes the combo
         * path.
         */
        public String isCb;
        public String isFreeShipping;
        public String redeemLowestTotalPrice;
        /**
         * Key compared by equals, so list lookups such as contains or indexOf match items by
         * item_key alone.
         */
        public String itemKey;
        public String image;
        public String endTime;
        public String status;
        public String presalePrice;
        public String itemBalancePrice;
        public String itemPricePre;
        /**
         * Set only for combo items, from the item's own item_price; plain items use itemPrice
         * instead.
         */
        public String subItemPrice;

        public String starShopId;
        public String starShopName;
        /**
         * Left null for combo items.
         */
        public ArrayList<PromoSaleEntity> promoSales;

        /**
         * True only for a combo item that had at least one sub_items entry.
         */
        public boolean hasSubItems = false;
        /**
         * Set from the section's group_key, not from cart_key.
         */
        public String cartKey = "";
        /**
         * Parts of a combo item in answer order; null for plain items.
         */
        public List<CartGroupObj> groupObjs;

        private String type;
        /**
         * Set only for plain items, true only when the item's global text is "1"; combo items keep
         * false.
         */
        private boolean global = false;
        public boolean checked = false;
        public boolean editable = false;

        public String goodsName;

        // 唯品会的相关字段
        public String priceDesc; //价格描述
        public int isVcb; //是否是唯品会的母子商品，1：母子商品
        public int showVcb; //1：展示
        public boolean createStatus = false; //true表示库存足够，false表示库存不足
        public String saleStatus; //true表示有库存，false表示没有库存
        public ChildInfo childInfo; //子商品的信息
        /** Why the item can no longer be bought (its sale_status); empty while it can. */
        public String expireReason;
        public boolean isExpired = false;

        /**
         * Two items are equal when their itemKey texts match; a non-CartObj argument gives false,
         * and the argument's itemKey must not be null or the call throws NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CartObj)) {
                return false;
            }

            return ((CartObj)o).itemKey.equals(itemKey);
        }

        public void setGlobal(boolean b) {
            global = b;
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

    /** 同一个优品被拆成多个子商品 */
    public static class CartGroupObj implements Serializable {
        /**
         * Filled from one sub_items entry, with the same keys a plain CartObj reads plus
         * base_quantity.
         */
        public String orderId;
        public String skuNo;
        public String dealHashId;
        public String productId;
        public String itemPrice; // 最终显示的单价
        public String quantity; // 优品数量
        public String itemShortName;
        public String itemCategory;
        public String attribute;
        public String itemDeliveryFee;
        public String shippingSystemId;
        public String shippingSystemType;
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
        private String type;
        private String itemId;
        public String baseQuantity;
        public String saleStatus;
        /** Why the part can no longer be bought (its sale_status); empty while it can. */
        public String expireReason;
        public boolean isExpired = false;

        public boolean checked = false;

        /**
         * Matches parts by itemKey the same way CartObj does; the argument's itemKey must be
         * non-null.
         */
        @Override
        public boolean equals(Object o) {

            if (!(o instanceof CartGroupObj)) {
                return false;
            }

            return ((CartGroupObj)o).itemKey.equals(itemKey);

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
     * One entry of the cart array: a group of items sharing title, name, type and the
     * delivery_info text, color, icon and link; those four stay null when delivery_info is
     * missing.
     */
    public static class DispatchGoods implements Serializable {
        public String title;
        public String groupKey;
        public String name;
        public String type;
        public String desc;
        public String descColor;
        public String icon;
        public String url;
        /**
         * Items of this group in answer order; the same objects also appear in the section's flat
         * cartObjs list.
         */
        public List<CartObj> cartObjs;
        public boolean checked = false;
        /** Set by the cart page when every item of the group has expired. */
        public boolean allExpired = false;
    }

    /** 唯品会的子商品信息 */
    public static class ChildInfo implements Serializable {
        public String title;
        public String footer;
        /**
         * Never null once parseCart builds a ChildInfo, but may be empty when child_items is
         * missing or empty.
         */
        public List<ChildItem> items;
    }

    /** 唯品会的子商品信息 */
    public static class ChildItem implements Serializable {
        public String itemShortName;
        /**
         * Read with optInt, so a missing quantity or is_main becomes 0.
         */
        public int quantity;
        public int isMain; //1：为主商品
        public String image100;
        public String attribute; //规格
        public String size;
        public String attrDesc;
    }

    /**
     * One deal of a gift tab, copied field by field from a deals entry; every value is kept as the
     * answer's text.
     */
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
     * One gift tab; its title is also stored at the same index in giftTitles.
     */
    public static class GiftItemsTabContent implements Serializable {
        public String title;
        public List<GiftItems> items;
    }

    /**
     * Answer message, with the literal text "null" turned into an empty string by parse.
     */
    public String message;

    public String error;

    /**
     * Written by parseCart from the section's cart_key, since CartData has no field of that name
     * and the assignment reaches this outer field.
     */
    public String cartKey = "";

    public boolean checked = false;

    /**
     * 获取购物车的商品总数（聚美优品和全球购）
     */
    public int getTotalQuantity() {
        // Sum of both sections' total_quantity values, each read through getQuantity, so a section
        // with a missing or bad value counts as 0.
        return getQuantity(true) + getQuantity(false);
    }

    /**
     * 获取购物车的商品数目（聚美优品或全球购）
     * 
     * @param isGlobal true - 全球购，false - 聚美优品
     */
    public int getQuantity(boolean isGlobal) {
        // Uses the server's total_quantity text, not the size of cartObjs.
        String totalQuantity = isGlobal ? globalCart.totalQuantity : normalCart.totalQuantity;

        try {
            // Empty text or the literal "null" gives 0 without parsing; for example "3" gives 3,
            // while "3.0" or "abc" throws NumberFormatException, which the catch turns into 0.
            return !TextUtils.isEmpty(totalQuantity) && !"null".equals(totalQuantity) ? Integer
                    .parseInt(totalQuantity) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 全球购或者聚美优品的物流提示
     * @param isGlobal true - 全球购，false - 聚美优品
     */
    public String getDeliveryVersion(boolean isGlobal) {
        return isGlobal ? globalCart.deliveryVersion : normalCart.deliveryVersion;
    }

    /**
     * 全球购或者聚美优品当前活动信息
     * @param isGlobal true - 全球购，false - 聚美优品
     */
    public String getActivityContent(boolean isGlobal) {
        return isGlobal ? globalCart.activityContent : normalCart.activityContent;
    }

    /**
     * 全球购或者聚美优品的邮费信息
     * @param isGlobal true - 全球购，false - 聚美优品
     */
    public String getPostage(boolean isGlobal) {
        // Postage entries joined by three spaces, or empty when the answer had none.
        return isGlobal ? globalCart.postage : normalCart.postage;
    }

    /**
     * 全球购或者聚美优品的服务器时间
     * @param isGlobal true - 全球购，false - 聚美优品
     */
    public String getServerTime(boolean isGlobal) {
        return isGlobal ? globalCart.serverCurrentTime : normalCart.serverCurrentTime;
    }

    /**
     * 全球购或者聚美优品的购物车商品信息
     * @param isGlobal true - 全球购，false - 聚美优品
     */
    public List<CartObj> getCartObjs(boolean isGlobal) {
        // May be null: parseCart sets the list to null when the cart array is missing or empty,
        // and it is null before any parse.
        return isGlobal ? globalCart.cartObjs : normalCart.cartObjs;
    }

    /**
     * 聚美优品的物流信息
     */
    public List<DispatchGoods> getDispatchGoods() {
        // Only the normal section; null until an answer with cart entries arrives, and a later
        // answer without entries clears this same list object in place, so a reference held from
        // an earlier call empties too.
        return normalCart.dispatchGoods;
    }
    
    /**
     * 全球购或者聚美优品的购物车单个全球购商品为空时是否显示底层
     * @param isGlobal true - 全球购，false - 聚美优品
     */
    public String getShowSingleGlobalLayer(boolean isGlobal) {
        // Raw show_single_global_layer text; it starts as "0", but a parsed answer without that
        // key leaves it empty.
        return isGlobal ? globalCart.showSingleGlobalLayer : normalCart.showSingleGlobalLayer;
    }
    
    public boolean isCartEmpty() {
        // True when both sections have no item list or an empty one; it looks at parsed items
        // while isHeaderHidden looks at total_quantity, so the two can disagree.
        return (globalCart.cartObjs == null || globalCart.cartObjs.isEmpty()) && (normalCart.cartObjs == null || normalCart.cartObjs.isEmpty());
    }

    /**
     * 赠品活动入口
     * @param isGlobal true - 全球购，false - 聚美优品
     */
    public ArrayList<GiftItemsTabContent> getGiftItemsTabs(boolean isGlobal) {
        // Null when the last answer had no gift_items; if a tab lacked deals, it holds only the
        // tabs parsed before that one.
        return isGlobal ? globalCart.giftTabs : normalCart.giftTabs;
    }
    
    public ArrayList<ActiveDealsEntity> getRecommendProducts(boolean isGlobal) {
        // Null when recommendation_product was missing or empty.
        return isGlobal ? globalCart.recommendProducts : normalCart.recommendProducts;
    }
    
    public ArrayList<ActiveDealsEntity> getPopularProducts(boolean isGlobal) {
        // Null when today_popular_product was missing or empty.
        return isGlobal ? globalCart.popularProducts : normalCart.popularProducts;
    }
    
    /**
     * 赠品活动tab标题
     * @param isGlobal true - 全球购，false - 聚美优品
     */
    public ArrayList<String> getGiftTitles(boolean isGlobal) {
        // Titles in the same order as getGiftItemsTabs; null when the answer had no gift_items.
        return isGlobal ? globalCart.giftTitles : normalCart.giftTitles;
    }

    /** The cart's notice (cart_tips) shown above the list. */
    public String getNotice(boolean isGlobal) {
        return isGlobal ? globalCart.cartTips : normalCart.cartTips;
    }

    /** The cart's subtitle: its activity text (activity_content). */
    public String getSubtitle(boolean isGlobal) {
        return getActivityContent(isGlobal);
    }

    /** The price reminder of the cart (balance_remind_text). */
    public String getPriceHint(boolean isGlobal) {
        return isGlobal ? globalCart.balanceRemindText : normalCart.balanceRemindText;
    }

    /**
     * "check" while the cart holds items whose selection the server can check; the answer has no
     * key of its own for it.
     */
    public String getCheckStatus(boolean isGlobal) {
        List<CartObj> items = getCartObjs(isGlobal);
        return items != null && !items.isEmpty() ? "check" : "";
    }

    /** The header (notice, ads) is hidden while the cart holds no items. */
    public boolean isHeaderHidden() {
        return getTotalQuantity() <= 0;
    }

    /**
     * 购物车数据
     */
    private class CartData {
        // 邮费信息
        private String postage;

        // 活动信息
        private String activityContent;

        // 物流提示
        private String deliveryVersion;

        // 当前服务器时间
        private String serverCurrentTime;

        // 购物车商品
        private List<CartObj> cartObjs;

        // 商品总金额
        private String totalItemsAmount;

        // 商品数总和
        private String totalQuantity;

        /**
         * 物流信息
         */
        private List<DispatchGoods> dispatchGoods;

        /**
         * Read from cart_tips on each parse; empty when the key is missing.
         */
        private String cartTips;

        /** 分组标识 */
        public String groupKey = "";

        /** 支付开始时间 */
        public String paymentStartTime = "";

        /** 余额提醒文案 */
        public String balanceRemindText = "";

        /** 是否显示单个全球购弹层 */
        private String showSingleGlobalLayer = "0";
        private String showSingleGlobalLayerMessage = "";

        // 赠品活动
        private ArrayList<GiftItemsTabContent> giftTabs;
        /**
         * Tab titles, index-aligned with giftTabs.
         */
        private ArrayList<String> giftTitles;
        
        /**
         * Both lists are rebuilt as new lists on each parse, or set to null when their array is
         * missing or empty.
         */
        private ArrayList<ActiveDealsEntity> recommendProducts;
        private ArrayList<ActiveDealsEntity> popularProducts;

        /**
         * 解析上面的数据
         */
        public void parseCart(JSONObject cart) {
            // A null section object, as when data has no selrelor, returns before any field is
            // reset, so the previous values stay.
            if (cart == null) {
                return;
            }
            // One try covers the whole parse: the first exception ends it, keeping whatever was
            // assigned so far while later fields keep their earlier values.
            try {
                JSONArray array = cart.optJSONArray("cart");
                // Totals drop to "0" first, so if a later step throws before total_quantity is
                // read, getQuantity reports 0 instead of a stale count.
                totalItemsAmount = "0";
                totalQuantity = "0";

                // The raw cart array is kept here; the groups below are built from the local
                // array.
                cartArray = array;
                //推荐商品列表
                JSONArray listData = cart.optJSONArray("recommendation_product");
                // A missing or empty list becomes null rather than an empty list.
                if(listData !=null && listData.length() > 0){
                    int len = listData.length();
                    recommendProducts = new ArrayList<ActiveDealsEntity>();
                    for(int i = 0;i < len;i++){
                        // A non-object entry gives null here and the next line throws, which ends
                        // the whole parseCart through the outer catch.
                        currentItemJson = listData.optJSONObject(i);
                        currentDeal = new ActiveDealsEntity();
                        currentDeal.name = currentItemJson.optString("product_name");
                        // Prices drop a trailing ".00", so "59.00" becomes "59" while "59.90"
                        // stays.
                        currentDeal.selrelor_price = stripDecimalSuffix(currentItemJson.optString("discounted_price"));
                        currentDeal.discount = currentItemJson.optString("discount");
                        currentDeal.item_id = currentItemJson.optString("item_id");
                        currentDeal.market_price = stripDecimalSuffix(currentItemJson.optString("original_price"));
                        currentDeal.type = currentItemJson.optString("type");
                        currentDeal.img = currentItemJson.optString("image");
                        currentDeal.setSetting_account_forms(ProductInfo2.SettingAccountForms
                                .getTypeByText(currentItemJson.optString("settling_accounts_forms")));
                        recommendProducts.add(currentDeal);
                    }
                }else{
                    recommendProducts = null;
                }

                //热销商品列表
                listData = cart.optJSONArray("today_popular_product");
                // Same mapping as the recommendation list, for today_popular_product.
                if(listData !=null && listData.length() > 0){
                    int len = listData.length();
                    popularProducts = new ArrayList<ActiveDealsEntity>();
                    for(int i = 0;i < len;i++){
                        currentItemJson = listData.optJSONObject(i);
                        currentDeal = new ActiveDealsEntity();
                        currentDeal.name = currentItemJson.optString("product_name");
                        currentDeal.selrelor_price = stripDecimalSuffix(currentItemJson.optString("discounted_price"));
                        currentDeal.discount = currentItemJson.optString("discount");
                        currentDeal.item_id = currentItemJson.optString("item_id");
                        currentDeal.market_price = stripDecimalSuffix(currentItemJson.optString("original_price"));
                        currentDeal.type = currentItemJson.optString("type");
                        currentDeal.img = currentItemJson.optString("image");
                        currentDeal.setSetting_account_forms(ProductInfo2.SettingAccountForms
                                .getTypeByText(currentItemJson.optString("settling_accounts_forms")));
                        popularProducts.add(currentDeal);
                    }
                }else{
                    popularProducts = null;
                }
                
                // These reads use optString, so a missing key gives an empty string and replaces
                // any default, such as the "0" of showSingleGlobalLayer.
                showSingleGlobalLayer = cart.optString("show_single_global_layer");
                showSingleGlobalLayerMessage = cart.optString("show_single_global_layer_message");
                totalItemsAmount = cart.optString("total_items_amount");
                totalQuantity = cart.optString("total_quantity");
                activityContent = cart.optString("activity_content");
                serverCurrentTime = cart.optString("server_current_time");
                cartTips = cart.optString("cart_tips");
                cartKey = cart.optString("cart_key");
                // groupKey is read before the cart array so each item below can copy it into its
                // cartKey.
                groupKey = cart.optString("group_key");
                paymentStartTime = cart.optString("payment_start_time");
                balanceRemindText = cart.optString("balance_remind_text");
                deliveryVersion = cart.optString("delivery_version");
                // Reset first so a previous answer's postage never mixes in; for example ["A", "",
                // "B"] gives "A   B", with empty entries skipped.
                postage = "";
                JSONArray postageArr = cart.optJSONArray("postage");
                if (postageArr != null && postageArr.length() > 0) {
                    for (int i = 0; i < postageArr.length(); i++) {
                        String po = postageArr.get(i).toString();
                        if (!TextUtils.isEmpty(po)) {
                            postage = TextUtils.isEmpty(postage) ? po : postage + "   " + po;
                        }
                    }
                }
                // Explain messages get their own try, so a failure here does not stop the item
                // parse that follows.
                try {
                    JSONArray explainJsonArray = cart.optJSONArray("explain_messages");
                    // Cleared on every parse, then filled with the non-empty explain_messages
                    // followed by the postage entries again.
                    explainMessages.clear();
                    if (explainJsonArray != null && explainJsonArray.length() > 0) {
                        int size = explainJsonArray.length();
                        for (int j = 0; j < size; j++) {
                            String exItem = explainJsonArray.optString(j);
                            if (!TextUtils.isEmpty(exItem)) {
                                explainMessages.add(exItem);
                            }
                        }
                    }
                    if (postageArr != null && postageArr.length() > 0) {
                        for (int i = 0; i < postageArr.length(); i++) {
                            String po = postageArr.get(i).toString();
                            if (!TextUtils.isEmpty(po) && !TextUtils.isEmpty(po)) {
                                explainMessages.add(po);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                // A non-empty cart array builds fresh lists, so lists returned by earlier calls
                // keep the old items.
                if (array != null && array.length() > 0) {
                    dispatchGoods = new ArrayList<DispatchGoods>();
                    cartObjs = new ArrayList<CartObj>();
                    for (int i = 0; i < array.length(); i++) {

                        DispatchGoods dg = new DispatchGoods();
                        // Each entry must be an object with an items array; otherwise the
                        // following reads throw and parseCart stops at this group.
                        JSONObject obj = array.optJSONObject(i);
                        dg.title = obj.optString("title");
                        dg.groupKey = obj.optString("group_key");
                        dg.name = obj.optString("name");
                        dg.type = obj.optString("type");

                        JSONObject delivery = obj.optJSONObject("delivery_info");
                        if (delivery != null) {
                            dg.desc = delivery.optString("desc");
                            dg.descColor = delivery.optString("desc_color");
                            dg.icon = delivery.optString("icon");
                            dg.url = delivery.optString("url");
                        }

                        goodsItemsJson = obj.optJSONArray("items");

                        // cos collects this group's items while cartObjs collects all groups'
                        // items in one flat list; each kept item goes into both.
                        List<CartObj> cos = new ArrayList<CartObj>();
                        for (int j = 0; j < goodsItemsJson.length(); j++) {
                            CartObj cartObj = new CartObj();

                            cartObj.dispatchGoods = dg;
                            itemsJson = goodsItemsJson.optJSONObject(j);

                            cartObj.groupId = itemsJson.optString("group_id");
                            cartObj.isCb = itemsJson.optString("is_cb");
                            cartObj.userPurchaseLimit = itemsJson.optString("user_purchase_limit");

                            //唯品会里的字段
                            cartObj.createStatus = "true".equals(itemsJson.optString("create_status"));
                            cartObj.saleStatus = itemsJson.optString("sale_status");
                            // As the buyflow cart: a non-empty sale_status marks the item expired.
                            cartObj.expireReason = cartObj.saleStatus;

                            // Star shop id and name come from the optional addExtra object and
                            // stay null without it.
                            JSONObject addExtra = itemsJson.optJSONObject("addExtra");
                            if (addExtra != null) {
                                cartObj.starShopId = addExtra.optString("star_shop_id");
                                cartObj.starShopName = addExtra.optString("star_shop_name");
                            }
                            // Both "1" and "true" mark a combo item; after this step isCb is "1"
                            // for either.
                            if (itemsJson.optString("is_cb").equals("true")) {
                                cartObj.isCb = "1";
                            }

                            // Quantity is read here for both kinds; the plain path reads it again.
                            cartObj.quantity = itemsJson.optString("quantity");
                            cartObj.setType(itemsJson.optString("type"));
                            cartObj.cartKey = groupKey;
                            // Combo path: an item with isCb "1" but no sub_items entries is added
                            // to neither list, so it does not appear in the cart.
                            if (cartObj.isCb != null && cartObj.isCb.equals("1")) { // 表示为超级组品
                                JSONArray subItemsJson = itemsJson.optJSONArray("sub_items");
                                if(subItemsJson != null && subItemsJson.length() > 0){
                                    cartObj.status = itemsJson.optString("status");
                                    // The combo item's own price goes to subItemPrice; itemPrice
                                    // stays null for it.
                                    cartObj.subItemPrice = itemsJson.optString("item_price");
                                    cartObj.itemPricePre = itemsJson.optString("item_price_pre");
                                    cartObj.itemKey = itemsJson.optString("item_key");
                                    cartObj.presalePrice = itemsJson.optString("presale_price");
                                    cartObj.itemBalancePrice = itemsJson.optString("item_balance_price");
                                    cartObj.groupObjs = new ArrayList<CartGroupObj>();
                                    cartObj.hasSubItems = true;// 加入判断为真有自组品
                                    // goodsName is the group's name, not the item's.
                                    cartObj.goodsName = dg.name;

                                    for (int k = 0; k < subItemsJson.length(); k++) {
                                        CartGroupObj cgo = new CartGroupObj();
                                        // itemsJson is reused for the part, so every field of the
                                        // parent item has to be read before this loop.
                                        itemsJson = subItemsJson.optJSONObject(k);

                                        cgo.orderId = itemsJson.optString("order_id");
                                        cgo.skuNo = itemsJson.optString("sku_no");
                                        cgo.dealHashId = itemsJson.optString("deal_hash_id");
                                        cgo.productId = itemsJson.optString("product_id");
                                        cgo.itemPrice = itemsJson.optString("item_price");
                                        cgo.quantity = itemsJson.optString("quantity");
                                        cgo.itemShortName = itemsJson.optString("item_short_name");
                                        cgo.itemCategory = itemsJson.optString("item_category");
                                        cgo.attribute = itemsJson.optString("attribute");
                                        cgo.itemDeliveryFee = itemsJson.optString("item_delivery_fee");
                                        cgo.shippingSystemId = itemsJson.optString("shipping_system_id");
                                        cgo.shippingSystemType = itemsJson.optString("shipping_system_type");
                                        cgo.specialDealGroupName = itemsJson
                                                .optString("special_deal_group_name");
                                        cgo.itemTotalAmount = itemsJson.optString("item_total_amount");
                                        cgo.userPurchaseLimit = itemsJson.optString("user_purchase_limit");
                                        cgo.site = itemsJson.optString("site");
                                        cgo.isFreeShipping = itemsJson.optString("is_free_shipping");
                                        cgo.redeemLowestTotalPrice = itemsJson
                                                .optString("redeem_lowest_total_price");
                                        cgo.itemKey = itemsJson.optString("item_key");
                                        cgo.image = itemsJson.optString("image");
                                        cgo.endTime = itemsJson.optString("end_time");
                                        cgo.originalPrice = itemsJson.optString("original_price");
                                        cgo.setType(itemsJson.optString("type"));
                                        cgo.setItemId(itemsJson.optString("item_id"));
                                        cgo.baseQuantity = itemsJson.optString("base_quantity");
                                        cgo.saleStatus = itemsJson.optString("sale_status");
                                        cgo.expireReason = cgo.saleStatus;

                                        cartObj.groupObjs.add(cgo);
                                    }
                                    // The combo item joins the lists only after all its parts are
                                    // parsed.
                                    cartObjs.add(cartObj);
                                    cos.add(cartObj);
                                }
                            } else {
                                cartObj.hasSubItems = false;
                                cartObj.orderId = itemsJson.optString("order_id");
                                cartObj.skuNo = itemsJson.optString("sku_no");
                                cartObj.dealHashId = itemsJson.optString("deal_hash_id");
                                cartObj.productId = itemsJson.optString("product_id");
                                cartObj.itemPrice = itemsJson.optString("item_price");
                                cartObj.quantity = itemsJson.optString("quantity");
                                cartObj.itemShortName = itemsJson.optString("item_short_name");
                                cartObj.itemCategory = itemsJson.optString("item_category");
                                cartObj.attribute = itemsJson.optString("attribute");
                                cartObj.itemDeliveryFee = itemsJson.optString("item_delivery_fee");
                                cartObj.shippingSystemId = itemsJson.optString("shipping_system_id");
                                cartObj.shippingSystemType = itemsJson.optString("shipping_system_type");
                                cartObj.specialDealGroupName = itemsJson
                                        .optString("special_deal_group_name");
                                cartObj.itemTotalAmount = itemsJson.optString("item_total_amount");
                                cartObj.userPurchaseLimit = itemsJson.optString("user_purchase_limit");
                                cartObj.site = itemsJson.optString("site");
                                cartObj.isFreeShipping = itemsJson.optString("is_free_shipping");
                                cartObj.redeemLowestTotalPrice = itemsJson
                                        .optString("redeem_lowest_total_price");
                                cartObj.itemKey = itemsJson.optString("item_key");
                                cartObj.image = itemsJson.optString("image");
                                cartObj.endTime = itemsJson.optString("end_time");
                                cartObj.originalPrice = itemsJson.optString("original_price");

                                //如果打开了唯品会
                                if (FeatureSwitch.vcbEnabled) {
                                    //价格描述
                                    cartObj.priceDesc = itemsJson.optString("price_desc");
                                    // is_vcb and show_vcb are read as ints, 0 when missing; with
                                    // the switch off they stay 0 and priceDesc stays null.
                                    cartObj.isVcb = itemsJson.optInt("is_vcb");
                                    cartObj.showVcb = itemsJson.optInt("show_vcb");

                                    // Child info is built only for is_vcb 1 with a child_info
                                    // object; its items list is created even when child_items is
                                    // empty.
                                    if (cartObj.isVcb == 1) {
                                        //唯品会的子商品信息
                                        JSONObject childObj = itemsJson.optJSONObject("child_info");
                                        if (null != childObj) {
                                            cartObj.childInfo = new ChildInfo();
                                            cartObj.childInfo.title = childObj.optString("title");
                                            cartObj.childInfo.footer = childObj.optString("footer");
                                            cartObj.childInfo.items = new ArrayList<ChildItem>();
                                            JSONArray childItems = childObj.optJSONArray("child_items");

                                            if (null != childItems && childItems.length() > 0) {
                                                for (int m = 0; m < childItems.length(); m++) {
                                                    JSONObject item = childItems.optJSONObject(m);
                                                    // Null entries of child_items are skipped rather
                                                    // than ending the parse.
                                                    if (null != item) {
                                                        ChildItem ci = new ChildItem();
                                                        ci.itemShortName = item.optString("item_short_name");
                                                        ci.quantity = item.optInt("quantity");
                                                        ci.isMain = item.optInt("is_main");
                                                        ci.image100 = item.optString("image_100");
                                                        ci.attribute = item.optString("attribute");
                                                        ci.size = item.optString("size");
                                                        ci.attrDesc = item.optString("attr_desc");
                                                        cartObj.childInfo.items.add(ci);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                                cartObj.setType(itemsJson.optString("type"));
                                cartObj.setItemId(itemsJson.optString("item_id"));
                                // global is read as text, and only "1" counts as true.
                                String ge = itemsJson.optString("global");
                                cartObj.presalePrice = itemsJson.optString("presale_price");
                                cartObj.itemBalancePrice = itemsJson.optString("item_balance_price");
                                cartObj.setGlobal("1".equals(ge));
                                cartObj.goodsName = dg.name;

                                // A fresh list per plain item, so promoSales is never null for
                                // these items, only empty when promo_sale is missing.
                                ArrayList<PromoSaleEntity> promoSales = new ArrayList<PromoSaleEntity>();
                                JSONArray promoJson = itemsJson.optJSONArray("promo_sale");
                                if (promoJson != null && promoJson.length() > 0) {
                                    for (int k = 0; k < promoJson.length(); k++) {

                                        PromoSaleEntity promoSaleEntity = new PromoSaleEntity();
                                        JSONObject saleJson = promoJson.optJSONObject(k);
                                        // Entries that are not objects are skipped.
                                        if (saleJson != null) {
                                            promoSaleEntity.type_name = saleJson.optString("type_name");
                                            promoSaleEntity.type = saleJson.optString("type");
                                            promoSaleEntity.show_name = saleJson.optString("show_name");
                                            promoSaleEntity.image = saleJson.optString("image");
                                            promoSaleEntity.salable = saleJson.optString("salable");
                                            promoSaleEntity.sale_id = saleJson.optString("sale_id");
                                            promoSales.add(promoSaleEntity);
                                        }
                                    }
                                }
                                cartObj.promoSales = promoSales;
                                cartObjs.add(cartObj);
                                cos.add(cartObj);
                            }
                        }

                        // The group is added even when none of its items were kept, so a group can
                        // have an empty cartObjs list.
                        dg.cartObjs = cos;
                        dispatchGoods.add(dg);
                    }
                } else {
                    // Flat list null with an emptied group list is the state that isCartEmpty and
                    // getCartObjs callers see for an empty cart.
                    cartObjs = null;
                    if (dispatchGoods != null) {
                        dispatchGoods.clear();
                    }
                }
                
                // Gift tabs are parsed last, so any exception earlier in parseCart leaves them
                // from the previous answer.
                JSONArray giftItemsArr = cart.optJSONArray("gift_items");
                if (giftItemsArr != null && giftItemsArr.length() > 0) {
                    giftTabs = new ArrayList<GiftItemsTabContent>();
                    giftTitles = new ArrayList<String>(); 
                    for (int i = 0; i < giftItemsArr.length(); i++) {
                        GiftItemsTabContent tabContent = new GiftItemsTabContent();
                        // A non-object tab gives null and the next line throws, ending the parse.
                        JSONObject giftObj = giftItemsArr.optJSONObject(i);
                        tabContent.title = giftObj.optString("title");
                        giftTitles.add(tabContent.title);
                        // getJSONArray throws when deals is missing; the outer catch then ends
                        // parseCart with the tabs parsed so far, and this tab's title already
                        // added to giftTitles.
                        JSONArray giftDeals = giftObj.getJSONArray("deals");
                        tabContent.items = new ArrayList<GiftItems>();
                        for (int j = 0; j < giftDeals.length(); j++) {
                            JSONObject subGiftObj = giftDeals.optJSONObject(j);
                            
                            GiftItems giftItem = new GiftItems();
                            giftItem.content = subGiftObj.optString("content");
                            giftItem.img = subGiftObj.optString("img");
                            giftItem.link = subGiftObj.optString("link");
                            giftItem.type = subGiftObj.optString("type");
                            giftItem.hashId = subGiftObj.optString("hash_id");
                            giftItem.originalPrice = subGiftObj.optString("original_price");
                            giftItem.discountedPrice = subGiftObj.optString("discounted_price");
                            giftItem.skuNo = subGiftObj.optString("sku_no");
                            giftItem.soldOut = subGiftObj.optString("sold_out");
                            giftItem.shortName = subGiftObj.optString("short_name");
                            
                            tabContent.items.add(giftItem);
                        }
                        giftTabs.add(tabContent);
                    }
                } else {
                    giftTabs = null;
                    giftTitles = null;
                }
            } catch (Exception e) {
                // Errors are only printed; parse still returns normally, leaving the section
                // partly updated.
                e.printStackTrace();
            }
        }
        
        /**
         * Scratch fields used while parsing; after parseCart they hold the last objects read.
         */
        private JSONObject itemsJson;
        private JSONObject currentItemJson;
        private JSONArray cartArray;
        private JSONArray goodsItemsJson;
        private ActiveDealsEntity currentDeal;
        /**
         * Created up front so the clear() in parseCart can run on the first call; rebuilt on each
         * parse.
         */
        private ArrayList<String> explainMessages = new ArrayList<String>();
    }


    @Override
    public void parse(JSONObject obj) {
        JSONObject jsonObj;
        // obj must not be null; optInt on null throws NullPointerException.
        resultCode = obj.optInt("result");
        message = obj.optString("message");
        message = "null".equals(message) ? "" : message;
        error = obj.optString("error");

        // Only a result of 1 is parsed, and only the "selrelor" object inside data feeds normalCart.
        // A missing data or selrelor object leaves the carts as they were.
        if (resultCode == 1) {
            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                jsonObj = data.optJSONObject("selrelor");
                normalCart.parseCart(jsonObj);
            }
        }
    }

    /**
     * Array answers are ignored and nothing is changed.
     */
    @Override
    public void parse(JSONArray array) {

    }

    /**
     * Removes a trailing ".00" found after the last dot: "12.00" gives "12", while "12.50" and
     * "12" come back unchanged; str must not be null.
     */
    private String stripDecimalSuffix(String str) {
        int index = str.lastIndexOf(".");
        if (index != -1 && str.substring(index).equals(".00")) {
            return str.substring(0, index);
        } else {
            return str;
        }
    }
}
