/*
 * Turns a search-list API response into public fields that the list screen reads. parse first lets
 * the ApiFailure base read the whole object, then branches on the action string. An H5 redirect
 * action fills only redirect and redModel. Any other action clears redModel and runs the private
 * parsers in a fixed order: page info, promotion info, sort items, filters, the activity icon map,
 * list items, then the opinion block and ad banner. The icon map is filled before items because
 * parseItems hands that same map to its ModuleItemParser, and items, select filters and icon
 * entries are appended to rather than replaced, so a reused instance accumulates them across
 * calls.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.list.active.filter.PriceFilter;
import com.jm.android.selrelor.list.handler.ShopADHandler;
import com.jm.android.selrelor.list.model.ModuleItemData;
import com.jm.android.selrelor.list.model.ModuleItemParser;
import com.jm.android.selrelor.pojo.Option;
import com.jm.android.selrelor.pojo.SearchFilter;
import com.jm.android.selrelor.pojo.SortItem;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.jumeisdk.response.ApiFailure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three inner holder classes are non-static and Serializable, so serializing one of them also
 * serializes this enclosing handler through its implicit outer reference.
 */
public class SearchListHandler extends ApiFailure implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * H5跳转
     */
    private static final String REDIRECT_URL_SCHEME_H5 = "redirect_urlscheme_h5";

    /**
     * Matched against the "field" value of each "check" entry in parseFilter; any other field in
     * that array is ignored.
     */
    public static final String FILTER_TYPE = "type";
    public static final String FILTER_PRICE = "price_range";

    /**
     * Appended to by parseItems with every non-null parsed entry and never cleared here, so a
     * second parse on the same instance adds to the first page's items.
     */
    public List<ModuleItemData> items;
    public List<SortItem> normalSortItems = new ArrayList<>();
    public List<SearchFilter> normalSearchFilters = new ArrayList<>();

    /**
     * Starts as an empty instance so readers never meet null when a response has no price filter;
     * a matching check entry replaces the whole object.
     */
    public PriceFilter priceSearchFilter = new PriceFilter();
    public SearchFilter specialFilter = new SearchFilter();

    /**
     * Holds only entries whose key and value are both non-empty; the same map object is handed to
     * ModuleItemParser, so it must be filled before parseItems runs.
     */
    private Map<String, String> actIconMap;

    public String title;
    public int itemCount;
    public int itemPerPage;
    public int pageCount;
    public int currentPage;
    public boolean needCorrect;
    public String originalKeyword;
    public String correctKeyword;
    public boolean showTrackView = false;
    public boolean showFeedback;
    public String serverVersion;
    public CoutuanHandler coutuanHandler;
    public ShopADHandler shopADHandler;
    public OpinionHandler opinionHandler;

    /**
     * Set true only when the redirect action arrives with a "redirect" object; a redirect action
     * without that object leaves both this flag and redirect at their earlier values.
     */
    public boolean redModel;
    public Redirect redirect;

    public SearchListHandler() {
        actIconMap = new HashMap<>();
        items = new ArrayList<>();
    }

    @Override
    public synchronized void parse(JSONObject variables) {
        // The base parse runs before the null check, so it also receives a null input.
        super.parse(variables);
        if (variables == null) return;

        // optString yields "" for a missing action, which never equals the redirect constant, so
        // such responses take the normal list branch.
        String action = variables.optString("action");
        JSONObject data = variables.optJSONObject("data");
        // Without a "data" object nothing below changes, and every field keeps its earlier value.
        if (data == null)
            return;

        if (TextUtils.equals(action, REDIRECT_URL_SCHEME_H5)) {
            JSONObject dataObject = data.optJSONObject("redirect");
            if (dataObject != null) {
                redirect = new Redirect();
                redModel = true;
                redirect.url = dataObject.optString("url");
                // close is true only when the value reads as "1"; optString turns a JSON number 1
                // into "1" too, so both 1 and "1" close, while "true" does not.
                redirect.close = TextUtils.equals(dataObject.optString("close"), "1");
            }

        } else {

            redModel = false;

            // Runs before the opinion block because opinionHandler.itemCount copies the itemCount
            // set here.
            parseBaseInfo(data);

            // When the flag isn't "1", coutuanHandler is left untouched: null on a first parse, or
            // the previous response's handler on a reused instance.
            if (TextUtils.equals("1", data.optString("is_promo_item_search"))) {
                parseCoutuan(data);
            }

            JSONArray sorter = data.optJSONArray("item_sorter_new");
            // parseSort clears the list itself, so a missing or empty sorter array leaves the
            // previous sort items in place instead of clearing them.
            if (sorter != null && sorter.length() > 0) {
                parseSort(sorter);
            }

            JSONObject filter = data.optJSONObject("item_filter_new");
            if (filter != null) {
                parseFilter(filter);
            }

            JSONObject actMap = data.optJSONObject("act_icon_map");
            if (actMap != null) {
                parseAddMap(actMap);
            }

            JSONArray item_array = data.optJSONArray("item_list_component");
            if (item_array != null && item_array.length() > 0) {
                parseItems(item_array);
            }

            // A new opinion holder is built on every non-redirect parse; its questions list stays
            // null unless a non-empty "questions" array is present.
            opinionHandler = new OpinionHandler();

            opinionHandler.productIds = data.optString("first_20_product_ids");
            opinionHandler.itemCount = itemCount;
            JSONArray questions = data.optJSONArray("questions");
            if (questions != null && questions.length() > 0) {
                opinionHandler.questions = new ArrayList<>();
                for (int i = 0; i < questions.length(); i++) {
                    opinionHandler.questions.add(questions.optString(i));
                }
            }
            JSONObject adobj = data.optJSONObject("ad");
            if (adobj != null) {
                // The banner handler is created once and reused, so later responses overwrite only
                // its two banner fields.
                if (shopADHandler == null) {
                    shopADHandler = new ShopADHandler();
                }
                shopADHandler.bannerLink = adobj.optString("pic_link");
                shopADHandler.bannerUrl = adobj.optString("pic_address");
            }
        }
    }


    private void parseBaseInfo(JSONObject data) {
        title = data.optString("title");
        // Reading through optString lets both a JSON number and a numeric string reach
        // NumberParser as text, e.g. 20 and "20" both arrive as "20".
        itemCount = NumberParser.parseInt(data.optString("item_count"));
        itemPerPage = NumberParser.parseInt(data.optString("item_per_page"));
        pageCount = NumberParser.parseInt(data.optString("page_count"));
        currentPage = NumberParser.parseInt(data.optString("page"));
        // The two switches are true only for the exact text "on"; any other value, including "ON",
        // reads as off.
        showTrackView = TextUtils.equals(data.optString("serach_footprint_on_off"), "on");
        showFeedback = TextUtils.equals(data.optString("feedback_entry_on_off"), "on");
        serverVersion = data.optString("server_version");
        // Spelling correction counts as applied only when "auto_corrected" reads as "1".
        needCorrect = TextUtils.equals(data.optString("auto_corrected"), "1");
        originalKeyword = data.optString("original_keyword");
        correctKeyword = data.optString("correct_keyword");
        itemCount = NumberParser.parseInt(data.optString("item_count"));
        itemPerPage = NumberParser.parseInt(data.optString("item_per_page"));
        pageCount = NumberParser.parseInt(data.optString("page_count"));
        currentPage = NumberParser.parseInt(data.optString("page"));
    }

    /**
     * One parser serves the whole array and shares actIconMap; entries the parser turns into null
     * are skipped, so items can end up shorter than the array.
     */
    private void parseItems(JSONArray array) {
        ModuleItemParser parser = new ModuleItemParser();
        parser.setActIconMap(actIconMap);
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject singleItem = array.optJSONObject(i);
            ModuleItemData data = parser.parse(singleItem);
            if (data != null) {
                items.add(data);
            }
            if (i == size - 1) {
                parser = null;
            }
        }
    }

    /**
     * Copies the icon map entry by entry, skipping empty keys and empty values; later entries with
     * an existing key overwrite it, and older keys are never removed.
     */
    private void parseAddMap(JSONObject actMap) {
        JSONArray keys = actMap.names();
        if (keys == null || keys.length() <= 0)
            return;
        int max = keys.length();
        for (int i = 0; i < max; i++) {
            String key = keys.optString(i);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = actMap.optString(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            actIconMap.put(key, value);
        }
    }

    /**
     * Rebuilds the sort list from scratch, keeping the server's order, each entry becoming one
     * SortItem.
     */
    private void parseSort(JSONArray array) {
        normalSortItems.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            SortItem sortItem = new SortItem();
            sortItem.title = obj.optString("title");
            sortItem.value = obj.optString("field");
            sortItem.order = obj.optString("order");
            if (!TextUtils.isEmpty(sortItem.order)) {
                // The direction flags come from substring tests on "order", e.g. "asc,desc" sets
                // both, "desc" sets only isSupportDesc because "desc" does not contain "asc".
                if (sortItem.order.contains("asc"))
                    sortItem.isSupportAsc = true;
                if (sortItem.order.contains("desc"))
                    sortItem.isSupportDesc = true;
            }
            // is_default is kept as the raw string; nothing here interprets it.
            sortItem.is_default = obj.optString("is_default");
            normalSortItems.add(sortItem);
        }
    }

    /**
     * Always creates a fresh, enabled handler once called, even when neither description source
     * yields any text.
     */
    private void parseCoutuan(JSONObject data) {
        coutuanHandler = new CoutuanHandler();
        coutuanHandler.enabled = true;
        JSONArray obj = data.optJSONArray("promo_item_desc");
        // The first element of "promo_item_desc" takes priority; "promo_desc" is read only when
        // that array is absent or empty.
        if (obj != null && obj.length() > 0) {
            JSONObject itemdata = obj.optJSONObject(0);
            coutuanHandler.name = itemdata.optString("name");
            coutuanHandler.description = itemdata.optString("description");
            coutuanHandler.type = itemdata.optString("type");
            coutuanHandler.urlSchema = itemdata.optString("url_schema");
        } else {
            JSONObject pd = data.optJSONObject("promo_desc");
            if (pd != null) {
                JSONArray names = pd.names();
                if (names != null && names.length() > 0) {
                    // JSONArray.get throws the checked JSONException, which is why this lookup
                    // sits in a try block; the first name from names() picks the object used.
                    try {
                        JSONObject itemdata = pd.optJSONObject(names.get(0).toString());
                        if (itemdata != null) {
                            coutuanHandler.name = itemdata.optString("name");
                            coutuanHandler.description = itemdata.optString("description");
                            coutuanHandler.type = itemdata.optString("type");
                            coutuanHandler.urlSchema = itemdata.optString("url_schema");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Check entries are handled before select entries; only type and price_range checks are
     * recognised, and a later matching check entry replaces an earlier one.
     */
    private void parseFilter(JSONObject filter) {
        JSONArray check = filter.optJSONArray("check");
        JSONArray select = filter.optJSONArray("select");

        //先解析check
        if (check != null && check.length() > 0) {
            for (int i = 0; i < check.length(); i++) {
                JSONObject object = check.optJSONObject(i);
                if (object == null) continue;
                String field = object.optString("field");
                String title = object.optString("title");

                // optString never returns null, so switching on field cannot throw; an absent
                // field becomes "" and matches no case.
                switch (field) {
                    case FILTER_TYPE://type
                        SearchFilter typeFilter = new SearchFilter();
                        typeFilter.field = field;
                        typeFilter.title = title;
                        JSONArray typeoption = object.optJSONArray("options");
                        if (typeoption != null && typeoption.length() > 0) {
                            List<Option> tempoptions = new ArrayList<>();
                            for (int m = 0; m < typeoption.length(); m++) {
                                JSONObject option = typeoption.optJSONObject(m);
                                if (option == null) continue;
                                Option opt = new Option();
                                // Each option records its filter's field, not its display title,
                                // e.g. "type", so a selected option can be traced back to its
                                // filter.
                                opt.title = field;
                                opt.name = option.optString("name");
                                opt.value = option.optString("value");
                                // showOut is true only when "is_show_outside" reads as "1".
                                opt.showOut = TextUtils.equals("1", option.optString("is_show_outside"));
                                tempoptions.add(opt);
                            }
                            typeFilter.options = tempoptions;
                        }
                        //只支持一个特殊的filter，现在是type
                        specialFilter = typeFilter;
                        break;

                    case FILTER_PRICE://price_range
                        PriceFilter priceFilter = new PriceFilter();
                        priceFilter.field = field;
                        priceFilter.title = title;
                        JSONArray priceoption = object.optJSONArray("options");
                        if (priceoption != null && priceoption.length() > 0) {
                            List<Option> tempoptions = new ArrayList<>();
                            for (int m = 0; m < priceoption.length(); m++) {
                                JSONObject option = priceoption.optJSONObject(m);
                                if (option == null) continue;
                                Option opt = new Option();
                                opt.title = field;
                                opt.name = option.optString("name");
                                opt.value = option.optString("value");
                                // Price bounds are kept as strings exactly as sent; nothing here
                                // converts or checks them.
                                opt.maxPrice = option.optString("max_price");
                                opt.minPrice = option.optString("min_price");
                                tempoptions.add(opt);
                            }
                            priceFilter.options = tempoptions;
                        }
                        priceSearchFilter = priceFilter;
                        break;
                }
            }
        }
        // Every select entry becomes a filter appended to normalSearchFilters without clearing it
        // first, so repeated parses add duplicates of the same filters.
        if (select != null && select.length() > 0) {
            for (int n = 0; n < select.length(); n++) {
                JSONObject selectobject = select.optJSONObject(n);
                if (selectobject == null) continue;
                SearchFilter selectFilter = new SearchFilter();
                String field = selectobject.optString("field");
                String title = selectobject.optString("title");
                selectFilter.field = field;
                selectFilter.title = title;
                JSONArray selectoption = selectobject.optJSONArray("options");
                if (selectoption != null && selectoption.length() > 0) {
                    List<Option> tempoptions = new ArrayList<>();
                    for (int m = 0; m < selectoption.length(); m++) {
                        JSONObject option = selectoption.optJSONObject(m);
                        if (option == null) continue;
                        Option opt = new Option();
                        opt.title = field;
                        opt.name = option.optString("name");
                        opt.value = option.optString("value");
                        tempoptions.add(opt);
                    }
                    selectFilter.options = tempoptions;
                }
                normalSearchFilters.add(selectFilter);
            }
        }
    }

    public class Redirect implements Serializable {

        /**
         * Defaults to "" and false; parse overwrites both when a redirect object is present.
         */
        public String url = "";
        public boolean close = false;

    }

    //优惠团信息
    public class CoutuanHandler implements Serializable {

        /**
         * Set true whenever parseCoutuan runs, regardless of whether a name or description was
         * found.
         */
        public boolean enabled;
        public String name;
        public String description;
        public String type;
        public String urlSchema;
    }

    //如何评价
    public class OpinionHandler implements Serializable {
        public String label;
        public List<String> questions;
        public String productIds;
        /**
         * Copied from the outer itemCount after parseBaseInfo has set it.
         */
        public int itemCount;
    }


}
