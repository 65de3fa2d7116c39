/*
 * Parses an order-list API response into public fields: paging strings, header tabs, and a tree of
 * orders that hold packages that hold products. Buttons hang at both the order and the package
 * level. parse first lets ApiData read the common fields, then reads the "data" object. Every list
 * stays null when its array is missing or empty, and non-object array entries are skipped. Product
 * image and tag URLs are chosen from size-keyed objects using the screen width.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.ButtonInfo;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.DensityUtil;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.jumeisdk.data.ApiData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListNewHandler extends ApiData {

    /**
     * Paging values stay strings, as "" when the key is absent, because they come from optString.
     */
    public String page;
    public String pageCount;
    public String itemCount;
    public String itemPerPage;
    /**
     * Null unless the "header" array has entries, and each tab carries only category and name.
     */
    public List<JumpableImage> headerTabList;
    public List<OrderItem> orderList;
    
    @Override
    public void parse(JSONObject jsonObject) {
        // The base parse runs first, so common response fields are filled even when "data" is
        // missing.
        super.parse(jsonObject);

        if (jsonObject == null) {
            return;
        }

        JSONObject data = jsonObject.optJSONObject("data");
        // Returning here leaves the fields from any earlier parse on this instance untouched.
        if (null == data) {
            return;
        }

        page = data.optString("page");
        pageCount = data.optString("page_count");
        itemCount = data.optString("item_count");
        itemPerPage = data.optString("item_per_page");

        JSONArray mUrlsArray = data.optJSONArray("header");
        if (null != mUrlsArray && mUrlsArray.length() > 0) {
            headerTabList = new ArrayList<JumpableImage>();
            for (int i = 0; i < mUrlsArray.length(); i++) {
                JSONObject headerInfo = mUrlsArray.optJSONObject(i);
                if (headerInfo != null) {
                    JumpableImage pic = new JumpableImage();
                    pic.category = headerInfo.optString("category");
                    pic.words = headerInfo.optString("name");
                    headerTabList.add(pic);
                }
            }
        }

        JSONArray orderListArray = data.optJSONArray("item_list");
        if (null != orderListArray && orderListArray.length() > 0) {
            // A fresh list is made on each parse with a non-empty item_list, replacing any earlier
            // one.
            orderList = new ArrayList<OrderItem>();
            for (int i = 0; i < orderListArray.length(); i++) {
                JSONObject orderJsonObject = orderListArray.optJSONObject(i);
                if (orderJsonObject != null) {
                    OrderItem orderItem = new OrderItem();
                    // queryParams
                    JSONObject queryParams = orderJsonObject.optJSONObject("query_params");
                    // The query ids stay null when query_params is absent, unlike the optString
                    // fields below, which become "".
                    if (queryParams != null) {
                        orderItem.queryOrderId = queryParams.optString("order_id");
                        orderItem.queryPackageId = queryParams.optString("package_id");
                    }
                    orderItem.alarmText = orderJsonObject.optString("alarm_txt");
                    orderItem.orderPrefix = orderJsonObject.optString("order_prefix");
                    orderItem.orderId = orderJsonObject.optString("order_id");
                    orderItem.orderPricePrefix = orderJsonObject.optString("order_price_prefix");
                    orderItem.orderPrice = orderJsonObject.optString("order_price");
                    JSONObject order_status = orderJsonObject.optJSONObject("order_status");
                    if (order_status != null) {
                        orderItem.statusText = order_status.optString("txt");
                        orderItem.statusColor = order_status.optString("color");
                    }
                    orderItem.orderText = orderJsonObject.optString("order_txt");
                    JSONArray order_buttons = orderJsonObject.optJSONArray("order_buttons");
                    // buttons is null, not empty, when the order has no buttons array.
                    orderItem.buttons = parseButtomInfo(order_buttons);

                    JSONArray packages = orderJsonObject.optJSONArray("packages");
                    if (null != packages && packages.length() > 0) {
                        // packages is null when the array is missing or empty, so consumers must
                        // null-check before iterating.
                        orderItem.packages = new ArrayList<PackageItem>();
                        for (int j = 0; j < packages.length(); j++) {
                            JSONObject packageJsonObject = packages.optJSONObject(j);
                            if (packageJsonObject != null) {
                                PackageItem packageItem = new PackageItem();
                                packageItem.packageName = packageJsonObject.optString("package_name");
                                packageItem.extDesc = packageJsonObject.optString("package_ext_desc");
                                JSONObject package_status = packageJsonObject.optJSONObject("package_status");
                                if (package_status != null) {
                                    packageItem.statusText = package_status.optString("txt");
                                    packageItem.statusColor = package_status.optString("color");
                                }
                                JSONArray package_buttons = packageJsonObject.optJSONArray("package_buttons");
                                packageItem.buttons = parseButtomInfo(package_buttons);
                                JSONArray items = packageJsonObject.optJSONArray("items");
                                if (null != items && items.length() > 0) {
                                    // products is created only for a non-empty items array,
                                    // otherwise it stays null.
                                    packageItem.products = new ArrayList<ProductItem>();

                                    for (int k = 0; k < items.length(); k++) {
                                        JSONObject itemObject = items.optJSONObject(k);
                                        if (itemObject != null) {
                                            ProductItem item = new ProductItem();
                                            item.shortName = itemObject.optString("short_name");
                                            item.price = itemObject.optString("selrelor_price");
                                            item.quantity = itemObject.optString("quantity");
                                            JSONObject imgUrlSet = itemObject.optJSONObject("img_url_set");
                                            if (imgUrlSet != null) {
                                                // BitmapUtils.findClosestSize picks a key of
                                                // img_url_set for the screen width, and that key, as
                                                // a string, looks up the URL. If the key is absent,
                                                // optString gives "".
                                                item.imageUrl = imgUrlSet.optString(String.valueOf(BitmapUtils.findClosestSize(imgUrlSet,
                                                        DensityUtil.getScreenWidth())));
                                            }

                                            JSONObject corner_tag = itemObject.optJSONObject("corner_tag");
                                            if (corner_tag != null) {
                                                // The corner tag is resolved from its size-keyed
                                                // object the same way as the product image.
                                                item.cornerTag = corner_tag.optString(String.valueOf(BitmapUtils.findClosestSize(
                                                        corner_tag, DensityUtil.getScreenWidth())));
                                            }

                                            JSONObject bottom_tag = itemObject.optJSONObject("bottom_tag");
                                            if (bottom_tag != null) {
                                                // The bottom tag is resolved from its size-keyed
                                                // object the same way as the product image.
                                                item.bottomTag = bottom_tag.optString(String.valueOf(BitmapUtils.findClosestSize(
                                                        bottom_tag, DensityUtil.getScreenWidth())));
                                            }

                                            item.skuText = itemObject.optString("sku_txt");
                                            packageItem.products.add(item);
                                        }
                                    }
                                }
                                // A package is added even when it has no products.
                                orderItem.packages.add(packageItem);
                            }
                        }
                    }
                    // An order is added even when it has no packages.
                    orderList.add(orderItem);
                }
            }
        }
    }

    /**
     * Shared by the order and package levels. It returns null for a missing or empty array, and a
     * list shorter than the array when some entries are not objects.
     */
    public List<ButtonInfo> parseButtomInfo(JSONArray order_buttons) {
        List<ButtonInfo> buttonList = null;
        if (null != order_buttons && order_buttons.length() > 0) {
            buttonList = new ArrayList<ButtonInfo>();
            for (int j = 0; j < order_buttons.length(); j++) {
                JSONObject buttonJsonObject = order_buttons.optJSONObject(j);
                if (buttonJsonObject != null) {
                    ButtonInfo button = new ButtonInfo();
                    button.title = buttonJsonObject.optString("title");
                    button.act = buttonJsonObject.optString("act");
                    button.bgColor = buttonJsonObject.optString("bg_color");
                    button.frontColor = buttonJsonObject.optString("front_color");
                    button.borderColor = buttonJsonObject.optString("border_color");
                    buttonList.add(button);
                }
            }
        }

        return buttonList;
    }


    /**
     * These are static nested classes, so no instance is tied to the handler that created it.
     */
    public static class OrderItem implements Serializable{

        // 订单id
        public String queryOrderId;
        // 包裹id
        public String queryPackageId;
        // 报警文字
        public String alarmText;
        // 订单引导语
        public String orderPrefix;
        // 订单号
        public String orderId;
        // 价格引导语
        public String orderPricePrefix;
        // 订单总价
        public String orderPrice;
        // 订单状态
        public String statusText;
        // 订单状态文字颜色
        public String statusColor;
        // 订单信息提示语
        public String orderText;
        // 按钮
        public List<ButtonInfo> buttons;
        // 包裹项
        public List<PackageItem> packages;

    }
    
    /**
     * price is read from "selrelor_price", and the three image fields hold URLs resolved by screen
     * width.
     */
    public static class ProductItem implements Serializable {
        // 商品名称
        public String shortName;
        // 售价
        public String price;
        // 数量
        public String quantity;
        // 图片
        public String imageUrl;
        // 角标
        public String cornerTag;
        // 底部角标
        public String bottomTag;
        // SKU文字
        public String skuText;
    }

    /**
     * statusText and statusColor come from the nested package_status object, and extDesc from
     * package_ext_desc.
     */
    public static class PackageItem implements Serializable {
        // 包裹名称
        public String packageName;
        // 包裹状态
        public String statusText;
        // 包裹状态字体颜色
        public String statusColor;
        // 包裹扩展描述
        public String extDesc;
        // 包裹按钮区域信息
        public List<ButtonInfo> buttons;
        // 商品信息区域
        public List<ProductItem> products;
    }

}
