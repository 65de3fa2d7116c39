/*
 * Converts one JSON list item into a StorageData model for display. parseStorageData reads "type"
 * first. Search guide-word and related-word items only get their word lists. Every other item gets
 * its scheme, info, icons, image, titles, tags, prices, promotions, bubbles, tag icons, action
 * icon, statistics and shop data, each read by a private helper. The getObject, getArray and
 * getString helpers return null or "" for missing nodes instead of throwing, so most sub-parsers
 * yield empty objects rather than null. The only shared state is actIconMap, which setActIconMap
 * must supply before parsing if action icons are to be resolved by type.
 */
package com.selrelor.storage.datas;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-item state, so one instance can parse many items in sequence once actIconMap is
 * set.
 */
public class StorageParser {

    /**
     * Maps an action-icon type to an icon value; it is read only in parceActionIcon and stays null
     * until setActIconMap is called.
     */
    private Map<String, String> actIconMap;

    public void setActIconMap(Map<String, String> actIconMap) {
        this.actIconMap = actIconMap;
    }

    /**
     * 解析商品数据
     *
     * @param item 数据集合
     * @return StorageData
     */
    public StorageData parseStorageData(JSONObject item) {

        // A null item is the only case that yields null; any non-null object yields a StorageData,
        // even if every field is empty.
        if (item == null)
            return null;

        StorageData itemData = new StorageData();
        itemData.type = getString(item, "type");
        // TextUtils.equals is null-safe, and getString never returns null, so a missing "type"
        // simply compares as "" and falls through to the general branch.
        if (equals(itemData.type, "activity")) {
            itemData.activity_type = getString(item, "activity_type");
            itemData.activity_sale_word = getString(item, "sale_promotion_word");
        }
        //搜索相关
        if (equals(itemData.type, StorageType.TYPE_KEYS)) {
            //引导词
            parseGuideWords(item, itemData);
        } else if (equals(itemData.type, StorageType.TYPE_RELATE_KEYS)) {
            //关联词
            parseRelateWords(item, itemData);
        } else {
            // Both "activity" items and items of any unrecognised type are parsed here, and both
            // use the same field layout.
            itemData.scheme = getString(item, "scheme");
            itemData.tiezi_product_status = getString(item, "tiezi_product_status");
            itemData.appOwenData = getString(item, "app_owen_data");
            JSONObject info = getObject(item, "info");
            if (info != null) {
                StorageData.Info proInfo = new StorageData.Info();
                proInfo.date = getString(info, "date");
                proInfo.type = getString(info, "type");
                proInfo.itemId = getString(info, "item_id");
                proInfo.activityId = getString(info, "activity_id");
                proInfo.sellingForms = getString(info, "selling_forms");
                proInfo.is_video_deal = getString(info, "is_video_deal");
                proInfo.product_id = getString(info, "product_id");
                itemData.info = proInfo;
            }
            //标签
            JSONArray icons = getArray(item, "icons");
            // Entries that are not JSON objects are skipped, so the icon list can be shorter than
            // the source array.
            if (icons != null && icons.length() > 0) {
                for (int i = 0, j = icons.length(); i < j; i++) {
                    JSONObject object = getObject(icons, i);
                    if (object != null) {
                        itemData.addIcon(parceIcon(object));
                    }
                }
            }
            //图片
            JSONObject img = getObject(item, "img");
            // The image layout depends on activity_type, not on type: an "activity" item with an
            // empty activity_type still goes through the product-image parser.
            if (!isEmpty(itemData.activity_type)) {
                itemData.img = parseActivityImg(img);
            } else {
                itemData.img = parseProductImg(img);
            }
            // Title entries are not null-checked. A non-object entry gives a Title whose type is
            // "", which matches no case below and is dropped.
            JSONArray title = getArray(item, "title");
            if (title != null && title.length() > 0) {
                for (int i = 0, j = title.length(); i < j; i++) {
                    JSONObject object = getObject(title, i);
                    StorageData.Title titleData = new StorageData.Title();
                    titleData.description = getString(object, "desc");
                    titleData.type = getString(object, "type");
                    titleData.fontColor = getString(object, "font_color");
                    // Each slot keeps the last entry of its type. For example, two "main" entries
                    // leave mainTitle holding the second one, and unknown types are ignored.
                    switch (titleData.type) {
                        case "mark1":
                            itemData.leftTitle = titleData;
                            break;
                        case "mark2":
                            itemData.middleTitle = titleData;
                            break;
                        case "main":
                            itemData.mainTitle = titleData;
                            break;
                        case "header":
                            itemData.agioTitle = titleData;
                            break;
                    }
                }
            }
            // Like icons, non-object tag entries are skipped.
            JSONArray tag = getArray(item, "tag");
            if (tag != null && tag.length() > 0) {
                for (int i = 0, j = tag.length(); i < j; i++) {
                    JSONObject object = getObject(tag, i);
                    if (object != null) {
                        StorageData.Tag tagData = new StorageData.Tag();
                        tagData.description = getString(object, "desc");
                        tagData.color = getString(object, "font_color");
                        itemData.addTag(tagData);
                    }
                }
            }
            // If "price" is absent, every nested lookup below returns null, and parsePrice,
            // parsePriceImg and parsePriceDescAfter still return empty, non-null objects.
            JSONObject price = getObject(item, "price");
            JSONObject merger_price = getObject(price, "selrelor_price");
            JSONObject jmPriceImg = getObject(price, "selrelor_price_img");
            JSONObject market_price = getObject(price, "market_price");
            JSONObject price_desc = getObject(price, "right_text");
            itemData.jmPrice = parsePrice(merger_price);
            itemData.jmPriceImg = parsePriceImg(jmPriceImg);
            itemData.mkPrice = parsePrice(market_price);
            itemData.priceDescAfter = parsePriceDescAfter(price_desc);
            //正常促销
            JSONArray promo = getArray(item, "promo");
            // Regular promotions and promotion-centre entries are funnelled through the same
            // parser in this order. Singular slots such as singlePromo are therefore overwritten
            // by promo_center when both define them.
            parsePromo(itemData, promo);
            //促销中心
            JSONArray promoCenter = getArray(item, "promo_center");
            parsePromo(itemData, promoCenter);
            //发货地址
            JSONArray shippingInfoArr = getArray(item, "shipping_info");
            parseSendAddress(itemData, shippingInfoArr);
            //气泡
            JSONObject tips = getObject(item, "tips");
            // Bubble entries are not null-checked, so a non-object entry still adds an empty Tip
            // with "" fields.
            if (tips != null) {
                JSONArray single_promo = getArray(tips, "single");
                if (single_promo != null && single_promo.length() > 0) {
                    for (int i = 0, size = single_promo.length(); i < size; i++) {
                        JSONObject object = getObject(single_promo, i);
                        StorageData.Tip tip = parceTip(object);
                        itemData.addSingleTips(tip);
                    }
                }
                // Double-column bubbles follow the same rules as single ones, including empty Tips
                // for non-object entries.
                JSONArray double_promo = getArray(tips, "double");
                if (double_promo != null && double_promo.length() > 0) {
                    for (int i = 0, size = double_promo.length(); i < size; i++) {
                        JSONObject object = getObject(double_promo, i);
                        StorageData.Tip tip = parceTip(object);

                        itemData.addDoubleTips(tip);
                    }
                }
            }
            //新图标
            JSONArray tag_icon = getArray(item, "tag_icon");
            // A non-object entry still adds an empty TagIcon, because parseTagIcon returns a fresh
            // object for null input.
            if (tag_icon != null && tag_icon.length() > 0) {
                for (int i = 0, size = tag_icon.length(); i < size; i++) {
                    JSONObject object = getObject(tag_icon, i);
                    StorageData.TagIcon icon = parseTagIcon(object);
                    itemData.addTagIcons(icon);
                }
            }
            //购物车图标
            JSONObject actionIcon = getObject(item, "add_icon");
            // Always assigns a non-null ActionIcon, even when "add_icon" is missing.
            itemData.actionIcon = parceActionIcon(actionIcon);

            JSONObject statisticInfo = getObject(item, "statistic_info");
            // Unlike most fields, statisticInfo stays null when "statistic_info" is absent.
            itemData.statisticInfo = parseStatisticInfo(statisticInfo);
            JSONObject shoppeJson = getObject(item, "shoppe_info");
            // shoppeInfo is set only when the node exists. Its two halves are still non-null,
            // because parseShoppe tolerates a missing child object.
            if (shoppeJson != null) {
                JSONObject shoppe_name = getObject(shoppeJson, "shoppe_name");
                JSONObject shoppe_text = getObject(shoppeJson, "shoppe_text");
                StorageData.Shoppe shoppe = new StorageData.Shoppe();
                shoppe.shoppeInfo = parseShoppe(shoppe_name);
                shoppe.shoppeText = parseShoppe(shoppe_text);
                itemData.shoppeInfo = shoppe;
            }

            JSONObject shoppeListJson = getObject(item, "shoppe_list");
            if (shoppeListJson != null) {
                JSONObject shoppe_num = getObject(shoppeListJson, "shoppe_num");
                StorageData.ShoppeList shoppeList = new StorageData.ShoppeList();
                shoppeList.shoppeNum = parseShoppeNum(shoppe_num);
                itemData.shoppeList = shoppeList;
            }

            // Parsed last and with the promotion rules, so a "tag" or "desc" entry here overrides
            // singlePromo or promoDesc set from promo or promo_center.
            JSONObject short_desc_search = getObject(item, "short_desc_search");
            if (short_desc_search != null) {
                parseSinglePromo(itemData, short_desc_search);
            }
        }
        return itemData;
    }

