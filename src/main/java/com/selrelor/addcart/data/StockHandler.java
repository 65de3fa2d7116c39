/*
 * Turns the item JSON of an add-to-cart response into public fields that describe the item, its
 * selectable attributes and its SKUs, with nested types for each attribute, attribute option and
 * SKU. parse walks down to data.item, or calls reset when any level is missing, and parseJson then
 * fills the fields in a fixed order: base info, control info, attributes, sizes and video-buy
 * data. The size step reads the attribute types parsed just before it to build each SKU's
 * attribute map. Both the attribute and size steps end by recomputing whether the SKU board shows
 * and by copying SKU images onto attribute options. parseSizeFenQi is not part of parseJson; it
 * fills the installment map that the board decision also reads.
 */
package com.selrelor.addcart.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.addcart.annotations.AddActionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the stock and SKU data for the add-to-cart panel, filled by parse. sizeAttrs is replaced
 * only when a non-empty attribute array arrives and is also cleared by reset(). sizes is replaced
 * only when a non-empty size array arrives.
 */
public class StockHandler extends BaseJsonData {

    public String itemId;
    public boolean justAdd;
    /**
     * Defaults to "b"; parseBaseInfo replaces it only when show_cart_big_img_ab is present in the
     * item.
     */
    public String showCartBigImgAb = "b";
    public boolean showCartBigImgOnoff;

    public String status;

    public String discount;
    public String displayPrice;

    public String defaultImg;
    public String defaultPrice;
    public String defaultSku;
    /**
     * True when any size in the last non-empty size array had a stock above zero.
     */
    public boolean haveStock;
    public int fenqiNum = 0;
    /**
     * Holds the item's single_sku; judgeSize fills it with the only size's SKU when it is empty
     * and that size has stock.
     */
    public String singleSku = "";
    /**
     * Keyed by fenqi_id from size_fenqi and filled by parseSizeFenQi; a non-empty map makes
     * judgeSize show the SKU board.
     */
    public Map<Integer, List<FenqiInfo>> fenQiMap = new HashMap<>();
    /**
     * Maps each parsed size's SKU to its fenqi_id, which is 0 when the size lacks one; that id is
     * the key into fenQiMap.
     */
    public Map<String, Integer> fenQiSkuMap = new HashMap<>();
    /**
     * The non-counter size whose SKU equals defaultSku, or else the first size; see parseSize.
     */
    public Size defaultSkuSize;
    public AddControlInfo controlInfo = new AddControlInfo();

    public String mainButtonText = "加入购物车";
    public boolean isUpdateShow = false;
    public String videobuy_task_price;
    public String directPay_text;
    /**
     * Set to "1" when the item carries a video_buy object and to "0" otherwise; the other
     * video-buy fields are written only in the "1" case.
     */
    public String hasVideoBuy = "0";
    public String sku_price_tag;
    public String limit_num;
    public String limit_text;
    public boolean scrollBottom = false;
    public String sizeHelperText;
    public String sizeHelperUrl;

    /**
     * 单规格是否显示
     */
    public boolean showSingleSkuview;
    /**
     * 预售相关
     */
    public boolean isPresell;
    public String presellPrice;
    public String wishTime;
    public String directButtonText;

    public boolean directButtonNeedLogin;
    public boolean normalButtonNeedLogin;
    /**
     * Recomputed by judgeSize each time attributes or sizes are parsed.
     */
    public boolean showSkuBoard;
    public boolean noStockCanClick;

    public int limitBuyNum;
    public String product_type;
    public String delivery_mode;
    public String buy_type = "0";
    public String sellForms;
    public String addressId;

    public String productId;
    public String productName;
    public String tag_id;
    public String type;
    public String sku_tips;// 提示文字
    public String selrelorPrice;
    public String marketPrice;
    public String valueOfGoods;
    /**
     * Changed only by parseBaseInfo, from status; directButtonAcion and addType keep their initial
     * values in this class.
     */
    @AddActionType
    public int confirmButtonAcion = 1000;
    @AddActionType
    public int directButtonAcion  = 1001;
    @AddActionType
    public int addType            = 1002;
    public String choiceStock;
    /**
     * Holds the type of the last attribute whose show_sku_img is "1"; it is not cleared when a
     * later parse flags none.
     */
    public String supportSkuImgAttrType = "";

