/*
 * Category entry filled by parse from an org.json object; only a select value of 1 marks it
 * selected, and missing keys give empty strings.
 */
package com.selrelor.list.shoppe.model;

import org.json.JSONObject;

public class CategoryItem {
    public String category_id;// 商圈id
    public String category_name;//商圈名
    public boolean isSelect;

    public void parse(JSONObject json){
        category_id = json.optString("category_id");
        category_name = json.optString("category_name");
        int isSelect1 = json.optInt("select");
        isSelect = isSelect1 == 1;
    }


}
