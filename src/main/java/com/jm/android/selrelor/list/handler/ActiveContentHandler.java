/*
 * Parses one module's content response. The "model_type" string under "data" picks which part of
 * "content" is read, and each branch fills only its own field, so after a call only the getter
 * matching getModelType() holds fresh data. A "bigShelf" response first builds the shelf header
 * (paging, filters, sorters) and then reuses the normal-shelf path to turn "item_list_component"
 * into ProductItem2 rows. That order matters, because the header's list type decides where each
 * row is placed. setPageId and setShelf_type must be called before parse for their values to reach
 * the built rows.
 */
package com.jm.android.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.CommonProductParser;
import com.jm.android.selrelor.list.active.data.BigShelfContent;
import com.jm.android.selrelor.list.active.data.LiveContent;
import com.jm.android.selrelor.list.active.data.NormalShelfContent;
import com.jm.android.selrelor.list.active.data.PriceFilter;
import com.jm.android.selrelor.list.active.data.ProductItem2;
import com.jm.android.selrelor.list.model.ModuleItemData;
import com.jm.android.selrelor.list.model.ModuleItemParser;
import com.jm.android.selrelor.pojo.Option;
import com.jm.android.selrelor.pojo.SearchFilter;
import com.jm.android.selrelor.pojo.SortItem;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.ImageKeyUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//返回商品列表
public class ActiveContentHandler extends BaseJsonData {

    /**
     * Filled only for the "live" model type; otherwise it keeps its previous value, which is null
     * until a live response is parsed.
     */
    private LiveContent liveContent;
    /**
     * Ids from the "soldout" array of a "hot" response; null until such an array has been seen.
     */
    private List<String> soldoutIdList;
    /**
     * Rows built by parseShelvesContent. Each shelf parse replaces the list with a new one, so
     * rows never pile up across calls.
     */
    private List<ProductItem2> shelvesModelInfoList;
    /**
     * Set from "model_type" before the content is checked, so it reports the response's type even
     * when nothing else gets parsed.
     */
    private String modelType = "";
    /**
     * Header built for "bigShelf" responses. Its list type also decides the row place chosen in
     * parseShelvesContent.
     */
    private BigShelfContent bigShelfContent;
    /**
     * Copied into every built row and into the big shelf header, so the caller has to set it
     * before parse.
     */
    private String pageId;

    /**
     * Shelf type stamped on each NormalShelfContent row; parseBigShelf overwrites it with
     * "square_image".
     */
    private String shelf_type;
    private String list_type;
    private CommonProductParser productParser = new CommonProductParser();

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

    public void setShelf_type(String shelf_type) {
        this.shelf_type = shelf_type;
    }

    public List<ProductItem2> getShelvesModelInfoList() {
        return shelvesModelInfoList;
    }

