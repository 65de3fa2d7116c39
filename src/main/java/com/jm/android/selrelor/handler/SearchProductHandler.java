/*
 * Parses a paged product search response into ActiveDealsEntity items. After the base parse, it
 * reads the paging integers from "data". Each item_list object goes to a shared
 * CommonProductParser, which picks its method by the item's "type". Results are appended to
 * itemList, which parse never clears, so repeated parses accumulate. A separate ModuleItemData
 * list is filled only through addItem.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.model.ModuleItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductHandler extends BaseJsonData {

    public int item_count;
    public int item_per_page;
    public int page;
    public int page_count;
    public List<ActiveDealsEntity> itemList = new ArrayList<ActiveDealsEntity>();
    /**
     * One parser instance is reused for every item of every parse.
     */
    private CommonProductParser productParser = new CommonProductParser();
    private Map<String, String> actIconMap = new HashMap<String, String>();

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        if (jsonObj != null) {
            JSONObject objData = jsonObj.optJSONObject("data");
            if (objData != null) {
                // optInt also accepts numeric strings such as "3"; missing or non-numeric values
                // give 0.
                item_count = objData.optInt("item_count");
                item_per_page = objData.optInt("item_per_page");
                page = objData.optInt("page");
                page_count = objData.optInt("page_count");
                try {
                    JSONArray jsonArray = objData.optJSONArray("item_list");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws on an element that is not an object; the catch
                            // below then ends the loop and keeps the items added before it.
                            JSONObject itemObj = jsonArray.getJSONObject(i);
                            String type = itemObj.optString("type");
                            ActiveDealsEntity activeDealsEntity;
                            // Only type "global" goes through parserGlobal; every other type,
                            // including "", uses parserSelrelor.
                            if (TextUtils.equals(type, "global")) {
                                activeDealsEntity = productParser.parserGlobal(itemObj, type);
                            } else {
                                activeDealsEntity = productParser.parserSelrelor(itemObj, type);
                            }

                            itemList.add(activeDealsEntity);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addItem(ModuleItemData item) {
        if (item != null) {
            if (this.items == null) {
                this.items = new ArrayList<ModuleItemData>();
            }
            this.items.add(item);
        }
    }

    public List<ModuleItemData> getItems() {
        return items;
    }

    /**
     * This is initialized with the instance even though it is declared after its accessors, so
     * getItems returns an empty list, not null, before any addItem.
     */
    private List<ModuleItemData> items = new ArrayList<ModuleItemData>();

    /**
     * Builds one PromoteSaleText per element of the "promo" array, copying type_name, color and
     * simple_name; a missing or empty array yields an empty list rather than null.
     */
    private List<PromoteSaleText> parsePromo(JSONObject jsonObject) {
        JSONArray saleTextsArray = jsonObject.optJSONArray("promo");
        List<PromoteSaleText> saleTexts = new ArrayList<PromoteSaleText>();
        if (saleTextsArray != null && saleTextsArray.length() > 0) {
            int count = saleTextsArray.length();
            for (int i = 0; i < count; i++) {
                PromoteSaleText saleText = new PromoteSaleText();
                JSONObject saleTextObject = saleTextsArray.optJSONObject(i);
                String simple_name = saleTextObject.optString("simple_name");
                if (simple_name != null) {
                    saleText.setType_name(saleTextObject.optString("type_name"));
                    saleText.setColor(saleTextObject.optString("color"));
                    saleText.setSimple_name(simple_name);
                    saleTexts.add(saleText);
                }
            }
        }
        return saleTexts;
    }

}
