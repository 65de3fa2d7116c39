/*
 * Holds the data of one product as named fields. These cover identifiers, prices, images, sizes,
 * sell and shipping state, global-purchase details, sharing and statistics events. Callers fill
 * the fields through setters or public fields and read them back through getters. Most members
 * store a value untouched, but a few derive one. getSelectedSku falls back to the first size's
 * SKU, getTagImg and getDefaultSkuImg pick the first non-empty of several fields, and
 * setAddcartAction sets both the presale-cart flag and the settlement form from one text. Three
 * nested enums turn text codes into states, each with a default for text it does not know. No
 * method checks call order, so a getter returns its field's default until the matching setter
 * runs.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import com.jm.android.selrelor.datastruact.ProductInfoEntity;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.selrelor.handler.entity.CoutuanRecommendBean;
import com.jm.android.selrelor.statistics.EagleEyeBrowseEvent;
import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.selrelor.list.statistics.ListEyeEvent;
import com.selrelor.share.entity.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds its own fields to those inherited from ProductInfoEntity. Because it implements
 * Serializable, writing an instance out also writes each non-null field, so any type added as a
 * field here must be serializable too, or writing fails with NotSerializableException.
 */
public class ProductInfo2 extends ProductInfoEntity implements Serializable {

    private List<SkuAttrListBean> skuAttrListBeans;
    /**
     * Null until setSell_form is called, since nothing in this class derives it;
     * SellForm.getTypeByText can produce a value from text, mapping empty or unknown text to
     * NORMAL.
     */
    private SellForm sell_form;
    /**
     * Written either through its own setter or as a side effect of setAddcartAction with a
     * non-empty action; it stays null until one of them runs.
     */
    private SettingAccountForms setting_account_forms;
    /**
     * Public and initialised to empty strings so readers can test them with TextUtils.isEmpty,
     * though any caller can still assign null directly.
     */
    public String is_dm = "";
    public String combination_id = "";

    public SellForm getSell_form() {
        return sell_form;
    }

    public void setSell_form(SellForm sell_form) {
        this.sell_form = sell_form;
    }

    public SettingAccountForms getSetting_account_forms() {
        return setting_account_forms;
    }

    public void setSetting_account_forms(SettingAccountForms setting_account_forms) {
        this.setting_account_forms = setting_account_forms;
    }

    public List<SkuAttrListBean> getSkuAttrListBeans() {
        return skuAttrListBeans;
    }

    public void setSkuAttrListBeans(List<SkuAttrListBean> skuAttrListBeans) {
        this.skuAttrListBeans = skuAttrListBeans;
    }

    /**
     * Accessors for sell_type, sell_label and sellParams, which are public fields declared further
     * down; the setters only assign, so reading the fields directly gives the same value, and
     * sellParams has a setter but no getter.
     */
    public String getSell_type() {
        return sell_type;
    }

    public void setSell_type(String sell_type) {
        this.sell_type = sell_type;
    }

    public String getSell_label() {
        return sell_label;
    }

    public void setSell_label(String sell_label) {
        this.sell_label = sell_label;
    }

    public void setSellParams(String sellParams) {
        this.sellParams = sellParams;
    }

    /**
     * Maps lower-case status text onto sell states; toString returns that text, so
     * ONSELL.toString() is "onsell", and parse depends on this to find a match.
     */
    public enum SellStatus {
        WISH("wish"), SOLDOUT("soldout"), EXPIRED("expired"), OFFSHELF("offshelf"), ONSELL("onsell");
        private SellStatus(String name) {
            this.name = name;
        }

        private String name;

        @Override
        public String toString() {
            return name;
        }

        /**
         * Compares the text with each constant's toString in declaration order and returns the
         * first match. Matching is case-sensitive, so "ONSELL" does not match ONSELL. The text
         * must not be null, since equals is called on it.
         */
        public static SellStatus parse(String name) {
            for (SellStatus s : SellStatus.values()) {
                if (name.equals(s.toString())) {
                    return s;
                }
            }
            // Any text without a match, such as "presale", is read as SOLDOUT, so an unknown
            // status can never make canBuy return true.
            return SOLDOUT;
        }

