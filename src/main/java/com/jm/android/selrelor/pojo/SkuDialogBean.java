/*
 * Holds the data for the SKU choice dialog: item id, prices, images, SKU list and attribute
 * groups, choice and group maps, chosen stock, button texts, sell form and status, installment
 * maps, default SKU and purchase limit. bindProductInfo fills the product-level fields from a
 * ProductInfo2 in one step, and callers must set the rest one by one, including the SKU list,
 * default SKU, display price and installment maps. FROM_PAGE holds one of the int constants from
 * OTHER to RELATE_DEAL and starts at OTHER.
 */
package com.jm.android.selrelor.pojo;

import com.selrelor.addcart.data.FenqiInfo;

import java.util.List;
import java.util.Map;

/**
 * 选择规格弹窗Bean
 */
public class SkuDialogBean {

    private String itemId;

    private String sell_type;

    private String type;

    /**
     * The page constants run from -1 to 4 with no gaps; FROM_PAGE takes one of them, though
     * nothing here rejects other ints.
     */
    public static final int OTHER = -1;

    public static final int PRODUCT_DETAIL = 0;

    public static final int GROUP_DETAIL = 1;

    public static final int GROUP_BUY = 2;

    public static final int GROUP_BUY_ALONE = 3;

    // 商品关联的档期
    public static final int RELATE_DEAL = 4;

    /**
     * Public, mutable and not final despite its constant-style name; starts at OTHER (-1).
     */
    public int FROM_PAGE = OTHER;

    private boolean isUpdateShow;

    /**
     * Starts as "" so getSkuCurrentImg returns null only if null was set.
     */
    private String skuCurrentImg = "";

    private String productUrl;

    private String presalePrice;

    private String selrelorPrice;

    private String displayPrice;

    /**
     * Starts as "" rather than null.
     */
    private String bottomAddcartStatus = "";

    /**
     * Public flags with no accessors; both start false.
     */
    public boolean noStockCanClick;

    public boolean showCartBigImgOnoff;

    /**
     * Public map with no accessor; null until assigned.
     */
    public Map<String, String> skuParams;

    public String skuTips;

    public String getSkuTips() {
        return skuTips;
    }

    public void setSkuTips(String skuTips) {
        this.skuTips = skuTips;
    }

    /**
     * The choice and group maps are stored by reference, so edits made through the getters change
     * this bean's maps too.
     */
    private Map<String, String> skuChoiceMap;
    private Map<String, String> skuGroupMap;
    /**
     * Held as a string; nothing here converts it to a number.
     */
    private String choiceStock;

    /**
     * 个部位点击选择sku之后选择规格（按钮）
     */
    private boolean isChoice;
    /**
     * 选择规格弹窗
     */
    private String skuButton;

    private String confirmButtonText;
    /**
     * 是否需要跳转到加入购物车流程
     */
    private boolean isClick2Next = true;

    public String getgLUsageUrl() {
        return gLUsageUrl;
    }

    public void setgLUsageUrl(String gLUsageUrl) {
        this.gLUsageUrl = gLUsageUrl;
    }

    private String gLUsageUrl;

    /**
     * The SKU list and the attribute groups are separate lists with nothing here keeping them
     * consistent, and bindProductInfo sets only the attribute groups.
     */
    private List<SizesBean> skuList;

    private List<SkuAttrListBean> skuAttrListBeans;

    /**
     * The flag read here starts false and changes only through setIsSecKill.
     */
    public boolean isSecKill() {
        return isSecKill;
    }

    // 是否是秒杀
    private boolean isSecKill = false;

    /**
     * Starts false; only setIsNeedLogin changes it.
     */
    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    // 是否需要登录
    private boolean isNeedLogin = false;

    /**
     * Starts false; only setIsNeedCode changes it.
     */
    public boolean isNeedCode() {
        return isNeedCode;
    }

    // 是否需要兑换码
    private boolean isNeedCode = false;

    /**
     * Keyed by Integer, the same type as fenqi_id in SizesBean; null until setFenQiMap is called,
     * and bindProductInfo does not fill it.
     */
    public Map<Integer, List<FenqiInfo>> getFenQiMap() {
        return fenQiMap;
    }

    public void setFenQiMap(Map<Integer, List<FenqiInfo>> fenQiMap) {
        this.fenQiMap = fenQiMap;
    }

    public Map<String, Integer> getFenQiSkuMap() {
        return fenQiSkuMap;
    }

    public void setFenQiSkuMap(Map<String, Integer> fenQiSkuMap) {
        this.fenQiSkuMap = fenQiSkuMap;
    }

    // 分期 与 前面page传输过来的分期id对应
    private Map<Integer, List<FenqiInfo>> fenQiMap;

    /**
     * Maps a String key to an Integer; null until set.
     */
    private Map<String, Integer> fenQiSkuMap;

    private ProductInfo2.SellForm sellForm;

