/*
 * Turns the extras of an Intent that opens a product detail page into typed values: the item id
 * and type for the current page, sell parameters, shop and source fields, tracking attribute
 * strings and button labels. Everything is read once, in getIntentData, which runs only from the
 * Intent constructor; the no-argument constructor leaves every field at its default, including a
 * null product type and null request params. The product type is chosen first, then the tracking
 * strings and labels are built from it, and last initlizeRequestParams copies the results into a
 * RequestProductDetailParams. Setters store one field each and never rebuild the derived strings
 * or the request params.
 */
package com.jm.android.selrelor.detail.product.bean;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.statistics.ListEyeEvent;

import java.util.ArrayList;

public class IntentProductDetailParams {
    private static final String TAG = "ProductDetailsActivity";

    /**
     * Page index as text from the "point" extra; parsing turns it into currentPage, and it becomes
     * "0" when the extra is absent.
     */
    private String point = "0";


    private ArrayList<String> currentIdData; // 商品id列表
    /**
     * Filled from the "currentitemtype" extra; its entry at currentPage overrides the one from the
     * "type" list when the product type is chosen.
     */
    private ArrayList<String> currentTypeData; // 商品type列表

    private String source_type = null;
    private String fromInfo = null;
    private String starShopId;
    private String starShopName;
    private String sellType;
    private String sellLabel;

    public String sellParams;
    public String sourceScheme = "";
    public String needLogin = "";
    /**
     * Extra BI query fragment; stays empty unless a sell type or sell label is present.
     */
    private String mExtraBI = "";

    /**
     * Shared index into listData, typeData and both type lists; stays 0 when point does not parse
     * as an integer.
     */
    private int currentPage = 0;

    public String videoId;
    public String authorId;
    private String subscription;


    /**
     * Item ids from the "idList" extra, indexed by currentPage; getItemId and the itemId tracking
     * value both read it.
     */
    private ArrayList<String> listData;

    private String fpa;
    private ListEyeEvent listEyeEvent;
    private RequestProductDetailParams requestProductDetailParams;

    private static final String DEAL_DETAIL_DESC = "deal_detail_desc_button_1";
    private static final String POP_DETAIL_DESC = "pop_detail_desc_button_1";
    private static final String MALL_DETAIL_DESC = "mall_detail_desc_button_1";

    /**
     * Starts empty, so parsing always picks the default label for the product type; afterwards
     * only setmShopCartlabel changes it.
     */
    private String mShopCartlabel = "";
    private String mRecommendlabelPrix = "";
    /**
     * From the "typeList" extra; the entry at currentPage names which kind of id listData holds
     * and decides the product type.
     */
    private ArrayList<String> typeData;
    private GOODS_TYPE mProductType;

    private String eagleEyeCrrentPage = "";
    public String eagleEyeFromPage = "";
    private String eagleEyeFromType = "";
    private String eagleEyeFromId = "";
    private String eagleEyeCrrentPageAttri = "";
    private String eagleEyeFromPageAttri = "";
    /**
     * Base tracking attributes with itemId and type only; eagleEyeCrrentPageAttri extends it with
     * sell_form and an optional pageflag.
     */
    private String eagleEyeBaseCrrentPageAttri = "";

    public IntentProductDetailParams() {
    }

    /**
     * Parses the intent right away; with a null intent or one without extras every field keeps its
     * default and no request params are built.
     */
    public IntentProductDetailParams(Intent intent) {
        getIntentData(intent);
    }

