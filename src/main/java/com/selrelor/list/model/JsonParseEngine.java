/*
 * Turns one list item's JSON into a ModuleItemData, filling its fields section by section: info,
 * icons, image, titles, tags, prices, promos, shipping labels, tips, action icons and statistics.
 * Items whose type is "shopping_guide" take a separate path that reads only a title and guide
 * words. Every lookup goes through the null-tolerant getArray, getObject and getString helpers, so
 * missing or mistyped nodes give null or "" instead of throwing. Most sub-parsers return an empty
 * object for a missing node, but the statistics parser returns null. The only shared state is
 * actIconMap, which the action-icon parsers read as a fallback, so it must be set before parsing.
 * Image URLs are picked by IconSizeUtils.findClosestSize against the screen width.
 */
package com.selrelor.list.model;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParseEngine {

    /**
     * Maps an action-icon type to an icon value. It is read only in the fallback branches of
     * parceActionIcon and parceRightActionIcon. It stays null until setActIconMap is called, and
     * while it is null those fallbacks leave the icon unset.
     */
    private Map<String, String> actIconMap;

    /**
     * Call this before parseModuleItemData so the type-based icon lookup works; parseIconMap
     * builds a suitable map. The reference itself is stored, so later changes to that map are seen
     * by later parses.
     */
    public void setActIconMap(Map<String, String> actIconMap) {
        this.actIconMap = actIconMap;
    }

    public ModuleItemData parseModuleItemData(JSONObject item) {

        // Only a null input yields null; any other object, even {}, produces an item whose type is
        // "".
        if (item == null) {
            return null;
        }

        ModuleItemData itemData = new ModuleItemData();
        //数据类型
        itemData.type = getString(item, "type");
        // Shopping-guide items carry only a title and guide words, so every other section below is
        // skipped for them.
        if (equals(itemData.type, "shopping_guide")) {
            parseGuideWords(item, itemData);
        } else {
            itemData.scheme = getString(item, "scheme");
            itemData.tiezi_product_status = getString(item, "tiezi_product_status");
            itemData.appOwenData = getString(item,"app_owen_data");
            //属性信息
            JSONObject info = getObject(item, "info");
            if (info != null) {
                ModuleItemData.Info proInfo = new ModuleItemData.Info();
                proInfo.date = getString(info, "date");
                proInfo.type = getString(info, "type");
                proInfo.itemId = getString(info, "item_id");
                proInfo.product_id = getString(info, "product_id");
                proInfo.sellingForms = getString(info, "selling_forms");
                proInfo.status = getString(info, "status");
                proInfo.is_video_deal = getString(info, "is_video_deal");
                itemData.info = proInfo;
            }
            //图标
            JSONArray icons = getArray(item, "icons");
            if (icons != null && icons.length() > 0) {
                for (int i = 0, j = icons.length(); i < j; i++) {
                    // Non-object entries give null here and are skipped, so the icon list keeps
                    // only the entries that are objects.
                    JSONObject object = getObject(icons, i);
                    if (object != null) {
                        itemData.addIcon(parceIcon(object));
                    }
                }
            }
            //商品图片
            JSONObject img = getObject(item, "img");
            // parceImg(null) still returns an empty Img, so itemData.img is set even when the img
            // node is missing.
            itemData.img = parceImg(img);
            //标题
            JSONArray title = getArray(item, "title");
            if (title != null && title.length() > 0) {
                for (int i = 0, j = title.length(); i < j; i++) {
                    // A non-object entry gives null here and is not checked: getString then
                    // returns "" for every field, and the empty type matches no case below, so the
                    // entry is dropped.
                    JSONObject object = getObject(title, i);
                    ModuleItemData.Title titleData = new ModuleItemData.Title();
                    titleData.description = getString(object, "desc");
                    titleData.type = getString(object, "type");
                    titleData.fontColor = getString(object, "font_color");
                    titleData.fontSize = getString(object, "font_size");
                    // A switch on a null String would throw, but getString returns "" rather than
                    // null. A later entry with the same type replaces an earlier one, and unknown
                    // types are ignored.
                    switch (titleData.type) {
                        case "main":
                            itemData.mainTitle = titleData;
                            break;
                        case "mark1":
                            itemData.leftTitle = titleData;
                            break;
                        case "mark2":
                            itemData.middleTitle = titleData;
                            break;
                        case "header":
                            itemData.agioTitle = titleData;
                            break;
                        case "bottom":
                            itemData.bottomTitle = titleData;
                            break;
                    }
                }
            }
            //标签
            JSONArray tag = getArray(item, "tag");
            if (tag != null && tag.length() > 0) {
                for (int i = 0, j = tag.length(); i < j; i++) {
                    JSONObject object = getObject(tag, i);
                    if (object != null) {
                        ModuleItemData.Tag tagData = new ModuleItemData.Tag();
                        tagData.description = getString(object, "desc");
                        tagData.color = getString(object, "font_color");
                        itemData.addTag(tagData);
                    }
                }
            }
            //价格
            JSONObject price = getObject(item, "price");
            // getObject returns null when price is null, so a missing price node makes every
            // lookup here null and each price parser below falls back to an empty object.
            JSONObject selrelor_price = getObject(price, "selrelor_price");
            //图片价格data类型
            JSONObject selrelor_price_img = getObject(price, "selrelor_price_img");
            JSONObject market_price = getObject(price, "market_price");
            JSONObject mark0_price = getObject(price, "price_mark0");
            JSONObject mark1_price = getObject(price, "price_mark1");
            JSONObject mark2_price = getObject(price, "price_mark2");
            JSONObject mark3_price = getObject(price, "price_mark3");
            //价格下方多的文本
            JSONObject right_text = getObject(price, "right_text");
            if (selrelor_price_img != null && selrelor_price_img.optJSONObject("img_url_set") != null)
                itemData.imageUrl = selrelor_price_img.optJSONObject("img_url_set").optString("480");
            if (null != selrelor_price_img) {
                JSONObject jsonObject = selrelor_price_img.optJSONObject("img_url_set");
                if (null != jsonObject) {
                    // The key is the String.valueOf of the size that IconSizeUtils.findClosestSize
                    // picks for this object and the screen width. getString gives "" when no entry
                    // has that key.
                    itemData.imageUrl = getString(jsonObject, String.valueOf(IconSizeUtils.findClosestSize(jsonObject, ScreenUtils.getScreenWidth())));
                }
            }
            // The main, market and mark0 prices use the nested price/content/unit/icons layout,
            // while mark1 to mark3 are flat nodes read by parceMarkPrice.
            itemData.jmPrice = parcePrice(selrelor_price);
            itemData.mkPrice = parcePrice(market_price);
            itemData.mark0Price = parcePrice(mark0_price);
            itemData.mark1Price = parceMarkPrice(mark1_price);
            itemData.mark2Price = parceMarkPrice(mark2_price);
            itemData.mark3Price = parceMarkPrice(mark3_price);
            itemData.priceDescAfter = parsePriceDescAfter(right_text);
            //促销
            JSONArray promo = getArray(item, "promo");
            parsePromo(itemData, promo);
            //促销2
            JSONArray promoCenter = getArray(item, "promo_center");
            // Both arrays feed the same item. Because a "desc" promo goes into a single field, one
            // in promo_center replaces one from promo.
            parsePromo(itemData, promoCenter);
            //送什么或在哪儿发货
            JSONArray shippingInfoArr = getArray(item, "shipping_info");
            parseSendAddress(itemData, shippingInfoArr);
            //样式
            itemData.style = getString(item, "style");
            //赚
            itemData.product_gain = getString(item, "product_gain");

            //tips中的单双列
            JSONObject tips = getObject(item, "tips");
            // "tips" may be an object holding single and double arrays, or a plain array.
            // optJSONObject and optJSONArray each return null for the other shape, so for a given
            // item only one of this block and the array block below does any work.
            if (tips != null) {
                JSONArray singleTips = getArray(tips, "single");
                if (singleTips != null && singleTips.length() > 0) {
                    for (int i = 0, size = singleTips.length(); i < size; i++) {
                        JSONObject object = getObject(singleTips, i);
                        // A non-object entry still adds a Tip, with its fields left unset, because
                        // parceTip returns an empty Tip for null.
                        ModuleItemData.Tip tip = parceTip(object);
                        itemData.addSingleTips(tip);
                    }
                }

                JSONArray doubleTips = getArray(tips, "double");
                if (doubleTips != null && doubleTips.length() > 0) {
                    for (int i = 0, size = doubleTips.length(); i < size; i++) {
                        JSONObject object = getObject(doubleTips, i);
                        ModuleItemData.Tip tip = parceTip(object);
                        itemData.addDoubleTips(tip);
                    }
                }
            }
            //数组形式的tips
            JSONArray tipsArray = getArray(item, "tips");
            if (tipsArray != null && tipsArray.length() > 0) {
                for (int i = 0, size = tipsArray.length(); i < size; i++) {
                    JSONObject object = getObject(tipsArray, i);
                    ModuleItemData.Tip tip = parceTip(object);
                    itemData.addNewStyleTips(tip);
                }
            }
            //点击按钮
            JSONObject addIcon = getObject(item, "add_icon");
            // parceActionIcon returns an ActionIcon even when add_icon is absent.
            itemData.actionIcon = parceActionIcon(addIcon);
            //右侧点击按钮
            JSONObject rightIcon = getObject(item,"right_icon");
            itemData.rightActionIcon =parceRightActionIcon(rightIcon);
            //埋点
            JSONObject statisticInfo = getObject(item, "statistic_info");
            // Unlike the other sections, this stays null when statistic_info is missing or is not
            // an object.
            itemData.statistic_info = parseStatisticInfo(statisticInfo);
        }
        return itemData;
    }

    /**
     * 解析找相似信息中的导购词条
     *
     * @param item     json中节点
     * @param itemData 解析的item实体类
     */
    private void parseGuideWords(JSONObject item, ModuleItemData itemData) {
        //主标题
        if (itemData.mainTitle == null) {
            // The title is created only when absent, so an existing one is reused and only its
            // description is overwritten.
            itemData.mainTitle = new ModuleItemData.Title();
        }
        // In this layout "title" is a plain string, whereas other item types carry an array of
        // title objects.
        itemData.mainTitle.description = getString(item, "title");

        //导购热词
        JSONArray guideWords = getArray(item, "guide_words");
        if (guideWords != null && guideWords.length() > 0) {
            for (int i = 0; i < guideWords.length(); i++) {
                JSONObject objectKey = getObject(guideWords, i);
                if (objectKey != null) {
                    String keyName = getString(objectKey, "name");
                    String keyScheme = getString(objectKey, "scheme");
                    // The list is created lazily on the first guide-word object, so keys is left
                    // as constructed when the array is empty or holds no objects.
                    if (itemData.keys == null) {
                        itemData.keys = new ArrayList<>();
                    }
                    // Name and scheme default to "" when missing, and the entry is still added.
                    itemData.keys.add(new ModuleItemData.GuideKey(keyName, keyScheme));
                }
            }
        }
    }

    /**
     * 解析埋点
     */
    public static StatisticInfo parseStatisticInfo(JSONObject statisticInfo) {
        // Returns null for a null node, unlike the other parsers here, which return empty objects;
        // readers of statistic_info must handle null. The method is static and does not use
        // actIconMap.
        StatisticInfo info = null;
        if (statisticInfo != null) {
            info = new StatisticInfo();
            // optString gives "" for a missing key, so each link field is non-null whenever info
            // exists.
            info.buried_type = statisticInfo.optString("buried_type");
            info.exposure_link = statisticInfo.optString("exposure_link");
            info.click_link = statisticInfo.optString("click_link");
        }
        return info;
    }

    /**
     * 解析促销
     *
     * @param promo 对应json中“promo”或“promo_center”内的数据
     */
    private void parsePromo(ModuleItemData itemData, JSONArray promo) {
        if (promo != null && promo.length() > 0) {
            for (int i = 0, j = promo.length(); i < j; i++) {
                JSONObject object = getObject(promo, i);
                if (object != null) {
                    String type = getString(object, "type");
                    String description = getString(object, "desc");
                    String fontColor = getString(object, "font_color");
                    // type is never null here because getString returns "" for missing values. Any
                    // type other than the three below adds nothing.
                    switch (type) {
                        case "capsule":
                            //胶囊
                            if (!isEmpty(description) && description.contains("|")) {
                                //内容里有|分两部分显示
                                String regex = "\\|";
                                // The pipe is escaped because split takes a regex, in which a bare
                                // | would match the empty string. For example "A|B" gives
                                // ["A","B"]. "A|B|C" gives three parts, and "A|" gives one part
                                // because split drops trailing empty strings, so both are
                                // discarded.
                                String[] split = description.split(regex);
                                // "|B" splits into ["", "B"] and is also discarded by the
                                // emptiness check. Capsule halves are created without a font
                                // color.
                                if (split.length == 2 && !isEmpty(split[0]) && !isEmpty(split[1])) {
                                    ModuleItemData.Promo leftPromo = new ModuleItemData.Promo();
                                    leftPromo.type = "left";
                                    leftPromo.description = split[0];
                                    ModuleItemData.Promo rightPromo = new ModuleItemData.Promo();
                                    rightPromo.type = "right";
                                    rightPromo.description = split[1];

                                    itemData.addPromo(leftPromo);
                                    itemData.addPromo(rightPromo);
                                }
                            }
                            break;
                        case "cycle":
                            //圆圈内容
                            ModuleItemData.Promo promoData = new ModuleItemData.Promo();
                            // Cycle promos are stored with type "normal" rather than "cycle", and
                            // keep their font color.
                            promoData.type = "normal";
                            promoData.description = description;
                            promoData.fontColor = fontColor;
                            itemData.addPromo(promoData);
                            break;
                        case "desc":
                            //纯文本内容
                            ModuleItemData.Promo descPromoData = new ModuleItemData.Promo();
                            descPromoData.type = type;
                            descPromoData.description = description;
                            descPromoData.fontColor = fontColor;
                            // Only one desc promo is kept; a later one in the same or the next
                            // array overwrites an earlier one.
                            itemData.promoDesc = descPromoData;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Adds the non-empty desc of each shipping_info object to labelList in array order. Non-object
     * entries and blank descs are skipped.
     */
    private void parseSendAddress(ModuleItemData itemData, JSONArray shippingInfoArr) {
        if (shippingInfoArr != null && shippingInfoArr.length() > 0) {
            for (int i = 0; i < shippingInfoArr.length(); i++) {
                JSONObject shippingInfoObj = shippingInfoArr.optJSONObject(i);
                if (shippingInfoObj != null) {
                    String desc = shippingInfoObj.optString("desc");
                    if (!TextUtils.isEmpty(desc)) {
                        itemData.labelList.add(desc);
                    }
                }
            }
        }
    }

    /**
     * A non-empty explicit icon takes priority. Otherwise the type is recorded and looked up in
     * actIconMap, so type is set only on that fallback path. The method always returns an
     * ActionIcon, which is empty when the node is null.
     */
    private ModuleItemData.ActionIcon parceActionIcon(JSONObject object) {
        ModuleItemData.ActionIcon actionIcon = new ModuleItemData.ActionIcon();
        if (object != null) {
            String icon = getString(object, "icon");
            if (!isEmpty(icon)) {
                actionIcon.icon = icon;
            } else {
                String type = getString(object, "type");
                actionIcon.type = type;
                if (actIconMap != null) {
                    actionIcon.icon = actIconMap.get(type);
                }
            }
            actionIcon.scheme = getString(object, "scheme");
            actionIcon.directScheme = getString(object, "direct_scheme");
            actionIcon.show_directpay = getString(object, "show_directpay");
        }
        return actionIcon;
    }

    /**
     * Differs from parceActionIcon: type is always recorded. The icon comes from the size-matched
     * entry of img when img is an object, and falls back to actIconMap only when img is absent. An
     * img object lacking the chosen size key gives "" with no fallback.
     */
    private ModuleItemData.ActionIcon parceRightActionIcon(JSONObject object){
        ModuleItemData.ActionIcon actionIcon = new ModuleItemData.ActionIcon();
        if (object != null) {
            JSONObject imgObject = getObject(object, "img");
            String type = getString(object, "type");
            actionIcon.type = type;

            if(imgObject != null){
                actionIcon.icon = getString(imgObject, String.valueOf(IconSizeUtils.findClosestSize(imgObject, ScreenUtils.getScreenWidth())));
            }else{
                if (actIconMap != null) {
                    actionIcon.icon = actIconMap.get(type);
                }
            }

            actionIcon.scheme = getString(object, "scheme");
        }
        return actionIcon;
    }


    /**
     * 解析提示
     *
     * @param object 对应json中"tips"数据节点
     */
    private ModuleItemData.Tip parceTip(JSONObject object) {
        // The method always returns a Tip, so callers never receive null, even for a missing node.
        ModuleItemData.Tip tip = new ModuleItemData.Tip();
        if (object != null) {
            tip.position = getString(object, "position");
            tip.description = getString(object, "desc");
            tip.icon = getString(object, "icon");
            tip.fontColor = getString(object, "font_color");
            tip.fontSize = getString(object, "font_size");
        }
        return tip;
    }

    /**
     * 解析价格
     *
     * @param object json中的价格节点
     */
    private ModuleItemData.Price parcePrice(JSONObject object) {
        // When the node is null, the returned Price has none of its parts assigned. Otherwise all
        // four PriceContent parts are attached, and each stays empty when its sub-node is missing.
        ModuleItemData.Price item = new ModuleItemData.Price();
        if (object != null) {
            JSONObject price = getObject(object, "price");
            JSONObject content = getObject(object, "content");
            JSONObject unit = getObject(object, "unit");
            JSONObject icons = getObject(object, "icons");
            ModuleItemData.PriceContent priceContent = new ModuleItemData.PriceContent();
            ModuleItemData.PriceContent contentContent = new ModuleItemData.PriceContent();
            ModuleItemData.PriceContent unitContent = new ModuleItemData.PriceContent();
            ModuleItemData.PriceContent iconsContent = new ModuleItemData.PriceContent();
            if (price != null) {
                priceContent.color = getString(price, "font_color");
                priceContent.size = getString(price, "font_size");
                priceContent.desc = getString(price, "desc");
                priceContent.pointSize = getString(price,"point_size");
            }
            if (content != null) {
                contentContent.color = getString(content, "font_color");
                contentContent.size = getString(content, "font_size");
                contentContent.desc = getString(content, "desc");
                contentContent.pointSize = getString(content,"point_size");
            }
            if (unit != null) {
                unitContent.color = getString(unit, "font_color");
                unitContent.size = getString(unit, "font_size");
                unitContent.desc = getString(unit, "desc");
                unitContent.pointSize = getString(unit,"point_size");
            }
            if (icons != null) {
                iconsContent.color = getString(icons, "font_color");
                iconsContent.size = getString(icons, "font_size");
                iconsContent.desc = getString(icons, "desc");
                iconsContent.pointSize = getString(icons,"point_size");
            }
            item.content = contentContent;
            item.price = priceContent;
            item.unit = unitContent;
            item.icons = iconsContent;
            // ui_type is read from the price node itself, not from one of its four sub-nodes.
            item.uiType = getString(object, "ui_type");
        }
        return item;
    }

    /**
     * mark价格
     *
     * @param object json节点
     */
    private ModuleItemData.PriceContent parceMarkPrice(JSONObject object) {
        // Flat layout: color, size, text, ui_type and scheme sit directly on the node. It returns
        // an empty PriceContent for null.
        ModuleItemData.PriceContent priceContent = new ModuleItemData.PriceContent();
        if (object != null) {
            priceContent.color = getString(object, "font_color");
            priceContent.size = getString(object, "font_size");
            priceContent.desc = getString(object, "desc");
            priceContent.uiType = getString(object, "ui_type");
            priceContent.scheme = getString(object, "scheme");
        }
        return priceContent;
    }

    /**
     * 解析价格后面的文本
     *
     * @param object 节点
     * @return ModuleItemData.PriceDescAfter 实体数据
     */
    private ModuleItemData.PriceDescAfter parsePriceDescAfter(JSONObject object) {

        // The method always returns an instance, so priceDescAfter is set even without right_text.
        ModuleItemData.PriceDescAfter after = new ModuleItemData.PriceDescAfter();

        if (null != object) {

            after.priceText = getString(object, "desc");

            after.priceTextColor = getString(object, "font_color");

            after.priceTextSize = getString(object, "font_size");
        }
        return after;
    }

    /**
     * 解析图标
     *
     * @param object json icons数据
     */
    private ModuleItemData.Icon parceIcon(JSONObject object) {
        // The common fields are read first, then the fields for the icon's type. An unknown or
        // empty type keeps only the common fields.
        ModuleItemData.Icon icon = new ModuleItemData.Icon();
        if (object != null) {
            icon.position = getString(object, "position");
            icon.type = getString(object, "type");
            icon.bottomSizeSingle = getString(object, "font_size_single");
            icon.bottomSizeDouble = getString(object, "font_size_double");
            switch (icon.type) {
                case "text":
                    icon.topText = getString(object, "top_text");
                    icon.middleText = getString(object, "middle_text");
                    icon.bottomText = getString(object, "bottom_text");
                    break;
                case "image":
                    icon.singleIconImage = parseIconForImage(getObject(object, "single"));
                    icon.doubleIconImage = parseIconForImage(getObject(object, "double"));
                    // The normal image reads width, height and img from the icon node itself
                    // rather than from a nested node.
                    icon.normalIconImage = parseIconForImage(object);
                    break;
                case "status":
                    icon.description = getString(object, "desc");
                    icon.foreColor = getString(object, "font_color");
                    icon.backColor = getString(object, "background_color");
                    break;
                case "festival":
                    icon.festivalSingleLeft = getString(object, "festival_small_left");
                    icon.festivalDoubleLeft = getString(object, "festival_big_left");
                    icon.festivalRight = getString(object, "festival_right");
                    break;
                case "promotion":
                    JSONArray descList = getArray(object, "descriptions_list");
                    if (descList != null && descList.length() > 0) {
                        for (int i = 0; i < descList.length(); i++) {
                            // optString on an array index gives "" for a missing value, which the
                            // check below skips.
                            String s = descList.optString(i);
                            if (!isEmpty(s)) {
                                // Each non-empty entry gets a trailing space; for example
                                // ["A","","B"] adds "A " and "B ".
                                icon.addPromotion(s + " ");
                            }
                        }
                    }
                    icon.foreColor = getString(object, "font_color");
                    icon.backColor = getString(object, "background_color");
                    break;
            }
        }
        return icon;
    }

    /**
     * 解析单双列的图片
     *
     * @param jsonObject jsonObject
     * @return IconImage
     */
    private ModuleItemData.IconImage parseIconForImage(JSONObject jsonObject) {
        // The method always returns an IconImage, which is empty for a null node, so all three
        // image fields of an "image" icon are set.
        ModuleItemData.IconImage iconImage = new ModuleItemData.IconImage();
        if (jsonObject != null) {
            iconImage.width = getString(jsonObject, "width");
            iconImage.height = getString(jsonObject, "height");
            JSONObject imgObject = getObject(jsonObject, "img");
            if (imgObject != null) {
                // Only img is matched to the screen width; width and height are copied as given.
                iconImage.img = getString(imgObject, String.valueOf(IconSizeUtils.findClosestSize(imgObject, ScreenUtils.getScreenWidth())));

            }
        }
        return iconImage;
    }

    /**
     * 解析商品图
     *
     * @param object json中img节点数据
     */
    private ModuleItemData.Img parceImg(JSONObject object) {

        // Each of the three variants is an object keyed by size. Each is resolved on its own, and
        // a missing variant leaves its field unset.
        ModuleItemData.Img img = new ModuleItemData.Img();
        if (object != null) {
            JSONObject single = getObject(object, "single");
            JSONObject aDouble = getObject(object, "double");
            JSONObject dxImage = getObject(object, "dx_image");
            if (single != null) {
                //图片大小url类型解析
                img.singleUrl = getString(single, String.valueOf(IconSizeUtils.findClosestSize(single, ScreenUtils.getScreenWidth())));
            }
            if (aDouble != null) {
                img.doubleUrl = getString(aDouble, String.valueOf(IconSizeUtils.findClosestSize(aDouble, ScreenUtils.getScreenWidth())));
            }
            if (dxImage != null) {
                img.dxImage = getString(dxImage, String.valueOf(IconSizeUtils.findClosestSize(dxImage, ScreenUtils.getScreenWidth())));
            }
        }
        return img;
    }

    /**
     * getArray and getObject return null for a null container, an empty key, a missing key or a
     * value of another type, so callers only need to check for null.
     */
    private JSONArray getArray(JSONObject obj, String key) {
        return (obj == null || isEmpty(key)) ? null : obj.optJSONArray(key);
    }

    private JSONObject getObject(JSONObject obj, String key) {
        return (obj == null || isEmpty(key)) ? null : obj.optJSONObject(key);
    }

    private JSONObject getObject(JSONArray array, int index) {
        // An out-of-range index gives null rather than throwing, as does a non-object element.
        return (array == null || index < 0 || index >= array.length()) ? null : array.optJSONObject(index);
    }

    private String getString(JSONObject obj, String key) {
        return getString(obj, key, "");
    }

    /**
     * The method never returns null, because a blank default collapses to "". With the
     * two-argument form, missing data therefore always reads as "".
     */
    private String getString(JSONObject obj, String key, String defaultValue) {
        if (obj == null) {
            return isEmpty(defaultValue) ? "" : defaultValue;
        }
        if (isEmpty(key)) {
            return isEmpty(defaultValue) ? "" : defaultValue;
        }
        // optString yields "" for a missing key, and that falls through to the default below.
        String value = obj.optString(key);
        if (isEmpty(value)) {
            return isEmpty(defaultValue) ? "" : defaultValue;
        }
        return value;
    }

    private boolean isEmpty(String thing) {
        return TextUtils.isEmpty(thing);
    }

    /**
     * TextUtils.equals counts two nulls as equal and a single null as unequal.
     */
    private boolean equals(String key1, String key2) {
        return TextUtils.equals(key1, key2);
    }

    /**
     * Builds the map for setActIconMap by copying each top-level key of act_icon_map whose key and
     * optString value are both non-empty; number values become their string form. It returns an
     * empty map, never null, for a null or empty input.
     */
    public static Map<String, String> parseIconMap(JSONObject act_icon_map) {
        Map<String, String> icons = new HashMap<>();
        if (act_icon_map != null) {
            // names() returns null for an empty object, hence the null check.
            JSONArray names = act_icon_map.names();
            if (names != null && names.length() > 0) {
                for (int position = 0, j = names.length(); position < j; position++) {
                    String key = names.optString(position);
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
}
