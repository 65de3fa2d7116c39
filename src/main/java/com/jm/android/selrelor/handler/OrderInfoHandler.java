/*
 * Parses an order confirmation response into public fields. When result is 1, it reads amounts,
 * balance, gift card data, four total-amount variants and a de-duplicated list of payment gateways
 * from the data object; otherwise it only keeps data as text in errorData. The gift card and
 * amount structures reuse nested types of ShopCarSubmitHandler. The whole body runs inside one
 * catch of Exception, so a failure stops parsing at that point and leaves every field set so far
 * in place.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderInfoHandler implements JsonParser {

    /**
     * Raw order_ids text from data, stored as it is with no splitting.
     */
    public String orderIds;
    public int resultCode;
    public String message;
    public String isOnlinePay;
    public String error;
    public String dataMessage;
    public String showCod;
    public String addressId;
    /**
     * Assigned only on a result of 1; otherwise it keeps its earlier value.
     */
    public JSONObject data;
    public String amount;
    /**
     * Set only when result is not 1; optString gives the data value as text, such as an error
     * string or an object's JSON text.
     */
    public String errorData;

    public String deliveryDay;
    public String useBalanceFirst;
    /**
     * Created only when data has total_amount_info; each of its four groups is filled only when
     * its sub-object exists.
     */
    public ShopCarSubmitHandler.TotalAmountInfo totalAmountInfo;
    public String balance;
    /**
     * Created only when data has gift_card_info; otherwise it keeps its earlier value, null before
     * the first such response.
     */
    public ShopCarSubmitHandler.GiftCard giftCard;

    /**
     * Replaced by a new list whenever data has payment_gateway_list, holding each gateway id once
     * in order of first appearance; left untouched when the key is absent.
     */
    public List<PaymentGateWayInfo> paymentGateways;

    /**
     * Array input is ignored.
     */
    @Override
    public void parse(JSONArray products) {
    }

    @Override
    public void parse(JSONObject data) {
        try {
            resultCode = data.optInt("result");
            message = data.optString("message");
            if ("null".equals(message)) {
                message = "";
            }
            error = data.optString("error");

            // Any result other than 1, including a missing one read as 0, takes the failure
            // branch.
            if(resultCode != 1){
                errorData = data.optString("data");
            }else {
                this.data = data.optJSONObject("data");
                if (null != this.data) {
                    dataMessage = this.data.optString("message");
                    showCod = this.data.optString("show_cod");
                    amount = this.data.optString("amount");
                    balance = this.data.optString("balance");

                    JSONObject giftObj = this.data.optJSONObject("gift_card_info");
                    if (null != giftObj) {
                        giftCard = new ShopCarSubmitHandler.GiftCard();

                        JSONObject giftBalanceObj = giftObj.optJSONObject("balance");
                        if (null != giftBalanceObj) {
                            giftCard.totalTitle = giftBalanceObj.optString("total_title");
                            giftCard.totalBalance = giftBalanceObj.optString("total_balance");
                            giftCard.canUsedTitle = giftBalanceObj.optString("can_used_title");
                            giftCard.canUsedBalance = giftBalanceObj.optString("can_used_balance");

                            JSONObject giftForbiddenProductsObj = giftBalanceObj.optJSONObject("forbiddenProducts");
                            if (null != giftForbiddenProductsObj) {
                                giftCard.forbiddenHelp = giftForbiddenProductsObj.optString("help");
                                giftCard.forbiddenTitle = giftForbiddenProductsObj.optString("title");
                                giftCard.forbiddenMessage = giftForbiddenProductsObj.optString("message");

                                JSONArray giftForbiddenProductsList = giftForbiddenProductsObj.optJSONArray("list");
                                // forbiddenProducts is assigned only when the list has entries; an
                                // empty or missing list leaves it unassigned here.
                                if (null != giftForbiddenProductsList && giftForbiddenProductsList.length() > 0) {
                                    giftCard.forbiddenProducts = new ArrayList<ShopCarSubmitHandler.ForbiddenProduct>();
                                    for (int i = 0; i < giftForbiddenProductsList.length(); i++) {
                                        ShopCarSubmitHandler.ForbiddenProduct forbiddenProduct = new ShopCarSubmitHandler.ForbiddenProduct();
                                        JSONObject tmp = giftForbiddenProductsList.optJSONObject(i);
                                        forbiddenProduct.itemShortName = tmp.optString("item_short_name");
                                        forbiddenProduct.itemId = tmp.optString("item_id");
                                        giftCard.forbiddenProducts.add(forbiddenProduct);
                                    }
                                }
                            }
                        }

                        JSONObject giftRechargeObj = giftObj.optJSONObject("recharge");
                        if (null != giftRechargeObj) {
                            giftCard.rechargeTitle = giftRechargeObj.optString("title");
                            giftCard.rechargeUrl = giftRechargeObj.optString("url");
                        }

                        // status is read after the balance and recharge parts, so it is set even
                        // when those sub-objects are absent.
                        giftCard.status = giftObj.optString("status");
                    }


                    isOnlinePay = this.data.optString("is_online_pay");
                    addressId = this.data.optString("address_id");
                    deliveryDay = this.data.optString("delivery_day");
                    useBalanceFirst = this.data.optString("use_balance_first");

                    JSONObject totalAmountInfoObj = this.data.optJSONObject("total_amount_info");
                    if (null != totalAmountInfoObj) {
                        // The groups not_used, gift_used, all_used and user_used share the same
                        // keys and fill fields with matching prefixes; the online-pay key is read
                        // under the spelling total_amount_onlie_pay.
                        totalAmountInfo = new ShopCarSubmitHandler.TotalAmountInfo();
                        JSONObject tmp = totalAmountInfoObj.optJSONObject("not_used");
                        if (null != tmp) {
                            totalAmountInfo.notUsedTotalAmount = tmp.optString("total_amount");
                            totalAmountInfo.notUsedGiftCanUse = tmp.optString("gift_can_use");
                            totalAmountInfo.notUsedUserCanUse = tmp.optString("user_can_use");
                            totalAmountInfo.notUsedTotalAmountOnlinePay = tmp.optString("total_amount_onlie_pay");
                            totalAmountInfo.notUsedMessage = tmp.optString("message");
                        }

                        tmp = totalAmountInfoObj.optJSONObject("gift_used");
                        if (null != tmp) {
                            totalAmountInfo.giftUsedTotalAmount = tmp.optString("total_amount");
                            totalAmountInfo.giftUsedGiftCanUse = tmp.optString("gift_can_use");
                            totalAmountInfo.giftUsedUserCanUse = tmp.optString("user_can_use");
                            totalAmountInfo.giftUsedTotalAmountOnlinePay = tmp.optString("total_amount_onlie_pay");
                            totalAmountInfo.giftUsedMessage = tmp.optString("message");
                        }

                        tmp = totalAmountInfoObj.optJSONObject("all_used");
                        if (null != tmp) {
                            totalAmountInfo.allUsedTotalAmount = tmp.optString("total_amount");
                            totalAmountInfo.allUsedGiftCanUse = tmp.optString("gift_can_use");
                            totalAmountInfo.allUsedUserCanUse = tmp.optString("user_can_use");
                            totalAmountInfo.allUsedTotalAmountOnlinePay = tmp.optString("total_amount_onlie_pay");
                            totalAmountInfo.allUsedMessage = tmp.optString("message");
                        }

                        tmp = totalAmountInfoObj.optJSONObject("user_used");
                        if (null != tmp) {
                            totalAmountInfo.userUsedTotalAmount = tmp.optString("total_amount");
                            totalAmountInfo.userUsedGiftCanUse = tmp.optString("gift_can_use");
                            totalAmountInfo.userUsedUserCanUse = tmp.optString("user_can_use");
                            totalAmountInfo.userUsedTotalAmountOnlinePay = tmp.optString("total_amount_onlie_pay");
                            totalAmountInfo.userUsedMessage = tmp.optString("message");
                        }
                    }

                    orderIds = this.data.optString("order_ids");

                    if (this.data.has("payment_gateway_list")) {
                        JSONArray array = this.data.optJSONArray("payment_gateway_list");
                        paymentGateways = new ArrayList<PaymentGateWayInfo>();
                        // ids is a comma-terminated list of the ids kept so far and is used only
                        // by the duplicate check below.
                        String ids = "";
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws on a non-object entry, and the outer catch then
                            // ends parsing with the gateways collected so far.
                            JSONObject jsonObj = array.getJSONObject(i);
                            String id = jsonObj.optString("id");
                            String sort = jsonObj.optString("sort");

                            // 跳过重复的支付方式
                            if (!("," + ids).contains("," + id + ",")){
                                // The leading comma makes the match whole-id: with ids holding
                                // "3," the id 13 is searched as ",13," in ",3," and kept, giving
                                // "3,13,"; a later 3 finds ",3," in ",3,13," and is skipped.
                                ids += id + ",";
                            } else {
                                continue;
                            }

                            String name = jsonObj.optString("name");
                            String desc = jsonObj.optString("description");
                            String iconUrl = jsonObj.optString("icon_url");

                            String isDefault = jsonObj.optString("is_default");
                            String extIcon = jsonObj.optString("ext_icon");
                            String extUrl = jsonObj.optString("ext_url");

                            String imgUrl = jsonObj.optString("img_url");

                            PaymentGateWayInfo paymentGateway = new PaymentGateWayInfo();
                            paymentGateway.setId(id);
                            paymentGateway.setName(name);
                            paymentGateway.setDescription(desc);
                            paymentGateway.setIconUrl(iconUrl);
                            paymentGateway.setIsDefault(isDefault);
                            paymentGateway.setExtIcon(extIcon);
                            paymentGateway.setExtUrl(extUrl);
                            // img_url is stored as the reserve image address.
                            paymentGateway.setReserveImgUrl(imgUrl);

                            paymentGateways.add(paymentGateway);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Exceptions are only logged; callers see whatever fields were set before the failure.
            e.printStackTrace();
        }

    }

    public class FatherOrder {
    }

    public class Product {
    }
}
