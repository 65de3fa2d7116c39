/*
 * Serializable record of text for a detail entry: title, subtitle, time, address, remark, content,
 * phone, an image link and a target link. Every field starts null. Only content and time can be
 * read back here; the other seven fields have setters only.
 */
package unnamed;

import java.io.Serializable;

public class DetailBean implements Serializable {
	private String title;
	private String subtitle;
	private String time;
	private String address;
	private String remark;
	private String content;
	private String phone;
	private String imageUrl;
	private String linkUrl;
	
	public String getContent() {
		return content;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	
	
}
