/*
 * Holds one list item's display data as public fields: info, image, titles, prices, tags, promos,
 * tips, icons and an action icon. Most fields start as empty objects, so code reading them finds
 * an object rather than null until something replaces it. Icons, tags, promos and tips are filled
 * through the add methods. addIcon keeps every icon in a list and also routes it into a named slot
 * by type and url, while the tip adders pick a slot by position. The sell type and label that
 * FavoriteListener declares are not stored.
 */
package com.jm.android.selrelor.list.model;

import android.text.TextUtils;

import com.jm.android.selrelor.list.listener.FavoriteListener;
import com.jm.android.selrelor.pojo.StatisticInfo;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModuleItemData extends BaseJsonData implements FavoriteListener, Serializable {
    public static final String TYPE_DATE = "date";
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_PRODUCT = "product";

    public int index;          //item的位置
    public Info info = new Info();
    public String scheme;
    public List<Icon> icons = new ArrayList<Icon>();
    public Image img = new Image();
    public String type;
    public Title leftTitle = new Title();
    public Title middleTitle = new Title();
    public Title mainTitle = new Title();
    public Title agioTitle = new Title();
    public List<Tag> tags = new ArrayList<Tag>();
    public Price jmPrice = new Price();
    public Price mkPrice = new Price();
    public PriceDesc priceDescAfter = new PriceDesc();
    public List<Promo> promos = new ArrayList<Promo>();
    public Promo promoDesc = new Promo();
    public Tip singleLeft1Tip = new Tip();
    public Tip doubleLeft1Tip = new Tip();
    public Tip singleLeft2Tip = new Tip();
    public Tip doubleLeft2Tip = new Tip();
    public Tip singleRightTip = new Tip();
    public Tip doubleRightTip = new Tip();
    public StatisticInfo statistic_info;
    public ActionIcon actionIcon = new ActionIcon();
    public String appOwenData;
    //-------------------image相关
    public Icon topLeft = new Icon();
    public Icon topRight = new Icon();
    public Icon bottomLeft = new Icon();
    public Icon bottomRight = new Icon();
    public Icon middle = new Icon();            //中图标
    public Icon sellOut = new Icon();           //售罄图标
    public Icon festival = new Icon();          //节日图标
    public Icon promition = new Icon();
    public Icon topText = new Icon();

    /**
     * Every non-null icon joins icons. A slot is also set only for the types text, image, status,
     * promotion and festival, and other types stay only in the list. icon.type must not be null,
     * because a switch on a null String throws NullPointerException; the same holds for url when
     * type is image.
     */
    public void addIcon(Icon icon) {
        if (icon != null) {
            // Because icons is a public field, it may have been set to null, so it is recreated
            // here before adding.
            if (icons == null) {
                icons = new ArrayList<Icon>();
            }
            icons.add(icon);
            switch (icon.type) {
                case "text":
                    topText = icon;
                    break;
                case "image":
                    // For image icons, url holds a position name such as top_left. An image icon
                    // with any other url is kept only in the list.
                    switch (icon.url) {
                        case "top_left":
                            topLeft = icon;
                            break;
                        case "top_right":
                            topRight = icon;
                            break;
                        case "bottom_left":
                            bottomLeft = icon;
                            break;
                        case "bottom_right":
                            bottomRight = icon;
                            break;
                        case "middle":
                            middle = icon;
                            break;
                    }
                    break;
                case "status":
                    sellOut = icon;
                    break;
                case "promotion":
                    promition = icon;
                    break;
                case "festival":
                    festival = icon;
                    break;
            }
        }

    }

    public void addTag(Tag tag) {
        if (tag != null) {
            if (tags == null) {
                tags = new ArrayList<Tag>();
            }
            tags.add(tag);
        }
    }

    public void addPromo(Promo promo) {
        if (promo != null) {
            if (promos == null) {
                promos = new ArrayList<Promo>();
            }
            promos.add(promo);
        }

    }

    /**
     * Positions left1, left2 and right select a slot. Any other position, including null, drops
     * the tip entirely, since tips are kept in no list. TextUtils.equals makes a null position
     * safe to compare.
     */
    public void addSingleTips(Tip tip) {
        if (tip != null) {
            String pos = tip.position;
            if (TextUtils.equals(pos, "left1")) {
                singleLeft1Tip = tip;
            } else if (TextUtils.equals(pos, "left2")) {
                singleLeft2Tip = tip;
            } else if (TextUtils.equals(pos, "right")) {
                singleRightTip = tip;
            }
        }

    }

    /**
     * Uses the same position rules as addSingleTips but fills the double-layout slots.
     */
    public void addDoubleTips(Tip tip) {
        if (tip != null) {
            String pos = tip.position;
            if (TextUtils.equals(pos, "left1")) {
                doubleLeft1Tip = tip;
            } else if (TextUtils.equals(pos, "left2")) {
                doubleLeft2Tip = tip;
            } else if (TextUtils.equals(pos, "right")) {
                doubleRightTip = tip;
            }
        }
    }


    @Override
    public void setSellType(String type) {

    }

    public String getSellType() {
        return "";
    }

    /**
     * Always returns an empty string, since setSellLabel stores nothing.
     */
    public String getSellLabel() {
        return "";
    }

    @Override
    public void setSellLabel(String label) {

    }

    /**
     * Each nested type implements Serializable because Java serialization of a ModuleItemData also
     * writes these field objects, and a non-serializable one would throw NotSerializableException.
     */
    public static class Info implements Serializable {
        public String title;
        public String subtitle;
        public String content;
        public int count;
        public String iconUrl;
    }

    public static class Icon implements Serializable {
        public String type;
        public String url;
        public String text;
        public String position;
        public String color;
        public String size;
        public String label;
        /**
         * labels is null until addLabel first creates it, unlike the lists in the outer class,
         * which start empty.
         */
        public List<String> labels;
        public String tag;
        public String link;
        public String width;
        public String height;
        public IconExtra leftExtra = new IconExtra();
        public IconExtra rightExtra = new IconExtra();

        public void addLabel(String label) {
            if (labels == null) {
                labels = new ArrayList<String>();
            }
            labels.add(label);
        }
    }

    public static class Image implements Serializable {
        public String width;
        public String height;
        public String url;
    }

    public static class Title implements Serializable {
        public String text;
        public String size;
        public String color;
    }

    public static class Tag implements Serializable {
        public String text;
        public String color;
    }

    public static class PriceValue implements Serializable {
        public String prefix;
        public String size;
        public String text;
        public String color;
    }

    public static class Price implements Serializable {
        public PriceValue primaryValue = new PriceValue();
        public PriceValue secondaryValue = new PriceValue();
        public PriceValue tertiaryValue = new PriceValue();
        public String discountFlag;

        /**
         * True only when discountFlag is exactly "1". Null, "0" or "true" all give false.
         */
        public boolean isDiscounted() {
            return TextUtils.equals(discountFlag, "1");
        }
    }

    public static class Promo implements Serializable {
        public String url;
        public String text;
        public String color;
    }

    public static class Tip implements Serializable {

        public String position;
        public String text;
        public String link;
        public String color;
    }

    public static class ActionIcon implements Serializable {
        public String type;
        public String text;
        public String url;
    }

    public static class IconExtra implements Serializable {
        public String url;
        public String text;
        public String color;
    }

    public static class PriceDesc implements Serializable {
        public String text;
        public String url;
        public String color;
    }

}
