/*
 * Holds a price filter's options and range, and turns the chosen bounds into a "min|max" request
 * value.
 */
package com.selrelor.list.active.model;

import android.text.TextUtils;

import com.selrelor.list.model.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格 过滤项
 */
public class PriceSearchFilter {

    public List<Option> items = new ArrayList<>();  //列表条目
    public String title;
    public String field;  //表明数据字段
    public int selectedMinPrice;  //选中的最小值
    public int selectedMaxPrice;  //选中的最大值
    public int min_price;  //最小值
    public int max_price;  //最大值

    /**
     * A bound of -1 is left out: min 100 with max -1 gives "100|", and min -1 with max 500 gives
     * "|500". When both are -1 the bare "|" collapses to an empty string.
     */
    public String getParam() {
        String param = "";
        if (selectedMinPrice != -1) {
            param += "" + selectedMinPrice;
        }
        param += "|";
        if (selectedMaxPrice != -1) {
            param += "" + selectedMaxPrice;
        }
        if (TextUtils.equals(param, "|")) {
            param = "";
        }
        return param;
    }

}
