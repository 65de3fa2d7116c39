/*
 * Parses the mall home-page response into the pieces the page draws: a search hint keyword, focus
 * images, categories, brand logos, bottom recommendations, hot-product lists grouped by title, and
 * event metro images. Nothing beyond the status fields is read unless result is 1 and data is an
 * object. Each section is built in its own try block, so an exception logs a message and leaves
 * only that section partly filled while the rest still parse. Focus images, categories and metro
 * images go through addJumpableImage; brand and bottom entries use the nested classes; hot
 * products become ActiveDealsEntity lists.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelreLorMallHandler implements JsonParser {
    /**
     * Taken from optInt, so it is 0 when result is missing or not numeric; only 1 unlocks the data
     * sections.
     */
    public int resultCode;
    public String message;
    public String error;
    public JSONObject data;
    /**
     * Replaced by a new list on every parse that reaches the data sections, even when the JSON
     * array is absent, so readers then get an empty list rather than null.
     */
    public List<JumpableImage> focusImages;
    public List<JumpableImage> categories;
    public List<BottomRecommend> bottomRecommends;
    public List<BrandRecommend> brandRecommends;
    /**
     * These three hold only the last element built in their loops; the lists and the map hold the
     * full results.
     */
    public BrandRecommend brandRecommend;
    public BottomRecommend bottomRecommend;
    public ActiveDealsEntity activeDeal;
    /**
     * Maps each hot-product title to its products. It is never cleared, so titles from an earlier
     * parse remain, and a repeated title replaces its list.
     */
    public Map<String, List<ActiveDealsEntity>> topProductMap = new HashMap<String, List<ActiveDealsEntity>>();
    /**
     * Titles in response order. It can list a title twice if the response repeats it, while the
     * map keeps only the last list for that title.
     */
    public List<String> topTitles = new ArrayList<String>();
    public ArrayList<JumpableImage> metroImages;
    /**
     * Stays empty until a parse with result 1 and a data object sets it to data's keyword, or to
     * "" when the key is absent.
     */
    public String keyword = "";

    public static class FocusImage {
    }

    public static class Categories {
    }

    /**
     * One brand-logo tile; parse always sets its type to "brand".
     */
    public static class BrandRecommend {
        public String categoryId;
        public String brandId;
        public String functionId;
        public String search;
        public String img;
        public String type;
    }

    /**
     * One bottom recommendation; its name falls back to a fixed label meaning "product list" when
     * the JSON name is missing or empty.
     */
    public static class BottomRecommend {
        public String activity;
        public String categoryId;
        public String brandId;
        public String img;
        public String functionId;
        public String name;
        public String productId;
        public String search;
        public String type;
    }

    public static class Metro {
    }


    @Override
    public void parse(JSONArray response) {
    }

    @Override
    public void parse(JSONObject response) {
        if (response != null) {
            resultCode = response.optInt("result");
            message = response.optString("message");
            // optString gives "null" for a JSON null message, so it is blanked.
            if ("null".equals(message))
                message = "";
            error = response.optString("error");
            if (resultCode == 1) {
                data = response.optJSONObject("data");
                //获取搜索框内提示词
                if (data != null) {
                    keyword = data.optString("keyword");
                }
                if (data != null) {
                    // The list is created first inside the try, so if an element fails it holds
                    // the images added before the exception, and later sections still run.
                    try {
                        focusImages = new ArrayList<JumpableImage>();
                        JSONArray mallFocusImageObjs = data.optJSONArray("mall_focus_image");
                        if (mallFocusImageObjs != null && mallFocusImageObjs.length() > 0) {
                            JSONObject objf;
                            for (int i = 0; i < mallFocusImageObjs.length(); i++) {
                                // A non-object element gives null here; addJumpableImage then
                                // throws, and the catch below ends this section.
                                objf = mallFocusImageObjs.optJSONObject(i);
                                addJumpableImage(focusImages, objf);
                            }
                        }
                    } catch (Exception e) {
                        LogManager.getInstance().logInfo("SelreLorMallHandler_focus_Image", "焦点图出问题了");
                    }
                    try {
                        categories = new ArrayList<JumpableImage>();
                        JSONArray mallCategoryObjs = data.optJSONArray("mall_category");
                        if (mallCategoryObjs != null && mallCategoryObjs.length() > 0) {
                            JSONObject objc;
                            for (int i = 0; i < mallCategoryObjs.length(); i++) {
                                objc = mallCategoryObjs.optJSONObject(i);
                                addJumpableImage(categories, objc);
                            }
                        }
                    } catch (Exception e) {
                        LogManager.getInstance().logInfo("SelreLorMallHandler_category", "分类出问题了");
                    }
                    // Created outside the try, so this list is non-null even when the section
                    // throws.
                    brandRecommends = new ArrayList<BrandRecommend>();
                    try {
                        JSONArray mallBrandRecommendObjs = data.optJSONArray("mall_logo");
                        if (mallBrandRecommendObjs != null && mallBrandRecommendObjs.length() > 0) {
                            JSONObject objp;
                            // only whole groups of 8 brands are shown
                            int size = mallBrandRecommendObjs.length()
                                    - mallBrandRecommendObjs.length()
                                    % 8;
                            // size rounds the count down to a multiple of 8. With 19 logos, 19 -
                            // 19 % 8 = 16 are parsed and the last 3 are dropped; fewer than 8
                            // logos gives 0.
                            for (int i = 0; i < size; i++) {
                                objp = mallBrandRecommendObjs.optJSONObject(i);
                                brandRecommend = new BrandRecommend();
                                brandRecommend.categoryId = objp.optString("category_id");
                                brandRecommend.brandId = objp.optString("brand_id");
                                brandRecommend.functionId = objp.optString("function_id");
                                brandRecommend.search = objp.optString("search");
                                brandRecommend.img = objp.optString("img");
                                // Set to a fixed value rather than read from the JSON, marking
                                // these entries as brand tiles.
                                brandRecommend.type = "brand";
                                brandRecommends.add(brandRecommend);
                            }
                        }
                    } catch (Exception e) {
                        LogManager.getInstance().logInfo("SelreLorMallHandler_brand", "brand出问题了");
                    }
                    // Created outside the try for the same reason as brandRecommends, so it is
                    // never null after this point.
                    bottomRecommends = new ArrayList<BottomRecommend>();
                    try {
                        JSONArray mallBottomRecommendObjs = data.optJSONArray("mall_bottom_recommend");
                        if (mallBottomRecommendObjs != null && mallBottomRecommendObjs.length() > 0) {
                            JSONObject objp;
                            for (int i = 0; i < mallBottomRecommendObjs.length(); i++) {
                                objp = mallBottomRecommendObjs.optJSONObject(i);
                                bottomRecommend = new BottomRecommend();
                                bottomRecommend.activity = objp.optString("activity");
                                bottomRecommend.functionId = objp.optString("function_id");
                                bottomRecommend.categoryId = objp.optString("category_id");
                                bottomRecommend.brandId = objp.optString("brand_id");
                                bottomRecommend.search = objp.optString("search");
                                bottomRecommend.img = objp.optString("img");
                                // Unlike brand entries, the type of a bottom recommendation comes
                                // from the JSON and is "" when absent.
                                bottomRecommend.type = objp.optString("type");
                                bottomRecommend.productId = objp.optString("product_id");
                                // optString gives "" for a missing key, so the empty check decides
                                // whether the fixed label is used.
                                if (objp.optString("name") == null || "".equals(objp
                                        .optString("name"))) {
                                    bottomRecommend.name = "商品列表";
                                } else {
                                    bottomRecommend.name = objp.optString("name");
                                }
                                bottomRecommends.add(bottomRecommend);
                            }
                        }
                    } catch (Exception e) {
                        LogManager.getInstance().logInfo("SelreLorMallHandler_bottom", "底部图片出问题了");
                    }
                    try {
                        // Cleared before any JSON is read, so a failure later in this section
                        // leaves only the titles parsed so far.
                        topTitles.clear();
                        JSONObject topProductListObjs = data.optJSONObject("hot_products");
                        if (topProductListObjs != null) {
                            JSONArray topCategoryArray = topProductListObjs.optJSONArray
                                    ("products");
                            if (topCategoryArray != null && topCategoryArray.length() > 0) {
                                for (int j = 0; j < topCategoryArray.length(); j++) {
                                    JSONObject allTopProductListObjs = topCategoryArray
                                            .optJSONObject(j);
                                    // Null category objects are skipped, and each category keeps
                                    // its products in response order.
                                    if (allTopProductListObjs != null) {
                                        // optString gives "" for a missing title, so an untitled
                                        // category is stored under the empty-string key.
                                        String title = allTopProductListObjs.optString("title");
                                        List<ActiveDealsEntity> topProductList = new ArrayList<ActiveDealsEntity>();
                                        JSONArray topProductListArray = allTopProductListObjs
                                                .optJSONArray("list");
                                        JSONObject objTop;

                                        if (topProductListArray != null && topProductListArray
                                                .length() > 0) {
                                            for (int i = 0; i < topProductListArray.length(); i++) {
                                                objTop = topProductListArray.optJSONObject(i);
                                                activeDeal = new ActiveDealsEntity();
                                                // Each deal copies its category's title.
                                                activeDeal.title = title;
                                                activeDeal.item_id = objTop.optString("product_id");
                                                activeDeal.name = objTop.optString("product_name");
                                                activeDeal.img = objTop.optString("img");
                                                activeDeal.tag = objTop.optString("tag");
                                                // sale_price is stored as selrelor_price.
                                                activeDeal.selrelor_price = objTop.optString
                                                        ("sale_price");
                                                activeDeal.market_price = objTop.optString
                                                        ("market_price");
                                                activeDeal.discount = objTop.optString("discount");
                                                activeDeal.buyer_number = objTop.optString
                                                        ("buyer_number");
                                                activeDeal.is_sellable = objTop.optString
                                                        ("is_sellable");
                                                activeDeal.rating = objTop.optString("rating");
                                                // Sell form and settlement form are converted from
                                                // their text by ProductInfo2.SellForm.getTypeByText
                                                // and
                                                // ProductInfo2.SettingAccountForms.getTypeByText,
                                                // reading the keys selling_forms and
                                                // settling_accounts_forms.
                                                activeDeal.setSell_form(ProductInfo2.SellForm
                                                        .getTypeByText(objTop.optString
                                                                ("selling_forms")));
                                                activeDeal.setSetting_account_forms
                                                        (ProductInfo2.SettingAccountForms
                                                                .getTypeByText(objTop.optString
                                                                        ("settling_accounts_forms")));
                                                topProductList
                                                        .add(activeDeal);
                                            }
                                        }
                                        if (title != null) {
                                            topTitles.add(title);
                                            // An empty product list is still stored, so every
                                            // category object that is not null gets both a tab
                                            // title and a map entry.
                                            topProductMap.put(title, topProductList);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogManager.getInstance().logInfo("SelreLorMallHandler_top", "TOP榜出问题了");
                    }

                    // Created before the try, so this list is non-null even if the section throws.
                    metroImages = new ArrayList<>();
                    try {
                        JSONArray dealMetrojsonArray = data
                                .optJSONArray("mall_event_metro");

                        if (dealMetrojsonArray != null) {
                            JSONObject jsonObjectMetro;
                            for (int i = 0; i < dealMetrojsonArray.length(); i++) {
                                // A non-object element makes this cast throw, which the catch
                                // below logs before ending the section; a null from opt is
                                // skipped.
                                jsonObjectMetro = (JSONObject) dealMetrojsonArray.opt(i);
                                if (jsonObjectMetro != null) {
                                    addJumpableImage(metroImages, jsonObjectMetro);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogManager.getInstance().logInfo("SelreLorMallHandler_metro", "Metro促销图片出问题了");
                    }
                }
            }
        }
    }

    /**
     * Maps one JSON object onto a new JumpableImage and appends it to the given list. Despite the
     * parameter names, focus images and categories use it too. Missing keys become empty strings
     * through optString; the JSON id goes into ad_id, and type goes through setType rather than a
     * plain field. A null object throws here, and every caller runs inside a try block that
     * catches it.
     */
    private static void addJumpableImage(List<JumpableImage> metroList, JSONObject jsonObjectMetro) {
        JumpableImage dealMetro = new JumpableImage();
        dealMetro.ad_id = jsonObjectMetro.optString("id");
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
        metroList.add(dealMetro);
    }
}
