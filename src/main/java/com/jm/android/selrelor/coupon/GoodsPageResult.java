/*
 * Carries the parts of a goods page response on top of the base error string and ResultData. These
 * parts are active deals, three advertisement slots, a filter, special page info, event metro,
 * jumpable images, an array of TypeBean lists, a card and a map of deals by string key. It can be
 * built empty, which leaves all of these fields null, or filled at once through the
 * eleven-argument constructor. Each setter and the constructor keep the caller's references as
 * they are, so later changes to a passed list or map show through the getters.
 */
package com.jm.android.selrelor.coupon;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.Deal;
import com.jm.android.selrelor.pojo.EventMetroObject;
import com.jm.android.selrelor.pojo.GoodsFilterData;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialGoodsPageInfo;
import com.jm.android.selrelor.pojo.TypeBean;

import java.util.List;
import java.util.Map;

/**
 * 商品页接口返回 的数据
 *
 */

public class GoodsPageResult extends BaseResult {
    private List<ActiveDealsEntity> activeDeals;
    private AdvertisementsObject topAdvertisement;
    private AdvertisementsObject middleAdvertisement;
    private AdvertisementsObject bottomAdvertisement;
    /**
     * Set to null explicitly at construction, which is the same value the field would get by
     * default.
     */
    private GoodsFilterData filterData = null;
    private SpecialGoodsPageInfo specialGoodsPageInfo;
    private EventMetroObject eventMetro;
    private Deal deal;

    public Map<String, Deal> getDealMap() {
        return dealMap;
    }

    public void setDealMap(Map<String, Deal> dealMap) {
        this.dealMap = dealMap;
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    /**
     * Returns the array itself, so replacing one of its elements changes the lists held by this
     * result.
     */
    public List<TypeBean>[] getTypeBeanLists() {
        return typeBeanLists;
    }

    public void setTypeBeanLists(List<TypeBean>[] typeBeanLists) {
        this.typeBeanLists = typeBeanLists;
    }

    public List<JumpableImage> getJumpableImages() {
        return jumpableImages;
    }

    public void setJumpableImages(List<JumpableImage> jumpableImages) {
        this.jumpableImages = jumpableImages;
    }

    private List<JumpableImage> jumpableImages;
    /**
     * Each element is its own List<TypeBean>; the array and its lists are kept by reference, and
     * nothing here rejects null elements.
     */
    private List<TypeBean>[] typeBeanLists;
    private Card card;
    /**
     * Deals keyed by string; getDealMap returns this same map, so callers can add or remove
     * entries in place.
     */
    private Map<String, Deal> dealMap;

    public GoodsPageResult() {
        // Calls the base constructor, which gives the result a fresh ResultData; every field of
        // this class stays null.
        super();
    }

    /**
     * The base constructor still runs implicitly, so a ResultData is created here too.
     * activityInfo is stored as specialGoodsPageInfo, and deal is not a parameter, so it stays
     * null until setDeal is called.
     */
    public GoodsPageResult(List<ActiveDealsEntity> activeDealsList, AdvertisementsObject topAdvertisement, AdvertisementsObject middleAdvertisement, AdvertisementsObject bottomAdvertisement, EventMetroObject eventMetro, SpecialGoodsPageInfo activityInfo, List<JumpableImage> jumpableImages, List<TypeBean>[] typeBeans, Card card, Map<String, Deal> dealMap, GoodsFilterData filterData) {
        this.activeDeals = activeDealsList;
        this.topAdvertisement = topAdvertisement;
        this.middleAdvertisement = middleAdvertisement;
        this.bottomAdvertisement = bottomAdvertisement;
        this.eventMetro = eventMetro;
        this.specialGoodsPageInfo = activityInfo;

        this.jumpableImages = jumpableImages;
        this.typeBeanLists = typeBeans;
        this.card = card;
        this.dealMap = dealMap;
        this.filterData = filterData;
    }

    public GoodsFilterData getFilterData() {
        return filterData;
    }

    public void setFilterData(GoodsFilterData filterData) {
        this.filterData = filterData;
    }

    public List<ActiveDealsEntity> getActiveDeals() {
        return activeDeals;
    }

    public void setActiveDeals(List<ActiveDealsEntity> activeDeals) {
        this.activeDeals = activeDeals;
    }

    public AdvertisementsObject getTopAdvertisement() {
        return topAdvertisement;
    }

    public void setTopAdvertisement(AdvertisementsObject topAdvertisement) {
        this.topAdvertisement = topAdvertisement;
    }

    public AdvertisementsObject getMiddleAdvertisement() {
        return middleAdvertisement;
    }

    public void setMiddleAdvertisement(AdvertisementsObject middleAdvertisement) {
        this.middleAdvertisement = middleAdvertisement;
    }

    public AdvertisementsObject getBottomAdvertisement() {
        return bottomAdvertisement;
    }

    public void setBottomAdvertisement(AdvertisementsObject bottomAdvertisement) {
        this.bottomAdvertisement = bottomAdvertisement;
    }

    public SpecialGoodsPageInfo getSpecialGoodsPageInfo() {
        return specialGoodsPageInfo;
    }

    public void setSpecialGoodsPageInfo(SpecialGoodsPageInfo specialGoodsPageInfo) {
        this.specialGoodsPageInfo = specialGoodsPageInfo;
    }

    public EventMetroObject getEventMetro() {
        return eventMetro;
    }

    public void setEventMetro(EventMetroObject eventMetro) {
        this.eventMetro = eventMetro;
    }


}
