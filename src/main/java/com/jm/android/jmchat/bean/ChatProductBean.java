/*
 * Holds a product's URL and short name as public strings.
 */
package com.jm.android.jmchat.bean;

public class ChatProductBean {
    /**
     * 商品url
     */
    public String productUrl;
    /**
     * 商品名
     */
    public String productShorName;

}
