/*
 * Parses one page-module reply and exposes what it found through getters. parse reads
 * data.model_type and routes data.content to one parser. Live content goes into a LiveContent, hot
 * content into a sold-out id list, and shelf content into a list of ModelInfo entries. A big shelf
 * goes into a BigShelfContent with paging, filters and sort items, followed by its own shelf list.
 * Page id and shelf type are copied into each entry built, so setPageId and setShelf_type need to
 * be called before parse; results from an earlier parse stay on the instance unless a new reply
 * overwrites them.
 */
package com.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.active.model.BigShelfContent;
import com.selrelor.list.active.model.LiveContent;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.model.PriceSearchFilter;
import com.selrelor.list.active.model.ShelvesContent;
import com.selrelor.list.model.JsonParseEngine;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.model.SortItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveContentHandler extends BaseJsonData {

    /**
     * Null until a hot reply carries a soldout array.
     */
    private List<String> soldoutIdList;
    /**
     * Stays empty until parse sees a data object; it is set even when that object has no content.
     */
    private String modelType = "";
    /**
     * Set only by parseBigShelf; its list_type also decides the column layout when shelves are
     * parsed later on this instance.
     */
    private BigShelfContent bigShelfContent;
    /**
     * Only "1" means one column. parse overwrites this default with the reply's value, which is an
     * empty string when absent, and shelves then treat it as two columns.
     */
    private String showShelfType = "2";
    /**
     * Replaced by a new list on each shelf parse, even one that yields no items.
     */
    private List<ModelInfo> shelvesModelInfoList;
    private String pageId;
    private String tabId;

    /**
     * Either set by the caller or forced to "square_image" by a big-shelf reply; copied into every
     * ShelvesContent built.
     */
    private String shelf_type;
    private String list_type;

    private CommonProductParser productParser = new CommonProductParser();
    private LiveContent liveContent;


    public BigShelfContent getBigShelfContent() {
        return bigShelfContent;
    }

    public LiveContent getLiveContent() {
        return liveContent;
    }

    public List<String> getSoldoutIdList() {
        return soldoutIdList;
    }


    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }


    public void setShelf_type(String shelf_type) {
        this.shelf_type = shelf_type;
    }

    public List<ModelInfo> getShelvesModelInfoList() {
        return shelvesModelInfoList;
    }

    public String getModelType() {
        return modelType;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // The base class parses first, so its fields are read even when data is missing.
        super.parse(jsonObject);
        try {
            if (jsonObject != null) {
                JSONObject data = jsonObject.optJSONObject("data");
                // Without data, or later without content, the handler keeps the results of any
                // previous parse.
                if (data == null) {
                    return;
                }
                String model_type = data.optString("model_type");
                modelType = model_type;
                showShelfType = data.optString("show_shelf_type");
                JSONObject content = data.optJSONObject("content");
                if (TextUtils.isEmpty(model_type) || content == null) {
                    return;
                }

                // The hot parser and the shelf parser are each reached by two type names, and an
                // unknown type parses nothing. Plain shelf replies pass -1, so item numbering
                // starts at 0.
                switch (model_type) {
                    case "live":
                        parseLiveContent(content);
                        break;
                    case "hot":
                        parseHotContent(content);
                        break;
                    case "dengfen_tab_vertial_hot":
                        parseHotContent(content);
                        break;
                    case "normalShelf":
                        parseShelvesContent(content, -1);
                        break;
                    case "dengfen_tab_vertial_shelf":
                        parseShelvesContent(content, -1);
                        break;
                    case "bigShelf":
                        parseBigShelf(content);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException exception) {
            // A JSONException from a parser stops parsing and is printed rather than thrown, so
            // callers may see partly filled state.
            exception.printStackTrace();
        }
    }

    private void parseLiveContent(JSONObject content) {

        liveContent = new LiveContent();
        // Marks that live data was present; every string read below is empty when its key is
        // absent.
        liveContent.setHaveLiveData(true);
        liveContent.setUid(content.optString("uid"));
        liveContent.setNickName(content.optString("nickname"));
        liveContent.setAvatarSmall(content.optString("avatar_small"));
        liveContent.setPersonalCenterLink(content.optString("personalCenterLink"));
        liveContent.setAuthDescription(content.optString("authDescription"));
        liveContent.setSignature(content.optString("signature"));
        liveContent.setRoomTitle(content.optString("roomTitle"));
        liveContent.setLiveLink(content.optString("liveLink"));
        liveContent.setIsLiveNow(content.optString("isLiveNow"));
        liveContent.setIsAttention(content.optString("isAttention"));
        liveContent.setHotValue(content.optString("hotValue"));
        liveContent.setOnLineCount(content.optString("onlineCount"));
        liveContent.setDefaultImg(content.optString("defaultImg"));
        liveContent.setDefaultTitle(content.optString("defaultTitle"));
        
        liveContent.setLive_join_from(content.optString("live_join_from"));
        liveContent.setPip_join_from(content.optString("pip_join_from"));

        // vipLogo maps size keys to URLs. findClosestSize picks a size for the current screen
        // width, and the URL stored under that size's string form is kept.
        JSONObject vipLogo = content.optJSONObject("vipLogo");
        if (vipLogo != null) {
            int sizeIndex = IconSizeUtils.findClosestSize(vipLogo, ScreenUtils.getScreenWidth());
            String vipLogoUrl = vipLogo.optString(String.valueOf(sizeIndex));
            liveContent.setVipLogoUrl(vipLogoUrl);
        }

        // The room cover uses the same size choice as the VIP logo.
        JSONObject roomCover = content.optJSONObject("roomCover");
        if (roomCover != null) {
            int sizeIndex = IconSizeUtils.findClosestSize(roomCover, ScreenUtils.getScreenWidth());
            String roomCoverUrl = roomCover.optString(String.valueOf(sizeIndex));
            liveContent.setRoomCoverUrl(roomCoverUrl);
        }
    }

    private void parseHotContent(JSONObject content) {

        JSONArray soldout_ids = content.optJSONArray("soldout");
        // Only a present soldout array replaces the list; each entry is read as a string.
        if (soldout_ids != null) {
            soldoutIdList = new ArrayList<>();
            for (int i = 0; i < soldout_ids.length(); i++) {
                soldoutIdList.add(soldout_ids.optString(i));
            }
        }

    }

    private void parseShelvesContent(JSONObject content, int startIndex) throws JSONException {
        // Cleared first, so a reply without item_list_component leaves an empty list rather than
        // the previous one.
        shelvesModelInfoList = new ArrayList<>();

        Map<String, String> actIconMap = new HashMap<>();

        // Only entries whose key and value are both non-empty are kept; the map is handed to
        // JsonParseEngine for parsing each item.
        JSONObject act_icon_map = content.optJSONObject("act_icon_map");
        if (act_icon_map != null) {
            JSONArray names = act_icon_map.names();
            if (names != null && names.length() > 0) {
                int len = names.length();
                for (int i = 0; i < len; i++) {
                    String test = names.optString(i);
                    if (!TextUtils.isEmpty(test)) {
                        String tmpActIcon = act_icon_map.optString(test);
                        if (!TextUtils.isEmpty(tmpActIcon)) {
                            actIconMap.put(test, tmpActIcon);
                        }
                    }
                }
            }

        }


        JSONArray item_list_component = content.optJSONArray("item_list_component");

        if (item_list_component != null) {
            JsonParseEngine parseEngine = new JsonParseEngine();
            parseEngine.setActIconMap(actIconMap);

            // index counts entries within this reply from 0, while itemIndex is the position
            // across pages starting at startIndex. Example: startIndex 40 with three items gives
            // item indexes 40, 41 and 42, and ModelInfo indexes 0, 1 and 2.
            int index = 0;
            int itemIndex = 0;
            if (startIndex != -1) {
                itemIndex = startIndex;
            }
            for (int i = 0; i < item_list_component.length(); i++) {
                JSONObject tmp = item_list_component.optJSONObject(i);
                // Null array entries are skipped without advancing either counter.
                if (tmp != null) {

                    ModuleItemData itemData = parseEngine.parseModuleItemData(tmp);
                    itemData.index = itemIndex;

                    ShelvesContent shelvesContent = new ShelvesContent();
                    shelvesContent.setItemData(itemData);

                    shelvesContent.setShelf_type(shelf_type);

                    ModelInfo modelInfo = new ModelInfo();
                    modelInfo.setPage_id(pageId);
                    // show_shelf_type "1" gives one column and anything else gives two. A big
                    // shelf whose list_type is "single" forces one column whatever show_shelf_type
                    // says.
                    String model_type = "doubleShelfPlace";
                    if ("1".equals(showShelfType)) {
                        //一列
                        model_type = "singleShelfPlace";
                    } else if ("2".equals(showShelfType)) {
                        model_type = "doubleShelfPlace";
                        //两例
                    }


                    if (bigShelfContent != null) {
                        if (TextUtils.equals(bigShelfContent.getList_type(), "single")) {
                            model_type = "singleShelfPlace";
                        }
                    }
                    modelInfo.setModel_type(model_type);

                    modelInfo.setModelContent(shelvesContent);
                    modelInfo.setIndex(index);

                    shelvesModelInfoList.add(modelInfo);
                    index++;
                    itemIndex++;
                }
            }
        }


    }

    private void parseBigShelf(JSONObject content) {


        // Set on the handler, not just on the content, so every shelf entry built below, and in
        // later parses on this instance, carries "square_image".
        shelf_type = "square_image";
        bigShelfContent = new BigShelfContent();
        bigShelfContent.setPage_id(pageId);
        // optInt gives 0 for any missing paging value.
        int page = content.optInt("page");
        bigShelfContent.setPage(page);
        int page_count = content.optInt("page_count");
        bigShelfContent.setPage_count(page_count);
        int item_per_page = content.optInt("item_per_page");
        bigShelfContent.setItem_per_page(item_per_page);
        int item_count = content.optInt("item_count");
        bigShelfContent.setItem_count(item_count);
        String page_key = content.optString("page_key");
        bigShelfContent.setPage_key(page_key);
        bigShelfContent.setShelf_type(shelf_type);
        String listType = content.optString("list_type");
        bigShelfContent.setList_type(listType);
        try {
            JSONArray item_filter = content.optJSONArray("item_filter");
            // A missing item_filter counts as zero filters.
            int filterLen = item_filter == null ? 0 : item_filter.length();
            for (int i = 0; i < filterLen; i++) {
                JSONObject filter = item_filter.optJSONObject(i);
                if (filter != null) {
                    String field = filter.optString("field");
                    // Any field containing the substring price is treated as the price filter.
                    // Only its first option's max_price and min_price are read, and a later price
                    // filter overwrites an earlier one.
                    if (field.contains("price")) {
                        String title = filter.optString("title");
                        PriceSearchFilter priceSearchFilter = bigShelfContent.getPriceSearchFilter();
                        priceSearchFilter.title = title;
                        priceSearchFilter.field = field;

                        JSONArray options = filter.optJSONArray("options");
                        if (options != null) {
                            JSONObject optionObject = options.optJSONObject(0);
                            if (null != optionObject) {
                                priceSearchFilter.max_price = optionObject.optInt("max_price");
                                priceSearchFilter.min_price = optionObject.optInt("min_price");
                            }

                        }

                    } else {
                        // Other filters are stored by field, so when a field repeats, the last
                        // filter wins.
                        parseSearchFilter(filter);
                    }

                }
            }
            // Sort items are read before the shelves. A JSONException from filter or sort parsing
            // is caught below and skips the shelf list entirely.
            parseSortItem(content);
            // Page is 1-based: page 3 with 20 items per page gives 40. A missing page reads as 0
            // and gives -1, which parseShelvesContent treats as 0.
            int startIndex = bigShelfContent.getPage() > 0 ? (bigShelfContent.getPage() - 1) * bigShelfContent.getItem_per_page() : -1;
            parseShelvesContent(content, startIndex);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseSearchFilter(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            String title = jsonObject.optString("title");
            String field = jsonObject.optString("field");
            SearchFilter searchFilter = new SearchFilter();
            searchFilter.title = title;
            searchFilter.field = field;

            JSONArray options = jsonObject.optJSONArray("options");
            if (options != null) {
                List<Option> optionList = new ArrayList<>();
                int len = options.length();
                for (int i = 0; i < len; i++) {
                    // getJSONObject throws when an option entry is not an object, which ends
                    // big-shelf parsing in parseBigShelf's catch.
                    JSONObject optionObject = options.getJSONObject(i);
                    Option option = new Option();
                    // Each option carries the filter's title in its field member, with name and
                    // value taken from the reply.
                    option.field = title;
                    option.name = optionObject.optString("name");
                    option.value = optionObject.optString("value");

                    optionList.add(option);
                }
                searchFilter.options = optionList;
            }

            bigShelfContent.getFilterMap().put(field, searchFilter);

        }

    }


    private void parseSortItem(JSONObject content) throws JSONException {

        JSONArray item_sorter = content.optJSONArray("item_sorter");
        if (item_sorter != null) {
            int sorterLen = item_sorter.length();
            for (int i = 0; i < sorterLen; i++) {
                // A non-object sorter entry throws here, with the same outcome as a bad filter
                // option.
                JSONObject sorterObj = item_sorter.getJSONObject(i);
                SortItem sortItem = new SortItem();
                sortItem.setIs_default(sorterObj.optString("is_default"));
                String order = sorterObj.optString("order");
                if (!TextUtils.isEmpty(order)) {
                    // order lists the allowed directions separated by commas, so "asc,desc"
                    // enables both and "desc" only descending. Parts are matched exactly, so "asc,
                    // desc" enables only ascending.
                    String[] ss = order.split(",");
                    for (int k = 0; k < ss.length; k++) {
                        if (ss[k].equals("asc")) {
                            sortItem.setSupportAsc(true);
                        } else if (ss[k].equals("desc")) {
                            sortItem.setSupportDesc(true);

                        }
                    }

                }
                sortItem.setTitle(sorterObj.optString("title"));
                // The sort item's value is the reply's field name.
                sortItem.setValue(sorterObj.optString("field"));
                // Appended to the BigShelfContent newly created in parseBigShelf, so sort items do
                // not pile up across replies.
                bigShelfContent.getSortItems().add(sortItem);

            }


        }

    }


}
