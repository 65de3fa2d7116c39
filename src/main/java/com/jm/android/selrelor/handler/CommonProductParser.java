/*
 * Turns one product JSON object from a list response into an ActiveDealsEntity. parseGoods
 * dispatches on the "type" string: types containing "global" take the overseas path, "product" is
 * handed to JsonParseEngine with the activity-icon map, and every other type takes the domestic
 * path. The overseas and domestic paths both run ParseCommon and then ParseWishEntity; only the
 * overseas path adds ParseGlobal. The searchVersion and actIconMap fields are set through setters
 * before parsing and are read on every later parse. The list-adding overloads also index each new
 * entity by item_id in an optional map.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.selrelor.list.model.JsonParseEngine;
import com.selrelor.list.model.ModuleItemData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表相关解析类
 */
public class CommonProductParser implements Serializable {


    /**
     * Copied into every entity's server_version by ParseCommon; it stays null until
     * setSearchVersion is called.
     */
    private String searchVersion;
    /**
     * Starts as an empty map and is replaced by reference in setActIconMap; it is read only on the
     * "product" path.
     */
    private Map<String,String> actIconMap = new HashMap<>();

    public void setSearchVersion(String searchVersion) {
        this.searchVersion = searchVersion;
    }

    /**
     * The "global" substring test runs before the "product" test. A type such as "product_global"
     * therefore takes the overseas path. "Product" in any letter case goes to JsonParseEngine.
     */
    public void parseGoods(JSONObject jsonObject, ActiveDealsEntity goods) throws JSONException {

        // Any JSONException is caught and discarded here. Fields already written to goods before
        // the failure stay in place.
        try {
            String type = jsonObject.optString("type");
            if (type != null) {
                if (type.contains("global")) {
                    parserGlobal(goods, jsonObject, type);
                } else if ("product".equalsIgnoreCase(type)) {
                    parseProduct(goods, jsonObject, type,actIconMap);
                } else {
                    parserSelrelor(goods, jsonObject, type);
                }
            } else {
                parserSelrelor(goods, jsonObject, type);
            }
            // The live flag is read after the type-specific parsing, whatever the type. If "live"
            // or "isLiveNow" is absent, goods.isLiving keeps its previous value.
            if(jsonObject.has("live")){
                // getJSONObject throws when "live" is not an object. Control then jumps to the
                // catch, and isLiving is left untouched.
                JSONObject object = jsonObject.getJSONObject("live");
                if(object.has("isLiveNow")){
                    // The value is trimmed before comparison, so " 1 " sets isLiving true, while
                    // "0" or "" set it false.
                    String isLiving = object.optString("isLiveNow").trim();
                    goods.isLiving = "1".equals(isLiving);
                }
            }

        } catch (JSONException ignored) {
        }
    }

    /**
     * Later parseProduct calls use this map instance directly. Changes made to it by the caller
     * afterwards are seen by those calls.
     */
    public void setActIconMap(Map<String,String> actIconMap) {
        this.actIconMap = actIconMap;
    }