    /**
     * Both lists are created here and refilled in place, so references held elsewhere see each new
     * parse; parseSize reads sizeAttrs, so attributes must be parsed first.
     */
    public List<Size>     sizes     = new ArrayList<>();
    public List<SizeAttr> sizeAttrs = new ArrayList<>();

    public String currentSku;
    public String currentSkuImg;
    public Map<String, String>                                    skuParams;
    public Map<String, String> skuGroupMap;
    public Map<String, String> skuChoiceMap;
    public String                                                 addcart_scheme;
    public String                                                 detail_scheme;

    @Override
    public void parse(JSONObject js) {
        // The base class sees the whole response before the item-level checks; a missing response,
        // data or item then clears the data through reset.
        super.parse(js);
        if (js == null) {
            this.reset();
            return;
        } else {
            JSONObject data = js.optJSONObject("data");
            if (data == null) {
                this.reset();
                return;
            }

            JSONObject item = data.optJSONObject("item");
            if (item == null) {
                this.reset();
                return;
            }

            parseJson(item);
        }
    }

    /**
     * The order matters: base info sets defaultSku and showSingleSkuview, control info sets
     * singleSku, and the attribute step supplies the keys that parseSize looks up, all before the
     * size step reads them.
     */
    public void parseJson(JSONObject item) {
        parseBaseInfo(item);
        parseControlInfo(item);
        parseSizeAttr(item);
        parseSize(item);
        parseVideoBuy(item);

    }

    /**
     * Any video_buy object, even an empty one, sets hasVideoBuy to "1"; a missing key inside it
     * reads as an empty string through optString.
     */
    public void parseVideoBuy(JSONObject item){
        JSONObject videoBuyObj = item.optJSONObject("video_buy");
        if (videoBuyObj != null){
            hasVideoBuy = "1";
            videobuy_task_price = videoBuyObj.optString("task_price");
            directPay_text = videoBuyObj.optString("directPay_text");
            sku_price_tag = videoBuyObj.optString("sku_price_tag");
            limit_num = videoBuyObj.optString("limit_num");
            limit_text = videoBuyObj.optString("limit_text");
        }else{
            hasVideoBuy = "0";
        }
    }

    /**
     * Only a non-empty size_attr array replaces sizeAttrs; a missing or empty one keeps the
     * previous attributes. The closing judgeSize and fixAttrItem run against the sizes list as it
     * stands before parseSize, which recomputes both.
     */
    public void parseSizeAttr(JSONObject item) {
        JSONArray sizeAttrJson = item.optJSONArray("size_attr");
        if (sizeAttrJson != null && sizeAttrJson.length() > 0) {
            sizeAttrs.clear();
            for (int i = 0; i < sizeAttrJson.length(); i++) {
                JSONObject jsonObject = sizeAttrJson.optJSONObject(i);
                StockHandler.SizeAttr sizeAttr = new StockHandler.SizeAttr();
                // A null array element leaves every field null, but it is still added.
                sizeAttr.parse(jsonObject);
                //设置商品属性的添加规格图片
                if (TextUtils.equals("1", sizeAttr.showSkuImg)) {
                    // Later flagged attributes overwrite earlier ones, so the last one wins.
                    supportSkuImgAttrType = sizeAttr.type;
                }
                sizeAttrs.add(sizeAttr);
            }
        }
        judgeSize();
        fixAttrItem();
    }

