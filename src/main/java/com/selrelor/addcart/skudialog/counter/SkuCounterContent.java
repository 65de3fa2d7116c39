/*
 * Parses one page of the counter list: paging numbers, empty-state text and image, default
 * province and city, the counter items, the bottom buttons and the sort options. BaseJsonData
 * handles the envelope first, and everything else is read from the nested "data" object; without
 * that object the fields keep their initial values. Each item is built by SkuCounterItem from its
 * entry and then stamped with the product and counter ids, which the response gives once for the
 * whole page. selectPosition records which entry the server marked as checked.
 */
package com.selrelor.addcart.skudialog.counter;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.addcart.annotations.AddActionType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkuCounterContent extends BaseJsonData {
    public String page_count;

    public String row_count;

    public int page_num;

    public int rows_per_page;

    public String counter;

    public String empty_title;

    public String empty_image;

    public Area default_province;

    public Area default_city;

    public String buttonLeft;

    @AddActionType
    public int actionLeft;

    public String buttonRight;

    @AddActionType
    public int actionRight;

    public List<SkuCounterItem> counterItems = new ArrayList<>();

    public List<SkuCounterSort> counterSorts = new ArrayList<>();

    public String line_tag;

    public boolean hasData = false;

    public boolean hasLeftButton = false;

    public boolean hasRightButton = false;

    /**
     * Stays 0 when no item is checked; if several items are checked, the last one in the array
     * wins.
     */
    public int selectPosition;

    @Override public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return;
        }
        this.page_count = data.optString("page_count");
        this.row_count = data.optString("row_count");
        // The server key is "page_number"; a missing or non-numeric value falls back to 0, and
        // rows_per_page does the same.
        this.page_num = data.optInt("page_number", 0);
        this.rows_per_page = data.optInt("rows_per_page", 0);
        this.counter = data.optString("counter");
        this.empty_title = data.optString("empty_title");
        this.empty_image = data.optString("empty_image");

        // Each default area is built only when its object is present, so default_province and
        // default_city may stay null.
        JSONObject province = data.optJSONObject("default_province");
        if (province != null) {
            Area area = new Area();
            area.name = province.optString("name");
            area.code = province.optString("code");
            this.default_province = area;
        }
        JSONObject city = data.optJSONObject("default_city");
        if (city != null) {
            Area area = new Area();
            area.name = city.optString("name");
            area.code = city.optString("code");
            this.default_city = area;
        }
        String product_id = data.optString("product_id");
        String counter_id = data.optString("counter_id");
        line_tag = data.optString("line_tag");
        JSONArray items = data.optJSONArray("items");
        if (items != null && items.length() > 0) {
            // hasData becomes true for any non-empty array, even when every entry is skipped below
            // for not being an object.
            this.hasData = true;
            for (int i = 0; i < items.length(); i++) {
                JSONObject skuCounterObject = items.optJSONObject(i);
                if (skuCounterObject == null) {
                    continue;
                }
                SkuCounterItem item = new SkuCounterItem(skuCounterObject);
                item.counter_id = counter_id;
                item.product_id = product_id;
                if (item.isCheck) {
                    selectPosition = i;
                }
                this.counterItems.add(item);
            }
        }
        JSONObject jsonObject1 = data.optJSONObject("bottom_button");
        if (jsonObject1 != null) {
            this.buttonLeft = jsonObject1.optString("display_text");
            this.buttonRight = jsonObject1.optString("direct_text");
            this.actionLeft = matchAddType(jsonObject1.optString("action"));
            this.actionRight = matchAddType(jsonObject1.optString("direct_action"));
            // A button is marked present only when its text is non-empty; the action codes are set
            // either way.
            if (!TextUtils.isEmpty(buttonLeft)) {
                hasLeftButton = true;
            }
            if (!TextUtils.isEmpty(buttonRight)) {
                hasRightButton = true;
            }
        }

        JSONArray jsonArray = data.optJSONArray("sort_types");
        // counterSorts is emptied before it is filled, so parsing again replaces the sorts.
        counterSorts.clear();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject skuCounterObject = jsonArray.optJSONObject(i);
                if (skuCounterObject == null) {
                    continue;
                }
                SkuCounterSort item = new SkuCounterSort(skuCounterObject);
                this.counterSorts.add(item);
            }
        }
    }

    /**
     * 转换type
     */
    @AddActionType private int matchAddType(String action) {
        // Maps a server action name to an AddActionType code; "wish" and "add_wish" share one
        // code, and any unmatched value gives 1000.
        if (TextUtils.equals(action, "wish") || TextUtils.equals(action, "add_wish")) {
            return 1003;
        } else if (TextUtils.equals(action, "pre_add_cart")) {
            return 1006;
        } else if (TextUtils.equals(action, "subscribe")) {
            return 1004;
        } else if (TextUtils.equals(action, "direct_pay")) {
            return 1001;
        }
        return 1000;
    }
}
