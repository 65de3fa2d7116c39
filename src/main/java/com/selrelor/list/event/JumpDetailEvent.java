/*
 * Carries the data needed to open a product detail page. This includes the target scheme, image
 * url and size, click-statistics fields, search params, source, sale label and type, and the deal
 * entity. It is plain accessors only. The last three setters return this, so they can be chained.
 */
package com.selrelor.list.event;

import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.search.model.SearchParams;

public class JumpDetailEvent extends BaseEvent {

    /**
     * Target scheme of the detail page; null until set.
     */
    private String url_schema;


    private String imageUrl;
    /**
     * 用户在产品详情页统计的点击事件需要刷新的组件 imageview 的 高度
     */
    private int imageHeight;
    /**
     * 用户在产品详情页统计的点击事件需要刷新的组件 imageview 的 宽度
     */
    private int imageWidth;
    /**
     * 产品点击事件统计的事件名称
     */
    private String ea;
    /**
     * 产品点击事件统计的 deals_id
     */
    private String fpa;
    /**
     * 产品点击事件统计的 ft
     */
    private String ft;

    /**
     * 产品点击事件统计的 pa
     */
    private String pa;

    /**
     * 产品点击事件统计需要的 公共参数。
     */
    private String priceId;

    /**
     * 产品点击事件统计 此刻产品所在list的位置
     */
    private int position;

    /**
     * 跳转产品页的来源 对应接口的 p方法
     */
    private String p;

    /**
     * 跳转产品页所在列表的 facets_id
     */
    private String fp;

    /**
     * Defaults to 0 until setWhereToDealDetail is called.
     */
    private int whereToDealDetail;

    /**
     * 跳转详情页 必须的参数集合
     */
    private SearchParams searchParams;
    /**
     * 跳转详情参数，表明是通过什么搜索方式跳转到的详情页
     */
    private String action_source;

    /**
     * 便于客户端上传给数据小二，检索
     */
    private String sellLabel;
    /**
     * 用于判断是商家还是保税仓
     */
    private String sellType;

    /**
     * 进入详情页 需要的部分数据
     */
    private ActiveDealsEntity dealsEntity;


    public JumpDetailEvent(int action) {
        super(action);
    }

    /**
     * Returns the entity as stored, or null if it was never set.
     */
    public ActiveDealsEntity getDealsEntity() {
        return dealsEntity;
    }

    public void setDealsEntity(ActiveDealsEntity dealsEntity) {
        this.dealsEntity = dealsEntity;
    }

    public String getUrl_schema() {
        return url_schema;
    }

    public void setUrl_schema(String url_schema) {
        this.url_schema = url_schema;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * The statistics accessors use upper-case names (EA, FPA, FT, PA, FP) over the lower-case
     * fields.
     */
    public String getEA() {
        return ea;
    }

    public void setEA(String ea) {
        this.ea = ea;
    }

    public String getFPA() {
        return fpa;
    }

    public void setFPA(String fpa) {
        this.fpa = fpa;
    }

    public String getFT() {
        return ft;
    }

    public void setFT(String ft) {
        this.ft = ft;
    }

    public String getPA() {
        return pa;
    }

    public void setPA(String pa) {
        this.pa = pa;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    /**
     * Defaults to 0, the same as the first list position, so an unset position cannot be told
     * apart from it.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getFP() {
        return fp;
    }

    public void setFP(String fp) {
        this.fp = fp;
    }

    public int getWhereToDealDetail() {
        return whereToDealDetail;
    }

    public void setWhereToDealDetail(int whereToDealDetail) {
        this.whereToDealDetail = whereToDealDetail;
    }

    public SearchParams getSearchParams() {
        return searchParams;
    }

    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    public String getActionSource() {
        return action_source;
    }

    /**
     * Returns this for chaining, e.g. new
     * JumpDetailEvent(BaseEvent.ACTION_JUMP_DETAIL).setActionSource(s).setSellLabel(l).setSellType(t).
     */
    public JumpDetailEvent setActionSource(String action_source) {
        this.action_source = action_source;
        return this;
    }

    public String getSellLabel() {
        return sellLabel;
    }

    public JumpDetailEvent setSellLabel(String sellLabel) {
        this.sellLabel = sellLabel;
        return this;
    }

    public String getSellType() {
        return sellType;
    }

    public JumpDetailEvent setSellType(String sellType) {
        this.sellType = sellType;
        return this;
    }

}