    private ProductInfo2.SellStatus sellStatus;


    /**
     * Null until setDefaultSku is called; bindProductInfo does not choose one.
     */
    private SizesBean defaultSku;

    /**
     * Primitive int, so it reads 0 until setSkuLimitBuyNum is called.
     */
    private int skuLimitBuyNum;

    public String getSkuCurrentImg() {
        return skuCurrentImg;
    }

    public void setSkuCurrentImg(String img) {
        this.skuCurrentImg = img;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSell_type() {
        return sell_type;
    }

    public void setSell_type(String sell_type) {
        this.sell_type = sell_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isUpdateShow() {
        return isUpdateShow;
    }

    public void setUpdateShow(boolean updateShow) {
        isUpdateShow = updateShow;
    }

    public Map<String, String> getSkuChoiceMap() {
        return skuChoiceMap;
    }

    public void setSkuChoiceMap(Map<String, String> skuChoiceMap) {
        this.skuChoiceMap = skuChoiceMap;
    }

    public String getBottomAddcartStatus() {
        return bottomAddcartStatus;
    }

    public void setBottomAddcartStatus(String bottomAddcartStatus) {
        this.bottomAddcartStatus = bottomAddcartStatus;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public Map<String, String> getSkuGroupMap() {
        return skuGroupMap;
    }

    public void setSkuGroupMap(Map<String, String> skuGroupMap) {
        this.skuGroupMap = skuGroupMap;
    }

    public String getChoiceStock() {
        return choiceStock;
    }

    public void setChoiceStock(String choiceStock) {
        this.choiceStock = choiceStock;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getPresalePrice() {
        return presalePrice;
    }

    public void setPresalePrice(String presalePrice) {
        this.presalePrice = presalePrice;
    }

    public String getSelrelorPrice() {
        return selrelorPrice;
    }

    public void setSelrelorPrice(String selrelorPrice) {
        this.selrelorPrice = selrelorPrice;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getSkuButton() {
        return skuButton;
    }

    public void setSkuButton(String skuButton) {
        this.skuButton = skuButton;
    }

    public String getConfirmButtonText() {
        return confirmButtonText;
    }

    public void setConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
    }

    /**
     * Returns true unless setClick2Next(false) was called, because the field starts true.
     */
    public boolean isClick2Next() {
        return isClick2Next;
    }

    public void setClick2Next(boolean click2Next) {
        isClick2Next = click2Next;
    }

    public ProductInfo2.SellForm getSellForm() {
        return sellForm;
    }

    public void setSellForm(ProductInfo2.SellForm sellForm) {
        this.sellForm = sellForm;
    }

    public ProductInfo2.SellStatus getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(ProductInfo2.SellStatus sellStatus) {
        this.sellStatus = sellStatus;
    }

    public List<SizesBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SizesBean> sizesBeans) {
        this.skuList = sizesBeans;
    }

    public void setSkuAttrListBeans(List<SkuAttrListBean> mSkuAttrListBeans) {
        this.skuAttrListBeans = mSkuAttrListBeans;
    }

    public List<SkuAttrListBean> getSkuAttrListBeans() {
        return skuAttrListBeans;
    }

    /**
     * A null productInfo is ignored and every field keeps its value. Otherwise it overwrites the
     * item id, type text, sale and presell prices, product picture, sell form, status and
     * attribute groups, and leaves all other fields, such as displayPrice, skuList and defaultSku,
     * as they were.
     */
    public void bindProductInfo(ProductInfo2 productInfo){
        if(productInfo != null){
            setItemId(productInfo.getItemId());
            // Stores the enum's text form, not the enum itself, in type.
            setType(productInfo.getTypeEnum().getTypeText());
            // The sale price goes into selrelorPrice, not displayPrice.
            setSelrelorPrice(productInfo.getSalePrice());
            setPresalePrice(productInfo.getPresellPrice());
            setProductUrl(productInfo.getProductPic());
            setSellForm(productInfo.getSell_form());
            setSellStatus(productInfo.getStatus());
            setSkuAttrListBeans(productInfo.getSkuAttrListBeans());
        }
    }

    public void setIsSecKill(boolean isSecKill) {
        this.isSecKill = isSecKill;
    }

    public void setIsNeedLogin(boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public void setIsNeedCode(boolean isNeedCode) {
        this.isNeedCode = isNeedCode;
    }

    public SizesBean getDefaultSku() {
        return defaultSku;
    }

    public void setDefaultSku(SizesBean defaultSku) {
        this.defaultSku = defaultSku;
    }

    public int getSkuLimitBuyNum() {
        return skuLimitBuyNum;
    }

    /**
     * Stores any int, including 0 or negatives, without a check.
     */
    public void setSkuLimitBuyNum(int skuLimitBuyNum) {
        this.skuLimitBuyNum = skuLimitBuyNum;
    }
}
