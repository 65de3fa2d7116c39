/*
 * Parses a product's installment options. parseToJson reads the fen_qi object and takes its
 * is_can_select flag once. It then builds one FenqiInfo per entry of the period array through
 * parseToEntity. Missing string keys become empty strings, and parsing never sets isSelected.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FenqiInfo extends BaseRsp {
    public String fenqi;
    public String each_fee;
    public String each_principal;
    public String each_original;
    public String fenqi_text;
    public boolean isSelected;
    public double each_fee_num;
    public int is_can_select;
    /**
     * A missing each_fee_num becomes NaN; if parsing throws, as it does for a null object, the
     * method returns null instead.
     */
    public static FenqiInfo parseToEntity(JSONObject jsonObject){
        FenqiInfo fenqiInfo = new FenqiInfo();
        try {
            fenqiInfo.fenqi = jsonObject.optString("fenqi");
            fenqiInfo.each_fee = jsonObject.optString("each_fee");
            fenqiInfo.each_principal = jsonObject.optString("each_principal");
            fenqiInfo.each_original = jsonObject.optString("each_original");
            fenqiInfo.fenqi_text = jsonObject.optString("fenqi_text");
            fenqiInfo.each_fee_num= jsonObject.optDouble("each_fee_num");
        }catch (Exception e){
            fenqiInfo = null;
        }
        return fenqiInfo;
    }

    /**
     * Returns an empty list, never null, when fen_qi or its period array is missing; every entry
     * gets the same is_can_select value, which is 0 if the key is absent.
     */
    public static List<FenqiInfo> parseToJson(JSONObject jsonObject){
        List<FenqiInfo> fenqiInfoList = new ArrayList<FenqiInfo>();
        JSONObject jo = jsonObject.optJSONObject("fen_qi");
        if (jo == null) return fenqiInfoList;
        int isCanSelect = jo.optInt("is_can_select");
        JSONArray jsonArray = jo.optJSONArray("period");
        if (jsonArray == null) return fenqiInfoList;
        for(int i = 0 ; i< jsonArray.length();i++){
            FenqiInfo fenqiInfo = parseToEntity(jsonArray.optJSONObject(i));
            fenqiInfo.is_can_select = isCanSelect;
            fenqiInfoList.add(fenqiInfo);
        }
        return fenqiInfoList;
    }
}
