/*
 * Turns a brand-activity detail reply into public fields for one page. Its "data" object supplies
 * plain activity fields, a shop card, shelf tabs, four filter groups, sort options, focus image
 * and text ads, extra brand info with a category map and share list, and the product list. Parsing
 * runs top to bottom inside one try block, so an exception at any step stops it there and leaves
 * every later field at its earlier value. Product items go to CommonProductParser, which appends
 * each one to popList in item order.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SorterTypeInfo;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.share.entity.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandDiscountDetailSpringHandler extends BaseJsonData {
    public static final String TAG = "BrandDiscountDetailSpringHandler";

    // data基本信息
    public String activityId = "";
    /**
     * Read with optInt, so it is 0 when the key is missing or not numeric.
     */
    public int is_wish;
    public String shopwindow_url;
    public String shopwindow_height;
    public String brand_id;
    public String pinlei_id;
    public String name;
    public String label = "";
    public String title = "";
    public String page_key;
    public String start_time = "";
    public String end_time = "";
    public String explain = "";
    /**
     * Paging values are kept as the server's text; a missing key gives "", so callers that convert
     * them to numbers must handle empty text.
     */
    public String page = "";
    public String pageCount = "";
    public String itemCount = "";
    public String item_per_page = "";// 每页显示条目数量

    public JSONObject focus;
    public JSONObject shelf_info;
    public String shelf_title;
    public JSONArray shelfArray;
    /**
     * Built only when shelf_list has at least one entry, otherwise it stays null.
     */
    public List<ShelfInfo> shelfList;

    public ProductInfoHandler2.ShopInfo shop_info = null;
    public JSONObject item_filter;

    // 筛选条件
    // 品牌
    public String filterBrandTitle;
    /**
     * Each of the four filter lists stays null unless its group's options array has entries.
     */
    public List<FilterInfo> filterBrandList;
    // 功效
    public String filterEffectTitle;
    public List<FilterInfo> filterEffectList;
    // 品类
    public String filterCategoryTitle;
    public List<FilterInfo> filterCategoryList;
    // 价格区间
    public String filterPriceTitle;
    public List<FilterInfo> filterPriceList;

    // 排序数据
    public ArrayList<SorterTypeInfo> sortItems = new ArrayList<SorterTypeInfo>();

    public JSONArray itemArray;

    public JSONObject ext_info;
    public ExtInfo mExtInfo;
    public List<ShareInfo> shareList;
    /**
     * Filled from item_filter.category_ids as the very last step of parse.
     */
    public List<String> categoryIdFilterList;

    public String imageAdUrl;// 焦点图URL
    public String imageGoUrl;// 焦点图跳转URL
    public String textAdContent;// 焦点文字
    public String textAdGoUrl;// 焦点文字跳转URL
    public JumpableImage focusImage;
    public JumpableImage focusText;

    public ShareInfo mShareInfo;

    /**
     * One parser serves every item of a parse; each call appends what it builds to the popList
     * passed in.
     */
    private CommonProductParser productParser = new CommonProductParser();

    /**
     * Null when item_list is missing or empty; otherwise a fresh list is made on each parse.
     */
    public List<ActiveDealsEntity> popList;

    @Override
    public void parse(JSONObject jsonObject) {
        // super.parse runs before the null check below, so the base class also receives null
        // input.
        super.parse(jsonObject);
        if (jsonObject == null) {
            return;
        }
        try {
            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
            // Without a data object nothing below runs and every field keeps its prior value.
            if (jsonObjectData == null) {
                return;
            }
            // optString returns "" for a missing key, so these strings are not null once read.
            activityId = jsonObjectData.optString("activity_id");
            is_wish = jsonObjectData.optInt("is_wish");
            shopwindow_url = jsonObjectData.optString("shopwindow_url");
            shopwindow_height = jsonObjectData.optString("shopwindow_height");
            brand_id = jsonObjectData.optString("brand_id");
            pinlei_id = jsonObjectData.optString("pinlei_id");
            name = jsonObjectData.optString("name");
            label = jsonObjectData.optString("label");
            title = jsonObjectData.optString("title");
            page_key = jsonObjectData.optString("page_key");
            start_time = jsonObjectData.optString("start_time");
            end_time = jsonObjectData.optString("end_time");
            explain = jsonObjectData.optString("explain");
            page = jsonObjectData.optString("page");
            pageCount = jsonObjectData.optString("page_count");
            itemCount = jsonObjectData.optString("item_count");
            item_per_page = jsonObjectData.optString("item_per_page");
            focus = jsonObjectData.optJSONObject("focus");
            shelf_info = jsonObjectData.optJSONObject("shelf_info");
            // The local shop_info shadows the field; this.shop_info is created only when the reply
            // has a shop_info object and stays null otherwise.
            JSONObject shop_info = jsonObjectData.optJSONObject("shop_info");
            if (shop_info != null) {
                this.shop_info = new ProductInfoHandler2.ShopInfo();
                this.shop_info.storeContent = shop_info.optString("shop_des_text");
                this.shop_info.storeTitle = shop_info.optString("shop_name");
                this.shop_info.shopUrl = shop_info.optString("shop_url");
                this.shop_info.shopUrlText = shop_info.optString("shop_url_text");
                JSONObject shoplogoobj = shop_info.optJSONObject("shop_logo");
                if (shoplogoobj != null) {
                    // findClosestSize picks one size key of the logo set against the screen width,
                    // and the URL stored under that key, written as a decimal string, becomes the
                    // logo.
                    int size2 = BitmapUtils.findClosestSize(shoplogoobj, DensityUtils.getScreenWidth());
                    this.shop_info.logoUrl = shoplogoobj.optString(String.valueOf(size2));
                }
                // Each object entry of shop_des becomes one ShopDes appended in array order;
                // entries that are not objects are skipped.
                JSONArray shop_des = shop_info.optJSONArray("shop_des");
                if (shop_des != null && shop_des.length() > 0) {
                    for (int k = 0; k < shop_des.length(); k++) {
                        JSONObject shopdesc_o = shop_des.optJSONObject(k);
                        if (shopdesc_o != null) {
                            ProductInfoHandler2.ShopInfo.ShopDes desc = new ProductInfoHandler2.ShopInfo.ShopDes();
                            desc.desText = shopdesc_o.optString("des_text");
                            desc.desColor = shopdesc_o.optString("des_color");
                            desc.desRating = shopdesc_o.optString("des_rating");
                            desc.desPercent = shopdesc_o.optString("des_percent");
                            desc.desPercentText = shopdesc_o.optString("des_percent_text");
                            desc.desColor = shopdesc_o.optString("des_color");
                            this.shop_info.shopDesList.add(desc);
                        }
                    }
                }
            }
            if (shelf_info != null) {
                shelf_title = shelf_info.optString("title");
                shelfArray = shelf_info.optJSONArray("shelf_list");
                if (shelfArray != null && shelfArray.length() > 0) {
                    shelfList = new ArrayList<ShelfInfo>();
                    for (int m = 0; m < shelfArray.length(); m++) {
                        // Entries that are not objects are skipped, so shelfList can be shorter
                        // than shelf_list.
                        JSONObject jsonObjectShelf = shelfArray.optJSONObject(m);
                        if (jsonObjectShelf != null) {
                            ShelfInfo shelfInfo = new ShelfInfo();
                            shelfInfo.shelf_id = jsonObjectShelf.optString("shelf_id");
                            shelfInfo.shelf_name = jsonObjectShelf.optString("name");
                            shelfList.add(shelfInfo);
                        }
                    }
                }
            }
            item_filter = jsonObjectData.optJSONObject("item_filter");

            if (item_filter != null) {
                JSONObject filterBrandInfoObj = item_filter.optJSONObject("brand_info");
                if (filterBrandInfoObj != null) {
                    filterBrandTitle = filterBrandInfoObj.optString("title");
                    // getJSONArray throws when options is missing or not an array; the exception
                    // reaches the outer catch, so the remaining filters, sorters, ads, ext info
                    // and products are not parsed.
                    JSONArray filterBrandArray = filterBrandInfoObj.getJSONArray("options");
                    if (filterBrandArray != null && filterBrandArray.length() > 0) {
                        filterBrandList = new ArrayList<FilterInfo>();
                        for (int i = 0; i < filterBrandArray.length(); i++) {
                            // getJSONObject and getString throw on an entry that is not an object
                            // or lacks value or name, which ends the whole parse the same way.
                            JSONObject filterObj = filterBrandArray.getJSONObject(i);
                            FilterInfo mFilterInfo = new FilterInfo();
                            mFilterInfo.value = filterObj.getString("value");
                            mFilterInfo.name = filterObj.getString("name");
                            filterBrandList.add(mFilterInfo);
                        }
                    }
                }
                JSONObject filterFunctionInfoObj = item_filter.optJSONObject("function_info");
                if (filterFunctionInfoObj != null) {
                    filterEffectTitle = filterFunctionInfoObj.optString("title");
                    // Same rule as the brand group: a missing options array or a bad entry ends
                    // the parse.
                    JSONArray filterFunctionArray = filterFunctionInfoObj.getJSONArray("options");
                    if (filterFunctionArray != null && filterFunctionArray.length() > 0) {
                        filterEffectList = new ArrayList<FilterInfo>();
                        for (int j = 0; j < filterFunctionArray.length(); j++) {
                            JSONObject filterObj = filterFunctionArray.getJSONObject(j);
                            FilterInfo mFilterInfo = new FilterInfo();
                            mFilterInfo.value = filterObj.getString("value");
                            mFilterInfo.name = filterObj.getString("name");
                            filterEffectList.add(mFilterInfo);
                        }
                    }
                }
                JSONObject filterCategoryInfoObj = item_filter.optJSONObject("category_info");
                if (filterCategoryInfoObj != null) {
                    filterCategoryTitle = filterCategoryInfoObj.optString("title");
                    // Same rule as the brand group: a missing options array or a bad entry ends
                    // the parse.
                    JSONArray filterCategoryArray = filterCategoryInfoObj.getJSONArray("options");
                    if (filterCategoryArray != null && filterCategoryArray.length() > 0) {
                        filterCategoryList = new ArrayList<FilterInfo>();
                        for (int k = 0; k < filterCategoryArray.length(); k++) {
                            JSONObject filterObj = filterCategoryArray.getJSONObject(k);
                            FilterInfo mFilterInfo = new FilterInfo();
                            mFilterInfo.value = filterObj.getString("value");
                            mFilterInfo.name = filterObj.getString("name");
                            filterCategoryList.add(mFilterInfo);
                        }
                    }
                }
                JSONObject filterPriceInfoObj = item_filter.optJSONObject("price_info");
                if (filterPriceInfoObj != null) {
                    filterPriceTitle = filterPriceInfoObj.optString("title");
                    // Same rule as the brand group: a missing options array or a bad entry ends
                    // the parse.
                    JSONArray filterPriceArray = filterPriceInfoObj.getJSONArray("options");
                    if (filterPriceArray != null && filterPriceArray.length() > 0) {
                        filterPriceList = new ArrayList<FilterInfo>();
                        for (int m = 0; m < filterPriceArray.length(); m++) {
                            JSONObject filterObj = filterPriceArray.getJSONObject(m);
                            FilterInfo mFilterInfo = new FilterInfo();
                            mFilterInfo.value = filterObj.getString("value");
                            mFilterInfo.name = filterObj.getString("name");
                            filterPriceList.add(mFilterInfo);
                        }
                    }
                }
            }
            JSONArray jsonSortArray = jsonObjectData.optJSONArray("item_sorter");
            if (null != jsonSortArray && jsonSortArray.length() > 0) {
                sortItems.clear();
                for (int i = 0; i < jsonSortArray.length(); i++) {
                    JSONObject jsonSortArrayItem = jsonSortArray.optJSONObject(i);
                    // Every sorter entry must be an object: otherwise optJSONObject gives null,
                    // the call on it throws and the parse ends. isDefault is passed on as the
                    // server's text.
                    SorterTypeInfo sortEntity = new SorterTypeInfo(jsonSortArrayItem.optString("title"), jsonSortArrayItem.optString("field"),
                            jsonSortArrayItem.optString("order"), jsonSortArrayItem.optString("isDefault"));
                    sortItems.add(sortEntity);
                }
            }

            ext_info = jsonObjectData.optJSONObject("ext_info");
            // Only stored here; the products are parsed from it further down, after the ads and
            // ext_info.
            itemArray = jsonObjectData.optJSONArray("item_list");

            if (focus != null) {
                JSONObject imageAd = focus.optJSONObject("image_ad");
                if (imageAd != null) {
                    imageGoUrl = imageAd.optString("url");
                    JSONObject imgObj = imageAd.optJSONObject("image_url_set");
                    if (imgObj != null) {
                        // Same size choice as the shop logo: the screen width selects a key of
                        // image_url_set and its URL becomes imageAdUrl.
                        int size = BitmapUtils.findClosestSize(imgObj, DensityUtils.getScreenWidth());
                        imageAdUrl = imgObj.optString(String.valueOf(size));
                    }
                    // The image ad becomes a JumpableImage only when a picture URL was found; with
                    // a jump url it is typed IMG_URL, without one IMG. Example: a picture with url
                    // "" gives type IMG and an empty url.
                    if (!TextUtils.isEmpty(imageAdUrl)) {
                        focusImage = new JumpableImage();
                        if (!TextUtils.isEmpty(imageGoUrl)) {
                            focusImage.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
                        } else {
                            focusImage.setType(JumpableImage.JUMP_TYPE.IMG.getTypeText());
                        }
                        focusImage.url = imageGoUrl;
                        focusImage.img = imageAdUrl;
                    }
                }
                JSONObject textAd = focus.optJSONObject("text_ad");
                if (textAd != null) {
                    textAdContent = textAd.optString("content");
                    textAdGoUrl = textAd.optString("url");
                    // The text ad is built only for non-empty content: WORDS_URL when it has a
                    // url, TEXT otherwise, with the words kept in description.
                    if (!TextUtils.isEmpty(textAdContent)) {
                        focusText = new JumpableImage();
                        if (!TextUtils.isEmpty(textAdGoUrl)) {
                            focusText.setType(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText());
                        } else {
                            focusText.setType(JumpableImage.JUMP_TYPE.TEXT.getTypeText());
                        }
                        focusText.url = textAdGoUrl;
                        focusText.description = textAdContent;
                    }
                }
            }

            if (ext_info != null) {
                // mExtInfo exists whenever ext_info does, even if its sub-objects are missing;
                // absent values stay "" and categoryInfoMap stays null.
                mExtInfo = new ExtInfo();
                JSONObject brandInfoObj = ext_info.optJSONObject("brand_info");
                if (brandInfoObj != null) {
                    mExtInfo.brand_id = brandInfoObj.optString("brand_id");
                    mExtInfo.brand_logo = brandInfoObj.optString("brand_logo");
                }
                mExtInfo.description = ext_info.optString("description");
                mExtInfo.main_push = ext_info.optString("main_push");

                JSONArray category_info = ext_info.optJSONArray("category_info");
                if (category_info != null && category_info.length() > 0) {
                    // Maps category_id to name; a repeated id keeps the later name, e.g. entries
                    // (1, A) then (1, B) give {1=B}, and an entry without category_id is stored
                    // under "".
                    mExtInfo.categoryInfoMap = new HashMap<String, String>();
                    for (int i = 0; i < category_info.length(); i++) {
                        JSONObject categoryObj = category_info.optJSONObject(i);
                        if (categoryObj != null) {
                            String category_id = categoryObj.optString("category_id");
                            String name = categoryObj.optString("name");
                            mExtInfo.categoryInfoMap.put(category_id, name);
                        }
                    }
                }

                // Set only inside this branch, so without ext_info shareList keeps any earlier
                // value.
                shareList = CommonShareParser.parseShareList(ext_info.optJSONArray("share_info"));

                JSONObject styleInfoObj = ext_info.optJSONObject("style_info");
                if (styleInfoObj != null) {
                    mExtInfo.show_columns = styleInfoObj.optString("show_columns");
                }
            }

            // Items are handled in array order; entries that are not objects are skipped.
            if (itemArray != null && itemArray.length() > 0) {
                popList = new ArrayList<ActiveDealsEntity>();
                for (int l = 0; l < itemArray.length(); l++) {
                    ActiveDealsEntity deals = new ActiveDealsEntity();
                    JSONObject dealObj = itemArray.optJSONObject(l);
                    if (dealObj != null) {
                        String type = dealObj.optString("type");
                        if (type != null) {
                            // Any type containing "global" goes to parserGlobal and everything
                            // else to parserSelrelor. Both append to popList in item order.
                            if (type.contains("global")) {
                                productParser.parserGlobal(popList, dealObj, type, null);
                            } else {
                                productParser.parserSelrelor(popList, dealObj, type, null);
                            }
                        } else {
                            productParser.parserSelrelor(popList, dealObj, type, null);
                        }
                    }
                }
            }
            if (popList != null && popList.size() > 0) {
            }

            if (item_filter != null) {
                // Read after the products, so any exception earlier in parse leaves this list
                // unset; ids are added as text in array order.
                JSONArray categoryIdArray = item_filter.optJSONArray("category_ids");
                if (categoryIdArray != null && categoryIdArray.length() > 0) {
                    categoryIdFilterList = new ArrayList<String>();
                    for (int i = 0; i < categoryIdArray.length(); i++) {
                        categoryIdFilterList.add(categoryIdArray.getString(i));
                    }
                }
            }

        } catch (Exception e) {
            // Every exception above lands here, is printed and logged, and is not rethrown, so
            // callers get a partly filled handler rather than an error.
            e.printStackTrace();
            LogManager.getInstance().logVerbose(TAG, "pop列表数据解析出错");
        }
    }

    /**
     * Extra activity info; a value absent from brand_info, style_info or ext_info reads as "".
     */
    public class ExtInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String brand_id = "";
        public String brand_logo = "";
        public String description = "";
        public String show_columns = "";
        public String main_push = "";
        public Map<String, String> categoryInfoMap = null;
    }

    /**
     * One shelf tab: id from shelf_id, label from name.
     */
    public class ShelfInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String shelf_id = "";
        public String shelf_name = "";
    }

    /**
     * One filter option, holding the option's value and name keys as given.
     */
    public class FilterInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String value = "";
        public String name = "";
    }
}