    /**
     * 解析引导词
     */
    private void parseGuideWords(JSONObject item, StorageData itemData) {
        // itemData is freshly created by parseStorageData, so in practice this always builds a new
        // Title to hold the guide heading.
        if (itemData.mainTitle == null) {
            itemData.mainTitle = new StorageData.Title();
        }
        itemData.mainTitle.description = getString(item, "title");
        JSONArray guideWords = getArray(item, "guide_words");
        if (guideWords != null && guideWords.length() > 0) {
            for (int i = 0; i < guideWords.length(); i++) {
                JSONObject objectKey = getObject(guideWords, i);
                if (objectKey != null) {
                    String name = getString(objectKey, "name");
                    String scheme = getString(objectKey, "scheme");
                    // keys is created lazily and stays null when no guide word is a JSON object,
                    // so callers must handle null rather than an empty list.
                    if (itemData.keys == null) {
                        itemData.keys = new ArrayList<>();
                    }
                    itemData.keys.add(new StorageData.GuideKey(name, scheme));
                }
            }
        }
    }

    /**
     * 解析关联词 (无标题)
     */
    private void parseRelateWords(JSONObject item, StorageData itemData) {
        JSONArray guideWords = getArray(item, "words");
        if (guideWords != null && guideWords.length() > 0) {
            for (int i = 0; i < guideWords.length(); i++) {
                JSONObject objectKey = getObject(guideWords, i);
                if (objectKey != null) {
                    String name = getString(objectKey, "word");
                    // Related words use the keys "word" and "schema", while guide words use "name"
                    // and "scheme". Both are stored as GuideKey(name, scheme).
                    String scheme = getString(objectKey, "schema");
                    if (itemData.words == null) {
                        itemData.words = new ArrayList<>();
                    }
                    itemData.words.add(new StorageData.GuideKey(name, scheme));
                }
            }
        }
    }

