/*
 * Holds everything the SKU dialog shows. It is filled either field by field after from(), or in
 * one step from a StockHandler. The StockHandler constructor copies scalar values, then passes the
 * collections through setters that store fresh HashMap/ArrayList shallow copies, so those fields
 * are never null afterwards. Finally it builds fenQiSkuMap, which maps each SKU to its instalment
 * id when that id is a key of fenQiMap.
 */
package com.selrelor.addcart.skudialog;

import com.selrelor.addcart.annotations.AddActionType;
import com.selrelor.addcart.data.FenqiInfo;
import com.selrelor.addcart.data.StockHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品sku弹窗展示数据
 */
public class SkuDialogData {
    /**
     * 必传，取自接口返回
     */
    private Map<Integer, List<FenqiInfo>> fenQiMap;
    /**
     * The setters replace this with a copied list; assigning it directly shares the caller's list.
     */
    public List<StockHandler.SizeAttr> skuAttrListBeans;//接口返回的sku属性列表，需要穿
    public List<StockHandler.Size> skuList;//sku等级列表，需要穿
    public Map<String, String> shopcarReplaceSkuSAParams;

    public String sellType, sellFrom, selrelorPrice, presalePrice, displayPrice, videobuy_task_price,
            productId, itemId, type, proStatus, productUrl, sku_price_tag;
    /**
     * When non-empty, SkuDetailDialogNew opens in single-picture mode with this image.
     */
    public String skuCurrentImg = "";
    public String sellLabel, sellParams;
    public String supportSkuImgAttrType = "";
    public boolean isUpdateShow;
    public boolean showPrice, showSkuInfo, showOriginalPrice; //展示原价

    public boolean isSub, needStock;
    public Map<String, String> skuChoiceMap;
    public Map<String, String> skuGroupMap;
    public Map<String, String> skuParams;
    public String confirmButtonText, directButtonText; //确认按钮文案
    @AddActionType
    public int confirmButtonAcion = 1000; //确认按钮动作类型
    @AddActionType
    public int directButtonAcion = 1001; //立即购买按钮动作类型

    /**
     * Upper bound for one purchase; the StockHandler value replaces this default of 20.
     */
    public int limitBuyNum = 20;//单次最大购买信息
    /**
     * Controls the bottom spacer in SkuDetailDialogNew.
     */
    public boolean scrollBottom = false;
    public String originBuyNum = "1";

    /**
     * 可不传
     */
    public StockHandler.Size defaultSku; //默认选中sku
    public String buy_type = "0";
    public String choiceStock, directPay_text, limit_num, limit_text, sku_tips, defaultSkuStr;
    public String sizeHelperText, sizeHelperUrl;//尺码助手文案
    public boolean noStockCanClick;
    public String showCartBigImgAb = "b";
    /**
     * When true, SkuDetailDialogNew uses the single picture and never binds the pager.
     */
    public boolean showCartBigImgOnoff = false;//sku弹窗是否展示商品大图
    public boolean isChoice;
    public String schemeDefaultSku;

    /**
     * With this constructor or from(), every collection and fenQiSkuMap stays null until a setter
     * runs.
     */
    public SkuDialogData() {
    }

    public static SkuDialogData from() {
        return new SkuDialogData();
    }

    public static SkuDialogData from(StockHandler stockHandler) {
        return new SkuDialogData(stockHandler);
    }

    /**
     * stockHandler and its controlInfo must be non-null, because both are dereferenced.
     */
    private SkuDialogData(StockHandler stockHandler) {
        this.showCartBigImgAb = stockHandler.showCartBigImgAb;
        this.itemId = stockHandler.itemId;
        this.buy_type = stockHandler.buy_type;
        this.videobuy_task_price = stockHandler.videobuy_task_price;
        this.directPay_text = stockHandler.directPay_text;
        this.sku_price_tag = stockHandler.sku_price_tag;
        this.limit_num = stockHandler.limit_num;
        this.limit_text = stockHandler.limit_text;

        this.productId = stockHandler.productId;
        this.type = stockHandler.type;
        this.proStatus = stockHandler.status;
        this.sellFrom = stockHandler.sellForms;
        this.selrelorPrice = stockHandler.defaultPrice;
        this.presalePrice = stockHandler.presellPrice;
        this.displayPrice = stockHandler.displayPrice;
        this.productUrl = stockHandler.defaultImg;
        this.choiceStock = stockHandler.choiceStock;
        this.isUpdateShow = stockHandler.isUpdateShow;
        this.confirmButtonText = stockHandler.mainButtonText;
        this.directButtonText = stockHandler.directButtonText;
        this.confirmButtonAcion = stockHandler.confirmButtonAcion;
        this.directButtonAcion = stockHandler.directButtonAcion;
        // isSub mirrors the handler's needAlarm flag.
        this.isSub = stockHandler.controlInfo.needAlarm;
        this.needStock = stockHandler.controlInfo.needStock;
        this.scrollBottom = stockHandler.scrollBottom;    //底部空余
        this.limitBuyNum = stockHandler.limitBuyNum;    //单次最大数量
        this.defaultSku = stockHandler.defaultSkuSize;  //默认后台返回
        this.defaultSkuStr = stockHandler.defaultSku;
        this.noStockCanClick = stockHandler.noStockCanClick;
        this.sku_tips = stockHandler.sku_tips;
        this.sizeHelperText = stockHandler.sizeHelperText;
        this.sizeHelperUrl = stockHandler.sizeHelperUrl;
        this.skuCurrentImg = stockHandler.currentSkuImg;
        this.showCartBigImgOnoff = stockHandler.showCartBigImgOnoff;
        this.supportSkuImgAttrType = stockHandler.supportSkuImgAttrType;
        this.showSkuInfo = stockHandler.showSingleSkuview;
        setFenQiMap(stockHandler.fenQiMap);
        setSkuChoiceMap(stockHandler.skuChoiceMap);
        setSkuGroupMap(stockHandler.skuGroupMap);
        setSkuParams(stockHandler.skuParams);
        // setFenQiMap and setSkuList must run before matchFenQiSkuMap, which reads both copies.
        setSkuList(stockHandler.sizes);
        setSkuAttrs(stockHandler.sizeAttrs);
        matchFenQiSkuMap();
    }

