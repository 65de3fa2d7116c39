/*
 * Serializable holder for eight text fields of a piece of content, set and read through plain
 * getters and setters with no checks or conversion.
 */
package unnamed;

import java.io.Serializable;

public class ContentInfo implements Serializable {

	/**
	 * Every field starts as null until its setter runs. Being protected, the fields can be read
	 * directly by subclasses and by classes in this package.
	 */
	protected String title;
	protected String link;
	protected String image;
	protected String desc;
	protected String tag;
	protected String text;
	protected String code;
	protected String summary;

	public ContentInfo() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