    /**
     * 解析商品发货地址
     *
     * @param itemData        item
     * @param shippingInfoArr data
     */
    private void parseSendAddress(StorageData itemData, JSONArray shippingInfoArr) {
        if (shippingInfoArr != null && shippingInfoArr.length() > 0) {
            // Only the first shipping entry is used, and any further entries are ignored.
            JSONObject shippingInfoObj = shippingInfoArr.optJSONObject(0);
            if (shippingInfoObj != null) {
                itemData.sendAddress = shippingInfoObj.optString("desc");
            }
        }
    }

    /**
     * 解析促销信息
     *
     * @param itemData item
     * @param promo    data
     */
    private void parsePromo(StorageData itemData, JSONArray promo) {
        if (promo != null && promo.length() > 0) {
            for (int i = 0, j = promo.length(); i < j; i++) {
                JSONObject object = getObject(promo, i);
                if (object != null) {
                    parseSinglePromo(itemData, object);
                }
            }
        }
    }

    /**
     * 解析单条促销
     *
     * @param itemData item
     * @param object   数据
     */
    private void parseSinglePromo(StorageData itemData, JSONObject object) {
        String type = getString(object, "type");
        String description = getString(object, "desc");
        String fontColor = getString(object, "font_color");
        // Safe to switch on because getString returns "" rather than null. An unknown or missing
        // type adds nothing.
        switch (type) {
            case "cycle":
                StorageData.Promo normal = new StorageData.Promo();
                // "cycle" entries are renamed to type "normal" before being appended, so the
                // stored type differs from the JSON one.
                normal.type = "normal";
                normal.description = description;
                normal.fontColor = fontColor;
                itemData.addPromo(normal);
                break;
            case "capsule":
                //胶囊(左右)
                if (!isEmpty(description) && description.contains("|")) {
                    // The pipe is escaped because split takes a regex. For "Save|10%", split gives
                    // ["Save","10%"] and adds a left "Save" and a right "10%" promo, neither with
                    // a font colour. "A|B|C" (3 parts) and "|B" (empty left) add nothing. "A|"
                    // also adds nothing, because split drops trailing empty strings and leaves one
                    // part.
                    String[] split = description.split("\\|");
                    if (split.length == 2 && !isEmpty(split[0]) && !isEmpty(split[1])) {
                        StorageData.Promo left = new StorageData.Promo();
                        left.type = "left";
                        left.description = split[0];
                        StorageData.Promo right = new StorageData.Promo();
                        right.type = "right";
                        right.description = split[1];
                        itemData.addPromo(left);
                        itemData.addPromo(right);
                    }
                }
                break;
            case "desc":
            case "tag":
                StorageData.Promo single = new StorageData.Promo();
                single.type = type;
                single.description = description;
                single.fontColor = fontColor;
                // "tag" and "desc" fill single slots instead of appending, so the last one seen
                // wins.
                if ("tag".equals(type)) {
                    itemData.singlePromo = single;
                } else if ("desc".equals(type)) {
                    itemData.promoDesc = single;
                }
                break;
        }
    }

