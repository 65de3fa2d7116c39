/*
 * Collects the parameters of one add-to-cart request from string key/value pairs and turns them
 * into a request map. add routes known keys into the single item (id, sku, type, quantity, status,
 * scheme) or into named fields, and keeps every other key in originParams; get reads them back
 * along the same routes. getRequestParams then combines the non-empty extra params with an items
 * string, which is the raw items value once an items key was seen and otherwise the single item's
 * comma-joined fields, plus from, token, extra and the sell fields.
 */
package com.selrelor.addcart.data;

import android.text.TextUtils;

import com.selrelor.addcart.annotations.AddParamsKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 加购实体
 */

public class AddParams {
    /**
     * 单个商品
     */
    public AddParams.Item sigleItem;
    /**
     * 总组成，多个商品
     */
    public String items;
    /**
     * 来源
     */
    public String from;
    public String token;

    /**
     * 预留扩展字段
     */
    public String addExtra;

    /**
     * Set true by an items key and never cleared by add; once it is true, getRequestParams sends
     * items instead of the single item.
     */
    public boolean isVolume;// 是否是多件
    public String sellType;
    public String sellLabel;
    public String sellParams;
    public String eventPage;
    public String buy_type = "0"; //购买类型(0：先加车，1：直接购买)

    /**
     * Holds the keys that add doesn't route to a field, with counter_id stored as pick_type and
     * product_id as ppid; getRequestParams copies its non-empty entries into the request.
     */
    public Map<String, String> originParams = new HashMap<>();

    public String   youFenqi;
    public int feiqiNum;
    public String eventAttrs;
    public String pageAttrs;

    public void addParam(String key, String value) {
        add(key, value);
    }

    public String getParam(String key) {
        return get(key);
    }

    /**
     * params must not be null. Each entry goes through add, and the entry order barely matters: a
     * non-empty status beats pro_status, and a non-empty sell_params beats sellparams, either way.
     */
    public void putAllParams(Map<String, String> params) {
        Set<Map.Entry<String, String>> en = params.entrySet();
        for (Map.Entry<String, String> entryset : en) {
            String key = entryset.getKey();
            String value = entryset.getValue();
            add(key, value);
        }
    }

    /**
     * A null or empty key is ignored; any other key first creates sigleItem if it is missing, even
     * when the key itself doesn't touch the item.
     */
    private void add(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        if (sigleItem == null) {
            sigleItem = new Item();
        }
        if (TextUtils.equals(key, AddParamsKey.ITEM_ID)) {
            sigleItem.itemId = value;
        } else if (TextUtils.equals(key, AddParamsKey.SKU)) {
            sigleItem.sku = value;
        } else if (TextUtils.equals(key, AddParamsKey.TYPE)) {
            sigleItem.type = value;
        } else if (TextUtils.equals(key, AddParamsKey.QUANTITY)) {
            sigleItem.quantity = value;
        } else if (TextUtils.equals(key, AddParamsKey.STATUS)) {
            sigleItem.proStatus = value;
        } else if (TextUtils.equals(key, AddParamsKey.PRO_STARUS)) {
            if (TextUtils.isEmpty(sigleItem.proStatus)){
                sigleItem.proStatus = value;
            }
        } else if (TextUtils.equals(key, AddParamsKey.ITEMS)) {
            // An items value switches the request to multi-item mode; sigleItem stays but is no
            // longer sent.
            this.items = value;
            isVolume = true;
        } else if (TextUtils.equals(key, AddParamsKey.PRODUCE_SCHEME)) {
            this.sigleItem.url = value;
        } else if (TextUtils.equals(key, AddParamsKey.FROM)) {
            this.from = value;
        } else if (TextUtils.equals(key, AddParamsKey.TOKEN)) {
            this.token = value;
        } else if (TextUtils.equals(key, AddParamsKey.ADD_EXTRA)) {
            this.addExtra = value;
        } else if (TextUtils.equals(key, AddParamsKey.SELL_TYPE)) {
            this.sellType = value;
        } else if (TextUtils.equals(key, AddParamsKey.SELL_LABEL)) {
            this.sellLabel = value;
        } else if (TextUtils.equals(key, AddParamsKey.SELL_PARAMS)) {
            // An empty sell_params value is ignored, so it never clears a value already stored.
            if(!TextUtils.isEmpty(value)){
                this.sellParams = value;
            }
        } else if (TextUtils.equals(key, AddParamsKey.SELLPARAMS)) {
            if(TextUtils.isEmpty(sellParams)){
                this.sellParams = value;
            }
        }
        else if (TextUtils.equals(key, AddParamsKey.EVENT_ATTRS)) {
            this.eventAttrs = value;
        }
        else if (TextUtils.equals(key, AddParamsKey.PAGE_ATTRS)) {
            this.pageAttrs = value;
        }
        else if (TextUtils.equals(key, AddParamsKey.EVENT_PAGE)) {
            this.eventPage = value;
        }
        else if(TextUtils.equals(key,AddParamsKey.COUNTER_ID)){
            originParams.put("pick_type",value);
        } else if(TextUtils.equals(key,AddParamsKey.PRODUCT_ID)){
            originParams.put("ppid",value);
        }else {
            // Other keys, such as delivery_mode and product_type, land here; getSellParams reads
            // them back through get.
            originParams.put(key, value);
        }
    }

