/*
 * Sorts prices into fixed, labelled ranges and keeps, for each label, the list of prices added
 * under it. priceKeys mirrors priceLabels position by position, using "|" as the separator and "*"
 * as the open upper bound.
 */
package com.jm.android.selrelor.datastruact;

import java.util.ArrayList;
import java.util.HashMap;

//价格区间数据类
public class PriceGrouper {
    public static String[] priceLabels = {"1-49", "50-99", "100-199", "200-299",
            "300-399", "400-599", "600-799", "800以上"};
    public static String[] priceKeys = {"1|49", "50|99", "100|199", "200|299",
            "300|399", "400|599", "600|799", "800|*"};
    /**
     * Maps a range label from getPriceRange to its prices in insertion order; each list is created
     * on first use.
     */
    private HashMap<String, ArrayList<Float>> groups;

    public PriceGrouper() {
        groups = new HashMap<String, ArrayList<Float>>();
    }

    public void addPrice(float price) {
        String group = getPriceRange(price);
        if (groups.get(group) == null) {
            ArrayList<Float> array = new ArrayList<Float>();
            array.add(price);
            groups.put(group, array);
        } else {
            ArrayList<Float> array = groups.get(group);
            array.add(price);
        }
    }

    public static String getPriceRange(float price) {
        // A negative price yields a message string, which addPrice then uses as a group key of its
        // own.
        if (price < 0) {
            String msg = "定价错误，price=" + price;
            return msg;
        } else if (price >= 1 && price <= 49) {
            return "1-49";
        } else if (price >= 50 && price <= 99) {
            return "50-99";
        } else if (price >= 100 && price <= 199) {
            return "100-199";
        } else if (price >= 200 && price <= 299) {
            return "200-299";
        } else if (price >= 300 && price <= 399) {
            return "300-399";
        } else if (price >= 400 && price <= 599) {
            return "400-599";
        } else if (price >= 600 && price <= 799) {
            return "600-799";
        } else {
            return "800以上";
        }
    }

}