    /**
     * 解析ActionIcon
     *
     * @param object json数据
     * @return 购物车数据
     */
    private StorageData.ActionIcon parceActionIcon(JSONObject object) {

        StorageData.ActionIcon actionIcon = new StorageData.ActionIcon();
        if (object != null) {
            String icon = getString(object, "icon");
            // A literal icon takes precedence. type is then left unset and the map is not
            // consulted.
            if (!isEmpty(icon)) {
                actionIcon.icon = icon;
            } else {
                String Types = getString(object, "type");
                actionIcon.type = Types;
                // Without a map, or when the type has no entry, icon stays at its default, so a
                // type-only action icon shows nothing resolvable.
                if (actIconMap != null) {
                    actionIcon.icon = actIconMap.get(Types);
                }
            }
            // These four fields are read whichever way the icon was resolved.
            actionIcon.scheme = this.getString(object, "scheme");
            actionIcon.directScheme = this.getString(object, "direct_scheme");
            actionIcon.show_directpay = this.getString(object, "show_directpay");
            actionIcon.show_addcart = this.getString(object, "show_addcart");
        }
        return actionIcon;
    }

    /**
     * 解析气泡
     *
     * @param object json
     * @return 气泡
     */
    private StorageData.Tip parceTip(JSONObject object) {
        StorageData.Tip tip = new StorageData.Tip();
        if (object != null) {
            tip.position = getString(object, "position");
            tip.description = getString(object, "desc");
            tip.icon = getString(object, "icon");
            tip.fontColor = getString(object, "font_color");
        }
        return tip;
    }

