/*
 * Holds the data for a special-selling page, added to the shared result and error fields: a goods
 * list, an array of lists, three advertisement record lists, a metro product list, page info and
 * focus images. The full constructor fills these in one call, while the no-argument one leaves
 * them null for the setters to fill one by one. Nothing is copied or checked; the getters hand
 * back the same objects that were passed in.
 */
package com.jm.android.selrelor.response;

import java.util.List;

import unnamed.ProductList;
import unnamed.RecordList;
import com.jm.android.selrelor.pojo.SpecialGoodsPageInfo;

public class SpecialSellingResponseData extends ResponseData{
	
	private List specialSellingGoods;
	
	/**
	 * An array of lists taken as it comes; its length and what each slot holds are decided by
	 * whoever builds the response, not checked here.
	 */
	private List[] typeArray ;
	
	private RecordList topAdvertisementsObject;

	private RecordList bannerAdvertisementsObject;

	private RecordList bottomAdvertisementsObject;

	private ProductList dealMetroObject;
	
	private SpecialGoodsPageInfo specialGoodsPageInfo;
	
	private List focusImages;
	
	private List specialSellingGoodsProduct;
	
	public SpecialSellingResponseData(){
		
	}

	/**
	 * The arguments come in a different order from the field declarations, with typeArray last, so
	 * callers must follow this parameter order and not the field order.
	 */
	public SpecialSellingResponseData(List specialSellingGoods,
			RecordList topAdvertisementsObject, 
			RecordList bannerAdvertisementsObject,
			RecordList bottomAdvertisementsObject,
			ProductList dealMetroObject,
			SpecialGoodsPageInfo specialGoodsPageInfo,
			List focusImages,
			List[] typeArray){
		this.specialSellingGoods = specialSellingGoods;
		this.topAdvertisementsObject = topAdvertisementsObject;
		this.bannerAdvertisementsObject = bannerAdvertisementsObject;
		this.bottomAdvertisementsObject = bottomAdvertisementsObject;
		this.dealMetroObject = dealMetroObject;
		this.specialGoodsPageInfo = specialGoodsPageInfo;
		this.focusImages = focusImages;
		this.typeArray = typeArray;
		
	}

	public RecordList getBannerAdvertisementsObject() {
		return bannerAdvertisementsObject;
	}
	
	public RecordList getBottomAdvertisementsObject() {
		return bottomAdvertisementsObject;
	}

	public ProductList getDealMetroObject() {
		return dealMetroObject;
	}
	
	public List getFocusImages() {
		return focusImages;
	}
	
	public SpecialGoodsPageInfo getSpecialGoodsPageInfo() {
		return specialGoodsPageInfo;
	}

	public List getSpecialSellingGoods() {
		return specialSellingGoods;
	}

	public RecordList getTopAdvertisementsObject() {
		return topAdvertisementsObject;
	}

	/**
	 * Returns the stored array itself, so a caller that replaces a slot changes what later callers
	 * see.
	 */
	public List[] getTypeArray() {
		return typeArray;
	}

	public void setBannerAdvertisementsObject(RecordList bannerAdvertisementsObject) {
		this.bannerAdvertisementsObject = bannerAdvertisementsObject;
	}

	public void setBottomAdvertisementsObject(RecordList bottomAdvertisementsObject) {
		this.bottomAdvertisementsObject = bottomAdvertisementsObject;
	}

	public void setDealMetroObject(ProductList dealMetroObject) {
		this.dealMetroObject = dealMetroObject;
	}

	public void setFocusImages(List focusImages) {
		this.focusImages = focusImages;
	}

	public void setSpecialGoodsPageInfo(SpecialGoodsPageInfo specialGoodsPageInfo) {
		this.specialGoodsPageInfo = specialGoodsPageInfo;
	}

	public void setSpecialSellingGoods(List specialSellingGoods) {
		this.specialSellingGoods = specialSellingGoods;
	}

	public void setTopAdvertisementsObject(RecordList topAdvertisementsObject) {
		this.topAdvertisementsObject = topAdvertisementsObject;
	}

	public void setTypeArray(List[] typeArray) {
		this.typeArray = typeArray;
	}

}