    private void getIntentData(Intent intent) {
        // Leaving here skips everything, so getProductType and getRequestProductDetailParams
        // return null.
        if( intent == null || intent.getExtras() == null){
            return ;
        }
        subscription = intent.getStringExtra("subscription");

        listData = intent.getExtras().getStringArrayList(
                "idList");
        currentIdData = intent.getExtras().getStringArrayList(
                "currentitemid");
        currentTypeData = intent.getExtras().getStringArrayList(
                "currentitemtype");

        // Sell form comes from the "selling_forms" string and is used only in the sell_form
        // tracking attribute.
        ProductInfo2.SellForm sell_form = ProductInfo2.SellForm.getTypeByText(intent.getExtras().getString("selling_forms"));

        point = intent.getStringExtra("point");

        source_type = intent.getStringExtra("source_type");

        fromInfo = intent.getStringExtra("from");

        sellType = URLSchemeEngine.getSellType(intent);
        sellLabel = URLSchemeEngine.getSellLabel(intent);
        sellParams = URLSchemeEngine.getSellParams(intent);

        fpa = intent.getStringExtra("fpa");

        listEyeEvent = (ListEyeEvent) intent.getExtras().getSerializable("list_eye_event");
        // Built when either value is present; Java concatenation writes a null one as the text
        // null, e.g. sellType "a" with no label gives "&selltype=a&selllabel=null".
        if (!TextUtils.isEmpty(sellType) || !TextUtils.isEmpty(sellLabel)) {
            mExtraBI = "&selltype=" + sellType + "&selllabel=" + sellLabel;
        }

        starShopId = intent.getStringExtra("star_shop_id");
        starShopName = intent.getStringExtra("star_shop_name");

        sourceScheme = intent.getStringExtra("source_scheme");
        needLogin = intent.getStringExtra("need_login");

        LogManager.getInstance().logInfo(TAG, "mShopCartlabel=" + mShopCartlabel);

        // 页数
        if (point == null) {
            // Defaulting before parsing makes a missing extra mean page 0 rather than a parse
            // failure.
            point = "0";
        }
        // A non-numeric point such as "abc" is only logged: currentPage keeps 0 while point keeps
        // the raw text.
        try {
            currentPage = Integer.parseInt(point);
        } catch (Exception e) {
            LogManager.getInstance().logError(TAG, "initPages() e = " + e.getMessage());
        }

        typeData = intent.getExtras().getStringArrayList(
                "typeList");

        String typeId = "";
        // Bounds check on every list lookup: a list shorter than currentPage + 1 leaves the value
        // empty, e.g. currentPage 2 with a two-entry list.
        if( typeData != null && typeData.size() > currentPage ){
            typeId = typeData.get( currentPage );
        }

        ArrayList<String> aType = intent.getExtras().getStringArrayList(
                "type");
        String type = "";
        if( aType != null && aType.size() > currentPage ){
            type = aType.get( currentPage );
        }

        // The current-item type list wins over the "type" list when both cover currentPage.
        if( currentTypeData != null && currentTypeData.size() > currentPage ){
            type = currentTypeData.get(currentPage);
        }

        // typeId takes priority over type; with neither, a placeholder undefined_type is used and
        // no itemId is added to the tracking string.
        if( TextUtils.isEmpty(typeId) && TextUtils.isEmpty(type) ){
            mProductType = new GOODS_TYPE("undefined_type");
        }
        else if( !TextUtils.isEmpty(typeId) ){
            // product_id maps to selrelor_mall, mall_id to global_mall, and any other id kind to
            // selrelor_deal.
            if( "product_id".equals( typeId ) ) {
                mProductType = GOODS_TYPE.getJumpTypeByText( "selrelor_mall" );

                if( listData != null && listData.size() > currentPage ){
                    eagleEyeBaseCrrentPageAttri = "itemId=" + listData.get( currentPage );
                }
            }
            else if( "hash_id".equals( typeId ) ) {
                // Reads "type" as a single string, unlike the list read under the same key above;
                // when it is empty, is_brand_discount picks pop over deal.
                String selrelorType = intent.getExtras().getString("type" );
                if( !TextUtils.isEmpty( selrelorType ) ) {
                    mProductType = GOODS_TYPE.getJumpTypeByText(selrelorType);
                }
                else {
                    mProductType = intent.getExtras().getBoolean("is_brand_discount",false) ?
                            GOODS_TYPE.getJumpTypeByText( "selrelor_pop" ) : GOODS_TYPE.getJumpTypeByText( "selrelor_deal" );
                }

                if( listData != null && listData.size() > currentPage ){
                    eagleEyeBaseCrrentPageAttri = "itemId=" + listData.get( currentPage );
                }
            }
            else if( "mall_id".equals( typeId ) ) {
                mProductType = GOODS_TYPE.getJumpTypeByText( "global_mall" );

                if( listData != null && listData.size() > currentPage ){
                    eagleEyeBaseCrrentPageAttri = "itemId=" + listData.get( currentPage );
                }
            }
            else {
                mProductType = GOODS_TYPE.getJumpTypeByText( "selrelor_deal" );
                if( listData != null && listData.size() > currentPage ){
                    eagleEyeBaseCrrentPageAttri = "itemId=" + listData.get( currentPage );
                }
            }
        }
        else{
            // Here the type text alone decides mProductType; every sub-branch below writes the
            // same itemId value.
            mProductType = GOODS_TYPE.getJumpTypeByText( type );
            if( mProductType.isSelrelorMall() ) {
                if( listData != null && listData.size() > currentPage ){
                    eagleEyeBaseCrrentPageAttri = "itemId=" + listData.get( currentPage );
                }
            }
            else if( mProductType.isGlobalMall() ) {
                if( listData != null && listData.size() > currentPage ){
                    eagleEyeBaseCrrentPageAttri = "itemId=" + listData.get( currentPage );
                }
            }
            else {
                if( listData != null && listData.size() > currentPage ){
                    eagleEyeBaseCrrentPageAttri = "itemId=" + listData.get( currentPage );
                }
            }
        }

        // Appended in every case, so the base string starts with "&type=" when no item id was
        // found. Example: idList ["123"], typeList ["mall_id"], point "0" gives "itemId=123&type="
        // followed by global_mall's type text.
        eagleEyeBaseCrrentPageAttri += "&type=" + mProductType.getTypeText();
        eagleEyeCrrentPageAttri = eagleEyeBaseCrrentPageAttri + "&sell_form=" + sell_form.toString();

        eagleEyeCrrentPage = "goods_detail";
        // Missing or empty source extras become "" so these tracking fields are never null after
        // parsing.
        eagleEyeFromPage = TextUtils.isEmpty(intent.getStringExtra("fromPage"))?"":intent.getStringExtra("fromPage");
        eagleEyeFromType = TextUtils.isEmpty(intent.getStringExtra("fromType"))?"":intent.getStringExtra("fromType");
        eagleEyeFromId = TextUtils.isEmpty(intent.getStringExtra("fromId"))?"":intent.getStringExtra("fromId");
        eagleEyeFromPageAttri = TextUtils.isEmpty(intent.getStringExtra("fromPageAttri"))?"":intent.getStringExtra("fromPageAttri");

        String pageFlag = intent.getStringExtra("pageflag");
        // pageflag goes only into the full attribute string, not the base one.
        if( !TextUtils.isEmpty( pageFlag ) ){
            eagleEyeCrrentPageAttri += "&pageflag=" + pageFlag;
        }

        // Checked in the order deal, pop, mall; any other type falls back to the deal labels.
        if (mProductType.isDeal()) {
            mShopCartlabel = (TextUtils.isEmpty(mShopCartlabel)) ? DEAL_DETAIL_DESC : mShopCartlabel;
            mRecommendlabelPrix = "deal_detail_desc_recommend_";
        } else if (mProductType.isPop()) {
            mShopCartlabel = (TextUtils.isEmpty(mShopCartlabel)) ? POP_DETAIL_DESC : mShopCartlabel;
            mRecommendlabelPrix = "pop_detail_desc_recommend_";
        } else if (mProductType.isMall()) {
            mShopCartlabel = (TextUtils.isEmpty(mShopCartlabel)) ? MALL_DETAIL_DESC : mShopCartlabel;
            mRecommendlabelPrix = "mall_detail_desc_recommend_";
        } else {
            mShopCartlabel = (TextUtils.isEmpty(mShopCartlabel)) ? DEAL_DETAIL_DESC : mShopCartlabel;
            mRecommendlabelPrix = "deal_detail_desc_recommend_";
        }

        authorId = intent.getStringExtra("author_id");
        videoId = intent.getStringExtra("video_id");

        // Must run last: getItemId and getType read currentPage, listData and mProductType set
        // above.
        initlizeRequestParams();
    }