    /**
     * 解析价格
     *
     * @param object json数据
     * @return 价格
     */
    private StorageData.Price parsePrice(JSONObject object) {
        // Always returns a Price. When the node exists, price, content and unit are always set to
        // PriceContent objects, filled only for the sub-nodes that are present.
        StorageData.Price item = new StorageData.Price();
        if (object != null) {
            JSONObject price = getObject(object, "price");
            JSONObject content = getObject(object, "content");
            JSONObject unit = getObject(object, "unit");
            StorageData.PriceContent p = new StorageData.PriceContent();
            StorageData.PriceContent c = new StorageData.PriceContent();
            StorageData.PriceContent u = new StorageData.PriceContent();
            if (price != null) {
                p.color = getString(price, "font_color");
                p.size = getString(price, "font_size");
                p.desc = getString(price, "desc");
                p.pointSize = getString(price, "point_size");
            }
            if (content != null) {
                c.color = getString(content, "font_color");
                c.size = getString(content, "font_size");
                c.desc = getString(content, "desc");
                c.pointSize = getString(content, "point_size");
            }
            if (unit != null) {
                u.color = getString(unit, "font_color");
                u.size = getString(unit, "font_size");
                u.desc = getString(unit, "desc");
                u.pointSize = getString(unit, "point_size");
            }
            item.content = c;
            item.price = p;
            item.unit = u;
            item.uiType = getString(object, "ui_type");
        }
        return item;
    }

    /**
     * 价格文本解析
     *
     * @param object josn数据
     * @return PriceDescAfter
     */
    private StorageData.PriceDescAfter parsePriceDescAfter(JSONObject object) {
        // Returns a non-null object. For a missing node its fields stay at their defaults.
        StorageData.PriceDescAfter priceDescAfter = new StorageData.PriceDescAfter();
        if (object != null) {
            priceDescAfter.priceText = getString(object, "desc");
            priceDescAfter.priceTextColor = getString(object, "font_color");
            priceDescAfter.priceTextSize = getString(object, "font_size");
        }
        return priceDescAfter;
    }

    /**
     * 解析商品图标
     *
     * @param object 数据
     * @return 图标
     */
    private StorageData.Icon parceIcon(JSONObject object) {
        StorageData.Icon icon = new StorageData.Icon();
        if (object != null) {
            icon.position = getString(object, "position");
            icon.type = getString(object, "type");
            icon.bottomSizeSingle = getString(object, "font_size_single");
            icon.bottomSizeDouble = getString(object, "font_size_double");
            // getString guarantees a non-null type, so an icon without "type" lands in default and
            // keeps only position and the two bottom sizes.
            switch (icon.type) {
                case "text":
                    icon.topText = getString(object, "top_text");
                    icon.middleText = getString(object, "middle_text");
                    icon.bottomText = getString(object, "bottom_text");
                    break;
                case "image":
                    icon.singleIconImage = parseIconForImage(getObject(object, "single"));
                    icon.doubleIconImage = parseIconForImage(getObject(object, "double"));
                    break;
                case "status":
                    icon.description = getString(object, "desc");
                    icon.foreColor = getString(object, "font_color");
                    icon.backColor = getString(object, "background_color");
                    break;
                case "promotion":
                    JSONArray descriptionsList = getArray(object, "descriptions_list");
                    if (descriptionsList != null && descriptionsList.length() > 0) {
                        for (int i = 0; i < descriptionsList.length(); i++) {
                            // Empty descriptions are skipped, and each kept one gets a trailing
                            // space. For example, ["Sale","","New"] adds "Sale " and "New ".
                            String s = descriptionsList.optString(i);
                            if (!isEmpty(s)) {
                                icon.addPromotion(s + " ");
                            }
                        }
                    }
                    icon.foreColor = getString(object, "font_color");
                    icon.backColor = getString(object, "background_color");
                    break;
                case "festival":
                    icon.festivalSingleLeft = getString(object, "festival_small_left");
                    icon.festivalDoubleLeft = getString(object, "festival_big_left");
                    icon.festivalRight = getString(object, "festival_right");
                    break;
                default:
            }
        }
        return icon;
    }


