/*
 * Parses a brand category response. The optional brand_style object supplies a selection color, a
 * maximum selection count, font settings and a more-brands image chosen for the screen width.
 * brand_list maps each key to a list of BrandItem objects built one by one. Results go into public
 * fields, and brandItemMap is filled with put, so a repeated parse overwrites matching keys and
 * keeps the others.
 */
package com.selrelor.list.shoppe.handler;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.shoppe.model.BrandItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppeCategoryHandler extends BaseJsonData {
    public Map<String, ArrayList<BrandItem>> brandItemMap = new HashMap<>();
    public String brandSelectColor;
    public String moreBrandImg;
    public int selectMaxNum;
    public String selectFontColor;
    public double selectFontSize;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            JSONObject brandStyle = data.optJSONObject("brand_style");
            // An empty brand_style is treated like a missing one, so the style fields keep their
            // earlier values, which are null or zero on a fresh instance.
            if (brandStyle != null && brandStyle.length() > 0) {
                brandSelectColor = brandStyle.optString("brand_color_select");
                selectMaxNum = brandStyle.optInt("select_max_num");
                JSONObject moreBrand = brandStyle.optJSONObject("more_brand_img");
                if (moreBrand != null) {
                    // The image is read under the key returned by IconSizeUtils.findClosestSize
                    // for the current screen width, converted to a string.
                    moreBrandImg = moreBrand.optString(
                            String.valueOf(IconSizeUtils.findClosestSize(moreBrand, ScreenUtils.getScreenWidth())));
                }
                JSONObject select_brand_bg = brandStyle.optJSONObject("select_brand_bg");
                if (select_brand_bg != null) {
                    selectFontColor = select_brand_bg.optString("font_color");
                    // optDouble yields NaN when font_size is absent or not numeric.
                    selectFontSize = select_brand_bg.optDouble("font_size");
                }
            }

            JSONObject brandList = data.optJSONObject("brand_list");
            if (brandList != null) {
                Iterator<String> localIterator = brandList.keys();
                while (localIterator.hasNext()) {
                    String key = localIterator.next();
                    JSONArray array = brandList.optJSONArray(key);
                    // Keys whose value is not an array are skipped; array elements that are not
                    // objects are passed to BrandItem.parse as null.
                    if (array != null) {
                        ArrayList<BrandItem> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject br = array.optJSONObject(i);
                            BrandItem brandItem = new BrandItem();
                            brandItem.parse(br);
                            list.add(brandItem);
                        }
                        brandItemMap.put(key, list);
                    }
                }
            }
        }
    }
}