    /**
     * A missing or empty size array keeps the previous sizes, haveStock and defaultSkuSize, and
     * only reruns the board and image steps.
     */
    public void parseSize(JSONObject item) {
        JSONArray sizeJson = item.optJSONArray("size");
        if (sizeJson == null || sizeJson.length() <= 0) {
            judgeSize();
            fixAttrItem();
            return;
        }
        // A real array resets the list, the stock flag and the default size before rebuilding
        // them.
        sizes.clear();
        haveStock = false;
        defaultSkuSize = null;
        for (int i = 0; i < sizeJson.length(); i++) {
            JSONObject jsonObject = sizeJson.optJSONObject(i);
            StockHandler.Size size = new StockHandler.Size();
            size.parse(jsonObject);
            // haveStock is reset above and raised here for any size with stock.
            if (size.stock > 0) {
                haveStock = true;
            }
            // attrMap maps each attribute type to this size's value, following sizeAttrs in order
            // and stopping at the first type the size object lacks. Example: with attributes color
            // then spec, a size holding only spec gets an empty map; a size holding color "red"
            // and spec "" gets {color=red}.
            Map<String, String> attrMap = new HashMap<>();
            if (sizeAttrs.size() > 0) {
                for (int j = 0; j < sizeAttrs.size(); j++) {
                    SizeAttr sizeAttr = sizeAttrs.get(j);
                    String attrKey = sizeAttr.type;
                    if (jsonObject.has(attrKey)) {
                        String attrType = jsonObject.optString(attrKey);
                        if (!TextUtils.isEmpty(attrType)) {
                            attrMap.put(attrKey, attrType);
                        }
                    } else {
                        break;
                    }
                }
            }
            // Example: with defaultSku "B" and the sizes A, B as a counter and B as a plain size,
            // the third one becomes defaultSkuSize; a counter entry never does, and among several
            // plain matches the last one wins.
            if (!TextUtils.equals(defaultSku, size.sku) || size.is_counter) {
                // 不更新套装项
            } else {
                defaultSkuSize = size;
            }
            size.attrMap = attrMap;
            // A repeated SKU overwrites the earlier entry, and entries from earlier parses are not
            // removed.
            fenQiSkuMap.put(size.sku, size.fenqi_id);
            sizes.add(size);
        }
        // Falls back to the first size when no plain size matched defaultSku.
        if (defaultSkuSize == null && sizes.size() > 0) {
            defaultSkuSize = sizes.get(0);
        }
        judgeSize();
        fixAttrItem();
    }

