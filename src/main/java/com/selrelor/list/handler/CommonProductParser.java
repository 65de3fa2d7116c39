/*
 * Turns product JSON into ActiveDealsEntity objects through three kinds of entry points.
 * parseGoods picks the global or Selrelor path for an entity the caller supplies. The list
 * overloads build a new entity, hand it the pending promo list, append it to the caller's list and
 * index it by item_id. The single-object overloads just return a new entity. Every path ends in
 * the two entity overloads, which set is_global and type and then run the shared field readers;
 * searchVersion is copied into each parsed entity, and image keys are chosen against the screen
 * width at parse time.
 */
package com.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.active.model.PromoInfo;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.model.PromoteSaleText;
import com.selrelor.list.model.SellForm;
import com.selrelor.list.model.SettingAccountForms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills one ActiveDealsEntity from a product JSON object. Global and Selrelor products share the
 * common and wish-list fields; only global products also get the area and foreign-price fields.
 */
public class CommonProductParser implements Serializable {

    /**
     * Copied into server_version of every entity parsed afterwards; it is null until
     * setSearchVersion runs, and a later change does not touch entities already parsed.
     */
    private String searchVersion;

    public void setSearchVersion(String searchVersion) {
        this.searchVersion = searchVersion;
    }

    /**
     * Chooses the parser by whether "type" contains "global". optString gives "" for a missing
     * key, so a product without a type is parsed as Selrelor.
     */
    public void parseGoods(JSONObject jsonObject,ActiveDealsEntity goods) throws JSONException {
        try {
            String type = jsonObject.optString("type");
            if (type != null) {
                if (type.contains("global")) {
                    parserGlobal(goods, jsonObject, type);
                } else {
                    parserSelrelor(goods, jsonObject, type);
                }
            } else {
                parserSelrelor(goods,jsonObject, type);
            }
            // Runs after the field parse, so a "live" value that is not an object makes
            // getJSONObject throw into the catch below with the product fields already filled.
            // isLiving is written only when isLiveNow exists: " 1 " trims to "1" and gives true,
            // any other value gives false, and a missing key leaves the field as it was.
            if (jsonObject.has("live")) {
                JSONObject live = jsonObject.getJSONObject("live");
                if (live.has("isLiveNow")) {
                    String isLiving = live.optString("isLiveNow").trim();
                    goods.isLiving = "1".equals(isLiving);
                }
            }
        }catch (JSONException e){
            // JSONException is swallowed here, so the caller gets no error and goods may be only
            // partly filled.
            e.printStackTrace();
        }
    }

    /**
     * promoInfos must not be null, since it is cleared right after being passed to setPromoInfo.
     * The item is parsed before dealsList is checked, so a null list throws
     * IllegalArgumentException after parsing and the map is not updated. In the map a later item
     * with the same item_id replaces the earlier one while both stay in dealsList; items without
     * item_id all share the key "" because optString returns "" for it.
     */
    public void parserGlobal(List<ActiveDealsEntity> dealsList, JSONObject obj, String type, Map<String, ActiveDealsEntity> hashMapGoods, List<PromoInfo> promoInfos) throws JSONException {
        ActiveDealsEntity item = new ActiveDealsEntity();
        item.setPromoInfo(promoInfos);
        promoInfos.clear();
        parserGlobal(item, obj, type);
        if (dealsList != null) {
            dealsList.add(item);
        } else {
            throw new IllegalArgumentException("商品列表不能为null");
        }
        if (hashMapGoods != null) {
            if (hashMapGoods.containsKey(item.item_id)) {
                hashMapGoods.remove(item.item_id);
                hashMapGoods.put(item.item_id, item);
            } else {
                hashMapGoods.put(item.item_id, item);
            }
        }
    }

    /**
     * Builds a fresh global entity with no promo list attached and no list or map bookkeeping;
     * parserSelrelor below does the same for Selrelor products.
     */
    public ActiveDealsEntity parserGlobal(JSONObject obj, String type) throws JSONException {
        ActiveDealsEntity item = new ActiveDealsEntity();
        parserGlobal(item, obj, type);
        return item;
    }

    public ActiveDealsEntity parserSelrelor(JSONObject obj, String type) throws JSONException {
        ActiveDealsEntity item = new ActiveDealsEntity();
        parserSelrelor(item, obj, type);
        return item;
    }

