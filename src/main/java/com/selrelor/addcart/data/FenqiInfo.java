/*
 * Parses installment options from JSON. parseToJson walks the period array of the fen_qi object
 * and turns each entry into a FenqiInfo through parseToEntity, copying the shared is_can_select
 * value onto each one. parseToEntity fills the text and amount fields and returns null when
 * reading throws.
 */
package com.selrelor.addcart.data;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分期信息
 */


public class FenqiInfo extends BaseRsp {
    public String fenqi;
    public String each_fee;
    public String each_principal;
    public String each_original;
    public String fenqi_text;

    public String each_fenqi_text;
    public double each_fee_num;
    public double each_num;
    public String is_show_ab;

    /**
     * Copied from the enclosing fen_qi object by parseToJson, not read from the period entry.
     */
    public int is_can_select;
    public boolean isSelected;

    public static FenqiInfo parseToEntity(JSONObject jo) {
        FenqiInfo info = new FenqiInfo();
        // A null object makes the first read throw, and the catch turns that into a null result.
        try {
            info.fenqi = jo.optString("fenqi");
            info.each_fee = jo.optString("each_fee");
            info.each_principal = jo.optString("each_principal");
            info.each_original = jo.optString("each_original");
            info.fenqi_text = jo.optString("fenqi_text");
            // optDouble gives NaN for a missing or non-numeric value.
            info.each_fee_num = jo.optDouble("each_fee_num");
            info.each_num = jo.optDouble("each_num");
            info.each_fenqi_text = jo.optString("each_fenqi_text");
        } catch (Exception e) {
            info = null;
        }
        return info;
    }

    /**
     * jo must hold a fen_qi object; without a period array the list is empty. Every period entry
     * gets the is_can_select value shared by the whole fen_qi object.
     */
    public static List<FenqiInfo> parseToJson(JSONObject jo) {
        List<FenqiInfo> infos = new ArrayList<>();
        JSONObject jsonObject = jo.optJSONObject("fen_qi");
        // optInt gives 0 when the value is absent.
        int is_can_select = jsonObject.optInt("is_can_select");
        JSONArray jsonArray = jsonObject.optJSONArray("period");
        if (jsonArray == null) return infos;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            FenqiInfo info = parseToEntity(object);
            info.is_can_select = is_can_select;
            infos.add(info);
        }
        return infos;
    }
}
