/*
 * Turns a payment-result response into public fields that a caller reads after calling
 * parse(JSONObject). The top-level result, message and error are read first. Everything else comes
 * from the nested data object: cart status, amounts and pre-sale phase values, success and failed
 * order lists, share info, reward info and a list of popular deals. Each order's item_details
 * array goes through parseDetailItems, and the prices of popular deals go through formatAmount to
 * drop a trailing .00. State carries over between calls, because several fields and lists are
 * overwritten only when the matching part of the response is present.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.PayStatusDetailItem;
import com.jm.android.selrelor.pojo.PayStatusInfo;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalPayStatusHandler implements JsonParser {

    /**
     * Taken from the top-level result with optInt, so a response without it yields 0.
     */
    public int resultCode;
    public String message;
    public String error;
    /**
     * The amount fields stay null until a parse sees a data object; after that, a missing key
     * gives an empty string because optString falls back to empty.
     */
    public String totalAmount;
    public String realPaymentBalanceAmount;
    public String realPaymentGatewayAmount;
    /**
     * Both order lists are created once and reused; parse clears one only when the response
     * carries a non-empty array for it, so an empty or missing array leaves the previous entries
     * in place.
     */
    public ArrayList<PayStatusInfo> successOrders = new ArrayList<PayStatusInfo>();
    public ArrayList<PayStatusInfo> failedOrders = new ArrayList<PayStatusInfo>();
    public String rechargeMessage = "";

    /**
     * Filled only when data holds a cart_status object; otherwise it keeps its earlier value,
     * which is null before the first such response.
     */
    public String cartStatus;
    public String cartMessage;

    public String type = "";

    public String phase = "";

    //立即预订阶段数据
    public String deposit = "";
    public String balanceDue = "";
    /**
     * Read with optInt, so it is 0 when the key is missing or not numeric.
     */
    public int paymentWaitDelay;

    public String shareContent = "";
    public String shareImg = "";
    public String shareLink = "";
    public String shareText = "";
    public String shareTitle = "";
    public String shareMethod = "";
    public String sharePengyouquanImg = "";
    public String shareDesc = "";
    public String shareCountDesc = "";
    public String shareDescColor = "";
    /**
     * Tells whether the last parsed data object had share_info; when it is false the share strings
     * may still hold values from an earlier response, because the else branch resets only this
     * flag.
     */
    public boolean hasShareInfo = false;

    /**
     * Reward card texts are written together with hasRewardInfo; like the share strings, they are
     * not cleared when reward_info is absent.
     */
    public String cardTitle = "";
    public String cardDesc = "";
    public String cardFooter = "";
    public String membershipName = "";
    public String cardAmount = "";
    public String footerLink = "";
    public String footerDesc = "";


    /**
     * Read from share_info along with the other share strings, not from the top level of data.
     */
    public String shareGroupLink = "";

    //是否含货到付款订单
    public boolean hasCodOrder = false;
    public String jumpUrl;
    //有奖分享
    public boolean hasRewardInfo = false;
    // Red bag entry of the pay status page. parse() reads no red bag data, so the entry stays
    // hidden until a response sets these.
    public boolean showRedBag = false;
    public String redBagTip = "";
    public String redBagTipSuffix = "";
    public String redBagShareTip = "";

    /**
     * Rebuilt on every parse that has a data object: a fresh list when todayPopular is a non-empty
     * array, null otherwise, so callers must check for null.
     */
    public ArrayList<ActiveDealsEntity> todayPopularDeals;

    /**
     * Scratch reference for the deal being built in the todayPopular loop; a new entity is
     * assigned on each pass, so the list entries are distinct objects.
     */
    private ActiveDealsEntity activeDealEntity;


    /**
     * When the data key is missing or not an object, only resultCode, message and error are
     * updated.
     */
    @Override
    public void parse(JSONObject data) {
        resultCode = data.optInt("result");
        message = data.optString("message");
        error = data.optString("error");
        JSONObject obj = data.optJSONObject("data");
        if (null != obj) {
            JSONObject cartStatus = obj.optJSONObject("cart_status");
            if (null != cartStatus) {
                // The this prefix is required because the local cartStatus object shadows the
                // field of the same name.
                this.cartStatus = cartStatus.optString("status");
                this.cartMessage = cartStatus.optString("message");
            }

            jumpUrl = obj.optString("jump_url");

            totalAmount = obj.optString("total_amount");
            realPaymentBalanceAmount = obj.optString("real_payment_balance_amount");
            realPaymentGatewayAmount = obj.optString("real_payment_gateway_amount");
            rechargeMessage = obj.optString("recharge_message", "");
            type = obj.optString("type");
            phase = obj.optString("phase");
            deposit = obj.optString("deposit");
            balanceDue = obj.optString("balance_due");
            paymentWaitDelay = obj.optInt("payment_wait_delay");

            JSONArray jsonArray = obj.optJSONArray("success_orders");
            if (null != jsonArray && jsonArray.length() > 0) {
                // Clearing waits until a non-empty array is known, so a response with zero success
                // orders keeps the old list.
                successOrders.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PayStatusInfo payStatusInfo;
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = (JSONObject) jsonArray.get(i);
                        if (null != jsonObj) {
                            payStatusInfo = new PayStatusInfo();
                            payStatusInfo.setOrderTitle(jsonObj.optString("order_title"));
                            payStatusInfo.setOrderId(jsonObj.optString("order_id"));
                            payStatusInfo.setBalancePaidAmount(jsonObj.optString("balance_paid_amount"));
                            payStatusInfo.setPaymentAmount(jsonObj.optString("payment_amount"));
                            payStatusInfo.setPaymentMethod(jsonObj.optString("payment_method"));
                            payStatusInfo.setReason(jsonObj.optString("reason"));
                            payStatusInfo.setShippingSystemName(jsonObj.optString("shipping_system_name"));
                            payStatusInfo.setTotalPrice(jsonObj.optString("total_price"));

                            JSONArray tmpJsonArr = jsonObj.optJSONArray("item_details");
                            // parseDetailItems can throw JSONException; the catch below then drops
                            // this whole order and moves to the next one, because add runs only
                            // after the details are built.
                            payStatusInfo.setDetailItems(parseDetailItems(tmpJsonArr));
                            successOrders.add(payStatusInfo);
                            //货到付款订单判断
                            if (payStatusInfo.getPaymentMethod().contains("COD")) {
                                // Set as soon as any success order's payment_method contains COD;
                                // parse never sets it back to false, so it stays true for later
                                // responses handled by the same instance.
                                hasCodOrder = true;
                            }

                        }
                    } catch (JSONException e) {
                        // A failing entry is logged and skipped, and the remaining entries are
                        // still parsed.
                        e.printStackTrace();
                    }
                }
            }

            jsonArray = obj.optJSONArray("failed_orders");
            if (null != jsonArray && jsonArray.length() > 0) {
                // The same rules as success_orders apply here, but failed orders are not checked
                // for COD.
                failedOrders.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PayStatusInfo payStatusInfo;
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = (JSONObject) jsonArray.get(i);
                        if (null != jsonObj) {
                            payStatusInfo = new PayStatusInfo();
                            payStatusInfo.setOrderTitle(jsonObj.optString("order_title"));
                            payStatusInfo.setOrderId(jsonObj.optString("order_id"));
                            payStatusInfo.setBalancePaidAmount(jsonObj.optString("balance_paid_amount"));
                            payStatusInfo.setPaymentAmount(jsonObj.optString("payment_amount"));
                            payStatusInfo.setPaymentMethod(jsonObj.optString("payment_method"));
                            payStatusInfo.setReason(jsonObj.optString("reason"));
                            payStatusInfo.setShippingSystemName(jsonObj.optString("shipping_system_name"));
                            payStatusInfo.setTotalPrice(jsonObj.optString("total_price"));

                            JSONArray tmpJsonArr = jsonObj.optJSONArray("item_details");
                            payStatusInfo.setDetailItems(parseDetailItems(tmpJsonArr));
                            failedOrders.add(payStatusInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            JSONObject shareInfo = obj.optJSONObject("share_info");
            if (null != shareInfo) {
                hasShareInfo = true;
                shareContent = shareInfo.optString("content");
                shareImg = shareInfo.optString("share_img");
                shareLink = shareInfo.optString("share_link");
                shareText = shareInfo.optString("share_content");
                shareTitle = shareInfo.optString("share_title");
                shareMethod = shareInfo.optString("share_method");
                sharePengyouquanImg = shareInfo.optString("share_pengyouquan_img");
                shareDesc = shareInfo.optString("share_desc");
                shareCountDesc = shareInfo.optString("share_count_desc");
                shareDescColor = shareInfo.optString("share_desc_color");
                shareGroupLink = shareInfo.optString("share_group_link");
            } else {
                // Only the flag is reset here; the share strings keep their previous values.
                hasShareInfo = false;
            }

            //有奖分享
            JSONObject rewardInfo = obj.optJSONObject("reward_info");
            if (null != rewardInfo) {
                hasRewardInfo = true;
                cardAmount = rewardInfo.optString("card_amount");
                cardDesc = rewardInfo.optString("card_desc");
                cardFooter = rewardInfo.optString("card_footer");
                cardTitle = rewardInfo.optString("card_title");
                footerDesc = rewardInfo.optString("footer_desc");
                footerLink = rewardInfo.optString("footer_link");
                membershipName = rewardInfo.optString("membership_name");
            } else {
                hasRewardInfo = false;
            }

            jsonArray = obj.optJSONArray("todayPopular");
            if (null != jsonArray && jsonArray.length() > 0) {
                todayPopularDeals = new ArrayList<ActiveDealsEntity>();
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject tmp = jsonArray.optJSONObject(i);
                    activeDealEntity = new ActiveDealsEntity();
                    activeDealEntity.name = tmp.optString("product_name");
                    // Both prices pass through formatAmount: a discounted_price of 99.00 becomes
                    // 99, while 99.50 stays as it is.
                    activeDealEntity.selrelor_price = formatAmount(tmp.optString("discounted_price"));
                    activeDealEntity.discount = tmp.optString("discount");
                    activeDealEntity.item_id = tmp.optString("item_id");
                    activeDealEntity.market_price = formatAmount(tmp.optString("original_price"));
                    activeDealEntity.type = tmp.optString("type");
                    activeDealEntity.img = tmp.optString("image");
                    // The settling_accounts_forms text is mapped to a SettingAccountForms value by
                    // getTypeByText.
                    activeDealEntity.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText(tmp.optString("settling_accounts_forms")));
                    todayPopularDeals.add(activeDealEntity);
                }
            } else {
                todayPopularDeals = null;
            }

        }
    }

    /**
     * Drops the part from the last dot only when it is exactly .00: 128.00 gives 128, while
     * 128.50, 128.0, 128.000 and 128 come back unchanged. The input must be non-null, which
     * optString guarantees for the callers above.
     */
    private String formatAmount(String val){
        int index = val.lastIndexOf(".");
        if (index != -1){
            String endVal = val.substring(index);
            if (endVal.equals(".00")){
                return val.substring(0, index);
            }
        }
        return val;
    }

    /**
     * Returns null until a response with a cart_status object has been parsed.
     */
    public String getCartStatus() {
        return cartStatus;
    }

    public String getCartMessage() {
        return cartMessage;
    }

    /**
     * Array responses are ignored; this parser handles only an object.
     */
    @Override
    public void parse(JSONArray arr) {

    }

    /**
     * Builds one PayStatusDetailItem per array element in order and returns an empty list for a
     * null array. A JSONException from arr.get propagates to the caller's per-order catch.
     */
    private List<PayStatusDetailItem> parseDetailItems(JSONArray arr) throws JSONException {
        List<PayStatusDetailItem> detailItems = new ArrayList<PayStatusDetailItem>();
        if (arr == null) {
            return detailItems;
        }
        for (int i = 0; i < arr.length(); i++) {
            PayStatusDetailItem detailItem = new PayStatusDetailItem();
            JSONObject jsonObj = (JSONObject) arr.get(i);
            if (jsonObj != null) {
                detailItem.setDeal_short_name(jsonObj.optString("deal_short_name"));
                detailItem.setImage(jsonObj.optString("image"));
                detailItem.setTotal_price(jsonObj.optString("total_price"));
                detailItem.setType_name(jsonObj.optString("type_name"));
                // The quantity key is stored through setAmount.
                detailItem.setAmount(jsonObj.optString("quantity"));
            }
            detailItems.add(detailItem);
        }
        return detailItems;
    }
}