    private Map<String, Integer> fenQiSkuMap;//sku对应的分期

    /**
     * 匹配sku与对应分期列表的map
     */
    private void matchFenQiSkuMap() {
        // The map is rebuilt from scratch on every call. For skuList [s1 with id 3, s2 with id 6]
        // and fenQiMap keys {3, 12}, the result is {s1: 3}. A repeated SKU keeps the last match.
        fenQiSkuMap = new HashMap<>();
        if (skuList != null) {
            for (StockHandler.Size size : skuList) {
                if (fenQiMap != null) {
                    Set<Map.Entry<Integer, List<FenqiInfo>>> entries = fenQiMap.entrySet();
                    for (Map.Entry<Integer, List<FenqiInfo>> entry : entries) {
                        Integer key = entry.getKey();
                        if (size.fenqi_id == key) {
                            fenQiSkuMap.put(size.sku, size.fenqi_id);
                        }
                    }
                }
            }
        }
    }

    public Map<Integer, List<FenqiInfo>> getFenQiMap() {
        // Returns the stored map itself, so callers' changes affect this object.
        return fenQiMap;
    }

    public Map<String, Integer> getFenQiSkuMap() {
        return fenQiSkuMap;
    }

    public void setFenQiMap(Map<Integer, List<FenqiInfo>> fenQiMap) {
        // Null or empty input leaves an empty map. The copy is shallow, so the inner FenqiInfo
        // lists are shared.
        this.fenQiMap = new HashMap<>();
        if (fenQiMap != null && !fenQiMap.isEmpty()) {
            this.fenQiMap.putAll(fenQiMap);
        }
    }

    /**
     * Replaces the matched map outright; only the StockHandler constructor rebuilds it by
     * matching.
     */
    public void setFenQiSkuMap(Map<String, Integer> fenQiSkuMap) {
        this.fenQiSkuMap = new HashMap<>();
        if (fenQiSkuMap != null && !fenQiSkuMap.isEmpty()) {
            this.fenQiSkuMap.putAll(fenQiSkuMap);
        }
    }

    public void setSkuAttrs(List<StockHandler.SizeAttr> skuAttrListBeans) {
        // Null or empty input leaves an empty list rather than null.
        this.skuAttrListBeans = new ArrayList<>();
        if (skuAttrListBeans != null && !skuAttrListBeans.isEmpty()) {
            this.skuAttrListBeans.addAll(skuAttrListBeans);
        }
    }

    public void setSkuList(List<StockHandler.Size> skuList) {
        // Null or empty input leaves an empty list rather than null.
        this.skuList = new ArrayList<>();
        if (skuList != null && !skuList.isEmpty()) {
            this.skuList.addAll(skuList);
        }
    }

    public void setSkuChoiceMap(Map<String, String> skuChoiceMap) {
        // Each map setter makes a fresh HashMap; null or empty input leaves it empty.
        this.skuChoiceMap = new HashMap<>();
        if (skuChoiceMap != null && !skuChoiceMap.isEmpty()) {
            this.skuChoiceMap.putAll(skuChoiceMap);
        }
    }

    public void setSkuGroupMap(Map<String, String> skuGroupMap) {
        this.skuGroupMap = new HashMap<>();
        if (skuGroupMap != null && !skuGroupMap.isEmpty()) {
            this.skuGroupMap.putAll(skuGroupMap);
        }
    }

    public void setSkuParams(Map<String, String> skuParams) {
        this.skuParams = new HashMap<>();
        if (skuParams != null && !skuParams.isEmpty()) {
            this.skuParams.putAll(skuParams);
        }
    }

}
