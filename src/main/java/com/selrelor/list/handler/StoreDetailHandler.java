/*
 * Parses a store detail response from its "data" object into fields for the page. These include
 * store scalars, images picked by screen width, license and penalty texts, tabs, favourite info,
 * share entries, default search parameters, sort options, five named filters and activities. parse
 * does every step in a fixed order inside one try block that catches Exception. If a step fails,
 * the fields set before it remain, and every later field keeps its prior value.
 */
package com.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.model.DefaultSearch;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.model.SortItem;
import com.selrelor.list.shop.model.ActivityItem;
import com.selrelor.list.shop.model.TabInfo;
import com.selrelor.share.entity.ShareInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailHandler extends BaseJsonData {

    public String store_title;// 标题
    public String store_id;
    public long server_time;
    public String head_image;// 头图
    public String logo_url;// LOGO
    public String authorization;// 授权证书地址
    public String businessLicense;// 营业执照文本
    public String businessLicenseUrl;// 营业执照地址
    public String administrative; // 行政处罚文本
    public String administrativeUrl;//行政处罚地址

    /**
     * Only ever appended to. Calling parse twice on one instance adds the tabs again.
     */
    public List<TabInfo> tabInfoList = new ArrayList<>();// Tab集合
    public String is_show, count, is_fav;// 收藏属性

    /**
     * Keyed by filter title. The LinkedHashMap keeps insertion order, which follows the series,
     * category, function, brand, price calls. A repeated title replaces the value but keeps its
     * first position.
     */
    public Map<String, SearchFilter> filterMap = new LinkedHashMap<>();

    public DefaultSearch defaultSearch = new DefaultSearch();

    public List<SortItem> sortItems = new ArrayList<>();

    /**
     * parse replaces this list with parseActivityList's result. That result is null when
     * "activity_list" is missing or empty.
     */
    public List<ActivityItem> mActivityItemList = new ArrayList<>();

    /**
     * parse replaces this list with parseShareInfo's result, which can be null, so the empty
     * initial list does not survive.
     */
    public List<ShareInfo> shareInfoList = new ArrayList<>();

    public int is_show_view = 0;

    /**
     * optInt gives 0 when "is_cash" is absent. So -1 remains only when there is no "data" object
     * or parsing never reaches this line.
     */
    public int is_cash = -1;

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            try {
                JSONObject dataObject = object.optJSONObject("data");
                if (dataObject != null) {
                    store_title = dataObject.optString("store_title");
                    store_id = dataObject.optString("store_id");
                    server_time = dataObject.optLong("server_time");
                    is_cash = dataObject.optInt("is_cash");
                    is_show_view = dataObject.optInt("is_show_view");
                    JSONObject headImageObj = dataObject.optJSONObject("head_image");
                    if (headImageObj != null) {
                        // The value IconSizeUtils.findClosestSize returns for this object and the
                        // screen width, turned into a string, is used as the key. optString yields
                        // "" when no such key exists.
                        head_image = headImageObj.optString("" + IconSizeUtils.findClosestSize(headImageObj, ScreenUtils.getScreenWidth()));
                    }
                    JSONObject logoObj = dataObject.optJSONObject("logo_url");
                    if (logoObj != null) {
                        logo_url = logoObj.optString("" + IconSizeUtils.findClosestSize(logoObj, ScreenUtils.getScreenWidth()));
                    }
                    JSONObject authorizationObj = dataObject.optJSONObject("authorization");
                    if (authorizationObj != null) {
                        authorization = authorizationObj.optString(String.valueOf(IconSizeUtils.findClosestSize(authorizationObj, ScreenUtils
                                .getScreenWidth())));
                    }
                    // Text and URL come from the same nested object. If that object is absent,
                    // both fields stay null, not "".
                    JSONObject businessObj = dataObject.optJSONObject("business_license");
                    if (businessObj != null) {
                        businessLicense = businessObj.optString("businessLicense_text");
                        businessLicenseUrl = businessObj.optString("businessLicense_url");
                    }
                    JSONObject administrativeObj = dataObject.optJSONObject("administrative");
                    if (administrativeObj != null) {
                        administrative = administrativeObj.optString("administrative_text");
                        administrativeUrl = administrativeObj.optString("administrative_url");
                    }
                    JSONArray tabObj = dataObject.optJSONArray("tab_list");// TAB集合
                    if (tabObj != null && tabObj.length() > 0) {
                        for (int i = 0; i < tabObj.length(); i++) {
                            // A non-object entry makes getJSONObject throw. The outer catch then
                            // skips fav, share, search, sort, filter and activity parsing.
                            JSONObject mTabObj = tabObj.getJSONObject(i);
                            if (mTabObj != null) {
                                TabInfo mTabInfo = new TabInfo();
                                mTabInfo.setName(mTabObj.optString("name"));
                                mTabInfo.setUrl(mTabObj.optString("url"));
                                mTabInfo.setTabName(mTabObj.optString("tab_name"));
                                mTabInfo.setPageLabel(mTabObj.optString("page_label"));
                                tabInfoList.add(mTabInfo);
                            }
                        }
                    }

                    // is_show,count,is_fav
                    JSONObject mFavObj = dataObject.optJSONObject("fav");
                    if (mFavObj != null) {
                        is_show = mFavObj.optString("is_show");
                        count = mFavObj.optString("count");
                        is_fav = mFavObj.optString("is_fav");
                    }
                    // Share info is parsed before the search helpers. A failing share entry
                    // therefore also leaves the sort items, filters and activities unparsed.
                    shareInfoList = parseShareInfo(dataObject
                            .optJSONArray("share_info"));
                    parseDefaultSearch(dataObject);
                    // parseSortItem and parseSearchFilter can throw JSONException. This caps how
                    // far parse gets, so their order sets which later fields stay empty.
                    parseSortItem(dataObject);
                    // Each call reads a different child of "item_filter" and adds at most one
                    // entry to filterMap.
                    parseSearchFilter(dataObject, "series_info");
                    parseSearchFilter(dataObject, "category_info");
                    parseSearchFilter(dataObject, "function_info");
                    parseSearchFilter(dataObject, "brand_info");
                    parseSearchFilter(dataObject, "price_info");

                    // 解析活动列表
                    mActivityItemList = parseActivityList(dataObject
                            .optJSONArray("activity_list"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies every key of "item_search" into the default search params. optString turns non-string
     * values into text, so a numeric 20 is stored as "20".
     */
    private void parseDefaultSearch(JSONObject object) {
        JSONObject defaultSearchObj = object.optJSONObject("item_search");
        if (defaultSearchObj != null) {
            Iterator<String> iterator = defaultSearchObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = defaultSearchObj.optString(key);
                defaultSearch.getDefaultSearchParams().put(key, value);
            }
        }
    }

    /**
     * Adds nothing when "item_filter" or the named child is missing or empty, or when the child
     * has no non-empty "title". A filter that has a title but no "options" array is still stored;
     * its options are just not set here.
     */
    private void parseSearchFilter(JSONObject dataObject, String filterName) throws JSONException {
        JSONObject filterObj = dataObject.optJSONObject("item_filter");
        if (filterObj != null) {
            JSONObject filterItemObj = filterObj.optJSONObject(filterName);
            if (filterItemObj == null || filterItemObj.length() <= 0) {
                return;
            }
            String title = filterItemObj.optString("title");
            if (!TextUtils.isEmpty(title)) {
                SearchFilter searchFilter = new SearchFilter();
                String field = filterItemObj.optString("field");
                searchFilter.title = title;
                searchFilter.field = field;
                JSONArray optionArr = filterItemObj.optJSONArray("options");
                if (optionArr != null) {
                    List<Option> options = new ArrayList<>();
                    int len = optionArr.length();
                    for (int i = 0; i < len; i++) {
                        // A non-object option entry throws JSONException. That exception ends this
                        // filter and propagates to parse's catch.
                        JSONObject optionObj = optionArr.getJSONObject(i);
                        Option option = new Option();
                        option.field = title;
                        option.name = optionObj.optString("name");
                        option.value = optionObj.optString("value");
                        options.add(option);
                    }
                    // A synthetic "全部" option with value "-1" goes to index 0. Server options
                    // shift up by one: two server options give a list of three, with the first
                    // server option at index 1.
                    Option allOption = new Option();
                    allOption.name = "全部";
                    allOption.value = "-1";
                    options.add(0, allOption);
                    searchFilter.options = options;
                }
                filterMap.put(title, searchFilter);
            }
        }
    }


    /**
     * Appends one SortItem per "item_sorter" entry. A non-object entry throws JSONException out to
     * parse.
     */
    private void parseSortItem(JSONObject dataObject) throws JSONException {
        JSONArray sortArr = dataObject.optJSONArray("item_sorter");
        if (sortArr != null) {
            int len = sortArr.length();
            for (int i = 0; i < len; i++) {
                JSONObject sortObj = sortArr.getJSONObject(i);
                SortItem sortItem = new SortItem();
                sortItem.setIs_default(sortObj.optString("is_default"));
                String order = sortObj.optString("order");
                if (!TextUtils.isEmpty(order)) {
                    // "order" is a comma-separated list matched token by token. "asc,desc" enables
                    // both directions, while a padded token such as " desc" matches neither.
                    String[] ss = order.split(",");
                    for (int k = 0; k < ss.length; k++) {
                        if (ss[k].equals("asc")) {
                            sortItem.setSupportAsc(true);
                        } else if (ss[k].equals("desc")) {
                            sortItem.setSupportDesc(true);
                        }
                    }
                }
                sortItem.setTitle(sortObj.optString("title"));
                sortItem.setValue(sortObj.optString("value"));
                sortItems.add(sortItem);
            }
        }
    }


    /**
     * 分享信息
     */
    private List<ShareInfo> parseShareInfo(JSONArray shareArray)
            throws JSONException {
        // Null, not an empty list, when the array is missing or has no entries.
        List<ShareInfo> shareList = null;
        if (shareArray != null && shareArray.length() > 0) {
            shareList = new ArrayList<ShareInfo>();
            for (int i = 0; i < shareArray.length(); i++) {
                ShareInfo shareInfo = new ShareInfo();
                // optJSONObject returns null for a non-object entry. An empty ShareInfo is still
                // added, so list positions match array positions.
                JSONObject childObj = shareArray.optJSONObject(i);
                if (childObj != null) {
                    shareInfo.share_platform = childObj.optString("platform");
                    shareInfo.share_link = childObj.optString("link");
                    JSONObject image_urlObj = childObj
                            .optJSONObject("image_url_set");
                    if (image_urlObj != null) {
                        // The image URL sits one level deeper, under "image_url_set.url". That
                        // inner object is size-keyed like the head image.
                        JSONObject urlObj = image_urlObj.optJSONObject("url");
                        if (urlObj != null) {
                            shareInfo.share_image_url_set = urlObj
                                    .optString(String.valueOf(IconSizeUtils.findClosestSize(urlObj, ScreenUtils.getScreenWidth())));
                        }
                    }
                    shareInfo.share_title = childObj.optString("title");
                    shareInfo.share_text = childObj.optString("text");
                }
                shareList.add(shareInfo);
            }
        }
        return shareList;
    }

    /**
     * 活动列表
     */
    private List<ActivityItem> parseActivityList(JSONArray mActivityListArray) {
        // This local shadows the field of the same name. parse assigns the returned list to the
        // field.
        List<ActivityItem> mActivityItemList = null;
        if (mActivityListArray != null && mActivityListArray.length() > 0) {
            mActivityItemList = new ArrayList<>();
            for (int i = 0; i < mActivityListArray.length(); i++) {
                ActivityItem mActivityItem = new ActivityItem();
                // As with share info, a non-object entry still adds an empty ActivityItem, which
                // keeps indices aligned with the array.
                JSONObject itemObj = mActivityListArray.optJSONObject(i);
                if (itemObj != null) {
                    mActivityItem.setTitle(itemObj.optString("title"));
                    mActivityItem.setStart_time(itemObj.optString("start_time"));

                    mActivityItem.setEnd_time(itemObj.optString("end_time"));
                    mActivityItem.setUrl(itemObj.optString("url"));
                    mActivityItem.setIs_start(itemObj.optString("is_start"));
                    JSONObject tagObj = itemObj.optJSONObject("tag");
                    // The tag's "text" becomes the tag name and its "rgb" string becomes the
                    // background colour. Both are left unset when "tag" is absent.
                    if (tagObj != null) {
                        mActivityItem.setTag_name(tagObj.optString("text"));
                        mActivityItem.setTag_bg_color(tagObj.optString("rgb"));
                    }

                    JSONObject image_urlObj = itemObj.optJSONObject("image_url_set");
                    if (image_urlObj != null) {
                        // The "main" and "brand" images are each chosen independently by screen
                        // width. Either one may be missing without affecting the other.
                        JSONObject urlObjMain = image_urlObj.optJSONObject("main");
                        if (urlObjMain != null) {
                            mActivityItem.setImgUrl(urlObjMain
                                    .optString(String.valueOf(IconSizeUtils.findClosestSize(urlObjMain, ScreenUtils.getScreenWidth()))));
                        }
                        JSONObject urlObjBrand = image_urlObj.optJSONObject("brand");
                        if (urlObjBrand != null) {
                            mActivityItem.setBrandUrlImg(urlObjBrand
                                    .optString(String.valueOf(IconSizeUtils.findClosestSize(urlObjBrand, ScreenUtils.getScreenWidth()))));
                        }
                    }
                }
                mActivityItemList.add(mActivityItem);
            }
        }
        return mActivityItemList;
    }
}
