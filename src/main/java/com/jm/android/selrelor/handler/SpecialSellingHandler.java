/*
 * Turns the special-selling page response JSON into a shared HomePageResponse, plus two static
 * values: the splash-screen cover list and the server clock. For a non-null object,
 * parse(JSONObject) always copies the result, error and message header. Only when result is 1 and
 * a data object exists does it go on to fill, in order, covers, goods rows, paging, server time,
 * filter lists and the advertisement sections. The same sellingData object is written by every
 * call and read through getResponseData, so a section such as rows or an ad list that is missing
 * from a response keeps the previous call's value. One outer catch logs any exception and stops
 * the remaining steps, so a failure midway leaves a mix of new and old sections.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.EventMetroObject;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialGoodsPageInfo;
import com.jm.android.selrelor.pojo.TypeBean;
import com.jm.android.selrelor.response.HomePageResponse;
import com.jm.android.selrelor.response.ResultData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Eager singleton reached through getInstanceForLastData. The public constructor still lets
 * callers make separate instances, each with its own sellingData, while the static frontCovers
 * list and serverCurrentTime are shared by all instances.
 */
public class SpecialSellingHandler implements JsonParser {
    /**
     * Created when the class loads, so getInstanceForLastData never returns null.
     */
    private static SpecialSellingHandler instance = new SpecialSellingHandler();
    private final String parseTag = "SpecialSellingParse";
    /**
     * Target of every parse on this instance. The reference is never replaced; only its fields are
     * set, so anyone holding this object sees the results of later parses.
     */
    private HomePageResponse sellingData = new HomePageResponse();
    private HomePageResponse sellingDataCache = new HomePageResponse();
    private Map<String, ActiveDealsEntity> dealsMap = new HashMap<String, ActiveDealsEntity>();
    private Map<String, ActiveDealsEntity> secondaryDealsMap = new HashMap<String, ActiveDealsEntity>();
    /**
     * Maps each row object onto an ActiveDealsEntity; the one parser instance is reused for every
     * row and every call.
     */
    private CommonProductParser productParser = new CommonProductParser();


    private List<String> dealKeys = new ArrayList<String>();
    private List<String> secondaryDealKeys = new ArrayList<String>();
    private List<String> dealIds = new ArrayList<String>();
    private List<String> secondaryDealIds = new ArrayList<String>();
    private List<String> typeKeys = new ArrayList<String>();
    private List<String> secondaryTypeKeys = new ArrayList<String>();
    private List<String> typeIds = new ArrayList<String>();
    private List<String> secondaryTypeIds = new ArrayList<String>();
    public int mode = 1;

    public SpecialSellingHandler() {

    }

    /**
     * Returns the eager instance, whose sellingData holds whatever the last parse on that instance
     * wrote.
     */
    public static SpecialSellingHandler getInstanceForLastData() {
        return instance;
    }

    /**
     * Returns the same object on every call rather than a snapshot; its fields change whenever
     * parse runs again.
     */
    public HomePageResponse getResponseData() {
        return sellingData;
    }

