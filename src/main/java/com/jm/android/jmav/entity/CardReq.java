/*
 * Request body describing one product to add to the cart, with identifiers, price, quantity, SKU,
 * room and anchor. Every value, price and qty included, is sent as a string.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class CardReq extends BaseReqBody {
    public String hashId;
    public String productImgUrl;
    public String productId;
    public String dealId;
    public String starShopId;
    public String starShopName;
    public String itemId;
    public String mallId;
    public String skuType;
    public String roomId;
    public String price;
    public String qty;
    public String sku;
    public String productName;
    public String skuDesc;
    public String cartType;//第一次加车传1，连续加车传2
    public String anchorId;
}
