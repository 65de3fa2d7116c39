/*
 * Parses one page of a shop product list response into paging counters, an activity-icon map and
 * two item lists. parse first lets the base class read the JSON. It then reads the counters from
 * the data object and fills the icon map. Next it turns each item_list_component entry into a
 * module item through ModuleItemParser, which is handed that map. Last, it turns each item_list
 * entry into a deal entity through CommonProductParser. Lists and map are never cleared, so
 * calling parse twice on one instance accumulates entries.
 */
package com.jm.android.selrelor.list.shop.model;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.CommonProductParser;
import com.jm.android.selrelor.list.model.ModuleItemData;
import com.jm.android.selrelor.list.model.ModuleItemParser;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopHandler extends BaseJsonData {
    private int itemCount;
    private int itemPerPage;
    private int page;
    private int pageCount;
    /**
     * Entities from item_list in response order, one per array element, holding whatever the
     * product parser returns.
     */
    private List<ActiveDealsEntity> itemList = new ArrayList<ActiveDealsEntity>();
    private CommonProductParser productParser = new CommonProductParser();
    /**
     * Activity name to icon string, filled by parse and addActionItem and handed to
     * ModuleItemParser through getActIconMap.
     */
    private Map<String, String> actIconMap = new HashMap<String, String>();
    private List<ModuleItemData> items = new ArrayList<>();

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                // optInt yields 0 for a missing key or a value it cannot read as a number, so
                // absent paging fields read as 0 instead of failing.
                itemCount = data.optInt("item_count");
                itemPerPage = data.optInt("item_per_page");
                page = data.optInt("page");
                pageCount = data.optInt("page_count");
                // The icon map is read from the top-level object, not from data, and only when
                // data is present.
                JSONObject actIconMap = jsonObject.optJSONObject("act_icon_map");
                if (actIconMap != null) {
                    JSONArray names = actIconMap.names();
                    if (names != null && names.length() > 0) {
                        int length = names.length();
                        for (int i = 0; i < length; i++) {
                            String name = names.optString(i);
                            // Entries whose name or icon reads as empty are skipped, so this path
                            // never stores an empty key or value.
                            if (!TextUtils.isEmpty(name)) {
                                String icon = actIconMap.optString(name);
                                if (!TextUtils.isEmpty(icon)) {
                                    this.actIconMap.put(name, icon);
                                }
                            }
                        }
                    }
                }

                //组件化
                JSONArray itemListComponents = data.optJSONArray("item_list_component");
                if (itemListComponents != null && itemListComponents.length() > 0) {
                    // The parser is created only when components exist and gets the map filled
                    // just above, so icon parsing must stay before this loop.
                    ModuleItemParser moduleParser = new ModuleItemParser();
                    moduleParser.setActIconMap(getActIconMap());
                    int len = itemListComponents.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jObj = itemListComponents.optJSONObject(i);
                        if (moduleParser == null)
                            return;
                        // addItem drops a null result, so a component the parser cannot turn into
                        // an item leaves no gap in items.
                        addItem(moduleParser.parse(jObj));
                        if (i == len - 1)
                            moduleParser = null;
                    }
                }

                // getJSONObject throws on a non-object element, and the catch sits outside the
                // loop, so the first such element stops parsing but keeps the entities added
                // before it.
                try {
                    JSONArray jsonArray = data.optJSONArray("item_list");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            String productType = jsonObj.optString("type");
                            ActiveDealsEntity entity;
                            // Only the exact type global uses the global parser; every other type,
                            // including a missing one read as an empty string, uses the common
                            // parser.
                            if (TextUtils.equals(productType, "global")) {
                                entity = productParser.parseGlobalProduct(jsonObj, productType);
                            } else {
                                entity = productParser.parseProduct(jsonObj, productType);
                            }
                            itemList.add(entity);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Ignores null and recreates the list if the field is null.
     */
    public void addItem(ModuleItemData item) {
        if (item != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
        }
    }

    public List<ModuleItemData> getItems() {
        return items;
    }

    public Map<String, String> getActIconMap() {
        return actIconMap;
    }

    /**
     * Stores the pair only when key and value are both non-empty; an existing key is overwritten.
     */
    public void addActionItem(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (this.actIconMap == null)
                this.actIconMap = new HashMap<String, String>();
            this.actIconMap.put(key, value);
        }
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemPerPage(int itemPerPage) {
        this.itemPerPage = itemPerPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getItemPerPage() {
        return itemPerPage;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

}
