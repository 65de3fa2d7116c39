/*
 * Holds the parts of a home page response: advertisement blocks, deal lists and maps, images, type
 * lists, a card and filter data. It is filled either by the eleven-argument constructor, which
 * copies each argument into its field, or by the no-argument constructor followed by setters. Any
 * field not passed or set stays null. Getters return the stored references as they are, so changes
 * made through them affect this response.
 */
package com.jm.android.selrelor.response;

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

public class HomePageResponse extends BaseResponse
{
	/**
	 * Written only by setDeal; neither constructor sets it.
	 */
	private Deal deal;
	private GoodsFilterData filterData = null;

	public Map<String, Deal> getDealMap() {
		return dealMap;
	}

	public void setDealMap(Map<String,Deal> dealMap) {
		this.dealMap = dealMap;
	}

	public void setDeal(Deal deal){
		this.deal=deal;
	}
	private List<ActiveDealsEntity> activeDeals;
	private AdvertisementsObject topAdvertisements;
	private AdvertisementsObject bannerAdvertisements;
	private AdvertisementsObject bottomAdvertisements;
	private EventMetroObject eventMetro;
	private SpecialGoodsPageInfo specialGoodsPage; 
	private List<JumpableImage> focusImages;

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

	/**
	 * An array of lists, returned as stored, so changes through getTypeArrays change this
	 * response.
	 */
	private List<TypeBean>[] typeArrays;
	private Card card;
	private Map<String,Deal> dealMap;
	
	public List<TypeBean>[] getTypeArrays() {
		return typeArrays;
	}

	public void setTypeArrays(List<TypeBean>[] typeArrays) {
		this.typeArrays = typeArrays;
	}

	public List<JumpableImage> getFocusImages() {
		return focusImages;
	}

	public void setFocusImages(List<JumpableImage> focusImages) {
		this.focusImages = focusImages;
	}

	public HomePageResponse()
	{
		
	}
	
	/**
	 * Arguments are assigned by position. The three advertisement parameters share one type, so
	 * swapping them still compiles but fills the wrong slots. deal is not a parameter and stays
	 * null.
	 */
	public HomePageResponse(List<ActiveDealsEntity> ActiveDealsEntity, AdvertisementsObject topAdvertisementsObject,
			AdvertisementsObject bannerAdvertisementsObject, AdvertisementsObject bottomAdvertisementsObject,
			EventMetroObject eventMetroObject,SpecialGoodsPageInfo specialGoodsPageInfo,List<JumpableImage> focusImages,List<TypeBean>[] typeArray,Card card,
			Map<String,Deal> dealMap,GoodsFilterData filterData) 
	{
		this.activeDeals = ActiveDealsEntity;
		this.topAdvertisements = topAdvertisementsObject;
		this.bannerAdvertisements = bannerAdvertisementsObject;
		this.bottomAdvertisements = bottomAdvertisementsObject;
		this.eventMetro = eventMetroObject;
		this.specialGoodsPage = specialGoodsPageInfo;
		this.focusImages = focusImages;
		this.typeArrays = typeArray;
		this.card=card;
		this.dealMap=dealMap;
		this.filterData = filterData;
	}

	public GoodsFilterData getFilterData() {
		return filterData;
	}

	public void setFilterData(GoodsFilterData filterData) {
		this.filterData = filterData;
	}

	public List<ActiveDealsEntity> getActiveDeals()
	{
		return activeDeals;
	}
	public void setActiveDeals(List<ActiveDealsEntity> ActiveDealsEntity)
	{
		this.activeDeals=ActiveDealsEntity;
	}
	public AdvertisementsObject getTopAdvertisements()
	{
		return topAdvertisements;
	}
	public void setTopAdvertisements(AdvertisementsObject topAdvertisementsObject)
	{
		this.topAdvertisements=topAdvertisementsObject;
	}
	public AdvertisementsObject getBannerAdvertisements()
	{
		return bannerAdvertisements;
	}
	public void setBannerAdvertisements(AdvertisementsObject bannerAdvertisementsObject)
	{
		this.bannerAdvertisements=bannerAdvertisementsObject;
	}
	public AdvertisementsObject getBottomAdvertisements()
	{
		return bottomAdvertisements;
	}
	public void setBottomAdvertisements(AdvertisementsObject bottomAdvertisementsObject)
	{
		this.bottomAdvertisements=bottomAdvertisementsObject;
	}
	
	public SpecialGoodsPageInfo getSpecialGoodsPage() 
	{
		return specialGoodsPage;
	}

	public void setSpecialGoodsPage(SpecialGoodsPageInfo specialGoodsPageInfo) 
	{
		this.specialGoodsPage = specialGoodsPageInfo;
	}
	
	public EventMetroObject getEventMetro() 
	{
		return eventMetro;
	}

	/**
	 * The parameter name differs from the field, but this sets eventMetro.
	 */
	public void setEventMetro(EventMetroObject dealMetroObject) 
	{
		this.eventMetro = dealMetroObject;
	}

}
