/*
 * Describes one brand row, with image, name, id and two product counts, tagged with the brand item
 * type when it is built.
 */
package com.jm.android.selrelor.handler;

public class MyEnjoyBrandListHandler$EnjoyBrandRowItem extends RowItem {

    public String img;
    public String name;
    public String brand_id;
    public String productsNumOnSpecialSell;  // 特卖商品数量
    public String productsNumInSelrelorMall;    // 聚美商城里的商品数量
    final MyEnjoyBrandListHandler this$0;

    public MyEnjoyBrandListHandler$EnjoyBrandRowItem(MyEnjoyBrandListHandler handler) {
        super();
        this$0 = handler;
        // Both counts start as "0", so a row whose counts are never assigned still reads as zero.
        productsNumOnSpecialSell = "0";
        productsNumInSelrelorMall = "0";
        // Set after super(), so this value stands whatever the superclass constructor left in
        // mType.
        mType = RowItem$ItemType.brand;
    }
}
