/*
 * Turns a product-detail JSON object into public fields: first the top-level status and product
 * strings, then three lists built from the size, properties and groups arrays, where each group
 * carries its own list of SizesBean entries. Every list is recreated on each parse call, and a
 * missing array gives an empty list rather than null. The single-item fields size, property, group
 * and sizeBean are loop scratch. After parsing they hold the last element built, or their earlier
 * value when an array is empty or absent.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallProductDetailsHandler implements JsonParser{
    /**
     * result is kept as a string here, so a numeric result of 1 reads as "1".
     */
    public String result;
    public String message;
    public String error;
    public String productId;
    public String productName;
    public String img;
    public String salePrice;//商城售价
    public String marketPrice;//商城市场价
    public String rating;
    public String buyerNumber;
    public String productNote;
    private JSONObject data;
    public List<Size> sizes;
    public List<Properties> properties;
    public List<Groups> groups;
    public Size size;
    public Properties property;
    public Groups group;
    public SizesBean sizeBean;

    @Override
    public void parse(JSONArray jsonArray) {

    }

    @Override
    public void parse(JSONObject jsonObject) {
        result = jsonObject.optString("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");
        productId = jsonObject.optString("product_id");
        productName = jsonObject.optString("product_name");
        img       = jsonObject.optString("img");
        salePrice = jsonObject.optString("sale_price");
        marketPrice = jsonObject.optString("market_price");
        rating = jsonObject.optString("rating");
        buyerNumber = jsonObject.optString("buyer_number");
        productNote  = jsonObject.optString("product_note");
        data = jsonObject.optJSONObject("data");

        sizes =new ArrayList<Size>() ;
        JSONArray sizeObjs = jsonObject.optJSONArray("size");
        for (int i = 0; sizeObjs != null && i < sizeObjs.length(); i++) {
            JSONObject obj = sizeObjs.optJSONObject(i);
            size = new Size();
            size.sku = obj.optString("sku");
            size.name = obj.optString("name");
            size.hasStock = obj.optString("has_stock");
            sizes.add(size);
        }

        properties = new ArrayList<Properties>();
        JSONArray propertiesObjs = jsonObject.optJSONArray("properties");
        for (int i = 0; propertiesObjs != null && i < propertiesObjs.length(); i++) {
            JSONObject obj = propertiesObjs.optJSONObject(i);
            property = new Properties();
            property.name = obj.optString("name");
            property.value = obj.optString("value");
            properties.add(property);
        }

        groups = new ArrayList<Groups>();
        JSONArray groupsList = jsonObject.optJSONArray("groups");
        for (int i = 0; groupsList != null && i < groupsList.length(); i++) {
            JSONObject obj = groupsList.optJSONObject(i);
            group = new Groups();
            group.productId = obj.optString("product_id");
            group.productName = obj.optString("product_name");
            // Price prefers mall_price. optString returns "" for a missing key, so an absent or
            // empty mall_price falls back to market_price; for example, {"market_price":"99"}
            // gives price "99".
            group.price = obj.optString("mall_price");
            if (group.price.length() == 0) {
                group.price = obj.optString("market_price");
            }

            JSONArray sizeList = obj.optJSONArray("size");
            // group.sizes is created only when the group has its own size array, so otherwise it
            // stays null, unlike the top-level lists.
            if (sizeList != null) {
                group.sizes = new ArrayList<SizesBean>();
                for (int k = 0; k < sizeList.length(); k++) {
                    JSONObject sizeObj = sizeList.optJSONObject(k);
                    sizeBean = new SizesBean();
                    // Nested sizes use the shared SizesBean type through its setters, while
                    // top-level sizes use the local Size class.
                    sizeBean.setSku(sizeObj.optString("sku"));
                    sizeBean.setName(sizeObj.optString("name"));
                    sizeBean.setHas_stock(sizeObj.optString("has_stock"));
                    group.sizes.add(sizeBean);
                }
            }
            groups.add(group);
        }
    }


    /**
     * One entry of the top-level size array; every value is kept as a string, including hasStock.
     */
    public static class Size{
        public String sku;//规格属性对应SKU
        public String name;//规格属性名称
        public String hasStock;//有无库存

    }
    public static class Properties{
        public String name;//属性名
        public String value ;//属性值
    }
    /**
     * A related product from the groups array, with its price already resolved from mall_price or
     * market_price.
     */
    public static class Groups{
        public String productId;//相关组合项ID
        public String productName ;//相关组合项名称
        public String price;//相关组合项价格
        public List<SizesBean> sizes;//相关组合项规格
    }
}
