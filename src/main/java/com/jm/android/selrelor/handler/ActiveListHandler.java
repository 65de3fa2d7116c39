/*
 * Parses an activity-list API response into public fields, live and shop details, banner ads,
 * filters, sorters, module items and a list of deals, then serves that deal list one page at a
 * time. parse reads almost everything from the "data" object; image dictionaries are resolved to
 * one URL with ImageKeyUtils.getSizeKey for the current screen width. Deals go through
 * CommonProductParser together with hashMapGoods, and getResponseData(page, rows, ...) later
 * slices the stored list by position, looking each entry up in hashMapGoods by item_id. Any
 * exception inside parse ends parsing, keeping whatever fields were already set.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.list.active.live.LiveContent;
import com.jm.android.selrelor.list.active.filter.FilterInfo;
import com.jm.android.selrelor.list.active.filter.FilterOption;
import com.jm.android.selrelor.list.model.ModuleItemData;
import com.jm.android.selrelor.list.model.ModuleItemParser;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ActivePageInfo;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.ShareInfo;
import com.jm.android.selrelor.pojo.SorterTypeInfo;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.ImageKeyUtils;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.response.ResponseData;
import com.jm.android.jumeisdk.handler.ApiFailure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class parse runs first in parse, before any of this class's own reading; the public
 * fields are read directly by callers after parsing.
 */
public class ActiveListHandler extends ApiFailure {

    private final String TAG = ActiveListHandler.class.getSimpleName();
    public String create_from;
    public String activity_id;
    public String type;
    public String label;
    public String title;
    public String page_key;
    public String shopwindow_url;
    public int is_wish;
    public String shopwindow_height;
    public String brand_id;
    public String pinlei_id;
    public String name;
    public String brand_logo;
    public String shelf_show_type;
    public String shelf_title;
    public List<ShelfInfo> shelfList;
    public List<String> functionIdList;
    public List<String> categoryIdList;
    public List<String> brandIdList;
    public String content_top;
    public String sale_promotion_word;
    public String start_time;
    public String end_time;
    public String current_time;
    public String page = "";
    public String pageCount = "";
    public List<ShareInfo> shareList;
    /**
     * Icon URLs keyed by name, filled from act_icon_map in parse or through addActIcon; parse
     * hands this same map to ModuleItemParser, so icons must be collected before module items are
     * parsed.
     */
    private Map<String, String> actIconMap = new HashMap<String, String>();
    /**
     * Module items from item_list_component, appended through addItem; parse never clears this
     * list, so parsing twice on one handler accumulates items.
     */
    private List<ModuleItemData> items = new ArrayList<ModuleItemData>();
    public int itemCount = 0;
    /**
     * Holds the full deal list and its page info built at the end of parse; getResponseData(page,
     * rows, ...) reads it as the source for every page.
     */
    private ResponseData responseData = new ResponseData();
    /**
     * Replaced on each paged getResponseData call with a new ResponseData for the requested slice.
     */
    private ResponseData responseCurData = new ResponseData();
    /**
     * Deal entities keyed by id, passed to the product parser on every deal; the paged
     * getResponseData looks entries up here by item_id, and parse never clears it.
     */
    private Map<String, ActiveDealsEntity> hashMapGoods = new HashMap<String, ActiveDealsEntity>();
    public ArrayList<SorterTypeInfo> sortItems = new ArrayList<SorterTypeInfo>();
    public List<ActiveDealsEntity> dealsList;
    // 商品单独解析
    private CommonProductParser productParser = new CommonProductParser();
    /**
     * Scratch list rebuilt on every paged request with the item ids in deal-list order, so a
     * position can be mapped to an id and then to an entity.
     */
    private List<String> listSort = new ArrayList<String>();

    public ExtInfo mExtInfo;

    /**
     * Keeps insertion order, so filters appear in the order parse asks for them: brand, category,
     * function, price. Keys are filter titles, so two filters with the same title keep only the
     * later one.
     */
    public Map<String, FilterInfo> filterMap = new LinkedHashMap<String, FilterInfo>();

    /**
     * 商铺信息
     */
    public ProductInfoHandler2.ShopInfo shop_info = null;
    private LiveContent liveContent = new LiveContent();

