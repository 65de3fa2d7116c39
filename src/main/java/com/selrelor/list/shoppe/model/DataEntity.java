package com.selrelor.list.shoppe.model;

import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONObject;

/**
 * Base type for page items; "type" is compared with these constants to pick the item kind.
 */
public class DataEntity {
    public static final String TYPE_RECOMMEND = "set_tj_shoppe";        //1.推荐商圈说明。
    public static final String TYPE_SHOPPE_LIST = "call_shoppe_list";   //2.商圈列表说明。
    public static final String TYPE_BRAND = "call_brand_wall";          //3.品牌墙说明。
    public static final String TYPE_NAVIGATION_BAR = "set_navigation_bar";//4.二级分类。
    public static final String TYPE_ROLL_NOTICE = "set_rollnotice";     //5.滚动文本
    public static final String TYPE_NORMAL = "normal";                  //6.普通类型
    public static final String TYPE_LINE = "line";                      //分割线
    public static final String TYPE_FLOW_BANNER = "set_flow_banner";    //流式轮播
    public static final String TYPE_CHOICENESS = "set_choiceness";      //精选商圈

    @JSONField(name = "type")
    public String type;

    /** Items read field by field override this; the others are filled by fastjson. */
    public void parse(JSONObject json) {
    }
}
