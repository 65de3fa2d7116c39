/*
 * One store counter entry with display details, selection state and its linked product, filled by
 * Counters.parse.
 */
package com.jm.android.selrelor.detail.product.bean;

public class CounterItem {

    public String tittle;
    public String image;
    public String address;
    public String tel;
    public String businessHours;
    public String isSelect;
    public boolean isChecked;

    public RelateProduct product;



}
