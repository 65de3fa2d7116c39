/*
 * Parses the product detail counter response. parse first checks for a non-empty "data" object,
 * then fills the button, freight, stock, installment, price, trust and rule fields from it in a
 * fixed order. The bottom button is read first so parseStock can copy its texts and actions into
 * the StockHandlerWrapper. That wrapper ends up holding a freshly built StockHandler with item,
 * price, control and size data for adding to cart. Icon tags become ruleArray entries, and refund
 * and exchange-policy rules are also keyed in refundExchangePolicyMap. Callers read the public
 * fields after parse and should check hasData first.
 */
package com.jm.android.selrelor.detail.product.bean;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.detail.product.addcart.StockHandlerWrapper;
import com.jm.android.selrelor.detail.product.model.ProductDetailsTrustEntity;
import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.addcart.data.StockHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailCounterHandler extends BaseJsonData {
    /**
     * Always non-null. parseStock fills its button and control fields and hands it the
     * StockHandler it builds, so before parse, or after a response without data, it holds only its
     * initial state.
     */
    public StockHandlerWrapper stockHandler = new StockHandlerWrapper();
    public String itemId;
    public String showValueOfGoods;
    public String defaultSku;
    public String promotionSet; //不明具体含义
    public String type;
    public BottomAddCartStatusBean bottomAddCartStatus;
    public FreightInfo freightInfo;
    public FenqiMessage fenqiMessage;
    public ProductDetailsTrustEntity entity;
    public String refundUrl; //退换货链接
    /**
     * Rebuilt by parseRuleInfo only when "icon_tag" holds at least one element; otherwise entries
     * from an earlier parse on this instance stay.
     */
    public List<ProductDetailsRuleEntity> ruleArray = new ArrayList<>();
    public DetailCounterPrice price;
    /**
     * Null until the first rule labelled "refund" or "exchange_policy" is seen. It is keyed by
     * that label, so a later rule with the same label replaces the earlier one.
     */
    public Map<String, ProductDetailsRuleEntity> refundExchangePolicyMap;
    /**
     * Set true once a "tax_desc" rule with a non-empty name is parsed; nothing in this class sets
     * it back to false.
     */
    public boolean isTaxDesc = false;
    /**
     * Starts true and is only switched to false, when the response or its "data" object is missing
     * or empty.
     */
    public boolean hasData = true;
    public ProductInfo2.SellStatus status;

    public ProductInfo2.SellForm sellingForms;

    @Override
    public void parse(JSONObject jsonData) {
        super.parse(jsonData);
        if (jsonData == null) {
            hasData = false;
            return;
        }

        JSONObject data = jsonData.optJSONObject("data");
        // An object with no keys serializes to "{}", so an empty "data" object counts the same as
        // a missing one.
        if (data == null || TextUtils.equals("{}", data.toString())) {
            hasData = false;
            return;
        }

        // parseButton has to run before parseStock, because parseStock reads bottomAddCartStatus.
        // parseStock skips the button fields when "bottom_button" is absent.
        JSONObject bottomBtnJso = data.optJSONObject("bottom_button");
        parseButton(bottomBtnJso);
        showValueOfGoods = data.optString("is_show_value_of_goods");
        JSONObject freight = data.optJSONObject("freight");
        parseFreight(freight);
        parseStock(data);

        JSONObject fenQi = data.optJSONObject("fen_qi");
        parseFenqiMsg(fenQi);
        itemId = data.optString("item_id");
        type = data.optString("type");
        defaultSku = data.optString("default_sku");
        promotionSet = data.optString("promotion_set");
        // Both values are turned into enums through ProductInfo2; parseStock separately keeps the
        // raw strings in the StockHandler.
        status = ProductInfo2.SellStatus.parse(data.optString("status"));
        sellingForms = ProductInfo2.SellForm.getTypeByText(data.optString("selling_forms"));
        parsePrice(data);
        parseTrustInfo(data);
        parseRuleInfo(data);
    }

    private void parsePrice(JSONObject data) {
        price = new DetailCounterPrice();
        // Each price is copied only when its key exists, so a missing key leaves the "" default of
        // DetailCounterPrice.
        if (data.has("presale_price")) {
            price.presalePrice = data.optString("presale_price");
        }
        if (data.has("selrelor_price")) {
            price.selrelorPrice = data.optString("selrelor_price");
        }
        if (data.has("market_price")) {
            price.marketPrice = data.optString("market_price");
        }
    }

    /**
     * Leaves fenqiMessage null when "fen_qi" is absent, so readers must null-check it.
     * FenqiMessage.parse itself expects a non-null object, which this check guarantees.
     */
    private void parseFenqiMsg(JSONObject fenQi) {
        if (fenQi != null) {
            fenqiMessage = new FenqiMessage();
            fenqiMessage.parse(fenQi);
        }
    }

    /**
     * freightInfo stays null without a "freight" object, and the "text" value is stored as its
     * title.
     */
    private void parseFreight(JSONObject freight) {
        if (freight != null) {
            freightInfo = new FreightInfo();
            freightInfo.title = freight.optString("text");
            freightInfo.href_url = freight.optString("href_url");
        }
    }

    /**
     * bottomAddCartStatus stays null when "bottom_button" is absent. parseStock then leaves the
     * wrapper's button texts, cart mode and actions untouched.
     */
    private void parseButton(JSONObject bottomBtnJso) {
        if (bottomBtnJso != null) {
            bottomAddCartStatus = new BottomAddCartStatusBean();
            bottomAddCartStatus.setStyleType(bottomBtnJso.optString("type"));
            bottomAddCartStatus.setAction(bottomBtnJso.optString("action"));
            bottomAddCartStatus.setDisplayText(bottomBtnJso.optString("display_text"));
            bottomAddCartStatus.setShopUrl(bottomBtnJso.optString("shop_url"));
            bottomAddCartStatus.setUrlScheme(bottomBtnJso.optString("url_scheme"));
            bottomAddCartStatus.setDirect_text(bottomBtnJso.optString("direct_text"));
            bottomAddCartStatus.setDirect_action(bottomBtnJso.optString("direct_action"));

            bottomAddCartStatus.is_show_ba = bottomBtnJso.optString("is_show_ba");
            bottomAddCartStatus.url_ba = bottomBtnJso.optString("url_ba");
        }

    }

    /**
     * 加入购物车需要的信息
     */
    private void parseStock(JSONObject data) {
        // A new StockHandler is built on every parse. It reaches the wrapper only at the end,
        // after all its fields and size data are filled.
        StockHandler realHandler = new StockHandler();
        realHandler.itemId = data.optString("item_id");
        realHandler.type = data.optString("type");
        realHandler.productId = data.optString("product_id");
        realHandler.sellForms = data.optString("selling_forms");
        realHandler.status = data.optString("status");
        if (bottomAddCartStatus != null) {
            stockHandler.mainButtonText = bottomAddCartStatus.getDisplayText();
            stockHandler.directButtonText = bottomAddCartStatus.getDirect_text();
            stockHandler.cartMode = bottomAddCartStatus.getStyleType();
        }
        realHandler.selrelorPrice = data.optString("selrelor_price");
        // The default price starts out equal to the selrelor price.
        realHandler.defaultPrice = realHandler.selrelorPrice;
        realHandler.marketPrice = data.optString("market_price");
        realHandler.presellPrice = data.optString("presale_price");
        realHandler.discount = data.optString("discount");
        if (data.has("show_cart_big_img_ab")) {
            realHandler.showCartBigImgAb = data.optString("show_cart_big_img_ab");
        }
        if (data.has("show_cart_big_img_onoff")) {
            // True only when the value is exactly "0"; any other value, including "1", gives
            // false. A missing key leaves the handler's own default.
            realHandler.showCartBigImgOnoff = "0".equals(data.optString("show_cart_big_img_onoff"));
        }
        realHandler.valueOfGoods = data.optString("is_show_value_of_goods");

        JSONObject jsonAddcart = data.optJSONObject("add_cart_info");
        if (jsonAddcart != null) {
            stockHandler.schemeUrl = jsonAddcart.optString("schema");
            JSONObject jsonControl = jsonAddcart.optJSONObject("control_node");
            if (jsonControl != null) {
                // Each control flag is true only for the exact string "1"; a missing or different
                // value gives false.
                realHandler.controlInfo.needStock = "1".equals(jsonControl.optString("need_stock"));
                realHandler.controlInfo.needAlarm = "1".equals(jsonControl.optString("need_alarm"));
                realHandler.controlInfo.needVerify = "1".equals(jsonControl.optString("need_verify_code"));
                realHandler.controlInfo.needPhone = "1".equals(jsonControl.optString("need_verify_phone"));
                realHandler.controlInfo.showDm = "1".equals(jsonControl.optString("show_dm"));
                realHandler.controlInfo.showRefund = "1".equals(jsonControl.optString("show_refund"));
                // The confirm and direct actions are copied only when both the button and
                // "add_cart_info.control_node" exist, unlike the button texts set earlier.
                if (bottomAddCartStatus != null) {
                    stockHandler.confirmAction = bottomAddCartStatus.getAction();
                    stockHandler.directAction = bottomAddCartStatus.getDirect_action();
                }
                // These three wrapper flags come from keys with other names: showSkuBoard from
                // need_login_direct_add, needLogin from need_login_normal_add and scrollBottom
                // from need_login.
                stockHandler.showSkuBoard = "1".equals(jsonControl.optString("need_login_direct_add"));
                stockHandler.needLogin = "1".equals(jsonControl.optString("need_login_normal_add"));
                stockHandler.scrollBottom = "1".equals(jsonControl.optString("need_login"));
            }
        }
        // This is an exact, case-sensitive match: "presale" gives true, while "Presale" or "" give
        // false.
        realHandler.isPresell = "presale".equals(realHandler.sellForms);
        realHandler.wishTime = data.optString("start_time");
        realHandler.defaultSku = data.optString("default_sku");
        // StringUtils.toIntOrDefault is given 0 as the fallback for a missing or non-numeric
        // limit.
        realHandler.limitBuyNum = StringUtils.toIntOrDefault(data.optString("limit_buy_detail_sku_num"), 0);
        // The StockHandler reads size attributes, sizes and per-size installment data from the
        // same "data" object itself.
        realHandler.parseSizeAttr(data);
        realHandler.parseSize(data);
        realHandler.parseSizeFenQi(data);
        realHandler.displayPrice = data.optString("display_price");
        stockHandler.setStockHandler(realHandler);
    }

    private void parseTrustInfo(JSONObject jsonData) {
        JSONObject mTrustInfo = jsonData.optJSONObject("trust_info");
        // entity is replaced on every call, even when "trust_info" is absent; in that case null is
        // passed to ProductDetailsTrustEntity.parse.
        entity = new ProductDetailsTrustEntity();
        entity.parse(mTrustInfo);
    }

    private void parseRuleInfo(JSONObject data) {
        if (data == null)
            return;
        JSONArray iconArray = data.optJSONArray("icon_tag");
        // An absent or empty "icon_tag" returns before ruleArray.clear(), so rules from an earlier
        // parse are kept.
        if (iconArray == null || iconArray.length() <= 0) {
            return;
        }

        ruleArray.clear();

        for (int i = 0; i < iconArray.length(); i++) {
            JSONObject iconObject = null;
            try {
                // Elements that are not objects, such as strings or numbers, leave iconObject null
                // and are skipped. A JSONException is printed only when ServerUrls.flagCh is set.
                Object iconItem = iconArray.get(i);
                if (iconItem instanceof JSONObject) {
                    iconObject = (JSONObject) iconItem;
                }
            } catch (JSONException e) {
                if (ServerUrls.flagCh) {
                    e.printStackTrace();
                }
            }

            if (iconObject == null) {
                continue;
            }

            ProductDetailsRuleEntity entity = new ProductDetailsRuleEntity();
            // Tags without a "name" are dropped entirely, before any refund or tax handling.
            if (TextUtils.isEmpty(iconObject.optString("name"))) {
                continue;
            }
            entity.setRuleName(iconObject.optString("name"));
            entity.setRuleContent(iconObject.optString("text"));
            entity.setRuleLabel(iconObject.optString("label"));
            entity.setRuleUrlTag(iconObject.optString("url_tag"));

            // With several refund tags, refundUrl ends up as the url_tag of the last one.
            if ("refund".equals(entity.getRuleLabel())) {
                refundUrl = entity.getRuleUrlTag();
            }
            if ("refund".equals(entity.getRuleLabel()) || "exchange_policy".equals(entity.getRuleLabel())) {
                if (refundExchangePolicyMap == null) {
                    refundExchangePolicyMap = new HashMap<>();
                }
                // A separate copy goes into the map. The group name set below is added only to the
                // ruleArray entry, so map entries lack it.
                ProductDetailsRuleEntity prodRule = new ProductDetailsRuleEntity();
                prodRule.setRuleName(entity.getRuleName());
                prodRule.setRuleLabel(entity.getRuleLabel());
                prodRule.setRuleUrlTag(entity.getRuleUrlTag());
                prodRule.setRuleContent(entity.getRuleContent());
                refundExchangePolicyMap.put(entity.getRuleLabel(), prodRule);
            }
            //规则所在的组
            entity.setRuleGroupName(iconObject.optString("group_num"));
            if ("tax_desc".equals(entity.getRuleLabel()) && !TextUtils.isEmpty(entity.getRuleName())) {
                isTaxDesc = true;
            }
            ruleArray.add(entity);
        }
    }

    @Override
    public String toString() {
        return "{stockHandler:" + stockHandler + " +}";
    }
}