    public ActiveListHandler() {
        if (productParser == null) {
            productParser = new CommonProductParser();
        }
    }

    @Override
    public void parse(JSONObject data) {
        // The null check comes after the base parse, so a null response still reaches super.parse;
        // when data or its "data" object is missing or empty, every field keeps its previous
        // value.
        super.parse(data);
        if (data != null) {
            try {
                JSONObject dataObject = data.optJSONObject("data");
                if (dataObject == null || dataObject.length() == 0) return;
                create_from = dataObject.optString("create_from");

                activity_id = dataObject.optString("activity_id");
                type = dataObject.optString("type");
                label = dataObject.optString("label");
                title = dataObject.optString("title");
                page_key = dataObject.optString("page_key");
                is_wish = dataObject.optInt("is_wish");
                shopwindow_url = dataObject.optString("shopwindow_url");
                shopwindow_height = dataObject.optString("shopwindow_height");
                brand_id = dataObject.optString("brand_id");
                pinlei_id = dataObject.optString("pinlei_id");
                name = dataObject.optString("name");
                brand_logo = dataObject.optString("brand_logo");
                shelf_show_type = dataObject.optString("shelf_show_type");
                itemCount = dataObject.optInt("item_count");
                content_top = dataObject.optString("explain");
                sale_promotion_word = dataObject.optString("sale_promotion_word");
                start_time = dataObject.optString("start_time");
                // Server-adjusted current time in seconds as a string: device clock divided down
                // from milliseconds plus DynamicInitHandler.syncTime, e.g. a clock of 1000 s with
                // syncTime 5 gives "1005".
                current_time = "" + (System.currentTimeMillis() / 1000 + DynamicInitHandler.syncTime);
                end_time = dataObject.optString("end_time");

                JSONObject liveObject = dataObject.optJSONObject("live");
                // A live object marks hasLive true and copies its fields; without one hasLive is
                // set false, so a reused handler does not keep reporting an earlier live state.
                if (null != liveObject) {
                    liveContent.setHasLive(true);

                    String strUid = liveObject.optString("uid");
                    liveContent.setUid(strUid);

                    String strAvatarSmall = liveObject.optString("avatar_small");
                    liveContent.setAvatarSmall(strAvatarSmall);

                    String strGrade = liveObject.optString("grade");
                    liveContent.setGrade(strGrade);

                    String strSignature = liveObject.optString("signature");
                    liveContent.setSignature(strSignature);

                    JSONObject vipLogoObject = liveObject.optJSONObject("vipLogo");

                    if (null != vipLogoObject) {
                        // getSizeKey chooses a size key from this dictionary for the screen width,
                        // and the URL is read under that key as text; a key the dictionary lacks
                        // yields an empty string from optString.
                        int resIDVipLogo = ImageKeyUtils.getSizeKey(vipLogoObject, DensityUtil2.getScreenWidth());
                        String strVipLogo = vipLogoObject.optString(String.valueOf(resIDVipLogo));
                        liveContent.setVipLogo(strVipLogo);
                    }

                    JSONObject authLogoObject = liveObject.optJSONObject("authLogo");
                    if (null != authLogoObject) {
                        int resIDAuthLogo = ImageKeyUtils.getSizeKey(authLogoObject, DensityUtil2.getScreenWidth());
                        String strAuthLogo = authLogoObject.optString(String.valueOf(resIDAuthLogo));
                        liveContent.setAuthLogo(strAuthLogo);
                    }

                    String strVipDescription = liveObject.optString("vipDescription");
                    liveContent.setVipDescription(strVipDescription);

                    String strAuthDescription = liveObject.optString("authDescription");
                    liveContent.setAuthDescription(strAuthDescription);

                    String strNickName = liveObject.optString("nickname");
                    liveContent.setNickname(strNickName);

                    String strIsLiveNow = liveObject.optString("isLiveNow");
                    liveContent.setIsLiveNow(strIsLiveNow);

                    String strOnlineCount = liveObject.optString("onlineCount");
                    liveContent.setOnlineCount(strOnlineCount);

                    String strLiveLink = liveObject.optString("liveLink");
                    liveContent.setLiveLink(strLiveLink);

                    String strActiveLiveLink = liveObject.optString("live_join_from");
                    liveContent.setLiveJoinFrom(strActiveLiveLink);

                    String strPipLiveLink = liveObject.optString("pip_join_from");
                    liveContent.setPipJoinFrom(strPipLiveLink);

                    String strPersonalCenterLink = liveObject.optString("personalCenterLink");
                    liveContent.setPersonalCenterLink(strPersonalCenterLink);

                    JSONObject roomCoverObject = liveObject.optJSONObject("roomCover");

                    if (null != roomCoverObject) {
                        int resIDLiveRoomCover = ImageKeyUtils.getSizeKey(roomCoverObject, DensityUtil2.getScreenWidth());
                        String strRoomCover = roomCoverObject.optString(String.valueOf(resIDLiveRoomCover));
                        liveContent.setRoomCover(strRoomCover);
                    }

                    String strRoomTitle = liveObject.optString("roomTitle");
                    liveContent.setRoomTitle(strRoomTitle);

                    String strHotValue = liveObject.optString("hotValue");
                    liveContent.setHotValue(strHotValue);


                    String strIsAttention = liveObject.optString("isAttention");
                    liveContent.setIsAttention(strIsAttention);

                    String strDefaultImg = liveObject.optString("defaultImg");
                    liveContent.setDefaultImg(strDefaultImg);

                    String strDefaultTitle = liveObject.optString("defaultTitle");
                    liveContent.setDefaultTitle(strDefaultTitle);
                } else {
                    liveContent.setHasLive(false);
                }

                JSONObject shopInfoDict = dataObject.optJSONObject("shop_info");
                // A new ShopInfo is built only when shop_info is present; otherwise shop_info
                // keeps its earlier value, null on a fresh handler.
                if (null != shopInfoDict) {
                    shop_info = new ProductInfoHandler2.ShopInfo();
                    shop_info.shopDesText = shopInfoDict.optString("shop_des_text");
                    shop_info.shopName = shopInfoDict.optString("shop_name");
                    shop_info.shopUrl = shopInfoDict.optString("shop_url");
                    shop_info.shopUrlText = shopInfoDict.optString("shop_url_text");

                    JSONObject shopLogoDict = shopInfoDict.optJSONObject("shop_logo");
                    if (null != shopLogoDict) {
                        int shopLogoKey = ImageKeyUtils.getSizeKey(shopLogoDict, DensityUtil2.getScreenWidth());
                        shop_info.shopLogo = shopLogoDict.optString(String.valueOf
                                (shopLogoKey));
                    }

                    JSONArray shop_desArray = shopInfoDict.optJSONArray("shop_des");
                    if (null != shop_desArray && shop_desArray.length() > 0) {
                        for (int i = 0; i < shop_desArray.length(); i++) {
                            JSONObject shopDesDict = shop_desArray.optJSONObject(i);
                            if (null != shopDesDict) {
                                ProductInfoHandler2.ShopInfo.ShopDes des = new ProductInfoHandler2
                                        .ShopInfo.ShopDes();
                                des.desText = shopDesDict.optString("des_text");
                                des.desColor = shopDesDict.optString("des_color");
                                des.desRating = shopDesDict.optString("des_rating");
                                des.desPercent = shopDesDict.optString("des_percent");
                                des.desPercentText = shopDesDict.optString("des_percent_text");
                                des.desColor = shopDesDict.optString("des_color");

                                shop_info.shopDesList.add(des);
                            }
                        }
                    }
                }

                //轮播条数据
                JSONObject focus = dataObject.optJSONObject("focus");
                if (focus != null) {
                    JSONObject text_ad = focus.optJSONObject("text_ad");
                    if (text_ad != null) {
                        // wordsTitle and wordsGoUrl are fields, not locals, so they stay set after
                        // parse returns.
                        wordsTitle = text_ad.optString("content");
                        wordsGoUrl = text_ad.optString("url");
                        // A text ad is added only when its content is non-empty and not the
                        // literal "null"; it gets type WORDS_URL when the URL passes the same
                        // test, otherwise TEXT.
                        if (wordsTitle != null && !"".equals(wordsTitle) && !"null".equals(wordsTitle)) {
                            JumpableImage jImg = new JumpableImage();
                            jImg.content = "";
                            jImg.img = "";
                            jImg.activity = "";
                            jImg.category = "";
                            jImg.label = "";
                            jImg.link = "";
                            jImg.category_id = "";
                            jImg.metro = "";
                            jImg.name = wordsTitle;
                            jImg.materialDescription = wordsTitle;
                            jImg.description = wordsTitle;
                            jImg.store_domain = "";
                            jImg.product_id = "";
                            jImg.function_id = "";
                            jImg.brand_id = "";
                            jImg.search = "";
                            jImg.url = wordsGoUrl;
                            jImg.hash_id = "";
                            jImg.partner_id = "";
                            jImg.webview = "";

                            if (wordsGoUrl != null && !"".equals(wordsGoUrl) && !"null".equals(wordsGoUrl)) {
                                jImg.setType(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText());
                            } else {
                                jImg.setType(JumpableImage.JUMP_TYPE.TEXT.getTypeText());
                            }
                            responseData.addTextAd(jImg);
                        }
                    }
                    JSONObject image_ad = focus.optJSONObject("image_ad");
                    if (image_ad != null) {
                        // imageTitle ends up holding the image URL picked from image_url_set; when
                        // that set is absent, imageTitle keeps whatever it held before, and that
                        // value decides whether an image ad is added.
                        imageGoUrl = image_ad.optString("url");
                        JSONObject imgUrlDict = image_ad.optJSONObject("image_url_set");
                        if (imgUrlDict != null) {
                            int key = ImageKeyUtils.getSizeKey(imgUrlDict, DensityUtil2.getScreenWidth());
                            imageTitle = imgUrlDict.optString(String.valueOf(key));
                        }
                        // Same rule as the text ad: the image must be non-empty and not "null",
                        // and the type is IMG_URL with a usable link, otherwise IMG.
                        if (imageTitle != null && !"".equals(imageTitle) && !"null".equals(imageTitle)) {
                            JumpableImage jImg = new JumpableImage();
                            jImg.img = imageTitle;
                            jImg.content = "";
                            jImg.description = "";
                            jImg.activity = "";
                            jImg.category = "";
                            jImg.label = "";
                            jImg.link = "";
                            jImg.category_id = "";
                            jImg.metro = "";
                            jImg.name = "";
                            jImg.store_domain = "";
                            jImg.product_id = "";
                            jImg.function_id = "";
                            jImg.brand_id = "";
                            jImg.search = "";
                            jImg.url = imageGoUrl;
                            jImg.hash_id = "";
                            jImg.partner_id = "";
                            jImg.webview = "";

                            if (imageGoUrl != null && !"".equals(imageGoUrl) && !"null".equals(imageGoUrl)) {
                                jImg.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
                            } else {
                                jImg.setType(JumpableImage.JUMP_TYPE.IMG.getTypeText());
                            }
                            responseData.addImageAd(jImg);
                        }
                    }
                }

                JSONObject shelfInfoDict = dataObject.optJSONObject("shelf_info");
                if (shelfInfoDict != null) {
                    shelf_title = shelfInfoDict.optString("title");
                    JSONArray shelfListArray = shelfInfoDict.optJSONArray("shelf_list");
                    if (null != shelfListArray && shelfListArray.length() > 0) {
                        // shelfList is only replaced when shelf_list has entries; an empty or
                        // missing array leaves the earlier value, null on a fresh handler.
                        // Non-object entries are skipped.
                        shelfList = new ArrayList<>();
                        for (int i = 0; i < shelfListArray.length(); i++) {
                            JSONObject shelfDict = shelfListArray.optJSONObject(i);
                            if (null != shelfDict) {
                                ShelfInfo shelfInfo = new ShelfInfo();
                                shelfInfo.shelfId = shelfDict.optString("shelf_id");
                                shelfInfo.name = shelfDict.optString("name");
                                shelfList.add(shelfInfo);
                            }
                        }
                    }
                }

                JSONObject itemFilterDict = dataObject.optJSONObject("item_filter");
                if (null != itemFilterDict) {
                    JSONArray functionIdsArray = itemFilterDict.optJSONArray("function_ids");
                    if (null != functionIdsArray && functionIdsArray.length() > 0) {
                        // Each id list is created only for a non-empty array, so callers see null
                        // rather than an empty list when the server sends none.
                        functionIdList = new ArrayList<String>();
                        for (int i = 0; i < functionIdsArray.length(); i++) {
                            functionIdList.add(functionIdsArray.optString(i));
                        }
                    }
                    JSONArray categoryIdsArray = itemFilterDict.optJSONArray("category_ids");
                    if (null != categoryIdsArray && categoryIdsArray.length() > 0) {
                        categoryIdList = new ArrayList<String>();
                        for (int i = 0; i < categoryIdsArray.length(); i++) {
                            categoryIdList.add(categoryIdsArray.optString(i));
                        }
                    }
                    JSONArray brandIdsArray = itemFilterDict.optJSONArray("brand_ids");
                    if (null != brandIdsArray && brandIdsArray.length() > 0) {
                        brandIdList = new ArrayList<String>();
                        for (int i = 0; i < brandIdsArray.length(); i++) {
                            brandIdList.add(brandIdsArray.optString(i));
                        }

                    }
                }

                page = dataObject.optString("page");
                pageCount = dataObject.optString("page_count");

                // act_icon_map is read from the top-level response passed to parse, not from the
                // "data" object; names or icons that are empty are skipped.
                JSONObject actIconObj = data.optJSONObject("act_icon_map");
                if (actIconObj != null) {
                    JSONArray names = actIconObj.names();
                    if (names != null && names.length() > 0) {
                        int lengh = names.length();
                        String keyName = "";
                        String keyIcon = "";
                        for (int i = 0; i < lengh; i++) {
                            keyName = names.optString(i);
                            if (!TextUtils.isEmpty(keyName)) {
                                keyIcon = actIconObj.optString(keyName);
                                if (!TextUtils.isEmpty(keyIcon)) {
                                    actIconMap.put(keyName, keyIcon);
                                }
                            }
                        }
                    }
                }
                // Each component object is parsed with the icon map gathered above; addItem drops
                // null results, so items can be shorter than the array.
                JSONArray livesArray = dataObject.optJSONArray("item_list_component");
                if (livesArray != null && livesArray.length() > 0) {
                    ModuleItemParser itemParser = new ModuleItemParser();
                    itemParser.setActIconMap(actIconMap);
                    int length = livesArray.length();
                    JSONObject itemObject;
                    for (int j = 0; j < length; j++) {
                        itemObject = livesArray.optJSONObject(j);
                        if (itemParser == null) return;
                        ModuleItemData itemData = itemParser.parse(itemObject);
                        addItem(itemData);
                        if (j == length - 1) {
                            itemParser = null;
                        }
                    }
                }

                // A fresh list on every parse, so deals replace those from an earlier parse while
                // hashMapGoods keeps its old entries.
                dealsList = new ArrayList<ActiveDealsEntity>();
                JSONArray arrayGoods = dataObject.optJSONArray("item_list");
                for (int i = 0, len = arrayGoods == null ? 0 : arrayGoods.length(); i < len; i++) {
                    JSONObject deals = arrayGoods.optJSONObject(i);
                    if (deals == null) {
                        continue;
                    }
                    String type = deals.optString("type");

                    // Any type containing "global" takes the global-product path; e.g. a type of
                    // "global_x" goes to parseGlobalProduct, while "deal" or an empty type goes to
                    // parseProduct.
                    if (type!=null && type.contains("global")) {
                        productParser.parseGlobalProduct(dealsList, deals,type,hashMapGoods);
                    } else {
                        productParser.parseProduct(dealsList, deals, type, hashMapGoods);
                    }
                }
                responseData.setDealsList(dealsList);
                int totaSize = dealsList.size();
                // Row count, rows per page and page index are fixed literals; page count comes
                // from page_count and total size from the number of parsed deals. The paged
                // getResponseData later overwrites page number, page count and total size.
                ActivePageInfo pageInfo = new ActivePageInfo();
                pageInfo.setRowCount("10");
                pageInfo.setRowsPerPage("1");
                pageInfo.setPageIndex("1");
                pageInfo.setPageCount("" + pageCount);
                pageInfo.setCart_total_quantity("");
                pageInfo.setTotalSize("" + totaSize);
                responseData.setPageInfo(pageInfo);
                JSONObject ext_info = dataObject.optJSONObject("ext_info");
                // mExtInfo is created only when ext_info exists; shareList comes from share_info
                // through CommonShareParser.
                if (null != ext_info) {
                    mExtInfo = new ExtInfo();
                    JSONArray shareInfo = ext_info.optJSONArray("share_info");
                    shareList = CommonShareParser.parseShareList(shareInfo);
                    JSONObject extStyle = ext_info.optJSONObject("style_info");
                    JSONObject brandInfo = ext_info.optJSONObject("brand_info");
                    if (null != brandInfo) {
                        mExtInfo.brandId = brandInfo.optString("brand_id");
                        mExtInfo.brandLogo = brandInfo.optString("brand_logo");
                    }
                    mExtInfo.description = ext_info.optString("description");
                    mExtInfo.mainPush = ext_info.optString("main_push");
                }

                //解析筛选条件
                parseSearchFilter(dataObject, "brand_info");
                parseSearchFilter(dataObject, "category_info");
                parseSearchFilter(dataObject, "function_info");
                parseSearchFilter(dataObject, "price_info");
                JSONArray item_sorterArray = dataObject.optJSONArray("item_sorter");
                if (item_sorterArray != null && item_sorterArray.length() > 0) {
                    // sortItems is cleared only when a non-empty sorter array arrives. A
                    // non-object entry leaves item_sorterDict null, and the resulting exception is
                    // caught below, ending the parse.
                    sortItems.clear();
                    for (int i = 0; i < item_sorterArray.length(); i++) {
                        JSONObject item_sorterDict = item_sorterArray.optJSONObject(i);
                        SorterTypeInfo sorterTypeInfo = new SorterTypeInfo(item_sorterDict.optString("title"), item_sorterDict.optString("field"), item_sorterDict.optString("order"), item_sorterDict.optString("is_default"));
                        sortItems.add(sorterTypeInfo);
                    }
                }
            } catch (Exception e) {
                // An exception anywhere above skips all later steps; fields already assigned keep
                // their new values.
                e.printStackTrace();
                return;
            }
        }
    }

