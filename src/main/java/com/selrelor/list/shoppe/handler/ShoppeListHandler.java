/*
 * Parses one page of a shoppe list. Paging fields are copied from data. Each item_list entry of
 * type line becomes a SplitLineEntity; any other entry becomes a ShoppeItem, or a SearchShoppeItem
 * when the handler was built for search. All entries are appended to dataEntities in response
 * order. While building ShoppeItems, the parser also gathers their live entries that have a
 * live_uid into liveIdList.
 */
package com.selrelor.list.shoppe.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.SearchShoppeItem;
import com.selrelor.list.shoppe.model.ShoppeItem;
import com.selrelor.list.shoppe.model.SplitLineEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppeListHandler extends BaseJsonData {
    /**
     * Appended to on every parse and not cleared here, so reusing one instance accumulates items
     * across pages.
     */
    public List<DataEntity> dataEntities = new ArrayList<>();

    public int item_count;
    public int item_per_page;
    public int page;
    public int page_count;
    public int max_num;
    public String page_key;

    public List<ShoppeItem.Shoppe> liveIdList = new ArrayList<>();

    /**
     * Set once any line entry is seen and not reset by later parses.
     */
    public boolean hasLineTag = false;

    /**
     * Fixed at construction; it selects which item model non-line entries are parsed into.
     */
    public boolean isFromSearch = false;

    public ShoppeListHandler() {
        this(false);
    }

    public ShoppeListHandler(boolean fromSearch) {
        isFromSearch = fromSearch;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                item_count = data.optInt("item_count");
                item_per_page = data.optInt("item_per_page");
                page = data.optInt("page");
                page_count = data.optInt("page_count");
                page_key = data.optString("page_key");
                max_num = data.optInt("max_num");

                JSONArray item_list = data.optJSONArray("item_list");
                // liveIdList is rebuilt on each parse. The HashSet drops entries that are equal
                // under Shoppe's equals and hashCode, and its iteration order, not response order,
                // sets the final list order.
                liveIdList.clear();
                HashSet<ShoppeItem.Shoppe> strings = new HashSet<>();
                if (item_list != null) {
                    for (int i = 0; i < item_list.length(); i++) {
                        JSONObject item = item_list.optJSONObject(i);
                        if (TextUtils.equals(item.optString("type"), "line")) {
                            hasLineTag = true;
                            SplitLineEntity splitLineEntity = new SplitLineEntity();
                            splitLineEntity.content = item.optString("des");
                            dataEntities.add(splitLineEntity);
                        } else if (
                                !isFromSearch
                        ) {
                            ShoppeItem shoppeItem = new ShoppeItem();
                            shoppeItem.parse(item);
                            if (shoppeItem.shoppe_list != null && shoppeItem.shoppe_list.size() > 0) {
                                for (int j = 0; j < shoppeItem.shoppe_list.size(); j++) {
                                    ShoppeItem.Shoppe s = shoppeItem.shoppe_list.get(j);
                                    if (s.type.equals("live") && !TextUtils.isEmpty(s.live_uid)) {
                                        strings.add(s);
                                    }
                                }
                            }
                            dataEntities.add(shoppeItem);
                        } else {
                            SearchShoppeItem shoppeItem = new SearchShoppeItem();
                            shoppeItem.parse(item);
                            dataEntities.add(shoppeItem);
                        }
                    }
                }

                liveIdList.addAll(strings);
            }
        }
    }
}