    /**
     * Takes a snapshot of the current values into a new RequestProductDetailParams; later setter
     * calls do not update it.
     */
    private void initlizeRequestParams() {

        RequestProductDetailParams param = new RequestProductDetailParams();
        param.setItemId(getItemId());
        param.setType(getType());
        param.setSellLabel(getSellLabel());
        param.setSellType(getSellType());
        param.setStarShopId(getStarShopId());
        param.setStarShopName(getStarShopName());
        param.sellParams = sellParams;
        param.needLogin = needLogin;
        param.authorId = authorId;
        param.videoId = videoId;

        setRequestProductDetailParams(param);


    }

    /**
     * @return the subscription
     */
    public String getSubscription() {
        return subscription;
    }

    /**
     * @param subscription the subscription to set
     */
    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    /**
     * @return the point
     */
    public String getPoint() {
        return point;
    }

    /**
     * @param point the point to set
     */
    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * @return the sourceType
     */
    public String getSourceType() {
        return source_type;
    }

    /**
     * @param source_type the sourceType to set
     */
    public void setSourceType(String source_type) {
        this.source_type = source_type;
    }

    /**
     * @return the fromInfo
     */
    public String getFromInfo() {
        return fromInfo;
    }

    /**
     * @param fromInfo the fromInfo to set
     */
    public void setFromInfo(String fromInfo) {
        this.fromInfo = fromInfo;
    }

    /**
     * @return the starShopId
     */
    public String getStarShopId() {
        return starShopId;
    }

