/*
 * Goods extension payload with description, image, link, name, price, id and hash id. Every value,
 * the price included, is carried as a string with no checks.
 */
package com.jm.android.selrelor.social.customerservice.bean.req;

public class CSGoodsExtensionReq extends CSBaseExtensionReq {
    
    /**描述信息*/
    public String goodsInfo;
    /**商品图片*/
    public String goodsImage;
    /**商品链接*/
    public String goodsUrl;
    /** 商品名称 */
    public String goodsName;
    /**商品价格*/
    public String goodsPrice;
    /**商品ID*/
    public String goodsID;
    /**商品HashID*/
    public String goodsHashID;
	
}