    /**
     * Mirrors add: an empty key gives "", item keys give "" only when sigleItem is missing, named
     * fields come back as stored and may be null, and the rest are looked up in originParams,
     * where a missing or empty value gives "".
     */
    public String get(String key) {
        String result = "";
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        if (TextUtils.equals(key, AddParamsKey.ITEM_ID)) {
            result = sigleItem != null ? sigleItem.itemId : "";
        } else if (TextUtils.equals(key, AddParamsKey.SKU)) {
            result = sigleItem != null ? sigleItem.sku : "";
        } else if (TextUtils.equals(key, AddParamsKey.TYPE)) {
            result = sigleItem != null ? sigleItem.type : "";
        } else if (TextUtils.equals(key, AddParamsKey.QUANTITY)) {
            result = sigleItem != null ? sigleItem.quantity : "";
        } else if (TextUtils.equals(key, AddParamsKey.PRODUCE_SCHEME)) {
            result = sigleItem != null ? sigleItem.url : "";
        } else if (TextUtils.equals(key, AddParamsKey.PRO_STARUS) || TextUtils.equals(key, AddParamsKey.STATUS)) {
            if (sigleItem != null && !TextUtils.isEmpty(sigleItem.proStatus)){
                result = sigleItem.proStatus;
            }
        } else if (TextUtils.equals(key, AddParamsKey.ITEMS)) {
            result = items;
        } else if (TextUtils.equals(key, AddParamsKey.FROM)) {
            result = from;
        } else if (TextUtils.equals(key, AddParamsKey.TOKEN)) {
            result = token;
        } else if (TextUtils.equals(key, AddParamsKey.ADD_EXTRA)) {
            result = addExtra;
        } else if (TextUtils.equals(key, AddParamsKey.SELL_TYPE)) {
            result = sellType;
        } else if (TextUtils.equals(key, AddParamsKey.SELL_LABEL)) {
            result = sellLabel;
        } else if (TextUtils.equals(key, AddParamsKey.SELL_PARAMS)) {
            result = sellParams;
        } else if (TextUtils.equals(key, AddParamsKey.SELLPARAMS)) {
            result = sellParams;
        } else if (TextUtils.equals(key, AddParamsKey.EVENT_ATTRS)) {
            result = eventAttrs;
        }else if (TextUtils.equals(key, AddParamsKey.PAGE_ATTRS)) {
            result = pageAttrs;
        }else if (TextUtils.equals(key, AddParamsKey.EVENT_PAGE)) {
            result = eventPage;
        }else if(originParams != null){
            if(TextUtils.equals(key,AddParamsKey.COUNTER_ID)){
                result = originParams.get("pick_type");
            }else if(TextUtils.equals(key,AddParamsKey.PRODUCT_ID)){
                result = originParams.get("ppid");
            }else {
                result = originParams.get(key);
            }
            if(TextUtils.isEmpty(result)){
                result = "";
            }
        }
        return result;
    }

    public Map<String,String> getOriginParams(){
        return originParams;
    }

    /**
     * Starts from the stored sell params (or "") and appends delivery_mode and product_type pairs
     * read from originParams, each only when its key text isn't already somewhere in the string,
     * since the test is a plain substring search. Example: "a:1" with delivery_mode 2 and no
     * product_type gives "a:1|delivery_mode:2|product_type:".
     */
    public String getSellParams() {
        String sellParams = get(AddParamsKey.SELL_PARAMS);
        if (TextUtils.isEmpty(sellParams)) {
            sellParams = "";
        }
        if (!sellParams.contains(AddParamsKey.DELIVERY_MODE)) {
            if (!TextUtils.isEmpty(sellParams)) {
                sellParams += "|";
            }
            sellParams += AddParamsKey.DELIVERY_MODE + ":" + get(AddParamsKey.DELIVERY_MODE);
        }
        if (!sellParams.contains(AddParamsKey.PRODUCT_TYPE)) {
            if (!TextUtils.isEmpty(sellParams)) {
                sellParams += "|";
            }
            sellParams += AddParamsKey.PRODUCT_TYPE + ":" + get(AddParamsKey.PRODUCT_TYPE);
        }
        return sellParams;
    }

    /**
     * Builds a new map on each call, and the fixed keys are put after the copied extras, so they
     * replace any entry with the same name. from, token and add_extra go in as stored, even when
     * null.
     */
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        if (originParams != null && !originParams.isEmpty()) {
            Set<Map.Entry<String, String>> en = originParams.entrySet();
            for (Map.Entry<String, String> entryset : en) {
                String key = entryset.getKey();
                String value = entryset.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        }
        // ppid is only sent alongside a non-empty pick_type, the renamed counter_id.
        if(TextUtils.isEmpty(params.get("pick_type"))){
            params.remove("ppid");
        }
        if (isVolume) {
            params.put(AddParamsKey.ITEMS, items);
        } else {
            // Outside multi-item mode sigleItem must exist, so at least one non-empty key must
            // have been added before this call.
            params.put(AddParamsKey.ITEMS, sigleItem.getItem());
        }
        params.put(AddParamsKey.FROM, from);
        params.put(AddParamsKey.TOKEN, token);
        params.put(AddParamsKey.ADD_EXTRA, addExtra);
        params.put(AddParamsKey.SELL_TYPE, TextUtils.isEmpty(sellType) ? "" : sellType);
        params.put(AddParamsKey.SELL_LABEL, TextUtils.isEmpty(sellLabel) ? "" : sellLabel);
        String sellParams = getSellParams();
        sellParams = TextUtils.isEmpty(sellParams) ? "" : sellParams;
        params.put(AddParamsKey.SELL_PARAMS, sellParams);
        return params;
    }

    public static class Item {
        public String itemId;
        public String sku;
        public String quantity;
        public String type;
        public String url;
        public String detailScheme;
        public String proStatus;
        public String startTime;

        /**
         * Joins sku, itemId, type and quantity in that order, and an unset field shows as "null".
         * Example: sku "s1", item id "9", type "p" and quantity "2" give "s1,9,p,2".
         */
        public String getItem() {
            return sku + "," + itemId + "," + type + "," + quantity;
        }
    }
}