    public LiveContent getLiveContent() {
        return liveContent;
    }

    public List<ModuleItemData> getItems() {
        return items;
    }

    public Map<String, String> getActIconMap() {
        return actIconMap;
    }

    /**
     * Null items are ignored, and the list is recreated if it has become null.
     */
    public void addItem(ModuleItemData item) {
        if (item != null) {
            if (items == null) {
                items = new ArrayList<ModuleItemData>();
            }
            items.add(item);
        }
    }

    /**
     * Both key and value must be non-empty, otherwise the call does nothing.
     */
    public void addActIcon(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        if (actIconMap == null) {
            actIconMap = new HashMap<String, String>();
        }
        actIconMap.put(key, value);
    }

    /**
     * 获取当前页的产品列表
     *
     * @param page      页数，从1开始计数
     * @param rowPerPag 每页显示多少条
     */
    public ResponseData getResponseData(String page, String rowPerPag, boolean isFromLive) {
        // Null, empty or "null" arguments fall back to page "1" and 20 rows per page.
        if (null == page || "".equals(page) || "null".equals(page)) {
            page = "1";
        }

        if (null == rowPerPag || "".equals(rowPerPag) || "null".equals(rowPerPag)) {
            rowPerPag = "20";
        }
        List<ActiveDealsEntity> listCurData = new ArrayList<ActiveDealsEntity>();
        int nPage = 0;
        int nRowPerPage = 0;
        try {
            nPage = Integer.parseInt(page);
            nRowPerPage = Integer.parseInt(rowPerPag);

        } catch (Exception e) {
            // On a parse failure rows per page becomes 0, so the slice below is empty and the page
            // count is 0; nPage keeps 0 or the page parsed before the failure.
            nRowPerPage = 0;
            e.printStackTrace();
        }
        int nSize = responseData != null && responseData.getDealsList() != null ? responseData.getDealsList().size() : 0;
        // Returns null, not an empty response, when no deals were parsed.
        if (nSize < 1) {
            return null;
        }

        // Page numbers start at 1: page 2 with 20 rows gives nStart 20 and nEnd 40, i.e. positions
        // 20 to 39.
        int nStart = (nPage - 1) * nRowPerPage;
        int nEnd = nPage * nRowPerPage;

        int nTotal = responseData.getDealsList().size();
        listSort.clear();
        for (ActiveDealsEntity goodsItem : responseData.getDealsList()) {
            listSort.add(goodsItem.item_id);
        }
        // Stops at the end of the list and at negative positions; page 0 with 20 rows starts at
        // -20 and stops at once, returning an empty page.
        for (int i = nStart; i < nEnd; i++) {
            if (i >= nTotal || i <= -1)
                break;
            // Maps the position to an item_id and the id to its entity; an id missing from
            // hashMapGoods adds a null element.
            listCurData.add(hashMapGoods.get(listSort.get(i)));

        }

        responseCurData = new ResponseData(listCurData, responseData.getPageInfo());

        // Result "1" means the page has deals and "2" means the page is past the end while deals
        // exist; otherwise no result is set.
        if (listCurData.size() > 0) {
            responseCurData.setResult("1");
        } else if (listCurData.size() == 0 && hashMapGoods.size() > 0) {
            responseCurData.setResult("2");
        }
        // Rounds up: 45 deals at 20 per page gives 45 / 20 = 2 with remainder 5, so 3 pages.
        int pageCount = nRowPerPage > 0 ? nTotal / nRowPerPage : 0;
        if (nRowPerPage > 0 && nTotal % nRowPerPage != 0) {
            pageCount = pageCount + 1;
        }
        // Page number, page count and total are written through the page info taken from
        // responseData.
        responseCurData.getPageInfo().setPageNumber(page);
        responseCurData.getPageInfo().setPageCount(String.valueOf(pageCount));
        responseCurData.getPageInfo().setTotalSize("" + nTotal);
        return responseCurData;
    }

