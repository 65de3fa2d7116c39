/*
 * Parses the outer list-page response. After the base parsing it reads the paging counts, a banner
 * and the item list from the "data" object. hasData stays false when "data" is absent, and is
 * cleared only when the first page has neither banner content nor any items.
 */
package com.selrelor.girls.stay.data;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 老包列表页面 数据外层封装类
 */
public class GirlsStayContent extends BaseJsonData {

    public int page;//当前页数
    public int page_count;//总页数
    public int row_count;//总条数
    public int row_per_count;//页面一页的条数

    public GirlsStayBanner banner;//banner

    public List<GirlsStayItem> items;//老包数据列表

    public boolean hasData;//展示的数据是否存在，主要判断第一页是否有列表数据



    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        JSONObject jsonData = jsonObj.optJSONObject("data");
        if (jsonData != null) {
            hasData = true;
            page = jsonData.optInt("page_number", 0);
            page_count = jsonData.optInt("page_count", 0);
            row_count = jsonData.optInt("row_count", 0);
            row_per_count = jsonData.optInt("row_per_count", 0);

            banner = new GirlsStayBanner();
            banner.parse(jsonData);
            JSONArray jsonArray = jsonData.optJSONArray("list");
            // items stays null when "list" is missing or empty, so readers must check for null as
            // well as for an empty list.
            if (jsonArray != null && jsonArray.length() > 0) {
                items = new ArrayList<>();
                JSONObject jsonTemp;
                GirlsStayItem stayItem;
                for (int index = 0; index < jsonArray.length(); index++) {
                    jsonTemp = jsonArray.optJSONObject(index);
                    // Elements that are not JSON objects come back null and are skipped, so items
                    // can hold fewer entries than the array.
                    if (jsonTemp != null) {
                        stayItem = new GirlsStayItem();
                        stayItem.parse(jsonTemp);
                        items.add(stayItem);
                    }
                }
            }

            // A later page with nothing on it keeps hasData true; only page 1 with no banner and
            // no items reports "no data", e.g. page 2 with an empty list still counts as data.
            if (!banner.hasData && (items == null || items.isEmpty()) && page == 1)
                hasData = false;
        }
    }
}