    /**
     * Unlike the other paths, this one fills no fields from the JSON itself. It sets is_global,
     * type and the ModuleItemData produced by a fresh JsonParseEngine. Any exception is printed
     * and swallowed, so goods may end up without module data.
     */
    private void parseProduct(ActiveDealsEntity goods, JSONObject jsonObject, String type,Map<String,String> actIconMap) {
        try{
            goods.is_global = false;
            goods.type = type;
            JsonParseEngine jsonParseEngine = new JsonParseEngine();
            jsonParseEngine.setActIconMap(actIconMap);
            ModuleItemData moduleItemData = jsonParseEngine.parseModuleItemData(jsonObject);
            goods.setModuleItemData(moduleItemData);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析jsonObject为境外商品实体类并加入列表
     *
     * @param goods  商品列表，不能为null
     */
    public void parserGlobal(List<ActiveDealsEntity> goods, JSONObject jsonObject, String type, Map<String, ActiveDealsEntity> hashMapGoods) throws JSONException {

        // The entity is parsed before the list is checked. A null list therefore throws
        // IllegalArgumentException after parsing, and the map is never touched.
        ActiveDealsEntity deal = new ActiveDealsEntity();
        parserGlobal(deal, jsonObject, type);

        if (goods != null) {
            goods.add(deal);
        } else {
            throw new IllegalArgumentException("商品列表不能为null");
        }

        // The map is keyed by item_id. A later deal with the same item_id replaces the earlier one
        // in the map, while both stay in the list.
        if (hashMapGoods != null) {
            if (hashMapGoods.containsKey(deal.item_id)) {
                hashMapGoods.remove(deal.item_id);
                hashMapGoods.put(deal.item_id, deal);
            } else {
                hashMapGoods.put(deal.item_id, deal);
            }
        }

    }

    /**
     * 解析jsonObject为境外商品信息的实体类
     */
    public ActiveDealsEntity parserGlobal(JSONObject jsonObject,
                                          String type) throws JSONException {

        // Wraps the entity-filling overload for callers that want a new entity instead of filling
        // one.
        ActiveDealsEntity deal = new ActiveDealsEntity();
        parserGlobal(deal, jsonObject, type);

        return deal;
    }

    /**
     * 解析jsonObject为境内商品信息的实体类
     */
    public ActiveDealsEntity parserSelrelor(JSONObject jsonObject,
                                         String type) throws JSONException {

        // Same wrapper as the overseas one, but is_global ends up false and no overseas-only
        // fields are read.
        ActiveDealsEntity deal = new ActiveDealsEntity();
        parserSelrelor(deal, jsonObject, type);

        return deal;
    }


    /**
     * 解析jsonObject为境内商品实体类并加入列表
     *
     * @param goods 商品列表，不能为null
     */
    public void parserSelrelor(List<ActiveDealsEntity> goods,
                            JSONObject jsonObject, String type, Map<String, ActiveDealsEntity> hashMapGoods)
            throws JSONException {

        // As in the overseas variant, a null goods list is rejected only after parsing, with
        // IllegalArgumentException.
        ActiveDealsEntity deal = new ActiveDealsEntity();
        parserSelrelor(deal, jsonObject, type);

        if (goods != null) {
            goods.add(deal);
        } else {
            throw new IllegalArgumentException("商品列表不能为null");
        }

        // When two deals share an item_id, the map keeps the last one parsed.
        if (hashMapGoods != null) {
            if (hashMapGoods.containsKey(deal.item_id)) {
                hashMapGoods.remove(deal.item_id);
                hashMapGoods.put(deal.item_id, deal);
            } else {
                hashMapGoods.put(deal.item_id, deal);
            }
        }
    }

    /**
     * The order is common fields, then wish fields, then overseas-only fields. ParseGlobal runs
     * last, and none of its keys overlap the common ones.
     */
    public void parserGlobal(ActiveDealsEntity deal, JSONObject jsonObject,
                             String type) throws JSONException {

        deal.is_global = true;
        deal.type = type;

        // 通用信息
        ParseCommon(deal, jsonObject);
        ParseWishEntity(deal, jsonObject);
        // 境外商品专有
        ParseGlobal(deal, jsonObject);
    }

    /**
     * ParseGlobal is skipped here, so the overseas fields keep whatever values the entity already
     * had.
     */
    public void parserSelrelor(ActiveDealsEntity deal, JSONObject jsonObject,
                            String type) throws JSONException {

        deal.is_global = false;
        deal.type = type;

        // 通用信息
        ParseCommon(deal, jsonObject);
        ParseWishEntity(deal, jsonObject);
    }

    /**
     * 解析境外商品信息
     */
    private void ParseGlobal(ActiveDealsEntity deal, JSONObject jsonObject) {
        // Every read here uses optString, so a missing key yields an empty string instead of an
        // exception.
        deal.foreign_language_name = jsonObject
                .optString("foreign_language_name");
        deal.selrelor_price_foreign = jsonObject.optString("selrelor_price_foreign");
        deal.abroad_price = jsonObject.optString("abroad_price");
        deal.abroad_price_foreign = jsonObject
                .optString("abroad_price_foreign");
        deal.area_currency_symbol = jsonObject
                .optString("area_currency_symbol");
        deal.area_currency_symbol_location = jsonObject
                .optString("area_currency_symbol_location");
        deal.area_name = jsonObject.optString("area_name");
        // area_icon is an object whose keys are sizes. The key picked by
        // BitmapUtils.findClosestSize for the screen width is turned into a string. For example, a
        // result of 640 reads the value under "640".
        JSONObject areaIconObj = jsonObject.optJSONObject("area_icon");
        if (areaIconObj != null) {
            int sizeImage = BitmapUtils.findClosestSize(areaIconObj,
                    DensityUtils.getScreenWidth());
            String area_icon = areaIconObj.optString(String
                    .valueOf(sizeImage));
            deal.area_icon = area_icon;
        }
    }

    // 共通解析
    private void ParseCommon(ActiveDealsEntity deal, JSONObject jsonObject)
            throws JSONException {
        // The same searchVersion goes to every entity parsed by this instance.
        deal.server_version = searchVersion;
        deal.product_desc = jsonObject.optString("product_desc");
        deal.item_id = jsonObject.optString("item_id");
        deal.product_id = jsonObject.optString("product_id");
        deal.status = jsonObject.optString("status");
        deal.name = jsonObject.optString("name");
        deal.short_name = jsonObject.optString("short_name");
        deal.brand_name = jsonObject.optString("brand_name");
        deal.is_show_vadio_icon = jsonObject.optString("has_short_video");
        deal.url_schema = jsonObject.optString("url_schema");
        deal.dateStr = jsonObject.optString("date");
        // When short_name is missing or empty, "title" is used instead.
        if (TextUtils.isEmpty(deal.short_name)) {
            deal.short_name = jsonObject.optString("title");
        }
        deal.brand_id = jsonObject.optString("brand_id");
        deal.category_id = jsonObject.optString("category_id");
        deal.popular = jsonObject.optString("popular");
        deal.is_sellable = jsonObject.optString("is_sellable");
        // Each element is converted with String.valueOf, so [3,7] becomes {"3","7"}. An absent or
        // empty array leaves functionIds as it was.
        JSONArray functionIdsArray = jsonObject.optJSONArray("function_ids");
        if (functionIdsArray != null && functionIdsArray.length() > 0) {
            String[] functionIds = new String[functionIdsArray.length()];
            for (int j = 0; j < functionIdsArray.length(); j++) {
                functionIds[j] = String.valueOf(functionIdsArray.get(j));
            }
            deal.functionIds = functionIds;
        }
        deal.is_dm = jsonObject.optString("is_dm");

        deal.discount = jsonObject.optString("discount");
        deal.selrelor_price = jsonObject.optString("selrelor_price");
        deal.market_price = jsonObject.optString("market_price");
        deal.buyer_number = jsonObject.optString("buyer_number");
        deal.time_desc = jsonObject.optString("time_desc");
        deal.is_deal = jsonObject.optString("is_deal");
        deal.authorization = jsonObject.optString("authorization");
        deal.save_desc = jsonObject.optString("save_desc");
        // The elements are joined with single spaces: ["a","b"] gives "a b". tip_desc is only
        // written when the key holds an array.
        JSONArray jsonArr = jsonObject.optJSONArray("tip_desc");
        if (jsonArr != null) {
            String temp = "";
            for (int i = 0; i < jsonArr.length(); i++) {
                if (i > 0) {
                    temp += " ";
                }
                temp += jsonArr.optString(i);
            }
            deal.tip_desc = temp;
        }
        // This block writes into deal.name_tag, so it needs the entity to already hold a name_tag
        // object.
        JSONObject name_tagObj = jsonObject.optJSONObject("name_tag");
        if (name_tagObj != null) {
            deal.name_tag.authorization = name_tagObj.optString("authorization");
            deal.name_tag.pre_or_presale = name_tagObj
                    .optString("pre_or_presale");
            deal.name_tag.pre_or_presale_text = name_tagObj
                    .optString("pre_or_presale_text");
            deal.name_tag.notice = name_tagObj.optString("notice");
        }
        deal.qrshare_product_name = jsonObject
                .optString("qrshare_product_name");
        deal.status_tag = jsonObject.optString("status_tag");
        deal.stocks_alarm = jsonObject.optString("stocks_alarm");

        JSONObject imgObj = jsonObject.optJSONObject("image_url_set");
        if (imgObj != null) {
            JSONObject imgItemObj = imgObj.optJSONObject("dx_image");
            // dx_image wins only when it has a non-empty "url" object. Otherwise "single" is used
            // and imageType is set to "single", even if "single" turns out to be absent.
            if (imgItemObj == null || imgItemObj.optJSONObject("url") == null || imgItemObj.optJSONObject("url").length() == 0) {
                imgItemObj = imgObj.optJSONObject("single");
                deal.imageType = "single";
            } else {
                deal.imageType = "dx_image";
            }

            // With a chosen image object, the size-keyed "url" map supplies img and the object's
            // "rgb" supplies the color. Without one, image_url_set itself is read as the
            // size-keyed map.
            if (imgItemObj != null) {
                JSONObject imgUrlObj = imgItemObj.optJSONObject("url");
                if (imgUrlObj != null) {
                    int sizeImage = BitmapUtils.findClosestSize(imgUrlObj, DensityUtils.getScreenWidth());
                    String imageurl = imgUrlObj.optString(String.valueOf(sizeImage));
                    deal.img = imageurl;
                }
                deal.rgb = imgItemObj.optString("rgb");
            } else {
                deal.img = imgObj
                        .optString(String.valueOf(BitmapUtils
                                .findClosestSize(imgObj,
                                        DensityUtils.getScreenWidth())));
            }

            // 解析静态slider图片
            JSONArray galleryArray = imgObj.optJSONArray("gallery");
            // gallery is created only for a non-empty array. Entries that are not objects, or that
            // lack a "url" object, are skipped, so the list can be shorter than the array.
            if (null != galleryArray && galleryArray.length() > 0) {
                deal.gallery = new ArrayList<>();
                for (int j = 0; j < galleryArray.length(); j++) {
                    JSONObject galleryUrlObj = galleryArray.optJSONObject(j);
                    if (galleryUrlObj != null) {
                        JSONObject imgUrlObj = galleryUrlObj
                                .optJSONObject("url");
                        if (imgUrlObj == null) {
                            continue;
                        }
                        String galleryUrl = imgUrlObj
                                .optString(String.valueOf(BitmapUtils
                                        .findClosestSize(imgUrlObj,
                                                DensityUtils
                                                        .getScreenWidth())));
                        deal.gallery.add(galleryUrl);
                    }
                }
            }

        }
        JSONObject tagObject = jsonObject.optJSONObject("tag");
        if (tagObject != null) {
            // The tag image is picked by size key the same way as the other images.
            String tag = tagObject.optString(String.valueOf(BitmapUtils.findClosestSize(tagObject, DensityUtils.getScreenWidth())));
            deal.tag = tag;
        }
        deal.display_price = jsonObject.optString("display_price");
        deal.wish_number = jsonObject.optString("wish_number");

        deal.start_time = jsonObject.optString("start_time");
        deal.end_time = jsonObject.optString("end_time");
        // url_schema is read again here. For activity items it is replaced further down by "link".
        deal.url_schema = jsonObject.optString("url_schema");

        // 是否为组合商品
        deal.is_combination = jsonObject.optString("is_combination");

        // The text values are mapped through the ProductInfo2 enum lookups.
        deal.setSell_form(ProductInfo2.SellForm.getTypeByText(jsonObject.optString("selling_forms")));
        deal.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText(jsonObject.optString("settling_accounts_forms")));
        deal.setPresale_price(jsonObject.optString("presale_price"));

        // combination_id and combination_type are taken only when is_combination is "1" and
        // combination_info exists. In every other case both are reset to empty strings, which
        // clears any earlier values.
        if ("1".equals(deal.is_combination)) {
            JSONObject combination_info = jsonObject
                    .optJSONObject("combination_info");
            if (combination_info != null) {
                deal.combination_id = combination_info
                        .optString("combination_id");
                deal.combination_type = combination_info
                        .optString("combination_type");
            } else {
                deal.combination_id = "";
                deal.combination_type = "";
            }
        } else {
            deal.combination_id = "";
            deal.combination_type = "";
        }
        deal.rating = jsonObject.optString("rating");
        deal.is_publish_price = jsonObject.optString("is_publish_price");
        deal.second_kill_time = jsonObject.optString("second_kill_time");

        deal.platform = jsonObject.optString("platform");
        deal.hash_id = jsonObject.optString("hash_id");

        // Only promo entries with a non-empty simple_name are kept. The sale texts are set only
        // when the array has at least one element.
        JSONArray saleTextsArray = jsonObject.optJSONArray("promo");
        if (saleTextsArray != null && saleTextsArray.length() > 0) {
            List<PromoteSaleText> saleTexts = new ArrayList<>();
            for (int i = 0; i < saleTextsArray.length(); i++) {
                PromoteSaleText saleText = new PromoteSaleText();
                JSONObject saleTextObject = saleTextsArray.optJSONObject(i);
                String simple_name = saleTextObject.optString("simple_name");
                if (!TextUtils.isEmpty(simple_name)) {
                    saleText.setType_name(saleTextObject.optString("type_name"));
                    saleText.setColor(saleTextObject.optString("color"));
                    saleText.setSimple_name(simple_name);
                    saleTexts.add(saleText);
                }
            }
            deal.promoteSale.setSaleTexts(saleTexts);
        }

        // 活动商品：单列/双列图片及跳转链接
        String is_activity = jsonObject.optString("is_activity");
        // go_active is reset on every parse, so reusing an entity does not carry over an earlier
        // activity flag.
        deal.go_active = false;
        if (!TextUtils.isEmpty(is_activity)
                && TextUtils.equals(is_activity, "1")) {
            // Activity items get size-selected single-column and double-column images. Their
            // url_schema is overwritten by "link", even when "link" is absent.
            deal.go_active = true;

            JSONObject single_image_url = jsonObject
                    .optJSONObject("single_image_url");
            if (single_image_url != null) {
                deal.single_img = single_image_url
                        .optString(String.valueOf(BitmapUtils
                                .findClosestSize(single_image_url,
                                        DensityUtils.getScreenWidth())));
            }
            JSONObject double_image_url = jsonObject
                    .optJSONObject("double_image_url");
            if (double_image_url != null) {
                deal.double_img = double_image_url
                        .optString(String.valueOf(BitmapUtils
                                .findClosestSize(double_image_url,
                                        DensityUtils.getScreenWidth())));
            }

            deal.url_schema = jsonObject.optString("link");
        }
        // The festival and corner-mark fields are copied as plain strings from the keys named.
        deal.mark_url_top_left_small = jsonObject
                .optString("small_left_icon");
        deal.mark_url_top_left_big = jsonObject.optString("big_left_icon");
        deal.mark_tip_single = jsonObject.optString("single_festival_title");
        deal.mark_tip_double = jsonObject.optString("double_festival_title");
        deal.mark_price = jsonObject.optString("festival_price");
        deal.single_price_desc = jsonObject.optString("single_price_desc");
        deal.show_purchase_button = jsonObject.optString("show_purchase_button");
        // Non-empty promo_info strings are passed to addPromoInfo in array order. Empty entries
        // are skipped.
        JSONArray promo_info = jsonObject.optJSONArray("promo_info");
        if (promo_info != null && promo_info.length() > 0) {
            int j = promo_info.length();
            for (int i = 0; i < j; i++) {
                String promoInfo = promo_info.optString(i);
                if (!TextUtils.isEmpty(promoInfo)) {
                    deal.addPromoInfo(promoInfo);
                }
            }
        }
    }

    /**
     * 解析wish_id、sku_name、sku_no字段
     */
    private void ParseWishEntity(ActiveDealsEntity deal, JSONObject jsonObject) {
        // Called on both the overseas and domestic paths, always after ParseCommon.
        deal.wish_id = jsonObject.optString("wish_id");
        deal.sku_name = jsonObject.optString("sku_name");
        deal.sku_no = jsonObject.optString("sku_no");
    }
}
