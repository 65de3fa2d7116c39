/*
 * A mutable record of one item's display and pricing values, with every field public and read or
 * written directly.
 */
package com.jm.android.selrelor.home.bean;

public class HomeItemData {
    public String imageUrl;
    public String title;
    public int type;
    public String jumpUrl;
    public float price;
    public float originalPrice;

    public int count;
    public int status;
    /**
     * Set once at construction to the current time in whole seconds since the epoch, truncated to
     * int.
     */
    public int createTime = (int) (System.currentTimeMillis() / 1000);
    public float rating;
    public float score;
}
