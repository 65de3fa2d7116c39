/*
 * Mutable set of paging, sorting and filter values for a list request. Most string fields default
 * to empty strings; page_key and sellparams start as null.
 */
package com.selrelor.list.active.model;

public class RequestDataParams {

    public String page_key;
    public String label = "";
    public String page = "";//page是用于指定请求当前页列表数据的
    public String sort = "";//表示是否按照商品的sort进行排序
    public String pageSize = "20";//页面大小
    //以下字段用来记录sellpramas
    public String filter_shelf_id = "";
    public String filter_brand_id = "";
    public String filter_category_id = "";
    public String filter_function_id = "";
    public String filter_selrelor_price = "";
    public String type = "";
    public String sellparams;
    public boolean isOnSell = false;//无效参数
    /**
     * Paging counters start at 1, while pageSize is kept as the string "20" rather than a number.
     */
    public int pageIndex = 1;
    public int pageCount = 1;
    public int isFilterList;//用于判断分类、品牌页面
    public boolean firstRequest = false;//首次进入界面标志

    //红人页面埋点价格
    public String sell_type = "";
    public String sell_label = "";
}