    /**
     * Fills sellingData and the static fields from one response object, section by section,
     * writing each section only when its JSON is present.
     */
    @Override
    public void parse(JSONObject json) {
        // A null input leaves every field untouched, including the header.
        if (json == null) {
            return;
        }
        try {
            // 处理头部的result, message, error
            ResultData resultData = sellingData.getResultData();
            // optInt yields 0 when result is missing or not numeric, so such a response counts as
            // a failure and only the header is stored. The result is kept as its decimal string,
            // so 1 becomes "1".
            int result = json.optInt("result");
            resultData.setResult(result + "");
            resultData.setError(json.optString("error"));
            String temp = json.optString("message");
            // optString turns a JSON null into the text "null", which is mapped back to an empty
            // message; a missing key already gives "". The error field gets no such mapping.
            resultData.setMessage(("null".equals(temp) ? "" : temp));
            // 1-成功
            if (result == 1) {
                JSONObject jsonData = json.optJSONObject("data");
                // Without a data object nothing below runs, so covers are not cleared and every
                // body section keeps its earlier value.
                if (jsonData != null) {
                    // 闪屏
                    JSONObject fJsonObject = jsonData.optJSONObject("front_cover");
                    // Cleared before front_cover is checked, so a successful response without
                    // covers leaves the list empty instead of keeping old entries.
                    frontCovers.clear();
                    if (fJsonObject != null) {
                        JSONArray adsArray = fJsonObject.optJSONArray("ads");
                        if (adsArray != null && adsArray.length() > 0) {
                            int size = adsArray.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject obj = adsArray.optJSONObject(i);
                                FrontCoverHolder coverHolder = new FrontCoverHolder();
                                // Each key is copied only when present, so absent ones keep the
                                // holder's empty-string defaults. Times and priority stay raw
                                // strings; nothing here parses, compares or sorts them.
                                if (obj.has("download_time")) {
                                    coverHolder.downloadTime = obj.optString("download_time");
                                }
                                if (obj.has("end_time")) {
                                    coverHolder.endTime = obj.optString("end_time");
                                }
                                if (obj.has("start_time")) {
                                    coverHolder.startTime = obj.optString("start_time");
                                }
                                if (obj.has("img")) {
                                    coverHolder.imageUrl = obj.optString("img");
                                }
                                if(obj.has("priority")){
                                    coverHolder.priority=obj.optString("priority");
                                }
                                // One holder is added per array element, in array order.
                                frontCovers.add(coverHolder);
                            }
                        }
                    }

                    // 解析选品集产品
                    JSONArray jsonArrayDeal = jsonData.optJSONArray("rows");
                    // Only a present rows array replaces the goods list. An empty array stores an
                    // empty list, while an absent one keeps the previous list.
                    if (jsonArrayDeal != null) {
                        List<ActiveDealsEntity> goodsList = new ArrayList<ActiveDealsEntity>();
                        for (int i = 0; i < jsonArrayDeal.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArrayDeal.opt(i);
                            if (jsonObject != null) {
                                ActiveDealsEntity good = new ActiveDealsEntity();
                                // parseGoods fills the fresh entity in place, so the list holds
                                // one entity per non-null row, in server order.
                                productParser.parseGoods(jsonObject, good);
                                goodsList.add(good);
                            }
                        }
                        sellingData.setActiveDeals(goodsList);
                    }
                    // 解析选品集分页信息
                    SpecialGoodsPageInfo goodsPageInfo = new SpecialGoodsPageInfo();
                    // Paging fields are kept as strings, and a missing key gives "". A new page
                    // object replaces the old one on every successful parse, unlike the goods
                    // list.
                    goodsPageInfo.setRowCount(jsonData.optString("rowCount"));
                    goodsPageInfo.setRowsPerPage(jsonData.optString("rowsPerPage"));
                    goodsPageInfo.setPageIndex(jsonData.optString("pageIndex"));
                    goodsPageInfo.setPageNumber(jsonData.optString("pageNumber"));
                    goodsPageInfo.setPageCount(jsonData.optString("pageCount"));
                    goodsPageInfo.setCart_total_quantity(jsonData.optString("cart_total_quantity"));
                    sellingData.setSpecialGoodsPage(goodsPageInfo);

                    // 服务器当前时间
                    serverCurrentTime = jsonData.optLong("server_current_time");

                    // 把分类获取为List<TypeBean> type的getTypeid()是编号，getTypename()是名字
                    JSONObject typeJson = jsonData.getJSONObject("filter_data");
                    // The filter_data object read just above is required: getJSONObject throws
                    // when it is absent or not an object. That jumps to the outer catch and skips
                    // the filters and every advertisement section, though serverCurrentTime has
                    // already been set.
                    Iterator<String> iter = typeJson.keys();
                    int size = typeJson.length();
                    // One list slot per key, filled in the order keys() returns them. Slot
                    // positions therefore follow the key order in the response, not the key names.
                    List<TypeBean>[] typeArray = new ArrayList[size];
                    int index = 0;
                    while (iter.hasNext()) {
                        String key = iter.next();
                        typeArray[index] = new ArrayList<TypeBean>();
                        // The per-key catch keeps one bad key from stopping the rest. The slot is
                        // created before the try, so it keeps whatever was added before the error,
                        // and index still advances so later keys stay in their own slots.
                        try {
                            JSONArray jsonarr = typeJson.optJSONArray(key);
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject jsonob = jsonarr.getJSONObject(i);
                                TypeBean bean = new TypeBean();
                                bean.setTypeid(jsonob.optString("id"));
                                bean.setTypename(jsonob.optString("name"));
                                // Names equal to "null", as optString gives for a JSON null, are
                                // dropped, and a missing id becomes "". Example: a first key
                                // holding [{"id":"5","name":"X"},{"id":"6","name":null}] yields
                                // slot 0 = [("5","X")], before the all entry is prepended below.
                                if (!bean.getTypename().equals("null"))
                                    typeArray[index].add(bean);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        index++;
                    }
                    // Prepends an all-items entry with id "0" to each of the first three slots:
                    // all effects, all brands and all categories. This needs at least three keys;
                    // with fewer, the array index is out of range, the outer catch ends parsing,
                    // and neither type arrays nor ads are stored. Continuing the example, slot 0
                    // becomes [("0", all effects), ("5","X")].
                    typeArray[0].add(0, new TypeBean("0", "全部功效"));
                    typeArray[1].add(0, new TypeBean("0", "全部品牌"));
                    typeArray[2].add(0, new TypeBean("0", "全部分类"));
                    // Stored as built; any slots past the third get no all entry.
                    sellingData.setTypeArrays(typeArray);

                    // Each ads section below is optional and independent. An absent array keeps
                    // the previous value for that section, and an empty one stores an empty list.
                    JSONObject announcementjson = jsonData.optJSONObject("ads");
                    if (announcementjson != null) {
                        // Top ads: each element becomes a JumpableImage with the same twenty
                        // string fields, and missing keys read as "".
                        JSONArray jsonTop = announcementjson.optJSONArray("top");
                        if (jsonTop != null) {
                            AdvertisementsObject topAdvertisementObject = new AdvertisementsObject();
                            List<JumpableImage> advertisements = new ArrayList<JumpableImage>();
                            for (int i = 0; i < jsonTop.length(); i++) {
                                // Elements that are not JSON objects are skipped, so a stray
                                // number or string in the top array does not end the parse.
                                if (jsonTop.opt(i) instanceof JSONObject) {
                                    JSONObject jsonObjectAd = (JSONObject) jsonTop.opt(i);
                                    if (jsonObjectAd != null) {
                                        JumpableImage advertisement = new JumpableImage();
                                        advertisement.setType(jsonObjectAd.optString("type"));
                                        advertisement.content = jsonObjectAd.optString("content");
                                        advertisement.description = jsonObjectAd.optString("description");
                                        advertisement.img = jsonObjectAd.optString("img");
                                        advertisement.activity = jsonObjectAd.optString("activity");
                                        advertisement.category = jsonObjectAd.optString("category");
                                        advertisement.label = jsonObjectAd.optString("label");
                                        advertisement.link = jsonObjectAd.optString("link");
                                        advertisement.category_id = jsonObjectAd.optString("category_id");
                                        advertisement.metro = jsonObjectAd.optString("metro");
                                        advertisement.name = jsonObjectAd.optString("name");
                                        advertisement.store_domain = jsonObjectAd.optString("store_domain");
                                        advertisement.product_id = jsonObjectAd.optString("product_id");
                                        advertisement.function_id = jsonObjectAd.optString("function_id");
                                        advertisement.brand_id = jsonObjectAd.optString("brand_id");
                                        advertisement.search = jsonObjectAd.optString("search");
                                        advertisement.hash_id = jsonObjectAd.optString("hash_id");
                                        advertisement.partner_id = jsonObjectAd.optString("partner_id");
                                        advertisement.webview = jsonObjectAd.optString("webview");
                                        advertisement.url = jsonObjectAd.optString("url");
                                        advertisements.add(advertisement);
                                    }
                                }
                            }
                            // Wrapped in an AdvertisementsObject, replacing the previous top
                            // section.
                            topAdvertisementObject.setAdbertisments(advertisements);
                            sellingData.setTopAdvertisements(topAdvertisementObject);
                        }
                        // Banner ads use the same field mapping as the top section and are stored
                        // in their own AdvertisementsObject.
                        JSONArray jsonBanner = announcementjson.optJSONArray("banner");
                        if (jsonBanner != null) {
                            AdvertisementsObject bannerAdvertisementObject = new AdvertisementsObject();
                            List<JumpableImage> advertisements = new ArrayList<JumpableImage>();
                            for (int i = 0; i < jsonBanner.length(); i++) {
                                JSONObject jsonObjectAd = (JSONObject) jsonBanner.opt(i);
                                if (advertisements != null) {
                                    JumpableImage advertisement = new JumpableImage();
                                    advertisement.setType(jsonObjectAd.optString("type"));
                                    advertisement.content = jsonObjectAd.optString("content");
                                    advertisement.description = jsonObjectAd.optString("description");
                                    advertisement.img = jsonObjectAd.optString("img");
                                    advertisement.activity = jsonObjectAd.optString("activity");
                                    advertisement.category = jsonObjectAd.optString("category");
                                    advertisement.label = jsonObjectAd.optString("label");
                                    advertisement.link = jsonObjectAd.optString("link");
                                    advertisement.category_id = jsonObjectAd.optString("category_id");
                                    advertisement.metro = jsonObjectAd.optString("metro");
                                    advertisement.name = jsonObjectAd.optString("name");
                                    advertisement.store_domain = jsonObjectAd.optString("store_domain");
                                    advertisement.product_id = jsonObjectAd.optString("product_id");
                                    advertisement.function_id = jsonObjectAd.optString("function_id");
                                    advertisement.brand_id = jsonObjectAd.optString("brand_id");
                                    advertisement.search = jsonObjectAd.optString("search");
                                    advertisement.hash_id = jsonObjectAd.optString("hash_id");
                                    advertisement.partner_id = jsonObjectAd.optString("partner_id");
                                    advertisement.webview = jsonObjectAd.optString("webview");
                                    advertisement.url = jsonObjectAd.optString("url");
                                    advertisements.add(advertisement);
                                }
                            }
                            bannerAdvertisementObject.setAdbertisments(advertisements);
                            sellingData.setBannerAdvertisements(bannerAdvertisementObject);
                        }

                        // Bottom ads follow the same mapping and are stored in a third
                        // AdvertisementsObject.
                        JSONArray jsonBottom = announcementjson.optJSONArray("bottom");
                        if (jsonBottom != null) {
                            AdvertisementsObject bottomAdvertisementObject = new AdvertisementsObject();
                            List<JumpableImage> advertisements = new ArrayList<>();
                            for (int i = 0; i < jsonBottom.length(); i++) {
                                JSONObject jsonObjectAd = (JSONObject) jsonBottom.opt(i);
                                if (jsonObjectAd != null) {
                                    JumpableImage advertisement = new JumpableImage();
                                    advertisement.setType(jsonObjectAd.optString("type"));
                                    advertisement.content = jsonObjectAd.optString("content");
                                    advertisement.description = jsonObjectAd.optString("description");
                                    advertisement.img = jsonObjectAd.optString("img");
                                    advertisement.activity = jsonObjectAd.optString("activity");
                                    advertisement.category = jsonObjectAd.optString("category");
                                    advertisement.label = jsonObjectAd.optString("label");
                                    advertisement.link = jsonObjectAd.optString("link");
                                    advertisement.category_id = jsonObjectAd.optString("category_id");
                                    advertisement.metro = jsonObjectAd.optString("metro");
                                    advertisement.name = jsonObjectAd.optString("name");
                                    advertisement.store_domain = jsonObjectAd.optString("store_domain");
                                    advertisement.product_id = jsonObjectAd.optString("product_id");
                                    advertisement.function_id = jsonObjectAd.optString("function_id");
                                    advertisement.brand_id = jsonObjectAd.optString("brand_id");
                                    advertisement.search = jsonObjectAd.optString("search");
                                    advertisement.hash_id = jsonObjectAd.optString("hash_id");
                                    advertisement.partner_id = jsonObjectAd.optString("partner_id");
                                    advertisement.webview = jsonObjectAd.optString("webview");
                                    advertisement.url = jsonObjectAd.optString("url");
                                    advertisements.add(advertisement);
                                }
                            }
                            bottomAdvertisementObject.setAdbertisments(advertisements);
                            sellingData.setBottomAdvertisements(bottomAdvertisementObject);
                        }

                        // Focus images use the same mapping but are stored as a plain list on
                        // sellingData, with no wrapper object.
                        JSONArray focusImagejsonArray = announcementjson.optJSONArray("focus_image");
                        if (focusImagejsonArray != null) {
                            List<JumpableImage> focusImages = new ArrayList<JumpableImage>();
                            for (int i = 0; i < focusImagejsonArray.length(); i++) {
                                JSONObject focusImageJsonObject = (JSONObject) focusImagejsonArray.opt(i);
                                if (focusImageJsonObject != null) {
                                    JumpableImage focusImage = new JumpableImage();
                                    focusImage.setType(focusImageJsonObject.optString("type"));
                                    focusImage.content = focusImageJsonObject.optString("content");
                                    focusImage.description = focusImageJsonObject.optString("description");
                                    focusImage.img = focusImageJsonObject.optString("img");
                                    focusImage.activity = focusImageJsonObject.optString("activity");
                                    focusImage.category = focusImageJsonObject.optString("category");
                                    focusImage.label = focusImageJsonObject.optString("label");
                                    focusImage.link = focusImageJsonObject.optString("link");
                                    focusImage.category_id = focusImageJsonObject.optString("category_id");
                                    focusImage.metro = focusImageJsonObject.optString("metro");
                                    focusImage.name = focusImageJsonObject.optString("name");
                                    focusImage.store_domain = focusImageJsonObject.optString("store_domain");
                                    focusImage.product_id = focusImageJsonObject.optString("product_id");
                                    focusImage.function_id = focusImageJsonObject.optString("function_id");
                                    focusImage.brand_id = focusImageJsonObject.optString("brand_id");
                                    focusImage.search = focusImageJsonObject.optString("search");
                                    focusImage.hash_id = focusImageJsonObject.optString("hash_id");
                                    focusImage.partner_id = focusImageJsonObject.optString("partner_id");
                                    focusImage.webview = focusImageJsonObject.optString("webview");
                                    focusImage.url = focusImageJsonObject.optString("url");
                                    focusImages.add(focusImage);
                                }
                            }
                            sellingData.setFocusImages(focusImages);
                        }
                        // deal_event_metro entries use the same fields but go into an
                        // EventMetroObject through setEventMetro, after which parsing of this
                        // response is complete.
                        JSONArray dealMetrojsonArray = announcementjson.optJSONArray("deal_event_metro");
                        if (dealMetrojsonArray != null) {
                            EventMetroObject dealMetroObject = new EventMetroObject();
                            List<JumpableImage> dealMetroList = new ArrayList<JumpableImage>();
                            for (int i = 0; i < dealMetrojsonArray.length(); i++) {
                                JSONObject jsonObjectMetro = (JSONObject) dealMetrojsonArray.opt(i);
                                if (jsonObjectMetro != null) {
                                    JumpableImage dealMetro = new JumpableImage();
                                    dealMetro.setType(jsonObjectMetro.optString("type"));
                                    dealMetro.content = jsonObjectMetro.optString("content");
                                    dealMetro.description = jsonObjectMetro.optString("description");
                                    dealMetro.img = jsonObjectMetro.optString("img");
                                    dealMetro.activity = jsonObjectMetro.optString("activity");
                                    dealMetro.category = jsonObjectMetro.optString("category");
                                    dealMetro.label = jsonObjectMetro.optString("label");
                                    dealMetro.link = jsonObjectMetro.optString("link");
                                    dealMetro.category_id = jsonObjectMetro.optString("category_id");
                                    dealMetro.metro = jsonObjectMetro.optString("metro");
                                    dealMetro.name = jsonObjectMetro.optString("name");
                                    dealMetro.store_domain = jsonObjectMetro.optString("store_domain");
                                    dealMetro.product_id = jsonObjectMetro.optString("product_id");
                                    dealMetro.function_id = jsonObjectMetro.optString("function_id");
                                    dealMetro.brand_id = jsonObjectMetro.optString("brand_id");
                                    dealMetro.search = jsonObjectMetro.optString("search");
                                    dealMetro.hash_id = jsonObjectMetro.optString("hash_id");
                                    dealMetro.partner_id = jsonObjectMetro.optString("partner_id");
                                    dealMetro.webview = jsonObjectMetro.optString("webview");
                                    dealMetro.url = jsonObjectMetro.optString("url");
                                    dealMetroList.add(dealMetro);
                                }
                            }
                            dealMetroObject.setEventMetro(dealMetroList);
                            sellingData.setEventMetro(dealMetroObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Logs with an empty tag and rethrows nothing. Steps already done keep their new
            // values, so a caller sees the fields as they were left at the point of failure.
            LogManager.getInstance().logError("", e.toString());
        }
    }

    @Override
    public void parse(JSONArray jsonArray) {

    }

    /**
     * Static and shared across instances. Each successful parse with a data object clears and
     * refills this same list object rather than assigning a new one.
     */
    public static ArrayList<FrontCoverHolder> frontCovers = new ArrayList<FrontCoverHolder>();

    /**
     * Inner, non-static class, so each holder needs an enclosing SpecialSellingHandler. Every
     * field defaults to "", so keys absent from the response read as empty strings, never null.
     */
    public class FrontCoverHolder {
        public String startTime = "";
        public String endTime = "";
        public String downloadTime = "";
        public String imageUrl = "";
        public String priority="";
    }

    /**
     * Static server clock read from server_current_time in the data object. It stays 0 until the
     * first successful parse with data, and a response missing the key resets it to 0 because
     * optLong defaults to 0. It is set before filter_data is read, so it updates even when filter
     * parsing fails.
     */
    public static long serverCurrentTime = 0;//服务器当前时间

}