        public boolean isWish() {
            return this == WISH;
        }

        public boolean isSoldOut() {
            return this == SOLDOUT;
        }

        public boolean isExpired() {
            return this == EXPIRED;
        }

        public boolean isOffShelf() {
            return this == OFFSHELF;
        }

        public boolean isOnSell() {
            return this == ONSELL;
        }
    }

    /**
     * Fixed id for Java serialization; data written under a different value cannot be read back
     * into this class.
     */
    private static final long serialVersionUID = 1L;
    private String itemId = "";// 商品信息id
    private String productId = "";
    private boolean showSku;
    private boolean showFav;
    private String note;
    private String dxImage;// 单张预览图链接
    public String preTitle;// 商品详情前文案
    private List<DetailGuaranteeItem> guarantee;
    private List<CoutuanRecommendBean> recommend;
    private String productUrl;
    private String image;// 商品图片链接
    /**
     * Null until setStatus is called; canBuy then returns false, but calling isOnSell or the other
     * checks on the null value would throw.
     */
    private SellStatus status;   //商品出售状态
    private String tag;// 卖家标签（小海报）
    private String buyCount;// 购买数量
    private List<ProductPropertie> productProperties;
    private String rating;
    private String wishNumber;
    private List<String> galleryImage;// 商品相册自拍链接
    private List<ProductInfoHandler2.GalleryItem> galleryList;
    private String singleImage;// 单个商品预览链接
    private String single_thumb;// 单个商品预览缩略图链接
    /**
     * Starts as an empty list so a fresh object has no sizes rather than null, but setSizes
     * accepts null, which is why getSelectedSku checks for it.
     */
    private List<SizesBean> sizes = new ArrayList<SizesBean>();// 尺码信息
    private String detailUrl;
    private String dealListCount;
    private String productDescDiscount = "";
    /**
     * Kept apart from status: setting this flag does not change the SellStatus, and a SOLDOUT
     * status does not set it, so the two can disagree unless callers update both.
     */
    private boolean isSoldOut = false;// 该件商品是否过了开售时间
    private boolean isCombination = false;// 该件商品是不是组合的
    private boolean isCombinationNew = false;// 该件商品是不是组合的
    private String priceBottom = "";//商品标签
    private String skuButton = "";
    /**
     * Read and written through getSku and setSku, and independent of mSelectedSku, which backs
     * getSelectedSku.
     */
    private String currentSku = "";// 当前alarm的sku
    private String shippingDest = "";
    private String shippingTime = "";
    private String startTime = "";
    /**
     * Starts as a GOODS_TYPE built from the text "undefined_type", so getTypeEnum is non-null
     * unless setTypeEnum is given null.
     */
    private GOODS_TYPE typeEnum = new GOODS_TYPE("undefined_type");
    private boolean prodectGalleryFlag = false;

    private String tabName = "";

    public String sell_type="";//申明营销活动类型
    public String sell_label=""; //有业务类型时，该字段表示营销的标签
    public String sellParams="";

    public String group_name_tag = "";
    public String group_special_name = "";
    public String group_selrelor_price = "";
    public String group_market_price = "";
    public String group_name = "";
    public String group_extend_name = "";
    public String reduce_price = "";
    public String remain_time = "";
    public String remain_number = "";
    public String group_rules = "";
    public String pid = "";
    public String list_url = "";
    public String share_text = "";
    public String group_single_price = "";
    public String over_time_tip = "";
    public int is_show_new_style = 0;
    public String group_rules_url = "";
    public String group_rules_text = "";
    public int pageSign = 0;

    public String url_schema = "";
    private String mShopCartlabel;
    private String salePrice;// 商品售价
    private String marketPrice;// 商品市场价
    private String isPublishedPrice;// 商品是否展示价格
    private String refundPolicy; // 售后政策

