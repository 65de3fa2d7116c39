package com.jm.android.selrelor.pricestats;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.PriceRangeCounter;

public class PriceRangeStats {

    public static String[] rangeLabels = new String[] {"1-49", "50-99", "100-199", "200-299",
            "300-399", "400-599", "600-799", "800以上"};

    /**
     * Parallel to rangeLabels by index. "*" marks the open upper bound.
     */
    public static String[] rangeKeys = new String[] {"1|49", "50|99", "100|199", "200|299",
            "300|399", "400|599", "600|799", "800|*"};

    //价格范围对应的价格列表
    private HashMap<String, ArrayList<Float>> buckets = new HashMap<String, ArrayList<Float>>();

    /**
     * The bucket key is the label from getRangeLabel. Each distinct negative price therefore gets
     * its own bucket.
     */
    public void addPrice(float p){

        String range = getRangeLabel(p);
        if(buckets.get(range) == null){
            ArrayList<Float> priceList = new ArrayList<Float>();
            priceList.add(p);
            buckets.put(range, priceList);
        }else{
            buckets.get(range).add(p);
        }
    }

    /**
     * A band runs from its lower bound up to the next band's, e.g. 99.5 maps to "50-99" and 100 to "100-199". Negative
     * prices return a label carrying the value, e.g. -5.0 gives "定价错误，price=-5.0".
     */
    public static String getRangeLabel(float p){
        return PriceRangeCounter.getPriceRange(p);
    }

}
