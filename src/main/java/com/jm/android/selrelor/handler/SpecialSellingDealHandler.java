/*
 * Parses a card-based goods response into a HomePageResponse and serves it back page by page,
 * sorted and filtered on request. parse sends call-deal cards through parseNewDeal, which fills
 * the main goods list, indexes it by item_id and product_id and feeds matching items into
 * RecommendHandler's guess list. It turns other cards into Deals through getDeal. getResponseData
 * slices the main list into pages, building cached item_id orderings on first use through
 * QuickSort and narrowing them by the selection held in ChoseTypeAndID. A static instance and a
 * static server time let other code reach the last parsed data.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.Deal;
import com.jm.android.selrelor.pojo.GoodsBrands;
import com.jm.android.selrelor.pojo.GoodsCategories;
import com.jm.android.selrelor.pojo.GoodsFilterData;
import com.jm.android.selrelor.pojo.GoodsFunctions;
import com.jm.android.selrelor.pojo.SpecialGoodsPageInfo;
import com.jm.android.selrelor.response.HomePageResponse;
import com.jm.android.selrelor.tools.GOODS_STATUS;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.model.JsonParseEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All parsed state lives in instance fields, so one instance carries one response plus the sort
 * caches built from it. getResponseData reads only what parse or setResponseData has stored, so it
 * has to follow them.
 */
public class SpecialSellingDealHandler extends BaseJsonData {

    /**
     * Shared instance returned by getInstanceForLastData. setInstanceForLastData swaps it, so
     * callers reach whichever handler was installed last rather than a fixed one.
     */
    private static SpecialSellingDealHandler _instance = new SpecialSellingDealHandler();

    /**
     * data holding the content of all items
     */
    private HomePageResponse responseData = new HomePageResponse();
    /**
     * Last page built by getResponseData; each call replaces it with a new HomePageResponse.
     */
    private HomePageResponse responseCurData = new HomePageResponse();

    /**
     * Goods indexed by item_id, filled only from call-deal cards; a later goods with the same
     * item_id replaces the earlier one. getResponseData resolves sorted ids through it, and
     * chooseType reads brand, category and function ids from it.
     */
    private Map<String, ActiveDealsEntity> hashMapGoods = new HashMap<String, ActiveDealsEntity>();
    /**
     * The same goods indexed by product_id and handed out live through getHashMapGoodsProductId; a
     * repeated product_id keeps the last one parsed.
     */
    private Map<String, ActiveDealsEntity> hashMapGoodsProductId = new HashMap<String, ActiveDealsEntity>();
    /**
     * Cached item_id orderings, one ascending and one descending list per sort column. QuickSort
     * fills a pair together, and getResponseData rebuilds a pair only when either list in it is
     * empty, so an ordering stays as first built until then.
     */
    private List<String> listPopular = new ArrayList<String>();
    private List<String> listPopularDesc = new ArrayList<String>();
    private List<String> listDiscount = new ArrayList<String>();

    private List<String> listDiscountDesc = new ArrayList<String>();
    private List<String> listPrice = new ArrayList<String>();
    private List<String> listPriceDesc = new ArrayList<String>();
    private List<String> listBuyer_number = new ArrayList<String>();
    private List<String> listBuyer_numberDesc = new ArrayList<String>();
    /**
     * Package-visible list that parseNewDeal clears and refills on each call instead of replacing,
     * so one instance serves every call. getDeal and getResponseData use their own local lists of
     * the same name.
     */
    List<ActiveDealsEntity> goodsList;
    /**
     * One parser for all goods; its act icon map is set just before each parseGoods call, so every
     * goods is parsed with the map of the card it came from.
     */
    private CommonProductParser productParser = new CommonProductParser();
    private final String TAG = "SpecialSellingParse";

    public class FrontCoverHolder {
    }

    public static ArrayList<FrontCoverHolder> coverHoldersList = new ArrayList<SpecialSellingDealHandler.FrontCoverHolder>();

    /**
     * Public field; getResponseData computes its totals in a local variable of the same name and
     * does not write this field.
     */
    public int totalSize = 1;


    /**
     * Icon map from the current card's act_icon_map. parse replaces it for every card before that
     * card's goods are parsed.
     */
    private Map<String, String> actIconMap = new HashMap<String, String>();

    public static SpecialSellingDealHandler getInstanceForLastData() {
        return _instance;
    }

    /**
     * Installs src as the shared instance and returns it, so a fresh handler can be parsed and
     * published in one assignment.
     */
    public static SpecialSellingDealHandler setInstanceForLastData(SpecialSellingDealHandler src) {
        return _instance = src;
    }

    /**
     * Current time in seconds plus the sync offset, and zero until first set.
     * setCurrentServerTime, getDeal and parseNewDeal refresh it, and QuickSort reads it to decide
     * which goods have ended.
     */
    public static long currentServerTime = 0;