    /**
     * 解析TagIcon
     *
     * @param object 数据
     * @return TagIcon
     */
    private StorageData.TagIcon parseTagIcon(JSONObject object) {
        StorageData.TagIcon icon = new StorageData.TagIcon();
        if (object != null) {
            icon.position = getString(object, "position");
            icon.desc = getString(object, "desc");
            icon.font_size = getString(object, "font_size");
            icon.font_color = getString(object, "font_color");
            icon.background_color = getString(object, "background_color");
            icon.frame_color = getString(object, "frame_color");
        }
        return icon;
    }


    /**
     * 图片类型的图标解析
     */
    private StorageData.IconImage parseIconForImage(JSONObject jsonObject) {
        StorageData.IconImage iconImage = new StorageData.IconImage();
        if (jsonObject != null) {
            iconImage.width = getString(jsonObject, "width");
            iconImage.height = getString(jsonObject, "height");
            JSONObject imgObject = getObject(jsonObject, "img");
            if (imgObject != null) {
                // The lookup key is the string form of what IconSizeUtils.findClosestSize returns
                // for this object and the screen width. The same pattern selects every image URL
                // in this class.
                iconImage.img = getString(imgObject, String.valueOf(IconSizeUtils.findClosestSize(imgObject, ViewUtils.getScreenWidth())));
            }
        }
        return iconImage;
    }

    /**
     * 解析商品图片
     *
     * @param object 数据
     * @return 图片
     */
    private StorageData.Img parseProductImg(JSONObject object) {
        StorageData.Img img = new StorageData.Img();
        if (object != null) {
            JSONObject singleImg = getObject(object, "single");
            JSONObject doubleImg = getObject(object, "double");
            JSONObject dxImage = getObject(object, "dx_image");

            // Each of single, double and dx_image is optional and resolved independently, so any
            // of the URLs can stay unset.
            if (singleImg != null) {
                img.singleUrl = getString(singleImg, String.valueOf(IconSizeUtils.findClosestSize(singleImg, ViewUtils.getScreenWidth())));
            }
            if (doubleImg != null) {
                img.doubleUrl = getString(doubleImg, String.valueOf(IconSizeUtils.findClosestSize(doubleImg, ViewUtils.getScreenWidth())));
            }

            if (dxImage != null) {
                img.dxImage = getString(dxImage, String.valueOf(IconSizeUtils.findClosestSize(dxImage, ViewUtils.getScreenWidth())));
            }
        }
        return img;
    }

