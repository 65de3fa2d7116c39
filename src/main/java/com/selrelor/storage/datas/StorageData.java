/*
 * Serializable model for one storage list item, with nested holder classes for images, titles,
 * prices, promos, tips, icons and guide keys. Most fields start as empty objects, so readers can
 * use them without null checks. The add methods append to the lists and also place an item into a
 * named slot chosen by its type or position string. The Bundle is transient and is rebuilt after
 * deserialization.
 */
package com.selrelor.storage.datas;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StorageData implements Serializable {
    /**
     * StorageSimpleAdapter compares this with "activity", "shopping_guide" and
     * "extended_searchword" to choose the row's view type.
     */
    public String type;
    /**
     * Not serialized. readObject recreates it because field initializers do not run when a
     * Serializable object is deserialized.
     */
    public transient Bundle bundle = new Bundle();
    public Info info = new Info();
    public List<Icon> icons = new ArrayList<>();
    public Img img = new Img();
    public Title leftTitle = new Title();
    public Title middleTitle = new Title();
    public Title mainTitle = new Title();
    public Title agioTitle = new Title();
    public List<Tag> tags = new ArrayList<>();
    public Price jmPrice = new Price();
    public PriceImg jmPriceImg = new PriceImg();
    public Price mkPrice = new Price();
    public PriceDescAfter priceDescAfter = new PriceDescAfter();
    public List<Promo> promos = new ArrayList<>();
    public Promo promoDesc = new Promo();
    public String sendAddress = "";
    public Tip singleLeft1Tip = new Tip();
    public Tip doubleLeft1Tip = new Tip();
    public Tip singleLeft2Tip = new Tip();
    public Tip doubleLeft2Tip = new Tip();
    public Tip singleRightTip = new Tip();
    public Tip doubleRightTip = new Tip();
    public ActionIcon actionIcon = new ActionIcon();
    /**
     * For an "activity" item, a non-empty activity_type selects a different view type in the
     * adapter.
     */
    public String scheme,activity_type;
    public String searchSource;//搜索来源
    public List<GuideKey> keys = new ArrayList<>();
    public List<GuideKey> words = new ArrayList<>();
    public String appOwenData;
    public int index;
    public Icon topLeft = new Icon();
    public Icon topRight = new Icon();
    public Icon bottomLeft = new Icon();
    public Icon bottomRight = new Icon();
    public Icon middle = new Icon();
    public Icon sellOut = new Icon();
    public Icon festival = new Icon();
    public Icon promition = new Icon();
    public Icon topText = new Icon();
    public TagIcon bottomTagIcon = new TagIcon();
    /**
     * Unlike most fields, these start as null.
     */
    public StatisticInfo statisticInfo;
    public Shoppe shoppeInfo;
    public String tiezi_product_status;
    public String need_login;
    public ShoppeList shoppeList;
    public String activity_sale_word;

    public Promo singlePromo;

    /**
     * defaultReadObject restores every non-transient field. Without the new Bundle, bundle would
     * be null after deserialization.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        bundle = new Bundle();
    }


    /**
     * Every non-null icon is appended to icons, and a matching type also overwrites its slot, so
     * the last icon of a kind wins. Example: type "image" with position "bottom_left" gives ret 2
     * and sets bottomLeft. An image with an unknown or null position gives ret -1 and is kept only
     * in the list.
     */
    public void addIcon(Icon icon) {
        if (null != icon) {
            if (icons == null) {
                icons = new ArrayList<>();
            }
            icons.add(icon);
            if (TextUtils.equals("image", icon.type)) {
                int ret = -1;
                String position = icon.position;
                // Null is mapped to "" because a switch on a null String throws
                // NullPointerException.
                switch (position == null ? "" : position) {
                    case "top_left":
                        ret = 0;
                        break;
                    case "top_right":
                        ret = 1;
                        break;
                    case "bottom_left":
                        ret = 2;
                        break;
                    case "bottom_right":
                        ret = 3;
                        break;
                    case "middle":
                        ret = 4;
                        break;
                    default:
                        break;
                }
                switch (ret) {
                    case 0:
                        topLeft = icon;
                        break;
                    case 1:
                        topRight = icon;
                        break;
                    case 2:
                        bottomLeft = icon;
                        break;
                    case 3:
                        bottomRight = icon;
                        break;
                    case 4:
                        middle = icon;
                        break;
                    default:
                        break;
                }
            } else if (TextUtils.equals("text", icon.type)) {
                topText = icon;
            } else if (TextUtils.equals("status", icon.type)) {
                sellOut = icon;
            } else if (TextUtils.equals("festival", icon.type)) {
                festival = icon;
            } else if (TextUtils.equals("promotion", icon.type)) {
                promition = icon;
            }
        }
    }

    /**
     * Null tags are ignored, and the list is recreated if it was set to null.
     */
    public void addTag(Tag _tag) {
        if (null != _tag) {
            if (tags == null) {
                tags = new ArrayList<>();
            }
            tags.add(_tag);
        }
    }

    public void addPromo(Promo _promo) {
        if (null != _promo) {
            if (promos == null) {
                promos = new ArrayList<>();
            }
            promos.add(_promo);
        }
    }

    /**
     * Only the positions "left1", "left2" and "right" are kept, and a later tip at the same
     * position replaces the earlier one. Tips with any other position are dropped.
     */
    public void addSingleTips(Tip _tip) {
        if (null != _tip) {
            String position = _tip.position;
            if (TextUtils.equals(position, "left1")) {
                singleLeft1Tip = _tip;
            } else if (TextUtils.equals(position, "left2")) {
                singleLeft2Tip = _tip;
            } else if (TextUtils.equals(position, "right")) {
                singleRightTip = _tip;
            }
        }
    }

    public void addDoubleTips(Tip _tip) {
        if (null != _tip) {
            String position = _tip.position;
            if (TextUtils.equals(position, "left1")) {
                doubleLeft1Tip = _tip;
            } else if (TextUtils.equals(position, "left2")) {
                doubleLeft2Tip = _tip;
            } else if (TextUtils.equals(position, "right")) {
                doubleRightTip = _tip;
            }
        }
    }

    /**
     * Only a tag whose position is "bottom" is kept, and it replaces any earlier one.
     */
    public void addTagIcons(TagIcon tag) {
        if (null != tag) {
            if (TextUtils.equals(tag.position, "bottom")) {
                bottomTagIcon = tag;
            }
        }
    }

    public static class Info implements Serializable {
        public String date;
        public String type;
        public String sellingForms;
        public String itemId;
        public String activityId;
        public int index;
        /**
         * Defaults to "0" when the source gives no value.
         */
        public String is_video_deal = "0";
        public String product_id;
    }

    public static class Img implements Serializable {
        public String singleUrl;
        public String singleUrl1;
        public String singleUrl2;
        public String singleUrl3;
        public String doubleUrl;
        public String doubleUrl1;
        public String doubleUrl2;
        public String doubleUrl3;
        public String dxImage;
    }


    public static class Icon implements Serializable {
        public String type;
        public String position;
        public IconImage singleIconImage = new IconImage();
        public IconImage doubleIconImage = new IconImage();
        public String backColor;
        public String foreColor;
        public String topText;
        public String middleText;
        public String bottomText;
        public String bottomSizeSingle;
        public String bottomSizeDouble;
        public String description;
        public List<String> promotIons;
        public String festivalSingleLeft;
        public String festivalDoubleLeft;
        public String festivalRight;
        /**
         * Creates the list on first use. The value is added as given, null included.
         */
        public void addPromotion(String promotion){
            if (promotIons==null){
                promotIons= new ArrayList<>();
            }
            promotIons.add(promotion);
        }
    }

    public static class IconImage implements Serializable {
        public String img;
        public String width;
        public String height;
    }

    public static class Title implements Serializable {
        public String type;
        public String description;
        public String fontColor;
    }

    public static class Tag implements Serializable {
        public String color;
        public String description;
    }

    public static class Price implements Serializable {
        public PriceContent content = new PriceContent();
        public PriceContent unit = new PriceContent();
        public String uiType;
        public PriceContent price = new PriceContent();


        /**
         * true only when uiType is exactly "1". A null uiType gives false.
         */
        public boolean hasLine() {
            return TextUtils.equals(uiType, "1");
        }
    }

    public static class PriceContent implements Serializable {
        public String desc;
        public String color;
        public String size;
        public String pointSize;
    }

    public static class PriceImg implements Serializable {
        public String jmPriceImgUrl;
    }

    public static class PriceDescAfter implements Serializable {
        public String priceText;
        public String priceTextColor;
        public String priceTextSize;
    }

    public static class Promo implements Serializable {
        public String type;
        public String description;
        public String fontColor;
    }

    public static class Tip implements Serializable {
        public String position;
        public String description;
        public String icon;
        public String fontColor;
    }

    public static class TagIcon implements Serializable {
        public String type;
        public String position;
        public String desc;
        public String background_color;
        public String font_color;
        public String font_size;
        public String frame_color;
    }

    public static class ActionIcon implements Serializable {
        public String icon;
        public String show_directpay;
        public String show_addcart;
        public String scheme;
        public String directScheme;
        public String type;
    }

    public static class GuideKey implements Serializable {
        public GuideKey() {

        }

        public String name;

        /**
         * Null or empty arguments become "", while the no-argument constructor leaves both fields
         * null.
         */
        public GuideKey(String name, String scheme) {
            this.name = TextUtils.isEmpty(name) ? "" : name;
            this.scheme = TextUtils.isEmpty(scheme) ? "" : scheme;
        }

        public String scheme;
    }

    public static class Shoppe implements Serializable{
        public ShoppeInfo shoppeInfo;
        public ShoppeInfo shoppeText;
    }

    public static class ShoppeInfo implements Serializable{
        public String title;
        public String titleUrl;
        public String fontColor;
        public String fontSize;
    }

    public static class ShoppeList implements  Serializable {
        public ShoppeInfo shoppeNum;
    }
}