    public String getModelType() {
        return modelType;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        String type = "";
        if (json != null) {
            try {
                JSONObject dataObj = json.optJSONObject("data");
                if (dataObj != null) {
                    type = dataObj.optString("model_type");
                    modelType = type;
                    JSONObject contentObj = dataObj.optJSONObject("content");
                    // An empty type or a missing content object ends the parse here, after
                    // modelType has already been recorded.
                    if (TextUtils.isEmpty(type) || contentObj == null) {
                        return;
                    }
                    switch (type) {
                        case "live":
                            parseLiveContent(contentObj);
                            break;
                        case "hot":
                            parseHotContent(contentObj);
                            break;
                        case "normalShelf":
                            // -1 means no page offset; parseShelvesContent turns it into 0, so
                            // item indexes start at zero.
                            parseShelvesContent(contentObj, -1);
                            break;
                        // "doubleShelfPlace" and any unknown type leave every content field
                        // untouched.
                        case "doubleShelfPlace":
                            break;
                        case "bigShelf":
                            parseBigShelf(contentObj);
                            break;
                        default:
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a fresh LiveContent that is marked loaded and copies each field as a string.
     * optString yields an empty string for an absent key, so missing fields become "" rather than
     * null.
     */
    private void parseLiveContent(JSONObject json) {
        liveContent = new LiveContent();
        liveContent.setLoaded(true);
        liveContent.setUid(json.optString("uid"));
        liveContent.setNickname(json.optString("nickname"));
        liveContent.setAvatarSmall(json.optString("avatar_small"));
        liveContent.setPersonalCenterLink(json.optString("personalCenterLink"));
        liveContent.setAuthDescription(json.optString("authDescription"));
        liveContent.setSignature(json.optString("signature"));
        liveContent.setRoomTitle(json.optString("roomTitle"));
        liveContent.setLiveLink(json.optString("liveLink"));
        liveContent.setIsLiveNow(json.optString("isLiveNow"));
        liveContent.setIsAttention(json.optString("isAttention"));
        liveContent.setHotValue(json.optString("hotValue"));
        liveContent.setOnlineCount(json.optString("onlineCount"));
        liveContent.setDefaultImg(json.optString("defaultImg"));
        liveContent.setDefaultTitle(json.optString("defaultTitle"));
        liveContent.setLiveJoinFrom(json.optString("live_join_from"));
        liveContent.setPipJoinFrom(json.optString("pip_join_from"));
        JSONObject vipLogoObj = json.optJSONObject("vipLogo");
        if (vipLogoObj != null) {
            // The cover objects are passed with the screen width to ImageKeyUtils.findClosestKey,
            // and the key it returns, turned into a string, selects which value is used as the
            // link.
            String vipLogoLink = vipLogoObj.optString(String.valueOf(ImageKeyUtils.findClosestKey(vipLogoObj, DensityUtil2.getScreenWidth())));
            liveContent.setVipLogo(vipLogoLink);
        }

        JSONObject roomCoverObj = json.optJSONObject("roomCover");
        if (roomCoverObj != null) {
            String roomCoverLink = roomCoverObj.optString(String.valueOf(ImageKeyUtils.findClosestKey(roomCoverObj, DensityUtil2.getScreenWidth())));
            liveContent.setRoomCover(roomCoverLink);
        }

    }

    private void parseHotContent(JSONObject json) {
        // Only the "soldout" array is read; when it is absent the previous soldoutIdList is kept.
        final JSONArray jsonArray = json.optJSONArray("soldout");
        if (jsonArray == null) {
            return;
        }
        soldoutIdList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optString stores every entry as text, so numeric ids are kept in string form.
            soldoutIdList.add(jsonArray.optString(i));
        }
    }


    /**
     * begin is the absolute position of the first row in the whole list and goes into
     * ModuleItemData.index, while j counts rows within this page. Example: begin 40 with three
     * items gives item-data indexes 40, 41, 42 and ProductItem2 indexes 0, 1, 2.
     */
    private void parseShelvesContent(JSONObject json, int begin) throws JSONException {
        shelvesModelInfoList = new ArrayList<>();
        //过滤icon
        Map<String, String> iconMap = new HashMap<>();
        // The "act_icon_map" object is copied into a plain map, dropping entries whose key or
        // value is empty, and the map is handed to ModuleItemParser for every item.
        JSONObject iconMapJsonObj = json.optJSONObject("act_icon_map");
        if (iconMapJsonObj != null) {
            JSONArray jsonArray = iconMapJsonObj.names();
            if (jsonArray != null && jsonArray.length() > 0) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    String key = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(key)) {
                        String v = iconMapJsonObj.optString(key);
                        if (!TextUtils.isEmpty(v)) {
                            iconMap.put(key, v);
                        }
                    }
                }
            }
        }
        JSONArray contentArray = json.optJSONArray("item_list_component");
        if (contentArray != null) {
            ModuleItemParser parser = new ModuleItemParser();
            parser.setIconMap(iconMap);
            if (begin == -1) {
                begin = 0;
            }
            for (int i = 0, j = 0; i < contentArray.length(); i++) {
                JSONObject obj = contentArray.optJSONObject(i);
                // Null entries are skipped without advancing begin or j, so both counters count
                // only the items actually parsed.
                if (obj != null) {

                    ModuleItemData res = parser.parseItem(obj);
                    res.index = begin;

                    NormalShelfContent content = new NormalShelfContent();
                    content.setItemData(res);
                    content.setShelfType(shelf_type);

                    ProductItem2 item = new ProductItem2();
                    item.setPageId(pageId);

                    // Rows default to the double column and switch to single only when
                    // bigShelfContent exists with list type "single". Plain normal-shelf rows
                    // therefore stay double unless an earlier big-shelf parse on this same handler
                    // left a single list type.
                    String place = "doubleShelfPlace";
                    if (bigShelfContent != null && TextUtils.equals(bigShelfContent.getListType(), "single")) {
                        place = "singleShelfPlace";
                    }
                    item.setModelType(place);
                    item.setContent(content);
                    item.setIndex(j++);

                    begin++;
                    shelvesModelInfoList.add(item);
                }
            }
        }
    }

    /**
     * Builds the big shelf header from the top-level paging fields, which optInt reads as 0 when
     * absent. It then reads the filters, the sorters and finally the rows, in that order.
     */
    private void parseBigShelf(JSONObject jsonObject) {

        // Fixed shelf type for big shelves. Writing the field here also makes parseShelvesContent
        // stamp it on every row.
        shelf_type = "square_image";

        //大货架
        bigShelfContent = new BigShelfContent();
        bigShelfContent.setPageId(pageId);
        bigShelfContent.setPage(jsonObject.optInt("page"));
        bigShelfContent.setPageCount(jsonObject.optInt("page_count"));
        bigShelfContent.setItemPerPage(jsonObject.optInt("item_per_page"));
        bigShelfContent.setItemCount(jsonObject.optInt("item_count"));
        bigShelfContent.setPageKey(jsonObject.optString("page_key"));
        bigShelfContent.setShelfType(shelf_type);
        bigShelfContent.setListType(jsonObject.optString("list_type"));
        try {
            JSONArray itemArray = jsonObject.optJSONArray("item_filter");
            int length = 0;
            if (itemArray != null) {
                length = itemArray.length();
            }

            for (int i = 0; i < length; i++) {
                JSONObject itemObj = itemArray.optJSONObject(i);
                if (itemObj != null) {
                    //筛选
                    String field = itemObj.optString("field");
                    // Any filter whose field contains "price" fills the header's single
                    // PriceFilter, and only the first option's max_price and min_price are read. A
                    // later price entry overwrites an earlier one; every other filter goes to
                    // parseSearchFilter.
                    if (field.contains("price")) {
                        String title = itemObj.optString("title");
                        PriceFilter priceFilter = bigShelfContent.getPriceFilter();
                        priceFilter.title = title;
                        priceFilter.field = field;

                        JSONArray optionsArray = itemObj.optJSONArray("options");
                        if (optionsArray != null) {
                            JSONObject oj = optionsArray.optJSONObject(0);
                            if (oj != null) {
                                priceFilter.maxPrice = oj.optInt("max_price");
                                priceFilter.minPrice = oj.optInt("min_price");
                            }
                        }
                    } else {
                        parseSearchFilter(itemObj);
                    }
                }
            }
            parseSortItem(jsonObject);

            // page is 1-based. For example, page 3 with 20 per page gives begin 40. A missing page
            // reads as 0 and gives begin -1, which is treated as no offset.
            int begin = bigShelfContent.getPage() > 0 ? (bigShelfContent.getPage() - 1) * bigShelfContent.getItemPerPage() : -1;
            parseShelvesContent(jsonObject, begin);
        } catch (JSONException e) {
            // A JSON error from a filter, sorter or row stops the remaining steps, but header
            // fields already set are kept.
            e.printStackTrace();
        }
    }

    /**
     * 解析筛选数据
     */
    private void parseSearchFilter(JSONObject obj) throws JSONException {
        // Builds a SearchFilter and stores it under its field, so a second filter with the same
        // field replaces the first. Each Option repeats the filter's title. getJSONObject throws
        // on a non-object option, which abandons this filter and the rest of parseBigShelf.
        if (obj != null) {
            String title = obj.optString("title");
            String field = obj.optString("field");

            SearchFilter sf = new SearchFilter();
            sf.title = title;
            sf.field = field;

            JSONArray array = obj.optJSONArray("options");
            if (array != null) {
                List<Option> list = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject opt = array.getJSONObject(i);
                    Option option = new Option();
                    option.title = title;
                    option.name = opt.optString("name");
                    option.value = opt.optString("value");
                    list.add(option);
                }

                sf.options = list;
            }
            bigShelfContent.getSearchFilters().put(field, sf);
        }
    }

    /**
     * 解析排序数据
     */
    private void parseSortItem(JSONObject obj) throws JSONException {
        // Each "item_sorter" entry becomes a SortItem appended to the header, with "field" as its
        // value. "order" is a comma list in which "asc" and "desc" turn on the matching direction,
        // so "asc,desc" enables both and any other token is ignored.
        JSONArray array = obj.optJSONArray("item_sorter");
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject opt = array.getJSONObject(i);
                SortItem item = new SortItem();
                item.setIs_default(opt.optString("is_default"));

                String order = opt.optString("order");
                if (!TextUtils.isEmpty(order)) {
                    String[] orders = order.split(",");
                    for (int j = 0; j < orders.length; j++) {
                        if (orders[j].equals("asc")) {
                            item.setSupportAsc(true);
                        } else if (orders[j].equals("desc")) {
                            item.setSupportDesc(true);
                        }
                    }
                }
                item.setTitle(opt.optString("title"));
                item.setValue(opt.optString("field"));
                bigShelfContent.getSortItems().add(item);
            }
        }
    }
}
