/*
 * Groups BrandBean items under one code and orders groups by that code's first character. Equality
 * and hashing use code alone, so code must be non-null before a BrandBeans goes into a hash-based
 * collection or is compared. The compare method ignores the receiver, so any instance can act as
 * the Comparator.
 */
package com.jm.android.selrelor.pojo;

import java.util.ArrayList;
import java.util.Comparator;

public class BrandBeans implements Comparator<BrandBeans>{
    public String code;
    /**
     * Never null on construction; the String constructor replaces it with another fresh empty
     * list.
     */
    public ArrayList<BrandBean> brandList = new ArrayList<BrandBean>();


    public BrandBeans() {
    }

    public BrandBeans(String code) {
        this.code = code;
        brandList = new ArrayList<BrandBean>();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<BrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<BrandBean> brandList) {
        this.brandList = brandList;
    }

    /**
     * Throws NullPointerException when code is null, which the no-argument constructor leaves it.
     */
    @Override
    public int hashCode() {
        return code.hashCode();
    }

    /**
     * Matches another BrandBeans with the same code, and also any object whose equals accepts
     * code; a String "A" is equal to a group with code "A".
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof BrandBeans) {
            return ((BrandBeans)o).code.equals(code);
        }
        return o != null && o.equals(code);
    }

    /**
     * Only the first character counts, so codes "AB" and "AZ" compare as 0. For "B" against "A",
     * 'B' (66) > 'A' (65) gives 1.
     */
    @Override
    public int compare(BrandBeans object1, BrandBeans object2) {
        int flag = 0;
        // Both codes must be non-empty to compare characters; when both are empty the lengths
        // match and the result stays 0.
        if(object1.getCode().toCharArray().length != 0 && object2.getCode().toCharArray().length > 0) {
            if(object1.getCode().toCharArray()[0] > object2.getCode().toCharArray()[0]) {
                flag = 1;
            } else if(object1.getCode().toCharArray()[0] < object2.getCode().toCharArray()[0]) {
                flag = -1;
            }
        } else if(object1.getCode().toCharArray().length != object2.getCode().toCharArray().length) {
            // An empty code sorts after any other.
            flag = object1.getCode().toCharArray().length == 0 ? 1 : -1;
        }
        return flag;
    }
}
