/*
 * Serializable configuration for a content module: titles and descriptive text, several image
 * links and a link target, an enabled flag, start and end times as strings, a DealFilter, and
 * several raw lists. Only items and baseInfo can be read back; every other field has a setter
 * only. All fields start null or false.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModuleConfig implements Serializable {
	private String bannerUrl;
	private String title;
	private String coverUrl;
	private String thumbUrl;
	private String linkUrl;
	private String iconUrl;
	private String badgeUrl;
	private String subtitle;
	private boolean enabled;
	private String startTime;
	private String endTime;
	private String footer;
	/**
	 * baseInfo has a getter but no setter here, so on a new object it reads null.
	 */
	private DealFilter baseInfo;
	/**
	 * options and subItems take an ArrayList, while items and tags take any List. All are raw
	 * types, so element types are not checked.
	 */
	private ArrayList options;
	private ArrayList subItems;
	private String hint;
	private String desc;
	private List items;
	private List tags;
	private String groupName;
	
	public List getItems() {
		return items;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setSubItems(ArrayList subItems) {
		this.subItems = subItems;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public DealFilter getBaseInfo() {
		return baseInfo;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setOptions(ArrayList options) {
		this.options = options;
	}
	public void setTags(List tags) {
		this.tags = tags;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setBadgeUrl(String badgeUrl) {
		this.badgeUrl = badgeUrl;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}
}
