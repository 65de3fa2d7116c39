/*
 * Parses one page of a history list: the top-level result, message and error, the page counters
 * from the data object, and a HistoryBean for each object in data.rows. Each call replaces
 * historyList with a new list, so earlier pages are not kept here.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.HistoryBean;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryHandler implements JsonParser {

    public int resultCode;
    public String message;
    public String error;
    /**
     * Holds the data object of the last response; parse dereferences it and its rows array
     * directly, so the response must contain both.
     */
    private JSONObject data;
    public String rowCount;
    public String rowsPerPage;
    public String pageIndex;
    public String pageNumber;
    public String pageCount;
    public List<HistoryBean> historyList;
    public HistoryBean currentBean;

    @Override
    public void parse(JSONArray data) {

    }

    @Override
    public void parse(JSONObject data) {
        resultCode = data.optInt("result");
        message = data.optString("message");
        // optString turns a JSON null into the text null, so that text is mapped back to an empty
        // message.
        if ("null".equals(message)) {
            message = "";
        }
        error = data.optString("error");
        this.data = data.optJSONObject("data");

        rowCount = this.data.optString("rowCount");
        rowsPerPage = this.data.optString("rowsPerPage");
        pageIndex = this.data.optString("pageIndex");
        pageNumber = this.data.optString("pageNumber");
        pageCount = this.data.optString("pageCount");

        historyList = new ArrayList<HistoryBean>();
        JSONArray array = this.data.optJSONArray("rows");
        for (int i = 0; i < array.length(); i++) {
            JSONObject tmp = array.optJSONObject(i);
            // After the loop, currentBean is the bean for the last row index, which is a blank,
            // unlisted bean when that row is not an object.
            currentBean = new HistoryBean();
            if (null != tmp) {
                currentBean.hash_id = tmp.optString("hash_id");
                currentBean.product_id = tmp.optString("product_id");
                currentBean.category = tmp.optString("category");
                currentBean.status = tmp.optString("status");
                currentBean.product_name = tmp.optString("product_name");
                currentBean.img = tmp.optString("image");
                currentBean.discounted_price = tmp.optString("discounted_price");
                currentBean.discount = tmp.optString("discount");
                currentBean.rating = tmp.optString("rating");
                currentBean.buyer_number = tmp.optString("buyer_number");

                historyList.add(currentBean);
            }
        }
    }

}
