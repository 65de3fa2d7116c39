/*
 * Product card data for sale lists: mostly string fields filled through setters, plus the nested
 * GOODS_TYPE enum, which maps the wire text of a goods kind to a constant and answers which family
 * the kind belongs to. Prices, area data and times are kept as strings and are not parsed or
 * checked here. The type field is plain text; GOODS_TYPE.getJumpTypeByText can turn such text into
 * a kind, but this class does not do so itself.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialSellingGoods extends CommonEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * hashId, like the other seven fields of the eight-argument constructor, has no default and
     * stays null until set.
     */
    private String hashId;
    private String category;
    /**
     * status starts as "" rather than null, but the eight-argument constructor and setStatus store
     * whatever they get, null included.
     */
    private String status = "";
    private String productName;
    private String productId;
    private String imageUrl;
    private String image;
    /**
     * rgb and imageType are public and can be written directly; rgb also has a getter and setter,
     * imageType has none.
     */
    public String rgb;
    public String imageType;
    private String rating;
    private String buyCount;
    private String popular;//人气
    private String platform;//平台
    /**
     * type defaults to "" and is free text; nothing in this class ties it to GOODS_TYPE or checks
     * it against the enum.
     */
    private String type = "";
    private String selrelor_price;
    private String selrelor_price_foreign;
    private String market_price;
    private String abroad_price;
    private String abroad_price_foreign;
    private String area_currency_symbol;
    private String area_currency_symbol_location;
    private String area_name;
    private String area_icon;
    private String area_code;
    /**
     * Kept as a string, not a boolean, so callers compare the raw text themselves.
     */
    private String isPublishedPrice;
    private String wishNumber;
    private String mall_id;

    private String originalPrice;
    private boolean isSellable;
    /**
     * isSellOut is a public field with no accessor and is independent of isSellable.
     */
    public boolean isSellOut;
    /**
     * A stored flag set by callers; it is not derived from type or from GOODS_TYPE.isGlobal.
     */
    private boolean isGlobal = false;

    private String salePrice;
    /**
     * itemid and shortName start as "" so they read non-null until a setter stores null.
     */
    private String itemid = "";
    private String shortName = "";
    private String categoryId;
    private String brand_id;
    private String[] function_ids;
    /**
     * secondKillTime and currentTime are stored as received text; no comparison or parsing of them
     * happens in this class.
     */
    private String secondKillTime;
    private String currentTime;

    private String discount;
    private String tag;

    /**
     * startTime and endTime are likewise plain strings with no format enforced here.
     */
    private String startTime;
    private String endTime;

    private List<SizesBean> sizes;
    private String discountedPrice;
    private String dealListCount;

    /**
     * The three combination fields are public, start as "", and have no accessors.
     */
    public String is_combination = "";
    public String combination_id = "";
    public String combination_type = "";

    /**
     * Each constant carries its wire text in mType. toString returns that text rather than the
     * constant name, so GOODS_TYPE.valueOf(SELRELOR_DEAL.toString()) throws
     * IllegalArgumentException, while getJumpTypeByText("selrelor_deal") gives SELRELOR_DEAL.
     */
    public enum GOODS_TYPE {
        SELRELOR_DEAL("selrelor_deal"),
        SELRELOR_MALL("selrelor_mall"),
        GLOBAL_DEAL("global_deal"),
        GLOBAL_MALL("global_mall"),
        SELRELOR_POP("selrelor_pop"),
        GLOBAL_POP("global_pop"),
        PROMO_CARDS("promo_cards"),
        LOTTERY_CUSTOM("lottery_custom"),
        SECOND_KILL("second_kill"),
        LUXURY("luxury"),
        RED_ENVELOP("red_envelope"),
        /**
         * DEAFAULT_DEAL has the wire text "deal", so only the exact text "deal" maps to it.
         */
        DEAFAULT_DEAL("deal"),
        /**
         * OTHER is the fallback of getJumpTypeByText, and the text "other" also maps to it
         * directly.
         */
        OTHER("other")
        ;

        private String mType;

        /**
         * Static reverse map from wire text to constant, shared by all lookups. It is filled once,
         * on the first lookup with non-empty text; since every text is distinct, each of the 13
         * constants gets its own key.
         */
        private static Map<String, GOODS_TYPE> mText2VauleMap = new HashMap<String, GOODS_TYPE>();

        private GOODS_TYPE() {
        }

        private GOODS_TYPE(String type) {
            mType = type;
        }

        @Override
        public String toString() {
            return mType;
        }

        /**
         * True only for the three GLOBAL_ kinds: GLOBAL_POP gives true, while SELRELOR_POP and
         * OTHER give false.
         */
        public boolean isGlobal() {
            boolean result = false;
            if (this == GLOBAL_MALL || this == GLOBAL_POP || this == GLOBAL_DEAL) {
                result = true;
            }
            return result;
        }

        /**
         * This and the next four tests each compare against a single constant, so each is false
         * for every other kind, OTHER included.
         */
        public boolean isPromoCard() {
            return this == PROMO_CARDS;
        }

        public boolean isRedEnvelop() {
            return this == RED_ENVELOP;
        }

        public boolean isLottery() {
            return this == LOTTERY_CUSTOM;
        }

        public boolean isSecKill() {
            return this == SECOND_KILL;
        }

        public boolean isLuxury() {
            return this == LUXURY;
        }

        public String getTypeText() {
            return mType;
        }

        /**
         * Maps wire text back to a kind. Null, empty or unknown text gives OTHER. Matching is
         * exact and case-sensitive, so "Selrelor_Deal" gives OTHER.
         */
        public static GOODS_TYPE getJumpTypeByText(String text) {
            GOODS_TYPE type = OTHER;
            if (TextUtils.isEmpty(text)) {
                type = OTHER;
            } else {
                // The fill runs only when the map is empty; empty text returns OTHER before
                // reaching here, so it never triggers the fill.
                if (mText2VauleMap.isEmpty()) {
                    for (GOODS_TYPE cardType : GOODS_TYPE.values()) {
                        mText2VauleMap.put(cardType.getTypeText(), cardType);
                    }
                }
                // A miss leaves the OTHER default in place, so for example "luxury " with a
                // trailing space gives OTHER.
                if (mText2VauleMap.get(text) != null) {
                    type = mText2VauleMap.get(text);
                }
            }
            return type;
        }

        /**
         * Display name. Only the SELRELOR_ and GLOBAL_ deal, mall and pop kinds have one; every other
         * kind gives "其他".
         */
        public String getTypeName() {
            String resultString = "其他";
            switch (this) {
                case SELRELOR_DEAL:
                    resultString = "团购商品";
                    break;
                case SELRELOR_MALL:
                    resultString = "商城商品";
                    break;
                case SELRELOR_POP:
                    resultString = "名品";
                    break;
                case GLOBAL_DEAL:
                    resultString = "海淘团购商品";
                    break;
                case GLOBAL_MALL:
                    resultString = "海淘商城商品";
                    break;
                case GLOBAL_POP:
                    resultString = "海淘名品";
                    break;
            }

            return resultString;
        }
        /**
         * These three are substring tests. isDeal is true for "selrelor_deal", "global_deal" and
         * plain "deal" (DEAFAULT_DEAL). isMall covers both _mall kinds, and isPop covers both _pop
         * kinds.
         */
        public boolean isMall() {
            return mType.contains("mall");
        }
        public boolean isDeal() {
            return mType.contains("deal");
        }
        public boolean isPop() {
            return mType.contains("pop");
        }
    }

    /**
     * Sets only these eight fields, storing imgUrl as imageUrl. Fields with "" defaults such as
     * type and itemid keep them, but status is replaced by whatever is passed, null included.
     */
    public SpecialSellingGoods(String hashId, String category, String status, String productName, String imgUrl,
                               String salePrice, String rating, String buyCount) {
        super();
        this.hashId = hashId;
        this.category = category;
        this.status = status;
        this.productName = productName;
        this.imageUrl = imgUrl;
        this.salePrice = salePrice;
        this.rating = rating;
        this.buyCount = buyCount;
    }

    /**
     * Leaves every field at its declared default: "" for status, type, itemid, shortName and the
     * combination fields, false for the booleans, null for the rest.
     */
    public SpecialSellingGoods() {
        super();
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public void setGlobal(boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public String getMall_id() {
        return mall_id;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Overrides accessors declared in a supertype, so code holding this object as that supertype
     * reads and writes this class's selrelor_price field.
     */
    @Override
    public String getSelrelor_price() {
        return selrelor_price;
    }

    @Override
    public void setSelrelor_price(String selrelor_price) {
        this.selrelor_price = selrelor_price;
    }

    public String getSelrelor_price_foreign() {
        return selrelor_price_foreign;
    }

    public void setSelrelor_price_foreign(String selrelor_price_foreign) {
        this.selrelor_price_foreign = selrelor_price_foreign;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getAbroad_price() {
        return abroad_price;
    }

    public void setAbroad_price(String abroad_price) {
        this.abroad_price = abroad_price;
    }

    public String getAbroad_price_foreign() {
        return abroad_price_foreign;
    }

    public void setAbroad_price_foreign(String abroad_price_foreign) {
        this.abroad_price_foreign = abroad_price_foreign;
    }

    public String getArea_currency_symbol() {
        return area_currency_symbol;
    }

    public void setArea_currency_symbol(String area_currency_symbol) {
        this.area_currency_symbol = area_currency_symbol;
    }

    public String getArea_currency_symbol_location() {
        return area_currency_symbol_location;
    }

    public void setArea_currency_symbol_location(String area_currency_symbol_location) {
        this.area_currency_symbol_location = area_currency_symbol_location;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_icon() {
        return area_icon;
    }

    public void setArea_icon(String area_icon) {
        this.area_icon = area_icon;
    }

    public String getIsPublishedPrice() {
        return isPublishedPrice;
    }

    public void setIsPublishedPrice(String isPublishedPrice) {
        this.isPublishedPrice = isPublishedPrice;
    }

    public String getWishNumber() {
        return wishNumber;
    }

    public void setWishNumber(String wishNumber) {
        this.wishNumber = wishNumber;
    }

    public void setOriginalPrice(String price) {
        this.originalPrice = price;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }


    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * object; setFunction_ids keeps the given array the same way.
     */
    public String[] getFunction_ids() {
        return function_ids;
    }

    public void setFunction_ids(String[] function_ids) {
        this.function_ids = function_ids;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getSecondKillTime() {
        return secondKillTime;
    }

    public void setSecondKillTime(String secondKillTime) {
        this.secondKillTime = secondKillTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored list itself, and setSizes keeps the caller's list, so both sides see
     * later changes to it.
     */
    public List<SizesBean> getSizes() {
        return sizes;
    }

    public void setSizes(List<SizesBean> sizes) {
        this.sizes = sizes;
    }


    public String getDealListCount() {
        return dealListCount;
    }

    public void setDealListCount(String dealListCount) {
        this.dealListCount = dealListCount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }


    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getHashId() {
        return hashId;
    }

    public void setHashId(String hashId) {
        this.hashId = hashId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }


    /**
     * getpopular/setpopular and getplatform/setplatform, with lowercase names, are the only
     * accessors for popular and platform.
     */
    public String getpopular() {
        return popular;
    }

    public void setpopular(String popular) {
        this.popular = popular;
    }

    public String getplatform() {
        return platform;
    }

    public void setplatform(String splatform) {
        platform = splatform;
    }

    /**
     * False until setSellable is called, since the field has no initializer and no constructor
     * sets it.
     */
    public boolean isSellable() {
        return isSellable;
    }

    public void setSellable(boolean IsSellable) {
        isSellable = IsSellable;
    }
}