    /**
     * 解析活动图片
     *
     * @param object 数据
     * @return 图片
     */
    private StorageData.Img parseActivityImg(JSONObject object) {
        StorageData.Img img = new StorageData.Img();
        if (object != null) {
            // getJSONObject throws when an element is not an object. The catch then abandons the
            // remaining entries, the double list and dx_image, but keeps any URLs already set.
            try {
                JSONArray singleImg = getArray(object, "single");
                if (singleImg != null) {
                    for (int i = 0; i < singleImg.length(); i++) {
                        JSONObject singleImgObj = singleImg.getJSONObject(i);
                        if (singleImgObj != null) {
                            // Positions 0 to 3 fill four separate fields. Entries past the fourth
                            // write back into singleUrl, so with six entries singleUrl ends up
                            // holding the sixth.
                            switch (i) {
                                case 0:
                                    img.singleUrl = getString(singleImgObj, String.valueOf(IconSizeUtils.findClosestSize(singleImgObj, ViewUtils.getScreenWidth())));
                                    break;
                                case 1:
                                    img.singleUrl1 = getString(singleImgObj, String.valueOf(IconSizeUtils.findClosestSize(singleImgObj, ViewUtils.getScreenWidth())));
                                    break;
                                case 2:
                                    img.singleUrl2 = getString(singleImgObj, String.valueOf(IconSizeUtils.findClosestSize(singleImgObj, ViewUtils.getScreenWidth())));
                                    break;
                                case 3:
                                    img.singleUrl3 = getString(singleImgObj, String.valueOf(IconSizeUtils.findClosestSize(singleImgObj, ViewUtils.getScreenWidth())));
                                    break;
                                default:
                                    img.singleUrl = getString(singleImgObj, String.valueOf(IconSizeUtils.findClosestSize(singleImgObj, ViewUtils.getScreenWidth())));
                                    break;
                            }
                        }
                    }
                }

                JSONArray doubleImg = getArray(object, "double");
                if (doubleImg != null) {
                    for (int i = 0; i < doubleImg.length(); i++) {
                        JSONObject doubleImgObj = doubleImg.getJSONObject(i);
                        if (doubleImgObj != null) {
                            // Mirrors the single list: indexes 0 to 3 map to doubleUrl to
                            // doubleUrl3, and later entries overwrite doubleUrl.
                            switch (i) {
                                case 0:
                                    img.doubleUrl = getString(doubleImgObj, String.valueOf(IconSizeUtils.findClosestSize(doubleImgObj, ViewUtils.getScreenWidth())));
                                    break;
                                case 1:
                                    img.doubleUrl1 = getString(doubleImgObj, String.valueOf(IconSizeUtils.findClosestSize(doubleImgObj, ViewUtils.getScreenWidth())));
                                    break;
                                case 2:
                                    img.doubleUrl2 = getString(doubleImgObj, String.valueOf(IconSizeUtils.findClosestSize(doubleImgObj, ViewUtils.getScreenWidth())));
                                    break;
                                case 3:
                                    img.doubleUrl3 = getString(doubleImgObj, String.valueOf(IconSizeUtils.findClosestSize(doubleImgObj, ViewUtils.getScreenWidth())));
                                    break;
                                default:
                                    img.doubleUrl = getString(doubleImgObj, String.valueOf(IconSizeUtils.findClosestSize(doubleImgObj, ViewUtils.getScreenWidth())));
                                    break;
                            }
                        }
                    }
                }
                JSONObject dxImage = getObject(object, "dx_image");
                if (dxImage != null) {
                    img.dxImage = getString(dxImage, String.valueOf(IconSizeUtils.findClosestSize(dxImage, ViewUtils.getScreenWidth())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return img;
    }

    private StatisticInfo parseStatisticInfo(JSONObject statisticInfo) {
        // Returns null for a missing node instead of an empty object, so callers must null-check
        // statisticInfo.
        StatisticInfo result = null;
        if (statisticInfo != null) {
            result = new StatisticInfo();
            result.buried_type = statisticInfo.optString("buried_type");
            result.exposure_link = statisticInfo.optString("exposure_link");
            result.click_link = statisticInfo.optString("click_link");
        }
        return result;
    }

    /**
     * An empty key is treated like a missing object and returns null without querying the JSON.
     */
    private JSONArray getArray(JSONObject obj, String key) {
        if (obj != null && !isEmpty(key)) {
            return obj.optJSONArray(key);
        } else {
            return null;
        }
    }

    private JSONObject getObject(JSONObject obj, String key) {
        if (obj != null && !isEmpty(key)) {
            return obj.optJSONObject(key);
        } else {
            return null;
        }
    }

    private JSONObject getObject(JSONArray array, int index) {
        // Bounds are checked first, so an out-of-range index returns null rather than relying on
        // the array's own handling.
        if (array != null && index >= 0 && index < array.length()) {
            return array.optJSONObject(index);
        } else {
            return null;
        }
    }

    private String getString(JSONObject obj, String key) {
        return getString(obj, key, "");
    }

    /**
     * All three fallbacks collapse an empty default to "", so the result is never null. With the
     * two-argument form, a missing object, empty key, absent value or empty value all give "".
     */
    private String getString(JSONObject obj, String key, String defaultValue) {
        if (obj == null) {
            return isEmpty(defaultValue) ? "" : defaultValue;
        } else if (isEmpty(key)) {
            return isEmpty(defaultValue) ? "" : defaultValue;
        } else {
            String s = obj.optString(key);
            return isEmpty(s) ? isEmpty(defaultValue) ? "" : defaultValue : s;
        }
    }

    private boolean isEmpty(String thing) {
        return TextUtils.isEmpty(thing);
    }

    private boolean equals(String key1, String key2) {
        return TextUtils.equals(key1, key2);
    }

    /**
     * Builds the map that setActIconMap expects, keeping only pairs whose key and value are both
     * non-empty. For example, {"cart":"a.png","buy":""} gives {"cart":"a.png"}.
     */
    public static Map<String, String> parseIconMap(JSONObject act_icon_map) {
        Map<String, String> icons = new HashMap<>();
        if (act_icon_map != null) {
            JSONArray names = act_icon_map.names();
            if (names != null && names.length() > 0) {
                for (int i = 0, j = names.length(); i < j; i++) {
                    String key = names.optString(i);
                    if (!TextUtils.isEmpty(key)) {
                        String value = act_icon_map.optString(key);
                        if (!TextUtils.isEmpty(value)) {
                            icons.put(key, value);
                        }
                    }
                }

            }
        }
        return icons;
    }

    /**
     * Accepts a null object and then returns a ShoppeInfo whose title and titleUrl are "".
     */
    public StorageData.ShoppeInfo parseShoppe(JSONObject jsonObject) {
        StorageData.ShoppeInfo info = new StorageData.ShoppeInfo();
        info.title = getString(jsonObject, "title");
        info.titleUrl = getString(jsonObject, "title_url");
        return info;
    }

    /**
     * Reuses ShoppeInfo for the shop count. "desc" goes into title and "schema" into titleUrl, and
     * a null object yields "" values.
     */
    public StorageData.ShoppeInfo parseShoppeNum(JSONObject jsonObject) {
        StorageData.ShoppeInfo info = new StorageData.ShoppeInfo();
        info.title = getString(jsonObject, "desc");
        info.titleUrl = getString(jsonObject, "schema");
        info.fontColor = getString(jsonObject, "font_color");
        return info;
    }

    /**
     * 解析价格图片
     *
     * @param object josn数据
     * @return pricImg
     */
    private StorageData.PriceImg parsePriceImg(JSONObject object) {
        StorageData.PriceImg item = new StorageData.PriceImg();
        if (object != null) {
            // Only the nested "img_url_set" object is used to pick the price-image URL. Without
            // it, jmPriceImgUrl stays unset.
            JSONObject priceImg = getObject(object, "img_url_set");
            if (priceImg != null) {
                item.jmPriceImgUrl = getString(priceImg, String.valueOf(IconSizeUtils.findClosestSize(priceImg, ViewUtils.getScreenWidth())));
            }
        }
        return item;
    }
}