    /**
     * Same rules as the global list overload, but the item is parsed as a Selrelor product.
     */
    public void parserSelrelor(List<ActiveDealsEntity> dealsList, JSONObject obj, String type, Map<String, ActiveDealsEntity> hashMapGoods, List<PromoInfo> promoInfos) throws JSONException {
        ActiveDealsEntity item = new ActiveDealsEntity();
        item.setPromoInfo(promoInfos);
        promoInfos.clear();
        parserSelrelor(item, obj, type);
        if (dealsList != null) {
            dealsList.add(item);
        } else {
            throw new IllegalArgumentException("商品列表不能为null");
        }
        if (hashMapGoods != null) {
            if (hashMapGoods.containsKey(item.item_id)) {
                hashMapGoods.remove(item.item_id);
                hashMapGoods.put(item.item_id, item);
            } else {
                hashMapGoods.put(item.item_id, item);
            }
        }
    }

    /**
     * is_global and type are set before the readers run; ParseGlobal goes last and writes only
     * area and foreign-price fields, so it never overwrites what ParseCommon set.
     */
    public void parserGlobal(ActiveDealsEntity item, JSONObject obj, String type) throws JSONException {
        item.is_global = true;
        item.type = type;
        ParseCommon(item, obj);
        ParseWishEntity(item, obj);
        ParseGlobal(item, obj);
    }

    /**
     * The global-only fields are not touched here, so an entity parsed as global earlier keeps its
     * old area and foreign-price values.
     */
    public void parserSelrelor(ActiveDealsEntity item, JSONObject obj, String type) throws JSONException {
        item.is_global = false;
        item.type = type;
        ParseCommon(item, obj);
        ParseWishEntity(item, obj);
    }

    //Global 字段解析
    private void ParseGlobal(ActiveDealsEntity item, JSONObject obj) {
        item.foreign_language_name = obj.optString("foreign_language_name");
        item.selrelor_price_foreign = obj.optString("selrelor_price_foreign");
        item.abroad_price = obj.optString("abroad_price");
        item.abroad_price_foreign = obj.optString("abroad_price_foreign");
        item.area_currency_symbol = obj.optString("area_currency_symbol");
        item.area_currency_symbol_location = obj.optString("area_currency_symbol_location");
        item.area_name = obj.optString("area_name");
        // area_icon maps size keys to URLs, and the key IconSizeUtils.findClosestSize returns for
        // the screen width selects the URL. Without an area_icon object, item.area_icon keeps its
        // earlier value.
        JSONObject areaIconObj = obj.optJSONObject("area_icon");
        if (areaIconObj != null) {
            String area_icon = areaIconObj.optString(String.valueOf(IconSizeUtils.findClosestSize(areaIconObj, ScreenUtils.getScreenWidth())));
            item.area_icon = area_icon;
        }
    }

