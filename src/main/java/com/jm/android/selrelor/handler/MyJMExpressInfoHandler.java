/*
 * After super.parse handles the common fields, extracts a logistics summary, a logistics link and
 * one image address per package item from data.packages. For each item, the image comes from its
 * img_url_set object under a key that BitmapUtils.findClosestSize derives from the screen width.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyJMExpressInfoHandler extends BaseJsonData {

    /**
     * Appended to on every parse and never cleared, so a reused instance accumulates addresses;
     * items without img_url_set add nothing, so the count can fall below the item count.
     */
    public List<String> imageUrls = new ArrayList<String>();

    public String simpleLogistics = "";
    public String logisticsUrl = "";
    /**
     * Starts true and changes only when a packages object is present; it then reflects whether
     * items is non-empty, and items must be an array in that case.
     */
    public boolean hasItems = true;

    @Override
    public void parse(JSONObject data) {
        super.parse(data);
        if (data != null) {
            JSONObject obj = data.optJSONObject("data");
            if (obj != null) {
                JSONObject jsonPackage = obj.optJSONObject("packages");
                if (jsonPackage != null) {
                    simpleLogistics = jsonPackage.optString("simple_logistics");
                    if ("null".equals(simpleLogistics)) {
                        simpleLogistics = "";
                    }

                    logisticsUrl = jsonPackage.optString("logistics_url");
                    if ("null".equals(logisticsUrl)) {
                        logisticsUrl = "";
                    }

                    JSONArray jsonItems = jsonPackage.optJSONArray("items");
                    hasItems = jsonItems.length() > 0;
                    for (int i = 0; i < jsonItems.length(); i++) {
                        JSONObject jsonObjItem = jsonItems.optJSONObject(i);
                        JSONObject jsonImgUrl = jsonObjItem == null ? null : jsonObjItem.optJSONObject("img_url_set");
                        if (jsonImgUrl == null) {
                            continue;
                        }
                        // 按屏幕尺寸选取图片地址的键
                        String imgUrl = jsonImgUrl.optString(String.valueOf(BitmapUtils.findClosestSize(jsonImgUrl, DensityUtils.getScreenWidth())));
                        imageUrls.add(imgUrl);
                    }
                }
            }
        }
    }
}
