/*
 * Parses an order-list JSON response into paging strings and a flat list of order entries, where
 * an order whose items ship in several parcels is split into one entry per parcel. parse reads the
 * status fields, then turns each row of data.rows into an OrderItemObj with OrderId items, linking
 * each item to a parcel map from the row's shipping_list through the shared bagsMap. Each order
 * goes to BagManager, which groups items by shipping number, and getOrderList then marks each
 * entry as the first or last of its order. The result lands in OrderList, which stays untouched
 * when rows is missing or empty.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.response.DefaultJSONData;
import com.jm.android.selrelor.tools.SpecificTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListHandler implements DefaultJSONData {
    /**
     * Set only when rows has entries; otherwise it keeps any earlier instance or stays null.
     */
    public BagManager bagManager;
    private JSONArray array;
    public int result;// 结果（1成功/0失败）
    /**
     * Filled from BagManager.getOrderList with OrderItemObj entries; left unchanged when the early
     * return, a missing data object or empty rows ends parse first.
     */
    public ArrayList OrderList;
    public String rowCount;
    public String error;
    public String pageNumber;
    public String rowsPerPage;
    public String pageIndex;
    public String pageCount;
    public String message;
    /**
     * Parcel maps from every row's shipping_list, keyed by shipping_no; it is never cleared
     * between rows or calls, so a later parcel with the same number replaces the earlier one.
     */
    public Map bagsMap = new HashMap();
    private JSONObject obj;
    public ArrayList goodsOfBags;

    @Override
    public void parse(JSONArray array) {

    }

    @Override
    public void parse(JSONObject obj) {
        this.result = obj.optInt("result");
        this.message = obj.optString("message");
        // The literal text "null" is treated as no message.
        if ("null".equals(message)) {
            message = "";
        }
        this.error = obj.optString("error");

        // A response with result 1 that carries a message stops here, so the paging fields and
        // OrderList keep their previous values.
        if (result == 1 && !"".equals(message) && !"null".equals(message)) {
            return;
        }
        // Without a data object the paging fields stay as they were.
        this.obj = obj.optJSONObject("data");
        if (this.obj == null) {
            return;
        }
        // Paging values are kept as strings; optString gives "" for an absent key.
        rowCount = this.obj.optString("rowCount");
        rowsPerPage = this.obj.optString("rowsPerPage");
        pageIndex = this.obj.optString("pageIndex");
        pageNumber = this.obj.optString("pageNumber");
        pageCount = this.obj.optString("pageCount");
        this.array = this.obj.optJSONArray("rows");

        if (this.array != null) {
            if (this.array.length() > 0) {
                // A fresh BagManager per parse, so grouping starts empty each time, unlike
                // bagsMap, which keeps entries from earlier calls.
                bagManager = new BagManager();
                for (int i = 0; i < this.array.length(); i++) {
                    OrderItemObj order = new OrderItemObj();
                    // orderInfo keeps every key of the row as a map; the copy constructor and most
                    // getters read from it rather than from the typed fields set below.
                    order.orderInfo = SpecificTools.getKVMapFromJsonObj(this.array.optJSONObject(i));
                    order.order_id = this.array.optJSONObject(i).optString("order_id");
                    order.setStatus(this.array.optJSONObject(i).optString("status"));
                    order.payment_method = this.array.optJSONObject(i).optString("payment_method");
                    order.payment_status = this.array.optJSONObject(i).optString("payment_status");
                    order.promo_cards = this.array.optJSONObject(i).optString("promo_cards");
                    order.creation_time = this.array.optJSONObject(i).optString("creation_time");
                    order.delivery_fee = this.array.optJSONObject(i).optString("delivery_fee");
                    order.total_price = this.array.optJSONObject(i).optString("total_price");
                    order.shipping = this.array.optJSONObject(i).optString("shipping");
                    order.haveShiping = this.array.optJSONObject(i).optString("have_shipping");
                    order.price_discount_amount = this.array.optJSONObject(i).optString("price_discount_amount");
                    order.promo_card_discount_price = this.array.optJSONObject(i).optString("promo_card_discount_price");
                    order.order_discount_price = this.array.optJSONObject(i).optString("order_discount_price");
                    // Registering parcels before reading item_details lets each item find its
                    // parcel by shipping_no within the same row; entries without a shipping_no key
                    // are skipped.
                    JSONArray array = this.array.optJSONObject(i).optJSONArray("shipping_list");
                    if (array != null && array.length() > 0) {
                        for (int j = 0; j < array.length(); j++) {
                            Map bags = SpecificTools.getKVMapFromJsonObj(array.optJSONObject(j));
                            if (bags != null) {
                                if (bags.get("shipping_no") != null) {
                                    bagsMap.put(bags.get("shipping_no"), bags);
                                }
                            }
                        }
                    }
                    JSONArray detailArray = new JSONArray();
                    detailArray = this.array.optJSONObject(i).optJSONArray("item_details");
                    // When item_details is missing or empty, itemDetailList stays null and
                    // BagManager.add ignores the order, so it never appears in OrderList.
                    if (detailArray != null && detailArray.length() > 0) {
                        order.itemDetailList = new ArrayList();
                        for (int j = 0; j < detailArray.length(); j++) {
                            OrderId orderId = new OrderId();
                            JSONObject goodsOrderJson = new JSONObject();
                            goodsOrderJson = detailArray.optJSONObject(j);
                            orderId.goodsOfOrder = SpecificTools.getKVMapFromJsonObj(goodsOrderJson);
                            orderId.order_id = goodsOrderJson.optString("order_id");
                            orderId.deal_hash_id = goodsOrderJson.optString("deal_hash_id");
                            orderId.deal_price = goodsOrderJson.optString("deal_price");
                            orderId.quantity = goodsOrderJson.optString("quantity");
                            orderId.attribute_selections = goodsOrderJson.optString("attribute_selections");
                            orderId.sub_status = goodsOrderJson.optString("sub_status");
                            orderId.ext = goodsOrderJson.optString("ext");
                            orderId.skip_comment = goodsOrderJson.optString("skip_comment");
                            orderId.deal_short_name = goodsOrderJson.optString("deal_short_name");
                            orderId.product_id = goodsOrderJson.optString("product_id");
                            orderId.sku_no = goodsOrderJson.optString("sku_no");
                            orderId.is_b2c_item = goodsOrderJson.optString("is_b2c_item");
                            // optString gives "" for a missing shipping_no, so the lookup is null
                            // unless a parcel was stored under an empty number; getBagInfo can
                            // still fill the parcel later from the item's own shipping field.
                            orderId.bag = (Map) bagsMap.get(goodsOrderJson.optString("shipping_no"));
                            order.itemDetailList.add(orderId);
                        }
                    }
                    bagManager.add(order);
                }
                // Entries come out in the order their keys were first added.
                OrderList = bagManager.getOrderList();
            }
        }

    }

    /**
     * Groups orders into list entries: keyBagsMap maps a shipping number, or an order id for items
     * without one, to its OrderItemObj, and mapKeys keeps those keys in insertion order for
     * getOrderList.
     */
    class BagManager {
        private Map keyBagsMap;// 按包裹编号分组的
        private ArrayList mapKeys;

        BagManager() {
            keyBagsMap = new HashMap();
            mapKeys = new ArrayList();// keyBagsMap 的有序键
        }

        /**
         * Orders without items are ignored. An order in which no item has a parcel is stored whole
         * under its order id; otherwise each distinct shipping number gets a copy of the order
         * holding only that parcel's items.
         */
        public void add(OrderItemObj order) {
            if (order!=null&&order.itemDetailList!=null&&!order.itemDetailList.isEmpty()) {
                if (!order.containsBags()) {
                    // Every item lacks a parcel here, so the original order object itself becomes
                    // the entry, with bagInfo null.
                    keyBagsMap.put(order.getOrderId(), order);
                    mapKeys.add(order.getOrderId());
                    return;
                }
                for (int j = 0; j < order.itemDetailList.size(); j++) {
                   OrderId item = (OrderId) order.itemDetailList.get(j);
                    // getShippingNo also fills item.bag through getBagInfo, falling back to the
                    // item's own shipping field, so the map passed to the constructor below is the
                    // resolved one.
                    String no = item.getShippingNo();
                    // Example: items with shipping_no 7, 7 and none in order 100 give keys 7, 7
                    // and 100; the second 7 reuses the entry made by the first.
                    String key = no == null ? order.getOrderId() : no;
                    OrderItemObj bag = (OrderItemObj) keyBagsMap.get(key);

                    	// The first item of a parcel creates the copy from the order and that
                    	// item's parcel map; later items of the same parcel reuse it.
                    	if(bag==null){
                    		bag = new OrderItemObj(order,item.bag);
                    	}

                    	// Rebuilding from all items of the order makes repeated visits for items
                    	// in the same bag give the same list. Items without shipping_no are
                    	// grouped together under the order id.
                    	bag.itemDetailList.clear();

                        for (Object obj : order.itemDetailList) {
                           OrderId orderItem = (OrderId) obj;
                           String nn = orderItem.getShippingNo();
                            // A null number matches only other items without a number.
                            if (no == null ? nn == null : no.equals(nn)) {
                                bag.itemDetailList.add(orderItem);
                            }
                        }

                    keyBagsMap.put(key, bag);
                    // The loop visits a key once per item, so this check keeps one key per parcel.
                    if (!mapKeys.contains(key)) {
                        mapKeys.add(key);
                    }
                }
            }
        }

        /**
         * orderIds runs parallel to mapKeys and holds each entry's order id, so an entry is the
         * first of its order when its position is the first index of that id and the last when it
         * is the last index. Example: order ids [A, A, B] give A first but not last, A last but
         * not first, and B both first and last.
         */
        public ArrayList getOrderList() {
            ArrayList orderList = new ArrayList();
            ArrayList<String> orderIds = new ArrayList<String>();
            for(int i = 0;i<mapKeys.size();i++) {
                String key = (String) mapKeys.get(i);
                OrderItemObj order = (OrderItemObj) keyBagsMap.get(key);
                orderList.add(order);
                orderIds.add(order.getOrderId());
            }
            for(int i = 0;i<mapKeys.size();i++) {
            	String key = (String) mapKeys.get(i);
            	OrderItemObj order = (OrderItemObj) keyBagsMap.get(key);
                if (i == orderIds.indexOf(order.getOrderId())) {
                    order.isFirstBag = true;
                } else {
                    order.isFirstBag = false;
                }
                if (i == orderIds.lastIndexOf(order.getOrderId())) {
                    order.isLastBag = true;
                } else {
                    order.isLastBag = false;
                }
            }

            return orderList;
        }
    }

    /**
     * One item of an order: goodsOfOrder is the raw item map read by the getters, while bag is the
     * item's parcel map, set by parse from bagsMap or resolved lazily by getBagInfo.
     */
    public static class OrderId implements Serializable {
        public Map goodsOfOrder;// 包裹对应的goods

    	public String order_id;
    	public String deal_hash_id;
    	public String deal_price;
    	public String quantity;
    	public String attribute_selections;// 购买的商品属性信息
    	public String sub_status;                // 订单的子状态。
    	public String ext;
    	public String skip_comment;
    	public String deal_short_name;            //商品短名称
    	public String product_id;
    	public String sku_no;
    	public String is_b2c_item;
    	public String shipping_no; 
    	public ArrayList virtualProductNameList = null;
        Map bag;

        public String getValueByKey(String key) {
            return goodsOfOrder == null ? null : (String) goodsOfOrder.get(key);
        }

        public String getValueByKeyInBag(String key){
            // Assigns the result back to bag, so a null goodsOfOrder also clears a parcel set by
            // parse.
            bag = getBagInfo();
            return bag == null ? null : (String) bag.get(key);
        }
        /**
         * Returns null whenever goodsOfOrder is null, even if bag was already set; otherwise a
         * missing bag is built once from the item's shipping value and cached.
         */
        public Map getBagInfo() {
            if (goodsOfOrder == null)
                return null;
            if(bag==null){
                bag = SpecificTools.getKVMapFromJsonObj(goodsOfOrder.get("shipping"));
            }
            return bag;
        }
        public String getShippingNo() {
            return getValueByKeyInBag("shipping_no");
        }

        public String getOrderId() {
            return getValueByKey("order_id");
        }

        public String getImageUrl() {
            return getValueByKey("image");
        }
    }

    /**
     * One list entry: either a whole order or the part of an order shipped in one parcel, told
     * apart by whether bagInfo is set; getValueByKey reads the raw orderInfo map and the getBag
     * methods read bagInfo.
     */
    public static class OrderItemObj implements Serializable {
    	public Map orderInfo = null;

    	public String order_id;
    	private String status;
    	public String payment_method;
    	public String payment_status;
    	public String promo_cards;
    	public String delivery_fee;
    	public String creation_time;
    	public String total_price;
    	public String shipping;
    	public String haveShiping;
    	public String price_discount_amount;
    	public String promo_card_discount_price;
    	public String order_discount_price;
    	public String balance_paid_amount;
    	public String payment_amount;

    	private Map bagInfo = null;// 该订单下的包裹信息
    	public boolean isFirstBag = true;// 订单被分批给不同的包时，依顺序用于标识哪个是第一个包,动态判断
        public boolean isLastBag = true;// 订单被分批给不同的包时,用于标识哪个是最后一个包，动态判断

        private Map shippingInfo = null;
    	public ArrayList itemDetailList;

    	private Map addressInfo;

        public OrderItemObj() {
        }
        /*
         *根据一个包裹号，新建一个对应的orderitem，用于管理该包裹的商品 
         * */
        public OrderItemObj (OrderItemObj origin,Map bagInfo){
            if (origin != null) {
                // orderInfo is shared with the origin by reference; the typed fields are read back
                // from it, so shipping and haveShiping stay null on the copy, while
                // balance_paid_amount and payment_amount are filled here although parse does not
                // set them on the origin.
                orderInfo = origin.orderInfo;

                order_id = getValueByKey("order_id");
                status = getValueByKey("status");
                payment_method = getValueByKey("payment_method");
                payment_status = getValueByKey("payment_status");
                promo_cards = getValueByKey("promo_cards");
                delivery_fee = getValueByKey("delivery_fee");
                creation_time = getValueByKey("creation_time");
                total_price = getValueByKey("total_price");
                price_discount_amount = getValueByKey("price_discount_amount");
                promo_card_discount_price = getValueByKey("promo_card_discount_price");
                order_discount_price = getValueByKey("order_discount_price");
                balance_paid_amount = getValueByKey("balance_paid_amount");
                payment_amount = getValueByKey("payment_amount");
                // Starts empty; BagManager.add fills it with this parcel's items.
                itemDetailList = new ArrayList();

                this.bagInfo = bagInfo;
            }
        }

        // 是否含有包裹
            public boolean containsBags() {
                // True once any item resolves a parcel map through getBagInfo; the loop stops at
                // the first such item.
                if (itemDetailList == null || itemDetailList.isEmpty()) {
                    return false;
                }
                boolean hasBag = false;
                for (Object obj : itemDetailList) {
                    if (((OrderId) obj).getBagInfo() == null) {
                        continue;
                    }
                    hasBag = true;
                    break;
                }
                return hasBag;
            }
    	public List getItemDetailList(){		
    			return itemDetailList;		
    	}

    	public Map getShippingInfo(){		
    		if (orderInfo == null)
    			return null;
    		// Built once from orderInfo's shipping value and cached, so later changes to orderInfo
    		// are not seen.
    		if(shippingInfo==null){
    			shippingInfo = SpecificTools.getKVMapFromJsonObj(orderInfo.get("shipping"));
    		}
    	        return shippingInfo;

    	}


    	public Map getAddressInfo(){
    		if (orderInfo == null)
    			return null;
    		if(addressInfo==null){
    			addressInfo = SpecificTools.getKVMapFromJsonObj(orderInfo.get("address"));
    		}
    			return addressInfo;

    	}
    	public String getValueByKey(String key) {
    		return orderInfo == null ? null : (String) orderInfo.get(key);
    	}
    	public String getValueByKeyInShipping(String key) {
    		shippingInfo = getShippingInfo();
    	        // Gives "" when there is no shipping map, whereas the address lookup gives null.
    	        return shippingInfo == null ? "" : (String)shippingInfo.get(key);
    	}
    	public String getValueByKeyInAddress(String key) {
    		addressInfo = getAddressInfo();
    	        return addressInfo == null ? null : (String) addressInfo.get(key);
    	}
    	public String getOrderId() {
    		return getValueByKey("order_id");
    	}

    	/*
    	 * 订单status值受其下的子包裹管理
    	 */
    	public String getStatus() {
    		// A non-empty parcel status wins over the order status; whole-order entries have no
    		// bagInfo, get "" here and fall back to the status set by parse or the copy
    		// constructor.
    		String status = getValueByKeyInBag("status");
    		return TextUtils.isEmpty(status) ? this.status : status;
    	}

    	public void setStatus(String status) {
    		this.status = status;
    	}
    	public boolean isBag(){
    		// True only for per-parcel entries whose parcel has a non-empty shipping_no.
    		return !TextUtils.isEmpty(getBagNo());
    	}
    	public String getValueByKeyInBag(String key){
    		// Gives "" without a parcel but null for a missing key; the getters below turn both
    		// cases into "".
    		return bagInfo == null ? "" : (String)bagInfo.get(key);
    	}
    	public String getBagNo() {
    		String bagNo = getValueByKeyInBag("shipping_no");
    		return TextUtils.isEmpty(bagNo) ? "" : bagNo;
    	}
    	/*
    	 * 包裹名称
    	 */
    	public String getBagName() {
    		String bag = getValueByKeyInBag("shipping_no");
    		// Example: shipping_no 12 gives "包裹12"; no number gives "".
    		return TextUtils.isEmpty(bag) ? "" : "包裹" + bag;
    	}
    	public String getBagOrderId() {
    		String orderId = getValueByKeyInBag("order_id");
    		return TextUtils.isEmpty(orderId) ? "" : orderId;
    	}
    	public String getBagSkuNo() {
    		String skuNo = getValueByKeyInBag("sku_no");
    		return TextUtils.isEmpty(skuNo) ? "" : skuNo;
    		}

    	public String getBagDetailType() {
    		String detailType = getValueByKeyInBag("detail_type");
    		return TextUtils.isEmpty(detailType) ? "" : detailType;
    	}

    	public String getBagDealHashId() {
    		String dealHashId = getValueByKeyInBag("deal_hash_id");
    		return TextUtils.isEmpty(dealHashId) ? "" : dealHashId;
    	}

    	public String getBagGoodsQuantity() {
    		String quantity = getValueByKeyInBag("quantity");
    		return TextUtils.isEmpty(quantity) ? "" : quantity;
    	}

    	// 足迹
    	public String getBagLogisticTrackNo() {
    		String code = getValueByKeyInBag("logistic_track_no");
    		return TextUtils.isEmpty(code) ? "" : code;
    	}

    	// 状态
    	public String getBagStatus() {
    		String code = getValueByKeyInBag("status");
    		return TextUtils.isEmpty(code) ? "" : code;
    	}

    	// 物流id
    	public String getBagLogisticId() {
    		String code = getValueByKeyInBag("logistic_id");
    		return TextUtils.isEmpty(code) ? "" : code;
    	}

    	public String getBagShippingSystemId() {
    		String code = getValueByKeyInBag("shipping_system_id");
    		return TextUtils.isEmpty(code) ? "" : code;
    	}

    	public String getBagShippingSystemName() {
    		String code = getValueByKeyInBag("shipping_system_name");
    		return TextUtils.isEmpty(code) ? "" : code;
    	}
    }

}
