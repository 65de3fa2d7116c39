/*
 * Serializable product record extending ContentInfo. It holds names and text, brand and location,
 * price and count as strings, tag and picture lists, a rating, a favorite flag, a ProductKind and
 * sale timing strings. Getters return fields as stored, with two exceptions: getPrice turns null
 * into an empty string, and getTypeLabel asks the kind for its label. setName, getName,
 * setProductName and getProductName all use the single productName field.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfo extends ContentInfo implements Serializable{
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	/**
	 * Writes productName; there is no separate name field.
	 */
	public void setName(String productName) {
		this.productName = productName;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setTag2(String tag2) {
		this.tag2 = tag2;
	}
	public void setCode2(String code2) {
		this.code2 = code2;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getDetail() {
		return detail;
	}
	public String getCity() {
		return city;
	}
	public String getTag2() {
		return tag2;
	}
	/**
	 * type starts as ProductKind.OTHER, so a newly built product already has a kind to ask for its
	 * label.
	 */
	public String getTypeLabel() {
		return type.getLabel();
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getZone() {
		return zone;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	/**
	 * Any double is kept as given, with no range check on the rating.
	 */
	public void setScore(double score) {
		this.score = score;
	}
	/**
	 * tags and pictures must be ArrayLists, while images and skuList accept any List. Each list is
	 * stored as given.
	 */
	public void setTags(ArrayList tags) {
		this.tags = tags;
	}
	public void setImages(List images) {
		this.images = images;
	}
	public void setType(ProductKind type) {
		this.type = type;
	}
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	public void setPictures(ArrayList pictures) {
		this.pictures = pictures;
	}
	public void setSkuList(List skuList) {
		this.skuList = skuList;
	}

	
    /**
     * title2, summary2, code2, size, rank, index, promotion and brandCode have setters but no
     * getters here, so nothing in this class reads them back.
     */
    private String cover;
    private ArrayList tags;
	private boolean favorite;
    private double score;
    private ProductKind type = ProductKind.OTHER;
	private ArrayList pictures;
	private String subtitle;
    private String title2;
    private String category;
    private String summary2;
    private String brandName;
    private String city;
    private String zone;
    private String productName;
    private String detail;
    private String tag2;
    private String code2;
    private String origin;
    private String size;
    private String sku;
    private String unit;
    private String price;
    private String count;
    private String hashId;
    private String rank;
    private String index;
    private String promotion;
    private String author;
    private List skuList;
    private String shopName;
    private List images;
    private String highlight;
    private String description;
    private String brandCode;
	 
	

	public String getName() {
		return productName;
	}
    public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public double getScore() {
		return score;
	}
	public void setSummary2(String summary2) {
		this.summary2 = summary2;
	}
	public ArrayList getTags() {
		return tags;
	}
	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}
	public ArrayList getPictures() {
		return pictures;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public boolean isFavorite() {
		return favorite;
	}
	public String getDescription() {
		return description;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public String getShopName() {
		return shopName;
	}
	public void setHighlight(String highlight) {
		this.highlight = highlight;
	}
	public String getHighlight() {
		return highlight;
	}
	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}
	
	public List getImages() {
		return images;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	
	public String getHashId() {
		return hashId;
	}
	public void setHashId(String hashId) {
		this.hashId = hashId;
	}
	/**
	 * count, like most fields, is a string returned unchanged, null included.
	 */
	public String getCount() {
		return count;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getPrice() {
		// A null price reads as "", so a product without a price never yields null here. An
		// explicitly set string comes back unchanged.
		if(price == null){
			return "";
		}
		return price;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public List getSkuList() {
		return skuList;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getCategory() {
		return category;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getSku() {
		return sku;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getUnit() {
		return unit;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getOrigin() {
		return origin;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}

	 

	// The deal fields the product detail parser (handler.ProductInfoHandler) sets.
	private String startTime;
	private String endTime;
	private String secondKillTime;
	/**
	 * Written by setServerCurrentTime and read by getCurrentTime. The two differently named
	 * methods share this one field.
	 */
	private String currentTime;
	/**
	 * showCategory and wishToBuy have setters only, so nothing in this class reads them back.
	 */
	private String showCategory;
	private String wishToBuy;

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
	public String getSecondKillTime() {
		return secondKillTime;
	}
	public void setSecondKillTime(String secondKillTime) {
		this.secondKillTime = secondKillTime;
	}
	/** The server's time when the detail was read ("server_current_time"). */
	public String getCurrentTime() {
		return currentTime;
	}
	public void setServerCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}
	public void setShowCategory(String showCategory) {
		this.showCategory = showCategory;
	}
	public void setWishToBuy(String wishToBuy) {
		this.wishToBuy = wishToBuy;
	}
	/** The same field as setName/getName. */
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductName() {
		return productName;
	}
}
