/*
 * Parses a brand-sale list reply into entries, one BrandDiscountListEntity per row whose
 * show_status is "1", and into a private list of TypeBean categories from data.type. The top-level
 * result, message and error are kept as fields. Every kept entry is stamped with the reply's
 * server_current_time.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.BrandDiscountListEntity;
import com.jm.android.selrelor.pojo.TypeBean;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandDiscountListHandler implements JsonParser {

    /**
     * Replaced by a new list on every parse that gets past the early return; stays as before when
     * that return is taken.
     */
    public ArrayList<BrandDiscountListEntity> entries;
    public BrandDiscountListEntity currentEntry;
    private ArrayList<TypeBean> types = new ArrayList<TypeBean>();

    public JSONObject currentItem;
    public int resultCode;// 返回值码
    public String message = "";// 返回信息：成功或错误提示
    public String error;

    @Override
    public void parse(JSONObject json) {
        // json must be non-null; optInt gives 0 when result is missing.
        resultCode = json.optInt("result");

        message = json.optString("message");
        // optString turns a JSON null into the text "null", which is normalised to empty here.
        if ("null".equals(message)) {
            message = "";
        }
        error = json.optString("error");
        // A result of 1 with a non-empty message returns before data is read, leaving entries and
        // types untouched; result 1 without a message, or any other code, goes on to parse.
        if (resultCode == 1 && !"".equals(message)) {
            return;
        }
        JSONObject jsonO = json.optJSONObject("data");
        if (jsonO == null) {
            // An absent data object is treated as empty, so entries becomes an empty list and
            // types is cleared.
            jsonO = new JSONObject();
        }
        String server_current_time = jsonO.optString("server_current_time");

        JSONArray jay = jsonO.optJSONArray("rows");
        entries = new ArrayList<BrandDiscountListEntity>();
        if (jay != null) {
            for (int i = 0; i < jay.length(); i++) {
                currentItem = jay.optJSONObject(i);
                currentEntry = new BrandDiscountListEntity();
                currentEntry.partner_id = currentItem.optString("partner_id");
                currentEntry.status = currentItem.optString("status");
                currentEntry.max_discount = currentItem.optString("max_discount");
                currentEntry.plan_sell_time = currentItem.optString("plan_sell_time");
                currentEntry.product_quantity = currentItem.optString("product_quantity");
                currentEntry.is_end = currentItem.optString("is_end");
                currentEntry.is_new = currentItem.optString("is_new");
                currentEntry.title = currentItem.optString("title");
                currentEntry.has_img = currentItem.optString("has_img");

                currentEntry.end_time = currentItem.optString("end_time");
                currentEntry.priority = currentItem.optString("priority");
                currentEntry.start_time = currentItem.optString("start_time");
                currentEntry.min_discount = currentItem.optString("min_discount");
                currentEntry.show_status = currentItem.optString("show_status");
                currentEntry.discount_label = currentItem.optString("discount_label");
                currentEntry.tagIcon = currentItem.optString("tagIcon");
                // Every entry carries the same server time from data, "" when absent.
                currentEntry.server_current_time = server_current_time;

                JSONObject json1 = currentItem.optJSONObject("image");
                if (json1 != null) {
                    currentEntry.imageBrand = json1.optString("brand");
                    currentEntry.imagebig = json1.optString("middle_pic");
                }

                // Only rows whose show_status is exactly "1" are kept; the others are built and
                // then dropped. optString does not return null, so this equals call needs no null
                // check.
                if (currentEntry.show_status.equals("1")) {
                    entries.add(currentEntry);
                }
            }

        }

        JSONArray typeJsonArray = jsonO.optJSONArray("type");
        // Cleared on each parse, so types holds only this reply's categories.
        types.clear();
        if (null != typeJsonArray && typeJsonArray.length() > 0) {
            for (int i = 0; i < typeJsonArray.length(); i++) {
                currentItem = typeJsonArray.optJSONObject(i);
                String typeName = currentItem.optString("name");
                TypeBean entity = new TypeBean();
                // An empty name or id is logged and left unset, but the TypeBean is still added,
                // so types has one element per array entry.
                if (!TextUtils.isEmpty(typeName)) {
                    entity.setTypename(typeName);
                } else {
                    LogManager.getInstance().logWarn("BrandDiscountListHandler", "optString exception , type = " + typeName);
                }

                String typeid = currentItem.optString("id");
                if (!TextUtils.isEmpty(typeid)) {
                    entity.setTypeid(typeid);
                } else {
                    LogManager.getInstance().logWarn("BrandDiscountListHandler", "optString exception , type = " + typeid);
                }
                types.add(entity);
            }
        } else {
            LogManager.getInstance().logWarn("BrandDiscountListHandler", "typeJsonArray is null or length=0!!");
        }
    }

    @Override
    public void parse(JSONArray jsonArray) {

    }

}
