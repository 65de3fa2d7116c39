/*
 * Deal record made mostly of public fields; title and link come from ContentInfo, and the
 * overrides here read and write those inherited fields directly.
 */
package unnamed;

import java.io.Serializable;

public class DealInfo extends ContentInfo implements Serializable {

	public String label;
	public String subtitle;
	public String brandName;
	public String dealId;
	public String linkUrl;
	public String tags[];
	public String title2;
	public String icon;
	public String imageUrl;
	public String price;
	public String originalPrice;
	public String shopUrl;
	public String badge;
	public String sku;

	/**
	 * Unlike the public fields, these two are private: sourceTag has a getter and a setter, extra
	 * only a setter.
	 */
	private String sourceTag;
	private String extra;

	/**
	 * These overrides apply wherever ContentInfo accessors are called on a DealInfo.
	 */
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getLink() {
		return link;
	}

	@Override
	public void setLink(String link) {
		this.link = link;
	}

	public String getLabel() {
		return label;
	}

	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}

	public String getTitle2() {
		return title2;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public String getBadge() {
		return badge;
	}

	public String getSourceTag() {
		return sourceTag;
	}

}
