/*
 * Response model for one page of counters. After the base class parses the envelope, fields are
 * read from the nested "data" object and each entry of "items" becomes a CounterItem2. Missing
 * fields fall back to org.json defaults.
 */
package com.jm.android.selrelor.detail.product.counter;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailCounterListHandler extends BaseJsonData{

    public int page_count;

    /**
     * 总数
     */
    public String row_count;
    /**
     * 当前页
     */
    public int page_number;
    /**
     * 每页个数
     */
    public String rows_per_page;

    /**
     * 标题
     */
    public String title;

    /**
     * 专柜列表
     */
    public List<CounterItem2> counters;

    public DetailCounterListHandler(){
        // Created here so counters is never null, even when the response has no data or no items.
        counters = new ArrayList<CounterItem2>();
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);

        if(object == null){
            return;
        }

        JSONObject data = object.optJSONObject("data");
        if(data == null){
            return;
        }

        // optInt returns 0 when a key is missing; with page_number and page_count both 0, the
        // presenter sees neither a first page nor more pages, so the items are appended and paging
        // stops.
        page_count = data.optInt("page_count");
        row_count = data.optString("row_count");
        page_number = data.optInt("page_number");
        rows_per_page = data.optString("rows_per_page");
        title = data.optString("title");

        JSONArray items = data.optJSONArray("items");
        if(items != null && items.length() >0 )
        {
            int length = items.length();
            for(int i=0;i<length;i++)
            {
                // A non-object entry yields null, and CounterItem2.parse returns at once on null,
                // so an item with all fields unset is still added.
                JSONObject item = items.optJSONObject(i);
                CounterItem2 counterItem = new CounterItem2();
                counterItem.parse(item);
                counters.add(counterItem);
            }
        }
    }
}
