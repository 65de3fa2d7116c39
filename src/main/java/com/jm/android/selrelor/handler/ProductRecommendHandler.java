/*
 * Builds a list of ActiveDealsEntity recommendations from a response whose data.item_list holds
 * one object per item. parse(JSONObject) lets the base class read the root first, then hands that
 * array to parse(JSONArray). That method converts each item and appends it to list, which getList
 * returns directly.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductRecommendHandler extends BaseJsonData {

    /**
     * Created once and only ever appended to, so parsing twice with the same handler accumulates
     * items from both responses.
     */
    ArrayList<ActiveDealsEntity> list=new ArrayList<ActiveDealsEntity>();

    public ArrayList<ActiveDealsEntity> getList() {
        return list;
    }

    /**
     * 商品推荐列表解析
     */
    public void parse(JSONArray jsonArrayroot) {
        // A null array adds nothing.
        if (jsonArrayroot != null) {
            int len = jsonArrayroot.length();
            for (int i = 0; i < len; i++) {
                ActiveDealsEntity hot = new ActiveDealsEntity();
                JSONObject obj = jsonArrayroot.optJSONObject(i);
                hot.discount = obj.optString("discount");
                // A non-empty dx_image object is chosen, otherwise single. From the chosen
                // object's url map, the key returned by BitmapUtils.findClosestSize for the screen
                // width picks the URL. Exceptions here are printed and leave img unset, while the
                // rest of the item is still filled.
                JSONObject imageJsonObj = obj.optJSONObject("image_url_set");
                if (imageJsonObj != null) {
                    try {
                        // 优先使用特效图，没有时使用 single
                        JSONObject dx_imageJsonObj = imageJsonObj.optJSONObject("dx_image");
                        if (dx_imageJsonObj == null || dx_imageJsonObj.length() <= 0) {
                            dx_imageJsonObj = imageJsonObj.optJSONObject("single");
                        }
                        if (dx_imageJsonObj != null) {
                            final JSONObject urlJsonObj = dx_imageJsonObj.optJSONObject("url");
                            if (urlJsonObj != null) {
                                hot.img = urlJsonObj.optString(String.valueOf(BitmapUtils.findClosestSize(urlJsonObj, DensityUtils.getScreenWidth())));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                hot.market_price = obj.optString("market_price");
                String name = obj.optString("name");
                // An empty name falls back to short_name, and an empty selrelor_price falls back to
                // sale_price.
                if (!TextUtils.isEmpty(name)) {
                    hot.name = name;
                } else {
                    hot.name = obj.optString("short_name");
                }
                String priceTemp = obj.optString("selrelor_price");
                if (!TextUtils.isEmpty(priceTemp)) {
                    hot.selrelor_price = priceTemp;
                } else {
                    hot.selrelor_price = obj.optString("sale_price");
                }
                hot.area_currency_symbol = obj.optString("area_currency_symbol");
                hot.area_currency_symbol_location = obj.optString("area_currency_symbol_location");
                hot.selrelor_price_foreign = obj.optString("selrelor_price_foreign");
                hot.abroad_price_foreign = obj.optString("abroad_price_foreign");
                hot.abroad_price = obj.optString("abroad_price");
                hot.status = obj.optString("status");
                hot.type = obj.optString("type");
                hot.item_id = obj.optString("item_id");
                // The settling_accounts_forms text is mapped to a SettingAccountForms value by
                // getTypeByText.
                hot.setSetting_account_forms(
                        ProductInfo2.SettingAccountForms.getTypeByText(obj.optString("settling_accounts_forms")));
                list.add(hot);
            }
        }
    }


    @Override
    public void parse(JSONObject jsonObjectRoot) {
        super.parse(jsonObjectRoot);
        // A null root or a missing data object leaves list unchanged.
        if(jsonObjectRoot!=null){
            JSONObject dataJsonObj = jsonObjectRoot.optJSONObject("data");
            if (dataJsonObj != null) {
                // A missing or non-array item_list passes null, which parse(JSONArray) treats as a
                // no-op.
                JSONArray arry = dataJsonObj.optJSONArray("item_list");
                parse(arry);
            }
        }
    }

}
