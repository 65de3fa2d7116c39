/*
 * Parses the payment-page response into public fields that the page reads after calling
 * parse(JSONObject). A failure with a non-empty message keeps "data" as raw text. Otherwise "data"
 * is read as an object holding the order summary, the gift-card balance, four payment-split
 * scenarios with optional alipay_hb instalment plans, the list of payment gateways and the
 * delivery address. The address step needs the Context given to the constructor, because it looks
 * up province, city, district and street names in AddressDatabase and decrypts the identity number
 * through TrackerHolder. Any exception is printed by the outer catch and stops the parse, keeping
 * the fields filled so far.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.handler.PayHandler.Address;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.AntPayHuaBei;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.AntPayHuaBeiItem;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.ForbiddenProduct;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.GiftCard;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.TotalAmountInfo;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.jm.android.selrelor.tools.TrackerHolder;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike PayHandler it does not extend BaseJsonData, and it holds state that parsing needs: the
 * Context and the database handle.
 */
public class PayShowHandler implements JsonParser {
    public int resultCode;
    public String message;
    public String error;
    public JSONObject dataObj;
    /**
     * Set to "" at the start of each parse and holds the raw "data" text only on the failure
     * branch.
     */
    public String dataString;
    public String isBalancePayment;
    public String showCod;
    public String orderTitle;
    public String payType;
    public String phase;
    public String deposit;
    public String balanceDue;
    public String balance;
    public String invoiceTitle;
    /**
     * Comes from "order_ids" when newPay is "1" and from "order_id" otherwise.
     */
    public String orderId;
    public String newPay;
    /**
     * Paired with orderId: "amount" when newPay is "1", "total_price" otherwise.
     */
    public String totalPrice;
    /**
     * Null when the response has no "payment_gateway_list"; otherwise it holds one entry per
     * distinct gateway id, in response order, keeping the first of any repeats.
     */
    public List<PaymentGateWayInfo> paymentGateways;
    /**
     * Null when "data" has no "address" object.
     */
    public Address addressObj;
    // 礼品卡支付
    public GiftCard giftCard;
    /**
     * Null when "total_amount_info" is absent; when present, each of its four scenarios is filled
     * on its own and may stay unset.
     */
    public TotalAmountInfo totalAmountInfo;
    public String useBalanceFirst;
    public String needBindMobile;
    /**
     * Assigned from AddressDatabase during address parsing and passed to the four name lookups.
     */
    private SQLiteDatabase database;
    /**
     * Needed by AddressDatabase.getInstance, so it has to be supplied through the constructor
     * before parse runs.
     */
    private Context context;


    public PayShowHandler(Context context) {
        this.context = context;
    }

    private static String TAG = "PayShowHandler";

    @Override
    public void parse(JSONArray array) {
    }

