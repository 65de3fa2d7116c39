/*
 * Parses a brand promotion detail response into paging strings, a BrandDiscountInfo header and a
 * list of BrandDiscountDetailEntity rows. parse replaces missing data and rows with empty JSON, so
 * items is a new list after every call and is empty in that case. While reading rows it feeds each
 * parseable discounted price into filterData's price groups. It then copies name and id pairs from
 * filter_data's categories into filterData.params.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.datastruact.DesireData;
import com.jm.android.selrelor.datastruact.PriceGrouper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comments:解析服务器返回的品牌促销详情数据
 */
public class BrandDiscountDetailHandler implements JsonParser {
    public String result;
    public String message;
    public String error;
    public String rowCount;
    public String rowsPerPage;
    public String pageIndex;
    public String pageNumber;
    public String pageCount;

    public ArrayList<BrandDiscountDetailEntity> items;
    /**
     * Scratch holder for the row being read. After parse it refers to the entity made for the last
     * row, which is absent from items if that row was not an object.
     */
    public BrandDiscountDetailEntity currentItem;
    public String serverCurrentTime;
    public BrandDiscountInfo info;

    private JSONObject data, imageJson, favInfoJson, infoJson;
    private PriceGrouper dataCache = new PriceGrouper();
    private DesireData filterData;

    /**
     *
     * <br>[功能简述]品牌促销主信息存储类
     *
     */
    public class  BrandDiscountInfo{
        public String id;
        public String partnerId;
        public String brandId;
        public String title;
        public String description;
        public String brandLogo;
        public String maxDiscount;
        public String minDiscount;
        public String promotionIndex;
        public String favNumber;
        public boolean isFav;
        public String middlePic;
        public String prePic;
        public String bigPic;
        public String preBlackPic;
        public String brand;
    }

    /**
     *
     * <br>[功能简述]品牌促销详细商品数据存储类
     *
     */
    public static class BrandDiscountDetailEntity {
        public int sequence = 0;
        public String category = "";
        public String categoryId = "";
        public String discount;
        public String buyerNumber;
        public String name;
        public String image;
        public String discountedPrice = "";
        public String originalPrice;
        public String realBuyerNumber;
        public String startTime;
        public String endTime;
        public String status;
        public String hashId;
        public String tag;
        public String serverCurrentTime;
        public String isPublishedPrice;

    }

    public static class EnhanceBrandDiscountDetailEntity {

    }

    @Override
    public void parse(JSONObject jobj) {
        result = jobj.optString("result");
        message = jobj.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jobj.optString("error");

        data = jobj.optJSONObject("data");
        // With no data object every paging field below becomes "", info is left untouched and
        // items ends empty instead of null.
        if (data == null) {
            data = new JSONObject();
        }
        rowCount = data.optString("rowCount");
        rowsPerPage = data.optString("rowsPerPage");
        pageIndex = data.optString("pageIndex");
        pageNumber = data.optString("pageNumber");
        pageCount = data.optString("pageCount");
        serverCurrentTime = data.optString("server_current_time");
        infoJson = data.optJSONObject("info");
        // info is built only when data holds an info object; otherwise it keeps its earlier value,
        // null on a fresh handler. The image and favInfo objects are read from inside it.
        if (infoJson != null) {
            info = new BrandDiscountInfo();
            info.id = infoJson.optString("id");
            info.partnerId = infoJson.optString("partner_id");
            info.brandId = infoJson.optString("brand_id");
            info.title = infoJson.optString("title");
            info.description = infoJson.optString("description");
            info.brandLogo = infoJson.optString("brand_logo");
            info.maxDiscount = infoJson.optString("max_discount");
            info.minDiscount = infoJson.optString("min_discount");
            info.promotionIndex = infoJson.optString("promotion_index");
            imageJson = infoJson.optJSONObject("image");
            info.bigPic = imageJson.optString("big_pic");
            info.middlePic = imageJson.optString("middle_pic");
            info.preBlackPic = imageJson.optString("pre_black_pic");
            info.prePic = imageJson.optString("pre_pic");
            info.brand = imageJson.optString("brand");

            favInfoJson = infoJson.optJSONObject("favInfo");
            info.favNumber = favInfoJson.optString("fav_number");
            String temp = favInfoJson.optString("is_fav");
            // is_fav counts as false when it is empty, the text "null" or "false"; any other text,
            // such as "true" or "1", gives true.
            info.isFav = TextUtils.isEmpty(temp) || "null".equals(temp) || "false".equals(temp) ? false : true;
        }

        // filterData is rebuilt on each parse, so prices and categories never carry over from a
        // previous response.
        filterData = new DesireData();

        items = new ArrayList<BrandDiscountDetailEntity>();
        JSONArray rowsObject = data.optJSONArray("rows");
        if (rowsObject == null) {
            rowsObject = new JSONArray();
        }
        JSONObject obj;
        // Rows that are not JSON objects are skipped without adding an item.
        for (int i = 0; i < rowsObject.length(); i++) {
            obj = rowsObject.optJSONObject(i);
            currentItem = new BrandDiscountDetailEntity();

            if (obj != null) {
                currentItem.realBuyerNumber = obj.optString("real_buyer_number");
                currentItem.category = obj.optString("category");
                currentItem.categoryId = obj.optString("category_id");
                currentItem.endTime = obj.optString("end_time");
                currentItem.status = obj.optString("status");
                currentItem.tag = obj.optString("tag");
                currentItem.discountedPrice = obj.optString("discounted_price");
                // A price that does not parse as a float, such as "" or "n/a", only logs a
                // warning; the row is still added and just contributes nothing to the price
                // groups. "99.00" adds 99.0f.
                try {
                    float tmpPrice = Float.parseFloat(currentItem.discountedPrice);
                    filterData.priceGroups.addPrice(tmpPrice);
                } catch (Exception ex) {
                    LogManager.getInstance().logWarn("BrandDiscountDetailHandler", "定价错误，discounted_price=" + currentItem.discountedPrice);
                }
                currentItem.originalPrice = obj.optString("original_price");
                currentItem.buyerNumber = obj.optString("buyer_number");
                currentItem.discount = obj.optString("discount");
                currentItem.name = obj.optString("name");
                currentItem.image = obj.optString("image");
                currentItem.startTime = obj.optString("start_time");
                currentItem.hashId = obj.optString("hash_id");
                currentItem.isPublishedPrice = obj.optString("is_published_price");
                // Each row carries a copy of the response-level server time.
                currentItem.serverCurrentTime = serverCurrentTime;
                items.add(currentItem);
            }
        }
        // The logged count is the raw array length, which includes any skipped non-object rows.
        LogManager.getInstance().logInfo("BrandDiscountDetailHandler", "商品总数=" + rowsObject.length());

        // Category filters are optional. Each entry with a non-empty name is stored with its id in
        // filterData.params, and entries with no name key or an empty name are left out.
        if (data.has("filter_data")) {
            JSONObject jObj = data.optJSONObject("filter_data");
            if (jObj != null && jObj.has("categories")) {
                JSONArray jArray = jObj.optJSONArray("categories");
                if (jArray != null && jArray.length() > 0) {
                    JSONObject childObj;
                    String name, id;
                    for (int i = 0; i < jArray.length(); i++) {
                        childObj = jArray.optJSONObject(i);
                        if (childObj.has("name")) {
                            name = childObj.optString("name");
                            id = childObj.optString("id");
                            if (!TextUtils.isEmpty(name)) {
                                filterData.params.put(name, id);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void parse(JSONArray jarr) {

    }
}
