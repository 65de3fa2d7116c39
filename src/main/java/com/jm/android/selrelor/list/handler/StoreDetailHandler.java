/*
 * Turns a store-page JSON response into public fields that a screen can read: header strings,
 * density-chosen image URLs, tabs, favourite state, share entries, default search parameters, sort
 * options, search filters and activity entries. parse takes the "data" object and hands each
 * section to a private helper. Some helpers write straight into the shared fields, and the others
 * return lists that parse assigns. One catch at the end of parse covers every step, so a throw in
 * any section leaves all later sections unparsed. Tabs, sort items, filters and search parameters
 * are appended to and never cleared, so a second parse on the same instance adds to the earlier
 * entries.
 */
package com.jm.android.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.list.shop.model.ActivityItem;
import com.jm.android.selrelor.list.shop.model.TabInfo;
import com.jm.android.selrelor.pojo.DefaultSearch;
import com.jm.android.selrelor.pojo.Option;
import com.jm.android.selrelor.pojo.SearchFilter;
import com.jm.android.selrelor.pojo.ShareInfo;
import com.jm.android.selrelor.pojo.SortItem;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.ImageKeyUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailHandler extends BaseJsonData {
    public String head_image;
    public String store_title;
    public String store_id;
    public String logo_url;
    public String authorization;
    public String is_show;
    public String count;
    public String is_fav;
    public List<TabInfo> tabInfoList = new ArrayList<TabInfo>();
    public List<ActivityItem> mActivityItemList = new ArrayList<ActivityItem>();
    public List<ShareInfo> shareInfoList = new ArrayList<ShareInfo>();
    /**
     * optLong yields 0 when server_time is absent or not a number.
     */
    public long server_time;

    /**
     * Keyed by filter title. The LinkedHashMap keeps the insertion order series, category,
     * function, brand, price. A later filter with an already used title replaces the value but
     * keeps the first position.
     */
    public Map<String, SearchFilter> filterMap = new LinkedHashMap<String, SearchFilter>();
    public DefaultSearch defaultSearch = new DefaultSearch();
    public List<SortItem> sortItems =new ArrayList<SortItem>();
    @Override
    public void parse(JSONObject json) {
        // super.parse runs before the null check, so it receives json even when json is null.
        super.parse(json);
        try {
            // Without a data object nothing below runs, and the fields keep their initial values:
            // empty collections and null strings.
            if (json == null) return;
            JSONObject dataObj = json.optJSONObject("data");
            if (dataObj == null) return;
            // optString gives an empty string, not null, for an absent key.
            store_title = dataObj.optString("store_title");
            store_id = dataObj.optString("store_id");
            server_time=dataObj.optLong("server_time");

            JSONObject head_image_json = dataObj.optJSONObject("head_image");
            if (null != head_image_json) {
                // The image object holds several entries. The key that ImageKeyUtils.getKey
                // returns for this object and the current DensityUtil2 density picks which entry
                // is read. Concatenating with "" turns that key into the String that optString
                // needs.
                head_image = head_image_json.optString("" + ImageKeyUtils.getKey(head_image_json, DensityUtil2.getDensity()));
            }

            JSONObject logo_json = dataObj.optJSONObject("logo_url");
            if (null != logo_json) {
                logo_url = logo_json.optString("" + ImageKeyUtils.getKey(logo_json, DensityUtil2.getDensity()));
            }

            JSONObject authorization_json = dataObj.optJSONObject("authorization");
            if (null != authorization_json) {
                authorization = "" + authorization_json.optString(String.valueOf(ImageKeyUtils.getKey(authorization_json, DensityUtil2.getDensity())));
            }

            JSONArray tabArr = dataObj.optJSONArray("tab_list");
            if (null != tabArr && 0 < tabArr.length()) {
                JSONObject jsonObject = null;
                TabInfo tabInfo = null;
                for (int index = 0; index < tabArr.length(); index++) {
                    // getJSONObject throws JSONException for an entry that is not an object. That
                    // jumps to the outer catch and skips every remaining section, whereas the
                    // share and activity helpers use optJSONObject and keep going.
                    jsonObject = tabArr.getJSONObject(index);
                    if (null == jsonObject) {
                        continue;
                    }
                    tabInfo = new TabInfo();
                    tabInfo.setName(jsonObject.optString("name"));
                    tabInfo.setUrl(jsonObject.optString("url"));
                    tabInfo.setTabName(jsonObject.optString("tab_name"));
                    tabInfo.setPageLabel(jsonObject.optString("page_label"));
                    tabInfoList.add(tabInfo);
                }
            }

            JSONObject favObject = dataObj.optJSONObject("fav");
            if (null != favObject) {
                // All three favourite fields stay null when fav is absent. count is kept as text.
                is_show = favObject.optString("is_show");
                count = favObject.optString("count");
                is_fav = favObject.optString("is_fav");
            }

            // parseShareInfo returns null for a missing or empty array, so this assignment
            // replaces the initial empty list with null.
            shareInfoList = parseShareInfo(dataObj.optJSONArray("share_info"));

            // The helpers are independent lookups on dataObj, but their order still matters: a
            // throw in parseSortItem, for example, leaves the filters and activities unparsed.
            parseDefaultSearch(dataObj);

            parseSortItem(dataObj);

            // Each call reads one sub-object of item_filter. The sequence of these five calls
            // fixes the iteration order of filterMap.
            parseSearchFilter(dataObj,"series_info");

            parseSearchFilter(dataObj,"category_info");

            parseSearchFilter(dataObj,"function_info" );

            parseSearchFilter(dataObj,"brand_info");

            parseSearchFilter(dataObj,"price_info");

            // As with share info, a missing or empty activity_list sets this field to null.
            mActivityItemList = parseActivityList(dataObj.optJSONArray("activity_list"));

        } catch (Exception e) {
            // The failure is only printed. The fields keep whatever was parsed before it, and the
            // caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * Copies every key of item_search into the default search parameter map as text, so {"page":1}
     * stores "page" → "1". An existing key is overwritten.
     */
    private void parseDefaultSearch(JSONObject data){
        JSONObject jsonObject = data.optJSONObject("item_search");
        if(jsonObject!=null){
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                String value = jsonObject.optString(key);
                defaultSearch.getDefaultSearchParams().put(key, value);
            }
        }

    }

    /**
     * Builds a filter only when item_filter.type exists, is non-empty and has a non-empty title.
     * Otherwise filterMap is left untouched for that type.
     */
    private void parseSearchFilter(JSONObject data,String type) throws JSONException {
        JSONObject searchObject = data.optJSONObject("item_filter");
        if(searchObject!=null){
            JSONObject infoObject = searchObject.optJSONObject(type);
            if(infoObject!=null && infoObject.length()>0){
                String title = infoObject.optString("title");
                if(!TextUtils.isEmpty(title)){
                    SearchFilter f = new SearchFilter();
                    String field = infoObject.optString("field");
                    f.title = title;
                    f.field = field;
                    JSONArray optionsJson = infoObject.optJSONArray("options");
                    if(optionsJson!=null){
                        List<Option> list = new ArrayList<Option>();
                        int length = optionsJson.length();
                        for(int i=0;i<length;i++){
                            // A non-object option entry throws here, and the throw propagates to
                            // the catch in parse.
                            JSONObject option = optionsJson.getJSONObject(i);
                            Option c = new Option();
                            // Every parsed option carries its filter's title.
                            c.title = title;
                            c.name = option.optString("name");
                            c.value = option.optString("value");
                            list.add(c);
                        }
                        // The "全部" entry with value "-1" is inserted at index 0 after the loop.
                        // Server options A and B therefore become [全部, A, B], and an empty options
                        // array yields just that one entry. Its title is not set. Without an
                        // options array, f.options is never assigned.
                        Option o = new Option();
                        o.name="全部";
                        o.value="-1";
                        list.add(0,o);
                        f.options = list;
                    }
                    filterMap.put(title,f);
                }

            }
        }
    }

    /**
     * Appends one SortItem per item_sorter entry, in array order.
     */
    private void parseSortItem(JSONObject data) throws JSONException {
        String key = "item_sorter";
        JSONArray jsonArray = data.optJSONArray(key);
        if(jsonArray!=null) {
            int length = jsonArray.length();
            for(int i=0;i<length;i++){
                JSONObject object = jsonArray.getJSONObject(i);
                SortItem s = new SortItem();
                s.setIs_default(object.optString("is_default"));
                String order = object.optString("order");
                if(!TextUtils.isEmpty(order)){
                    // order is split on commas. "asc,desc" enables both directions and "desc"
                    // enables only descending. Other tokens are ignored, and an empty order leaves
                    // both flags at the SortItem defaults.
                    String[] split = order.split(",");
                    for(int j=0;j<split.length;j++){
                        if(split[j].equals("asc")){
                            s.setSupportAsc(true);
                        }else if(split[j].equals("desc")){
                            s.setSupportDesc(true);
                        }
                    }
                }
                s.setTitle(object.optString("title"));
                s.setValue(object.optString("value"));
                sortItems.add(s);
            }
        }

    }

    /**
     * Adds one ShareInfo per array slot, even when a slot is not an object; that ShareInfo is
     * added with its fields unset. The result therefore has the same length as the array. Returns
     * null for a null or empty array.
     */
    private List<ShareInfo> parseShareInfo(JSONArray shareInfoArr) throws JSONException {
        List<ShareInfo> shareinfos = null;
        if (null != shareInfoArr && 0 < shareInfoArr.length()) {
            shareinfos = new ArrayList<ShareInfo>();
            ShareInfo shareInfo = null;
            for (int i = 0; i < shareInfoArr.length(); i++) {
                shareInfo = new ShareInfo();
                JSONObject shareInfoObj = shareInfoArr.optJSONObject(i);
                if (null != shareInfoObj) {
                    shareInfo.share_platform = shareInfoObj.optString("platform");
                    shareInfo.share_link = shareInfoObj.optString("link");
                    JSONObject image_url_set_obg = shareInfoObj.optJSONObject("image_url_set");
                    if (null != image_url_set_obg) {
                        JSONObject urlObj = image_url_set_obg.optJSONObject("url");
                        if (null != urlObj) {
                            // The share image comes from image_url_set.url, with the entry picked
                            // by the density key.
                            shareInfo.share_image_url_set = urlObj.optString(String.valueOf(ImageKeyUtils.getKey(urlObj, DensityUtil2.getDensity())));
                        }
                    }

                    shareInfo.share_title = shareInfoObj.optString("title");
                    shareInfo.share_text = shareInfoObj.optString("text");
                }
                shareinfos.add(shareInfo);
            }
        }
        return shareinfos;
    }

    /**
     * Follows the same pattern as parseShareInfo: one ActivityItem per slot, with non-object slots
     * added empty, and null for a null or empty array.
     */
    private List<ActivityItem> parseActivityList(JSONArray array){
        List<ActivityItem> activityItemList = null;
        if (array != null && array.length() > 0) {
            activityItemList = new ArrayList<ActivityItem>();
            ActivityItem activityItem = null;
            for (int i = 0; i < array.length(); i++) {
                activityItem = new ActivityItem();
                JSONObject shareInfoObj = array.optJSONObject(i);
                if (null != shareInfoObj) {
                    activityItem.setTitle(shareInfoObj.optString("title"));
                    activityItem.setStartTime(shareInfoObj.optString("start_time"));
                    activityItem.setEndTime(shareInfoObj.optString("end_time"));
                    activityItem.setUrl(shareInfoObj.optString("url"));
                    activityItem.setIsStart(shareInfoObj.optString("is_start"));
                    JSONObject tagObj = shareInfoObj.optJSONObject("tag");
                    // Without a tag object, the tag text and colour setters are never called.
                    if(tagObj != null) {
                        activityItem.setTagText(tagObj.optString("text"));
                        activityItem.setTagRgb(tagObj.optString("rgb"));
                    }
                    JSONObject image_url_set_obg = shareInfoObj.optJSONObject("image_url_set");
                    if (null != image_url_set_obg) {
                        JSONObject urlObj = image_url_set_obg.optJSONObject("main");
                        if (null != urlObj) {
                            activityItem.setMainImage(urlObj.optString(String.valueOf(ImageKeyUtils.getKey(urlObj, DensityUtil2.getDensity()))));
                        }

                        // The brand image is looked up independently of the main image. A missing
                        // one leaves only its own setter uncalled.
                        urlObj = image_url_set_obg.optJSONObject("brand");
                        if (null != urlObj) {
                            activityItem.setBrandImage(urlObj.optString(String.valueOf(ImageKeyUtils.getKey(urlObj, DensityUtil2.getDensity()))));
                        }
                    }
                }
                activityItemList.add(activityItem);
            }
        }
        return activityItemList;
    }
}
