/*
 * Turns a search-result JSON response into public fields that the caller reads after parse: paging
 * strings, a product list, recommendation slots, sort options and four filter lists for brand,
 * category, effect and price. The JSONObject parse runs in a fixed order: scalar fields,
 * recommendations, sorters, products, then filters. Product rows go to a shared
 * CommonProductParser, which appends into rowsList. rowsList and recommendList are replaced on
 * every call. sortItems and the filter lists live on the instance and are rebuilt only when the
 * response carries the matching array, so a response without one keeps the previous call's
 * entries.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.FilterPageItem;
import com.jm.android.selrelor.pojo.RecommendDataBean;
import com.jm.android.selrelor.pojo.SorterTypeInfo;
import com.jm.android.jumeisdk.request.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultHandler implements JsonParser, Serializable {

    private static final long serialVersionUID = 1L;
    public String result;
    public String error;
    public String message;
    public String pageCount;
    public String page;
    /**
     * Starts as "" so it is non-null before any parse; parse then overwrites it with optString,
     * which also yields "" when item_count is absent.
     */
    public String itemCount = "";
    public String item_per_page;
    /**
     * Null until the first parse; each parse then sets a new list that productParser fills.
     */
    public List<ActiveDealsEntity> rowsList;
    private JSONObject obj;

    public ArrayList<FilterPageItem> brandItems = new ArrayList<FilterPageItem>();
    public ArrayList<FilterPageItem> categoryItems = new ArrayList<FilterPageItem>();
    public ArrayList<FilterPageItem> effectItems = new ArrayList<FilterPageItem>();
    public ArrayList<FilterPageItem> priceItems = new ArrayList<FilterPageItem>();
    /**
     * Default titles are used until a response's filter block supplies its own; once overwritten
     * they persist on this instance, and become "" if the info object exists but has no title key.
     */
    public String brandTitle = "品牌";
    public String categoryTitle = "分类";
    public String effectTitle = "功效";
    public String priceTitle = "价格";
    public ArrayList<SorterTypeInfo> sortItems = new ArrayList<SorterTypeInfo>();
    public List<RecommendDataBean> recommendList;

    // 搜索过滤条件
    private String[] price = {"1-49", "50-99", "100-199", "200-299",
            "300-399", "400-599", "600-799", "800以上"};

    /**
     * One parser instance per handler, reused for every product row of every parse.
     */
    private CommonProductParser productParser = new CommonProductParser();

    /**
     * Array responses produce no data; only the JSONObject form fills fields.
     */
    @Override
    public void parse(JSONArray array) {

    }

    /**
     * Synchronized, so two parse calls on the same handler cannot interleave writes to the shared
     * lists; object must be non-null, since the first optString dereferences it.
     */
    @Override
    public synchronized void parse(JSONObject object) {
        // Server result is kept only when no products are parsed; it becomes "1" further down if
        // any row lands in rowsList.
        result = object.optString("result");
        page = object.optString("page");
        pageCount = object.optString("page_count");
        itemCount = object.optString("item_count");
        item_per_page = object.optString("item_per_page");

        // New lists each call keep products and recommendations from accumulating across parses,
        // unlike the filter and sort lists.
        rowsList = new ArrayList<ActiveDealsEntity>();
        recommendList = new ArrayList<>();
        JSONArray recommendObject = object.optJSONArray("recommend_data");
        if (null != recommendObject) {
            for (int i = 0; i < recommendObject.length(); i++) {
                JSONObject obj = recommendObject.optJSONObject(i);
                RecommendDataBean recommendDataBean = new RecommendDataBean();
                recommendDataBean.recommendList = new ArrayList<>();
                // Non-object entries in recommend_data are skipped; a slot with no "list" array is
                // still added, with an empty recommendList and position 0 if that key is missing
                // too.
                if (null != obj) {
                    recommendDataBean.position =  obj.optInt("position");
                    JSONArray recommendListArray = obj.optJSONArray("list");
                    for (int j = 0; recommendListArray != null && j < recommendListArray.length(); j++) {
                        RecommendDataBean.RecommendBean recommendBean = new RecommendDataBean.RecommendBean();
                        JSONObject recommendObj = recommendListArray.optJSONObject(j);
                        recommendBean.id = recommendObj.optString("id");
                        recommendBean.name = recommendObj.optString("name");
                        recommendBean.type = recommendObj.optString("type");
                        recommendDataBean.recommendList.add(recommendBean);
                    }
                    recommendList.add(recommendDataBean);
                }
            }
        }

        JSONArray jsonSortArray = object.optJSONArray("item_sorter");
        // Only a non-empty item_sorter replaces sortItems; a missing or empty array leaves the
        // previous sort options in place.
        if (jsonSortArray != null && jsonSortArray.length() > 0) {
            sortItems.clear();
            for (int m = 0; m < jsonSortArray.length(); m++) {
                JSONObject jsonSortArrayItem = jsonSortArray.optJSONObject(m);

                // isDefault is passed through as its raw string, not converted to a boolean.
                SorterTypeInfo sortEntity = new SorterTypeInfo(
                        jsonSortArrayItem.optString("title"),
                        jsonSortArrayItem.optString("field"),
                        jsonSortArrayItem.optString("order"),
                        jsonSortArrayItem.optString("isDefault"));
                sortItems.add(sortEntity);
            }
        }

        JSONArray rowsObject = object.optJSONArray("item_list");
        if (rowsObject != null && rowsObject.length() > 0) {
            for (int i = 0; i < rowsObject.length(); i++) {
                JSONObject obj = rowsObject.optJSONObject(i);
                if (obj != null) {

                    try {
                        // optString returns "" rather than null for a missing type, so untyped
                        // items go to parserSelrelor.
                        String type = obj.optString("type");
                        if (type != null) {
                            // Routing is by substring, so any type whose text contains "global"
                            // anywhere goes to parserGlobal and every other value, including "",
                            // goes to parserSelrelor.
                            if (type.contains("global")) {
                                productParser.parserGlobal(rowsList, obj, type, null);
                            } else {
                                productParser.parserSelrelor(rowsList, obj, type, null);
                            }
                        } else {
                            productParser.parserSelrelor(rowsList, obj, type, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Any parsed product forces result to "1" whatever the server sent; with zero products the
        // server's value stays.
        if (rowsList != null && rowsList.size() > 0) {
            result = "1";
        }

        JSONObject filterObject = object.optJSONObject("item_filter");
        if (filterObject != null) {
            // brand
            JSONObject jsonBrandInfo = filterObject.optJSONObject("brand_info");
            JSONArray brandArray = null;
            if (jsonBrandInfo != null) {
                // The title is taken whenever brand_info exists, even if its options array is
                // missing.
                brandTitle = jsonBrandInfo.optString("title");
                brandArray = jsonBrandInfo.optJSONArray("options");
            }

            // 为全部做准备
            FilterPageItem whole = new FilterPageItem();
            whole.typeId = "";
            whole.typeName = "全部";
            whole.index = "#";

            // Rebuilt whenever options is an array, even an empty one: three brand objects give
            // four entries (whole plus three), and an empty array gives just the whole entry.
            if (brandArray != null) {
                brandItems.clear();
                brandItems.add(whole);
                for (int i = 0; i < brandArray.length(); i++) {
                    JSONObject obj = brandArray.optJSONObject(i);
                    // Non-object option entries are skipped, so list positions after the first can
                    // differ from positions in the JSON array.
                    if (obj != null) {
                        FilterPageItem brandItem = new FilterPageItem();
                        brandItem.index = obj.optString("index");
                        brandItem.typeName = obj.optString("name");
                        brandItem.typeId = obj.optString("value");

                        brandItems.add(brandItem);
                    }
                }
            }

            // category
            JSONObject jsonCategoryInfo = filterObject
                    .optJSONObject("category_info");
            JSONArray categoryArray = null;
            if (jsonCategoryInfo != null) {
                categoryTitle = jsonCategoryInfo.optString("title");
                categoryArray = jsonCategoryInfo.optJSONArray("options");
            }

            // Same rule as brands: any options array, empty or not, replaces the list with whole
            // first.
            if (categoryArray != null) {
                categoryItems.clear();
                categoryItems.add(whole);
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject obj = categoryArray.optJSONObject(i);
                    if (obj != null) {
                        FilterPageItem categoryItem = new FilterPageItem();
                        categoryItem.index = obj.optString("index");
                        categoryItem.typeName = obj.optString("name");
                        categoryItem.typeId = obj.optString("value");

                        categoryItems.add(categoryItem);
                    }
                }
            }

            // function
            JSONObject jsonFunctionInfo = filterObject
                    .optJSONObject("function_info");
            JSONArray effectArray = null;
            if (jsonFunctionInfo != null) {
                effectTitle = jsonFunctionInfo.optString("title");
                effectArray = jsonFunctionInfo.optJSONArray("options");
            }

            // Effect filters come from the function_info key and follow the brand rules.
            if (effectArray != null) {
                effectItems.clear();
                effectItems.add(whole);
                for (int i = 0; i < effectArray.length(); i++) {
                    JSONObject obj = effectArray.optJSONObject(i);
                    if (obj != null) {
                        FilterPageItem effectItem = new FilterPageItem();
                        effectItem.index = obj.optString("index");
                        effectItem.typeName = obj.optString("name");
                        effectItem.typeId = obj.optString("value");

                        effectItems.add(effectItem);
                    }
                }
            }

            // price
            JSONObject jsonPriceInfo = filterObject.optJSONObject("price_info");
            JSONArray priceArray = null;
            if (jsonPriceInfo != null) {
                priceTitle = jsonPriceInfo.optString("title");
                priceArray = jsonPriceInfo
                        .optJSONArray("options");
            }
            // Unlike the other three lists, price needs a non-empty options array; an empty one
            // leaves the previous priceItems in place.
            if (priceArray != null && priceArray.length() > 0) {
                priceItems.clear();
                priceItems.add(whole);
                for (int m = 0; m < priceArray.length(); m++) {
                    JSONObject obj = priceArray.optJSONObject(m);

                    FilterPageItem priceItem = new FilterPageItem();
                    priceItem.index = obj.optString("index");
                    priceItem.typeName = obj.optString("name");
                    priceItem.typeId = obj.optString("value");

                    priceItems.add(priceItem);
                }
            }
        }
    }

}
