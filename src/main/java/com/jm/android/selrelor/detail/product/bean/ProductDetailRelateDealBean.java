/*
 * Builds the related-deal entry of a product detail page from the root detail JSON and prepares
 * its add-to-cart handling. parseRelateDeal reads the "relate_deal" sub-object into this bean's
 * fields. It then hands the finished bean, the sub-object and the root to createAddcartHandler,
 * which copies those fields into a new StockHandler inside a StockHandlerWrapper. Because that
 * copy is made once at parse time, later setter calls on the bean do not reach stockHandler.
 */
package com.jm.android.selrelor.detail.product.bean;

import android.text.TextUtils;

import com.jm.android.selrelor.detail.product.addcart.StockHandlerWrapper;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.selrelor.addcart.data.StockHandler;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情相关专场bean
 */
public class ProductDetailRelateDealBean implements Serializable {
    /**
     * These string fields start as "", while startTime, endTime and the price fields start as null
     * until parsing sets them.
     */
    private String itemId = "";
    private String shortName = "";
    private String type = "";

    /**
     * Placeholder type until parseRelateDeal replaces it with the value derived from the "type"
     * key.
     */
    private GOODS_TYPE goodsType = new GOODS_TYPE("undefined_type");
    private String currentTime = "";
    private String startTime;
    private String endTime;
    public List<SkuAttrListBean> skuAttrListBeans;
    private ProductInfo2.SellStatus status;
    private String discount = "";
    private String selrelorPrice;
    private String marketPrice;
    private String defaultSku;
    private String defaultImg;

    private String productId = "";
    private List<SizesBean> skuList;
    private String iconDate = "";
    private String iconName = "";
    private String promoSaleText = "";
    private int limitBuyNum;
    private String buttonText = "";
    public String addCartAction = "";
    private ProductInfo2 productInfo;

    public StockHandlerWrapper stockHandler;

    /**
     * Returns null when detailObj is null or has no "relate_deal" object, so callers must check
     * for null. The ProductInfo2 it creates carries only the item id.
     */
    public static ProductDetailRelateDealBean parseRelateDeal(JSONObject detailObj) {
        if (detailObj == null) {
            return null;
        }
        JSONObject dealObj = detailObj.optJSONObject("relate_deal");

        if (dealObj == null) {
            return null;
        }
        ProductDetailRelateDealBean deal = new ProductDetailRelateDealBean();
        deal.itemId = dealObj.optString("item_id");
        deal.type = dealObj.optString("type");
        ProductInfo2 dealInfo = new ProductInfo2();
        dealInfo.setItemId(deal.itemId);
        deal.productInfo = dealInfo;
        deal.goodsType = GOODS_TYPE.getJumpTypeByText(dealObj.optString("type"));
        deal.shortName = dealObj.optString("short_name");
        deal.discount = dealObj.optString("discount");

        deal.productId = dealObj.optString("product_id");

        deal.startTime = dealObj.optString("start_time");
        deal.endTime = dealObj.optString("end_time");
        // A snapshot of server time in seconds, stored as a string when parsing runs. It does not
        // move forward later.
        deal.currentTime = String.valueOf(System.currentTimeMillis() / 1000 + DynamicInitHandler.syncTime);

        deal.status = ProductInfo2.SellStatus.parse(dealObj.optString("status"));

        deal.selrelorPrice = dealObj.optString("selrelor_price");
        deal.marketPrice = dealObj.optString("market_price");
        deal.defaultSku = dealObj.optString("default_sku");
        deal.defaultImg = dealObj.optString("img");

        deal.iconDate = dealObj.optString("icon_date");
        deal.iconName = dealObj.optString("icon_name");
        // Read from the key "promo_sale_test" exactly as written.
        deal.promoSaleText = dealObj.optString("promo_sale_test");
        deal.buttonText = dealObj.optString("button_text");
        deal.addCartAction = dealObj.optString("button_action");

        // Integer.MAX_VALUE is the default passed for this limit.
        deal.limitBuyNum = ToolsDefault.toIntOrDefault(dealObj.optString("limit_buy_detail_sku_num"), Integer.MAX_VALUE);

        // Must run last, because the handler copies the fields set above.
        createAddcartHandler(deal, dealObj, detailObj);

        return deal;
    }