    /**
     * Read by isGlobal and written by setIsGlobal; the gL fields below keep their empty or default
     * values unless set, whatever this flag holds.
     */
    private boolean global = false;
    private boolean isGloal2Self = false;
    // 以下为全球购详情界面使用的数据

    private String gLForeignLanguageName = ""; // 商品的外文名字

    private boolean gLIsWishedToBuy = false; // 是否已经加入心愿单

    private String gLAreaIcon = ""; // 表示国家或地区的缩写

    private String gLUsageUrl = ""; // 使用说明的链接地址

    private String gLShopName = ""; // 店铺名称

    private String gLForeignPrice = ""; // 当地货币价格

    private String gLGlobalPrice = ""; // 人民币价格

    private String gLGlobalForeignPrice = ""; // 外汇人民币价格

    private String gLAreaCode = ""; // 所属国家或地区的缩写（国际化区号）

    private String gLAreaName = ""; // 所属国家或地区

    private String gLAreaSymbol = ""; //所属国家或地区的货币标签

    /**
     * Defaults to true, unlike the other gL fields, which start empty or false; read through
     * getGLAreaSymbolPositionIsFront.
     */
    private boolean gLAreaSymbolPositionIsFront = true; // 所属国家或地区的货币标签的位置

    private String gLBaoYouDesc = ""; // 包邮描述

    private String gLBaoYouTxt = ""; // 包邮条件

    private String gLFare = ""; // 运费

    private String gLShippingSystemId = ""; // 运送系统ID

    private String productPic = ""; // 商品的小图


    /**
     * 获取 tab 名称
     */
    public String getTabName() {
        return tabName;
    }

    /**
     * 设置 tab 名称
     */
    public void setTabName(String po) {
        tabName = po;
    }

    public String getGuaranteeTitle() {
        return guaranteeTitle;
    }

    public void setGuaranteeTitle(String guaranteeTitle) {
        this.guaranteeTitle = guaranteeTitle;
    }

    private String guaranteeTitle = "";


    public EagleEyeEvent getEyeEvent() {
        return eyeEvent;
    }

    public void setEyeEvent(EagleEyeEvent eyeEvent) {
        this.eyeEvent = eyeEvent;
    }

    /**
     * 获取 productShortName 字段
     */
    public String getProductShortName() {
        return productShortName;
    }

    /**
     * 设置 productShortName 字段
     */
    public void setProductShortName(String po) {
        productShortName = po;
    }

    /**
     * 获取 productMiddleName 字段
     */
    public String getProductMiddleName() {
        return productMiddleName;
    }

    /**
     * 设置 productMiddleName 字段
     */
    public void setProductMiddleName(String po) {
        productMiddleName = po;
    }

    private String productShortName;
    private String productMiddleName;

    /**
     * Statistics event set by setEyeEvent, kept apart from listEyeEvent and the public
     * eagleEyeBrowseEvent, each reached through its own accessor or direct field access.
     */
    private EagleEyeEvent eyeEvent;

    /** The browse event of the list the product was opened from, when there is one. */
    public EagleEyeBrowseEvent eagleEyeBrowseEvent;

    /**
     * 获取 singleImage 字段
     */
    public String getSingleImage() {
        return singleImage;
    }

    /**
     * 设置 singleImage 字段
     */
    public void setSingleImage(String po) {
        singleImage = po;
    }

    /**
     * 获取 galleryImage 字段
     */
    public List<String> getGalleryImage() {
        return galleryImage;
    }

    /**
     * 设置 galleryImage 字段
     */
    public void setGalleryImage(List<String> po) {
        galleryImage = po;
    }

    /**
     * 获取 galleryList 字段
     */
    public List<ProductInfoHandler2.GalleryItem> getGalleryList() {
        return galleryList;
    }

    /**
     * 设置 galleryList 字段
     */
    public void setGalleryList(List<ProductInfoHandler2.GalleryItem> po) {
        galleryList = po;
    }

    public boolean isProdectGalleryFlag() {
        return prodectGalleryFlag;
    }

