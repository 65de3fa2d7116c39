/*
 * Parses a product search result page. parse first checks the top-level "action". For the H5
 * redirect action, it only fills redirect and sets redModel. Otherwise it fills page info,
 * optional promotion (coutuan) info, sort tabs, filters, the activity icon map, the product
 * entries, feedback info and an ad banner from the "data" object. Collections are created once in
 * the constructor and parse appends to them, so parsing twice on one instance adds a second batch
 * to items, storages and normalSearchFilters. parse is synchronized on the instance.
 */
package com.selrelor.list.search.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.active.model.PriceSearchFilter;
import com.selrelor.list.model.JsonParseEngine;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.model.SortItem;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.datas.StorageParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果
 */
public class SearchListHandler extends BaseJsonData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A select filter with this field value goes into allFilter instead of normalSearchFilters.
     */
    public static final String FILTER_ALL = "whole_category";
    /**
     * These two values are the only check-filter fields parseFilter handles. FILTER_PRICE builds
     * priceSearchFilter and FILTER_TYPE builds specialFilter; any other check field is ignored.
     */
    public static final String FILTER_PRICE = "price_range";
    public static final String FILTER_TYPE = "type";
    /**
     * A top-level action with this value switches parse to the redirect-only branch.
     * SearchMixListHandler tests the same constant.
     */
    public static final String REDIRECT_URL_SCHEME_H5 = "redirect_urlscheme_h5";

    public String title;

    public int itemCount;//商品总数
    public int itemPerPage;//每页商品个数
    public int pageCount;//共多少页(仅在paging模式用)
    public int currentPage;


    public String searchSource;//搜索来源
    /**
     * Set to true after a redirect response that carries a redirect object, and to false after any
     * normal response. When the action is the redirect one but no redirect object arrives, the
     * earlier value is kept.
     */
    public boolean redModel;
    public Redirect redirect;
    public String titleScheme;
    public boolean showTrackView;//显示浏览痕迹
    public boolean showFeedback;//显示意见反馈
    public boolean showStore;//是否开启店铺入口
    public String serverVersion;//服务器版本
    public boolean needCorrect;
    public String originalKeyword;
    public String correctKeyword;

    public String page_key;
    private String searchKeyWord;
    public String correct_type;

    /**
     * Rebuilt from scratch on each parse that has sorters. The list always ends with a synthetic
     * "筛选" entry appended after the server's sorters.
     */
    public List<SortItem> normalSortItems;
    public List<SearchFilter> normalSearchFilters;
    /**
     * priceSearchFilter and specialFilter start as empty instances and are replaced only when a
     * matching check filter arrives. allFilter stays null unless a select filter has the field
     * whole_category.
     */
    public PriceSearchFilter priceSearchFilter;
    public SearchFilter specialFilter;
    public SearchFilter allFilter;
    /**
     * Filled from act_icon_map, skipping empty keys and values. This same map object is handed to
     * the item parser and the storage parser.
     */
    public Map<String, String> actIconMap;
    /**
     * items and storages are both built from the same item_list_component array, once as
     * ModuleItemData and once as StorageData, so one source element can appear in both lists.
     */
    public List<ModuleItemData> items;


    /**
     * opinionHandler is recreated on every normal parse. coutuanHandler is recreated only when
     * is_promo_item_search is "1" and otherwise keeps any earlier value. shopADHandler is created
     * once and then reused, with its two fields overwritten whenever an ad object arrives.
     */
    public OpinionHandler opinionHandler;
    public CoutuanHandler coutuanHandler;
    public ShopADHandler shopADHandler;

    public List<StorageData> storages;


    /**
     * Pre-allocates the collections and the two default filters so they are non-null before any
     * parse. allFilter, redirect and the three helper objects start as null.
     */
    public SearchListHandler() {
        normalSortItems = new ArrayList<>();
        normalSearchFilters = new ArrayList<>();
        priceSearchFilter = new PriceSearchFilter();
        specialFilter = new SearchFilter();
        actIconMap = new HashMap<>();
        items = new ArrayList<>();
        storages = new ArrayList<>();
    }

    @Override
    public synchronized void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        if (jsonObj != null) {
            String action = jsonObj.optString("action");
            JSONObject object = jsonObj.optJSONObject("data");
            if (object != null) {
                // TextUtils.equals accepts null, and optString returns an empty string for a
                // missing action. Any value other than the exact redirect string therefore takes
                // the normal branch.
                if (TextUtils.equals(action, REDIRECT_URL_SCHEME_H5)){
                    JSONObject redirectJson = object.optJSONObject("redirect");
                    if (redirectJson != null) {
                        redirect =new Redirect();
                        redModel=true;
                        redirect.url = redirectJson.optString("url");
                        redirect.close=TextUtils.equals(redirectJson.optString("close"),"1");
                    }
                } else {
                    redModel=false;
                    parseBaseInfo(object);
                    // Promotion info is parsed only when the value reads "1". A JSON number 1 also
                    // matches, because optString converts it to "1".
                    String is_promo_search = object.optString("is_promo_item_search");
                    if (TextUtils.equals("1", is_promo_search)) {
                        parseCoutuan(object);
                    }

                    JSONArray jsonSortArray = object.optJSONArray("item_sorter_new");
                    if (jsonSortArray != null && jsonSortArray.length() > 0) {
                        parseSort(jsonSortArray);
                    }
                    JSONObject itemFilterNew = object.optJSONObject("item_filter_new");
                    if (itemFilterNew != null) {
                        parseFilter(itemFilterNew);
                    }
                    // The icon map is parsed before the item list so it is already filled when
                    // parseItems and parseStorages hand it to their parsers.
                    JSONObject act_icon_map = object.optJSONObject("act_icon_map");
                    if (act_icon_map != null) {
                        parseAddMap(act_icon_map);
                    }


                    JSONArray items = object.optJSONArray("item_list_component");
                    if (items != null && items.length() > 0) {
                        parseItems(items);
                        parseStorages(items);
                    }

                    // itemCount here is the value just set by parseBaseInfo, so the feedback
                    // object carries this response's total count.
                    opinionHandler =new OpinionHandler();
                    opinionHandler.productIds = object.optString("first_20_product_ids");
                    opinionHandler.itemCount= itemCount;

                    // questions stays null unless a non-empty array arrives. Non-string elements
                    // are stored as their string form through optString.
                    JSONArray qs = object.optJSONArray("questions");
                    if (qs != null && qs.length() > 0) {
                        opinionHandler.questions = new ArrayList<>();
                        for (int i = 0; i < qs.length(); i++) {
                            opinionHandler.questions.add(qs.optString(i));
                        }
                    }


                    JSONObject adObj=object.optJSONObject("ad");
                    if (adObj!=null){
                        if (shopADHandler==null){
                            shopADHandler=new ShopADHandler();
                        }
                        shopADHandler.bannerLink=adObj.optString("pic_link");
                        shopADHandler.bannerUrl=adObj.optString("pic_address");
                    }

                }

            }
        }
    }

    /**
     * Uses a fresh StorageParser with the current icon map. Elements for which the parser returns
     * null are dropped. Each kept entry is tagged with the searchSource read by parseBaseInfo, so
     * parseBaseInfo has to run before this method.
     */
    private void parseStorages(JSONArray items) {
        StorageParser parser = new StorageParser();
        parser.setActIconMap(actIconMap);
        for (int i = 0; i < items.length(); i++) {
            JSONObject jsonObject = items.optJSONObject(i);
            StorageData storageData = parser.parseStorageData(jsonObject);
            if (storageData != null) {
                storageData.searchSource=searchSource;
                storages.add(storageData);
            }
        }
    }

    /**
     * Public so SearchMixListHandler can reuse it. Counts arrive as strings and are converted with
     * StringUtils.toInt. Each switch is true only for one exact string: "on" for the footprint and
     * feedback switches, and "1" for auto-correction and the store banner. Any other value,
     * including a missing key, gives false.
     */
    public void parseBaseInfo(JSONObject object) {
        title = object.optString("title");
        searchSource = object.optString("search_source");
        titleScheme = object.optString("title_scheme");
        itemCount = StringUtils.toInt(object.optString("item_count"));
        itemPerPage = StringUtils.toInt(object.optString("item_per_page"));
        pageCount = StringUtils.toInt(object.optString("page_count"));
        currentPage = StringUtils.toInt(object.optString("page"));
        showTrackView = TextUtils.equals(object.optString("serach_footprint_on_off"), "on");
        showFeedback = TextUtils.equals(object.optString("feedback_entry_on_off"), "on");
        serverVersion = object.optString("server_version");
        needCorrect = TextUtils.equals(object.optString("auto_corrected"), "1");
        originalKeyword = object.optString("original_keyword");
        correctKeyword = object.optString("correct_keyword");
        page_key = object.optString("page_key");
        searchKeyWord=object.optString("search");
        correct_type=object.optString("correct_type");
        showStore = TextUtils.equals(object.optString("search_banner"), "1");
    }

    /**
     * Converts each component into ModuleItemData with a single JsonParseEngine. Null results are
     * skipped, so items can end up shorter than the array. this.items is needed because the
     * parameter shadows the field.
     */
    private void parseItems(JSONArray items) {
        JsonParseEngine parseEngine = new JsonParseEngine();
        parseEngine.setActIconMap(actIconMap);
        int j = items.length();
        for (int i = 0; i < j; i++) {
            JSONObject jsonObject = items.optJSONObject(i);
            ModuleItemData itemData = parseEngine.parseModuleItemData(jsonObject);
            if (itemData != null) {
                this.items.add(itemData);
            }
            if (i == j - 1) {
                parseEngine = null;
            }
        }
    }

    /**
     * Copies each non-empty key that has a non-empty string value. Later parses add or overwrite
     * keys without clearing older ones. names() returns null for an empty object, which is why it
     * is checked.
     */
    public void parseAddMap(JSONObject act_icon_map) {
        JSONArray names = act_icon_map.names();
        if (names != null && names.length() > 0) {
            for (int i = 0, j = names.length(); i < j; i++) {
                String key = names.optString(i);
                if (!TextUtils.isEmpty(key)) {
                    String value = act_icon_map.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        actIconMap.put(key, value);
                    }
                }
            }
        }
    }

    /**
     * Clears the earlier sort tabs, then adds one SortItem per sorter in order, each with optional
     * sub-sorts from sorter_comprehen, and finally the fixed filter tab. For example, two server
     * sorters produce a list of three entries.
     */
    private void parseSort(JSONArray jsonSortArray) {
        normalSortItems.clear();
        for (int m = 0; m < jsonSortArray.length(); m++) {
            JSONObject jsonSortArrayItem = jsonSortArray.optJSONObject(m);
            SortItem sortItem = parseSubSort(jsonSortArrayItem);
            if (jsonSortArrayItem.has("sorter_comprehen")) {
                JSONArray subArray = jsonSortArrayItem.optJSONArray("sorter_comprehen");
                sortItem.subSortItems = new ArrayList<>();
                for (int s = 0; s < subArray.length(); s++) {
                    sortItem.subSortItems.add(parseSubSort(subArray.optJSONObject(s)));
                }
            }
            normalSortItems.add(sortItem);

        }
        SortItem item = new SortItem();
        item.title = "筛选";
        normalSortItems.add(item);
    }

    /**
     * order is matched by substring, so a value such as "asc,desc" sets both flags, while "desc"
     * alone sets only isSupportDesc. list_title is assigned only when the key is present;
     * otherwise the SortItem default stays.
     */
    private SortItem parseSubSort(JSONObject jsonSortArrayItem) {
        SortItem sortItem = new SortItem();
        sortItem.title = jsonSortArrayItem.optString("title");
        sortItem.value = jsonSortArrayItem.optString("field");
        sortItem.order = jsonSortArrayItem.optString("order");
        if (!TextUtils.isEmpty(sortItem.order)) {
            if (sortItem.order.contains("asc")) {
                sortItem.isSupportAsc = true;
            }
            if (sortItem.order.contains("desc")) {
                sortItem.isSupportDesc = true;
            }
        }
        sortItem.is_default = jsonSortArrayItem.optString("is_default");
        if (jsonSortArrayItem.has("list_title")) {
            sortItem.list_title = jsonSortArrayItem.optString("list_title");
        }
        return sortItem;
    }


    /**
     * Always replaces coutuanHandler with a promo-search object. rule, tips, type and scheme come
     * from the first element of promo_item_desc when that array is non-empty. Otherwise they come
     * from the value under the first key that names() reports in promo_desc. If neither source
     * exists, those four fields stay null.
     */
    private void parseCoutuan(JSONObject object) {
        coutuanHandler=new CoutuanHandler();
        coutuanHandler.isPromoSearch =true;
        JSONArray promo_item_desc = object.optJSONArray("promo_item_desc");
        if (promo_item_desc != null && promo_item_desc.length() > 0) {
            JSONObject jsonObject = promo_item_desc.optJSONObject(0);
            coutuanHandler.rule = jsonObject.optString("name");
            coutuanHandler.tips = jsonObject.optString("description");
            coutuanHandler.type = jsonObject.optString("type");
            coutuanHandler.scheme = jsonObject.optString("url_schema");
        } else {
            JSONObject promo_desc = object.optJSONObject("promo_desc");
            if (promo_desc != null) {
                JSONArray names = promo_desc.names();
                if (names != null && names.length() > 0) {
                    try {
                        // names.get(0) declares JSONException, which is why this block sits in a
                        // try. A value that is not an object yields null and is skipped.
                        JSONObject jsonObject = promo_desc.optJSONObject(names.get(0).toString());
                        if (jsonObject != null) {
                            coutuanHandler.rule = jsonObject.optString("name");
                            coutuanHandler.tips = jsonObject.optString("description");
                            coutuanHandler.type = jsonObject.optString("type");
                            coutuanHandler.scheme = jsonObject.optString("url_schema");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Check filters fill only the price and type slots. Each slot gets a fresh object per matching
     * entry, so a repeated field keeps the last one. Select filters are all appended to
     * normalSearchFilters, except the whole_category one, which goes to allFilter.
     */
    private void parseFilter(JSONObject filterObject) {
        JSONArray check = filterObject.optJSONArray("check");
        JSONArray select = filterObject.optJSONArray("select");
        if (check != null && check.length() > 0) {
            for (int i = 0; i < check.length(); i++) {
                JSONObject jsonObject = check.optJSONObject(i);
                if (jsonObject != null) {
                    String field = jsonObject.optString("field");
                    String title = jsonObject.optString("title");
                    // optString never returns null here, so an absent field becomes an empty
                    // string and matches no case.
                    switch (field) {
                        case FILTER_PRICE:
                            PriceSearchFilter priceSearchFilter = new PriceSearchFilter();
                            priceSearchFilter.field = field;
                            priceSearchFilter.title = title;
                            // Price options carry min and max bounds as strings. Type options,
                            // below, carry an is_show_outside flag instead.
                            JSONArray options = jsonObject.optJSONArray("options");
                            if (options != null && options.length() > 0) {
                                List<Option> optionList = new ArrayList<Option>();
                                for (int j = 0; j < options.length(); j++) {
                                    JSONObject object = options.optJSONObject(j);
                                    if (object != null) {
                                        Option option = new Option();
                                        option.field = field;
                                        option.name = object.optString("name");
                                        option.value = object.optString("value");
                                        option.maxPrice = object.optString("max_price");
                                        option.minPrice = object.optString("min_price");
                                        optionList.add(option);
                                    }
                                }
                                // When there are no options, items keeps whatever default
                                // PriceSearchFilter gives it.
                                priceSearchFilter.items = optionList;

                            }
                            this.priceSearchFilter = priceSearchFilter;
                            break;
                        case FILTER_TYPE:
                            SearchFilter specialFilter = new SearchFilter();
                            specialFilter.field = field;
                            specialFilter.title = title;
                            JSONArray options1 = jsonObject.optJSONArray("options");
                            if (options1 != null && options1.length() > 0) {
                                List<Option> optionList = new ArrayList<Option>();
                                for (int j = 0; j < options1.length(); j++) {
                                    JSONObject object = options1.optJSONObject(j);
                                    if (object != null) {
                                        Option option = new Option();
                                        option.field = field;
                                        option.name = object.optString("name");
                                        option.value = object.optString("value");
                                        // showOut is true only for the string "1".
                                        option.showOut = TextUtils.equals("1", object.optString("is_show_outside"));
                                        optionList.add(option);
                                    }
                                }
                                specialFilter.options = optionList;

                            }
                            this.specialFilter = specialFilter;
                            break;
                    }
                }
            }

        }
        if (select != null && select.length() > 0) {
            for (int i = 0; i < select.length(); i++) {
                JSONObject object = select.optJSONObject(i);
                if (object != null) {
                    SearchFilter searchFilter = new SearchFilter();
                    String field = object.optString("field");
                    String title = object.optString("title");
                    searchFilter.field = field;
                    searchFilter.title = title;
                    JSONArray options = object.optJSONArray("options");
                    if (options != null && options.length() > 0) {
                        List<Option> optionList = new ArrayList<Option>();
                        for (int j = 0; j < options.length(); j++) {
                            JSONObject jsonObject = options.optJSONObject(j);
                            if (jsonObject != null) {
                                Option option = new Option();
                                option.field = field;
                                option.name = jsonObject.optString("name");
                                option.value = jsonObject.optString("value");
                                optionList.add(option);
                            }
                        }
                        searchFilter.options = optionList;
                    }
                    if (TextUtils.equals(searchFilter.field, FILTER_ALL)) {
                        allFilter = searchFilter;
                    } else {
                        normalSearchFilters.add(searchFilter);
                    }
                }
            }
        }
    }

    /**
     * These are non-static inner classes, so each instance holds a reference to its
     * SearchListHandler, and serializing one also serializes that outer object.
     */
    public class OpinionHandler implements Serializable {
        public String keyWord;
        public int itemCount;
        public String productIds;
        public List<String> questions;
    }

    /**
     * Both fields are overwritten on every redirect parse. close is true only when the server
     * sends "1".
     */
    public class Redirect implements Serializable{
        public String url="";
        public boolean close = false;
    }


    /**
     * Filled by parseCoutuan. isPromoSearch is true on every instance that parseCoutuan creates.
     */
    public class CoutuanHandler implements Serializable {
        public boolean isPromoSearch;
        public String rule;
        public String tips;
        public String type;
        public String scheme;
    }
}