    /**
     * Returns early if deal or dealObj is null. rootObj is not checked, but the only caller in
     * this class passes detailObj, which it has already checked is non-null.
     */
    private static void createAddcartHandler(ProductDetailRelateDealBean deal, JSONObject dealObj, JSONObject rootObj) {
        if (deal == null || dealObj == null) {

            return;
        }
        StockHandlerWrapper stockHandlerWrapper = new StockHandlerWrapper();
        StockHandler stockHandler = new StockHandler();

        stockHandler.itemId = deal.itemId;
        stockHandler.productId = deal.productId;
        stockHandler.type = deal.type;

        // Status is always "wish" here, whatever the deal's parsed status is.
        stockHandler.status = "wish";

        stockHandler.mainButtonText = deal.buttonText;
        stockHandler.defaultImg = deal.defaultImg;
        // defaultPrice and selrelorPrice both take the deal's selrelor price.
        stockHandler.defaultPrice = deal.selrelorPrice;
        stockHandler.selrelorPrice = deal.selrelorPrice;
        stockHandler.marketPrice = deal.marketPrice;
        stockHandler.discount = deal.discount;

        // StockHandlerWrapper的数据
        stockHandlerWrapper.scrollBottom = true;

        // 控制信息
        stockHandler.controlInfo.needLogin = true;
        stockHandler.controlInfo.needStock = false;
        stockHandler.controlInfo.needVerify = false;
        stockHandler.controlInfo.needPhone = false;
        stockHandler.controlInfo.needAlarm = false;
        stockHandler.controlInfo.showDm = false;
        stockHandler.controlInfo.showRefund = false;
        stockHandler.isPresell = false;

        // 需要显示time
        stockHandler.wishTime = deal.startTime;

        // limit sku num
        stockHandler.limitBuyNum = deal.limitBuyNum;

        // Both size parsers read the relate_deal object, not the root object.
        stockHandler.parseSizeAttr(dealObj);

        stockHandler.parseSize(dealObj);


        // These two values are set only when the root has the key, so otherwise StockHandler keeps
        // its own defaults.
        if (rootObj.has("show_cart_big_img_ab")) {
            stockHandler.showCartBigImgAb = rootObj.optString("show_cart_big_img_ab");
        }

        if (rootObj.has("show_cart_big_img_onoff")) {
            // true only when the value is exactly "0"; "1" or any other value gives false.
            stockHandler.showCartBigImgOnoff = "0".equals(rootObj.optString("show_cart_big_img_onoff"));
        }
        // true only for "1"; an absent key gives "" from optString and so false.
        stockHandler.showSingleSkuview = TextUtils.equals("1", dealObj.optString("show_single_skuview"));

        StringBuilder pageInfo = new StringBuilder("jumeimall://page/add-cart");
        pageInfo.append("?item_id=").append(deal.getItemId()).append("&type=").append(deal.getType());

        stockHandlerWrapper.schemeUrl = pageInfo.toString();
        stockHandlerWrapper.confirmAction = deal.addCartAction;

        stockHandlerWrapper.setStockHandler(stockHandler);

        // The wrapper is attached only after it is fully set up.
        deal.stockHandler = stockHandlerWrapper;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns false only for the exact string "2"; null, "" and any other value give true.
     */
    public static boolean resolveSymbolPosition(String sSymbolPosition) {
        if (TextUtils.isEmpty(sSymbolPosition) || !sSymbolPosition.equals("2")) {
            return true;
        } else {
            return false;
        }
    }

    public List<SizesBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SizesBean> skuList) {
        this.skuList = skuList;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ProductInfo2.SellStatus getStatus() {
        return status;
    }

    public void setStatus(ProductInfo2.SellStatus status) {
        this.status = status;
    }

    public List<SkuAttrListBean> getSkuAttrListBeans() {
        return skuAttrListBeans;
    }

    public void setSkuAttrListBeans(List<SkuAttrListBean> skuAttrListBeans) {
        this.skuAttrListBeans = skuAttrListBeans;
    }

    public String getSelrelorPrice() {
        return selrelorPrice;
    }

    public void setSelrelorPrice(String selrelorPrice) {
        this.selrelorPrice = selrelorPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getDefaultSku() {
        return defaultSku;
    }

    public void setDefaultSku(String defaultSku) {
        this.defaultSku = defaultSku;
    }

    /**
     * The parse-time snapshot, not the live time.
     */
    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public GOODS_TYPE getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(GOODS_TYPE goodsType) {
        this.goodsType = goodsType;
    }

    public int getLimitBuyNum() {
        return limitBuyNum;
    }

    public void setLimitBuyNum(int limitBuyNum) {
        this.limitBuyNum = limitBuyNum;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconDate() {
        return iconDate;
    }

    public String getIconName() {
        return iconName;
    }

    public String getPromoSaleText() {
        return promoSaleText;
    }

    /**
     * Holds only the item id set during parsing.
     */
    public ProductInfo2 getProductInfo() {
        return productInfo;
    }

    /**
     * Leaves out skuAttrListBeans, defaultImg, limitBuyNum, buttonText, addCartAction, productInfo
     * and stockHandler.
     */
    @Override
    public String toString() {
        return "ProductDetailRelateDealBean{" +
                "itemId='" + itemId + '\'' +
                ", shortName='" + shortName + '\'' +
                ", type='" + type + '\'' +
                ", goodsType=" + goodsType +
                ", currentTime='" + currentTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", status=" + status +
                ", discount='" + discount + '\'' +
                ", selrelorPrice='" + selrelorPrice + '\'' +
                ", marketPrice='" + marketPrice + '\'' +
                ", defaultSku='" + defaultSku + '\'' +
                ", skuList=" + skuList +
                ", productId='" + productId + '\'' +
                ", iconDate='" + iconDate + '\'' +
                ", iconName='" + iconName + '\'' +
                ", promoSaleText='" + promoSaleText + '\'' +
                '}';
    }
}