    public void setProdectGalleryFlag(boolean prodectGalleryFlag) {
        this.prodectGalleryFlag = prodectGalleryFlag;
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

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Defaults to 0.0 until setDiscount is called; stored as a double, while the price fields in
     * this class are strings.
     */
    private double discount;

    /**
     * Returns the SKU chosen with setSelectedSku. When none is set (null or empty), it returns the
     * SKU of the first entry in sizes. Example: with mSelectedSku "" and sizes holding SKUs "A1"
     * then "B2", the result is "A1"; after setSelectedSku("B2") it is "B2". If sizes is null,
     * empty or starts with null, the stored value comes back as it is, which may be null.
     */
    public String getSelectedSku() {
        if (TextUtils.isEmpty(mSelectedSku) && sizes != null && sizes.size() > 0 && sizes.get(0) != null) {
            return sizes.get(0).getSku();
        } else {
            return mSelectedSku;
        }
    }

    /**
     * Empty by default so the fallback in getSelectedSku applies until a SKU is chosen.
     */
    private String mSelectedSku = "";

    public void setSelectedSku(String sku) {
        mSelectedSku = sku;
    }

    public String getProductLogName() {
        return productLogName;
    }

    public void setProductLogName(String productLogName) {
        this.productLogName = productLogName;
    }

    /**
     * Shared by getProductLogName/setProductLogName and getProductLongName/setProductLongName, so
     * setting it through either pair changes what both getters return.
     */
    private String productLogName;
    private String praise_rate;
    private String fav_number;
    private boolean is_fav;
    private String product_reports_number;
    private String showStatus;  //  是否显示商品口碑的tab 及口碑计数

    public String getPraise_rate() {
        return praise_rate;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }

    public String getFav_number() {
        return fav_number;
    }

    public void setFav_number(String fav_number) {
        this.fav_number = fav_number;
    }

    public boolean isIs_fav() {
        return is_fav;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    public String getProduct_reports_number() {
        return product_reports_number;
    }

    public void setProduct_reports_number(String product_reports_number) {
        this.product_reports_number = product_reports_number;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    private String appUrl;

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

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

    public String getPrevHashId() {
        return prevHashId;
    }

    public void setPrevHashId(String prevHashId) {
        this.prevHashId = prevHashId;
    }

    private String prevHashId;

    public String getNexHashId() {
        return nexHashId;
    }

    public void setNexHashId(String nexHashId) {
        this.nexHashId = nexHashId;
    }

    private String nexHashId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isShowSku() {
        return showSku;
    }

    public void setShowSku(boolean showSku) {
        this.showSku = showSku;
    }

    public boolean isShowFav() {
        return showFav;
    }

    public void setShowFav(boolean showFav) {
        this.showFav = showFav;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<ProductPropertie> getProductProperties() {
        return productProperties;
    }

    public void setProductProperties(List<ProductPropertie> productProperties) {
        this.productProperties = productProperties;
    }

    public SellStatus getStatus() {
        return status;
    }

    public void setStatus(SellStatus status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getPicturesUrl() {
        return picturesUrl;
    }

    public void setPicturesUrl(String picturesUrl) {
        this.picturesUrl = picturesUrl;
    }

    public String getProductLongName() {
        return productLogName;
    }

    public void setProductLongName(String pLogName) {
        productLogName = pLogName;
    }

    public String getRefundPolicy() {
        return refundPolicy;
    }

    public void setRefundPolicy(String refundPolicy) {
        this.refundPolicy = refundPolicy;
    }

    public List<DetailGuaranteeItem> getGuarantee() {
        return guarantee;
    }

    public void setGuarantee(List<DetailGuaranteeItem> guarantee) {
        this.guarantee = guarantee;
    }

    /**
     * Returns the list stored by setRecommend; both accessor names work on the same recommend
     * field.
     */
    public List<CoutuanRecommendBean> getRecomend() {
        return recommend;
    }

    public void setRecommend(List<CoutuanRecommendBean> recomend) {
        this.recommend = recomend;
    }

    public String getDxImage() {
        return dxImage;
    }

    public void setDxImage(String dxImage) {
        this.dxImage = dxImage;
    }

    public String getSingle_thumb() {
        return single_thumb;
    }

    public void setSingle_thumb(String single_thumb) {
        this.single_thumb = single_thumb;
    }

    /**
     * Returns the sellable flag as stored text, empty by default; it does not affect canBuy, which
     * looks only at status.
     */
    public String getSellable() {
        return isSellable;
    }

    /**
     * True only when status is ONSELL; a null status or any other value, WISH included, gives
     * false. Comparing with == avoids calling a method on a null status.
     */
    public boolean canBuy() {
        return status == SellStatus.ONSELL;
    }

    public void setSellable(String sellable) {
        isSellable = sellable;
    }

    public void setIsGlobal(boolean isGoodsGlobal) {
        global = isGoodsGlobal;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setIsGlobal2Self(boolean isGloal2Self) {
        this.isGloal2Self = isGloal2Self;
    }

    public boolean isGlobal2Self() {
        return isGloal2Self;
    }

    public String getGLForeignLanguageName() {
        return gLForeignLanguageName;
    }

    public void setGLForeignLanguageName(String gLForeignLanguageName) {
        this.gLForeignLanguageName = gLForeignLanguageName;
    }

    public boolean isGLIsWishedToBuy() {
        return gLIsWishedToBuy;
    }

    public void setGLIsWishedToBuy(boolean gLIsWishedToBuy) {
        this.gLIsWishedToBuy = gLIsWishedToBuy;
    }

    public String getGLUsageUrl() {
        return gLUsageUrl;
    }

    public void setGLUsageUrl(String pUrl) {
        gLUsageUrl = pUrl;
    }

    public String getGLShopName() {
        return gLShopName;
    }

    public void setGLShopName(String gLShopName) {
        this.gLShopName = gLShopName;
    }

    /**
     * 获取 gLAreaIcon 字段
     */
    public String getGLAreaIcon() {
        return gLAreaIcon;
    }

    /**
     * 设置 gLAreaIcon 字段
     */
    public void setGLAreaIcon(String gLTag) {
        gLAreaIcon = gLTag;
    }

    public String getGLForeignPrice() {
        return gLForeignPrice;
    }

    public void setGLForeignPrice(String gLForeignPrice) {
        this.gLForeignPrice = gLForeignPrice;
    }

    public String getGLGlobalPrice() {
        return gLGlobalPrice;
    }

    public void setGLGlobalPrice(String gLGlobalPrice) {
        this.gLGlobalPrice = gLGlobalPrice;
    }

    public String getGLGlobalForeignPrice() {
        return gLGlobalForeignPrice;
    }

    public void setGLGlobalForeignPrice(String gLGlobalForeignPrice) {
        this.gLGlobalForeignPrice = gLGlobalForeignPrice;
    }

    public String getGLAreaCode() {
        return gLAreaCode;
    }

    public void setGLAreaCode(String gLAreaCod) {
        gLAreaCode = gLAreaCod;
    }

    public String getGLAreaName() {
        return gLAreaName;
    }

    public void setGLAreaName(String gLAreaName) {
        this.gLAreaName = gLAreaName;
    }

    public String getGLAreaSymbol() {
        return gLAreaSymbol;
    }

    public void setGLAreaSymbol(String gLAreaSymbol) {
        this.gLAreaSymbol = gLAreaSymbol;
    }

    public boolean getGLAreaSymbolPositionIsFront() {
        return gLAreaSymbolPositionIsFront;
    }

    public void setGLAreaSymbolPositionIsFront(boolean gLAreaSymbolPosition) {
        gLAreaSymbolPositionIsFront = gLAreaSymbolPosition;
    }

    public String getGLBaoYouDesc() {
        return gLBaoYouDesc;
    }

    public void setGLBaoYouDesc(String gLBaoYouDesc) {
        this.gLBaoYouDesc = gLBaoYouDesc;
    }

    public String getGLBaoYouTxt() {
        return gLBaoYouTxt;
    }

    public void setGLBaoYouTxt(String gLBaoYouTxt) {
        this.gLBaoYouTxt = gLBaoYouTxt;
    }

    public String getGLFare() {
        return gLFare;
    }

    public void setGLFare(String gLFare) {
        this.gLFare = gLFare;
    }

    public String getGLShippingSystemId() {
        return gLShippingSystemId;
    }

    public void setGLShippingSystemId(String gLShippingSystemId) {
        this.gLShippingSystemId = gLShippingSystemId;
    }

    /**
     * Reads currentSku, which is separate from the value behind getSelectedSku; setting one does
     * not change the other.
     */
    public String getSku() {
        return currentSku;
    }

    public void setSku(String sku) {
        this.currentSku = sku;
    }

    public GOODS_TYPE getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(GOODS_TYPE type) {
        typeEnum = type;
    }

    public String getShippingDest() {
        return shippingDest;
    }

    public void setShippingDest(String shippingDest) {
        this.shippingDest = shippingDest;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    private String priceExt = "";

    public String getPriceExt() {
        return priceExt;
    }

    public void setPriceExt(String productPrice) {
        this.priceExt = productPrice;
    }

    public boolean isSoldOut() {
        return isSoldOut;
    }

    public void setSoldOut(boolean isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    private String thumbImg = "";

    private String presellPrice = ""; // 商品预售的价
    private String presellIntroductionDisc = ""; // 预售的简介
    private String presellIntroductionUrl = ""; // 预售的合同链接
    private String handlerType = "";
    private String handlerId = "";


    public String getHandlerType() {
        return handlerType;
    }

    public void setHandlerType(String handlerType) {
        this.handlerType = handlerType;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    private boolean isShowPriceDetail = false;
    private String priceDetailTitle = "";
    private String priceDetailDesc = "";

    public boolean isShowPriceDetail() {
        return isShowPriceDetail;
    }

    public void setIsShowPriceDetail(boolean isShowPriceDetail) {
        this.isShowPriceDetail = isShowPriceDetail;
    }

    public String getPriceDetailTitle() {
        return priceDetailTitle;
    }

    public void setPriceDetailTitle(String priceDetailTitle) {
        this.priceDetailTitle = priceDetailTitle;
    }

    public String getPriceDetailDesc() {
        return priceDetailDesc;
    }

    public void setPriceDetailDesc(String priceDetailDesc) {
        this.priceDetailDesc = priceDetailDesc;
    }

    public List<ShareInfo> getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(List<ShareInfo> shareInfo) {
        this.shareInfo = shareInfo;
    }

    private List<ShareInfo> shareInfo;

    // 商品描述
    private String description;

    // 商品的评论个数
    private String comment;

    // 更多商品图片展示
    private String picturesUrl;

    private String isSellable = ""; // 是否可售

    public String getProductDescDiscount() {
        return productDescDiscount;
    }

    public void setProductDescDiscount(String productDescDiscount) {
        this.productDescDiscount = productDescDiscount;
    }

    /**
     * Prefers the global-purchase area icon, then the seller tag, else an empty string, so the
     * result is never null. Example: gLAreaIcon "" and tag "t.png" gives "t.png".
     */
    public String getTagImg() {
        return !TextUtils.isEmpty(getGLAreaIcon()) ? getGLAreaIcon() : (!TextUtils.isEmpty(getTag()) ? getTag() : "");
    }

    public boolean isCombinationNew() {
        return isCombinationNew;
    }

    public void setCombinationNew(boolean isCombinationNew) {
        this.isCombinationNew = isCombinationNew;
    }

    public boolean isCombination() {
        return isCombination;
    }

    public void setCombination(boolean isCombination) {
        this.isCombination = isCombination;
    }

    public String getPresellPrice() {
        return presellPrice;
    }

    public void setPresellPrice(String presalePrice) {
        this.presellPrice = presalePrice;
    }

    public String getPresellIntroductionDisc() {
        return presellIntroductionDisc;
    }

    public void setPresellIntroductionDisc(String presellIntroductionDisc) {
        this.presellIntroductionDisc = presellIntroductionDisc;
    }

    public String getPresellIntroductionUrl() {
        return presellIntroductionUrl;
    }

    public void setPresellIntroductionUrl(String presellIntroductionUrl) {
        this.presellIntroductionUrl = presellIntroductionUrl;
    }

    public String getPriceBottom() {
        return priceBottom;
    }

    public void setPriceBottom(String priceBottom) {
        this.priceBottom = priceBottom;
    }

    public String getSkuButton() {
        return skuButton;
    }

    public void setSkuButton(String skuButton) {
        this.skuButton = skuButton;
    }

    public String getBuyWords() {
        return buyWords;
    }

    public void setBuyWords(String buyWords) {
        this.buyWords = buyWords;
    }

    private String buyWords = "";

    public void setShowPraise(boolean showPraise) {
        isShowPraise = showPraise;
    }

    public boolean isShowPraise() {
        return isShowPraise;
    }

    public boolean isShowComment() {
        return isShowComment;
    }

    public void setShowComment(boolean showComment) {
        isShowComment = showComment;
    }

    private boolean isShowPraise;
    private boolean isShowComment;

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    private boolean isNeedLogin;

    public boolean isNeedCode() {
        return isNeedCode;
    }

    public void setIsNeedCode(boolean isNeedCode) {
        this.isNeedCode = isNeedCode;
    }

    private boolean isNeedCode;

    public int getReloadTime() {
        return reloadTime;
    }

    public void setReloadTime(int reloadTime) {
        this.reloadTime = reloadTime;
    }

    private int reloadTime;

    public ListEyeEvent getListEyeEvent() {
        return listEyeEvent;
    }

    public void setListEyeEvent(ListEyeEvent listEyeEvent) {
        this.listEyeEvent = listEyeEvent;
    }

    private ListEyeEvent listEyeEvent;

    public int feiQiNum;

    /**
     * Reports the flag stored by setIsHasShortVideo; no other field in this class records a video.
     */
    public boolean isContainVideo() {
        return isHasShortVideo;
    }

    public void setIsHasShortVideo(boolean isHasShortVideo) {
        this.isHasShortVideo = isHasShortVideo;
    }

    private boolean isHasShortVideo;

    /**
     * Public and never set inside this class; getSelectedSku does not consult it and falls back to
     * sizes instead.
     */
    public SizesBean defaultSku;

    public String shopCarStatisticsPa = "";

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    /**
     * Stores the action text and derives two states from it. isPreAddCart becomes true only for
     * exactly "pre_add_cart", and false for anything else, null included. When the text is
     * non-empty, setting_account_forms is replaced by SettingAccountForms.getTypeByText, so
     * "direct_pay" gives DIRECTPAY, while "pre_add_cart" or any unknown text gives ADDCART.
     */
    public void setAddcartAction(String addcartAction) {
        // "pre_add_cart" marks a presale add-to-cart flow
        setIsPreAddCart("pre_add_cart".equals(addcartAction));
        this.addCartAction = addcartAction;
        // An empty or null action leaves the previous setting_account_forms in place instead of
        // resetting it to ADDCART, although isPreAddCart has already been cleared.
        if (!TextUtils.isEmpty(addcartAction)){
            setSetting_account_forms(SettingAccountForms.getTypeByText(addcartAction));
        }

    }

    public String getAddcartAction() {
        return addCartAction;
    }

    /**
     * Holds the raw text last given to setAddcartAction, returned unchanged by getAddcartAction.
     */
    private String addCartAction = "";

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    private String addressId = "";

    /**
     * Also written by setAddcartAction, so a later call to that method overrides a value set here
     * directly.
     */
    public boolean isPreAddCart() {
        return isPreAddCart;
    }

    public void setIsPreAddCart(boolean isPreAddCart) {
        this.isPreAddCart = isPreAddCart;
    }

    private boolean isPreAddCart;

    /**
     * Picks the first non-empty image among singleImage, dxImage and the first gallery entry, else
     * an empty string. Example: singleImage "" and dxImage null with a gallery of two links
     * returns the first link. With no gallery list at all it returns "". The gallery entry itself
     * is returned without an emptiness check.
     */
    public String getDefaultSkuImg(){
        return !TextUtils.isEmpty(getSingleImage()) ? getSingleImage() :
                (!TextUtils.isEmpty(getDxImage()) ? getDxImage() :
                        (getGalleryImage()!=null && getGalleryImage().size()>0 ? getGalleryImage().get(0) : ""));
    }


    /**
     * Sale forms keyed by text. The PRESELL constant is matched by the text "presale", so lookups
     * must use the type text, not the constant name.
     */
    public enum SellForm {
        NORMAL("normal"), PRESELL("presale"), YQT("yqt"), REDEMPTION("redemption");
        /**
         * A constant declared through this constructor would get a null type text, and
         * getTypeByText would then store it under a null key.
         */
        SellForm() {
        }
        SellForm(String type) {
            this.mType = type;
        }
        private String mType;
        /**
         * Text-to-constant cache, empty until the first getTypeByText call with non-empty text
         * fills it, then shared by every later lookup.
         */
        private static Map<String, SellForm> mText2VauleMap = new HashMap<String, SellForm>();

        public String getTypeText() {
            return mType;
        }

        /**
         * Empty or null text returns NORMAL without touching the cache.
         */
        public static SellForm getTypeByText(String text) {
            if (TextUtils.isEmpty(text)){
                return NORMAL;
            }
            // Filled in one pass over values(); the isEmpty check means the fill happens only
            // once, because the enum always has constants to add.
            if (mText2VauleMap.isEmpty()) {
                SellForm[] sellForms = SellForm.values();
                for (SellForm sellForm : sellForms) {
                    mText2VauleMap.put(sellForm.getTypeText(), sellForm);
                }
            }
            // Unknown text falls back to NORMAL. "presale" gives PRESELL, but "PRESALE" gives
            // NORMAL, because map keys are case-sensitive.
            return (mText2VauleMap.get(text) != null) ? mText2VauleMap.get(text) : NORMAL;
        }

        public boolean isPreSell() {
            return this == PRESELL;
        }

        public boolean isNormal() {
            return this == NORMAL;
        }

        public boolean isYqt(){
            return this == YQT;
        }

        public boolean isRedemption() {
            return this==REDEMPTION;
        }
    }

    /**
     * Settlement choice keyed by "add_cart" or "direct_pay"; within this class, setAddcartAction
     * is the method that sets it from text.
     */
    public enum SettingAccountForms {
        ADDCART("add_cart"), DIRECTPAY("direct_pay");
        SettingAccountForms() {
        }
        SettingAccountForms(String type) {
            this.mType = type;
        }
        private String mType;
        private static Map<String, SettingAccountForms> mText2VauleMap = new HashMap<String, SettingAccountForms>();

        public String getTypeText() {
            return mType;
        }

        /**
         * Works like SellForm.getTypeByText with ADDCART as the default: empty or null text
         * returns ADDCART at once, and the map of both texts is built on the first non-empty call.
         */
        public static SettingAccountForms getTypeByText(String text) {
            if (TextUtils.isEmpty(text)){
                return ADDCART;
            }
            if (mText2VauleMap.isEmpty()) {
                SettingAccountForms[] sellForms = SettingAccountForms.values();
                for (SettingAccountForms sellForm : sellForms) {
                    mText2VauleMap.put(sellForm.getTypeText(), sellForm);
                }
            }
            // Only "direct_pay" maps to DIRECTPAY; "add_cart" and any other text, such as
            // "pre_add_cart", give ADDCART.
            return (mText2VauleMap.get(text) != null) ? mText2VauleMap.get(text) : ADDCART;
        }

        /**
         * With only two constants, false here means the value is ADDCART.
         */
        public boolean isDirectPay(){
            return this == DIRECTPAY;
        }
    }
}
