/*
 * Serializable deal filter whose setters store strings as given. The exceptions are setPromoKey
 * and setCategory, which also derive channel through DealType.fromValue. The category decides
 * channel, and a non-empty promoKey replaces that result only when it is PROMO_CARDS or, in
 * setPromoKey, NONE.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

public class DealFilter implements Serializable {

	private String title;
	private String subtitle;
	private String imageUrl;
	private String brand;
	private String shopName;
	private String price;
	private String originalPrice;
	private String discount;
	private String sales;
	private String deadline;
	private String link;
	private String tag;
	private String note;
	private String icon;
	private String badge;

	private String category;

	private String promoKey;

	/**
	 * No method here changes dealState after this initializer, so getDealState returns DEAL_BUY.
	 */
	private DealAction dealState = DealAction.DEAL_BUY;

	/**
	 * Stays NONE until a non-empty category or promoKey is set; an unlisted string makes it null,
	 * because fromValue returns null for those.
	 */
	private DealType channel = DealType.NONE;

	private boolean visible;
	private boolean enabled;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public DealAction getDealState() {
		return dealState;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public DealType getChannel() {
		return channel;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPromoKey(String promoKey) {
		this.promoKey = promoKey;

		// Only a PROMO_CARDS or NONE channel is replaced: channel PRODUCT stays PRODUCT after
		// setPromoKey("media"), while PROMO_CARDS becomes MEDIA.
		if (!TextUtils.isEmpty(promoKey)
				&& (DealType.PROMO_CARDS == channel || DealType.NONE == channel)) {
			channel = DealType.fromValue(promoKey);
		}
	}

	public void setCategory(String category) {
		this.category = category;

		// An empty or null category leaves channel unchanged.
		if (!TextUtils.isEmpty(category)) {
			channel = DealType.fromValue(category);

			// Handles a promoKey set earlier: setPromoKey("media") followed by
			// setCategory("promo_cards") ends at MEDIA. Category "null" maps to NONE and is not
			// replaced here, although a later setPromoKey would replace it.
			if (DealType.PROMO_CARDS == channel && !TextUtils.isEmpty(promoKey)) {
				channel = DealType.fromValue(promoKey);
			}
		}
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}
}