    public static void setCurrentServerTime() {
        // Converts device milliseconds to seconds by integer division and adds
        // DynamicInitHandler.syncTime; for example 12,345,678 ms gives 12,345 plus the offset.
        currentServerTime = System.currentTimeMillis() / 1000 + DynamicInitHandler.syncTime;
    }
    /**
     * Runs the base parse first, then reads data.cards. The collected deal map replaces
     * responseData's map only when a cards array exists. Filter options are read only when a data
     * object exists.
     */
    @Override
    public void parse(JSONObject paramJSONObject) {
        super.parse(paramJSONObject);
        if (paramJSONObject != null) {
            JSONObject json = paramJSONObject.optJSONObject("data");
            if (json != null) {
                JSONArray array = json.optJSONArray("cards");
                if (array != null) {
                    Map<String, Deal> templsit = new HashMap<String, Deal>();
                    for (int i = 0, len = array.length(); i < len; i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            String type = object.optString("type");
                            if (type != null) {
                                //解析act_icon_map
                                JSONObject act_icon_map = object.optJSONObject("act_icon_map");
                                // Done before the card is parsed so that productParser, which
                                // reads actIconMap, sees this card's icons and not the previous
                                // card's.
                                actIconMap = JsonParseEngine.parseIconMap(act_icon_map);
                                // A call-deal card is put in the map by parseNewDeal itself, and
                                // only if it has goods. Other cards are always put under their id,
                                // so a repeated id keeps the last card.
                                if (Card.CARD_TYPE.CALL_DEAL.getTypeText().equals(type)) {
                                    parseNewDeal(templsit, object);
                                } else {
                                    templsit.put(object.optString("id"),getDeal(object));
                                }
                            }
                        }
                    }
                    responseData.setDealMap(templsit);
                }
                // filterData is read from the top-level object passed in, not from data, but only
                // once data is present.
                getFilterData(paramJSONObject.optJSONObject("filterData"));
            }
        }
    }


    /**
     * Builds brand, category and function filter options. Each missing array leaves its list unset
     * on the GoodsFilterData, and null entries inside an array are skipped. The result replaces
     * responseData's filter data whenever jsonObject is non-null, even if all three arrays are
     * absent.
     */
    private void getFilterData(JSONObject jsonObject) {
        if (jsonObject != null) {
            GoodsFilterData filterData = new GoodsFilterData();
            JSONArray array = jsonObject.optJSONArray("brands");
            if (array != null) {
                int lenA = array.length();
                List<GoodsBrands> goodsBrands = new ArrayList<GoodsBrands>();
                for (int i = 0; i < lenA; i++) {
                    JSONObject jsonObject2 = array.optJSONObject(i);
                    if (jsonObject2 != null) {
                        GoodsBrands goodsBrand = new GoodsBrands();
                        goodsBrand.setId(jsonObject2.optString("id"));
                        goodsBrand.setName(jsonObject2.optString("name"));
                        // Brands also carry an index value, which categories and functions do not.
                        goodsBrand.setIndex(jsonObject2.optString("index"));
                        goodsBrands.add(goodsBrand);
                    }
                }
                filterData.setBrands(goodsBrands);
            }
            JSONArray categoriesArray = jsonObject.optJSONArray("categories");
            if (categoriesArray != null) {
                List<GoodsCategories> goodsCategories = new ArrayList<GoodsCategories>();
                int lenB = categoriesArray.length();
                for (int i = 0; i < lenB; i++) {
                    JSONObject jsonObject2 = categoriesArray.optJSONObject(i);
                    if (jsonObject2 != null) {
                        GoodsCategories goodsCategory = new GoodsCategories();
                        goodsCategory.setId(jsonObject2.optString("id"));
                        goodsCategory.setName(jsonObject2.optString("name"));
                        goodsCategories.add(goodsCategory);
                    }
                }
                filterData.setCategories(goodsCategories);
            }
            JSONArray functionsArray = jsonObject.optJSONArray("functions");
            if (functionsArray != null) {
                int lenC = functionsArray.length();
                List<GoodsFunctions> goodsFunctionses = new ArrayList<GoodsFunctions>();
                for (int i = 0; i < lenC; i++) {
                    JSONObject jsonObject2 = functionsArray.optJSONObject(i);
                    if (jsonObject2 != null) {
                        GoodsFunctions goodsFunctions = new GoodsFunctions();
                        goodsFunctions.setId(jsonObject2.optString("id"));
                        goodsFunctions.setName(jsonObject2.optString("name"));
                        goodsFunctionses.add(goodsFunctions);
                    }
                }
                filterData.setFunctions(goodsFunctionses);
            }
            responseData.setFilterData(filterData);
        }
    }

    /**
     * Builds a Deal for a card that is not a call-deal: card metadata plus a fresh goods list. The
     * item_id indexes, the guess list and responseData are left untouched. On JSONException the
     * partly filled Deal is still returned rather than null.
     */
    private Deal getDeal(JSONObject object) {
        Deal deal = new Deal();
        try {
            Card card = new Card();
            card.setId(object.optString("id"));

            JSONObject iconObj = object.optJSONObject("icon");
            if (iconObj != null) {
                // Asks BitmapUtils.findClosestSize for a width based on the screen width, then
                // reads the icon entry stored under that width as a string key. A missing or empty
                // entry marks the card as having no icon.
                int nLargetWidth = BitmapUtils.findClosestSize(iconObj,
                        DensityUtils.getScreenWidth());
                String strTemp = iconObj.optString(String.valueOf(nLargetWidth));
                if (strTemp == null || strTemp.equals("")) {
                    card.setHasIcon(false);
                } else {
                    card.setIcon(strTemp);
                    card.setHasIcon(true);
                }
            } else {
                card.setHasIcon(false);
            }

            String str = object.optString("title");
            if (str == null || str.equals("")) {
                card.setHasTitle(false);
            } else {
                card.setTitle(str);
                card.setHasTitle(true);
            }

            str = object.optString("bg_color");
            // A colour without a leading # gets one, so "ff6600" becomes "#ff6600"; an empty value
            // is stored unchanged.
            if (str != null && !str.equals("") && !str.startsWith("#")) {
                str = "#".concat(str);
            }
            card.setBg_color(str);

            str = object.optString("more");
            if (str == null || str.equals("")) {
                card.setHasMore(false);
            } else {
                card.setMore(str);
                card.setHasMore(true);
            }

            card.setSort(object.optString("sort"));

            str = object.optString("title_color");
            if (str != null && !str.equals("") && !str.startsWith("#")) {
                str = "#".concat(str);
            }
            card.setTitle_color(str);

            card.setType(object.optString("type"));
            // QuickSort later compares end times against the time recorded here, or by the latest
            // parseNewDeal or setCurrentServerTime call.
            currentServerTime = System.currentTimeMillis() / 1000
                    + DynamicInitHandler.syncTime;

            deal.setCard(card);
            JSONArray array = object.optJSONArray("material");
            List<ActiveDealsEntity> goodsList = new ArrayList<ActiveDealsEntity>();
            if (array != null) {
                for (int j = 0, lenA = array.length(); j < lenA; j++) {
                    JSONObject jsonObject2 = array.optJSONObject(j);
                    if (jsonObject2 != null) {
                        ActiveDealsEntity goods = new ActiveDealsEntity();
                        productParser.setActIconMap(actIconMap);
                        productParser.parseGoods(jsonObject2, goods);
                        goodsList.add(goods);
                    }
                }
            }
            deal.setActiveDealsEntity(goodsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deal;

    }

    //解析新的动态
    private void parseNewDeal(Map<String, Deal> tempDealmap, JSONObject object) {
        // Builds the main goods listing from a call-deal card. It keeps the same card metadata as
        // getDeal, plus content, and records the card on responseData. Each material entry is
        // parsed into goodsList and indexed by item_id and product_id. Active deals, page info,
        // the Deal and its map entry are published only when material has at least one entry.
        if (object != null) {
            try {
                Deal deal = new Deal();
                Card card = new Card();
                card.setId(object.optString("id"));


                JSONObject iconObj = object.optJSONObject("icon");
                if (iconObj != null) {
                    int nLargetWidth = BitmapUtils.findClosestSize(iconObj,
                            DensityUtils.getScreenWidth());
                    String strTemp = iconObj.optString(String.valueOf(nLargetWidth));
                    if (strTemp == null || strTemp.equals("")) {
                        card.setHasIcon(false);
                    } else {
                        card.setIcon(strTemp);
                        card.setHasIcon(true);
                    }
                } else {
                    card.setHasIcon(false);
                }

                String str = object.optString("title");
                if (str == null || str.equals("")) {
                    card.setHasTitle(false);
                } else {
                    card.setTitle(str);
                    card.setHasTitle(true);
                }

                str = object.optString("bg_color");
                if (str != null && !str.equals("") && !str.startsWith("#")) {
                    str = "#".concat(str);
                }
                card.setBg_color(str);

                str = object.optString("more");
                if (str == null || str.equals("")) {
                    card.setHasMore(false);
                } else {
                    card.setMore(str);
                    card.setHasMore(true);
                }

                card.setSort(object.optString("sort"));

                str = object.optString("title_color");
                if (str != null && !str.equals("") && !str.startsWith("#")) {
                    str = "#".concat(str);
                }
                card.setTitle_color(str);

                card.setType(object.optString("type"));

                //description
                card.setContent(object.optString("content"));


                currentServerTime = System.currentTimeMillis() / 1000 + DynamicInitHandler.syncTime;
                // The card is stored on responseData before material is checked, so it is set even
                // when no goods follow.
                responseData.setCard(card);
                deal.setCard(card);

                JSONArray array = object.optJSONArray("material");
                if (goodsList == null) {
                    goodsList = new ArrayList<ActiveDealsEntity>();
                }
                goodsList.clear();
                int len = array == null ? 0 : array.length();
                if (array != null && len > 0) {
                    for (int i = 0; i < len; i++) {
                        // Each material entry is cast straight to JSONObject, so entries are
                        // expected to be objects.
                        JSONObject jsonObject2 = (JSONObject) array.opt(i);
                        if (jsonObject2 != null) {
                            ActiveDealsEntity goods = new ActiveDealsEntity();
                            productParser.setActIconMap(actIconMap);
                            productParser.parseGoods(jsonObject2, goods);
                            // Any goods whose item_id appears in RecommendHandler's
                            // guessItemidList is added to its guessGoodsList, which is created on
                            // first need. isContainGoods keeps an item_id from being added twice,
                            // even if it repeats in either list.
                            List<String> guessItemidList = RecommendHandler.getInstanceForLastData().guessItemidList;
                            for (int guessIndex = 0; guessIndex < guessItemidList.size(); guessIndex++) {
                                if (goods.item_id.equals(guessItemidList.get(guessIndex))) {
                                    if (RecommendHandler.getInstanceForLastData().guessGoodsList == null) {
                                        RecommendHandler.getInstanceForLastData().guessGoodsList = new ArrayList<ActiveDealsEntity>();
                                    }
                                    if (!isContainGoods(RecommendHandler.getInstanceForLastData().guessGoodsList, goods.item_id)) {
                                        RecommendHandler.getInstanceForLastData().guessGoodsList.add(goods);
                                    }
                                }
                            }
                            goodsList.add(goods);

                            // A repeated item_id leaves the later goods in the index.
                            if (hashMapGoods.containsKey(goods.item_id)) {
                                hashMapGoods.remove(goods.item_id);
                                hashMapGoods.put(goods.item_id, goods);
                            } else {
                                hashMapGoods.put(goods.item_id, goods);
                            }

                            if (hashMapGoodsProductId.containsKey(goods.product_id)) {
                                hashMapGoodsProductId.remove(goods.product_id);
                                hashMapGoodsProductId
                                        .put(goods.product_id, goods);
                            } else {
                                hashMapGoodsProductId
                                        .put(goods.product_id, goods);
                            }
                        }
                    }
                    responseData.setActiveDeals(goodsList);
                    deal.setActiveDealsEntity(goodsList);
                    // Page info describes the whole list as one page. rowCount is the number of
                    // material entries, including any null ones skipped above; for example 37
                    // entries give rowCount "37" with 1000 rows per page. getResponseData later
                    // sets page number, total size and page count on the page info of the response
                    // it builds.
                    SpecialGoodsPageInfo goodsPageInfo = new SpecialGoodsPageInfo();
                    goodsPageInfo.setRowCount(String.valueOf(len));//get the length
                    goodsPageInfo.setRowsPerPage("1000");
                    goodsPageInfo.setPageIndex("1");
                    goodsPageInfo.setPageNumber("1");
                    goodsPageInfo.setPageCount("1");
                    goodsPageInfo.setCart_total_quantity("0");
                    responseData.setSpecialGoodsPage(goodsPageInfo);
                    responseData.setDeal(deal);
                    // Keyed by card id, so a second call-deal card with the same id replaces the
                    // first.
                    tempDealmap.put(card.getId(), deal);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 排序
     *
     * @param strPage
     * @param strRows_per_page
     * @param strSort          the sort that was select
     * @return the requested page, or null when there is no data
     */
    public HomePageResponse getResponseData(String strPage,
                                            String strRows_per_page, String strSort, boolean isSellOutBottom) {
        // Null, empty or the text "null" become page "1", 20 rows per page and the sort marker
        // "null", which selects the unsorted order.
        String strPageTmp = null;
        String strRows_per_pageTmp = null;
        String strSortTmp = null;

        if (strPage == null || "".equals(strPage) || "null".equals(strPage)) {
            strPageTmp = "1";
        } else {
            strPageTmp = strPage;
        }

        if (strRows_per_page == null || "".equals(strRows_per_page)
                || "null".equals(strRows_per_page)) {
            strRows_per_pageTmp = "20";
        } else {
            strRows_per_pageTmp = strRows_per_page;
        }

        if (strSort == null || "".equals(strSort) || "null".equals(strSort)) {
            strSortTmp = "null";
        } else {
            strSortTmp = strSort;
        }

        List<ActiveDealsEntity> goodsList = new ArrayList<ActiveDealsEntity>();

        //Analytic with string type
        int nPage = 0;
        int nRows_per_page = 0;
        // Both stay 0 if parsing fails. A failure on the page also leaves rows at 0, because the
        // second parse is skipped.
        try {
            nPage = Integer.parseInt(strPageTmp);
            nRows_per_page = Integer.parseInt(strRows_per_pageTmp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //judge the list 's size
        int totalSize = 0;
        if (responseData != null && responseData.getActiveDeals() != null) {

            totalSize = responseData.getActiveDeals().size();
        }
        Map<String, Deal> dealMap = responseData.getDealMap();

        // Null comes back only when there are no active deals and the deal map exists but is
        // empty; a null deal map does not trigger this early return.
        if (totalSize < 1 && dealMap != null && dealMap.isEmpty()) {
            return null;
        } else {


            //set the start and the end position
            int init_npage = (nPage - 1) * nRows_per_page;
            int init_npage_length = nPage * nRows_per_page;
            // Each key is matched after lower-casing and trimming, and an ascending key shares its
            // cached pair with its _desc key. The pair is built on first use, narrowed by
            // chooseType, and totalSize is reset to the filtered count so page counts follow the
            // filter. The pair keeps the isSellOutBottom of the call that first built it.
            if (strSortTmp.toLowerCase().trim().equals("popular")) {

                if (listPopular.size() < 1 || listPopularDesc.size() < 1) {
                    QuickSort("popular", listPopular, listPopularDesc, isSellOutBottom);
                }
                List<String> listTemp = chooseType(listPopular);
                totalSize = listTemp.size();
                for (int i = init_npage; i < init_npage_length; i++) {
                    if (i < totalSize && i > -1) {
                        goodsList.add(hashMapGoods.get(listTemp.get(i)));
                    }
                }
            } else if (strSortTmp.toLowerCase().trim().equals("popular_desc")) {

                if (listPopular.size() < 1 || listPopularDesc.size() < 1) {
                    QuickSort("popular", listPopular, listPopularDesc, isSellOutBottom);
                }
                List<String> listTemp = chooseType(listPopularDesc);
                totalSize = listTemp.size();
                for (int i = init_npage; i < init_npage_length; i++) {
                    if (i < totalSize && i > -1) {
                        goodsList.add(hashMapGoods.get(listTemp.get(i)));
                    }
                }
            }
            // This is a separate if after the else-if chain, but the sort keys are all distinct,
            // so at most one block adds goods.
            if (strSortTmp.toLowerCase().trim().equals("price")) {

                if (listPrice.size() < 1 || listPriceDesc.size() < 1) {
                    QuickSort("price", listPrice, listPriceDesc, isSellOutBottom);
                }
                List<String> listTemp = chooseType(listPrice);
                totalSize = listTemp.size();
                for (int i = init_npage; i < init_npage_length; i++) {
                    if (i < totalSize && i > -1) {
                        goodsList.add(hashMapGoods.get(listTemp.get(i)));
                    }
                }
            } else if (strSortTmp.toLowerCase().trim().equals("price_desc")) {

                if (listPrice.size() < 1 || listPriceDesc.size() < 1) {
                    QuickSort("price", listPrice, listPriceDesc, isSellOutBottom);
                }
                List<String> listTemp = chooseType(listPriceDesc);
                totalSize = listTemp.size();
                for (int i = init_npage; i < init_npage_length; i++) {
                    if (i < totalSize && i > -1) {
                        goodsList.add(hashMapGoods.get(listTemp.get(i)));
                    }
                }
            }

            if (strSortTmp.toLowerCase().trim().equals("discount")) {

                if (listDiscount.size() < 1 || listDiscountDesc.size() < 1) {
                    QuickSort("discount", listDiscount, listDiscountDesc, isSellOutBottom);
                }
                List<String> listTemp = chooseType(listDiscount);
                totalSize = listTemp.size();
                for (int i = init_npage; i < init_npage_length; i++) {
                    if (i < totalSize && i > -1) {
                        goodsList.add(hashMapGoods.get(listTemp.get(i)));
                    }
                }
            } else if (strSortTmp.toLowerCase().trim().equals("discount_desc")) {

                if (listDiscount.size() < 1 || listDiscountDesc.size() < 1) {
                    QuickSort("discount", listDiscount, listDiscountDesc, isSellOutBottom);
                }
                List<String> listTemp = chooseType(listDiscountDesc);
                totalSize = listTemp.size();
                for (int i = init_npage; i < init_npage_length; i++) {
                    if (i < totalSize && i > -1) {
                        goodsList.add(hashMapGoods.get(listTemp.get(i)));
                    }
                }
            }

            if (strSortTmp.toLowerCase().trim().equals("buyer_number")) {
                if (listBuyer_number.size() < 1
                        || listBuyer_numberDesc.size() < 1) {
                    QuickSort("buyer_number", listBuyer_number, listBuyer_numberDesc, isSellOutBottom);
                }
                List<String> listTemp = chooseType(listBuyer_number);
                totalSize = listTemp.size();
                for (int i = init_npage; i < init_npage_length; i++) {
                    if (i < totalSize && i > -1) {
                        goodsList.add(hashMapGoods.get(listTemp.get(i)));
                    }
                }
            } else if (strSortTmp.toLowerCase().trim()
                    .equals("buyer_number_desc")) {
                if (listBuyer_number.size() < 1
                        || listBuyer_numberDesc.size() < 1) {
                    QuickSort("buyer_number", listBuyer_number, listBuyer_numberDesc, isSellOutBottom);
                }
                List<String> listTemp = chooseType(listBuyer_numberDesc);
                totalSize = listTemp.size();
                for (int i = init_npage; i < init_npage_length; i++) {
                    if (i < totalSize && i > -1) {
                        goodsList.add(hashMapGoods.get(listTemp.get(i)));
                    }
                }
            }

            // The unsorted path pages straight through responseData's active deals without
            // chooseType, so filters do not apply and totalSize stays the full count. A key that
            // matches no branch, such as "rating", leaves the page empty while totalSize keeps the
            // full count.
            if ("null".equals(strSortTmp)) {
                for (int i = init_npage; i < init_npage_length; i++) {

                    if (i < totalSize && i > -1) {
                        goodsList.add(responseData.getActiveDeals().get(i));
                    }
                }
            }

            // The page is wrapped in a new HomePageResponse together with responseData's
            // advertisements, card, deal map, filter data and page info.
            responseCurData = new HomePageResponse(goodsList,
                    responseData.getTopAdvertisements(),
                    responseData.getBannerAdvertisements(),
                    responseData.getBottomAdvertisements(),
                    responseData.getEventMetro(),
                    responseData.getSpecialGoodsPage(),
                    responseData.getFocusImages(),
                    responseData.getTypeArrays()
                    , responseData.getCard(), responseData.getDealMap()
                    , responseData.getFilterData());

            Map<String, Deal> tempDealMap = responseData.getDealMap();

            // Result "1" means goods were found or deal cards exist. "2" means goods were parsed
            // but none fall on this page or pass the filter. When neither holds, the result is not
            // set here.
            if (goodsList.size() > 0 || (tempDealMap != null && !tempDealMap.isEmpty())) {
                responseCurData.setResult("1");
            } else if (goodsList.size() == 0 && hashMapGoods.size() > 0) {
                responseCurData.setResult("2");
            }

            // Page count is totalSize over rows per page, rounded up. For example 45 goods with 20
            // rows give 2 full pages plus 1 for the remaining 5, so 3.
            int nPageCount = totalSize / nRows_per_page;
            if (totalSize % nRows_per_page != 0) {
                nPageCount += 1;
            }
            SpecialGoodsPageInfo specialGoodsPageInfo = responseCurData
                    .getSpecialGoodsPage();
            if (specialGoodsPageInfo != null) {

                specialGoodsPageInfo.setPageNumber(strPageTmp);
                specialGoodsPageInfo.setTotalSize("" + totalSize);
                specialGoodsPageInfo.setPageCount(String.valueOf(nPageCount));
            }
        }
        return responseCurData;
    }

    /**
     * Narrows an ordering by the brand, category and function currently chosen in ChoseTypeAndID;
     * an empty choice imposes no constraint. With only brand "12" chosen, an id is kept when its
     * goods' brand_id is "12", whatever its category. With no choice, the same list object is
     * returned rather than a new one, so changing it changes the cached ordering.
     */
    public List<String> chooseType(List<String> list) {
        // Both getters run before the fields are read; their return values are discarded.
        ChoseTypeAndID.getInstance().getType();
        ChoseTypeAndID.getInstance().getTypeId();
        String brandId = ChoseTypeAndID.getInstance().selectedTypeName;
        String categoryId = ChoseTypeAndID.getInstance().selectedTypeId;
        String effectId = ChoseTypeAndID.getInstance().selectedLabel;
        if (!TextUtils.isEmpty(brandId) || !TextUtils.isEmpty(categoryId) || !TextUtils.isEmpty(effectId)) {
            List<String> listNew=new ArrayList<String>();
            int size = list.size();
            for (int i=0;i<size;i++){
                String str=list.get(i);
                // Every id must be present in hashMapGoods, since the goods' fields are read
                // directly.
                ActiveDealsEntity good = hashMapGoods.get(str);
                if ((TextUtils.isEmpty(brandId) || brandId.equals(good.brand_id))
                        && (TextUtils.isEmpty(categoryId) || categoryId.equals(good.category_id))
                        && (TextUtils.isEmpty(effectId) || (null != good.functionIds && Arrays.asList(good.functionIds).contains(effectId))))
                {
                    listNew.add(str);
                }
            }
            return listNew;
        }
        return list;
    }

    /**
     * @param responseData the responseData to set
     */
    public void setResponseData(HomePageResponse responseData) {
        // Replacing responseData does not clear the cached orderings or the item_id indexes, which
        // still reflect the earlier parse.
        this.responseData = responseData;
    }

    /**
     * @return the responseData
     */
    public HomePageResponse getResponseData() {
        return responseData;
    }


    /**
     * Builds an ascending and a descending item_id ordering for one column. Goods are split into
     * app-first, available and, when isSellOutBottom is set, unavailable groups; the last two are
     * bubble-sorted ascending. App-first goods lead both lists in parse order when
     * ServerUrls.flagCn is set, and are otherwise left out of both. Each group is reversed
     * separately for the descending list, so unavailable goods stay at the bottom either way.
     */
    public void QuickSort(String strSortColumnName, List<String> listAsc,
                          List<String> listDesc, boolean isSellOutBottom) {
        if (responseData != null && responseData.getActiveDeals() != null) {
            List<ActiveDealsEntity> goodsListApp_Fisrt = new ArrayList<ActiveDealsEntity>();
            List<ActiveDealsEntity> goodsListApp_Fisrt_TmpNormal = new ArrayList<ActiveDealsEntity>();
            List<ActiveDealsEntity> goodsListNormal = new ArrayList<ActiveDealsEntity>();
            List<ActiveDealsEntity> goodsListQiangGuang = new ArrayList<ActiveDealsEntity>();

            for (int k = 0, length = responseData.getActiveDeals().size(); k < length; k++) {
                ActiveDealsEntity goodsEntity = responseData.getActiveDeals()
                        .get(k);

                String splatform = goodsEntity.platform;
                if (splatform != null
                        && splatform.equalsIgnoreCase("app_first")) {
                    goodsListApp_Fisrt.add(goodsEntity);
                } else {

                    long endTime = 0;

                    //fault tolerance
                    String goodEndTime = goodsEntity.end_time;

                    // A missing end time counts as now and so as still running. An unparsable one
                    // becomes 0, which is earlier than any positive server time.
                    if (goodEndTime == null || goodEndTime.equals("")) {
                        endTime = currentServerTime;
                    } else {
                        try {
                            endTime = Long.parseLong(goodEndTime);
                        } catch (Exception e) {
                            endTime = 0;
                        }
                    }
                    // A goods is unavailable when its status matches the SOLDOUT, EXPIRED or
                    // OFFSHELF text, or the server time is past its end time. With end time 100,
                    // server time 101 counts as ended and 100 does not.
                    if (goodsEntity.status
                            .equals(GOODS_STATUS.SOLDOUT.getTypeText())
                            || goodsEntity.status
                            .equals(GOODS_STATUS.EXPIRED.getTypeText())
                            || goodsEntity.status
                            .equals(GOODS_STATUS.OFFSHELF.getTypeText())
                            || !(currentServerTime <= endTime)) {
                        //unavailable goods go to the bottom when requested
                        if (isSellOutBottom)
                            goodsListQiangGuang.add(goodsEntity);
                        else
                            goodsListNormal.add(goodsEntity);
                    } else {
                        goodsListNormal.add(goodsEntity);
                    }
                }
            }

            // Groups are copied to arrays so they can be sorted in place. An empty group leaves
            // its array null, which the checks below treat as nothing to add.
            ActiveDealsEntity[] goodsArrayApp_Fisrt = null;
            if (goodsListApp_Fisrt.size() > 0) {
                goodsArrayApp_Fisrt = new ActiveDealsEntity[goodsListApp_Fisrt
                        .size()];
                goodsListApp_Fisrt.toArray(goodsArrayApp_Fisrt);
            }
            ActiveDealsEntity[] goodsArrayNormal = null;
            if (goodsListNormal.size() > 0) {
                goodsArrayNormal = new ActiveDealsEntity[goodsListNormal.size()];
                goodsListNormal.toArray(goodsArrayNormal);
            }
            ActiveDealsEntity[] goodsArrayQiangGuang = null;
            if (goodsListQiangGuang.size() > 0) {
                goodsArrayQiangGuang = new ActiveDealsEntity[goodsListQiangGuang
                        .size()];
                goodsListQiangGuang.toArray(goodsArrayQiangGuang);
            }
            // A single element is already in order and skips the sort; app-first goods are not
            // sorted at all.
            if (goodsArrayNormal != null && goodsArrayNormal.length > 1) {
                BubbleSortBySortColumnName(goodsArrayNormal, strSortColumnName);
            }

            if (goodsArrayQiangGuang != null
                    && goodsArrayQiangGuang.length > 1) {
                BubbleSortBySortColumnName(goodsArrayQiangGuang,
                        strSortColumnName);
            }

            // Both lists are cleared and refilled in place, so the cached fields passed in keep
            // their identity.
            listAsc.clear();
            if (ServerUrls.flagCn) {
                if (goodsArrayApp_Fisrt != null
                        && goodsArrayApp_Fisrt.length > 0) {
                    for (int idx = 0; idx < goodsArrayApp_Fisrt.length; idx++) {
                        listAsc.add(goodsArrayApp_Fisrt[idx].item_id);
                    }
                }
            }
            if (goodsArrayNormal != null && goodsArrayNormal.length > 0) {
                for (int i = 0; i < goodsArrayNormal.length; i++) {
                    listAsc.add(goodsArrayNormal[i].item_id);
                }
            }
            if (goodsArrayQiangGuang != null && goodsArrayQiangGuang.length > 0) {
                for (int qIndex = 0; qIndex < goodsArrayQiangGuang.length; qIndex++) {
                    listAsc.add(goodsArrayQiangGuang[qIndex].item_id);
                }
            }

            listDesc.clear();
            if (ServerUrls.flagCn) {
                if (goodsArrayApp_Fisrt != null
                        && goodsArrayApp_Fisrt.length > 0) {
                    for (int idx = 0; idx < goodsArrayApp_Fisrt.length; idx++) {
                        listDesc.add(goodsArrayApp_Fisrt[idx].item_id);
                    }
                }
            }

            if (goodsArrayNormal != null && goodsArrayNormal.length > 0) {
                for (int i = 0; i < goodsArrayNormal.length; i++) {
                    // Reading the ascending array from the end gives the descending order; prices
                    // 10, 20, 30 become 30, 20, 10, and equal values come out in reverse of their
                    // ascending order.
                    listDesc.add(goodsArrayNormal[goodsArrayNormal.length - 1 - i].item_id);
                }
            }
            if (goodsArrayQiangGuang != null && goodsArrayQiangGuang.length > 0) {
                for (int qIndex = 0; qIndex < goodsArrayQiangGuang.length; qIndex++) {
                    listDesc.add(goodsArrayQiangGuang[goodsArrayQiangGuang.length - 1 - qIndex].item_id);
                }
            }
        }
    }

    /**
     * Lomuto-style partition over 1-based positions p to r, where position k is goodsList[k - 1].
     * The value at position r is the pivot; elements not greater than it are swapped forward, then
     * the pivot moves to position i + 1, which is returned. Trace 3, 1, 2 with p = 1, r = 3: pivot
     * 2, only 1 moves forward (i = 1), giving 1, 3, 2; the pivot swap gives 1, 2, 3 and returns 2.
     * An unknown column returns -1 before anything moves.
     */
    private int Partition(ActiveDealsEntity[] goodsList, int p, int r,
                          String strSortColumnName) {
        Double x, t;
        t = Double.valueOf(0);
        x = Double.valueOf(0);
        if (strSortColumnName.toLowerCase().equals("popular")) {
            x = getDouble(goodsList[r - 1].popular, 0d);
        } else if (strSortColumnName.toLowerCase().equals("price")) {
            x = getDouble(goodsList[r - 1].selrelor_price, 0d);
        } else if (strSortColumnName.toLowerCase().equals("buyer_number")) {
            x = getDouble(goodsList[r - 1].buyer_number, 0d);
        } else if (strSortColumnName.toLowerCase().equals("discount")) {
            x = getDouble(goodsList[r - 1].discount, 0d);
        } else {
            return -1;
        }

        int i = p - 1;

        Double j = Double.valueOf(0);
        ActiveDealsEntity tempTemp;
        // The counter is a Double but holds only whole numbers from p to r - 1, and intValue turns
        // it back into a position.
        for (j = (double) p; j <= r - 1; j++) {
            if (strSortColumnName.toLowerCase().equals("popular")) {
                t = getDouble(goodsList[j.intValue() - 1].popular, 0d);
            } else if (strSortColumnName.toLowerCase().equals("price")) {
                t = getDouble(goodsList[j.intValue() - 1].selrelor_price, 0d);
            } else if (strSortColumnName.toLowerCase()
                    .equals("buyer_number")) {
                t = getDouble(goodsList[j.intValue() - 1].buyer_number, 0d);
            } else if (strSortColumnName.toLowerCase().equals("discount")) {
                t = getDouble(goodsList[j.intValue() - 1].discount, 0d);
            }

            if (t <= x) {
                i++;
                tempTemp = goodsList[j.intValue() - 1];
                goodsList[j.intValue() - 1] = goodsList[i - 1];
                goodsList[i - 1] = tempTemp;
            }
        }
        tempTemp = goodsList[r - 1];
        goodsList[r - 1] = goodsList[i];
        goodsList[i] = tempTemp;

        return i + 1;
    }

    /**
     * Returns the live cached list for a sort key, matched after lower-casing but not trimming; an
     * unknown key falls back to the popular ascending list. The list stays empty until QuickSort
     * has filled that pair.
     */
    public ArrayList<String> gethashIdListBySort(String sort) {
        ArrayList<String> list = null;
        if (sort.toLowerCase().equals("popular")) {
            list = (ArrayList<String>) listPopular;
        } else if (sort.toLowerCase().equals("popular_desc")) {
            list = (ArrayList<String>) listPopularDesc;
        } else if (sort.toLowerCase().equals("buyer_number")) {
            list = (ArrayList<String>) listBuyer_number;
        } else if (sort.toLowerCase().equals("buyer_number_desc")) {
            list = (ArrayList<String>) listBuyer_numberDesc;
        } else if (sort.toLowerCase().equals("price")) {
            list = (ArrayList<String>) listPrice;
        } else if (sort.toLowerCase().equals("price_desc")) {
            list = (ArrayList<String>) listPriceDesc;
        } else if (sort.toLowerCase().equals("discount")) {
            list = (ArrayList<String>) listDiscount;
        } else if (sort.toLowerCase().equals("discount_desc")) {
            list = (ArrayList<String>) listDiscountDesc;
        } else {
            list = (ArrayList<String>) listPopular;
        }
        return list;
    }

    /**
     * Recursive quicksort over 1-based positions p to r inclusive, built on Partition; p = 1 and r
     * = goodsList.length sort the whole array ascending. Recursion stops when Partition returns -1
     * for an unknown column. The result is the pivot position of the top-level split, or -1 when p
     * is not below r.
     */
    public int QuickSortBySortColumnName(ActiveDealsEntity[] goodsList, int p,
                                         int r, String strSortColumnName) {
        int nRet = -1;
        if (p < r) {
            int q = Partition(goodsList, p, r, strSortColumnName);
            if (q > -1) {
                QuickSortBySortColumnName(goodsList, p, q - 1,
                        strSortColumnName);
                QuickSortBySortColumnName(goodsList, q + 1, r,
                        strSortColumnName);
            }
            nRet = q;
        }
        return nRet;
    }

    /**
     * Ascending bubble sort in place: each outer pass carries the largest remaining value to the
     * end of the unsorted part. Swapping only on strict greater-than keeps equal values in their
     * original order. Trace 3, 1, 2: the first pass gives 1, 3, 2 and then 1, 2, 3, and the second
     * pass finds 1 before 2 and changes nothing.
     */
    public void BubbleSortBySortColumnName(ActiveDealsEntity[] goodsList,
                                           String strSortColumnName) {
        int i = goodsList.length;
        Double x, t;
        t = Double.valueOf(0);
        x = Double.valueOf(0);
        int j;
        ActiveDealsEntity tempTemp;
        for (; i > 0; i--) {
            for (j = 0; j < i - 1; j++) {
                if (strSortColumnName.toLowerCase().equals("popular")) {
                    x = getDouble(goodsList[j].popular, 0d);
                    t = getDouble(goodsList[j + 1].popular, 0d);
                } else if (strSortColumnName.toLowerCase().equals("price")) {
                    x = getDouble(goodsList[j].selrelor_price, 0d);
                    t = getDouble(goodsList[j + 1].selrelor_price, 0d);
                } else if (strSortColumnName.toLowerCase().equals(
                        "buyer_number")) {
                    x = getDouble(goodsList[j].buyer_number, 0d);
                    t = getDouble(goodsList[j + 1].buyer_number, 0d);
                } else if (strSortColumnName.toLowerCase().equals("discount")) {
                    x = getDouble(goodsList[j].discount, 0d);
                    t = getDouble(goodsList[j + 1].discount, 0d);
                }

                if (x > t) {
                    tempTemp = goodsList[j];
                    goodsList[j] = goodsList[j + 1];
                    goodsList[j + 1] = tempTemp;
                }
            }
        }
    }

    private Double getDouble(String sDouble, Double dDefaultValue) {
        Double dRet = null;
        try {
            dRet = ToolsDefault.toDouble(sDouble);
        } catch (Exception e) {
            dRet = dDefaultValue;
        }
        return dRet;
    }

    /**
     * Returns the live index, filled only from call-deal cards.
     */
    public Map<String, ActiveDealsEntity> getHashMapGoodsProductId() {
        return hashMapGoodsProductId;
    }

    /**
     * Linear scan that compares item_id case-insensitively. Null entries and entries without an
     * item_id are skipped, and the scan stops at the first match.
     */
    private boolean isContainGoods(
            List<ActiveDealsEntity> guessGoodsList, String itemid) {
        boolean isContain = false;
        for (ActiveDealsEntity goodsEntity : guessGoodsList) {
            if (goodsEntity == null) {
                continue;
            }
            String itemid2 = goodsEntity.item_id;
            if (itemid2 != null) {
                if (itemid2.equalsIgnoreCase(itemid)) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

}