    /**
     * @param starShopId the starShopId to set
     */
    public void setStarShopId(String starShopId) {
        this.starShopId = starShopId;
    }

    /**
     * @return the starShopName
     */
    public String getStarShopName() {
        return starShopName;
    }

    /**
     * @param starShopName the starShopName to set
     */
    public void setStarShopName(String starShopName) {
        this.starShopName = starShopName;
    }

    /**
     * @return the sellType
     */
    public String getSellType() {
        return sellType;
    }

    /**
     * @param sellType the sellType to set
     */
    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    /**
     * @return the sellLabel
     */
    public String getSellLabel() {
        return sellLabel;
    }

    /**
     * @param sellLabel the sellLabel to set
     */
    public void setSellLabel(String sellLabel) {
        this.sellLabel = sellLabel;
    }

    /**
     * @return the fpa
     */
    public String getFpa() {
        return fpa;
    }

    /**
     * @param fpa the fpa to set
     */
    public void setFpa(String fpa) {
        this.fpa = fpa;
    }

    /**
     * @return the extraBI
     */
    public String getExtraBI() {
        return mExtraBI;
    }

    /**
     * @param biString the extraBI to set
     */
    public void setExtraBI(String biString) {
        this.mExtraBI = biString;
    }

    /**
     * @return the listEyeEvent
     */
    public ListEyeEvent getListEyeEvent() {
        return listEyeEvent;
    }

    /**
     * @param listEyeEvent the listEyeEvent to set
     */
    public void setListEyeEvent(ListEyeEvent listEyeEvent) {
        this.listEyeEvent = listEyeEvent;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Changes what getItemId returns but not the tracking strings, labels or request params built
     * during parsing.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getmShopCartlabel() {
        return mShopCartlabel;
    }

    public void setmShopCartlabel(String mShopCartlabel) {
        this.mShopCartlabel = mShopCartlabel;
    }

    public String getmRecommendlabelPrix() {
        return mRecommendlabelPrix;
    }

    public void setmRecommendlabelPrix(String mRecommendlabelPrix) {
        this.mRecommendlabelPrix = mRecommendlabelPrix;
    }

    public GOODS_TYPE getProductType() {
        return mProductType;
    }

    /**
     * getType follows this at once, while the labels and request params built from the parsed type
     * stay as they were.
     */
    public void setProductType(GOODS_TYPE productType) {
        this.mProductType = productType;
    }

    public String getEagleEyeCrrentPage() {
        return eagleEyeCrrentPage;
    }

    public void setEagleEyeCrrentPage(String eagleEyeCrrentPage) {
        this.eagleEyeCrrentPage = eagleEyeCrrentPage;
    }

    public String getEagleEyeFromPage() {
        return eagleEyeFromPage;
    }

    public void setEagleEyeFromPage(String eagleEyeFromPage) {
        this.eagleEyeFromPage = eagleEyeFromPage;
    }

    public String getEagleEyeFromType() {
        return eagleEyeFromType;
    }

    public void setEagleEyeFromType(String eagleEyeFromType) {
        this.eagleEyeFromType = eagleEyeFromType;
    }

    public String getEagleEyeFromId() {
        return eagleEyeFromId;
    }

    public void setEagleEyeFromId(String eagleEyeFromId) {
        this.eagleEyeFromId = eagleEyeFromId;
    }

    public String getEagleEyeCrrentPageAttri() {
        return eagleEyeCrrentPageAttri;
    }

    public void setEagleEyeCrrentPageAttri(String eagleEyeCrrentPageAttri) {
        this.eagleEyeCrrentPageAttri = eagleEyeCrrentPageAttri;
    }

    public String getEagleEyeFromPageAttri() {
        return eagleEyeFromPageAttri;
    }

    public void setEagleEyeFromPageAttri(String eagleEyeFromPageAttri) {
        this.eagleEyeFromPageAttri = eagleEyeFromPageAttri;
    }

    /**
     * Empty when the list is missing or too short for currentPage, e.g. one id with currentPage 1.
     */
    public String getItemId() {
        return listData != null && listData.size() > currentPage ? listData.get(currentPage) : "";
    }

    public String getEagleEyeBaseCrrentPageAttri(){
        return eagleEyeBaseCrrentPageAttri;
    }

    public String getType(){
        // Empty when no type was chosen, as after the no-argument constructor or an intent without
        // extras.
        return mProductType != null ? mProductType.getTypeText() : "";
    }

    public RequestProductDetailParams getRequestProductDetailParams() {
        return requestProductDetailParams;
    }

    public void setRequestProductDetailParams(RequestProductDetailParams requestProductDetailParams) {
        this.requestProductDetailParams = requestProductDetailParams;
    }
}
