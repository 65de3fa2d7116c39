/*
 * Serializable profile record of strings: a name, image link, nickname, description, tag,
 * subtitle, title, content and extra text, plus an int priority. Every field except description
 * can be read back; description is write-only here.
 */
package unnamed;

import java.io.Serializable;

public class UserProfile implements Serializable {
	private String name;
	private String imageUrl;
	private String nickname;
	private String description;
	private String tag;
	private String subtitle;
	private String title;
	/**
	 * priority starts at 0 and is stored as given. No ordering or range is applied to it in this
	 * class.
	 */
	private int priority;
	private String content;
	private String extra;
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getNickname() {
		return nickname;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
}
