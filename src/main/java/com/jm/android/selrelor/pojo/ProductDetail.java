/*
 * Product data on top of the inherited cart item: display strings, prices and counts kept as text,
 * image lists, shop and deal identifiers and a ProductTag for extra info. All fields are public
 * and are read or written directly.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.List;

public class ProductDetail extends CartItem implements Serializable {
    public String title2;
    public String subtitle;
    public String shopName2;
    public String price2;
    public String imageUrl2;
    public String marketPrice;
    public String sales;
    public String stock;
    public String saleStatus;
    public String region;
    public String promotion;
    public String rating;
    public String comments;
    public String badge2;
    public boolean favorite;
    public String currency;
    public String endTime;
    public String startTime;
    public String category;
    public String dealType;
    public String unit;
    public String description;
    public String[] images;
    public String quantity;
    public String couponInfo;
    public String producer;
    public String productName;
    public String coverImage;
    public List<String> imageList;
    public String shopId;
    public String notice;
    public String discount;
    public String freight;
    public int salesCount2;
    public String style;
    public ProductTag extraInfo;
    public String category2;
    public String dealId;
    public String sku;
    public String detailUrl;
    public String brand2;

    /**
     * Sets most display strings to "" so they do not start null; description, images, category,
     * dealType, couponInfo, producer, productName, coverImage, imageList, shopId, notice,
     * category2, dealId, sku, detailUrl and brand2 stay null.
     */
    public ProductDetail() {
        title2 = "";
        subtitle = "";

        shopName2 = "";
        price2 = "";
        imageUrl2 = "";
        marketPrice = "";
        sales = "";
        stock = "";
        saleStatus = "";
        region = "";
        promotion = "";
        rating = "";
        comments = "";
        badge2 = "";
        favorite = false;
        currency = "";
        endTime = "";
        startTime = "";
        // Starts at one unit rather than empty.
        quantity = "1";
        freight = "";
        discount = "";
        unit = "";
        salesCount2 = 0;
        style = "";
        // Non-null on every new instance.
        extraInfo = new ProductTag();
    }
}
