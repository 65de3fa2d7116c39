/*
 * Parses a product's SKU response into plain fields and three lists, and reports whether any SKU
 * is in stock. parse() takes data.item and runs parseAttrList, parseSkuList and parseOldSkuList in
 * that order. The attribute types stored by the first are the keys parseSkuList looks up on each
 * size entry. The two SKU parsers read the same "size" array into different shapes: SizesBean
 * entries in sizeList and SkuItem entries in skuList. hasStock checks skuList and hasStock2 checks
 * sizeList. Any exception stops parsing where it occurs and is logged, so the fields already set
 * stay set.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.detail.product.bean.RefundExchangeInfo;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkuInfoHandler extends BaseJsonData {

    public static final String TAG = "SkuInfoHandler";
    public String type;
    public String is_sellable;
    /**
     * Starts as "" so it stays empty, not null, when the response has no item object.
     */
    public String item_id = "";
    public String default_img;
    public String default_price;
    public String status;
    public List<SkuItem> skuList;
    public List<SkuAttrListBean> skuAttrListBeans;
    public List<SizesBean> sizeList;
    public String sku_tips;
    /**
     * Stays 0 until an item object is parsed; after that it holds the parsed limit, with
     * Integer.MAX_VALUE given to ToolsDefault.parseInt as its default.
     */
    private int limitBuyNum;

    /**
     * One element of the "size" array in the shape parseOldSkuList builds. Its fields stay null
     * when the element is not a JSON object, and are "" for keys the element lacks.
     */
    public class SkuItem implements Serializable {

        public String sku;
        public String name;
        public String stock;
        public String selrelor_price;
    }

    @Override
    public void parse(JSONObject jsonObj) {
        if (jsonObj != null) {
            // data may be null; the first call in the try then throws, and the catch logs it with
            // every field unchanged.
            JSONObject data = jsonObj.optJSONObject("data");
            try {
                JSONObject jsono = data.optJSONObject("item");
                if (jsono != null) {
                    item_id = jsono.optString("item_id");
                    is_sellable = jsono.optString("is_sellable");
                    type = jsono.optString("type");
                    default_img = jsono.optString("img");
                    default_price = jsono.optString("selrelor_price");
                    sku_tips = jsono.optString("sku_tips");
                    String str = jsono.optString("limit_buy_detail_sku_num");
                    limitBuyNum = ToolsDefault.parseInt(str, Integer.MAX_VALUE);
                    // Order matters: parseSkuList keys each attrMap on the types that
                    // parseAttrList has just stored in skuAttrListBeans.
                    parseAttrList(jsono);
                    parseSkuList(jsono);
                    // Reads the same "size" array a second time into skuList; if this throws,
                    // sizeList has already been set.
                    parseOldSkuList(jsono);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().log(TAG, "sku数据解析出错");
            }
        }

    }

    /**
     * True at the first SkuItem whose stock is anything but the exact string "0", so an empty or
     * null stock counts as available; false for a null or empty skuList.
     */
    public boolean hasStock() {
        if (null != skuList) {
            for (SkuItem skuItem : skuList) {
                if ("0".equals(skuItem.stock)){
                    continue;
                }else{
                    //0:售罄，1:有货。
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test over sizeList. Entries built by parseSkuList store "0" for an empty stock, so
     * there only a non-empty value other than "0" counts.
     */
    public boolean hasStock2() {
        if (null != sizeList) {
            for (SizesBean size : sizeList) {
                if ("0".equals(size.getStock())) {
                    continue;
                } else {
                    //0:售罄，1:有货。
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 解析旧的sku列表数据
     */
    private void parseOldSkuList(JSONObject jsonData) {
        // skuList is replaced only for a non-empty array; otherwise it keeps its earlier value,
        // which is null on a new handler.
        JSONArray skuArray = jsonData.optJSONArray("size");
        if(skuArray != null && skuArray.length() > 0) {
            skuList = new ArrayList<>();
            for(int i = 0; i< skuArray.length(); i++) {
                SkuItem item = new SkuItem();
                JSONObject skuItemObj = skuArray.optJSONObject(i);
                // A non-object element is still added with all fields null, so skuList keeps one
                // item per array element.
                if(skuItemObj != null) {
                    item.sku = skuItemObj.optString("sku");
                    item.name = skuItemObj.optString("name");
                    item.stock = skuItemObj.optString("stock");
                    item.selrelor_price = skuItemObj.optString("selrelor_price");
                }
                skuList.add(item);
            }
        }
    }


    private void parseAttrList(JSONObject jsonData) {
        // Without size_attr, skuAttrListBeans keeps its earlier value, which is null on a new
        // handler, and parseSkuList then builds empty attrMaps.
        if (jsonData.has("size_attr")) {
            JSONArray attr_listJson = jsonData.optJSONArray("size_attr");
            if (null != attr_listJson) {
                skuAttrListBeans = new ArrayList<>();
                for (int i = 0; i < attr_listJson.length(); i++) {
                    SkuAttrListBean bean = new SkuAttrListBean();
                    ArrayList<SkuAttrListBean.SkuAttrListItem> items = new ArrayList<SkuAttrListBean.SkuAttrListItem>();
                    JSONObject jsonObject = attr_listJson.optJSONObject(i);
                    bean.setTitle(jsonObject.optString("title"));
                    if(TextUtils.isEmpty(bean.getTitle())) {
                        bean.setTitle(" ");
                    }
                    bean.setType(jsonObject.optString("type"));
                    bean.setShow_sku_img(jsonObject.optString("show_sku_img"));
                    // Each size_attr entry must be an object, or the exception reaches parse() and
                    // neither SKU list is built. One without an "item" array gets no values.
                    JSONArray itemArray = jsonObject.optJSONArray("item");
                    for (int j = 0; itemArray != null && j < itemArray.length(); j++) {
                        SkuAttrListBean.SkuAttrListItem itemBean = new SkuAttrListBean.SkuAttrListItem();
                        // Each element of "item" must be an object; a null obj throws on the next
                        // line and ends the whole parse.
                        JSONObject obj = itemArray.optJSONObject(j);
                        String typeValue = obj.optString("value");
                        if(TextUtils.isEmpty(typeValue)) {// item/*/value为空时不显示
                            continue;
                        }
                        itemBean.setItemName(typeValue);// item/*/value
                        itemBean.setDefSkuId(obj.optString("sku"));
                        items.add(itemBean);
                    }
                    // A bean whose values were all empty is still added, but setItems is never
                    // called for it.
                    if (items.size() > 0) {
                        bean.setItems(items);
                    }
                    skuAttrListBeans.add(bean);
                }
            }
        }
    }

    private void parseSkuList(JSONObject jsonData) {
        // A missing array leaves sizeList untouched; an empty array sets it to an empty list.
        JSONArray skuJson = jsonData.optJSONArray("size");
        if (null != skuJson) {
            List<SizesBean> sizes = new ArrayList<SizesBean>();
            for (int i = 0; i < skuJson.length(); i++) {
                SizesBean size = new SizesBean();
                size.setGlobal(true);
                // Each element must be an object; a null entry throws, and sizeList is then not
                // set at all.
                JSONObject jsonObject = skuJson.optJSONObject(i);
                size.setName(jsonObject.optString("name"));
                String stock = jsonObject.optString("stock");
                // Example: stock "5" is kept as "5" with has_stock "1"; a missing key gives "",
                // which is stored as stock "0" with has_stock "0".
                if (("0".equals(stock)) || TextUtils.isEmpty(stock) ) {
                    size.setStock("0");
                    size.setHas_stock("0");
                } else {
                    size.setStock(jsonObject.optString("stock"));
                    size.setHas_stock("1");
                }
                size.setSku(jsonObject.optString("sku"));
                size.urlScheme = jsonObject.optString("url_scheme");
                size.setSizeDesp(jsonObject.optString("size_desp"));

                JSONObject priceDetailObject = jsonObject.optJSONObject("price_detail");
                if (null != priceDetailObject) {
                    String title = priceDetailObject.optString("title");
                    if (null != title) {
                        size.setSkuPriceDetailTitle(title);
                    }
                    size.setSkuPriceDetailDesp(priceDetailObject.optString("desp"));
                }
                size.setPriceExtDesc(jsonObject.optString("price_ext_desc"));
                size.setValueOfGoods(jsonObject.optString("value_of_goods"));
                size.setSalePrice(jsonObject.optString("selrelor_price"));
                size.setGLForeignPrice(jsonObject.optString("selrelor_price_foreign"));
                size.setGLGlobalPrice(jsonObject.optString("abroad_price"));
                size.setGLGlobalForeignPrice(jsonObject.optString("abroad_price_foreign"));
                size.setMarketPrice(jsonObject.optString("market_price"));
                size.setPresellPrice(jsonObject.optString("presale_price"));
                // -1 marks an absent discount; otherwise the text goes through
                // ToolsDefault.parseDouble.
                if (TextUtils.isEmpty(jsonObject.optString("discount"))) {
                    size.setDiscount(-1);
                } else {
                    double discount = ToolsDefault.parseDouble(jsonObject.optString("discount"));
                    size.setDiscount(discount);
                }
                if (jsonObject != null && jsonObject.has("refund")) {
                    size.refundInfo = RefundExchangeInfo.parseRefundExchangeInfo(
                            "refund", jsonObject.optJSONObject("refund"));
                }
                if (jsonObject != null && jsonObject.has("exchange_policy")) {
                    size.exchangeInfo = RefundExchangeInfo.parseRefundExchangeInfo(
                            "exchange_policy", jsonObject.optJSONObject("exchange_policy"));
                }
                size.setImg(jsonObject.optString("img"));
                Map<String, String> attrMap = new HashMap();
                // Builds a type-to-value map in size_attr order. Example: with types color then
                // size, an entry holding color "red" and no size key gives {color=red}. If color
                // were the missing key, the break would leave the map empty even with size
                // present.
                if (null != skuAttrListBeans && skuAttrListBeans.size() > 0) {
                    for (int s = 0; s < skuAttrListBeans.size(); s++) {
                        String key = skuAttrListBeans.get(s).getType();
                        if (!jsonObject.has(key)) {
                            break;// 有一个不符合就不合法
                        }
                        String type = jsonObject.optString(key);
                        // A key that is present but has an empty value is skipped without ending
                        // the loop, unlike a missing key.
                        if (!TextUtils.isEmpty(type)) // 每个对应值不为空
                        {
                            attrMap.put(key, type);
                        }
                    }
                }
                size.setAttrMap(attrMap);
                sizes.add(size);
            }
            // Set only after every entry is parsed, so a failure part-way keeps the previous
            // sizeList.
            setSizeList(sizes);
        }
    }

    public List<SkuItem> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuItem> skuList) {
        this.skuList = skuList;
    }

    public List<SizesBean> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<SizesBean> sizeList) {
        this.sizeList = sizeList;
    }

    public int getLimitBuyNum() {
        return limitBuyNum;
    }

    public void setLimitBuyNum(int limitBuyNum) {
        this.limitBuyNum = limitBuyNum;
    }
}