    @Override
    public void parse(JSONObject object) {
        try {
            resultCode = object.optInt("result");
            message = object.optString("message");
            message = "null".equals(message) ? "" : message;
            error = object.optString("error");
            dataString = "";

            // The raw-text branch needs both a result other than 1 and a non-empty message. A
            // result of 0 with an empty message, for example, falls through to the object branch
            // and is parsed like a success.
            if (resultCode != 1 && !"".equals(message) && !"null".equals(message)) {

                dataString = object.optString("data");
            } else {

                dataObj = object.optJSONObject("data");

                // The summary fields are read only when "data" is an object; otherwise they stay
                // null.
                if (dataObj != null) {
                    isBalancePayment = dataObj.optString("is_balance_payment");
                    showCod = dataObj.optString("show_cod");
                    orderTitle = dataObj.optString("order_title");
                    balance = dataObj.optString("balance");
                    invoiceTitle = dataObj.optString("invoice_title");
                    payType = dataObj.optString("type");
                    phase = dataObj.optString("phase");
                    deposit = dataObj.optString("deposit");
                    balanceDue = dataObj.optString("balance_due");
                    needBindMobile = dataObj.optString("need_bind_mobile");
                    newPay = dataObj.optString("new_pay");

                    // Example: with new_pay "1", order_ids and amount feed orderId and totalPrice;
                    // with new_pay "0" or missing, order_id and total_price do.
                    if (!TextUtils.isEmpty(newPay) && newPay.equals("1")) {// new_pay=1时，订单id字段为
                        // order_ids
                        orderId = dataObj.optString("order_ids");
                        totalPrice = dataObj.optString("amount");
                    } else {
                        orderId = dataObj.optString("order_id");
                        totalPrice = dataObj.optString("total_price");
                    }
                }
                // A GiftCard is built only when "gift_card_info" exists; each nested part
                // (balance, forbiddenProducts, recharge) is optional and leaves its fields unset
                // when absent.
                JSONObject giftCardObj = dataObj.optJSONObject("gift_card_info");
                if (giftCardObj != null) {
                    giftCard = new GiftCard();
                    JSONObject balanceObj = giftCardObj.optJSONObject("balance");
                    if (balanceObj != null) {
                        giftCard.total_title = balanceObj.optString("total_title");
                        giftCard.total_balance = balanceObj.optString("total_balance");
                        giftCard.can_used_title = balanceObj.optString("can_used_title");
                        giftCard.can_used_balance = balanceObj.optString("can_used_balance");
                        JSONObject forbiddenProductsObj = balanceObj.optJSONObject("forbiddenProducts");
                        if (forbiddenProductsObj != null) {
                            giftCard.forbidden_help = forbiddenProductsObj.optString("help");
                            giftCard.forbidden_title = forbiddenProductsObj.optString("title");
                            giftCard.forbidden_message = forbiddenProductsObj.optString("message");
                            JSONArray forbiddenList = forbiddenProductsObj.optJSONArray("list");
                            // mForbiddenProduct_List stays null when the list is missing or empty;
                            // otherwise it holds one ForbiddenProduct per element, in order.
                            if (forbiddenList != null && forbiddenList.length() > 0) {
                                giftCard.mForbiddenProduct_List = new ArrayList<ForbiddenProduct>();
                                for (int i = 0; i < forbiddenList.length(); i++) {
                                    ForbiddenProduct mForbiddenProduct = new ForbiddenProduct();
                                    JSONObject mForbiddenObj = forbiddenList.optJSONObject(i);
                                    mForbiddenProduct.item_short_name = mForbiddenObj.optString("item_short_name");
                                    mForbiddenProduct.item_id = mForbiddenObj.optString("item_id");
                                    giftCard.mForbiddenProduct_List.add(mForbiddenProduct);
                                }
                            }
                        }

                    }
                    JSONObject rechargeObj = giftCardObj.optJSONObject("recharge");
                    if (rechargeObj != null) {
                        giftCard.recharge_title = rechargeObj.optString("title");
                        giftCard.recharge_url = rechargeObj.optString("url");
                    }
                    // status is read even when balance and recharge are both absent.
                    giftCard.status = giftCardObj.optString("status");
                }

                // The four blocks below repeat the same steps for the keys not_used, gift_used,
                // all_used and user_used, writing to fields with the matching mNotUsed, mGiftUsed,
                // mAllUsed and mUserUsed prefixes, so a change to how one scenario is read has to
                // be copied to the other three to keep them alike.
                JSONObject mTotalAmountInfoObj = dataObj.optJSONObject("total_amount_info");
                if (mTotalAmountInfoObj != null) {
                    totalAmountInfo = new TotalAmountInfo();
                    JSONObject mNotUsedObj = mTotalAmountInfoObj.optJSONObject("not_used");
                    if (mNotUsedObj != null) {
                        totalAmountInfo.mNotUsed_total_amount = mNotUsedObj.optString("total_amount");
                        totalAmountInfo.mNotUsed_gift_can_use = mNotUsedObj.optString("gift_can_use");
                        totalAmountInfo.mNotUsed_user_can_use = mNotUsedObj.optString("user_can_use");
                        totalAmountInfo.mNotUsed_total_amount_use_balance = mNotUsedObj.optString("total_amount_use_balance");
                        // An AntPayHuaBei is created whenever the key exists. With enable "1" it
                        // gets the instalment items; with any other value, including a missing
                        // enable that optString reads as "", it gets only the tip text.
                        if (mNotUsedObj.has("alipay_hb")) {
                            totalAmountInfo.mNotUsedAntPay = new AntPayHuaBei();
                            JSONObject jsonObject = mNotUsedObj.optJSONObject("alipay_hb");
                            totalAmountInfo.mNotUsedAntPay.enable = jsonObject.optString("enable");
                            if (totalAmountInfo.mNotUsedAntPay.enable.equals("1")) {
                                if (jsonObject.has("items")) {
                                    // The items are read with getJSONArray, getJSONObject and
                                    // getString, which throw on a missing key or wrong type,
                                    // unlike the opt calls elsewhere; such a throw ends the whole
                                    // parse in the outer catch, leaving later sections such as the
                                    // gateways and the address unset.
                                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                                    totalAmountInfo.mNotUsedAntPay.items = new ArrayList<AntPayHuaBeiItem>();
                                    // One AntPayHuaBeiItem per array element, in array order, each
                                    // with its four fields copied as strings.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                        AntPayHuaBeiItem antPayHuaBeiItem = new AntPayHuaBeiItem();
                                        antPayHuaBeiItem.each_fee = jsonObjectItem.getString("each_fee");
                                        antPayHuaBeiItem.each_principal = jsonObjectItem.getString("each_principal");
                                        antPayHuaBeiItem.fenqi = jsonObjectItem.getString("fenqi");
                                        antPayHuaBeiItem.each_original = jsonObjectItem.getString("each_original");
                                        totalAmountInfo.mNotUsedAntPay.items.add(antPayHuaBeiItem);
                                    }
                                }
                            } else {
                                totalAmountInfo.mNotUsedAntPay.tip = jsonObject.optString("tip");
                            }
                        }
                    }

                    // gift_used scenario: the same four amount fields and alipay_hb handling as
                    // not_used, stored under the mGiftUsed prefix.
                    JSONObject mGiftUsedObj = mTotalAmountInfoObj.optJSONObject("gift_used");
                    if (mGiftUsedObj != null) {
                        totalAmountInfo.mGiftUsed_total_amount = mGiftUsedObj.optString("total_amount");
                        totalAmountInfo.mGiftUsed_gift_can_use = mGiftUsedObj.optString("gift_can_use");
                        totalAmountInfo.mGiftUsed_user_can_use = mGiftUsedObj.optString("user_can_use");
                        totalAmountInfo.mGiftUsed_total_amount_use_balance = mGiftUsedObj.optString("total_amount_use_balance");
                        if (mGiftUsedObj.has("alipay_hb")) {
                            totalAmountInfo.mGiftUsedAntPay = new AntPayHuaBei();
                            JSONObject jsonObject = mGiftUsedObj.optJSONObject("alipay_hb");
                            totalAmountInfo.mGiftUsedAntPay.enable = jsonObject.optString("enable");
                            if (totalAmountInfo.mGiftUsedAntPay.enable.equals("1")) {
                                if (jsonObject.has("items")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                                    totalAmountInfo.mGiftUsedAntPay.items = new ArrayList<AntPayHuaBeiItem>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                        AntPayHuaBeiItem antPayHuaBeiItem = new AntPayHuaBeiItem();
                                        antPayHuaBeiItem.each_fee = jsonObjectItem.getString("each_fee");
                                        antPayHuaBeiItem.each_principal = jsonObjectItem.getString("each_principal");
                                        antPayHuaBeiItem.fenqi = jsonObjectItem.getString("fenqi");
                                        antPayHuaBeiItem.each_original = jsonObjectItem.getString("each_original");
                                        totalAmountInfo.mGiftUsedAntPay.items.add(antPayHuaBeiItem);
                                    }
                                }
                            } else {
                                totalAmountInfo.mGiftUsedAntPay.tip = jsonObject.optString("tip");
                            }
                        }
                    }

                    // all_used scenario: the same reading as not_used, stored under the mAllUsed
                    // prefix.
                    JSONObject mAllUsedObj = mTotalAmountInfoObj.optJSONObject("all_used");
                    if (mAllUsedObj != null) {
                        totalAmountInfo.mAllUsed_total_amount = mAllUsedObj.optString("total_amount");
                        totalAmountInfo.mAllUsed_gift_can_use = mAllUsedObj.optString("gift_can_use");
                        totalAmountInfo.mAllUsed_user_can_use = mAllUsedObj.optString("user_can_use");
                        totalAmountInfo.mAllUsed_total_amount_use_balance = mAllUsedObj.optString("total_amount_use_balance");
                        if (mAllUsedObj.has("alipay_hb")) {
                            totalAmountInfo.mAllUsedAntPay = new AntPayHuaBei();
                            JSONObject jsonObject = mAllUsedObj.optJSONObject("alipay_hb");
                            totalAmountInfo.mAllUsedAntPay.enable = jsonObject.optString("enable");
                            if (totalAmountInfo.mAllUsedAntPay.enable.equals("1")) {
                                if (jsonObject.has("items")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                                    totalAmountInfo.mAllUsedAntPay.items = new ArrayList<AntPayHuaBeiItem>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                        AntPayHuaBeiItem antPayHuaBeiItem = new AntPayHuaBeiItem();
                                        antPayHuaBeiItem.each_fee = jsonObjectItem.getString("each_fee");
                                        antPayHuaBeiItem.each_principal = jsonObjectItem.getString("each_principal");
                                        antPayHuaBeiItem.fenqi = jsonObjectItem.getString("fenqi");
                                        antPayHuaBeiItem.each_original = jsonObjectItem.getString("each_original");
                                        totalAmountInfo.mAllUsedAntPay.items.add(antPayHuaBeiItem);
                                    }
                                }
                            } else {
                                totalAmountInfo.mAllUsedAntPay.tip = jsonObject.optString("tip");
                            }
                        }
                    }

                    // user_used scenario: the same reading as not_used, stored under the mUserUsed
                    // prefix.
                    JSONObject mUserUsedObj = mTotalAmountInfoObj.optJSONObject("user_used");
                    if (mUserUsedObj != null) {
                        totalAmountInfo.mUserUsed_total_amount = mUserUsedObj.optString("total_amount");
                        totalAmountInfo.mUserUsed_gift_can_use = mUserUsedObj.optString("gift_can_use");
                        totalAmountInfo.mUserUsed_user_can_use = mUserUsedObj.optString("user_can_use");
                        totalAmountInfo.mUserUsed_total_amount_use_balance = mUserUsedObj.optString("total_amount_use_balance");
                        if (mUserUsedObj.has("alipay_hb")) {
                            totalAmountInfo.mUserUsedAntPay = new AntPayHuaBei();
                            JSONObject jsonObject = mUserUsedObj.optJSONObject("alipay_hb");
                            totalAmountInfo.mUserUsedAntPay.enable = jsonObject.optString("enable");
                            if (totalAmountInfo.mUserUsedAntPay.enable.equals("1")) {
                                if (jsonObject.has("items")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                                    totalAmountInfo.mUserUsedAntPay.items = new ArrayList<AntPayHuaBeiItem>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                        AntPayHuaBeiItem antPayHuaBeiItem = new AntPayHuaBeiItem();
                                        antPayHuaBeiItem.each_fee = jsonObjectItem.getString("each_fee");
                                        antPayHuaBeiItem.each_principal = jsonObjectItem.getString("each_principal");
                                        antPayHuaBeiItem.fenqi = jsonObjectItem.getString("fenqi");
                                        antPayHuaBeiItem.each_original = jsonObjectItem.getString("each_original");
                                        totalAmountInfo.mUserUsedAntPay.items.add(antPayHuaBeiItem);
                                    }
                                }
                            } else {
                                totalAmountInfo.mUserUsedAntPay.tip = jsonObject.optString("tip");
                            }
                        }
                    }
                }

                useBalanceFirst = dataObj.optString("use_balance_first");
                // 支付方式的信息
                if (dataObj.has("payment_gateway_list")) {
                    // The list is created as soon as the key exists, so a present but empty array
                    // gives an empty list rather than null.
                    paymentGateways = new ArrayList<PaymentGateWayInfo>();
                    JSONArray jsonArray = dataObj.optJSONArray("payment_gateway_list");
                    // Seen ids are kept as one comma-joined string, e.g. "A,B,". The check matches
                    // whole ids, so "Pay" after "AliPay" is not taken for a repeat.
                    String addedString = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws if an element is not an object, which ends the
                        // parse in the outer catch.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.optString("id");
                        // 不支持重复添加
                        if (("," + addedString).contains("," + id + ",")) {
                            continue;
                        } else {
                            // Example: after id "Wx" the string is "Wx,", and a second "Wx" finds
                            // ",Wx," in ",Wx," and is skipped. An empty id is handled the same
                            // way: the first adds ",", and a later empty id finds ",," in ",,".
                            addedString = addedString + id + ",";
                            String name = jsonObject.optString("name");
                            String description = jsonObject.optString("description");
                            String iconUrl = jsonObject.optString("icon_url");
                            // The key is the camel-case isDefault, unlike the snake_case keys
                            // around it.
                            String isDefault = jsonObject.optString("isDefault");
                            String extIcon = jsonObject.optString("ext_icon");
                            String extUrl = jsonObject.optString("ext_url");
                            String reserveImgUrl = jsonObject.optString("img_url");

                            // All eight values come from optString, so a missing key becomes ""
                            // rather than null.
                            PaymentGateWayInfo paymentGateWayInfo = new PaymentGateWayInfo();
                            paymentGateWayInfo.setId(id);
                            paymentGateWayInfo.setName(name);
                            paymentGateWayInfo.setDescription(description);
                            paymentGateWayInfo.setIconUrl(iconUrl);
                            paymentGateWayInfo.setIsDefault(isDefault);
                            paymentGateWayInfo.setExtIcon(extIcon);
                            paymentGateWayInfo.setExtUrl(extUrl);
                            paymentGateWayInfo.setReserveImgUrl(reserveImgUrl);

                            if (!id.equals("AlipayMobileQuick")) {
                            }
                            paymentGateways.add(paymentGateWayInfo);
                        }
                    }

                }

                // Re-reads "data" from the response; it is the same object as dataObj.
                JSONObject addobj = object.optJSONObject("data").optJSONObject("address");
                if (addobj != null) {
                    addressObj = new Address();
                    addressObj.address = addobj.optString("address");
                    addressObj.address_id = addobj.optString("address_id");
                    addressObj.uid = addobj.optString("uid");
                    addressObj.receiver_name = addobj.optString("receiver_name");
                    // Unlike PayHandler, the mobile number is stored exactly as received.
                    addressObj.mobile = addobj.optString("mobile");
                    addressObj.province_code = addobj.optString("province_code");
                    addressObj.city_code = addobj.optString("city_code");
                    addressObj.district_code = addobj.optString("district_code");
                    addressObj.street_code = addobj.optString("street_code");
                    addressObj.identity = addobj.optString("id_num");
                    // The handle is taken once and passed to each of the four name lookups below.
                    database = AddressDatabase.getInstance(context).getDatabase();

                    String province = AddressDatabase.getInstance(context)
                            .getProvinceName(database, addressObj.province_code);
                    String city = AddressDatabase.getInstance(context).getCityName(
                            database, addressObj.city_code);
                    String area = AddressDatabase.getInstance(context)
                            .getDistrictName(database, addressObj.district_code);
                    String street = AddressDatabase.getInstance(context)
                            .getStreetName(database, addressObj.street_code);
                    // The address text is rebuilt only when the province, city and district names
                    // are all found; otherwise the name fields keep their "" defaults and address
                    // keeps the raw value. Example: province P, city C, district D and street S
                    // with address "No. 5" give "P-C-D-S-No. 5"; with no street name the result is
                    // "P-C-D-No. 5".
                    if (province != null && city != null && area != null) {
                        addressObj.province = province;
                        addressObj.city = city;
                        addressObj.district = area;
                        if (street != null) {
                            addressObj.street = street;
                            addressObj.address = province + "-" + city + "-" + area + "-"
                                    + street + "-" + addressObj.address;
                        } else {
                            addressObj.address = province + "-" + city + "-" + area + "-"
                                    + addressObj.address;
                        }
                    }
                    // The identity number is stored fully decrypted, with no masking here. If
                    // decryption throws, the failure is logged, the field keeps the text as
                    // received, and the exception does not reach the outer catch.
                    if (!TextUtils.isEmpty(addressObj.identity)) {
                        try {
                            addressObj.identity = TrackerHolder.getTracker().decrypt(
                                    addressObj.identity);
                        } catch (Exception e) {
                            LogManager.getInstance().logInfo(TAG, "身份证解密错误");
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