    /**
     * Builds one installment list per size_fenqi entry, keyed by fenqi_id. Entries without a
     * period array are skipped, a repeated fenqi_id replaces the earlier list, and the map is not
     * cleared here. Each FenqiInfo gets its entry's is_can_select and ab values, and null results
     * from parseToEntity are dropped. An exception is printed and stops parsing there, keeping the
     * entries already added. judgeSize reflects new entries only the next time it runs.
     */
    public void parseSizeFenQi(JSONObject jsonData){
        try {
            JSONArray sizeFenqiObj = jsonData.optJSONArray("size_fenqi");
            if (sizeFenqiObj != null) {
                for (int i = 0; i < sizeFenqiObj.length(); i++) {
                    JSONObject jsonObject = sizeFenqiObj.optJSONObject(i);
                    int fenqi_id = jsonObject.optInt("fenqi_id");
                    int is_can_select = jsonObject.optInt("is_can_select");
                    String showAb = jsonObject.optString("ab");
                    JSONArray periodJsonArray = jsonObject.optJSONArray("period");
                    if (periodJsonArray != null) {
                        List<FenqiInfo> infos = new ArrayList<>();
                        for (int j = 0; j < periodJsonArray.length(); j++) {
                            FenqiInfo info = FenqiInfo.parseToEntity(periodJsonArray.optJSONObject(j));
                            if (info != null) {
                                info.is_can_select = is_can_select;
                                info.is_show_ab = showAb;
                                infos.add(info);
                            }
                        }
                        fenQiMap.put(fenqi_id, infos);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseControlInfo(JSONObject item) {
        controlInfo.parse(item);
        isPresell = TextUtils.equals("1", item.optString("is_presell"));
        wishTime = item.optString("wish_item");
        singleSku = item.optString("single_sku");
        directButtonText = item.optString("direct_button_text");
        // currentSku copies singleSku now, so a SKU that judgeSize derives later does not reach
        // it.
        currentSku = singleSku;
    }

    /**
     * Reads the item-level fields with optString, so an absent key yields an empty string rather
     * than null.
     */
    private void parseBaseInfo(JSONObject js) {
        itemId = js.optString("item_id");
        type = js.optString("type");
        product_type = js.optString("product_type");
        delivery_mode = js.optString("delivery_mode");
        sellForms = js.optString("selling_forms");
        status = js.optString("status");
        // Example: status "wish" gives action 1003; any other status, including an empty one,
        // gives 1000.
        confirmButtonAcion = TextUtils.equals(status, "wish") ? 1003 : 1000;
        valueOfGoods = js.optString("value_of_goods");
        sku_tips = js.optString("sku_tips");
        selrelorPrice = js.optString("selrelor_price");
        marketPrice = js.optString("market_price");
        discount = js.optString("discount");
        // Integer.MAX_VALUE is given as the default value when reading limit_buy_detail_sku_num.
        limitBuyNum = StringUtils.toIntOrDefault(js.optString("limit_buy_detail_sku_num"), Integer.MAX_VALUE);
        defaultSku = js.optString("default_sku");
        defaultImg = js.optString("img");
        // The default price always starts as the item-level selrelor_price.
        defaultPrice = selrelorPrice;
        // Both flags are true only for the exact string "1"; a missing key reads as empty and
        // gives false.
        noStockCanClick = TextUtils.equals(js.optString("sku_no_stock_click"), "1");
        showSingleSkuview = TextUtils.equals("1", js.optString("show_single_skuview"));
        // When either key is absent, its field stays as set by the declaration or by an earlier
        // parse.
        if (js.has("show_cart_big_img_ab")) {
            showCartBigImgAb = js.optString("show_cart_big_img_ab");
        }
        if (js.has("show_cart_big_img_onoff")) {
            // Inverted: a value of "0" turns the flag on, and any other value turns it off.
            showCartBigImgOnoff = "0".equals(js.optString("show_cart_big_img_onoff"));
        }
    }

    /**
     * 根据sizes的sku信息修补sizeAttrItem的图片
     */
    public void fixAttrItem() {
        // The lists are public and can be reassigned, so null is checked before use.
        if (sizeAttrs == null || sizes == null) {
            return;
        }
        for (int i = 0; i < sizeAttrs.size(); i++) {
            SizeAttr sizeAttr = sizeAttrs.get(i);
            List<SizeAttrItem> sizeAttrItems = sizeAttr.sizeAttrItems;
            // Attributes parsed without an item array have no option list.
            if (sizeAttrItems == null) {
                continue;
            }
            for (int j = 0; j < sizeAttrItems.size(); j++) {
                SizeAttrItem sizeAttrItem = sizeAttrItems.get(j);
                // Copies the image of each size whose SKU matches the option's SKU; with duplicate
                // SKUs the last size wins, and an option with no match keeps its current img,
                // which SizeAttrItem.parse never sets.
                for (int k = 0; k < sizes.size(); k++) {
                    Size size = sizes.get(k);
                    if (TextUtils.equals(size.sku, sizeAttrItem.sku)) {
                        sizeAttrItem.img = size.img;
                    }
                }
            }

        }
    }

    /**
     * Decides showSkuBoard in priority order: installments are present, show_single_skuview is
     * set, or there is more than one size. Otherwise, with no singleSku and exactly one size that
     * has stock, that size's SKU becomes singleSku and the board stays hidden. Example: one size
     * with stock 3 and an empty singleSku gives singleSku as that SKU and showSkuBoard false; with
     * stock 0, singleSku stays empty.
     */
    private void judgeSize() {
        showSkuBoard = false;
        if (null != sizes) {
            if (fenQiMap != null && fenQiMap.size() > 0) {
                //含有分期则显示SkuBoard
                showSkuBoard = true;
            } else if (showSingleSkuview) {
                showSkuBoard = true;
            } else if (sizes.size() > 1) {
                showSkuBoard = true;
            } else if (TextUtils.isEmpty(singleSku) && sizes.size() == 1) {
                Size size = sizes.get(0);
                if (size != null && size.stock > 0) {
                    singleSku = size.sku;
                }
            }
        }
    }

    /**
     * Clears the item text fields and both lists and restores the button text; the stock flags,
     * SKU maps, controlInfo and the other fields keep their previous values.
     */
    public void reset() {
        itemId = "";
        type = "";
        sellForms = "";
        status = "";
        mainButtonText = "加入购物车";
        defaultImg = "";
        defaultPrice = "";
        defaultSku = "";
        selrelorPrice = "";
        marketPrice = "";
        valueOfGoods = "";
        discount = "";
        sizes.clear();
        sizeAttrs.clear();
    }

    @Override
    public String toString() {
        return "{item_id:" + itemId + " sizes:" + sizes.size() + "}";
    }

    /**
     * One attribute from size_attr; its type string is the key that parseSize looks up in each
     * size object.
     */
    public static class SizeAttr {
        public String choiceName;
        public List<SizeAttrItem> sizeAttrItems;
        public String title;
        public String content;
        public String type;
        public String sort;
        public String icon;
        public int holeStock;
        public String showSkuImg;

        public void parse(JSONObject opt) {
            // A null object leaves all fields null.
            if (opt == null) {
                return;
            }
            title = opt.optString("title");
            type = opt.optString("type");
            sort = opt.optString("sort");
            icon = opt.optString("icon");
            content = opt.optString("content");
            showSkuImg = opt.optString("show_sku_img");
            JSONArray props = opt.optJSONArray("item");

            // Without an item array, sizeAttrItems stays null, and both fixAttrItem and
            // getItemWithValue handle that case.
            if (props == null || props.length() <= 0) {
                return;
            }

            sizeAttrItems = new ArrayList<>();
            for (int i = 0; i < props.length(); i++) {
                JSONObject js = props.optJSONObject(i);
                SizeAttrItem sizeAttrItem = new SizeAttrItem();
                sizeAttrItem.parse(js);
                // Options with an empty value are dropped.
                if (!TextUtils.isEmpty(sizeAttrItem.value)) {
                    sizeAttrItems.add(sizeAttrItem);
                }
            }
        }

        /**
         * Returns the last option whose value equals itemValue, because the loop does not stop at
         * a match; returns null for an empty value, for no options or when nothing matches.
         */
        public SizeAttrItem getItemWithValue(String itemValue) {
            if (TextUtils.isEmpty(itemValue)) {
                return null;
            }
            if (sizeAttrItems == null || sizeAttrItems.size() == 0) {
                return null;
            }
            SizeAttrItem sizeTit = null;
            for (SizeAttrItem temp : sizeAttrItems) {
                if (temp == null) continue;
                if (TextUtils.equals(temp.value, itemValue)) {
                    sizeTit = temp;
                }
            }
            return sizeTit;
        }
    }

    /**
     * One option of an attribute; parse fills only sku and value, and img comes from fixAttrItem.
     */
    public static class SizeAttrItem {
        public String sku;
        public String value;
        public String img;
        public int stock;

        public boolean isChoiced = false;

        public void parse(JSONObject opt) {
            if (opt == null) {
                return;
            }
            sku = opt.optString("sku");
            value = opt.optString("value");
        }

        /**
         * Hashes sku and value joined as text, while equals is identity, so two options with the
         * same sku and value stay distinct in hash collections; identical objects still hash
         * alike.
         */
        @Override
        public int hashCode() {
            return (sku + value).hashCode();
        }

        @Override
        public boolean equals(Object o) {
            return this == o;
        }
    }

    /**
     * One SKU entry from the size array.
     */
    public static class Size {
        public String sku = "";
        public String defaultsku;
        /**
         * 名称
         */
        public String name;
        public int stock;
        public String img;
        public String attribute = "";
        /**
         * 规格名称
         */
        public String size = "";
        /**
         * 加入购物车的个数
         */
        public int buyCount = 1;
        /**
         * 套餐名称
         */
        public String counter = "";

        public String skuCategory;
        public boolean is_counter;
        public String selrelorPrice;
        public String marketPrice;
        /**
         * 预售价
         */
        public String presalePrice;

        public String selrelorPriceForeign;
        public String abroadPriceForeign;
        public String priceExtDesc;
        public String urlScheme;
        public String tax;
        public String valueOfGoods;
        public String priceDetailTitle;
        public String priceDetailDesc;
        public boolean priceDetailShow;
        public String refundLabel;
        public String refundName;
        public String refundText;
        public String refundUrl;
        public String policyLabel;
        public String exchangePolicyName;
        public String exchangePolicyText;
        public String exchangePolicyUrl;
        public String sevenDaysMaxPrice;
        public String discount;
        public String abroadPrice;
        public String counter_id;
        public String suitNum;
        public String unit;
        public String show_default_counter;
        /**
         * Built by parse: the JSON key names of a subset of fields, such as sku, size, the prices
         * and counter, mapped to their parsed strings.
         */
        public Map<String, String> fieldMap;
        /**
         * Maps attribute type to this size's value; set by StockHandler.parseSize.
         */
        public Map<String, String> attrMap;
        /**
         * Is 0 when absent; it is the key into StockHandler.fenQiMap.
         */
        public int fenqi_id;
        public String showCountersButton;
        public String buttonText;
        public String action;

        public boolean supportCounter() {
            return "1".equals(showCountersButton);
        }

        public Size() {
        }

        public void parse(JSONObject js) {
            // A null object leaves the declared defaults in place.
            if (js == null) return;
            show_default_counter = js.optString("show_default_counter");
            fieldMap = new HashMap<>();
            this.sku = js.optString("sku");
            defaultsku = js.optString("sku");
            fieldMap.put("sku", this.sku);
            this.name = js.optString("name");
            this.stock = StringUtils.toInt(js.optString("stock"));
            this.skuCategory = js.optString("sku_category");
            fieldMap.put("sku_category", this.skuCategory);
            this.attribute = js.optString("attribute");
            fieldMap.put("attribute", this.attribute);
            this.size = js.optString("size");
            fieldMap.put("size", this.size);
            this.img = js.optString("img");
            this.selrelorPrice = js.optString("selrelor_price");
            fieldMap.put("selrelor_price", this.selrelorPrice);
            this.abroadPrice = js.optString("abroad_price");
            fieldMap.put("abroad_price", this.abroadPrice);
            this.marketPrice = js.optString("market_price");
            fieldMap.put("market_price", this.marketPrice);
            this.presalePrice = js.optString("presale_price");
            fieldMap.put("presale_price", this.presalePrice);
            this.discount = js.optString("discount");
            fieldMap.put("discount", this.discount);
            this.suitNum = js.optString("suit_num");
            fieldMap.put("suit_num", this.suitNum);
            this.unit = js.optString("unit");
            fieldMap.put("unit", this.unit);
            this.sevenDaysMaxPrice = js.optString("seven_days_max_price");
            fieldMap.put("seven_days_max_price", this.sevenDaysMaxPrice);
            this.selrelorPriceForeign = js.optString("selrelor_price_foreign");
            this.abroadPriceForeign = js.optString("abroad_price_foreign");
            this.priceExtDesc = js.optString("price_ext_desc");
            this.tax = js.optString("tax");
            this.valueOfGoods = js.optString("value_of_goods");
            this.urlScheme = js.optString("url_scheme");

            JSONObject priceDetailObj = js.optJSONObject("price_detail");
            if (priceDetailObj != null) {
                priceDetailDesc = priceDetailObj.optString("desp");
                priceDetailTitle = priceDetailObj.optString("title");
                priceDetailShow = TextUtils.equals("1", priceDetailObj.optString("is_show"));
            }
            JSONObject refundObj = js.optJSONObject("refund");
            if (refundObj != null) {
                // The label is a constant that marks refund data as present; it stays null
                // otherwise, and policyLabel follows the same rule.
                refundLabel = "refund";
                refundName = refundObj.optString("name");
                refundText = refundObj.optString("text");
                refundUrl = refundObj.optString("url");
            }
            JSONObject policyObj = js.optJSONObject("exchange_policy");
            if (policyObj != null) {
                policyLabel = "exchange_policy";
                exchangePolicyName = policyObj.optString("name");
                exchangePolicyText = policyObj.optString("text");
                exchangePolicyUrl = policyObj.optString("url");
            }
            fenqi_id = js.optInt("fenqi_id");
            is_counter = "1".equals(js.optString("is_counter"));
            this.counter = js.optString("counter");
            counter_id = js.optString("counter_id");
            fieldMap.put("counter", this.counter);

            showCountersButton = js.optString("show_counters_button");
            buttonText = js.optString("button_text");
            // An empty button_text falls back to a fixed default label.
            if (TextUtils.isEmpty(buttonText)) {
                buttonText = "选择专柜";
            }
            action = js.optString("action");

        }


        /**
         * Null-safe comparison of sku, attribute, size and counter; hashCode combines the same
         * four fields, so equal sizes hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Size size1 = (Size) o;

            if (sku != null ? !sku.equals(size1.sku) : size1.sku != null) return false;
            if (attribute != null ? !attribute.equals(size1.attribute) : size1.attribute != null)
                return false;
            if (size != null ? !size.equals(size1.size) : size1.size != null) return false;
            return counter != null ? counter.equals(size1.counter) : size1.counter == null;

        }

        @Override
        public int hashCode() {
            int result = sku != null ? sku.hashCode() : 0;
            result = 31 * result + (attribute != null ? attribute.hashCode() : 0);
            result = 31 * result + (size != null ? size.hashCode() : 0);
            result = 31 * result + (counter != null ? counter.hashCode() : 0);
            return result;
        }
    }

}