    /*
    * Selrelor or Global 商品共有字段
    *
    * */
    private void ParseCommon(ActiveDealsEntity item, JSONObject obj) throws JSONException {
        item.server_version = searchVersion;
        item.product_desc = obj.optString("product_desc");
        item.item_id = obj.optString("item_id");
        item.product_id = obj.optString("product_id");
        item.status = obj.optString("status");
        item.name = obj.optString("name");
        item.short_name = obj.optString("short_name");
        item.is_show_vadio_icon = obj.optString("has_short_video");
        item.url_schema = obj.optString("url_schema");
        item.dateStr = obj.optString("date");
        //short_name 为空时取 title
        if (TextUtils.isEmpty(item.short_name)) {
            item.short_name = obj.optString("title");
        }
        item.brand_id = obj.optString("brand_id");
        item.category_id = obj.optString("category_id");
        item.popular = obj.optString("popular");
        item.is_sellable = obj.optString("is_sellable");
        // Each element is stringified, so [3, "7"] becomes {"3", "7"}; a missing or empty array
        // leaves functionIds unchanged.
        JSONArray functionIdsArray = obj.optJSONArray("function_ids");
        if (functionIdsArray != null && functionIdsArray.length() > 0) {
            String[] functionIds = new String[functionIdsArray.length()];
            for (int j = 0; j < functionIdsArray.length(); j++) {
                functionIds[j] = String.valueOf(functionIdsArray.get(j));
            }
            item.functionIds = functionIds;
        }
        item.is_dm = obj.optString("is_dm");
        item.discount = obj.optString("discount");
        item.selrelor_price = obj.optString("selrelor_price");
        item.market_price = obj.optString("market_price");
        item.buyer_number = obj.optString("buyer_number");
        item.time_desc = obj.optString("time_desc");
        item.is_deal = obj.optString("is_deal");
        item.authorization = obj.optString("authorization");
        item.save_desc = obj.optString("save_desc");

        {
            // Joins the tip_desc strings with single spaces, e.g. ["a", "b"] gives "a b"; an empty
            // array yields "" and a missing one leaves tip_desc unchanged.
            JSONArray jsonArr = obj.optJSONArray("tip_desc");
            if (jsonArr != null) {
                String temp = "";
                for (int i = 0; i < jsonArr.length(); i++) {
                    if (i > 0) {
                        temp = temp + " ";
                    }
                    temp = temp + jsonArr.optString(i);
                }
                item.tip_desc = temp;
            }
        }
        JSONObject nameTagObj = obj.optJSONObject("name_tag");
        // The name_tag fields are written only when name_tag is an object; otherwise they keep
        // their earlier values.
        if (nameTagObj != null) {
            item.name_tag.authorization = nameTagObj.optString("authorization");
            item.name_tag.pre_or_presale = nameTagObj.optString("pre_or_presale");
            item.name_tag.pre_or_presale_text = nameTagObj.optString("pre_or_presale_text");
            item.name_tag.notice = nameTagObj.optString("notice");
        }
        item.qrshare_product_name = obj.optString("qrshare_product_name");
        item.status_tag = obj.optString("status_tag");
        item.stocks_alarm = obj.optString("stocks_alarm");

        JSONObject imgObj = obj.optJSONObject("image_url_set");
        if (imgObj != null) {
            JSONObject imgItemObj = imgObj.optJSONObject("dx_image");
            // dx_image wins only if its url object has at least one key, so dx_image with url {}
            // falls back to single. imageType is set to "single" even when single is missing as
            // well.
            if(imgItemObj != null && imgItemObj.optJSONObject("url") != null && imgItemObj.optJSONObject("url").length() != 0) {
                item.imageType = "dx_image";
            }else{
                imgItemObj = imgObj.optJSONObject("single");
                item.imageType = "single";
            }
            if(imgItemObj!= null) {

                JSONObject imgUrlObj = imgItemObj.optJSONObject("url");
                if (imgUrlObj != null) {
                    String imageurl = imgUrlObj.optString(String.valueOf(IconSizeUtils.findClosestSize(imgUrlObj, ScreenUtils.getScreenWidth())));
                    item.img = imageurl;
                }
                item.rgb = imgItemObj.optString("rgb");
            }else{
                // With neither variant present, the URL is picked from image_url_set itself by
                // size key, and rgb is left unchanged.
                item.img = imgObj.optString(String.valueOf(IconSizeUtils.findClosestSize(imgObj, ScreenUtils.getScreenWidth())));
            }
            JSONArray galleryArray = imgObj.optJSONArray("gallery");
            // gallery is replaced only for a non-empty array; entries without a url object are
            // skipped, so the list can be shorter than the array.
            if (galleryArray != null && galleryArray.length() > 0) {
                item.gallery = new ArrayList<String>();
                for (int j = 0; j < galleryArray.length(); j++) {
                    JSONObject galleryUrlObj = galleryArray.optJSONObject(j);
                    if (galleryUrlObj != null) {
                        JSONObject imgUrlObj = galleryUrlObj.optJSONObject("url");
                        if (imgUrlObj != null) {
                            String galleryUrl = imgUrlObj.optString(String.valueOf(IconSizeUtils.findClosestSize(imgUrlObj, ScreenUtils.getScreenWidth())));
                            item.gallery.add(galleryUrl);
                        }
                    }
                }
            }
        }
        JSONObject tagObject = obj.optJSONObject("tag");
        if (tagObject != null) {
            // Same size-key lookup as the images; tag stays unchanged when the tag object is
            // missing.
            String tag = tagObject.optString(String.valueOf(IconSizeUtils.findClosestSize(tagObject, ScreenUtils.getScreenWidth())));
            item.tag = tag;
        }
        item.display_price = obj.optString("display_price");
        item.wish_number = obj.optString("wish_number");
        item.start_time = obj.optString("start_time");
        item.end_time = obj.optString("end_time");
        item.url_schema = obj.optString("url_schema");
        item.is_combination = obj.optString("is_combination");
        item.setSell_form(SellForm.getTypeByText(obj.optString("selling_forms")));
        item.setSetting_account_forms(SettingAccountForms.getTypeByText(obj.optString("settling_accounts_forms")));
        item.setPresale_price(obj.optString("presale_price"));
        // Combination ids are filled only when is_combination is exactly "1" and combination_info
        // is an object; every other case resets both to "", clearing values left on a reused
        // entity.
        if ("1".equals(item.is_combination)) {
            JSONObject combinationInfoObj = obj.optJSONObject("combination_info");
            if (combinationInfoObj != null) {
                item.combination_id = combinationInfoObj.optString("combination_id");
                item.combination_type = combinationInfoObj.optString("combination_type");
            } else {
                item.combination_id = "";
                item.combination_type = "";
            }
        } else {
            item.combination_id = "";
            item.combination_type = "";
        }
        item.rating = obj.optString("rating");
        item.is_publish_price = obj.optString("is_publish_price");
        item.second_kill_time = obj.optString("second_kill_time");
        item.platform = obj.optString("platform");
        item.hash_id = obj.optString("hash_id");
        JSONArray saleTextsArray = obj.optJSONArray("promo");
        // Promo entries with an empty simple_name are dropped, so
        // [{"simple_name":""},{"simple_name":"x"}] yields one text. A non-empty array always
        // replaces the sale texts, even with an empty list when every entry is dropped.
        if (saleTextsArray != null && saleTextsArray.length() > 0) {
            List<PromoteSaleText> saleTexts = new ArrayList<PromoteSaleText>();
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
            item.promoteSale.setSaleTexts(saleTexts);
        }
        String is_activity = obj.optString("is_activity");
        // go_active is reset on each parse and becomes true only for is_activity "1". In that case
        // url_schema is replaced by link, which is "" when link is absent, and the single and
        // double images are picked by size key.
        item.go_active = false;
        if (!TextUtils.isEmpty(is_activity) && TextUtils.equals(is_activity, "1")) {
            item.go_active = true;//是否含有活动信息
            //单排大图
            JSONObject single_image_url = obj.optJSONObject("single_image_url");
            if (single_image_url != null) {
                item.single_img = single_image_url.optString(String.valueOf(IconSizeUtils.findClosestSize(single_image_url, ScreenUtils.getScreenWidth())));
            }
            //双排商品图
            JSONObject double_image_url = obj.optJSONObject("double_image_url");
            if (double_image_url != null) {
                item.double_img = double_image_url.optString(String.valueOf(IconSizeUtils.findClosestSize(double_image_url, ScreenUtils.getScreenWidth())));
            }
            item.url_schema = obj.optString("link");//活动item链接
        }
        //图标标记及文字标记
        item.mark_url_top_left_small = obj.optString("small_left_icon");//左上角小标记
        item.mark_url_top_left_big = obj.optString("big_left_icon");//左上角大标记
        //提示文字标记
        item.mark_tip_single = obj.optString("single_festival_title");//单排
        item.mark_tip_double = obj.optString("double_festival_title");//双排
        //价格标记
        item.mark_price = obj.optString("festival_price");

        {
            item.single_price_desc = obj.optString("single_price_desc");//单排价格下方的提示语
        }
        {
            item.show_purchase_button = obj.optString("show_purchase_button");//是否显示购买按钮
        }
        //活动促销信息解析
        {
            // Each non-empty promo_info element goes to addPromoInfo in array order; optString
            // turns a non-string element into its text form.
            JSONArray promo_info = obj.optJSONArray("promo_info");
            if (promo_info != null && promo_info.length() > 0) {
                int j = promo_info.length();
                for (int i = 0; i < j; i++) {
                    String promoInfo = promo_info.optString(i);
                    if(!TextUtils.isEmpty(promoInfo )) {
                        item.addPromoInfo(promoInfo);
                    }
                }
            }

        }
    }

    /**
     * 心愿单相关字段
     */
    private void ParseWishEntity(ActiveDealsEntity item, JSONObject obj) {
        // Read for both product kinds; each field is "" when its key is absent.
        item.wish_id = obj.optString("wish_id");
        item.sku_name = obj.optString("sku_name");
        item.sku_no = obj.optString("sku_no");
    }

}
