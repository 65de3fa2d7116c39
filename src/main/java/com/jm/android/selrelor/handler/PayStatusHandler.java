/*
 * Parses a payment status response into public fields. It reads result, message and error at the
 * top level, then reads status, amounts, pre-sale phase values and the success and failed order
 * lists from the data object. A list is cleared only when the response has a non-empty array for
 * it, and each order's item_details array is turned into detail items by parseDetailItems. Without
 * a data object, only the top-level fields change.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.PayStatusDetailItem;
import com.jm.android.selrelor.pojo.PayStatusInfo;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayStatusHandler implements JsonParser {

    public int resultCode;
    public String message;
    public String error;
    /**
     * Read from data.status; it stays null until a response with a data object arrives.
     */
    public String status;
    public String totalAmount;
    public String realPaymentBalanceAmount;
    public String realPaymentGatewayAmount;
    /**
     * Created once and reused across calls; an empty or missing array in a response leaves the
     * earlier orders in place.
     */
    public ArrayList<PayStatusInfo> successOrders = new ArrayList<PayStatusInfo>();
    public ArrayList<PayStatusInfo> failedOrders = new ArrayList<PayStatusInfo>();
    public String rechargeMessage = "";
    /**
     * Empty both at first and when status_message is missing, through the optString fallback.
     */
    public String statusMessage = "";

    public String type = "";

    public String phase = "";

    //立即预订阶段数据
    public String deposit = "";
    public String balanceDue = "";

    @Override
    public void parse(JSONArray arr) {

    }

    /**
     * The top-level fields are overwritten on every call; those inside data change only when data
     * is an object.
     */
    @Override
    public void parse(JSONObject data) {
        resultCode = data.optInt("result");
        message = data.optString("message");
        error = data.optString("error");
        JSONObject obj = data.optJSONObject("data");
        if (null != obj) {
            status = obj.optString("status");
            totalAmount = obj.optString("total_amount");
            realPaymentBalanceAmount = obj.optString("real_payment_balance_amount");
            realPaymentGatewayAmount = obj.optString("real_payment_gateway_amount");
            rechargeMessage = obj.optString("recharge_message", "");
            statusMessage = obj.optString("status_message", "");
            type = obj.optString("type");
            phase = obj.optString("phase");
            deposit = obj.optString("deposit");
            balanceDue = obj.optString("balance_due");

            JSONArray jsonArray = obj.optJSONArray("success_orders");
            if (null != jsonArray && jsonArray.length() > 0) {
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
                            // A JSONException from parseDetailItems skips only this order, because
                            // add runs after the details are built and the catch applies to each
                            // entry.
                            payStatusInfo.setDetailItems(parseDetailItems(tmpJsonArr));
                            successOrders.add(payStatusInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            jsonArray = obj.optJSONArray("failed_orders");
            if (null != jsonArray && jsonArray.length() > 0) {
                // Failed orders follow the same clearing and per-entry error rules as success
                // orders.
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
        }
    }

    /**
     * Builds one detail item per array element and returns an empty list for a null array.
     * type_name is not read here, and quantity is stored through setAmount. A JSONException from
     * arr.get propagates, so the caller drops the whole order.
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
                detailItem.setAmount(jsonObj.optString("quantity"));
            }
            detailItems.add(detailItem);
        }
        return detailItems;
    }
}
