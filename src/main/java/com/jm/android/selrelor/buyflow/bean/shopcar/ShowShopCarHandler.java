/*
 * Parses a shopping-cart API response and keeps it for the cart screen. parseData walks each
 * group, then its suits, then their items. On the way it links each suit and item back to its
 * group and sets per-item display flags. It also gathers ids and feature flags into mSAParams,
 * which buildSAStatisticsParams completes with login state and returns. The other methods read or
 * change data.cart.groups in place, matching groups by group_key, or copy basic fields from
 * another parsed handler. Server time calls are forwarded to DataBean, whose wish time follows the
 * current time on each set.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowShopCarHandler extends ApiResponseData<ShowShopCarHandler.DataBean> {

    /**
     * Reset to false on each parse and set true when any suit has at least one item.
     */
    private boolean mHasGoods;

    /**
     * Set true when any group has sync == 0, including groups that are later skipped for having no
     * suits.
     */
    private boolean mHasAsyncGroup;

    private JSONObject mSAParams;

    public ShowShopCarHandler() {
        super(ShowShopCarHandler.DataBean.class);
    }

    @Override
    protected void parseData(String dataString) {
        super.parseData(dataString);
        // A new object for each parse, so is_login from an earlier buildSAStatisticsParams call is
        // gone until that method runs again.
        mSAParams = new JSONObject();

        boolean showPromotion = false;
        boolean showShipping = false;
        boolean showExchange = false;
        boolean invalidProduct = false;
        boolean showOs = false;
        boolean showSp = false;
        boolean showI = false;
        mHasGoods = false;
        mHasAsyncGroup = false;

        JSONArray dealHashIds = new JSONArray();
        JSONArray productIds = new JSONArray();
        JSONArray skus = new JSONArray();

        try {
            if (hasGroup()) {
                for (GroupsBean uItems : data.cart.groups) {
                    // 这里区分是否有异步商品组
                    mHasAsyncGroup |= uItems.sync == 0;
                    // Groups without suits are skipped after the async check. They add no ids or
                    // flags and their canCheckInNormal is left unchanged.
                    if (uItems.suits == null || uItems.suits.isEmpty()) {
                        continue;
                    }

                    uItems.calculateTotalPriceAndAmount();
                    boolean hasCheckInNormal = false;

                    // 这一层是套装或者组合
                    for (SuitsBean suit : uItems.suits) {
                        // The parent link is set even for suits with no items, before the empty
                        // check below.
                        suit.parent = uItems;
                        if (suit.items == null || suit.items.isEmpty()) {
                            continue;
                        }
                        int itemCount = suit.items.size();
                        mHasGoods |= itemCount > 0;
                        for (int index = 0; index < itemCount; index++) {
                            CartItemsBean item = suit.items.get(index);
                            item.parent = uItems;
                            item.needCountDown = (item.time_down != null);
                            // Any non-empty sale_status marks the item expired, whatever its
                            // value.
                            item.isExpired = TextUtils.isEmpty(item.sale_status) ? false : true;

                            // Type 0 suits put a divider under every item, and type 1 only under
                            // the last one; a type 1 suit of 3 items flags only index 2. Other
                            // types set none here.
                            if (suit.type == 0) {
                                item.showDivider = true;
                            } else if (suit.type == 1 && index == itemCount - 1) {
                                item.showDivider = true;
                            }

                            // One item with check_type 1 is enough to mark the whole group
                            // canCheckInNormal.
                            if (item.check_type == 1) {
                                hasCheckInNormal |= true;
                            }

                            showOs |= !TextUtils.isEmpty(item.price_reminder);
                            showI |= item.is_show_cart_stocks == 1;

                            // The three arrays get one entry per item in walk order, so index n of
                            // each refers to the same item.
                            dealHashIds.put(item.deal_hash_id);
                            productIds.put(item.product_id);
                            skus.put(item.sku);

                            if (item.promo_sale != null && item.promo_sale.size() > 0)
                                showPromotion |= true;

                        }

                        if (!TextUtils.isEmpty(suit.link)) {
                            showExchange |= true;
                        }
                    }

                    uItems.canCheckInNormal = hasCheckInNormal;

                    if (uItems.delivery_info != null && !TextUtils.isEmpty(uItems.delivery_info.desc)) {
                        showShipping |= true;
                    }

                    if ("sale_out".equals(uItems.type)) {
                        invalidProduct |= true;
                    }
                }

                // Checked only when groups exist. A non-empty discount_total_info turns on
                // product_sp.
                if (getCartBean() != null && getCartBean().summary != null && getCartBean().summary.discount_total_info != null)
                    showSp = getCartBean().summary.discount_total_info.size() > 0;
            }

            mSAParams.put("deal_hash_id_list", dealHashIds);
            mSAParams.put("product_id_list", productIds);
            mSAParams.put("sku_list", skus);
            // These flags are sent as the strings "true" or "false", while product_os, product_sp
            // and product_i below are sent as 1 or 0.
            mSAParams.put("promotion_show", String.valueOf(showPromotion));
            mSAParams.put("shipping_show", String.valueOf(showShipping));
            mSAParams.put("exchange_show", String.valueOf(showExchange));

            mSAParams.put("invalid_product", String.valueOf(invalidProduct));
            mSAParams.put("is_cart_empty", String.valueOf(!hasGroup()));
            mSAParams.put("product_os", showOs ? 1 : 0);
            mSAParams.put("product_sp", showSp ? 1 : 0);
            mSAParams.put("product_i", showI ? 1 : 0);
            // With org.json, putting a null value removes the key, so abtest is absent when data
            // or data.abtest is null.
            mSAParams.put("abtest", data != null ? data.abtest : null);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
    }

    public boolean hasGroup() {
        // False for a missing cart and for an empty group list alike.
        return data != null && data.cart != null && data.cart.groups != null && !data.cart.groups.isEmpty();
    }

    public boolean hasGoods() {
        return mHasGoods;
    }

    /**
     * Sums each group's getItemCount. Returns 0 when there are no groups.
     */
    public int getCanSelectGoodsCount() {
        int goodsCount = 0;
        if (data != null && data.cart != null && data.cart.groups != null) {
            for (GroupsBean uItems : data.cart.groups) {
                goodsCount += uItems.getItemCount();
            }
        }
        return goodsCount;
    }

    public boolean hasAsyncGroup() {
        return mHasAsyncGroup;
    }

    /**
     * Adds is_login to the object built by parseData and returns that same object, so every caller
     * shares one mutated instance.
     */
    public JSONObject buildSAStatisticsParams(Context context) {
        try {
            mSAParams.put("is_login", SelreLorBaseActivity.isLogin(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSAParams;
    }

    public long getServerLatestTimeForWish() {
        // -1 marks "no data"; a real time comes from DataBean.
        return data == null ? -1 : data.getServerLatestTimeForWish();
    }

    public long getServerCurrentTime() {
        return data == null ? -1 : data.getServerCurrentTime();
    }

    public void updateServerCurrentTime(long currentTime) {
        if (null != data)
            data.setServerCurrentTime(currentTime);
    }

    public void elapseServerCurrentTime() {
        if (null != data)
            data.elapseServerCurrentTime();
    }

    public List<GroupsBean> getGroupBeans() {
        // Returns null rather than an empty list when there are no groups.
        return hasGroup() ? data.cart.groups : null;
    }

    /**
     * Null when there are no groups, and an empty list when groups exist but none has sync == 0.
     */
    public List<GroupsBean> getAsyncGroupBeans() {

        List<GroupsBean> uGroupsBeans = null;
        if (hasGroup()) {
            uGroupsBeans = new ArrayList<GroupsBean>();
            for (GroupsBean uItems : data.cart.groups) {
                if (uItems.sync == 0)
                    uGroupsBeans.add(uItems);
            }
        }

        return uGroupsBeans;
    }

    public boolean isRecommendEnable() {
        return data == null || data.recommend == null ? false : data.recommend.enable == 1;
    }

    public String getRecommendParams() {
        return data == null || data.recommend == null || data.recommend.params == null ? null : data.recommend.params;
    }

    public String getCheckVersion() {
        return data == null || data.cart == null || data.cart.check_version == null ? null : data.cart.check_version;
    }

    public String getCalType() {
        return data == null || data.cart == null ? null : data.cart.cal_type;
    }

    public String getDeliveryVersion() {
        // Reads the same field as getCheckVersion but falls back to "" instead of null.
        return data == null || data.cart == null || data.cart.check_version == null ? "" : data.cart.check_version;
    }

    /**
     * For each given group, removes the first cart group with an equal group_key. Needs a non-null
     * list and a loaded cart.
     */
    public void deleteCashData(List<GroupsBean> uGroupsBeans) {
        if (!uGroupsBeans.isEmpty()) {
            for (int i = 0; i < uGroupsBeans.size(); i++) {
                for (int j = 0; j < data.cart.groups.size(); j++) {
                    if (data.cart.groups.get(j).group_key.equals(uGroupsBeans.get(i).group_key)) {
                        data.cart.groups.remove(j);
                        break;
                    }
                }
            }
        }
    }

    public String getEmptyMessage() {
        return data != null && data.cart != null && data.cart.message != null ? data.cart.message : "";
    }

    public DataBean.CartBean getCartBean() {
        return data == null ? null : data.cart;
    }

    /**
     * Removes only the first group with a matching group_key and does nothing if none matches.
     */
    public void deleteCashData(GroupsBean uGroupsBean) {
        for (int i = 0; i < data.cart.groups.size(); i++) {
            if (data.cart.groups.get(i).group_key.equals(uGroupsBean.group_key)) {
                data.cart.groups.remove(i);
                break;
            }
        }
    }

    /**
     * Puts the new group at the same index as the old one, so group order is kept. Does nothing if
     * no group_key matches.
     */
    public void replaceGroupsBean(GroupsBean oldGroupsBean, GroupsBean newGroupsBean) {
        for (int i = 0; i < data.cart.groups.size(); i++) {
            if (data.cart.groups.get(i).group_key.equals(oldGroupsBean.group_key)) {
                data.cart.groups.set(i, newGroupsBean);
                break;
            }
        }
    }

    /**
     * Takes server time, abtest and notice from the other handler. The cart itself is not touched.
     */
    public void replaceDataBasicInfo(ShowShopCarHandler handler) {
        if (data != null && handler != null && handler.data != null)
            data.replaceBasicInfo(handler.data);
    }

    public void replaceCartBasicInfo(ShowShopCarHandler handler) {
        if (data != null && handler != null && handler.data != null)
            data.replaceCartInfo(handler.data);
    }

    public static class DataBean {
        public String abtest;
        public CartBean cart;
        public String notice;
        public RecommendBean recommend;

        /**
         * Filled from the response key server_current_time.
         */
        @JSONField(name = "server_current_time")
        private long serverCurrentTime;

        /**
         * Follows serverCurrentTime on each set, then advances by one on each elapse call while
         * serverCurrentTime stays fixed.
         */
        private long serverLatestTimeForWish;

        public long getServerCurrentTime() {
            return serverCurrentTime;
        }

        /**
         * Also resets the wish time. For example, set 1000 and then elapse twice: current stays
         * 1000 and wish becomes 1002.
         */
        public void setServerCurrentTime(long serverCurrentTime) {
            this.serverCurrentTime = serverCurrentTime;
            setServerLatestTimeForWish(serverCurrentTime);
        }

        public long getServerLatestTimeForWish() {
            return serverLatestTimeForWish;
        }

        public void setServerLatestTimeForWish(long serverLastTime) {
            this.serverLatestTimeForWish = serverLastTime;
        }

        public static class RecommendBean {
            public int enable;
            public String params;
        }

        public void replaceBasicInfo(DataBean data) {
            if (data != null) {
                setServerCurrentTime(data.serverCurrentTime);
                this.abtest = data.abtest;
                this.notice = data.notice;
            }
        }

        /**
         * Requires this.cart to be non-null whenever the other response has a cart.
         */
        public void replaceCartInfo(DataBean data) {
            if (data.cart != null) {
                this.cart.replaceBasicInfo(data.cart);
            }
        }

        public void elapseServerCurrentTime() {
            serverLatestTimeForWish += 1;
        }

        public static class CartBean {
            public int status;
            public String message;
            public String cart_update_time;
            public int item_limit;
            public int confirm_limit;
            public int remain_time;
            public List<GroupsBean> groups;

            public String check_version;
            public String cal_type;

            public Summary summary;
            public String cart_popup;
            public int cart_popup_delay;

            /**
             * Copies summary values but not groups, cart_popup or cart_popup_delay, so the local
             * group list survives a refresh.
             */
            public void replaceBasicInfo(CartBean cart) {
                this.status = cart.status;
                this.message = cart.message;
                this.cart_update_time = cart.cart_update_time;
                this.item_limit = cart.item_limit;
                this.confirm_limit = cart.confirm_limit;
                this.remain_time = cart.remain_time;
                this.check_version = cart.check_version;
                this.summary = cart.summary;
                this.cal_type = cart.cal_type;
            }
        }

        public static class Summary {
            public String item_total_amount;
            public int item_total_quantity;
            public List<DiscountTotalInfo> discount_total_info;

            public static class DiscountTotalInfo {
                public String info;
                public String amount;
            }
        }
    }
}