    /**
     * 取产品数据集
     */
    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    /**
     * One shelf entry from shelf_info.shelf_list; both fields default to empty strings.
     */
    public class ShelfInfo implements Serializable {
        public String shelfId = "";
        public String name = "";
    }

    /**
     * Returns the parsed value, or the given default when NumberParser throws.
     */
    private Double getDouble(String price, Double defultDouble) {
        try {
            defultDouble = NumberParser.parseDouble(price);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defultDouble;
    }

    /**
     * 解析筛选条件数据
     */
    private void parseSearchFilter(JSONObject data, String itemKey) throws JSONException {
        // Any exception is caught here, so nothing reaches the caller despite the throws clause; a
        // failure before the put leaves this filter out of filterMap.
        try {
            JSONObject itemFitler = data.optJSONObject("item_filter");
            if (itemFitler != null) {
                JSONObject brandInfo = itemFitler.optJSONObject(itemKey);
                if (brandInfo != null) {
                    FilterInfo filterInfo = new FilterInfo();
                    String condTitle = brandInfo.optString("title");
                    String condId = brandInfo.optString("field");
                    filterInfo.setTitle(condTitle);
                    JSONArray options = brandInfo.optJSONArray("options");
                    if (options != null) {
                        List<FilterOption> filterOption = new ArrayList<FilterOption>();
                        int len = options.length();
                        for (int i = 0; i < len; i++) {
                            // getJSONObject throws on a non-object entry, which drops the whole
                            // filter for this key rather than one option.
                            JSONObject option = options.getJSONObject(i);
                            FilterOption curOption = new FilterOption();
                            curOption.setName(option.optString("name"));
                            curOption.setValue(option.optString("value"));
                            filterOption.add(curOption);
                        }
                        // A synthetic option with value "-1" is inserted at index 0, ahead of the
                        // server options.
                        FilterOption curOption = new FilterOption();
                        curOption.setName("全部");
                        curOption.setValue("-1");
                        filterOption.add(0, curOption);
                        filterInfo.setOptions(filterOption);
                    }
                    // Also stored when options is missing, in which case the filter has a title
                    // but no option list.
                    filterMap.put(condTitle, filterInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fields written by the focus parsing in parse and kept between calls.
     */
    private String imageTitle;
    private String imageGoUrl;
    private String wordsTitle;
    private String wordsGoUrl;


    /**
     * Extra brand and description data from ext_info; every field defaults to an empty string.
     */
    public class ExtInfo implements Serializable {
        public String brandId = "";
        public String brandLogo = "";
        public String description = "";
        public String mainPush = "";
        public ExtInfo() {
        }


    }

}
